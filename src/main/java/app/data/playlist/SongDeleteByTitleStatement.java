/*
 * Shared statement that deletes songs by title; title is not unique, so every song with that title
 * is removed.
 */
package app.data.playlist;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class SongDeleteByTitleStatement extends SharedSQLiteStatement {
  public SongDeleteByTitleStatement(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM songs WHERE title = ?";
    return _query;
  }
}
