/*
 * Search screen backed by the fifth server: doSearch builds a GET request for the query and puts
 * it on the shared Volley queue, and FifthServerListener receives the outcome through the response
 * and error listeners.
 */
package app.ui.fragment

import app.obvivio.search.FifthErrorListener
import app.obvivio.search.FifthResponseListener
import app.obvivio.search.FifthServerRequest
import app.obvivio.search.FifthSongLoader
import app.obvivio.search.VolleySingleton
import app.obvivio.config.RequestConfig
import com.android.volley.Request
import com.alrotro.app.obvivio.App

class FifthServerFragment : BaseSearchFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return "FifthServerFragment"
    }

    override fun doSearch(query: String) {
        val provider = FifthSongLoader(query)
        val listener = FifthServerListener(this)
        val volleyQueue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        // Cancels earlier requests with this tag so an older query's results are not delivered
        // after a newer one, and the tag set below must match this string.
        volleyQueue.cancelAll("FifthServerFragment")
        // The loader's query string is appended straight onto the server URL.
        val url = App.getInstance().getFifthServerUrl() + provider.query
        val request = FifthServerRequest(
            provider,
            url,
            listener,
            Request.Method.GET,
            url,
            FifthResponseListener(provider, listener),
            FifthErrorListener(provider, listener)
        )
        request.retryPolicy = RequestConfig.retryPolicy()
        request.setTag("FifthServerFragment")
        val queue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        queue.add(request)
    }

    override fun clearViewCache() {}
}
