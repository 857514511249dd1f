/*
 * Answers a search-style children request once a Boolean flag arrives. It maps the music source's
 * search results for mediaId to MediaItems, with a null options bundle replaced by Bundle.EMPTY.
 */
package app.media.browse

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.alrotro.app.obvivio.media.MusicService

class LoadChildrenOptionsBlock(
    private val service: MusicService,
    private val mediaId: String,
    private val options: Bundle?,
    private val continuation: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
) : Function1<Any?, Any> {

    /**
     * Only a true flag sends a result; on false the continuation receives nothing here.
     */
    override fun invoke(p1: Any?) = (p1 as Boolean).let { result: Boolean ->
        if (result) {
            continuation.sendResult(
                MusicService.getMusicSource(service).search(mediaId, options ?: Bundle.EMPTY)
                    .map {
                        // Flags come from a Long metadata value truncated to Int.
                        MediaBrowserCompat.MediaItem(
                            it.description,
                            it.getLong("com.music.free.downloader.media.METADATA_KEY_UAMP_FLAGS").toInt()
                        )
                    }
            )
        }
    }
}
