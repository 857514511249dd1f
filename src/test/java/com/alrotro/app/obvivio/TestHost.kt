package com.alrotro.app.obvivio

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import com.alrotro.app.obvivio.media.MusicService
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StandInServer
import java.lang.reflect.Modifier

/**
 * The host's part of the app under Robolectric (what the OS and the stand-in servers do on a device), shared by the
 * tests and the launcher.
 */
object TestHost {
    private var server: StandInServer? = null

    /** Starts the stand-in server once and points the native-lib setting at it. */
    fun startServer(): String {
        val running = server ?: StandInServer.start(0).also { server = it }
        System.setProperty("obvivio.server", running.baseUrl())
        return running.baseUrl()
    }

    /** Forgets the app's singletons, which outlive one test's Application in the shared sandbox. */
    fun reset() {
        for (name in listOf("com.alrotro.app.obvivio.database.AppDatabase", "app.obvivio.search.VolleySingleton",
                "app.media.browse.session.MediaSessionConnection", "core.music.app.main.preferences.AppPreferences")) {
            val type = Class.forName(name)
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) && field.type == type) {
                    field.isAccessible = true
                    field.set(null, null)
                }
            }
        }
    }

    private fun app(): Application = RuntimeEnvironment.getApplication()

    /** Binds MediaBrowserCompat's connect intent to MusicService, as the OS would. */
    fun bindMusicService() {
        val component = ComponentName(app(), MusicService::class.java)
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component)
        val binder = Robolectric.buildService(MusicService::class.java, intent).create().get().onBind(intent)
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder)
    }

    fun grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Tells Robolectric's media player what a data source holds (the device's decoder part). */
    fun mediaInfoFor(source: String, durationMs: Int = 180000) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), ShadowMediaPlayer.MediaInfo(durationMs, 0))
    }

    /** Starts the app as a user would: server, service binding and storage permission, then MainActivity. */
    fun launch(): ActivityController<MainActivity> {
        startServer()
        bindMusicService()
        grantStorage()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper until [condition] holds; background threads (Room, Volley, downloads) run meanwhile. */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }
}
