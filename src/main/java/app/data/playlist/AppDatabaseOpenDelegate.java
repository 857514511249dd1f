/*
 * Builds, checks and opens the SQLite schema behind the playlist database: songs, playlists and
 * the playlist_detail join table that links them. The open helper calls createAllTables on a fresh
 * file and then onCreate. On every open it calls onOpen, which turns on foreign keys and starts
 * invalidation tracking. For migrations, onPreMigrate clears sync triggers, and validateMigration
 * compares each live table against the expected columns, keys and indices and throws on any
 * difference. The held database supplies the callbacks and receives the opened connection.
 */
package app.data.playlist;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alrotro.app.obvivio.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  /**
   * Room database whose callbacks this delegate forwards to, and which receives the opened
   * connection and the invalidation tracker setup.
   */
  public final AppDatabase_Impl database;

  public AppDatabaseOpenDelegate(AppDatabase_Impl database, int version) {
    // Only the schema version goes to the base delegate; everything else here works through the
    // held database.
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // songs.id has no AUTOINCREMENT, so the caller supplies song ids; SongInsertAdapter binds them
    // as given.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `thumb` TEXT NOT NULL, `onlinePath` TEXT NOT NULL, `offlinePath` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // playlists.id is AUTOINCREMENT, which pairs with nullif(?, 0) in PlaylistInsertAdapter: an id
    // of 0 lets SQLite pick the next id.
    SupportSQLiteDatabase supportDb = _db;supportDb.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isSystem` INTEGER NOT NULL, `isQueue` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
    supportDb.execSQL("CREATE TABLE IF NOT EXISTS `playlist_detail` (`playlistId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `songId`), FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`songId`) REFERENCES `songs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // One index per foreign key column, so lookups and cascades by either id avoid a table scan;
    // validateMigration expects these exact index names.
    supportDb.execSQL("CREATE  INDEX `index_playlist_detail_playlistId` ON `playlist_detail` (`playlistId`)");
    supportDb.execSQL("CREATE  INDEX `index_playlist_detail_songId` ON `playlist_detail` (`songId`)");
    // The identity hash kept under the fixed id 42 is what the open helper checks to tell whether
    // the file's schema matches this code; INSERT OR REPLACE keeps it to a single row.
    supportDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    supportDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e47fbd30e220421ad2b8f6d83f275b06')");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Only the three entity tables are dropped; room_master_table stays, and createAllTables
    // replaces its row.
    _db.execSQL("DROP TABLE IF EXISTS `songs`");
    SupportSQLiteDatabase supportDb = _db;supportDb.execSQL("DROP TABLE IF EXISTS `playlists`");
    supportDb.execSQL("DROP TABLE IF EXISTS `playlist_detail`");
  }

  /**
   * Runs on the first creation only, after createAllTables; DatabaseCallback prepopulates the
   * default playlists from here.
   */
  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    for (RoomDatabase.Callback _callback : database.getCallbacks()) {
      _callback.onCreate(_db);
    }
  }

  /**
   * Runs on every open: foreign keys are per connection, so ON DELETE CASCADE needs the pragma each
   * time, and the invalidation tracker that refreshes LiveData queries starts here.
   */
  @Override
  protected void onOpen(SupportSQLiteDatabase _db) {
    database.setOpenedDatabase(_db);
    _db.execSQL("PRAGMA foreign_keys = ON");
    database.initInvalidationTracker(_db);
    for (RoomDatabase.Callback _callback : database.getCallbacks()) {
      _callback.onOpen(_db);
    }
  }

  /**
   * Nothing needs to run after a migration.
   */
  @Override
  public void onPostMigrate(SupportSQLiteDatabase _db) {

  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase _db) {
    // Drops the triggers Room created to keep FTS content tables in sync.
    List<String> triggerNames = new ArrayList<>();
    SupportSQLiteDatabase supportDb = _db;
    // Trigger names are gathered and the cursor closed before any DROP runs, so sqlite_master is
    // not changed while it is still being read.
    Cursor cursor = supportDb.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
    try {
      while (cursor.moveToNext()) {
        triggerNames.add(cursor.getString(0));
      }
    } finally {
      cursor.close();
    }
    for (String triggerName : triggerNames) {
      // Only triggers with this prefix are dropped; any other trigger survives the migration.
      if (triggerName.startsWith("room_fts_content_sync_")) {
        supportDb.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
      }
    }
  }

  @Override
  public void validateMigration(SupportSQLiteDatabase _db) {
    // Checks that the existing tables match the entity definitions.
    final HashMap<String, TableInfo.Column> _columnsSongs = new HashMap<String, TableInfo.Column>(7);
    // Column arguments are name, type affinity, NOT NULL flag and position in the primary key,
    // where 0 means not part of it.
    _columnsSongs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsSongs.put("title", new TableInfo.Column("title", "TEXT", true, 0));
    _columnsSongs.put("artist", new TableInfo.Column("artist", "TEXT", true, 0));
    _columnsSongs.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0));
    _columnsSongs.put("onlinePath", new TableInfo.Column("onlinePath", "TEXT", true, 0));
    _columnsSongs.put("offlinePath", new TableInfo.Column("offlinePath", "TEXT", true, 0));
    _columnsSongs.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSongs = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSongs = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSongs = new TableInfo("songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
    // Reads the table as it exists in the file; any difference in columns, keys or indices fails
    // the equals check, and the message shows both sides.
    final TableInfo _existingSongs = TableInfo.read(_db, "songs");
    if (! _infoSongs.equals(_existingSongs)) {
      throw new IllegalStateException("Migration didn't properly handle songs(com.alrotro.app.obvivio.model.Song).\n"
              + " Expected:\n" + _infoSongs + "\n"
              + " Found:\n" + _existingSongs);
    }
    final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(6);
    _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsPlaylists.put("name", new TableInfo.Column("name", "TEXT", true, 0));
    _columnsPlaylists.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", true, 0));
    _columnsPlaylists.put("isQueue", new TableInfo.Column("isQueue", "INTEGER", true, 0));
    _columnsPlaylists.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
    _columnsPlaylists.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylists = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
    final TableInfo _existingPlaylists = TableInfo.read(_db, "playlists");
    if (! _infoPlaylists.equals(_existingPlaylists)) {
      throw new IllegalStateException("Migration didn't properly handle playlists(com.alrotro.app.obvivio.model.Playlist).\n"
              + " Expected:\n" + _infoPlaylists + "\n"
              + " Found:\n" + _existingPlaylists);
    }
    final HashMap<String, TableInfo.Column> _columnsPlaylistDetail = new HashMap<String, TableInfo.Column>(3);
    _columnsPlaylistDetail.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1));
    // Positions 1 and 2 match PRIMARY KEY(playlistId, songId), in that order.
    _columnsPlaylistDetail.put("songId", new TableInfo.Column("songId", "INTEGER", true, 2));
    _columnsPlaylistDetail.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDetail = new HashSet<TableInfo.ForeignKey>(2);
    // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
    // referenced columns, matching the CASCADE and NO ACTION clauses in createAllTables.
    _foreignKeysPlaylistDetail.add(new TableInfo.ForeignKey("playlists", "CASCADE", "NO ACTION",Arrays.asList("playlistId"),Arrays.asList("id")));
    _foreignKeysPlaylistDetail.add(new TableInfo.ForeignKey("songs", "CASCADE", "NO ACTION",Arrays.asList("songId"),Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesPlaylistDetail = new HashSet<TableInfo.Index>(2);
    _indicesPlaylistDetail.add(new TableInfo.Index("index_playlist_detail_playlistId", false, Arrays.asList("playlistId")));
    _indicesPlaylistDetail.add(new TableInfo.Index("index_playlist_detail_songId", false, Arrays.asList("songId")));
    final TableInfo _infoPlaylistDetail = new TableInfo("playlist_detail", _columnsPlaylistDetail, _foreignKeysPlaylistDetail, _indicesPlaylistDetail);
    final TableInfo _existingPlaylistDetail = TableInfo.read(_db, "playlist_detail");
    if (! _infoPlaylistDetail.equals(_existingPlaylistDetail)) {
      throw new IllegalStateException("Migration didn't properly handle playlist_detail(com.alrotro.app.obvivio.model.PlaylistDetail).\n"
              + " Expected:\n" + _infoPlaylistDetail + "\n"
              + " Found:\n" + _existingPlaylistDetail);
    }
  }
}
