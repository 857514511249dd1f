/*
 * Routes clicks on a queue row. The delete button removes the song from the queue through the view
 * model, with no confirmation. Any other view stores the song id as pending and queues the
 * adapter's full list.
 */
package app.ui.songlist

import android.view.View
import core.music.app.main.preferences.AppPreferences
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.toSong

class QueueClickListener(private val adapter: QueueAdapter, private val song: ISong) : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_delete -> adapter.viewModel.removeSongFromQueue(song)
            else -> {
                AppPreferences.getInstance().put("PREF_PENDING_MEDIA_ID", song.getSongId().toString())
                adapter.viewModel.addSongsToQueue(adapter.items.map { it.toSong() })
            }
        }
    }
}
