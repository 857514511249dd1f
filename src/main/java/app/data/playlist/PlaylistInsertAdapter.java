/*
 * Binds a Playlist to the playlists insert, storing isSystem and isQueue as 1 or 0.
 */
package app.data.playlist;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alrotro.app.obvivio.model.Playlist;

public class PlaylistInsertAdapter extends EntityInsertionAdapter {
  public PlaylistInsertAdapter(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id; an id
    // of 5 is inserted as 5, and OR ABORT fails the insert if row 5 already exists.
    return "INSERT OR ABORT INTO `playlists`(`id`,`name`,`isSystem`,`isQueue`,`albumId`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    Playlist value = (Playlist) entity;
    stmt.bindLong(1, value.getId());
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    final int _tmp;
    _tmp = value.isSystem() ? 1 : 0;
    stmt.bindLong(3, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isQueue() ? 1 : 0;
    stmt.bindLong(4, _tmp_1);
    stmt.bindLong(5, value.getAlbumId());
    stmt.bindLong(6, value.getCreatedAt());
  }
}
