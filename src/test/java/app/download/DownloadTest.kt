package app.download

import android.app.Notification
import android.app.NotificationManager
import android.os.Environment
import android.os.Looper
import android.view.View
import app.ui.fragment.NowPlayingFragment
import app.ui.fragment.RatingDialogFragment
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
        base = TestHost.startServer()
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), 100000, 100000, 100000)
        Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java).create().startCommand(0, 1)
    }

    /** Lets FileDownloader's last callbacks reach the main thread before the looper is reset for the next test. */
    @After fun tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        FileDownloader.getImpl().unBindService()
        TestHost.reset()
    }

    private fun song(id: Int, url: String = "$base/audio/$id.mp3") = Song(id, "Song $id", "Artist", "$base/image/$id.png", url, "", 180)

    /** The text of the notification with this id, once the main looper (and its delayed posts) has run. */
    private fun notice(id: Int): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val manager = App.getInstance().getSystemService(NotificationManager::class.java)
        return shadowOf(manager).getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    }

    private fun downloadedOfflinePath(id: Int): String? =
        AppDatabase.getDatabase(App.getInstance()).openHelper.readableDatabase.query(
            "SELECT s.offlinePath FROM songs s JOIN playlist_detail d ON d.songId = s.id JOIN playlists p ON p.id = d.playlistId"
                    + " WHERE p.name = 'Downloaded' AND s.id = ?", arrayOf<Any>(id)).use { if (it.moveToFirst()) it.getString(0) else null }

    @Test fun downloadSavesTheFileNotifiesAndJoinsDownloaded() {
        DownloadHelper.download(song(4))
        TestHost.waitFor { notice(4) == "Download complete" }
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Song 4.mp3")
        assertTrue(file.length() > 0)
        TestHost.waitFor { downloadedOfflinePath(4) == file.path }
        assertEquals(1, AppPreferences.getInstance().get("PREF_DOWNLOAD_SUCCESS_COUNT", Int::class.java))
    }

    @Test fun aFailingUrlPostsTheErrorNotification() {
        DownloadHelper.download(song(5, "$base/audio/none.mp3"))
        TestHost.waitFor { notice(5) == "Download failed" }
        assertNull(downloadedOfflinePath(5))
    }

    /** The player's download path (PlayerObserver(0) -> permission -> onStoragePermissionGranted). */
    @Test fun theFirstSuccessOffersTheRatingDialogALaterOneDoesNot() {
        val activity = TestHost.launch().get()
        val player = activity.supportFragmentManager.findFragmentByTag("PlayerFragment") as NowPlayingFragment
        fun rating() = activity.supportFragmentManager.findFragmentByTag("RatingFragment") as RatingDialogFragment?
        player.mainActivityViewModel.downloadSong(song(1))
        TestHost.waitFor { notice(1) == "Download complete" }
        assertNull(rating())

        player.mainActivityViewModel.downloadSong(song(2))
        TestHost.waitFor { rating()?.dialog?.isShowing == true }
        rating()!!.requireView().findViewById<View>(R.id.btn_positive).performClick()
        TestHost.waitFor { rating() == null }
        assertFalse(AppPreferences.getInstance().get("PREF_SUGGEST_RATING", Boolean::class.java))

        TestHost.waitFor { notice(2) == "Download complete" }
        player.mainActivityViewModel.downloadSong(song(3))
        TestHost.waitFor { notice(3) == "Download complete" }
        assertNull(rating())
    }
}
