package app.data.playlist;

import com.alrotro.app.obvivio.model.Song;

public class SongInsertAdapter extends b.u.c_2 {
  public SongInsertAdapter(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    // OR IGNORE keeps the existing row when the id is already stored; it is not overwritten.
    return "INSERT OR IGNORE INTO `songs`(`id`,`title`,`artist`,`thumb`,`onlinePath`,`offlinePath`,`duration`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void a(b.w.a.f_2 stmt, Object entity) {
    Song value = (Song) entity;
    stmt.a(1, value.getId());
    // Null text fields bind NULL, but every column is NOT NULL, so the constraint makes the row be
    // skipped rather than stored.
    if (value.getTitle() == null) {
      stmt.a(2);
    } else {
      stmt.a(2, value.getTitle());
    }
    if (value.getArtist() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, value.getArtist());
    }
    if (value.getThumb() == null) {
      stmt.a(4);
    } else {
      stmt.a(4, value.getThumb());
    }
    if (value.getOnlinePath() == null) {
      stmt.a(5);
    } else {
      stmt.a(5, value.getOnlinePath());
    }
    if (value.getOfflinePath() == null) {
      stmt.a(6);
    } else {
      stmt.a(6, value.getOfflinePath());
    }
    stmt.a(7, value.getDuration());
  }
}
