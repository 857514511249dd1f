/*
 * Passes each reply to FirstSongLoader.parseSongs with the query, which the loader needs to strip
 * the wrapper around the JSON.
 */
package app.obvivio.search

import com.android.volley.Response
import com.alrotro.app.obvivio.model.FirstSong

class FirstResponseListener<T> constructor(private val loader: FirstSongLoader, private val query: String, private val listener: ResultCallback<List<FirstSong>>) : Response.Listener<T> {
    override fun onResponse(response: T) {
        loader.parseSongs(response as String, query, listener)
    }
}
