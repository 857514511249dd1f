/*
 * Shared statement that sets a playlist's albumId; callers bind the new albumId as argument 1 and
 * the playlist id as argument 2.
 */
package app.data.playlist;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PlaylistAlbumUpdateStatement extends SharedSQLiteStatement {
  public PlaylistAlbumUpdateStatement(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE playlists SET albumId = ? WHERE id = ?";
    return _query;
  }
}
