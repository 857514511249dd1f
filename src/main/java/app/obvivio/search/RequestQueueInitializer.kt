/*
 * Builds and starts the Volley request queue; VolleySingleton passes it to lazy as the function
 * that returns a RequestQueue.
 */
package app.obvivio.search

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack

import java.io.File

class RequestQueueInitializer(private val context: Context) : () -> RequestQueue {
    override fun invoke(): RequestQueue {
        // The application context's cache directory holds the disk cache, in a volley subfolder.
        var appContext = context.applicationContext
        val network = BasicNetwork(HurlStack())
        var queue = RequestQueue(DiskBasedCache(File(appContext.cacheDir, "volley")), network)
        // Stops any running dispatchers, then starts the cache and network dispatchers
        queue.start()
        return queue
    }
}
