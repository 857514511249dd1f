package app.data.playlist;

import com.alrotro.app.obvivio.model.Playlist;

public class PlaylistInsertAdapter extends b.u.c_2 {
  public PlaylistInsertAdapter(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id; any
    // other id is inserted as given and aborts on a duplicate.
    return "INSERT OR ABORT INTO `playlists`(`id`,`name`,`isSystem`,`isQueue`,`albumId`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void a(b.w.a.f_2 stmt, Object entity) {
    Playlist value = (Playlist) entity;
    stmt.a(1, value.getId());
    if (value.getName() == null) {
      // A null name binds NULL, which the NOT NULL column rejects.
      stmt.a(2);
    } else {
      stmt.a(2, value.getName());
    }
    final int _tmp;
    // Booleans are stored as 1 or 0 in INTEGER columns.
    _tmp = value.isSystem() ? 1 : 0;
    stmt.a(3, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isQueue() ? 1 : 0;
    stmt.a(4, _tmp_1);
    stmt.a(5, value.getAlbumId());
    stmt.a(6, value.getCreatedAt());
  }
}
