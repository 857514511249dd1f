/*
 * Shared statement that deletes one song by id; with foreign keys on, its playlist_detail rows
 * cascade away too.
 */
package app.data.playlist;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class SongDeleteByIdStatement extends SharedSQLiteStatement {
  public SongDeleteByIdStatement(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM songs WHERE id = ?";
    return _query;
  }
}
