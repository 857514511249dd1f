/*
 * Volley string request whose getHeaders builds a new map on each call, holding the app's Referer
 * value and a User-Agent picked at random from RequestConfig's list; an empty list makes random()
 * throw.
 */
package app.viewmodel

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.obvivio.config.RequestConfig
import com.alrotro.app.obvivio.App

class HeadersStringRequest(method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener?) : StringRequest(
    method, url, listener, errorListener
) {
    override fun getHeaders(): MutableMap<String, String> {
        return HashMap<String, String>().apply {
            put("Referer", App.getInstance().getThirdServerBaseReferrerHeader())
            put("User-Agent", RequestConfig.userAgents().random())
        }
    }
}
