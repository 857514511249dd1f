/*
 * Hands a Volley failure to FourthSongLoader.handleError with the stored callback, so logging and
 * reporting stay in the loader.
 */
package app.obvivio.search

import com.android.volley.Response
import com.android.volley.VolleyError
import com.alrotro.app.obvivio.model.FourthSong

class FourthErrorListener constructor(private val loader: FourthSongLoader, private val listener: ResultCallback<List<FourthSong>>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        loader.handleError(error, listener)
    }
}
