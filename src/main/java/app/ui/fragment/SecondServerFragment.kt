/*
 * Sends the query to the second server through the shared Volley queue. The response and error
 * listeners are built with the same SecondServerListener, which updates this page.
 */
package app.ui.fragment

import app.obvivio.config.RequestConfig
import app.obvivio.search.SecondErrorListener
import app.obvivio.search.SecondResponseListener
import app.obvivio.search.SecondServerRequest
import app.obvivio.search.SecondSongLoader
import app.obvivio.search.VolleySingleton
import com.android.volley.Request
import com.alrotro.app.obvivio.App

class SecondServerFragment : BaseSearchFragment() {

    override fun getScreenName(): String {
        return "SecondServerFragment"
    }

    override fun doSearch(query: String) {
        val provider = SecondSongLoader(query)
        val listener = SecondServerListener(this)
        val volleyQueue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        // Cancelling by this tag first drops a still-running earlier search, so its response is
        // not delivered over newer results.
        volleyQueue.cancelAll("SecondServerFragment")
        val url = App.getInstance().getSecondServerUrl() + provider.query
        val request = SecondServerRequest(
            provider,
            url,
            listener,
            Request.Method.GET,
            url,
            SecondResponseListener(provider, listener),
            SecondErrorListener(provider, listener)
        )
        request.retryPolicy = RequestConfig.retryPolicy()
        // The same tag that cancelAll matches on the next search.
        request.setTag("SecondServerFragment")
        volleyQueue.add(request)
    }

    override fun clearViewCache() {}
}
