package app.data.playlist;

import b.u.z;

/**
 * Argument 1 is the new name and argument 2 is the playlist id.
 */
public class PlaylistRenameStatement extends z {
  public PlaylistRenameStatement(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    final String _query = "UPDATE playlists SET name = ? WHERE id = ?";
    return _query;
  }
}
