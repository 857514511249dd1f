/*
 * Routes clicks on an offline row. The delete button opens the adapter's confirmation dialog. Any
 * other view stores the song's id as the pending media id and queues the adapter's list.
 */
package app.ui.songlist

import android.view.View
import core.music.app.main.preferences.AppPreferences
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.toSong

class OfflineSongClickListener(private val adapter: OfflineSongAdapter, private val song: ISong) : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_delete -> adapter.showDeleteConfirmDialog(view.context, song, adapter.viewModel)
            else -> {
                AppPreferences.getInstance().put("PREF_PENDING_MEDIA_ID", song.getSongId().toString())
                // Every item in the adapter is queued, not only this song, which is singled out
                // only by the stored id.
                adapter.viewModel.addSongsToQueue(adapter.items.map { it.toSong() })
            }
        }
    }
}
