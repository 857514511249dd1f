package com.alrotro.app.obvivio

import android.content.Intent
import android.net.Uri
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

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @After fun tearDown() = TestHost.reset()

    @Test fun launchReachesHomeWithCollapsedPlayer() {
        val base = TestHost.startServer()
        assertEquals("$base/status", (RuntimeEnvironment.getApplication() as App).getThirdBaseServerUrl())
        val activity = TestHost.launch().get()
        TestHost.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is HomeFragment }
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.panelState)
    }

    @Test fun removedAppExtrasOpenItsStorePageOnlyWhenRemoved() {
        val controller = TestHost.launch()
        controller.newIntent(Intent().putExtra("app_package", "org.example.game").putExtra("app_removed", "false"))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.newIntent(Intent().putExtra("app_removed", true))
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=org.example.game"), started.data)
    }
}
