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

    /**
     * Binds MediaBrowserCompat's connect intent to MusicService, as the OS would. Robolectric's media session service
     * answers nothing, so a small in-process one stands in for it first: a controller's commands reach the session's
     * callback (play -> onPlay, sendCustomAction -> onCustomAction ...), and the session's metadata reaches the
     * controller of the app's MediaSessionConnection (Robolectric's MediaController keeps metadata in its shadow).
     */
    fun bindMusicService() {
        fun <T> fake(type: Class<T>, answer: (java.lang.reflect.Method, Array<Any?>) -> Any?): T {
            val binder = android.os.Binder()
            return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
                val a = args ?: arrayOf()
                when (m.name) {
                    "asBinder" -> binder
                    "equals" -> proxy === a[0]
                    "hashCode" -> binder.hashCode()
                    "toString" -> type.simpleName
                    else -> answer(m, a) ?: if (m.returnType.isPrimitive && m.returnType != Void.TYPE)
                        java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(m.returnType, 1), 0) else null
                }
            })
        }
        fun session(callback: android.media.session.ISessionCallback): android.media.session.ISession {
            val controller = fake(android.media.session.ISessionController::class.java) { m, a ->
                val name = if (m.name == "skipToQueueItem") "onSkipToTrack" else "on" + m.name.removePrefix("send").replaceFirstChar { it.uppercase() }
                android.media.session.ISessionCallback::class.java.methods.firstOrNull { it.name == name && it.parameterCount == a.size + 2 }
                    ?.invoke(callback, a[0], android.os.Process.myPid(), android.os.Process.myUid(), *a.copyOfRange(1, a.size))
            }
            return fake(android.media.session.ISession::class.java) { m, a ->
                when (m.name) {
                    "getController" -> controller
                    "getBinderForSetQueue" -> android.os.Binder()
                    "setMetadata" -> org.robolectric.util.ReflectionHelpers.getStaticField<Any?>(
                        app.media.browse.session.MediaSessionConnection::class.java, "instance")
                        ?.let { org.robolectric.util.ReflectionHelpers.getField<android.support.v4.media.session.MediaControllerCompat?>(it, "mediaController") }
                        ?.let { shadowOf(it.mediaController as android.media.session.MediaController).executeOnMetadataChanged(a[0] as android.media.MediaMetadata?) }
                    else -> null
                }
            }
        }
        // The service's context is the application's, whose MediaSessionManager Robolectric gives a do-nothing service.
        org.robolectric.util.ReflectionHelpers.setField(app().getSystemService(android.content.Context.MEDIA_SESSION_SERVICE), "mService",
            fake(android.media.session.ISessionManager::class.java) { m, a ->
                if (m.name == "createSession") session(a[1] as android.media.session.ISessionCallback) else null
            })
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
