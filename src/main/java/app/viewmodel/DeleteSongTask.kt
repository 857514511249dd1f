/*
 * Removes a song from the database in two steps, first by its id through deleteSongByIdStatement
 * and then by its title through deleteSongByTitleStatement, each in its own transaction. Each step
 * acquires the DAO's shared statement, binds one argument, runs it and releases it in finally, so
 * the statement goes back even if the update throws.
 */
package app.viewmodel

import androidx.sqlite.db.SupportSQLiteStatement
import app.data.playlist.PlaylistDaoImpl
import com.alrotro.app.obvivio.model.ISong

class DeleteSongTask(private val repository: MainActivityViewModel, private val song:ISong) {

    fun run() {
        // statement bound to the song's id
        val songsDao = repository.playlistDao as PlaylistDaoImpl
        val thumb_song1 = song.getSongId()
        val db1 = songsDao.database
        db1.assertNotSuspendingTransaction()
        val _stmtDeletedThumb: SupportSQLiteStatement = songsDao.deleteSongByIdStatement.acquire()
        var _argIndex = 1
        _stmtDeletedThumb.bindLong(_argIndex, thumb_song1.toLong())
        db1.beginTransaction()
        try {
            _stmtDeletedThumb.executeUpdateDelete()
            // Without setTransactionSuccessful, the endTransaction call in finally rolls the
            // delete back.
            db1.setTransactionSuccessful()
        } finally {
            db1.endTransaction()
            songsDao.deleteSongByIdStatement.release(_stmtDeletedThumb)
        }

        // statement bound to the song's title
        val song_title = song.getSongTitle()
        val db2 = songsDao.database
        db2.assertNotSuspendingTransaction()
        val _stmt2: SupportSQLiteStatement = songsDao.deleteSongByTitleStatement.acquire()
        var _argInd2 = 1
        // A null title is bound as SQL NULL rather than as a string.
        if (song_title == null) {
            _stmt2.bindNull(_argInd2)
        } else {
            _stmt2.bindString(_argInd2, song_title)
        }
        db2.beginTransaction()
        try {
            _stmt2.executeUpdateDelete()
            db2.setTransactionSuccessful()
        } finally {
            db2.endTransaction()
            songsDao.deleteSongByTitleStatement.release(_stmt2)
        }
    }
}
