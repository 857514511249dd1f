/*
 * Exposes the songs of the current queue playlist to the queue screen. The queue id is read from
 * AppPreferences once, at construction, and its playlist entries are loaded from the DAO.
 * switchMap then passes each new entry list through PlaylistSongMapper into loadQueueSongs. The
 * class also forwards the session's now-playing metadata.
 */
package app.viewmodel

import android.app.Application
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import core.music.app.main.preferences.AppPreferences
import app.data.playlist.SongDao
import app.media.browse.session.MediaSessionConnection
import com.alrotro.app.obvivio.model.PlaylistDetailSongs
import com.alrotro.app.obvivio.model.Song
import java.util.ArrayList

/**
 * [ViewModel] for the queue, which maps the queue's playlist entries to their songs.
 */
class QueueFragmentViewModel(
    application: Application, private val playlistDao: SongDao,
    private val mediaSessionConnection: MediaSessionConnection) : AndroidViewModel(application) {
    private val queueSongs = MutableLiveData<List<Song>>()
    val songs: LiveData<List<Song>>

    init {
        val sharedPreferences = AppPreferences.getInstance()
        var queueId = sharedPreferences.get("PREF_QUEUE_ID", Long::class.java)
        // A stored id of zero or less falls back to queue 1: a stored 0 gives 1, while a stored 5
        // stays 5.
        queueId = if (queueId <= 0) 1 else queueId
        val playlistSongs = playlistDao.getPlaylistDetailSongs(queueId)
        songs = Transformations.switchMap(playlistSongs, PlaylistSongMapper(this))
    }

    /**
     * Takes the first song of each entry, so an entry with an empty songs list throws
     * IndexOutOfBoundsException. Setting value requires the main thread, and the same queueSongs
     * object is returned on every call.
     */
    fun loadQueueSongs(songs: List<PlaylistDetailSongs>): LiveData<List<Song>> {
        val songsL = ArrayList<Song>()
        for (ply: PlaylistDetailSongs in songs) {
            songsL.add(ply.songs[0])
        }
        queueSongs.value = songsL
        return queueSongs
    }

    /**
     * Read live from the connection on each access, not cached.
     */
    val nowPlayingMetadata: LiveData<MediaMetadataCompat>
        get() = mediaSessionConnection.metadata

    /**
     * Helper class for creating [QueueFragmentViewModel].
     */
    class PlaylistViewModelFactory( private val application: Application,
                                   private val playlistDao: SongDao,private val mediaSessionConnection: MediaSessionConnection) :
        ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return QueueFragmentViewModel (application, playlistDao, mediaSessionConnection) as T
        }
    }
}
