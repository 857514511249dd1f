package app.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer

/** Hands the session's shuffle mode (type SHUFFLE_MODE_ALL) or repeat mode (type REPEAT_MODE_NONE) to the player's icons. */
class ModeObserver(private val type: Int, private val viewModel: PlayerViewModel) : Observer<Int> {
    override fun onChanged(mode: Int) {
        // Any type other than SHUFFLE_MODE_ALL is taken as repeat, so REPEAT_MODE_NONE only marks
        // the observer.
        if (type == PlaybackStateCompat.SHUFFLE_MODE_ALL) viewModel.setShuffleMode(mode) else viewModel.setRepeatMode(mode)
    }
}
