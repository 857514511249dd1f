package app.ui.fragment

import android.widget.ImageButton
import androidx.lifecycle.Observer
import com.alrotro.app.obvivio.R

/**
 * Type 0 shows the repeat-mode icon on btn_repeat, type 1 the shuffle-mode icon on btn_shuffle.
 */
class PlaybackObserver(private val type: Int, private val fragment: NowPlayingFragment) : Observer<Int> {

    /**
     * icon is a drawable resource id. requireView throws if the fragment has no view.
     */
    override fun onChanged(icon: Int) {
        val id = if (type == 0) R.id.btn_repeat else R.id.btn_shuffle
        fragment.requireView().findViewById<ImageButton>(id).setImageResource(icon)
    }
}
