/*
 * Keeps PlayerViewModel.playbackState in step with the session. A null state is stored as
 * EMPTY_PLAYBACK_STATE, then the stored state and the connection's latest metadata (or
 * NOTHING_PLAYING when there is none) go to updateFromSession.
 */
package app.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import app.media.browse.session.MediaSessionConnection
import app.media.browse.session.PlaybackConstants.EMPTY_PLAYBACK_STATE
import app.media.browse.session.PlaybackConstants.NOTHING_PLAYING

class PlaybackStateObserver(private val viewModel: PlayerViewModel, private val mediaSessionConnection: MediaSessionConnection) :
    Observer<PlaybackStateCompat?> {
    override fun onChanged(playbackState: PlaybackStateCompat?) {
        viewModel.playbackState = playbackState ?: EMPTY_PLAYBACK_STATE
        val metadata = mediaSessionConnection.metadata.value ?: NOTHING_PLAYING
        PlayerViewModel.updateFromSession(viewModel, viewModel.playbackState, metadata)
    }
}
