/*
 * Shared statement that removes every song link of one playlist, bound by playlistId, leaving the
 * playlist and songs rows in place.
 */
package app.data.playlist;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PlaylistDetailDeleteByPlaylistStatement extends SharedSQLiteStatement {
  public PlaylistDetailDeleteByPlaylistStatement(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM playlist_detail WHERE playlistId = ?";
    return _query;
  }
}
