package app.data.playlist;

import com.alrotro.app.obvivio.model.Song;

public class SongUpdateAdapter extends b.u.b_2 {
  public SongUpdateAdapter(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    // Argument 8 is the WHERE id; it is the same getId() as argument 1, so the primary key is
    // never changed.
    return "UPDATE OR ABORT `songs` SET `id` = ?,`title` = ?,`artist` = ?,`thumb` = ?,`onlinePath` = ?,`offlinePath` = ?,`duration` = ? WHERE `id` = ?";
  }

  @Override
  public void a(b.w.a.f_2 stmt, Object entity) {
    Song value = (Song) entity;
    stmt.a(1, value.getId());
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
    // Matches the row by its current id; if no row has that id, nothing is updated.
    stmt.a(8, value.getId());
  }
}
