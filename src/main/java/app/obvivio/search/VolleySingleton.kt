/*
 * Keeps one shared instance, created with double-checked locking; only the first caller's context
 * is kept, and the queue is built on the first read of requestQueue.
 */
package app.obvivio.search

import android.content.Context

import com.android.volley.RequestQueue

class VolleySingleton constructor(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: VolleySingleton? = null

        fun getInstance(context: Context) =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: VolleySingleton(context).also { INSTANCE = it }
                }
    }

    val requestQueue: RequestQueue by lazy(RequestQueueInitializer(context))

}
