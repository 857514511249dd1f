/*
 * Hands a Volley failure to FifthSongLoader.handleError with the stored callback, so logging and
 * reporting stay in the loader.
 */
package app.obvivio.search

import com.android.volley.Response
import com.android.volley.VolleyError
import com.alrotro.app.obvivio.model.FifthSong

class FifthErrorListener constructor(private val loader: FifthSongLoader, private val listener: ResultCallback<List<FifthSong>>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        loader.handleError(error, listener)
    }
}
