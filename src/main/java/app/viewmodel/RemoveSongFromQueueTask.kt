/*
 * Deletes one song's entry from the queue playlist whose id is stored in AppPreferences. It uses
 * the DAO's shared removeFromPlaylistStatement inside a single transaction and releases the
 * statement in finally, even when the delete throws.
 */
package app.viewmodel

import androidx.sqlite.db.SupportSQLiteStatement
import core.music.app.main.preferences.AppPreferences
import app.data.playlist.PlaylistDaoImpl
import com.alrotro.app.obvivio.model.ISong

class RemoveSongFromQueueTask(private val repository: MainActivityViewModel, private val song:ISong) {

    fun run() {
        // remove the song from the current queue
        val playlistDaoImpl = repository.playlistDao as PlaylistDaoImpl
        val queueId = AppPreferences.getInstance().get("PREF_QUEUE_ID", Long::class.java)
        val thumb_song1 = song.getSongId()
        // A stored queue id of zero or less falls back to queue 1, matching QueueFragmentViewModel.
        val queue_id = if (queueId > 0) queueId else 1L

        val db1 = playlistDaoImpl.database
        db1.assertNotSuspendingTransaction()
        val _stmtDeletedThumb: SupportSQLiteStatement = playlistDaoImpl.removeFromPlaylistStatement.acquire()
        var _argIndex = 1
        // Argument 1 is the queue id and argument 2 the song id, so the binding order follows the
        // statement's placeholders.
        _stmtDeletedThumb.bindLong(_argIndex, queue_id)

        _argIndex = 2
        _stmtDeletedThumb.bindLong(_argIndex, thumb_song1.toLong())
        db1.beginTransaction()
        try {
            _stmtDeletedThumb.executeUpdateDelete()
            // Marks the delete for commit; without this, endTransaction rolls it back.
            db1.setTransactionSuccessful()
        } finally {
            db1.endTransaction()
            playlistDaoImpl.removeFromPlaylistStatement.release(_stmtDeletedThumb)
        }

    }
}
