/*
 * Callers observe the LiveData fields. The browser starts connecting as soon as the object is
 * built, and onConnected creates the controller, registers controllerCallback and seeds shuffle
 * and repeat modes before setting isConnected to true. Every update goes through postValue, so
 * callbacks from any thread reach observers on the main thread.
 */
package app.media.browse.session

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import app.media.browse.session.PlaybackConstants.EMPTY_PLAYBACK_STATE
import app.media.browse.session.PlaybackConstants.NOTHING_PLAYING

/**
 * The app's one connection to the media service: a MediaBrowserCompat that, once connected, publishes the
 * service's session (state, metadata, shuffle and repeat modes) as LiveData and hands out its transport controls.
 */
class MediaSessionConnection(context: Context, serviceComponent: ComponentName) {
    /**
     * postValue applies these first values later on the main thread, so an observer added right
     * away may briefly see no value.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val metadata = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }
    val shuffleMode = MutableLiveData<Int>()
    val repeatMode = MutableLiveData<Int>()

    /** Set on connection; reading it (or transportControls) before that throws. */
    lateinit var mediaController: MediaControllerCompat
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        override fun onMetadataChanged(data: MediaMetadataCompat?) = metadata.postValue(data ?: NOTHING_PLAYING)
        override fun onShuffleModeChanged(mode: Int) = shuffleMode.postValue(mode)
        override fun onRepeatModeChanged(mode: Int) = repeatMode.postValue(mode)
        // A destroyed session counts as a suspension: isConnected goes false, and the old
        // controller stays assigned.
        override fun onSessionDestroyed() = connectionCallback.onConnectionSuspended()
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // The browser's sessionToken is valid only after connecting, which is why the
            // controller is created here and not at construction.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken)
            mediaController.registerCallback(controllerCallback)
            shuffleMode.postValue(mediaController.shuffleMode)
            repeatMode.postValue(mediaController.repeatMode)
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() = isConnected.postValue(false)
        override fun onConnectionFailed() = isConnected.postValue(false)
    }

    /**
     * Declared after both callbacks because Kotlin initializes properties in order; placed
     * earlier, the browser would receive a null connectionCallback before connect() runs.
     */
    private val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(context, serviceComponent, connectionCallback, null).apply { connect() }

    companion object {
        @Volatile
        private var instance: MediaSessionConnection? = null

        fun getInstance(context: Context, serviceComponent: ComponentName): MediaSessionConnection =
            instance ?: synchronized(this) {
                instance ?: MediaSessionConnection(context, serviceComponent).also { instance = it }
            }
    }
}
