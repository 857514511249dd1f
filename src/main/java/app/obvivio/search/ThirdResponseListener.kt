/*
 * Passes each Volley reply to ThirdSongLoader.parseSongs with its callback; the cast assumes a
 * String body, as StringRequest delivers.
 */
package app.obvivio.search

import com.android.volley.Response
import com.alrotro.app.obvivio.model.ThirdSong

class ThirdResponseListener<T> constructor(private val loader: ThirdSongLoader, private val listener: ResultCallback<List<ThirdSong>>) : Response.Listener<T> {
    override fun onResponse(response: T) {
        loader.parseSongs(response as String, listener)
    }
}
