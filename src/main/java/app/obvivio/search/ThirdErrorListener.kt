/*
 * Hands a Volley failure to ThirdSongLoader.handleError with the stored callback, so logging and
 * reporting stay in the loader.
 */
package app.obvivio.search

import com.android.volley.Response
import com.android.volley.VolleyError
import com.alrotro.app.obvivio.model.ThirdSong

class ThirdErrorListener constructor(private val loader: ThirdSongLoader, private val listener: ResultCallback<List<ThirdSong>>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        loader.handleError(error, listener)
    }
}
