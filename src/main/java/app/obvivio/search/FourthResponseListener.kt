/*
 * Passes each Volley reply to FourthSongLoader.parseSongs with its callback; the cast assumes a
 * String body, as StringRequest delivers.
 */
package app.obvivio.search

import com.android.volley.Response
import com.alrotro.app.obvivio.model.FourthSong

class FourthResponseListener<T> constructor(private val loader: FourthSongLoader, private val listener: ResultCallback<List<FourthSong>>) : Response.Listener<T> {

    override fun onResponse(response: T) {
        loader.parseSongs(response as String, listener)
    }
}
