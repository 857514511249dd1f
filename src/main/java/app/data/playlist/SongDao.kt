package app.data.playlist

import androidx.lifecycle.LiveData
import com.alrotro.app.obvivio.model.Playlist
import com.alrotro.app.obvivio.model.PlaylistDetailSongs
import com.alrotro.app.obvivio.model.Song

/**
 * The playlist DAO, implemented by PlaylistDaoImpl. Writes must not run on the main thread.
 */
interface SongDao {
    fun insertPlaylist(playlist: Playlist): Long

    fun getPlaylistDetailSongs(playlistId: Long): LiveData<List<PlaylistDetailSongs>>

    /** The queue playlist (PREF_QUEUE_ID) then holds exactly these songs, in this order. */
    fun insertSongs(songs: List<Song>)

    /** Stores the song (an already stored one takes the new values, e.g. its offline path) and adds it to the playlist. */
    fun addSongToPlaylist(playlistId: Long, song: Song)
}
