package app.util

import android.content.res.Resources
import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * Helpers for screens drawn under the transparent status bar (see MainActivity).
 */
object ToolbarUtils {

    /**
     * Gives the toolbar a back arrow (its click is set by the screen) and moves it below the status bar.
     */
    fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        addStatusBarPadding(toolbar)
    }

    /**
     * Adds the status bar's height to the view's top padding.
     */
    fun addStatusBarPadding(view: View) {
        val system = Resources.getSystem()
        // Reads the platform's own status_bar_height from the system Resources, not the app's.
        val height = system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"))
        // Adds to the current top padding rather than setting it, so each call on the same view
        // adds the height again.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
