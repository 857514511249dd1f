/*
 * Robolectric tests of the home screen: song counts and the search button, the downloaded list's
 * order and its delete confirmation, the re-read of device songs after storage is granted, and
 * SongsLiveData's behaviour when the media store changes mid-read. MediaProvider, registered in
 * setUp under the "media" authority, answers every query from the shared rows list and counts the
 * queries. In slow mode it hands out SlowCursor, so a read takes time. The UI tests launch through
 * TestHost, wait for HomeFragment, then click views and poll texts or the RecyclerView. tearDown
 * clears the app's singletons so the next test starts fresh.
 */
package app.ui.fragment

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.database.StaleDataException
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.data.playlist.SongsLiveData
import app.ui.songlist.OfflineSongAdapter
import com.alrotro.app.obvivio.MainActivity
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.TestHost
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.model.Song
import core.music.app.main.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** The device's MediaStore (the host's part): rows in SongsLiveData's projection, already sorted. */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * The uri, selection, arguments and sort order are ignored, so rows come back in the order
         * add was called. Each row is mapped column by column in projection order, and a column
         * missing from the row map gives null. The projection must be non-null.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // Counted so a test can wait for a first read (more than zero) or a re-read (exactly
            // two in the last test).
            queries++
            return (if (slow) SlowCursor(projection) else MatrixCursor(projection)).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
        }
        /**
         * Writes change nothing: insert yields no uri, and delete and update report zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        /** A cursor read row by row over time, that fails once closed, as a window-backed one does. */
        class SlowCursor(projection: Array<out String>?) : MatrixCursor(projection) {
            /**
             * Every move sleeps 150 ms, so reading three rows takes about 450 ms, long enough for
             * a change notice to land mid-read. Once the cursor is closed, a move throws, so code
             * that closes a cursor still being read fails rather than reading on.
             */
            override fun onMove(oldPosition: Int, newPosition: Int): Boolean {
                if (isClosed) throw StaleDataException("closed")
                // Set on the first move and cleared only in setUp, it tells the test that a read
                // has begun.
                reading = true
                Thread.sleep(150)
                return true
            }
        }

        companion object {
            /**
             * Shared by every query and every test, hence cleared in setUp; each map is one row
             * keyed by column name.
             */
            val rows = mutableListOf<Map<String, Any>>()
            /**
             * Volatile because a query runs on whatever thread calls the resolver, including
             * Dispatchers.IO threads, while the test polls from its own thread.
             */
            @Volatile var queries = 0
            @Volatile var slow = false
            @Volatile var reading = false
            /**
             * Fills every projected column from the id and title, e.g. add(1, "One") gives display
             * name One.mp3 and path /music/One.mp3. Artist, duration, album and dates are the same
             * for all rows.
             */
            fun add(id: Int, title: String) = rows.add(mapOf("_id" to id, "title" to title, "artist" to "Device", "_data" to "/music/$title.mp3",
                "_display_name" to "$title.mp3", "duration" to 1000, "album_id" to 1, "date_added" to 0, "date_modified" to 0))
        }
    }

    /**
     * Resets the shared provider state, then registers the provider for the authority of
     * MediaStore URIs so the app's queries reach it.
     */
    @Before fun setUp() {
        MediaProvider.rows.clear()
        MediaProvider.queries = 0
        MediaProvider.slow = false
        MediaProvider.reading = false
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    /**
     * Clears the app's singletons, which would otherwise outlive this test's Application.
     */
    @After fun tearDown() = TestHost.reset()

    /**
     * Waits, up to TestHost's 10 s default, until the main container holds HomeFragment, then
     * returns it.
     */
    private fun home(activity: MainActivity): HomeFragment {
        TestHost.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is HomeFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as HomeFragment
    }

    /**
     * Null while the view is absent, so a waitFor comparing it to a string keeps waiting.
     */
    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /** Stores songs in the Downloaded playlist as a finished download does, oldest first. */
    private fun addDownloaded(vararg songs: Song) {
        // Waits until the preference holds a positive id, which is the playlist the songs are
        // added to.
        TestHost.waitFor { AppPreferences.getInstance().get("PREF_DOWNLOADED_ID", Long::class.java) > 0 }
        val playlistId = AppPreferences.getInstance().get("PREF_DOWNLOADED_ID", Long::class.java)
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).playlistDao()
        // Room rejects main-thread queries by default, so the inserts run on a joined thread. This
        // stores them in argument order before the method returns.
        thread { songs.forEach { dao.addSongToPlaylist(playlistId, it) } }.join()
    }

    /**
     * Each pass advances the main looper's clock by 20 ms so posted layout and binding run. The
     * wait ends only when the adapter holds size items and the last position has a view holder, so
     * every row is bound.
     */
    private fun list(activity: MainActivity, size: Int): RecyclerView {
        TestHost.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)
            recycler?.adapter?.itemCount == size && recycler.findViewHolderForAdapterPosition(size - 1) != null
        }
        return activity.findViewById(R.id.recycler_view)
    }

    /**
     * Reads titles from the adapter's items, so it checks the order the adapter holds rather than
     * what is drawn.
     */
    private fun titles(recycler: RecyclerView) = (recycler.adapter as OfflineSongAdapter).items.map { it.getSongTitle() }

    @Test fun homeShowsCountsAndOpensSearch() {
        MediaProvider.add(1, "One"); MediaProvider.add(2, "Two"); MediaProvider.add(3, "Three")
        val activity = TestHost.launch().get()
        home(activity)
        // These paths point at no file, yet the downloaded count is expected to be 2, so the count
        // follows the playlist rather than the disk.
        addDownloaded(Song(11, "Old", offlinePath = "/none/old.mp3"), Song(12, "New", offlinePath = "/none/new.mp3"))
        TestHost.waitFor { text(activity, R.id.tv_downloaded_count) == "2 songs" && text(activity, R.id.tv_songs_count) == "3 songs" }
        activity.findViewById<View>(R.id.btn_search).performClick()
        TestHost.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is SearchFragment }
        // Back from search is expected to bring HomeFragment back into the main container.
        activity.onBackPressed()
        home(activity)
    }

    @Test fun downloadedListIsNewestFirstAndDeleteAsksFirst() {
        val activity = TestHost.launch().get()
        home(activity)
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Real files are written so the test can check which one a delete removes from disk.
        val old = File(dir, "Old.mp3").apply { writeText("a") }
        val new = File(dir, "New.mp3").apply { writeText("b") }
        // Old is stored before New, so the newest-first list reads New, Old.
        addDownloaded(Song(11, "Old", offlinePath = old.path), Song(12, "New", offlinePath = new.path))
        activity.findViewById<View>(R.id.downloaded_container).performClick()
        var recycler = list(activity, 2)
        assertEquals(listOf("New", "Old"), titles(recycler))

        // Opens the delete dialog of row 0 and presses the given button of the latest dialog.
        fun deleteFirst(button: Int) {
            recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_delete).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        // Cancelling keeps both rows and New's file.
        deleteFirst(DialogInterface.BUTTON_NEGATIVE)
        // The recycler is looked up again after each action, once the expected row count is bound.
        recycler = list(activity, 2)
        assertTrue(new.exists())
        // Confirming removes New from the list and from disk, while Old's file stays.
        deleteFirst(DialogInterface.BUTTON_POSITIVE)
        recycler = list(activity, 1)
        assertEquals(listOf("Old"), titles(recycler))
        assertFalse(new.exists())
        assertTrue(old.exists())
    }

    @Test fun grantingStorageRefreshesTheDeviceSongs() {
        val app = RuntimeEnvironment.getApplication()
        // The activity is built without TestHost.launch, which skips grantStorage, so it starts
        // without storage permission and asks for it.
        TestHost.startServer()
        TestHost.bindMusicService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home(activity)
        // The provider is still empty here, so the first read shows 0 songs.
        TestHost.waitFor { MediaProvider.queries > 0 && text(activity, R.id.tv_songs_count) == "0 songs" }
        // These rows are added after the first read, so they can only appear through a new query.
        MediaProvider.add(1, "Newer"); MediaProvider.add(2, "Older")
        // Takes the activity's last permission request, grants those permissions to the app and
        // delivers the result as all granted.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The grant is expected to trigger a re-read that finds both rows.
        TestHost.waitFor { text(activity, R.id.tv_songs_count) == "2 songs" }
        activity.findViewById<View>(R.id.songs_container).performClick()
        // Newer before Older is the insertion order, which the provider keeps because it ignores
        // sort.
        assertEquals(listOf("Newer", "Older"), titles(list(activity, 2)))
    }

    /**
     * Three rows are read slowly, and a change arrives during the first read. That change must
     * lead to a second query, and each published list must hold all 3 rows, never a partial count.
     */
    @Test fun aChangeWhileTheDeviceSongsAreReadPublishesOnlyWholeLists() {
        MediaProvider.add(1, "One"); MediaProvider.add(2, "Two"); MediaProvider.add(3, "Three")
        MediaProvider.slow = true
        val app = RuntimeEnvironment.getApplication()
        val published = mutableListOf<Int>()
        // Built directly on an IO scope. observeForever makes it active without a lifecycle owner
        // and records the size of every list it publishes.
        val songs = SongsLiveData(app, CoroutineScope(Dispatchers.IO))
        songs.observeForever { published.add(it.size) }
        // Waits until the first query's cursor is being read.
        TestHost.waitFor { MediaProvider.reading }
        // Sends a change notice on the external audio URI while that read is in progress.
        app.contentResolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
        // Waits for the second query and the second publication; the assert then rules out a list
        // of 1 or 2 rows.
        TestHost.waitFor { MediaProvider.queries == 2 && published.size == 2 }
        assertEquals(listOf(3, 3), published)
    }
}
