/*
 * Shared statement that renames a playlist; callers bind the new name as argument 1 and the
 * playlist id as argument 2.
 */
package app.data.playlist;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PlaylistRenameStatement extends SharedSQLiteStatement {
  public PlaylistRenameStatement(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE playlists SET name = ? WHERE id = ?";
    return _query;
  }
}
