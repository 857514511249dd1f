/*
 * Routes clicks on a song row. The download button asks the view model to download the song. Any
 * other view saves its id as the pending media id and queues every item in the adapter.
 */
package app.ui.songlist

import android.view.View
import core.music.app.main.preferences.AppPreferences
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.toSong

class SongClickListener(private val adapter: SongAdapter, private val song: ISong) : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_download -> adapter.viewModel.downloadSong(song)
            else -> {
                AppPreferences.getInstance().put("PREF_PENDING_MEDIA_ID", song.getSongId().toString())
                adapter.viewModel.addSongsToQueue(adapter.items.map { it.toSong() })
            }
        }
    }
}
