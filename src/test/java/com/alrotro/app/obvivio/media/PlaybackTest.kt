package com.alrotro.app.obvivio.media

import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import app.media.browse.session.MediaSessionConnection
import app.obvivio.config.RequestConfig
import app.ui.songlist.SongAdapter
import app.ui.songlist.SongClickListener
import app.viewmodel.MainActivityViewModel
import com.alrotro.app.obvivio.TestHost
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.model.Song
import com.bumptech.glide.Glide
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = ComponentName(app, MusicService::class.java)
    private lateinit var connection: MediaSessionConnection
    private lateinit var browser: MediaBrowserCompat
    private var children: List<MediaBrowserCompat.MediaItem>? = null
    private lateinit var viewModel: MainActivityViewModel

    @Before
    fun connect() {
        TestHost.reset()
        TestHost.bindMusicService()
        connection = MediaSessionConnection.getInstance(app, component)
        // A browser as a car would use; its first list comes once the service has read the queue.
        browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null).apply { connect() }
        TestHost.waitFor { connection.isConnected.value == true && browser.isConnected }
        browser.subscribe(browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, items: List<MediaBrowserCompat.MediaItem>) { children = items }
        })
        TestHost.waitFor { children != null }
    }

    /** A search result of [count] songs (without durations; each streams one second): a tap on row [row] plays it. */
    private fun tap(count: Int, row: Int): List<Song> {
        val songs = (1..count).map { Song(it, "Title $it", "Artist $it", "", "http://localhost/audio/$it.mp3") }
        songs.forEach { TestHost.mediaInfoFor(it.onlinePath, 1000) }
        viewModel = MainActivityViewModel(app, connection, AppDatabase.getDatabase(app).playlistDao())
        val adapter = SongAdapter(viewModel).apply { updateList(songs) }
        SongClickListener(adapter, songs[row]).onClick(View(app))
        awaitPlaying(songs[row].title)
        return songs
    }

    private fun title() = connection.metadata.value?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)

    private fun awaitPlaying(title: String) = TestHost.waitFor {
        title() == title && connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING
    }

    private fun skip(): String {
        val before = title()
        connection.transportControls.skipToNext()
        TestHost.waitFor { title() != before && connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        return title()!!
    }

    /** Lets the playing song reach its end (the media player's clock is the main looper's). */
    private fun finishSong() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    @Test
    fun rowTapPlaysTappedSongAndSkipsMoveThroughTheList() {
        tap(2, 1)
        // The stream's length stands in for the missing one.
        assertEquals(1000L, connection.metadata.value!!.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        connection.transportControls.skipToPrevious()
        awaitPlaying("Title 1")
        assertEquals("Title 2", skip())
    }

    @Test
    fun repeatOneReplaysTheSongAndTheEndOfTheQueueStops() {
        tap(2, 0)
        connection.transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
        finishSong()
        awaitPlaying("Title 1")
        connection.transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
        finishSong()
        awaitPlaying("Title 2")
        finishSong()
        TestHost.waitFor { connection.playbackState.value?.state == PlaybackStateCompat.STATE_STOPPED }
    }

    @Test
    fun shufflePlaysEveryOtherSongOnceInRandomOrder() {
        val titles = tap(6, 0).map { it.title }
        val orders = (1..3).map {
            connection.transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
            val order = (2..6).map { skip() }
            assertEquals(titles.drop(1), order.sorted())
            // Back to list order, restarting from the first song.
            connection.transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            connection.transportControls.playFromMediaId("1", null)
            awaitPlaying("Title 1")
            order
        }
        assertTrue(orders.any { it != titles.drop(1) })
    }

    @Test
    fun browserListsTheQueueAndSearchesIt() {
        tap(2, 0)
        var found: List<MediaBrowserCompat.MediaItem>? = null
        browser.search("title 2", null, object : MediaBrowserCompat.SearchCallback() {
            override fun onSearchResult(query: String, extras: Bundle?, items: List<MediaBrowserCompat.MediaItem>) { found = items }
        })
        TestHost.waitFor { children?.size == 2 && found != null }
        assertEquals(listOf("1", "2"), children!!.map { it.mediaId })
        assertTrue(children!!.all { it.isPlayable })
        assertEquals(listOf("Title 2"), found!!.map { it.description.title?.toString() })
    }

    @Test
    fun aSongTakenOffTheQueueIsNotPlayed() {
        val songs = tap(3, 0)
        viewModel.removeSongFromQueue(songs[1])
        TestHost.waitFor { children?.size == 2 }
        assertEquals("Title 3", skip())
    }

    @Test
    fun coverArtRequestsCarryAConfiguredUserAgent() {
        val agent = AtomicReference<String>()
        val server = HttpServer.create(InetSocketAddress(0), 0)
        server.createContext("/") { agent.set(it.requestHeaders.getFirst("User-Agent")); it.sendResponseHeaders(404, -1); it.close() }
        server.start()
        Glide.with(app).load("http://localhost:${server.address.port}/cover.png").submit()
        TestHost.waitFor { agent.get() != null }
        server.stop(0)
        assertTrue(agent.get() in RequestConfig.userAgents())
    }
}
