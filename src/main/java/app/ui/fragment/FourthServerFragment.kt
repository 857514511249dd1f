/*
 * Search screen backed by the fourth server: doSearch builds a GET request for the query and puts
 * it on the shared Volley queue, and FourthServerListener receives the outcome through the
 * response and error listeners.
 */
package app.ui.fragment

import app.obvivio.search.FourthErrorListener
import app.obvivio.search.FourthResponseListener
import app.obvivio.search.FourthServerRequest
import app.obvivio.search.FourthSongLoader
import app.obvivio.search.VolleySingleton
import app.obvivio.config.RequestConfig
import com.android.volley.Request
import com.alrotro.app.obvivio.App

class FourthServerFragment : BaseSearchFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return "FourthServerFragment"
    }

    override fun doSearch(query: String) {
        val provider = FourthSongLoader(query)
        val listener = FourthServerListener(this)
        val volleyQueue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        // Cancels earlier requests with this tag so an older query's results are not delivered
        // after a newer one, and the tag set below must match this string.
        volleyQueue.cancelAll("FourthServerFragment")
        // The loader's query string is appended straight onto the server URL.
        val url = App.getInstance().getFourthServerUrl() + provider.query
        val request = FourthServerRequest(
            provider,
            url,
            listener,
            Request.Method.GET,
            url,
            FourthResponseListener(provider, listener),
            FourthErrorListener(provider, listener)
        )
        request.retryPolicy = RequestConfig.retryPolicy()
        request.setTag("FourthServerFragment")
        val queue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        queue.add(request)
    }

    override fun clearViewCache() {}
}
