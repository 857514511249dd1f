/*
 * Binds a Song to a full-row update of songs: parameters 1 to 7 set every column, null strings
 * become SQL NULL, and parameter 8 selects the row.
 */
package app.data.playlist;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alrotro.app.obvivio.model.Song;

public class SongUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public SongUpdateAdapter(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    // OR ABORT stops this statement on a constraint violation, such as a NULL bound to a NOT NULL
    // column.
    return "UPDATE OR ABORT `songs` SET `id` = ?,`title` = ?,`artist` = ?,`thumb` = ?,`onlinePath` = ?,`offlinePath` = ?,`duration` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object entity) {
    Song value = (Song) entity;
    stmt.bindLong(1, value.getId());
    if (value.getTitle() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTitle());
    }
    if (value.getArtist() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getArtist());
    }
    if (value.getThumb() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getThumb());
    }
    if (value.getOnlinePath() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getOnlinePath());
    }
    if (value.getOfflinePath() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getOfflinePath());
    }
    stmt.bindLong(7, value.getDuration());
    // The id is bound a second time for the WHERE clause, so the row with the entity's own id is
    // updated and its id is rewritten to the same value.
    stmt.bindLong(8, value.getId());
  }
}
