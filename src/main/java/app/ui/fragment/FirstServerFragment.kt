/*
 * Search screen backed by the first server: doSearch makes a random callback name, appends it to
 * the base URL and queues a POST request whose outcome reaches FirstServerListener.
 */
package app.ui.fragment

import app.obvivio.search.FirstErrorListener
import app.obvivio.search.FirstResponseListener
import app.obvivio.search.FirstSearchRequest
import app.obvivio.search.FirstSongLoader
import app.obvivio.search.VolleySingleton
import app.obvivio.config.RequestConfig
import com.android.volley.Request
import com.alrotro.app.obvivio.App
import java.util.Random

class FirstServerFragment : BaseSearchFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return "FirstServerFragment"
    }

    override fun doSearch(query: String) {
        val provider = FirstSongLoader(query)
        val listener = FirstServerListener(this)
        val volleyQueue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        // Cancels earlier requests with this tag so an older query's results are not delivered
        // after a newer one.
        volleyQueue.cancelAll("FirstServerFragment")
        val random = Random()
        // Each 100000000 + nextInt(900000000) term gives a nine-digit number and 100 +
        // nextInt(900) gives three digits, so the name is jQuery, 18 digits, an underscore, then
        // 12 digits; the request and the response listener receive the same name.
        val callback = ("jQuery"
            + (100000000 + random.nextInt(900000000))
            + (100000000 + random.nextInt(900000000))
            + "_"
            + (100000000 + random.nextInt(900000000))
            + (100 + random.nextInt(900)))
        val url = App.getInstance().getBaseUrl() + callback
        val request = FirstSearchRequest(
            provider,
            url,
            callback,
            listener,
            Request.Method.POST,
            url,
            FirstResponseListener(provider, callback, listener),
            FirstErrorListener(provider, listener)
        )
        request.retryPolicy = RequestConfig.retryPolicy()
        request.setTag("FirstServerFragment")
        val queue = VolleySingleton.getInstance(App.getInstance().applicationContext).requestQueue
        queue.add(request)
    }

    override fun clearViewCache() {}
}
