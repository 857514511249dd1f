package app.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.Observer

// Observer for changes to the current media item
class PlaybackMetadataObserver(private val viewModel: PlayerViewModel) : Observer<MediaMetadataCompat?> {
    override fun onChanged(mediaItem: MediaMetadataCompat?) {
        // A null item throws here; PlaybackStateObserver substitutes NOTHING_PLAYING instead.
        PlayerViewModel.updateFromSession(viewModel, viewModel.playbackState, mediaItem!!)
    }
}
