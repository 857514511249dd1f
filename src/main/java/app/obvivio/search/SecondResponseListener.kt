/*
 * Passes each Volley reply to SecondSongLoader.parseSongs with its callback; the cast assumes a
 * String body, as StringRequest delivers.
 */
package app.obvivio.search

import com.android.volley.Response
import com.alrotro.app.obvivio.model.SecondSong

class SecondResponseListener<T> constructor(private val loader: SecondSongLoader, private val listener: ResultCallback<List<SecondSong>>) : Response.Listener<T> {
    override fun onResponse(response: T) {
        loader.parseSongs(response as String, listener)
    }
}
