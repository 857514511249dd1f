/*
 * Search page for the third server: each query becomes one tagged Volley GET, and its result or
 * error goes to a ThirdServerListener bound to this fragment.
 */
package app.ui.fragment

import app.obvivio.config.RequestConfig
import app.obvivio.search.ThirdErrorListener
import app.obvivio.search.ThirdResponseListener
import app.obvivio.search.ThirdServerRequest
import app.obvivio.search.ThirdSongLoader
import app.obvivio.search.VolleySingleton
import com.android.volley.Request
import com.alrotro.app.obvivio.App

class ThirdServerFragment : BaseSearchFragment() {

    override fun getScreenName(): String {
        return "ThirdServerFragment"
    }

    override fun doSearch(query: String) {
        val provider = ThirdSongLoader(query)
        val listener = ThirdServerListener(this)
        val volleyQueue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        // Cancelling by this screen's tag first means only the newest search's answer reaches the
        // list.
        volleyQueue.cancelAll("ThirdServerFragment")
        // The loader's query, not the raw text, is appended to the base URL.
        val url = App.getInstance().getThirdServerUrl() + provider.query
        val request = ThirdServerRequest(
            provider,
            url,
            listener,
            Request.Method.GET,
            url,
            ThirdResponseListener(provider, listener),
            ThirdErrorListener(provider, listener)
        )
        request.retryPolicy = RequestConfig.retryPolicy()
        // Must equal the tag cancelled above, or older searches keep running.
        request.setTag("ThirdServerFragment")
        volleyQueue.add(request)
    }

    override fun clearViewCache() {}
}
