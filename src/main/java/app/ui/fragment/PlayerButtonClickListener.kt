/*
 * One click listener shared by the now-playing buttons: it dispatches on the view id and maps the
 * full and small variants of play, next and previous to one action each.
 */
package app.ui.fragment

import android.view.View
import com.alrotro.app.obvivio.R

class PlayerButtonClickListener(private val player: NowPlayingFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ids not listed here are ignored.
        when (v.id) {
            R.id.btn_queue -> {
                player.onQueueClicked()
            }
            // Play goes through the fragment's selectCurrentSong rather than the view model.
            R.id.btn_play_full, R.id.btn_play_small -> {
                player.selectCurrentSong()
            }
            R.id.btn_next_full, R.id.btn_next_small -> {
                player.mainActivityViewModel.skipToNext()
            }
            R.id.btn_prev_full, R.id.btn_prev_small -> {
                player.mainActivityViewModel.skipToPrevious()
            }
            R.id.btn_download -> {
                player.syncSongToMainActivity()
            }
            R.id.btn_shuffle -> {
                player.mainActivityViewModel.toggleShuffleMode()
            }
            R.id.btn_repeat -> {
                player.mainActivityViewModel.toggleRepeatMode()
            }
            R.id.btn_close -> {
                player.collapseSlidingPanel()
            }
        }
    }
}
