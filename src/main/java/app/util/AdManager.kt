package app.util

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import java.util.Collections
import java.util.WeakHashMap

/**
 * The app's one ads helper: banners in the home and player ad containers, and the interstitial
 * shown after a download.
 */
object AdManager {
    // Weak, so the banners of a finished activity are not kept alive here.
    private val banners: MutableSet<AdView> = Collections.newSetFromMap(WeakHashMap())

    fun loadBanner(container: FrameLayout, adUnitId: String) {
        // A container that already holds a child gets no second banner, so a repeated call only
        // shows it again.
        if (container.childCount == 0) {
            val banner = AdView(container.context)
            banner.setAdUnitId(adUnitId)
            container.addView(banner)
            banners.add(banner)
        }
        // Also undoes an earlier hideBanner.
        container.visibility = View.VISIBLE
    }

    fun hideBanner(container: FrameLayout) {
        container.visibility = View.GONE
    }

    fun resume() {
        // Only banners still alive are resumed; collected ones have already left the weak set.
        banners.forEach { it.resume() }
    }

    fun showAd() {
        InterstitialAd().show()
    }
}
