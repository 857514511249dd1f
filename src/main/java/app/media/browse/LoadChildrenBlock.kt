package app.media.browse

import android.support.v4.media.MediaBrowserCompat
import android.text.TextUtils
import com.alrotro.app.obvivio.media.MusicService
import kotlin.jvm.internal.Lambda

class LoadChildrenBlock(
    private val service: MusicService,
    private val mediaId: String,
    private val continuation: b.r.f_2.i_2<List<MediaBrowserCompat.MediaItem>?>
) : Lambda<Any>(1),
    Function1<Any?, Any> {

    override fun invoke(p1: Any?) = (p1 as Boolean).let { result: Boolean ->
        if (result) {
            // An unknown mediaId yields null, not an empty list.
            continuation.b(
                MusicService.getBrowseTree(service).childrenByMediaId[mediaId]
                    ?.filter {
                        // Items with no description, or whose description gives an empty value
                        // from f(), are left out of the result.
                        it.description != null && !TextUtils.isEmpty(
                            it.description
                                .f()
                        )
                    }
                    ?.map {
                        MediaBrowserCompat.MediaItem(
                            it.description,
                            it.getLong("com.music.free.downloader.media.METADATA_KEY_UAMP_FLAGS").toInt()
                        )
                    }
            )
        } else {
            // On failure the session is sent a network-failure event before the continuation
            // receives null.
            service.getMediaSession()
                .a("com.music.free.downloader.media.session.NETWORK_FAILURE", null)
            continuation.b(null)
        }
    }
}
