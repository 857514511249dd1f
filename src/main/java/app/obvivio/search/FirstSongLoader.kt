/*
 * Turns a wrapped reply from the first source into FirstSong objects and fills in each song's
 * stream and download URLs before handing the list to a ResultCallback.
 */
package app.obvivio.search

import app.ui.widget.SearchViewHelper
import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.model.FirstSong

import org.json.JSONException
import org.json.JSONObject

class FirstSongLoader constructor(query: String) : SongSource<List<FirstSong>> {
    val query: String = query

    fun handleError(error: VolleyError, callback: ResultCallback<List<FirstSong>>) {
        Crashlytics.logException(error)
        callback.onError(error)
    }

    fun parseSongs(response: String, query: String, callback: ResultCallback<List<FirstSong>>) {
        // Strip the callback wrapper around the JSON body
        var jsonString = response.replace(");", "").replace(query + "(", "")
        val gson = Gson()
        val songs: MutableList<FirstSong> = mutableListOf()
        try {
            val obj = JSONObject(jsonString)
            val array = obj.getJSONArray("response")
            // The loop starts at 1, so element 0 is never read as a song; an array of length 0 or
            // 1 gives an empty list.
            for (i in 1..array.length() - 1) {
                val jsonObj = array.getJSONObject(i)
                val song = gson.fromJson(jsonObj.toString(), FirstSong::class.java)
                val ownerServer = SearchViewHelper.formatId(song.ownerId)
                val songServer = SearchViewHelper.formatId(song.getSongId())
                // Both ids pass through SearchViewHelper.formatId and are joined as owner:song,
                // then appended to the stream and download base URLs from App.
                val serverInfo = ownerServer + ":" + songServer
                song.streamUrl = App.getInstance().getStreamUrl() + serverInfo
                song.downloadUrl = App.getInstance().getDownloadUrl() + serverInfo
                songs.add(song)
            }
            callback.onSuccess(songs)
        } catch (e: JSONException) {
            // A reply that does not parse is reported as a failed search, not as an empty one.
            callback.onError(ParseError(e))
        }
    }
}
