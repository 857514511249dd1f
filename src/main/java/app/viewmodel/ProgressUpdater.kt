package app.viewmodel

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

// Encapsulate the contents of the progress update runnable.
class ProgressUpdater(private val mViewModel: PlayerViewModel) : Runnable {
    override fun run() {
        val state = mViewModel.playbackState

        // If the media is playing then the playback position is calculated by adding the time
        // since the last position update. If the media is NOT playing the playback position
        // is simply the current position.
        var eval: Long = state.position
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            // Time since the session last reported a position; elapsedRealtime is the clock that
            // timestamp uses.
            val timeDelta = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
            // At speed 1.0, position 30000 ms and 2500 ms elapsed, this gives 32500 ms.
            eval = (state.playbackSpeed * timeDelta + state.position).toLong()
        }
        // Posting only on change keeps observers from firing every 100 ms while paused.
        if (mViewModel.playbackPosition.value != eval) {
            mViewModel.playbackPosition.postValue(eval)
        }

        if (mViewModel.polling) {
            mViewModel.checkPlaybackPosition()
        }
    }
}
