/*
 * Turns a reply body into SecondSong objects and reports through a ResultCallback; the listener
 * classes call handleError on network failure or parseSongs on a reply, so a search ends in
 * onSuccess or onError.
 */
package app.obvivio.search

import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.alrotro.app.obvivio.model.SecondSong

import org.json.JSONException
import org.json.JSONObject

class SecondSongLoader(query: String) : SongSource<List<SecondSong>> {
    val query: String = query

    /**
     * Logs the failure to Crashlytics, then passes the same error on to the callback.
     */
    fun handleError(error: VolleyError, callback: ResultCallback<List<SecondSong>>) {
        Crashlytics.logException(error)
        callback.onError(error)
    }

    fun parseSongs(response: String, callback: ResultCallback<List<SecondSong>>) {
        val gson = Gson()
        val songs: MutableList<SecondSong> = mutableListOf()
        try {
            val obj = JSONObject(response)
            // The songs sit at data.songs; a missing data object or songs array throws
            // JSONException and the search is reported as a ParseError.
            val firstObj = obj.getJSONObject("data")
            val array = firstObj.getJSONArray("songs")
            // An empty songs array gives the range 0..-1, so onSuccess receives an empty list.
            for (i in 0..array.length() - 1) {
                val jsonSong = array.getJSONObject(i)
                val song = gson.fromJson(jsonSong.toString(), SecondSong::class.java)
                songs.add(song)
            }
            callback.onSuccess(songs)
        } catch (e: JSONException) {
            // A reply that does not parse is reported as a failed search, not as an empty one.
            callback.onError(ParseError(e))
        }
    }
}
