package app.data.playlist;

import b.u.z;

/**
 * Deletes every song with the given title, which may be several rows.
 */
public class SongDeleteByTitleStatement extends z {
  public SongDeleteByTitleStatement(PlaylistDaoImpl __db, b.u.s __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM songs WHERE title = ?";
    return _query;
  }
}
