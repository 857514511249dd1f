package app.data.playlist;

import b.u.z;

/**
 * Removes a single song from a playlist; argument 1 is playlistId, argument 2 songId.
 */
public class PlaylistDetailDeleteStatement extends z {
  public PlaylistDetailDeleteStatement(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM playlist_detail WHERE playlistId = ? AND songId = ?";
    return _query;
  }
}
