/*
 * Mirrors one file download in a notification and toasts, and on success records the song. Each
 * callback rewrites the shared builder. started posts it under id, and later updates post it under
 * the song's id. error and completed set the final look and hand the builder to a notifier that
 * posts it 300 ms later. completed also stores the song with its downloaded path in the downloaded
 * playlist, then either saves it to SongStore or has the media scanner index the file, and raises
 * a success counter.
 */
package app.download

import android.media.MediaScannerConnection
import android.widget.Toast
import app.binding.util.MediaScanCallback
import app.binding.util.SongStore
import app.data.playlist.PlaylistDaoImpl
import androidx.core.app.NotificationCompat
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.crashlytics.android.Crashlytics
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.Song
import core.music.app.main.preferences.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadListener(
        val builder: NotificationCompat.Builder,
        val title: String,
        val id: Int,
        val song: ISong
    ) : FileDownloadListener() {

    override fun started(task: BaseDownloadTask?) {
        Toast.makeText(App.getInstance(), R.string.msg_download_in_progress, Toast.LENGTH_SHORT).show()
        builder.setContentTitle(title)
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        builder.setContentText(App.getInstance().getString(R.string.msg_download_in_progress))
        // Max 100, value 0, indeterminate: an animated bar until the first progress callback.
        builder.setProgress(100, 0, true)
        NotificationHelper.notificationManager.notify(id, builder.build())
    }

    override fun progress(task: BaseDownloadTask?, percent: Int, speed: Int) {
        // A speed of 0 or below, e.g. before any bytes arrive, shows an indeterminate bar.
        val indeterminate = speed <= 0
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        builder.setProgress(speed, percent, indeterminate)
        builder.setContentTitle(song.getSongTitle())
        builder.setContentText("${task?.let { it.speed }}KB/s")
        NotificationHelper.notificationManager.notify(song.getSongId(), builder.build())
    }

    override fun error(task: BaseDownloadTask?, t: Throwable?) {
        builder.setContentTitle(song.getSongTitle())
        builder.setContentText(App.getInstance().getString(R.string.msg_download_error))
        builder.setSmallIcon(R.drawable.ic_notification_error)
        builder.setProgress(0, 0, false)
        // The notifier posts the builder as set here, under the song's id, 300 ms later on the
        // helper's handler.
        NotificationHelper.handler.postDelayed(ErrorNotifier(this), 300)
        Toast.makeText(App.getInstance(), R.string.msg_download_error, Toast.LENGTH_SHORT).show()
    }

    override fun completed(task: BaseDownloadTask?) {
        builder.setContentTitle(song.getSongTitle())
        builder.setContentText(App.getInstance().getString(R.string.msg_download_success))
        builder.setSmallIcon(R.drawable.ic_notification_success)
        builder.setProgress(0, 0, false)
        NotificationHelper.handler.postDelayed(SuccessNotifier(this), 300)
        Toast.makeText(App.getInstance(), R.string.msg_download_success, Toast.LENGTH_SHORT).show()
        task?.let { d ->
            GlobalScope.launch(Dispatchers.IO) {
                val songDao = AppDatabase.getDatabase(App.getInstance().applicationContext).playlistDao()
                // The task's target file path goes into the stored song, so the entry refers to
                // the downloaded copy.
                val songMeta = Song(
                        song.getSongId(),
                        song.getSongTitle(),
                        song.getSongArtist(),
                        song.getSongThumbUrl(),
                        "",
                        d.targetFilePath,
                        song.getSongDuration()
                )
                try {
                    var playlistId = AppPreferences.getInstance().get("PREF_DOWNLOADED_ID", Long::class.java)
                    // An unset or nonpositive preference, e.g. 0, falls back to playlist id 2.
                    if (playlistId <= 0) {
                        playlistId = 2
                    }
                    val songDaoImpl = songDao as PlaylistDaoImpl
                    // If addSongToPlaylist throws, endTransaction runs without
                    // setTransactionSuccessful, so the insert is rolled back and the exception is
                    // logged below.
                    songDaoImpl.database.beginTransaction()
                    try {
                        songDaoImpl.addSongToPlaylist(playlistId, songMeta)
                        songDaoImpl.database.setTransactionSuccessful()
                    } finally {
                        songDaoImpl.database.endTransaction()
                    }
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }
                // A song with a thumbnail URL is saved through SongStore. Otherwise the file is
                // handed to the media scanner as audio.
                if (!songMeta.getSongThumbUrl().isNullOrBlank()) {
                    SongStore.save(songMeta)
                } else {
                    MediaScannerConnection.scanFile(
                            App.getInstance().applicationContext,
                            arrayOf(d.targetFilePath),
                            arrayOf("audio/mp3"),
                            MediaScanCallback.listener
                    )
                }
            }

            // This runs right after the coroutine is launched, without waiting for the database
            // work, and only when task is non-null. For example, a stored 4 becomes 5.
            var count = AppPreferences.getInstance().get("PREF_DOWNLOAD_SUCCESS_COUNT", Int::class.java)
            AppPreferences.getInstance().put("PREF_DOWNLOAD_SUCCESS_COUNT", ++count)
        }
    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

    override fun warn(task: BaseDownloadTask?) {}
}
