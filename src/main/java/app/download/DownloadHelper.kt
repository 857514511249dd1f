/*
 * Builds a notification channel, a notification builder and a target path for one song, then hands
 * them to FileDownloader, which runs the transfer and calls the DownloadListener.
 */
package app.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.model.ISong
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * Starts a song download into the music directory as <title>.mp3; DownloadListener reports it
 * through one notification whose id is the song id.
 */
object DownloadHelper {
    private const val CHANNEL_ID = "downloads"

    fun download(song: ISong) {
        val context = App.getInstance()
        // Channels exist only from API 26; creating one again with the same id updates the
        // existing channel instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.notificationManager.createNotificationChannel(NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.channel_downloads), NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        val title = song.getSongTitle()
        // The title becomes the file name unchanged, so a song titled Intro is written to
        // Intro.mp3 inside the public Music directory.
        val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "$title.mp3").path
        FileDownloader.getImpl().create(song.getSongDownloadUrl())
                .setPath(path)
                .setListener(DownloadListener(builder, title, song.getSongId(), song))
                .start()
    }
}
