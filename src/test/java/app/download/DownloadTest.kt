/*
 * Robolectric tests of song downloads against TestHost's local server. DownloadHelper fetches
 * through FileDownloader, the file lands in the public Music directory, and a notification keyed
 * by the song id reports the result. A success also adds the song to the Downloaded playlist and
 * to the media scanner. The last test drives the real activity from a search result and then the
 * player's view model. It checks that the rating dialog is offered once and, after it is accepted,
 * not again.
 */
package app.download

import android.app.Notification
import android.app.NotificationManager
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.HomeFragment
import app.ui.fragment.NowPlayingFragment
import app.ui.fragment.RatingDialogFragment
import app.ui.fragment.SearchFragment
import app.ui.fragment.SecondServerFragment
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.TestHost
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.model.Song
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import core.music.app.main.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private lateinit var base: String

    /**
     * The host's part, as the OS would do it: the storage reports free space (FileDownloader checks it), and the
     * download service that FileDownloader starts (in the app's process, assets/filedownloader.properties) runs.
     */
    @Before fun setUp() {
        // base is the test server's root URL, used by song() for audio and image paths.
        base = TestHost.startServer()
        // Total, free and available block counts for the Music directory.
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), 100000, 100000, 100000)
        Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java).create().startCommand(0, 1)
        // As after the app's start: the database and its default playlists exist.
        AppDatabase.getDatabase(App.getInstance()).openHelper.writableDatabase
        // A download joins the Downloaded playlist, so that playlist's id must exist first.
        TestHost.waitFor { AppPreferences.getInstance().get("PREF_DOWNLOADED_ID", Long::class.java) > 0 }
    }

    /** Lets FileDownloader's last callbacks reach the main thread before the looper is reset for the next test. */
    @After fun tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Unbinds FileDownloader from the service this test started.
        FileDownloader.getImpl().unBindService()
        TestHost.reset()
    }

    /**
     * By default the audio URL is the server's file for this id; other tests pass another URL.
     */
    private fun song(id: Int, url: String = "$base/audio/$id.mp3") = Song(id, "Song $id", "Artist", "$base/image/$id.png", url, "", 180)

    /** The text of the notification with this id, once the main looper (and its delayed posts) has run. */
    private fun notice(id: Int): String? {
        // Each call advances the main looper by 50 ms, so polling this in waitFor lets delayed
        // notification posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val manager = App.getInstance().getSystemService(NotificationManager::class.java)
        return shadowOf(manager).getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    }

    /**
     * Null while the song is not in the playlist named Downloaded.
     */
    private fun downloadedOfflinePath(id: Int): String? =
        AppDatabase.getDatabase(App.getInstance()).openHelper.readableDatabase.query(
            "SELECT s.offlinePath FROM songs s JOIN playlist_detail d ON d.songId = s.id JOIN playlists p ON p.id = d.playlistId"
                    + " WHERE p.name = 'Downloaded' AND s.id = ?", arrayOf<Any>(id)).use { if (it.moveToFirst()) it.getString(0) else null }

    @Test fun downloadSavesTheFileNotifiesAndJoinsDownloaded() {
        DownloadHelper.download(song(4))
        TestHost.waitFor { notice(4) == "Download complete" }
        // The file is named after the song's title plus .mp3.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Song 4.mp3")
        assertTrue(file.length() > 0)
        TestHost.waitFor { downloadedOfflinePath(4) == file.path }
        TestHost.waitFor { file.path in ShadowMediaScannerConnection.getSavedPaths() } // the device library is rescanned
        // One success so far, counted in preferences.
        assertEquals(1, AppPreferences.getInstance().get("PREF_DOWNLOAD_SUCCESS_COUNT", Int::class.java))
    }

    @Test fun aFailingUrlPostsTheErrorNotification() {
        DownloadHelper.download(song(5, "$base/audio/none.mp3"))
        TestHost.waitFor { notice(5) == "Download failed" }
        // A failed download adds nothing to Downloaded.
        assertNull(downloadedOfflinePath(5))
    }

    /**
     * The first download from a search row's button, the later ones as the player's button asks them; both go through
     * PlayerObserver(0) -> permission -> onStoragePermissionGranted.
     */
    @Test fun theFirstSuccessOffersTheRatingDialogALaterOneDoesNot() {
        val activity = TestHost.launch().get()
        val fragments = activity.supportFragmentManager
        // Waits for the splash screen to hand over to HomeFragment.
        TestHost.waitFor { fragments.findFragmentById(R.id.main_fragment) is HomeFragment }
        activity.findViewById<View>(R.id.btn_search).performClick()
        // Waits until the search screen holds its five child pages.
        TestHost.waitFor { (fragments.findFragmentById(R.id.main_fragment) as? SearchFragment)?.childFragmentManager?.fragments?.size == 5 }
        val page = (fragments.findFragmentById(R.id.main_fragment) as SearchFragment).childFragmentManager.fragments.filterIsInstance<SecondServerFragment>().single()
        page.doSearch("paper")
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until there is no notification under id 0 and the first result row is laid out.
        TestHost.waitFor { notice(0) == null && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_download).performClick()
        // Download notifications use the song id as their id, so this waits for the tapped song's
        // result.
        TestHost.waitFor { notice(page.adapter.items[0].getSongId()) == "Download complete" }
        fun rating() = fragments.findFragmentByTag("RatingFragment") as RatingDialogFragment?
        assertNull(rating())

        val player = fragments.findFragmentByTag("PlayerFragment") as NowPlayingFragment
        // Song 101 downloads the server's audio file 1 under a new id.
        player.mainActivityViewModel.downloadSong(song(101, "$base/audio/1.mp3"))
        TestHost.waitFor { rating()?.dialog?.isShowing == true }
        // Accepting closes the dialog and clears PREF_SUGGEST_RATING.
        rating()!!.requireView().findViewById<View>(R.id.btn_positive).performClick()
        TestHost.waitFor { rating() == null }
        assertFalse(AppPreferences.getInstance().get("PREF_SUGGEST_RATING", Boolean::class.java))

        TestHost.waitFor { notice(101) == "Download complete" }
        // With the flag cleared, another success offers no dialog.
        player.mainActivityViewModel.downloadSong(song(102, "$base/audio/2.mp3"))
        TestHost.waitFor { notice(102) == "Download complete" }
        assertNull(rating())
    }
}
