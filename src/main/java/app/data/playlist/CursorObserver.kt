/*
 * Restarts the live data's query whenever the observed content changes. It uses the same URI,
 * projection, selection and sort order as runQuery, with token 1, so onInactive can cancel it.
 */
package app.data.playlist

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.util.Log

class CursorObserver(
        private val liveData: CursorLiveData<*>,
        handler: Handler?
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        Log.d("CursorLiveData", "Observer onChange $selfChange")
        CursorLiveData.getQueryHandler(liveData)
                ?.startQuery(1,
                        null,
                        liveData.getContentUri(),
                        liveData.getProjection(),
                        liveData.getSelection(),
                        null,
                        liveData.getSortOrder()
                )
    }
}
