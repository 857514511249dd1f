package app.binding.util

import android.media.MediaScannerConnection
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.model.Song

/**
 * Records a downloaded song's file in the device's MediaStore (through the media scanner), so the
 * device library lists it.
 */
object SongStore {
    fun save(song: Song) {
        // The scan runs asynchronously and reports to MediaScanCallback. Every file is given the
        // type audio/mp3.
        MediaScannerConnection.scanFile(App.getInstance(), arrayOf(song.getSongOfflineUrl()),
                arrayOf("audio/mp3"), MediaScanCallback.listener)
    }
}
