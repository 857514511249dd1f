/*
 * Robolectric tests of the playlist database through the real AppDatabase and the view model. They
 * check that the first open creates the Queue and Downloaded playlists and stores their ids, that
 * adding songs replaces the Queue in order, that a download and a delete keep song and playlist
 * rows consistent, and that PlaylistDetailCounter survives Java serialization.
 */
package app.data.playlist

import android.content.ComponentName
import app.media.browse.session.MediaSessionConnection
import app.viewmodel.MainActivityViewModel
import com.alrotro.app.obvivio.TestHost
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.media.MusicService
import com.alrotro.app.obvivio.model.Playlist
import com.alrotro.app.obvivio.model.PlaylistDetail
import com.alrotro.app.obvivio.model.PlaylistDetailCounter
import com.alrotro.app.obvivio.model.Song
import core.music.app.main.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @Before fun setUp() {
        TestHost.reset()
        db = AppDatabase.getDatabase(app)
        db.openHelper.writableDatabase // the first open creates the schema and runs DatabaseCallback
        // The default playlists are stored off the test thread, so setUp waits until both ids are
        // in the preferences.
        TestHost.waitFor { id("PREF_QUEUE_ID") > 0 && id("PREF_DOWNLOADED_ID") > 0 }
    }

    @After fun tearDown() = TestHost.reset()

    private fun id(key: String) = AppPreferences.getInstance().get(key, Long::class.java)

    /**
     * Each row becomes its column values joined by ':'; for example id 5, name Queue and isQueue 1
     * give "5:Queue:1".
     */
    private fun rows(sql: String): List<String> = db.openHelper.writableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(":") { c.getString(it) } else null }.toList()
    }

    private fun viewModel(): MainActivityViewModel {
        // The view model reaches MusicService through MediaSessionConnection, so the service is
        // bound first.
        TestHost.bindMusicService()
        return MainActivityViewModel(app, MediaSessionConnection.getInstance(app, ComponentName(app, MusicService::class.java)), db.playlistDao())
    }

    @Test fun firstStartCreatesQueueAndDownloadedPlaylists() {
        // Also checks that the Queue's id sorts before Downloaded's and that only the Queue has
        // isQueue set.
        assertEquals(listOf("${id("PREF_QUEUE_ID")}:Queue:1", "${id("PREF_DOWNLOADED_ID")}:Downloaded:0"),
            rows("SELECT id, name, isQueue FROM playlists ORDER BY id"))
    }

    @Test fun addSongsToQueueReplacesTheQueueInOrder() {
        val vm = viewModel()
        var queue: List<Int> = emptyList()
        // Tracks the Queue as song ids in stored order.
        db.playlistDao().getPlaylistDetailSongs(id("PREF_QUEUE_ID")).observeForever { queue = it.map { d -> d.songs[0].id } }
        vm.addSongsToQueue(listOf(Song(1, "a"), Song(2, "b"), Song(3, "c")))
        TestHost.waitFor { queue == listOf(1, 2, 3) }
        // The second call replaces the Queue rather than appending to it: [1, 2, 3] becomes [3,
        // 1].
        vm.addSongsToQueue(listOf(Song(3, "c"), Song(1, "a")))
        TestHost.waitFor { queue == listOf(3, 1) }
    }

    @Test fun downloadKeepsOneSongRowAndDeleteRemovesItsPlaylistRows() {
        val vm = viewModel()
        val dao = db.playlistDao()
        val song = Song(7, "seven", onlinePath = "http://x/7.mp3")
        // Room rejects main-thread queries, so the DAO calls run on a thread the test joins.
        thread { dao.insertSongs(listOf(song)); dao.addSongToPlaylist(id("PREF_DOWNLOADED_ID"), song.copy(offlinePath = "/none/7.mp3")) }.join()
        // Adding the downloaded copy updates the existing song row's offlinePath instead of
        // inserting a second row.
        assertEquals(listOf("7:/none/7.mp3"), rows("SELECT id, offlinePath FROM songs"))
        assertEquals(2, rows("SELECT playlistId FROM playlist_detail WHERE songId = 7").size)
        vm.deleteSong(song)
        // Deleting the song removes every one of its playlist_detail rows.
        TestHost.waitFor { rows("SELECT playlistId FROM playlist_detail").isEmpty() }
    }

    @Test fun aPlaylistCounterWithDetailsSerializes() {
        val counter = PlaylistDetailCounter().apply { playlist = Playlist("Queue"); playlistDetail = listOf(PlaylistDetail(1, 2)) }
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(counter) } }.toByteArray()
        // A round trip through Java serialization, after which the playlist details must compare
        // equal.
        val back = ObjectInputStream(bytes.inputStream()).readObject() as PlaylistDetailCounter
        assertEquals(counter.playlistDetail, back.playlistDetail)
    }
}
