package app.binding.util

import android.media.MediaScannerConnection
import android.provider.MediaStore
import com.alrotro.app.obvivio.App

/**
 * The one media-scan listener (also the app.config MediaScanListener of the view model): when the
 * scanner has added or dropped a file, observers of the MediaStore, such as the device library,
 * are told to query again.
 */
object MediaScanCallback {
    /**
     * The scanner passes a null URI when it could not add the file. In that case the whole
     * external audio collection is notified instead.
     */
    val listener = MediaScannerConnection.OnScanCompletedListener { _, uri ->
        App.getInstance().contentResolver.notifyChange(uri ?: MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
    }
}
