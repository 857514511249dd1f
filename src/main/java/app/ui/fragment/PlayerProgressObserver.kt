/*
 * Mirrors each playback position update into the duration label and seek bar of the now-playing
 * view.
 */
package app.ui.fragment

import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.Observer
import app.binding.ViewIds
import app.util.DurationFormatter

class PlayerProgressObserver(private val player: NowPlayingFragment) : Observer<Long> {

    override fun onChanged(pos: Long) {
        // toInt keeps only the low 32 bits, so positions beyond Int range wrap.
        player.requireView().findViewById<TextView>(ViewIds.tv_current_duration).text = DurationFormatter.formatDuration(pos.toInt())
        player.requireView().findViewById<AppCompatSeekBar>(ViewIds.skb_duration).progress = pos.toInt()
    }
}
