package app.data.playlist;

import com.alrotro.app.obvivio.model.PlaylistDetail;

public class PlaylistDetailInsertAdapter extends b.u.c_2 {
  public PlaylistDetailInsertAdapter(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    // OR IGNORE makes adding a song that is already in a playlist a silent no-op, because of the
    // (playlistId, songId) key.
    return "INSERT OR IGNORE INTO `playlist_detail`(`playlistId`,`songId`,`createdAt`) VALUES (?,?,?)";
  }

  @Override
  public void a(b.w.a.f_2 stmt, Object entity) {
    PlaylistDetail value = (PlaylistDetail) entity;
    stmt.a(1, value.getPlaylistId());
    stmt.a(2, value.getSongId());
    stmt.a(3, value.getCreatedAt());
  }
}
