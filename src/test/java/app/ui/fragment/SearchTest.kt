/*
 * Robolectric tests of the five search pages against the server that TestHost starts. Each test
 * opens search from home, takes one page by its type, runs a query and waits until the first row
 * is bound. It then checks titles, artists and URLs, some by asking the server for a 200. Other
 * tests cover the no-match state, the error shown on every page when the server setting points at
 * port 1, and the status check that stores the stream address and key. base holds the server
 * address the expected URLs are built on.
 */
package app.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.TestHost
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.ThirdSong
import com.alrotro.app.obvivio.view.ErrorView
import core.music.app.main.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var base: String

    @After fun tearDown() = TestHost.reset()

    /** Opens the search screen from home's search button and returns it once its five pages exist. */
    private fun openSearch(): SearchFragment {
        // startServer starts the server only once, so this returns the address of the one launch
        // already started.
        val activity = TestHost.launch().get()
        base = TestHost.startServer()
        TestHost.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is HomeFragment }
        activity.findViewById<View>(R.id.btn_search).performClick()
        // Waits until SearchFragment holds its five page fragments.
        TestHost.waitFor { (activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as? SearchFragment)?.childFragmentManager?.fragments?.size == 5 }
        return activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as SearchFragment
    }

    /**
     * Opens a new search screen unless one is passed; single fails unless exactly one page has the
     * given type.
     */
    private inline fun <reified T : BaseSearchFragment> page(search: SearchFragment = openSearch()) =
        search.childFragmentManager.fragments.filterIsInstance<T>().single()

    /** Searches on one page and waits until the rows are bound; returns the adapter's songs. */
    private fun results(page: BaseSearchFragment, query: String): List<ISong> {
        page.doSearch(query)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun row() = list.findViewHolderForAdapterPosition(0)?.itemView
        TestHost.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // frames: layout and rebinding
            // Waits until row 0 shows the first item's title, so the rows are bound to the new
            // results rather than empty or stale.
            page.adapter.items.isNotEmpty() && row()?.findViewById<TextView>(R.id.tv_title)?.text.toString() == page.adapter.items[0].getSongTitle()
        }
        // The artist of row 0 must match as well.
        assertEquals(page.adapter.items[0].getSongArtist(), row()!!.findViewById<TextView>(R.id.tv_artist).text.toString())
        return page.adapter.items
    }

    /**
     * Opens a connection, reads the status code and disconnects; a refused connection throws
     * instead of returning a code.
     */
    private fun code(url: String) = (URL(url).openConnection() as HttpURLConnection).run { responseCode.also { disconnect() } }

    /**
     * Null unless the error view is visible.
     */
    private fun errorText(page: BaseSearchFragment): String? =
        page.requireView().findViewById<ErrorView>(R.id.error_view).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test fun firstServerFindsByTitleWithWorkingStreams() {
        // The uppercase query still finds titles containing Morning, so the match ignores case.
        val songs = results(page<FirstServerFragment>(), "MORNING")
        assertEquals(listOf("Blue Morning", "Morning Light"), songs.map { it.getSongTitle() })
        // The first song's stream URL is built on the server address.
        assertEquals("$base/first/stream/5h9:1", songs[0].getSongOnlineUrl())
        // The second song's download and thumbnail URLs both answer 200.
        assertEquals(200, code(songs[1].getSongDownloadUrl()))
        assertEquals(200, code(songs[1].getSongThumbUrl()))
    }

    @Test fun secondServerFindsByArtist() {
        // Both results carry the artist Ana Rivers.
        val songs = results(page<SecondServerFragment>(), "ana")
        assertEquals(listOf("Blue Morning" to "Ana Rivers", "Night Drive" to "Ana Rivers"), songs.map { it.getSongTitle() to it.getSongArtist() })
        assertEquals(200, code(songs[0].getSongOnlineUrl()))
    }

    @Test fun thirdServerSongsTakeSingerAndCover() {
        val songs = results(page<ThirdServerFragment>(), "river")
        assertEquals(listOf("Blue Morning", "Night Drive", "Slow River"), songs.map { it.getSongTitle() })
        // Slow River's artist and thumbnail come out as Mia Stone and an image path on the server.
        assertEquals("Mia Stone", songs[2].getSongArtist())
        assertEquals("$base/image/6.png", songs[2].getSongThumbUrl())
    }

    @Test fun fourthServerFindsByArtist() {
        val songs = results(page<FourthServerFragment>(), "lanterns")
        assertEquals(listOf("Morning Light", "Golden Hour"), songs.map { it.getSongTitle() })
        assertEquals(200, code(songs[1].getSongOnlineUrl()))
    }

    @Test fun fifthServerSendsItsTokenAndShowsUnknownArtist() {
        val songs = results(page<FifthServerFragment>(), "paper")
        assertEquals(listOf("Paper Boats" to "Unknown"), songs.map { it.getSongTitle() to it.getSongArtist() })
        // Duration in ms: 173000 ms is 2 min 53 s.
        assertEquals(173000, songs[0].getSongDuration())
    }

    @Test fun queryWithoutMatchShowsEmptyState() {
        val page = page<FourthServerFragment>()
        // A query with no match must end in the empty state: the message shown, no items, and the
        // loading view gone.
        page.doSearch("zzz")
        TestHost.waitFor { errorText(page) == "No songs found" }
        assertEquals(0, page.adapter.itemCount)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.loading).visibility)
    }

    @Test fun failingServersShowErrorStateOnEveryTab() {
        val search = openSearch()
        // Points the server setting at port 1 on this host, so each page's request is expected to
        // fail.
        System.setProperty("obvivio.server", "http://localhost:1")
        try {
            // Submitting the query starts a search on every page.
            search.requireView().findViewById<SearchView>(R.id.search_view).setQuery("morning", true)
            val pages = search.childFragmentManager.fragments.filterIsInstance<BaseSearchFragment>()
            TestHost.waitFor { pages.all { errorText(it) == "This server could not be reached" } }
        } finally {
            // Points the setting back at the running server for later tests.
            TestHost.startServer()
        }
    }

    @Test fun statusCheckKeepsKeyAndWorkingAddressForThirdServerStreams() {
        TestHost.launch()
        base = TestHost.startServer()
        val prefs = AppPreferences.getInstance()
        // Waits until the app's status check has stored a server address.
        TestHost.waitFor { prefs.get("PREF_URL_URL", String::class.java).isNotEmpty() }
        // The stored address is the server's, with a trailing slash.
        assertEquals("$base/", prefs.get("PREF_URL_URL", String::class.java))
        val url = ThirdSong(songmid = "mid3", singer = null).getSongOnlineUrl()
        // A third-server stream URL joins that address, the song's mid, and the stored key as
        // vkey.
        assertEquals("$base/third/stream/mid3?vkey=" + prefs.get("PREF_URL_KEY", String::class.java), url)
        assertEquals(200, code(url))
    }
}
