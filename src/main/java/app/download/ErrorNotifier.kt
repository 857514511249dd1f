/*
 * Posts a download listener's builder under its song's id as the error notification.
 */
package app.download

class ErrorNotifier(private val listener: DownloadListener) : Runnable {

    override fun run() {
        NotificationHelper.notificationManager.notify(listener.song.getSongId(), listener.builder.build())
    }
}
