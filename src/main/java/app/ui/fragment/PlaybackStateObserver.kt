/*
 * Shows each playback state on the small and full controls at once. While buffering, spinners
 * replace both play buttons. In the playing state both buttons show pause icons, and in every
 * other state they show play icons.
 */
package app.ui.fragment

import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.binding.ViewIds
import com.alrotro.app.obvivio.R

class PlaybackStateObserver(private val fragment: NowPlayingFragment) : Observer<Any> {

    override fun onChanged(it: Any?) {
        (it as PlaybackStateCompat).apply {
            val isBuffering = state == PlaybackStateCompat.STATE_BUFFERING
            fragment.requireView().findViewById<ProgressBar>(ViewIds.loading_full).isVisible = isBuffering
            fragment.requireView().findViewById<ProgressBar>(ViewIds.loading_small).isVisible = isBuffering
            // isInvisible rather than isVisible keeps the button's space in the layout, so nothing
            // shifts while the spinner shows.
            fragment.requireView().findViewById<ImageButton>(ViewIds.btn_play_small).isInvisible = isBuffering
            fragment.requireView().findViewById<ImageButton>(ViewIds.btn_play_full).isInvisible = isBuffering
            val playing = state == PlaybackStateCompat.STATE_PLAYING
            if (playing) {
                fragment.requireView().findViewById<ImageButton>(ViewIds.btn_play_small)
                    .setImageResource(R.drawable.ic_btn_pause_small)
                fragment.requireView().findViewById<ImageButton>(ViewIds.btn_play_full)
                    .setImageResource(R.drawable.ic_btn_pause_full)
            } else {
                fragment.requireView().findViewById<ImageButton>(ViewIds.btn_play_small)
                    .setImageResource(R.drawable.ic_btn_play_small)
                fragment.requireView().findViewById<ImageButton>(ViewIds.btn_play_full)
                    .setImageResource(R.drawable.ic_btn_play_full)
            }
        }
    }
}
