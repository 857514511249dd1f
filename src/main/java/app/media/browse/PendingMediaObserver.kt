package app.media.browse

import app.binding.AppPreferences
import app.scope.t
import com.alrotro.app.obvivio.media.MusicService

class PendingMediaObserver<T>(private val service: MusicService) : t<T> {

    /**
     * The value is cast to Boolean, so any other T fails with a ClassCastException; nothing
     * happens when it is false.
     */
    override fun a(t: T) {
        val boolean = t as Boolean
        if (boolean) {
            val mediaId =
                    AppPreferences.get().getPreference("PREF_PENDING_MEDIA_ID", String::class.java)
            // The pending id is played at most once: it is cleared right after being handed to the
            // controller, so a blank id means none is pending.
            if (!mediaId.isBlank()) {
                service.getMediaController().d().a(mediaId, null)
                AppPreferences.get().setPreference("PREF_PENDING_MEDIA_ID", "")
            }
            MusicService.getPlayback(service).also { musicPlayback ->
                musicPlayback.queue?.also { old ->
                    val new = musicPlayback.catalog

                    // Drop queued items that are no longer part of the current media source
                    if (old.size != new.count()) {
                        // Removal goes through the iterator so the queue can shrink mid-loop
                        // without a ConcurrentModificationException.
                        var i = old.iterator()
                        while (i.hasNext()) {
                            val mediaMetadataCompat = i.next()
                            if (mediaMetadataCompat !in new) {
                                // The index is taken before removal, so the navigator sees the
                                // item's position in the queue as it still stands.
                                val index = old.indexOf(mediaMetadataCompat)
                                musicPlayback.queueNavigator?.a(index)
                                i.remove()
                            }
                        }
                    }
                }
            }
        }
    }


}
