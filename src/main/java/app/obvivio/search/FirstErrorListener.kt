/*
 * Hands a Volley failure to FirstSongLoader.handleError with the stored callback, so logging and
 * reporting stay in the loader.
 */
package app.obvivio.search

import com.android.volley.Response
import com.android.volley.VolleyError
import com.alrotro.app.obvivio.model.FirstSong

class FirstErrorListener constructor(private val loader: FirstSongLoader, private val listener: ResultCallback<List<FirstSong>>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        loader.handleError(error, listener)
    }
}
