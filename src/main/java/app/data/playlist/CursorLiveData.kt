/*
 * Publishes the rows of a content-provider query as LiveData and keeps them current while there
 * are active observers. onActive creates an AsyncQueryHandler and a CursorObserver bound to it,
 * registers the observer on the subclass's URI and starts the query. Each change notification
 * restarts the same query through that handler. A finished query swaps in the new cursor, converts
 * its rows to songs on an IO coroutine and posts the list. onInactive cancels pending work,
 * unregisters the observer and closes the cursor under the same lock the reader holds.
 */
package app.data.playlist

import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.crashlytics.android.Crashlytics
import com.alrotro.app.obvivio.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CursorLiveData<T>(private val context: Context) : MutableLiveData<T>() {

    companion object {
        /**
         * Lets CursorObserver reach the current handler. It is null before onActive and after
         * onInactive, so a late change notification starts no query.
         */
        internal fun getQueryHandler(live: CursorLiveData<*>) = live.queryHandler
    }

    private var queryHandler: AsyncQueryHandler? = null
    private var observer: ContentObserver? = null
    private var cursor: Cursor? = null

    override fun onActive() {
        Log.d("CursorLiveData", "onActive: startQuery + registerContentObserver")
        // The handler is created on the thread that calls onActive, so onQueryComplete and the
        // observer's onChange are delivered on that thread's looper.
        queryHandler = QueryHandler<T>(context.contentResolver, this)
        observer = CursorObserver(this, queryHandler)
        observer?.let {
            // true also reports changes to URIs below the content URI, such as a single track's
            // row.
            context.contentResolver.registerContentObserver(getContentUri(), true, it)
        }
        runQuery()
    }

    override fun onInactive() {
        Log.d("CursorLiveData", "onInactive: cancelOperation + unregisterContentObserver + closeCursor")
        // Token 1 matches every startQuery here, so any query still pending is dropped.
        queryHandler?.cancelOperation(1)
        queryHandler = null
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
        cursor?.let { synchronized(it) { it.close() } }
        cursor = null
    }

    fun runQuery(){
        queryHandler?.startQuery(1,
                null,
                getContentUri(),
                getProjection(),
                getSelection(),
                null,
                getSortOrder()
        )
    }

    abstract fun getSortOrder(): String?

    abstract fun getProjection(): Array<String>?

    abstract fun getSelection(): String?

    abstract fun getContentUri(): Uri

    class QueryHandler<T>(resolver: ContentResolver, private val liveData: CursorLiveData<T>) : AsyncQueryHandler(resolver) {

        override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
            super.onQueryComplete(token, cookie, cursor)
            Log.d("CursorLiveData", "onQueryComplete $token - cursor: ${cursor?.count}")
            if (cursor != null) {
                // The previous cursor is closed before the new one is kept, so only one cursor is
                // held open at a time; the close waits while a background read still uses it.
                liveData.cursor?.let { synchronized(it) { it.close() } }
                liveData.cursor = null
                liveData.cursor = cursor
                Log.d("CursorLiveData", "Change new value count: ${liveData.cursor?.count}")
                (liveData as SongsLiveData).apply {
                    scope.launch(Dispatchers.IO) {
                        val songs = ArrayList<Song>()
                        // A row that fails to convert ends the loop; the songs read so far are
                        // still published. A cursor closed before the read began is stale and
                        // publishes nothing.
                        synchronized(cursor) {
                            if (cursor.isClosed) return@launch
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        songs.add(Song(cursor))
                                    } while (cursor.moveToNext())
                                }
                            } catch (e: Exception) {
                                Crashlytics.logException(e)
                            }
                        }
                        // postValue is needed because this runs on an IO thread. A cursor with no
                        // rows posts an empty list.
                        postValue(songs)
                    }
                }
            }
        }
    }
}
