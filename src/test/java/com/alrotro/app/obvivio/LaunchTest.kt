/*
 * Robolectric tests of app start: the status address derived from the server setting, the
 * collapsed player on reaching home, and the intent extras that open a store page for a removed
 * app. They also check where banner ads show. Each test launches through TestHost and polls until
 * HomeFragment fills the main container or the panel settles.
 */
package com.alrotro.app.obvivio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.fragment.HomeFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @After fun tearDown() = TestHost.reset()

    @Test fun launchReachesHomeWithCollapsedPlayer() {
        val base = TestHost.startServer()
        // Once startServer has set the server setting, the App's third base address is that server
        // with /status appended.
        assertEquals("$base/status", (RuntimeEnvironment.getApplication() as App).getThirdBaseServerUrl())
        val activity = TestHost.launch().get()
        TestHost.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is HomeFragment }
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.panelState)
    }

    @Test fun removedAppExtrasOpenItsStorePageOnlyWhenRemoved() {
        val controller = TestHost.launch()
        // With app_removed given as the string "false", no activity is started.
        controller.newIntent(Intent().putExtra("app_package", "org.example.game").putExtra("app_removed", "false"))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // This intent carries only app_removed as true, yet the expected page names the package
        // from the earlier intent, so the app keeps it between intents.
        controller.newIntent(Intent().putExtra("app_removed", true))
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=org.example.game"), started.data)
    }

    @Test fun bannersShowOnHomeAndInTheExpandedPlayerOnly() {
        val activity = TestHost.launch().get()
        TestHost.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is HomeFragment }
        // Home's banner is a single TextView reading Ad.
        assertEquals("Ad", (activity.findViewById<FrameLayout>(R.id.ad_container).getChildAt(0) as TextView).text)
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        val playerAds = activity.supportFragmentManager.findFragmentByTag("PlayerFragment")!!.requireView()
            .findViewById<FrameLayout>(R.id.ad_container)
        // The player's banner is visible when the panel is expanded and gone when it is collapsed.
        for ((state, visibility) in listOf(SlidingUpPanelLayout.PanelState.EXPANDED to View.VISIBLE,
                SlidingUpPanelLayout.PanelState.COLLAPSED to View.GONE)) {
            panel.panelState = state
            // Robolectric draws no frames; computeScroll is what a frame does to move the panel.
            TestHost.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); panel.computeScroll(); panel.panelState == state }
            assertEquals(visibility, playerAds.visibility)
        }
        // After both states the container still holds one child, so the banner is not added again.
        assertEquals(1, playerAds.childCount)
    }
}
