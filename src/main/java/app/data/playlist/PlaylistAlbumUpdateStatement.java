package app.data.playlist;

import b.u.z;

/**
 * Argument 1 is the albumId and argument 2 is the playlist id to update.
 */
public class PlaylistAlbumUpdateStatement extends z {
  public PlaylistAlbumUpdateStatement(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    final String _query = "UPDATE playlists SET albumId = ? WHERE id = ?";
    return _query;
  }
}
