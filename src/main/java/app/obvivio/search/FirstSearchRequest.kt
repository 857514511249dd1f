/*
 * A Volley StringRequest that adds headers taken from App and a form body carrying the loader's
 * query. Only the loader is stored; the method, URL and listeners go to StringRequest.
 */
package app.obvivio.search

import app.obvivio.config.RequestConfig
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.model.FirstSong

import java.util.HashMap

class FirstSearchRequest(songLoader: FirstSongLoader, onRequestCompletedListener: String, query: String, callback: ResultCallback<List<FirstSong>>, method: Int, url: String,
                         listener: Response.Listener<String>,
                         errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    /**
     * Read in getParams, so the query sent is the loader's, not the constructor's query argument.
     */
    private val loader: FirstSongLoader = songLoader

    /**
     * Rebuilt on each call, so the Cookie comes from App and the User-Agent is picked again every
     * time the request is sent.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["Origin"] = App.getInstance().getOriginHeader()
        params["Referer"] = App.getInstance().getReferrerHeader()
        params["Accept"] = "text/javascript, application/javascript, application/ecmascript, application/x-ecmascript, */*; q=0.01"
        params["Accept-Language"] = "en-US;q=0.9,en;q=0.8,fr-FR;q=0.7,fr;q=0.6,zh-CN;q=0.5,zh;q=0.4,it;q=0.3"
        params["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        params["User-Agent"] = RequestConfig.userAgents().random()
        params["Cookie"] = App.getInstance().getCookieHeader()
        return params
    }

    /**
     * Volley encodes this map as the form body for POST or PUT; a GET request sends no body, so
     * the map goes unused then.
     */
    override fun getParams(): MutableMap<String, String>? {
        val params = HashMap<String, String>()
        params["q"] = loader.query
        params["sort"] = "0"
        return params
    }
}
