/*
 * Keeps the now-playing fragment's small and full player layouts in step with a sliding panel, and
 * loads or hides a banner ad as the panel settles. Both callbacks look up the fragment by the
 * "PlayerFragment" tag and do nothing to it when it is absent. While the panel is dragged, the two
 * containers cross-fade by the slide offset. On a state change, EXPANDED loads the banner and
 * COLLAPSED hides it.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AdManager
import app.ui.fragment.NowPlayingFragment
import com.alrotro.app.obvivio.MainActivity
import com.alrotro.app.obvivio.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlin.math.abs

class PlayerPanelSlideListener(private val activity: MainActivity) : SlidingUpPanelLayout.PanelSlideListener {
    override fun onPanelSlide(panel: View?, slideOffset: Float) {
        // The two alphas always sum to 1 for offsets from 0 to 1, since abs(slideOffset - 1) is 1
        // - slideOffset there. At 0.25 the small container is 0.75 opaque and the full one is
        // 0.25.
        val playerFragment = activity.supportFragmentManager.findFragmentByTag("PlayerFragment") as NowPlayingFragment?
        if (playerFragment != null) {
            (playerFragment.findCachedViewById(ViewIds.player_small_container) as ConstraintLayout).alpha = abs(slideOffset - 1)
            (playerFragment.findCachedViewById(ViewIds.player_full_container) as ConstraintLayout).alpha = slideOffset

            // The small container leaves the layout only at exactly 1.0, so any lower offset, even
            // 0.99, makes it visible again.
            if (slideOffset == 1.0f) {
                (playerFragment.findCachedViewById(ViewIds.player_small_container) as ConstraintLayout).visibility = View.GONE
            } else {
                (playerFragment.findCachedViewById(ViewIds.player_small_container) as ConstraintLayout).visibility = View.VISIBLE
            }
        }
    }

    override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
        val playerFragment = activity.supportFragmentManager.findFragmentByTag("PlayerFragment") as NowPlayingFragment?
        when (newState ?: return) {
            // A null new state returns early. States other than EXPANDED and COLLAPSED, such as
            // dragging, leave the banner as it is.
            SlidingUpPanelLayout.PanelState.EXPANDED -> playerFragment?.apply { AdManager.loadBanner(findCachedViewById(ViewIds.ad_container) as FrameLayout, getString(R.string.admob_banner_player)) }
            SlidingUpPanelLayout.PanelState.COLLAPSED -> playerFragment?.apply { AdManager.hideBanner(findCachedViewById(ViewIds.ad_container) as FrameLayout) }
            else -> return
        }
    }
}
