/*
 * Passes each Volley reply to FifthSongLoader.parseSongs with its callback; the cast assumes a
 * String body, as StringRequest delivers.
 */
package app.obvivio.search

import com.android.volley.Response
import com.alrotro.app.obvivio.model.FifthSong

class FifthResponseListener<T> constructor(private val loader: FifthSongLoader, private val listener: ResultCallback<List<FifthSong>>) : Response.Listener<T> {
    override fun onResponse(response: T) {
        loader.parseSongs(response as String, listener)
    }
}
