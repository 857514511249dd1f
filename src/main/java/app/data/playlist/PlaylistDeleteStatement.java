/*
 * Shared statement that deletes one playlist by id; with foreign keys on, its playlist_detail rows
 * cascade away with it.
 */
package app.data.playlist;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PlaylistDeleteStatement extends SharedSQLiteStatement {
  public PlaylistDeleteStatement(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM playlists WHERE id = ?";
    return _query;
  }
}
