package app.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alrotro.app.obvivio.R

/**
 * Opens a screen from home in main_fragment, on the back stack: 0 search, 1 downloaded, 2 device songs.
 */
class HomeClickListener(private val type: Int, private val activity: FragmentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any type other than 0 or 1 opens the device songs.
        val fragment = when (type) {
            0 -> SearchFragment()
            1 -> DownloadedFragment()
            else -> SongsFragment()
        }
        // Being on the back stack, Back returns to home.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.main_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }
}
