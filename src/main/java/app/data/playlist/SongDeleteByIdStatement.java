package app.data.playlist;

import b.u.z;

/**
 * Bind argument 1 is the song id; matching playlist_detail rows cascade away.
 */
public class SongDeleteByIdStatement extends z {
  public SongDeleteByIdStatement(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM songs WHERE id = ?";
    return _query;
  }
}
