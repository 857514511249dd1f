/*
 * Connects the UI to a media session and to network and database work. Playback commands go
 * straight to the session's transport controls. The play button logic reads the session's metadata
 * and playback state to choose between toggling the current item and starting a new one.
 * checkStatus sends a tagged status request; StatusResponseListener passes the reply to
 * handleStatusResponse, which stores the key and sends one test request per server entry. Song
 * deletion, queue removal and queue insertion are launched in viewModelScope on the IO dispatcher.
 */
package app.viewmodel

import android.app.Application
import android.media.MediaScannerConnection
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import core.music.app.main.preferences.AppPreferences
import app.binding.util.MediaScanCallback
import app.obvivio.config.RequestConfig
import app.data.playlist.PlaylistDaoImpl
import app.data.playlist.SongDao
import app.media.browse.session.MediaSessionConnection
import app.obvivio.search.VolleySingleton
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.Song
import com.alrotro.app.obvivio.model.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class MainActivityViewModel(application: Application, private val mediaSessionConnection: MediaSessionConnection, val playlistDao: SongDao) : AndroidViewModel(application) {
    var key: String = ""

    /**
     * Written only by downloadSong; it holds the last song passed there, for observers.
     */
    val currentSong = MutableLiveData<ISong>()

    fun skipToQueueItem(id: Long) {
        mediaSessionConnection.transportControls.skipToQueueItem(id)
    }

    fun seekTo(ms: Long) {
        mediaSessionConnection.transportControls.seekTo(ms)
    }

    /**
     * Returns null while the session has no metadata, "0" when the metadata has no media ID, and
     * the stored ID otherwise.
     */
    fun getCurrentMediaId(): String? {
        var mediaId: String? = null
        val metadata = mediaSessionConnection.metadata.value
        metadata?.apply {
            mediaId = this.let {
                if (it.containsKey(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                } else {
                    "0" // an invalid ID
                }
            }
        }
        return mediaId
    }

    /**
     * Cancels only queued requests tagged "MainActivityViewModel", which is the one checkStatus
     * sends. The per-server test requests from handleStatusResponse carry no tag, so they are not
     * cancelled here.
     */
    override fun onCleared() {
        VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue.cancelAll("MainActivityViewModel")
    }

    fun playFromMediaId(mediaId: String) {
        val metadata = mediaSessionConnection.metadata.value
        val transportControls = mediaSessionConnection.transportControls

        val playbackState = mediaSessionConnection.playbackState.value
        // Buffering, playing or paused counts as prepared. Any other state, such as none, stopped
        // or error, always falls through to playFromMediaId.
        val isPrepared =
            (playbackState?.state == PlaybackStateCompat.STATE_BUFFERING
                    || playbackState?.state == PlaybackStateCompat.STATE_PLAYING
                    || playbackState?.state == PlaybackStateCompat.STATE_PAUSED)

        // When the same item is already prepared, the call acts as a play/pause toggle instead of
        // restarting it. Metadata without a media ID yields "0", which only matches a mediaId of
        // "0".
        if (isPrepared && mediaId == metadata?.let {
                if (it.containsKey(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                } else {
                    "0" // an invalid ID
                }
            }) {
            mediaSessionConnection.playbackState.value?.let { playbackStateCompat ->
                when {
                    // Example: state PLAYING pauses. State PAUSED with ACTION_PLAY in actions
                    // plays. PAUSED with only ACTION_PLAY_PAUSE also plays. Any other combination
                    // leaves playback as it is.
                    playbackStateCompat.state == PlaybackStateCompat.STATE_PLAYING ->
                        transportControls.pause()
                    playbackStateCompat.actions and PlaybackStateCompat.ACTION_PLAY != 0L ->
                        transportControls.play()
                    (playbackStateCompat.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L)
                            && playbackStateCompat.state == PlaybackStateCompat.STATE_PAUSED ->
                        transportControls.play()
                    else -> {
                        /* Do nothing */
                    }
                }
            }
        } else {
            // A different item, or no prepared playback, starts mediaId with no extras.
            transportControls.playFromMediaId(mediaId, null)
        }
    }

    /**
     * Ignores modelClass and always builds a MainActivityViewModel with the given session
     * connection and DAO, returned through an unchecked cast to T.
     */
    class Factory(private val application: Application, private val mediaSessionConnection: MediaSessionConnection, private val playlistDao: SongDao) :
        ViewModelProvider.AndroidViewModelFactory(application) {

        @SuppressWarnings("unchecked")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return MainActivityViewModel(application, mediaSessionConnection, playlistDao) as T
        }
    }

    fun handleStatusResponse(status: String) {
        // Parsing through JSONObject first makes malformed text fail with JSONException, which is
        // caught and printed. Gson then maps the re-serialised object onto Status; exceptions
        // raised by Gson are not caught here.
        try {
            val gson = Gson()
            val jsonObject = JSONObject(status)
            val status = gson.fromJson(jsonObject.toString(), Status::class.java)
            // A blank key is not stored, so the preference keeps its previous value.
            status.key?.let {
                if (it.isNotBlank()) {
                    AppPreferences.getInstance().put("PREF_URL_KEY", it)
                }
            }
            // Runs for any non-null key, blank or not, and builds one GET per sip entry. Example:
            // sip "S", testfilewifi "T" and key "K" give "ST?vkey=K", which is passed to both
            // listeners, together with the sip for the success listener.
            status.key?.let {
                for (sip in status!!.sip) {
                    val baseUrl = "$sip${status.testfilewifi}?vkey=${status.key}"
                    val request = StringRequest(
                        Request.Method.GET,
                        baseUrl,
                        TestUrlSuccessListener(
                            baseUrl,
                            sip
                        ),
                        TestUrlErrorListener(baseUrl)
                    )
                    // Unlike the status request in checkStatus, these requests get no tag and no
                    // retry policy from RequestConfig.
                    VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue.add(
                        request
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun deleteSong(song: ISong) {
        val url = song.getSongOfflineUrl()
        val file = File(url)
        // The file is removed only if it exists. The following media scan of the same path lets
        // the media store update its entry.
        if (file.exists()) {
            file.delete()
            MediaScannerConnection.scanFile(
                App.getInstance().applicationContext, arrayOf(url), arrayOf("audio/mp3"),
                MediaScanCallback.listener
            )
        }
        // DeleteSongTask is launched on IO whether or not a file was found on disk.
        viewModelScope.launch(Dispatchers.IO) {
            DeleteSongTask(this@MainActivityViewModel, song).run()
        }
    }

    fun removeSongFromQueue(song: ISong) {
        viewModelScope.launch(Dispatchers.IO) {
            RemoveSongFromQueueTask(this@MainActivityViewModel, song).run()
        }
    }

    fun downloadSong(song: ISong) {
        // Only publishes the song through currentSong. Setting LiveData.value requires the main
        // thread.
        currentSong.value = song
    }

    fun addSongsToQueue(items: List<Song>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The cast requires the DAO to be a PlaylistDaoImpl. Any other type, like any
                // insert failure, throws inside the try and is only logged to Crashlytics. The
                // transaction makes the inserts for all items commit together.
                with(playlistDao as PlaylistDaoImpl) {
                    database.runInTransaction {
                        insertSongs(items)
                    }
                }
            } catch (e: Exception) {
                Crashlytics.logException(e)
            }
        }
    }

    //checkStatus
    fun checkStatus() {
        // Only building and enqueueing the request happen on IO. Volley sends it and hands the
        // reply to StatusResponseListener, which calls handleStatusResponse.
        viewModelScope.launch(Dispatchers.IO) {
            val baseUrl = App.getInstance().getThirdBaseServerUrl()

            // No error listener is given, so a status check that still fails after the retries of
            // RequestConfig.retryPolicy produces no callback.
            val request = HeadersStringRequest(
                Request.Method.GET,
                baseUrl,
                StatusResponseListener(this@MainActivityViewModel),
                null
            )
            request.retryPolicy = RequestConfig.retryPolicy()
            // This tag is what lets onCleared cancel the request.
            request.tag = "MainActivityViewModel"
            VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue.add(request)
        }
    }

    //Toggle order
    fun toggleShuffleMode() {
        val transportControls = mediaSessionConnection.transportControls
        // Switches between SHUFFLE_MODE_ALL and SHUFFLE_MODE_NONE. Any other mode, such as GROUP
        // or INVALID, matches no branch and nothing is sent.
        when (mediaSessionConnection.mediaController.shuffleMode) {
            PlaybackStateCompat.SHUFFLE_MODE_ALL -> if (mediaSessionConnection.mediaController.shuffleMode != android.support.v4.media.session.PlaybackStateCompat.SHUFFLE_MODE_INVALID) {
                transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            }
            PlaybackStateCompat.SHUFFLE_MODE_NONE -> if (mediaSessionConnection.mediaController.shuffleMode != android.support.v4.media.session.PlaybackStateCompat.SHUFFLE_MODE_INVALID) {
                transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
            }
        }
    }

    fun toggleRepeatMode() {
        val transportControls = mediaSessionConnection.transportControls
        // Cycles NONE to ALL to ONE and back to NONE. REPEAT_MODE_GROUP or INVALID matches no
        // branch and leaves the mode unchanged.
        when (mediaSessionConnection.mediaController.repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_NONE -> if (mediaSessionConnection.mediaController.repeatMode != android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_INVALID) {
                transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
            }
            PlaybackStateCompat.REPEAT_MODE_ALL -> if (mediaSessionConnection.mediaController.repeatMode != android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_INVALID) {
                transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
            }
            PlaybackStateCompat.REPEAT_MODE_ONE -> if (mediaSessionConnection.mediaController.repeatMode != android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_INVALID) {
                transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
            }
        }
    }

    fun skipToNext() {
        mediaSessionConnection.transportControls.skipToNext()
    }

    fun skipToPrevious() {
        mediaSessionConnection.transportControls.skipToPrevious()
    }
}
