/*
 * Binds a PlaylistDetail to the playlist_detail insert, in column order playlistId, songId,
 * createdAt.
 */
package app.data.playlist;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alrotro.app.obvivio.model.PlaylistDetail;

public class PlaylistDetailInsertAdapter extends EntityInsertionAdapter {
  public PlaylistDetailInsertAdapter(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    // INSERT OR IGNORE makes adding a song already in a playlist a no-op, because the composite
    // primary key on playlistId and songId rejects the duplicate row.
    return "INSERT OR IGNORE INTO `playlist_detail`(`playlistId`,`songId`,`createdAt`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    PlaylistDetail value = (PlaylistDetail) entity;
    stmt.bindLong(1, value.getPlaylistId());
    stmt.bindLong(2, value.getSongId());
    stmt.bindLong(3, value.getCreatedAt());
  }
}
