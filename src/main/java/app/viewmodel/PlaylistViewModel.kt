/*
 * Exposes the songs of one playlist, whose id is read once at construction from the
 * PREF_DOWNLOADED_ID preference. The DAO's detail list goes through Transformations.switchMap to
 * SongListMapper, which calls publishSongs. publishSongs refills the single songs LiveData and
 * returns that same object, so switchMap keeps one source. Callers read the result through
 * getSongs.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import core.music.app.main.preferences.AppPreferences
import app.data.playlist.SongDao
import com.alrotro.app.obvivio.model.PlaylistDetailSongs
import com.alrotro.app.obvivio.model.Song

class PlaylistViewModel(application: Application, playlistDao: SongDao) : AndroidViewModel(application) {
    private val songs = MutableLiveData<List<Song>>()
    private val currentSongs: LiveData<List<Song>>

    init {
        var playlistId =
            AppPreferences.getInstance().get<Long>("PREF_DOWNLOADED_ID", Long::class.java)
        // A stored id of zero or below falls back to playlist id 2.
        if (playlistId <= 0) {
            playlistId = 2L
        }
        currentSongs = Transformations.switchMap(
            playlistDao.getPlaylistDetailSongs(playlistId),
            SongListMapper(this)
        )
    }

    fun publishSongs(playlistDetails: List<PlaylistDetailSongs>): LiveData<List<Song>> {
        val list: MutableList<Song> = mutableListOf()
        for (detail in playlistDetails) {
            // Takes the first song of each detail. A detail whose songs list is null or empty
            // throws here.
            list.add(detail.songs!![0])
        }
        // Example: details for A, B and C publish [C, B, A]. Lists of zero or one item are
        // published unchanged.
        songs.setValue(list.toList().let { newList ->
            if (newList.size > 1) {
                newList.toMutableList().apply { reverse() }
            } else {
                newList
            }
        })
        return songs
    }

    fun getSongs(): LiveData<List<Song>> {
        return currentSongs
    }

    class Factory(private val application: Application, private val playlistDao: SongDao) : ViewModelProvider.AndroidViewModelFactory(application)  {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PlaylistViewModel(application, playlistDao) as T
        }
    }
}
