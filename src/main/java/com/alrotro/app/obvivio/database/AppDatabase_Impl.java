/*
 * Room database implementation: it builds the SQLite open helper around AppDatabaseOpenDelegate,
 * tracks the songs, playlists and playlist_detail tables for invalidation, creates one shared DAO
 * on demand, and gives the delegate RoomDatabase's protected callbacks, database field and tracker
 * setup.
 */
package com.alrotro.app.obvivio.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.playlist.AppDatabaseOpenDelegate;
import app.data.playlist.PlaylistDaoImpl;
import app.data.playlist.SongDao;

import java.util.HashMap;
import java.util.List;

/**
 * Hand-written in the style of Room 2.2.5 generated code (no annotation processor); AppDatabase
 * loads it by name. The schema lives in AppDatabaseOpenDelegate.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile PlaylistDaoImpl _playlistDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; on open, RoomOpenHelper checks the identity hash stored in the database
    // against these strings.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new AppDatabaseOpenDelegate(this, 1), "e47fbd30e220421ad2b8f6d83f275b06", "e47fbd30e220421ad2b8f6d83f275b06");
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views and no shadow tables, hence the empty maps.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
        "songs", "playlists", "playlist_detail");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Foreign keys are switched off so the tables can be emptied in any order.
      _db.execSQL("PRAGMA foreign_keys = FALSE");
      super.beginTransaction();
      _db.execSQL("DELETE FROM `songs`");
      _db.execSQL("DELETE FROM `playlists`");
      _db.execSQL("DELETE FROM `playlist_detail`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block restores foreign keys and checkpoints the WAL even when a delete failed;
      // VACUUM is refused inside a transaction, hence the inTransaction check.
      super.endTransaction();
      _db.execSQL("PRAGMA foreign_keys = TRUE");
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SongDao playlistDao() {
    // Double-checked locking on the volatile field: later calls skip the lock, and only one
    // PlaylistDaoImpl is ever built.
    if (_playlistDao != null) {
      return _playlistDao;
    }
    synchronized (this) {
      if (_playlistDao == null) {
        _playlistDao = new PlaylistDaoImpl(this);
      }
      return _playlistDao;
    }
  }

  // Room keeps these protected; AppDatabaseOpenDelegate (another package) reaches them here.
  public List<RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  public void setOpenedDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  public void initInvalidationTracker(SupportSQLiteDatabase db) {
    internalInitInvalidationTracker(db);
  }
}
