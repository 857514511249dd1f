/*
 * Robolectric tests of the player: the mini and full controls, the seek bar and position label,
 * the sliding panel, and the queue sheet. play launches the app and gives each of three online
 * URLs a 30 s duration in the media player shadow. It then stores the id of the song to start
 * from, queues the songs through the main view model, and waits on the app's
 * MediaSessionConnection until that song plays. Checks poll both the session's state and metadata
 * and the player views, because clicks reach the service and come back to the UI only as the main
 * looper runs. The PlayerFragment is found by tag, and its views by id, on each call.
 */
package app.ui.fragment

import android.content.ComponentName
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.factory.ViewModelFactory
import app.media.browse.session.MediaSessionConnection
import app.ui.songlist.QueueAdapter
import com.alrotro.app.obvivio.MainActivity
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.TestHost
import com.alrotro.app.obvivio.TestHost.waitFor
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.media.MusicService
import com.alrotro.app.obvivio.model.Song
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED
import core.music.app.main.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Both are set by play, which every test calls first.
     */
    private lateinit var activity: MainActivity
    private lateinit var connection: MediaSessionConnection

    @After fun tearDown() = TestHost.reset()

    /** Launches the app with three 30-second songs queued and the one of [row] playing. */
    private fun play(row: Int) {
        activity = TestHost.launch().get()
        // Ids 1 to 3, each 30000 ms long; the song of row r has id r + 1.
        val songs = (1..3).map { Song(it, "Title $it", "Artist $it", "", "http://localhost/audio/$it.mp3", "", 30000) }
        // Gives the media player shadow a 30000 ms duration for each online URL, matching the
        // songs' own durations.
        songs.forEach { TestHost.mediaInfoFor(it.onlinePath, 30000) }
        // Set before the queue is added. For example, play(1) stores "2", so Title 2 is the song
        // awaited below.
        AppPreferences.getInstance().put("PREF_PENDING_MEDIA_ID", "${row + 1}")
        ViewModelFactory.mainActivityViewModel(activity).addSongsToQueue(songs)
        connection = MediaSessionConnection.getInstance(activity, ComponentName(activity, MusicService::class.java))
        awaitPlaying("Title ${row + 1}")
    }

    /**
     * Null until the session has published a state.
     */
    private fun state() = connection.playbackState.value?.state
    /**
     * Needs both a playing state and the expected title, so a state left over from the previous
     * song does not end the wait.
     */
    private fun awaitPlaying(title: String) =
        waitFor { state() == STATE_PLAYING && connection.metadata.value?.getString(METADATA_KEY_TITLE) == title }
    /**
     * The !! fails the test if no PlayerFragment is attached.
     */
    private fun player() = activity.supportFragmentManager.findFragmentByTag("PlayerFragment")!!.requireView()
    private fun click(id: Int) = player().findViewById<View>(id).performClick()
    private fun text(id: Int) = player().findViewById<TextView>(id).text.toString()
    /**
     * Compares the resource id the shadow records for the drawable, not its pixels.
     */
    private fun icon(id: Int) = shadowOf(player().findViewById<ImageButton>(id).drawable).createdFromResId

    @Test fun miniAndFullPlayerControlPlaybackAndThePanel() {
        play(0)
        waitFor { text(R.id.tv_title_small) == "Title 1" }
        assertEquals("Title 1", text(R.id.tv_song_title_full))
        // 30000 ms shown as minutes and seconds.
        assertEquals("0:30", text(R.id.tv_total_duration))
        // A pause from the mini player must also switch the full player's icon, and the next step
        // checks the reverse, so both views stay in step.
        click(R.id.btn_play_small)
        waitFor { state() == STATE_PAUSED && icon(R.id.btn_play_full) == R.drawable.ic_btn_play_full }
        click(R.id.btn_play_full)
        waitFor { state() == STATE_PLAYING && icon(R.id.btn_play_small) == R.drawable.ic_btn_pause_small }
        // Next from the mini player and previous from the full one each change the playing song.
        click(R.id.btn_next_small)
        awaitPlaying("Title 2")
        click(R.id.btn_prev_full)
        awaitPlaying("Title 1")
        // One click each moves shuffle and repeat to their all modes.
        click(R.id.btn_shuffle)
        click(R.id.btn_repeat)
        waitFor { icon(R.id.btn_shuffle) == R.drawable.ic_btn_shuffle_all && icon(R.id.btn_repeat) == R.drawable.ic_btn_repeat_all }
        // A drag of the seek bar seeks the song (to 20 s), and the position label follows.
        val seekBar = player().findViewById<SeekBar>(R.id.skb_duration)
        // The bar's range is the song's duration in ms.
        assertEquals(30000, seekBar.max)
        // Calls the listener as a drag would, with fromUser set to true.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 20000, true)
        // Waits until the session reports the new position.
        waitFor { connection.playbackState.value!!.position >= 20000 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the player polls the position every 100 ms
        assertEquals("0:20", text(R.id.tv_current_duration))
        // A tap on the mini player opens the panel; Back and the close button collapse it.
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        // Robolectric draws no frames, and a frame (computeScroll) is what moves the panel: the loop draws them.
        fun settle(state: SlidingUpPanelLayout.PanelState) =
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); panel.computeScroll(); panel.panelState == state }
        // Both ways of closing run in turn, each starting from a collapsed panel.
        for (close in listOf({ activity.onBackPressed() }, { click(R.id.btn_close) })) {
            player().findViewById<View>(R.id.player_small_container).performClick()
            settle(EXPANDED)
            close()
            settle(COLLAPSED)
        }
    }

    @Test fun queueSheetHighlightsPlaysFromARowRemovesAndCloses() {
        // Row 1 is Title 2, so the middle row starts as the current song.
        play(1)
        click(R.id.btn_queue)
        val fragments = activity.supportFragmentManager
        // Waits until the sheet's view exists before its list is read.
        waitFor { fragments.findFragmentByTag("QueueFragment")?.view != null }
        val list = fragments.findFragmentByTag("QueueFragment")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The cast fails if the row has no view holder yet, so rows are read only after the waits
        // below.
        fun row(i: Int) = (list.findViewHolderForAdapterPosition(i) as QueueAdapter.QueueViewHolder).binding
        fun titles() = (0 until list.adapter!!.itemCount).map { row(it).tvTitle.text.toString() }
        // Waits for three items and three child views, so all rows are bound.
        waitFor { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        assertEquals(listOf("Title 1", "Title 2", "Title 3"), titles())
        val highlight = ContextCompat.getColor(activity, R.color.colorPrimary)
        // Only the current song's title takes the highlight colour.
        assertEquals(listOf(false, true, false), (0..2).map { row(it).tvTitle.currentTextColor == highlight })
        // The current song's row hides its remove button.
        assertEquals(View.INVISIBLE, row(1).btnRemove.visibility)
        // A tap on a row plays from that song; the highlight moves with it.
        row(2).root.performClick()
        awaitPlaying("Title 3")
        // The highlight must leave row 1 as it reaches row 2.
        waitFor { row(2).tvTitle.currentTextColor == highlight && row(1).tvTitle.currentTextColor != highlight }
        // Removes Title 1, which is not playing.
        row(0).btnRemove.performClick()
        waitFor { list.childCount == 2 && titles() == listOf("Title 2", "Title 3") }
        // The removal must also reach the database: the queue playlist, whose id is in
        // PREF_QUEUE_ID, keeps exactly songs 2 and 3.
        val queueId = AppPreferences.getInstance().get("PREF_QUEUE_ID", Long::class.java)
        AppDatabase.getDatabase(activity).openHelper.readableDatabase
            .query("SELECT songId FROM playlist_detail WHERE playlistId = ?", arrayOf(queueId)).use {
                assertEquals(2, it.count)
                while (it.moveToNext()) assertEquals(true, it.getInt(0) in listOf(2, 3))
            }
        val toolbar = fragments.findFragmentByTag("QueueFragment")!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitFor { fragments.findFragmentByTag("QueueFragment") == null }
    }
}
