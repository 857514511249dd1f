/*
 * Binds a Song to the songs insert in column order, passing a null string field as SQL NULL and
 * the duration as a long.
 */
package app.data.playlist;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alrotro.app.obvivio.model.Song;

public class SongInsertAdapter extends EntityInsertionAdapter {
  public SongInsertAdapter(PlaylistDaoImpl __db, RoomDatabase __roomDatabase) {
    super(__roomDatabase);
  }

  @Override
  public String createQuery() {
    // OR IGNORE means inserting a song whose id already exists leaves the stored row unchanged;
    // the id is bound as given, since songs.id has no AUTOINCREMENT.
    return "INSERT OR IGNORE INTO `songs`(`id`,`title`,`artist`,`thumb`,`onlinePath`,`offlinePath`,`duration`) VALUES (?,?,?,?,?,?,?)";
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
  }
}
