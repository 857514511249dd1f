package app.data.playlist;

import android.database.Cursor;

import com.alrotro.app.obvivio.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops, validates and prepares the Room schema for the songs, playlists and
 * playlist_detail tables.
 */
public class AppDatabaseOpenDelegate extends b.u.t.a_2 {
  public final AppDatabase_Impl database;

  public AppDatabaseOpenDelegate(AppDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  /**
   * Creates the schema on a fresh database. songs must exist before playlist_detail, because its
   * foreign keys reference it.
   */
  @Override
  public void a(b.w.a.b_2 _db) {
    ((b.w.a.a.b_2)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `thumb` TEXT NOT NULL, `onlinePath` TEXT NOT NULL, `offlinePath` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // AUTOINCREMENT means a deleted playlist id is never handed out again.
    b.w.a.a.b_2 supportDb = (b.w.a.a.b_2)_db;supportDb.b.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isSystem` INTEGER NOT NULL, `isQueue` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
    // Deleting a playlist or a song removes its playlist_detail rows through ON DELETE CASCADE.
    supportDb.b.execSQL("CREATE TABLE IF NOT EXISTS `playlist_detail` (`playlistId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `songId`), FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`songId`) REFERENCES `songs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    supportDb.b.execSQL("CREATE  INDEX `index_playlist_detail_playlistId` ON `playlist_detail` (`playlistId`)");
    supportDb.b.execSQL("CREATE  INDEX `index_playlist_detail_songId` ON `playlist_detail` (`songId`)");
    // The identity hash stored in row 42 lets Room detect a schema that differs from the compiled
    // entities; it must change whenever the CREATE statements change.
    supportDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    supportDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e47fbd30e220421ad2b8f6d83f275b06')");
  }

  /**
   * Drops every table, for destructive recreation; the order does not matter because DROP TABLE IF
   * EXISTS tolerates tables that are already gone.
   */
  @Override
  public void b(b.w.a.b_2 _db) {
    ((b.w.a.a.b_2)_db).b.execSQL("DROP TABLE IF EXISTS `songs`");
    b.w.a.a.b_2 supportDb = (b.w.a.a.b_2)_db;supportDb.b.execSQL("DROP TABLE IF EXISTS `playlists`");
    supportDb.b.execSQL("DROP TABLE IF EXISTS `playlist_detail`");
  }

  @Override
  public void c(b.w.a.b_2 _db) {

  }

  /**
   * Trigger names are collected before any drop so that the cursor over sqlite_master is closed
   * before the schema is changed.
   */
  @Override
  public void d(b.w.a.b_2 _db) {
    // Drops the triggers Room created to keep FTS content tables in sync.
    List<String> triggerNames = new ArrayList<>();
    b.w.a.a.b_2 supportDb = (b.w.a.a.b_2)_db;
    Cursor cursor = supportDb.b("SELECT name FROM sqlite_master WHERE type = 'trigger'");
    try {
      while (cursor.moveToNext()) {
        triggerNames.add(cursor.getString(0));
      }
    } finally {
      cursor.close();
    }
    for (String triggerName : triggerNames) {
      // Only triggers with Room's FTS sync prefix are dropped; any other trigger is kept.
      if (triggerName.startsWith("room_fts_content_sync_")) {
        supportDb.b.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
      }
    }
  }

  /**
   * Column maps use a primary-key position of 0 for a non-key column and 1 and up for the order of
   * key columns, so playlist_detail's key is (playlistId=1, songId=2).
   */
  @Override
  public void e(b.w.a.b_2 _db) {
    // Checks that the existing tables match the entity definitions.
    final HashMap<String, b.u.b.c_2.a_2> _columnsSongs = new HashMap<String, b.u.b.c_2.a_2>(7);
    _columnsSongs.put("id", new b.u.b.c_2.a_2("id", "INTEGER", true, 1));
    _columnsSongs.put("title", new b.u.b.c_2.a_2("title", "TEXT", true, 0));
    _columnsSongs.put("artist", new b.u.b.c_2.a_2("artist", "TEXT", true, 0));
    _columnsSongs.put("thumb", new b.u.b.c_2.a_2("thumb", "TEXT", true, 0));
    _columnsSongs.put("onlinePath", new b.u.b.c_2.a_2("onlinePath", "TEXT", true, 0));
    _columnsSongs.put("offlinePath", new b.u.b.c_2.a_2("offlinePath", "TEXT", true, 0));
    _columnsSongs.put("duration", new b.u.b.c_2.a_2("duration", "INTEGER", true, 0));
    final HashSet<b.u.b.c_2.b_2> _foreignKeysSongs = new HashSet<b.u.b.c_2.b_2>(0);
    final HashSet<b.u.b.c_2.d_2> _indicesSongs = new HashSet<b.u.b.c_2.d_2>(0);
    final b.u.b.c_2 _infoSongs = new b.u.b.c_2("songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
    final b.u.b.c_2 _existingSongs = b.u.b.c_2.a(_db, "songs");
    // A mismatch means a migration left the table shape different from the entity, so opening
    // fails instead of running on a wrong schema.
    if (! _infoSongs.equals(_existingSongs)) {
      throw new IllegalStateException("Migration didn't properly handle songs(com.alrotro.app.obvivio.model.Song).\n"
              + " Expected:\n" + _infoSongs + "\n"
              + " Found:\n" + _existingSongs);
    }
    final HashMap<String, b.u.b.c_2.a_2> _columnsPlaylists = new HashMap<String, b.u.b.c_2.a_2>(6);
    _columnsPlaylists.put("id", new b.u.b.c_2.a_2("id", "INTEGER", true, 1));
    _columnsPlaylists.put("name", new b.u.b.c_2.a_2("name", "TEXT", true, 0));
    _columnsPlaylists.put("isSystem", new b.u.b.c_2.a_2("isSystem", "INTEGER", true, 0));
    _columnsPlaylists.put("isQueue", new b.u.b.c_2.a_2("isQueue", "INTEGER", true, 0));
    _columnsPlaylists.put("albumId", new b.u.b.c_2.a_2("albumId", "INTEGER", true, 0));
    _columnsPlaylists.put("createdAt", new b.u.b.c_2.a_2("createdAt", "INTEGER", true, 0));
    final HashSet<b.u.b.c_2.b_2> _foreignKeysPlaylists = new HashSet<b.u.b.c_2.b_2>(0);
    final HashSet<b.u.b.c_2.d_2> _indicesPlaylists = new HashSet<b.u.b.c_2.d_2>(0);
    final b.u.b.c_2 _infoPlaylists = new b.u.b.c_2("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
    final b.u.b.c_2 _existingPlaylists = b.u.b.c_2.a(_db, "playlists");
    if (! _infoPlaylists.equals(_existingPlaylists)) {
      throw new IllegalStateException("Migration didn't properly handle playlists(com.alrotro.app.obvivio.model.Playlist).\n"
              + " Expected:\n" + _infoPlaylists + "\n"
              + " Found:\n" + _existingPlaylists);
    }
    final HashMap<String, b.u.b.c_2.a_2> _columnsPlaylistDetail = new HashMap<String, b.u.b.c_2.a_2>(3);
    _columnsPlaylistDetail.put("playlistId", new b.u.b.c_2.a_2("playlistId", "INTEGER", true, 1));
    _columnsPlaylistDetail.put("songId", new b.u.b.c_2.a_2("songId", "INTEGER", true, 2));
    _columnsPlaylistDetail.put("createdAt", new b.u.b.c_2.a_2("createdAt", "INTEGER", true, 0));
    final HashSet<b.u.b.c_2.b_2> _foreignKeysPlaylistDetail = new HashSet<b.u.b.c_2.b_2>(2);
    // The arguments are the referenced table, onDelete, onUpdate, child columns and parent
    // columns; they must match the CASCADE / NO ACTION in the CREATE statement.
    _foreignKeysPlaylistDetail.add(new b.u.b.c_2.b_2("playlists", "CASCADE", "NO ACTION",Arrays.asList("playlistId"),Arrays.asList("id")));
    _foreignKeysPlaylistDetail.add(new b.u.b.c_2.b_2("songs", "CASCADE", "NO ACTION",Arrays.asList("songId"),Arrays.asList("id")));
    final HashSet<b.u.b.c_2.d_2> _indicesPlaylistDetail = new HashSet<b.u.b.c_2.d_2>(2);
    _indicesPlaylistDetail.add(new b.u.b.c_2.d_2("index_playlist_detail_playlistId", false, Arrays.asList("playlistId")));
    _indicesPlaylistDetail.add(new b.u.b.c_2.d_2("index_playlist_detail_songId", false, Arrays.asList("songId")));
    final b.u.b.c_2 _infoPlaylistDetail = new b.u.b.c_2("playlist_detail", _columnsPlaylistDetail, _foreignKeysPlaylistDetail, _indicesPlaylistDetail);
    final b.u.b.c_2 _existingPlaylistDetail = b.u.b.c_2.a(_db, "playlist_detail");
    if (! _infoPlaylistDetail.equals(_existingPlaylistDetail)) {
      throw new IllegalStateException("Migration didn't properly handle playlist_detail(com.alrotro.app.obvivio.model.PlaylistDetail).\n"
              + " Expected:\n" + _infoPlaylistDetail + "\n"
              + " Found:\n" + _existingPlaylistDetail);
    }
  }
}
