package app.data.playlist;

import b.u.z;

/**
 * Deleting a playlist cascades to its playlist_detail rows.
 */
public class PlaylistDeleteStatement extends z {
  public PlaylistDeleteStatement(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM playlists WHERE id = ?";
    return _query;
  }
}
