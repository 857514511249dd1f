/*
 * Room's LiveData of the Queue playlist feeds catalogObserver, which rebuilds Playback.catalog,
 * sets ready and runs browse requests that waited. A play request copies the catalog into
 * Playback.queue, reorder orders it by shuffle mode, and playAt prepares one item asynchronously.
 * next picks the following index by direction and repeat mode, and publish reports each state with
 * the current queue index. The last published state gates commands: play acts only when paused,
 * pause only when playing, and seek only in either of those states.
 */
package com.alrotro.app.obvivio.media

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_ALL
import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_NONE
import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_ONE
import android.support.v4.media.session.PlaybackStateCompat.SHUFFLE_MODE_ALL
import android.support.v4.media.session.PlaybackStateCompat.SHUFFLE_MODE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.media.MediaBrowserServiceCompat
import app.media.browse.LoadChildrenBlock
import app.media.browse.LoadChildrenOptionsBlock
import app.media.browse.PendingMediaObserver
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.model.PlaylistDetailSongs
import com.alrotro.app.obvivio.model.Song
import core.music.app.main.preferences.AppPreferences
import java.io.IOException

/**
 * Plays the database Queue playlist with MediaPlayer behind a MediaSessionCompat, and serves that playlist to media
 * browsers (the app's MediaSessionConnection, a car, a watch) to list and search. A tap on a song list stores the
 * tapped id (PREF_PENDING_MEDIA_ID) and writes the list as the Queue; PendingMediaObserver then plays it.
 */
class MusicService : MediaBrowserServiceCompat() {
    private lateinit var session: MediaSessionCompat
    private lateinit var controller: MediaControllerCompat
    private lateinit var queueSongs: LiveData<List<PlaylistDetailSongs>>
    private val player = MediaPlayer()
    private val playback = Playback()
    private val ready = MutableLiveData<Boolean>()
    private val pendingMediaObserver = PendingMediaObserver<Boolean>(this)
    /**
     * Browse and search answers requested before the first catalog arrived; each runs once with
     * true.
     */
    private val waiting = mutableListOf<(Any?) -> Any>()
    private val items = HashMap<Song, MediaMetadataCompat>()
    /**
     * The last published playback state; the play, pause and seek handlers read it.
     */
    private var state = STATE_NONE
    private var shuffleMode = SHUFFLE_MODE_NONE
    private var repeatMode = REPEAT_MODE_NONE

    /** The Queue playlist as media items (catalog), and the player's order of it (queue, playing at current). */
    inner class Playback {
        var catalog: List<MediaMetadataCompat> = emptyList()
        var queue: MutableList<MediaMetadataCompat>? = null
        var current = 0
        val queueNavigator get() = callback
        /**
         * A flat tree: the root holds the whole catalog, and no other id has an entry.
         */
        val childrenByMediaId get() = mapOf(ROOT to catalog)

        /**
         * Case-insensitive substring match on title or artist, where a missing field counts as
         * empty, so an empty query matches every item; extras are ignored.
         */
        fun search(query: String, extras: Bundle) = catalog.filter { item ->
            listOf(METADATA_KEY_TITLE, METADATA_KEY_ARTIST).any { item.getString(it).orEmpty().contains(query, true) }
        }
    }

    private val catalogObserver = Observer<List<PlaylistDetailSongs>> { details ->
        val songs = details.mapNotNull { it.songs.firstOrNull() }
        // Cached items of songs no longer in the Queue are evicted.
        items.keys.retainAll(songs.toSet())
        // The same song keeps its item, so PendingMediaObserver finds it in the new catalog.
        playback.catalog = songs.map { items.getOrPut(it) { itemOf(it) } }
        // ready only ever becomes true, so from now on whenReady answers at once.
        ready.value = true
        // The list is copied and cleared before the blocks run, so it may change while they run.
        waiting.toList().also { waiting.clear() }.forEach { it(true) }
        publishQueue()
        notifyChildrenChanged(ROOT)
    }

    private val callback = object : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            val index = playback.catalog.indexOfFirst { it.description.mediaId == mediaId }
            // A tapped song can be asked for before its list reaches the catalog (an older state of the Queue
            // playlist was read meanwhile): it stays pending for the next catalog.
            if (index < 0) return AppPreferences.getInstance().put("PREF_PENDING_MEDIA_ID", mediaId)
            // Each play request starts a fresh queue of the whole catalog at the tapped item.
            // Example: catalog [A, B, C] and tap B. With shuffle on the order is B, then A and C
            // at random, current 0; with shuffle off it is A, B, C, current 1.
            playback.queue = playback.catalog.toMutableList()
            playback.current = index
            reorder()
            playAt(playback.current)
        }

        override fun onPlay() {
            if (state == STATE_PAUSED) {
                player.start()
                publish(STATE_PLAYING)
            }
        }

        override fun onPause() {
            if (state == STATE_PLAYING) {
                player.pause()
                publish(STATE_PAUSED)
            }
        }

        // At either end, unless repeat all wraps, next returns null and the skip is ignored.
        override fun onSkipToNext() { next(1)?.let { playAt(it) } }
        override fun onSkipToPrevious() { next(-1)?.let { playAt(it) } }
        // Queue item ids are the indexes publishQueue assigned; playAt ignores an id outside the
        // queue.
        override fun onSkipToQueueItem(id: Long) = playAt(id.toInt())

        override fun onSeekTo(pos: Long) {
            if (state == STATE_PLAYING || state == STATE_PAUSED) {
                player.seekTo(pos.toInt())
                // The position is passed explicitly because MediaPlayer.seekTo completes
                // asynchronously, so currentPosition may still show the old place.
                publish(state, pos)
            }
        }

        override fun onSetShuffleMode(mode: Int) {
            shuffleMode = mode
            session.setShuffleMode(mode)
            // Rebuilds the queue around the playing item; turning shuffle off restores catalog
            // order with the same item current.
            reorder()
        }

        override fun onSetRepeatMode(mode: Int) {
            repeatMode = mode
            session.setRepeatMode(mode)
        }

        /** Called before the item leaves the queue: the playing position follows it. */
        override fun onRemoveQueueItemAt(index: Int) {
            // Example: with current 3, removing index 1 gives current 2, while removing index 5
            // leaves it at 3.
            if (index <= playback.current) playback.current--
        }
    }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "MusicService").apply {
            setCallback(callback)
            isActive = true
        }
        sessionToken = session.sessionToken
        controller = MediaControllerCompat(this, session)
        // When a track ends, next(1, true) replays it under repeat one and wraps past the end
        // under repeat all. Otherwise, after the last track, it publishes STATE_STOPPED.
        player.setOnCompletionListener { next(1, true)?.let { playAt(it) } ?: publish(STATE_STOPPED) }
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        player.setOnErrorListener { _, _, _ ->
            publish(STATE_ERROR)
            true
        }
        val queueId = AppPreferences.getInstance().get("PREF_QUEUE_ID", Long::class.java)
        // An unset queue id reads as 0 and falls back to playlist id 1.
        queueSongs = AppDatabase.getDatabase(this).playlistDao().getPlaylistDetailSongs(queueId.takeIf { it > 0 } ?: 1)
        // observeForever has no lifecycle owner, so onDestroy removes both observers before
        // releasing the player and session.
        queueSongs.observeForever(catalogObserver)
        ready.observeForever(pendingMediaObserver)
    }

    override fun onDestroy() {
        ready.removeObserver(pendingMediaObserver)
        queueSongs.removeObserver(catalogObserver)
        player.release()
        session.release()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot(ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<List<MediaItem>?>) =
        whenReady(result, LoadChildrenBlock(this, parentId, result))

    override fun onSearch(query: String, extras: Bundle?, result: Result<List<MediaItem>>) =
        whenReady(result, LoadChildrenOptionsBlock(this, query, extras, result))

    fun getMediaSession() = session

    fun getMediaController() = controller

    /** Answers at once once the Queue playlist has loaded; until then the result waits for it. */
    private fun whenReady(result: Result<*>, block: (Any?) -> Any) {
        if (ready.value != null) {
            block(ready.value)
        } else {
            // The library requires detach() or a result before onLoadChildren or onSearch returns;
            // detach lets the catalog observer answer later.
            result.detach()
            waiting += block
        }
    }

    private fun itemOf(song: Song) = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.getSongId().toString())
        .putString(METADATA_KEY_TITLE, song.getSongTitle())
        .putString(METADATA_KEY_ARTIST, song.getSongArtist())
        .putLong(METADATA_KEY_DURATION, song.getSongDuration().toLong())
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, song.getSongThumbUrl())
        // A downloaded song plays its file, any other streams from its online URL.
        .putString(METADATA_KEY_MEDIA_URI, song.getSongOfflineUrl().ifEmpty { song.getSongOnlineUrl() })
        .putLong(FLAGS, MediaItem.FLAG_PLAYABLE.toLong())
        .build()

    /** Shuffle plays the current item first and the rest in random order; no shuffle plays them in catalog order. */
    private fun reorder() {
        // There is no queue before the first play request, so a shuffle change then only stores
        // the mode.
        val queue = playback.queue ?: return
        val playing = queue.getOrNull(playback.current)
        // Example: queue [A, B, C, D] playing C (current 2). With shuffle on, C comes first, then
        // A, B, D shuffled, current 0. With shuffle off, the catalog items in the queue keep
        // catalog order, and current becomes C's index. With nothing playing, current becomes -1.
        val order = if (shuffleMode == SHUFFLE_MODE_ALL) listOfNotNull(playing) + queue.filter { it !== playing }.shuffled()
            else playback.catalog.filter { it in queue }
        playback.queue = order.toMutableList()
        playback.current = order.indexOf(playing)
        publishQueue()
    }

    /** The index to play after a skip by delta, or after the current item ended; null when the queue is over. */
    private fun next(delta: Int, ended: Boolean = false): Int? {
        val size = playback.queue?.size ?: return null
        val index = playback.current + if (ended && repeatMode == REPEAT_MODE_ONE) 0 else delta
        // Example with 4 items: next from 3 gives 4, which repeat all wraps to 0 (4 mod 4) and
        // which is otherwise null; previous from 0 gives -1, wrapped to 3. A track ending under
        // repeat one adds 0.
        return if (index in 0 until size) index else if (repeatMode == REPEAT_MODE_ALL && size > 0) index.mod(size) else null
    }

    private fun playAt(index: Int) {
        // An index outside the queue leaves the player untouched.
        val item = playback.queue?.getOrNull(index) ?: return
        playback.current = index
        // Metadata is sent before preparing, so controllers show the item while it buffers.
        session.setMetadata(item)
        // reset returns MediaPlayer to the idle state that setDataSource requires and drops any
        // earlier preparation.
        player.reset()
        player.setOnPreparedListener {
            it.start()
            // The stream's own length wins: a song may come without one.
            if (it.duration > 0) session.setMetadata(MediaMetadataCompat.Builder(item).putLong(METADATA_KEY_DURATION, it.duration.toLong()).build())
            publish(STATE_PLAYING)
        }
        try {
            player.setDataSource(item.getString(METADATA_KEY_MEDIA_URI))
            player.prepareAsync()
            publish(STATE_BUFFERING)
        } catch (e: IOException) {
            publish(STATE_ERROR)
        }
    }

    /**
     * By default the position is read from the player only when playing or paused, and is 0
     * otherwise; the reported speed is 1 in every state.
     */
    private fun publish(newState: Int, position: Long = if (newState == STATE_PLAYING || newState == STATE_PAUSED) player.currentPosition.toLong() else 0L) {
        state = newState
        session.setPlaybackState(PlaybackStateCompat.Builder().setActions(ACTIONS).setActiveQueueItemId(playback.current.toLong())
            .setState(state, position, 1f).build())
    }

    /**
     * Item ids are list indexes, so they change whenever the queue is rebuilt; a null queue clears
     * the session's queue.
     */
    private fun publishQueue() =
        session.setQueue(playback.queue?.mapIndexed { i, item -> MediaSessionCompat.QueueItem(item.description, i.toLong()) })

    companion object {
        private const val ROOT = "/"
        private const val FLAGS = "com.music.free.downloader.media.METADATA_KEY_UAMP_FLAGS"
        private const val ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or PlaybackStateCompat.ACTION_SET_REPEAT_MODE

        // The accessors LoadChildrenBlock, LoadChildrenOptionsBlock and PendingMediaObserver call.
        @JvmStatic fun getBrowseTree(service: MusicService) = service.playback
        @JvmStatic fun getMusicSource(service: MusicService) = service.playback
        @JvmStatic fun getPlayback(service: MusicService) = service.playback
    }
}
