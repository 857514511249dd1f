/*
 * Hands a Volley failure to SecondSongLoader.handleError with the stored callback, so logging and
 * reporting stay in the loader.
 */
package app.obvivio.search

import com.android.volley.Response
import com.android.volley.VolleyError
import com.alrotro.app.obvivio.model.SecondSong

class SecondErrorListener constructor(private val loader: SecondSongLoader, private val listener: ResultCallback<List<SecondSong>>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        loader.handleError(error, listener)
    }
}
