package app.ui.fragment

import android.widget.TextView
import androidx.lifecycle.Observer
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.model.Song

/**
 * Shows a list's size on its home card: 0 the downloaded songs, 1 the device's music.
 */
class HomeObserver(private val type: Int, private val fragment: HomeFragment) : Observer<List<Song>> {

    override fun onChanged(value: List<Song>?) {
        val id = if (type == 0) R.id.tv_downloaded_count else R.id.tv_songs_count
        // A null list counts as 0, and the count both picks the plural form and fills in the
        // number. Nothing is shown while the fragment has no view.
        fragment.view?.findViewById<TextView>(id)?.text =
            fragment.resources.getQuantityString(R.plurals.song_count, value?.size ?: 0, value?.size ?: 0)
    }
}
