/*
 * Posts a download listener's builder under its song's id as the success notification.
 */
package app.download

class SuccessNotifier(private val listener: DownloadListener) : Runnable {

    override fun run() {
        NotificationHelper.notificationManager.notify(listener.song.getSongId(), listener.builder.build())
    }
}
