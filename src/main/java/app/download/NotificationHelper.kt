package app.download

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alrotro.app.obvivio.App

/**
 * The notification manager the download notices are posted to, and the main-thread handler that
 * posts the final notice late.
 */
object NotificationHelper {
    /**
     * The manager is fetched from the system on each read and not held.
     */
    val notificationManager: NotificationManager
        get() = App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    val handler = Handler(Looper.getMainLooper())
}
