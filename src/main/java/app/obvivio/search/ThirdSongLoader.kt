/*
 * Turns a reply body into ThirdSong objects and reports through a ResultCallback; the listener
 * classes call handleError on network failure or parseSongs on a reply, so a search ends in
 * onSuccess or onError.
 */
package app.obvivio.search

import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.alrotro.app.obvivio.model.ThirdSong

import org.json.JSONException
import org.json.JSONObject

class ThirdSongLoader constructor(query: String) : SongSource<List<ThirdSong>> {
    val query: String = query

    /**
     * Logs the failure to Crashlytics, then passes the same error on to the callback.
     */
    fun handleError(error: VolleyError, callback: ResultCallback<List<ThirdSong>>) {
        Crashlytics.logException(error)
        callback.onError(error)
    }

    fun parseSongs(response: String, callback: ResultCallback<List<ThirdSong>>) {
        val gson = Gson()
        val songs: MutableList<ThirdSong> = mutableListOf()
        try {
            val obj = JSONObject(response)
            // The songs sit three levels down at data.song.list; a missing level throws
            // JSONException and the search is reported as a ParseError.
            val firstObj = obj.getJSONObject("data")
            val secondObj = firstObj.getJSONObject("song")
            val array = secondObj.getJSONArray("list")
            // An empty list array gives the range 0..-1, so onSuccess receives an empty list.
            for (i in 0..array.length() - 1) {
                val jsonSong = array.getJSONObject(i)
                val song = gson.fromJson(jsonSong.toString(), ThirdSong::class.java)
                songs.add(song)
            }
            callback.onSuccess(songs)
        } catch (e: JSONException) {
            // A reply that does not parse is reported as a failed search, not as an empty one.
            callback.onError(ParseError(e))
        }
    }
}
