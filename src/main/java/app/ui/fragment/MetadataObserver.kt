/*
 * Keeps the queue list's playing-row highlight in step with the media session's metadata: on each
 * change it compares the session's media ID with the adapter's playing ID and, when they differ,
 * redraws only the previous and the new rows.
 */
package app.ui.fragment

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import androidx.lifecycle.Observer
import app.ui.songlist.QueueAdapter

class MetadataObserver(private val adapter: QueueAdapter) : Observer<Any> {

    override fun onChanged(it: Any?) {
        (it as MediaMetadataCompat?)?.apply {
            (if (containsKey(METADATA_KEY_TITLE)) getString(METADATA_KEY_TITLE) else "")?.run {
                val playingSongId =
                    if (containsKey((METADATA_KEY_MEDIA_ID))) getString(METADATA_KEY_MEDIA_ID) else "0"
                if (adapter.playingSongId != playingSongId) {
                    // The old row must be looked up before playingSongId is replaced below, or
                    // both lookups would return the new song's row.
                    val old = adapter.indexOfSongId(adapter.playingSongId)
                    val new = adapter.indexOfSongId(playingSongId)

                    adapter.playingSongId = playingSongId
                    // -1 (not in the list) has no row to redraw.
                    if (old >= 0) adapter.notifyItemChanged(old)
                    if (new >= 0) adapter.notifyItemChanged(new)
                }
            }
        }
    }
}
