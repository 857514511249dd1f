/*
 * Shared statement that removes one song from one playlist; it binds playlistId then songId, and
 * the composite key means at most one row matches.
 */
package app.data.playlist;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PlaylistDetailDeleteStatement extends SharedSQLiteStatement {
  public PlaylistDetailDeleteStatement(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM playlist_detail WHERE playlistId = ? AND songId = ?";
    return _query;
  }
}
