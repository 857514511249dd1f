/*
 * Reacts to a Boolean readiness signal. It plays a media id saved in preferences, clears that id,
 * then prunes playback queue items absent from the current catalog.
 */
package app.media.browse

import androidx.lifecycle.Observer
import core.music.app.main.preferences.AppPreferences
import com.alrotro.app.obvivio.media.MusicService

class PendingMediaObserver<T>(private val service: MusicService) : Observer<T> {

    override fun onChanged(t: T) {
        // The observed value is cast to Boolean, so this observer fits only Boolean-valued
        // sources.
        val boolean = t as Boolean
        if (boolean) {
            val mediaId =
                    AppPreferences.getInstance().get("PREF_PENDING_MEDIA_ID", String::class.java)
            if (!mediaId.isBlank()) {
                service.getMediaController().transportControls.playFromMediaId(mediaId, null)
                // Resetting the stored id to empty keeps it from playing again on the next true
                // value.
                AppPreferences.getInstance().put("PREF_PENDING_MEDIA_ID", "")
            }
            MusicService.getPlayback(service).also { musicPlayback ->
                musicPlayback.queue?.also { old ->
                    val new = musicPlayback.catalog

                    // Drop queued items that are no longer part of the current media source
                    if (old.size != new.count()) {
                        var i = old.iterator()
                        while (i.hasNext()) {
                            val mediaMetadataCompat = i.next()
                            if (mediaMetadataCompat !in new) {
                                // The index is looked up before i.remove(), so it reflects the
                                // item's current position in the queue.
                                val index = old.indexOf(mediaMetadataCompat)
                                musicPlayback.queueNavigator?.onRemoveQueueItemAt(index)
                                i.remove()
                            }
                        }
                    }
                }
            }
        }
    }


}
