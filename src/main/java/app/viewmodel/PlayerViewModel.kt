/*
 * Holds the player's now-playing state for the UI as LiveData fed by a MediaSessionConnection. On
 * creation it registers permanent observers on the connection's playback state, metadata, shuffle
 * mode and repeat mode, which call back into updateFromSession or the mode setters. It also starts
 * a 100 ms polling loop in which ProgressUpdater derives the position from playbackState.
 * onCleared removes those observers and clears polling, so the loop stops after its next tick.
 */
package app.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media.browse.model.MediaItemData
import app.media.browse.session.MediaSessionConnection
import app.media.browse.session.PlaybackConstants.EMPTY_PLAYBACK_STATE
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.model.ISong

class PlayerViewModel (app: Application, private val mediaSessionConnection: MediaSessionConnection) : AndroidViewModel(app) {
    // Handler that gives updates of the player progress roughly every 100 ms.
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Last state seen from the session, written by PlaybackStateObserver and read by
     * ProgressUpdater on every tick; it starts as EMPTY_PLAYBACK_STATE.
     */
    var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE

    val currentSong = MutableLiveData<ISong>()
    val playbackPosition = MutableLiveData<Long>()
    val playbackStateData = MutableLiveData<PlaybackStateCompat>()
    val shuffleIcon = MutableLiveData<Int>()
    val repeatIcon = MutableLiveData<Int>()

    // Static utility methods for PlayerViewModel.
    companion object {
        /** Update the now playing information based on the state and metadata of the MediaSession.
         */
        fun updateFromSession(vm: PlayerViewModel, state: PlaybackStateCompat,
                              metadata: MediaMetadataCompat) {
            val duration = if (metadata.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION)) {
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            } else {
                0L
            }
            // Metadata with no duration key, or with a duration of 0, returns here, so neither
            // currentSong nor playbackStateData changes even when the state is new.
            if (duration == 0L) {
                return
            }
            val curTitle = if (metadata.containsKey(MediaMetadataCompat.METADATA_KEY_TITLE)) {
                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
            }
            else {
                ""
            }
           // TextUtils.isEmpty is true for both a null and an empty title, so the song is
           // published only when a title exists, while the state below is posted regardless.
           if (!TextUtils.isEmpty(curTitle)) {
               // postValue lets this run from any thread; the value reaches observers later on the
               // main thread.
               vm.currentSong.postValue(MediaItemData(metadata))
           }
           vm.playbackStateData.postValue(state)

        }
    }

    // Whether the playback position keeps being polled.
    var polling = true

    // Observer for changes to the playback state.
    private val playbackStateObserver = PlaybackStateObserver(this, mediaSessionConnection)

    // Observer for changes to the current media item
    private val metadataObserver = PlaybackMetadataObserver(this)

    // Observer for changes to the shuffle mode
    private val shuffleObserver = ModeObserver(PlaybackStateCompat.SHUFFLE_MODE_ALL, this)

    // Observer for changes to the repeat mode
    private val repeatObserver = ModeObserver(PlaybackStateCompat.REPEAT_MODE_NONE, this)

    /**
     * The observer fields above are already set when this block runs, because Kotlin runs
     * initializers in declaration order; observeForever keeps them registered until onCleared
     * removes them.
     */
    init {
        playbackPosition.postValue(0L)
        shuffleIcon.postValue(R.drawable.ic_btn_shuffle)
        repeatIcon.postValue(R.drawable.ic_btn_repeat_none)
        mediaSessionConnection.playbackState.observeForever(playbackStateObserver)
        mediaSessionConnection.metadata.observeForever(metadataObserver)
        mediaSessionConnection.shuffleMode.observeForever(shuffleObserver)
        mediaSessionConnection.repeatMode.observeForever(repeatObserver)

        // Starts the polling loop: each ProgressUpdater reschedules itself through this method
        // while polling is true.
        checkPlaybackPosition()
    }

    /**
     * Mode values other than the two handled leave the icon unchanged.
     */
    fun setShuffleMode(shuffleMode: Int) {
        when (shuffleMode) {
            PlaybackStateCompat.SHUFFLE_MODE_NONE -> shuffleIcon.postValue(R.drawable.ic_btn_shuffle)
            PlaybackStateCompat.SHUFFLE_MODE_ALL -> shuffleIcon.postValue(R.drawable.ic_btn_shuffle_all)
        }
    }

    fun setRepeatMode(rm: Int) {
        when (rm) {
            PlaybackStateCompat.REPEAT_MODE_NONE -> repeatIcon.postValue(R.drawable.ic_btn_repeat_none)
            PlaybackStateCompat.REPEAT_MODE_ALL -> repeatIcon.postValue(R.drawable.ic_btn_repeat_all)
            PlaybackStateCompat.REPEAT_MODE_ONE -> repeatIcon.postValue(R.drawable.ic_btn_repeat_one)
        }
    }

    /**
     * Schedules the next check of the playback position in 100 ms.
     */
    fun checkPlaybackPosition() = handler.postDelayed(ProgressUpdater(this), 100)

    /**
     * Removes the observers and stops polling for position changes.
     */
    override fun onCleared() {
        // Observers added with observeForever are not tied to a lifecycle, so they have to be
        // removed here by hand.
        mediaSessionConnection.playbackState.removeObserver(playbackStateObserver)
        mediaSessionConnection.metadata.removeObserver(metadataObserver)
        mediaSessionConnection.shuffleMode.removeObserver(shuffleObserver)
        mediaSessionConnection.repeatMode.removeObserver(repeatObserver)

        // Stop polling for changes to the position.
        polling = false
    }

    fun updateNowPlaying(state: PlaybackStateCompat, metadata: MediaMetadataCompat) {
        updateFromSession(this, state, metadata)
    }

    class PlayerViewModelFactory(
        private val app: Application,
        private val mediaSessionConnection: MediaSessionConnection
    ) : ViewModelProvider.AndroidViewModelFactory(app) {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored, so asking this factory for any other ViewModel type fails
            // with ClassCastException where the result is used.
            return PlayerViewModel(app, mediaSessionConnection) as T
        }
    }
}
