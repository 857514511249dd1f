package app.download

import android.media.MediaScannerConnection
import android.widget.Toast
import app.binding.util.AppPreferences
import app.binding.util.MediaScanCallback
import app.binding.util.SongStore
import app.data.playlist.PlaylistDaoImpl
import b.i.a.l
import c.c.b.b.g.a.gX
import c.d.a.a_2
import c.d.a.d_2
import c.d.a.p
import com.crashlytics.android.Crashlytics
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadListener(
        val builder: l,
        val title: String,
        val id: Int,
        val song: ISong
    ) : p() {

    /**
     * Uses the constructor id, while later updates use song.songId; the two must match for one
     * notification to be updated.
     */
    override fun b(task: a_2?) {
        Toast.makeText(App.application(), R.string.msg_download_in_progress, Toast.LENGTH_SHORT).show()
        builder.c(title)
        builder.N.icon = android.R.drawable.stat_sys_download
        builder.b(App.application().getString(R.string.msg_download_in_progress))
        // Max 100, progress 0 and indeterminate true, because no progress is known yet.
        builder.a(100, 0, true)
        NotificationHelper.notificationManager.notify(id, builder.a())
    }

    override fun a(task: a_2?, percent: Int, speed: Int) {
        // Zero or negative speed shows an indeterminate bar instead of a stale rate.
        val indeterminate = speed <= 0
        builder.N.icon = android.R.drawable.stat_sys_download
        builder.r = speed
        builder.s = percent
        builder.t = indeterminate
        builder.c(song.songTitle)
        builder.b("${task?.let { (it as d_2).a.a() }}KB/s")
        NotificationHelper.notificationManager.notify(song.songId, builder.a())
    }

    override fun a(task: a_2?, t: Throwable?) {
        builder.c(song.songTitle)
        builder.b(App.application().getString(R.string.msg_download_error))
        builder.N.icon = R.drawable.ic_notification_error
        // Zeroes max and progress, which drops the progress bar from the final notification.
        builder.a(0, 0, false)
        // The delay lets queued progress notices arrive first, so this one is not overwritten.
        NotificationHelper.handler.postDelayed(ErrorNotifier(this), 300)
        Toast.makeText(App.application(), R.string.msg_download_error, Toast.LENGTH_SHORT).show()
    }

    override fun a(task: a_2?) {
        builder.c(song.songTitle)
        builder.b(App.application().getString(R.string.msg_download_success))
        builder.N.icon = R.drawable.ic_notification_success
        builder.a(0, 0, false)
        NotificationHelper.handler.postDelayed(SuccessNotifier(this), 300)
        Toast.makeText(App.application(), R.string.msg_download_success, Toast.LENGTH_SHORT).show()
        // Nothing is stored or counted when task is null.
        task?.let { d ->
            GlobalScope.launch(Dispatchers.IO) {
                val songDao = AppDatabase.getInstance(App.application().applicationContext).songDao()
                val songMeta = Song(
                        song.songId,
                        song.songTitle,
                        song.songArtist,
                        song.songThumbUrl,
                        "",
                        (d as d_2).f(),
                        song.songDuration
                )
                try {
                    // When the stored id is zero or negative, playlist 2 is used.
                    var playlistId = (AppPreferences.getInstance().get("PREF_DOWNLOADED_ID", Long::class.java) as Number).toLong()
                    if (playlistId <= 0) {
                        playlistId = 2
                    }
                    val songDaoImpl = songDao as PlaylistDaoImpl
                    // Begin, mark successful, and end in finally, so a failed insert rolls back
                    // instead of leaving the transaction open.
                    songDaoImpl.database.c()
                    try {
                        gX.a(songDaoImpl, playlistId, songMeta)
                        songDaoImpl.database.m()
                    } finally {
                        songDaoImpl.database.e()
                    }
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }
                // Songs with a thumbnail are saved in SongStore; songs without one go to the media
                // scanner, so they appear in the MediaStore query.
                if (!songMeta.songThumbUrl.isNullOrBlank()) {
                    SongStore.save(songMeta)
                } else {
                    MediaScannerConnection.scanFile(
                            App.application().applicationContext,
                            arrayOf((d as d_2).f()),
                            arrayOf("audio/mp3"),
                            MediaScanCallback.listener
                    )
                }
            }

            // Runs on the calling thread right after the coroutine is launched, so the count rises
            // before the database write finishes.
            var count = (AppPreferences.getInstance().get("PREF_DOWNLOAD_SUCCESS_COUNT", Int::class.java) as Number).toInt()
            AppPreferences.getInstance().put("PREF_DOWNLOAD_SUCCESS_COUNT", ++count)
        }
    }
}
