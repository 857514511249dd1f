/*
 * Completes a pending browse request once a Boolean readiness flag arrives. On true, it sends the
 * children stored under mediaId in the service's browse tree. On false, it posts a network-failure
 * session event and sends null.
 */
package app.media.browse

import android.support.v4.media.MediaBrowserCompat
import android.text.TextUtils
import androidx.media.MediaBrowserServiceCompat
import com.alrotro.app.obvivio.media.MusicService

class LoadChildrenBlock(
    private val service: MusicService,
    private val mediaId: String,
    private val continuation: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>?>
) : Function1<Any?, Any> {

    /**
     * The argument is cast to Boolean, so any other type throws ClassCastException before either
     * branch runs.
     */
    override fun invoke(p1: Any?) = (p1 as Boolean).let { result: Boolean ->
        if (result) {
            // If the browse tree has no entry for mediaId, the ?. chain yields null and null is
            // sent.
            continuation.sendResult(
                MusicService.getBrowseTree(service).childrenByMediaId[mediaId]
                    ?.filter {
                        // Items with no description, or whose description has an empty media id,
                        // are left out of the result.
                        it.description != null && !TextUtils.isEmpty(
                            it.description
                                .mediaId
                        )
                    }
                    ?.map {
                        // Each kept item becomes a MediaItem whose flags are a Long metadata value
                        // truncated to Int.
                        MediaBrowserCompat.MediaItem(
                            it.description,
                            it.getLong("com.music.free.downloader.media.METADATA_KEY_UAMP_FLAGS").toInt()
                        )
                    }
            )
        } else {
            // Clients learn of the failure through the session event before the result resolves to
            // null.
            service.getMediaSession()
                .sendSessionEvent("com.music.free.downloader.media.session.NETWORK_FAILURE", null)
            continuation.sendResult(null)
        }
    }
}
