/*
 * Turns a reply body into FifthSong objects and reports through a ResultCallback; the listener
 * classes call handleError on network failure or parseSongs on a reply, so a search ends in
 * onSuccess or onError.
 */
package app.obvivio.search

import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.alrotro.app.obvivio.model.FifthSong

import org.json.JSONException
import org.json.JSONObject

class FifthSongLoader constructor(query: String) : SongSource<List<FifthSong>> {
    val query: String = query

    /**
     * Logs the failure to Crashlytics, then passes the same error on to the callback.
     */
    fun handleError(error: VolleyError, callback: ResultCallback<List<FifthSong>>) {
        Crashlytics.logException(error)
        callback.onError(error)
    }

    fun parseSongs(response: String, callback: ResultCallback<List<FifthSong>>) {
        val gson = Gson()
        val songs: MutableList<FifthSong> = mutableListOf()
        try {
            val obj = JSONObject(response)
            val array = obj.getJSONArray("results")
            // An empty results array gives the range 0..-1, so onSuccess receives an empty list;
            // an element that is not an object throws and fails the whole search.
            for (i in 0..array.length() - 1) {
                val jsonSong = array.getJSONObject(i)
                val song = gson.fromJson(jsonSong.toString(), FifthSong::class.java)
                songs.add(song)
            }
            callback.onSuccess(songs)
        } catch (e: JSONException) {
            // A reply that does not parse is reported as a failed search, not as an empty one.
            callback.onError(ParseError(e))
        }
    }
}
