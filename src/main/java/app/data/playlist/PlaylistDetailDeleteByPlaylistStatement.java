package app.data.playlist;

import b.u.z;

/**
 * Empties a playlist but keeps the playlist row and the song rows.
 */
public class PlaylistDetailDeleteByPlaylistStatement extends z {
  public PlaylistDetailDeleteByPlaylistStatement(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM playlist_detail WHERE playlistId = ?";
    return _query;
  }
}
