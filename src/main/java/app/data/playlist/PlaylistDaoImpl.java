/*
 * Stores and reads playlists, songs and the playlist_detail rows that link them, through Room. The
 * constructor builds insert and update adapters and pooled statements over one RoomDatabase. Each
 * write method runs its steps inside one transaction, so a failure rolls all of them back.
 * insertSongs empties the queue's link rows before inserting songs and new links whose createdAt
 * values rise one by one, and getPlaylistDetailSongs reads links back ordered on createdAt. The
 * two fetch methods fill caller-owned lists keyed by id, splitting large key sets into chunks of
 * 999.
 */
package app.data.playlist;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import core.music.app.main.preferences.AppPreferences;

import com.alrotro.app.obvivio.model.Playlist;
import com.alrotro.app.obvivio.model.PlaylistDetail;
import com.alrotro.app.obvivio.model.PlaylistDetailSongs;
import com.alrotro.app.obvivio.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistDaoImpl implements SongDao {
  /**
   * Every adapter and statement below runs against this database, which also drives the
   * transactions and the LiveData invalidation.
   */
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;
  public final EntityInsertionAdapter __insertionAdapterOfPlaylistDetail;
  public final EntityInsertionAdapter __insertionAdapterOfSong;
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfSong;
  /**
   * insertSongs binds the queue id to this statement's one parameter to empty the queue before
   * refilling it.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearSongs;
  public final SharedSQLiteStatement __preparedStmtOfRemoveFromPlaylist;
  public final SharedSQLiteStatement __preparedStmtOfDeleteSongById;
  public final SharedSQLiteStatement __preparedStmtOfDeleteSongByTitle;
  public PlaylistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylist = new PlaylistInsertAdapter(this, __db);
    this.__insertionAdapterOfPlaylistDetail = new PlaylistDetailInsertAdapter(this, __db);
    this.__insertionAdapterOfSong = new SongInsertAdapter(this, __db);
    this.__updateAdapterOfSong = new SongUpdateAdapter(this, __db);
    new PlaylistRenameStatement(this, __db);
    new PlaylistAlbumUpdateStatement(this, __db);
    new PlaylistDeleteStatement(this, __db);
    this.__preparedStmtOfClearSongs = new PlaylistDetailDeleteByPlaylistStatement(this, __db);
    this.__preparedStmtOfRemoveFromPlaylist = new PlaylistDetailDeleteStatement(this, __db);
    this.__preparedStmtOfDeleteSongById = new SongDeleteByIdStatement(this, __db);
    this.__preparedStmtOfDeleteSongByTitle = new SongDeleteByTitleStatement(this, __db);
  }

  // The names the Kotlin callers use for the database and the pooled statements.
  public RoomDatabase getDatabase() { return __db; }
  public SharedSQLiteStatement getDeleteSongByIdStatement() { return __preparedStmtOfDeleteSongById; }
  public SharedSQLiteStatement getDeleteSongByTitleStatement() { return __preparedStmtOfDeleteSongByTitle; }
  public SharedSQLiteStatement getRemoveFromPlaylistStatement() { return __preparedStmtOfRemoveFromPlaylist; }

  /**
   * Runs the insert in its own transaction and returns the row id the insertion adapter reports.
   * On the main thread the assertNotMainThread check throws unless the database allows main-thread
   * queries.
   */
  @Override
  public long insertPlaylist(Playlist playlist) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPlaylist.insertAndReturnId(playlist);
      // This line is reached only if the insert did not throw; without it, endTransaction would
      // roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces the queue's rows with these songs; each row gets a later createdAt than the one before,
   * so the queue reads back in this order. Songs already stored keep their row.
   */
  @Override
  public void insertSongs(List<Song> songs) {
    // The queue id comes from preferences rather than from a parameter, and it is read once before
    // any statement runs.
    long queueId = AppPreferences.getInstance().get("PREF_QUEUE_ID", Long.class);
    // A stored queue id of zero or less falls back to queue 1, as the queue's readers do.
    if (queueId <= 0) {
      queueId = 1;
    }
    __db.assertNotSuspendingTransaction();
    // The pooled delete statement is acquired before the transaction and handed back in the
    // finally block after endTransaction, so it returns to the pool whether or not the writes
    // succeed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSongs.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, queueId);
      // Removing the old links first makes the call a replace; with an empty list the queue ends
      // up with no rows at all.
      _stmt.executeUpdateDelete();
      // All songs are inserted as one batch before any link row is written, so each link refers to
      // a song row that is already in place.
      __insertionAdapterOfSong.insert(songs);
      // createdAt starts at the current time and rises by one per song, so no two rows of this
      // call tie. For example, three songs at time 1000 get 1000, 1001 and 1002, and read back
      // ascending in list order.
      long _createdAt = System.currentTimeMillis();
      for (Song song : songs) {
        __insertionAdapterOfPlaylistDetail.insert(new PlaylistDetail(queueId, song.getId(), _createdAt++));
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSongs.release(_stmt);
    }
  }

  /**
   * Inserts the song, or updates the stored row (so a queued song gains its offline path), then
   * links it to the playlist.
   */
  @Override
  public void addSongToPlaylist(long playlistId, Song song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id of -1 means the insert wrote no row. That is taken here as the song already being
      // stored, so the update adapter rewrites that row from this Song instead.
      if (__insertionAdapterOfSong.insertAndReturnId(song) == -1) {
        __updateAdapterOfSong.handle(song);
      }
      // The link takes the current time as createdAt, which places this song after links made
      // earlier when rows are read in ascending createdAt order.
      __insertionAdapterOfPlaylistDetail.insert(new PlaylistDetail(playlistId, song.getId(), System.currentTimeMillis()));
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds to each list in the map every song whose id equals that list's key. The lists are filled
   * in place and nothing is returned. An empty map returns before any query.
   */
  public final void fetchSongsRelationship(LongSparseArray<ArrayList<Song>> _map) {
    if (_map.size() == 0) {
      return;
    }
    // a single query may bind at most 999 arguments, so larger maps are fetched in chunks
    if (_map.size() > 999) {
      // Keys are copied into fresh maps of up to 999 entries, and each map goes to a recursive
      // call. For example, 2100 keys run as chunks of 999, 999 and 102. The chunk maps hold the
      // caller's own list objects, so the rows land in the caller's map.
      LongSparseArray<ArrayList<Song>> _tmpInnerMap = new LongSparseArray<>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchSongsRelationship(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder that did not fill a whole chunk; this is skipped when the count is an
      // exact multiple of 999.
      if (_tmpIndex > 0) {
        fetchSongsRelationship(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`artist`,`thumb`,`onlinePath`,`offlinePath`,`duration` FROM `songs` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // One ? placeholder per key; the keys are bound below in key order, starting at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched to a key, so nothing is added. The finally
      // block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfOnlinePath = CursorUtil.getColumnIndexOrThrow(_cursor, "onlinePath");
      final int _cursorIndexOfOfflinePath = CursorUtil.getColumnIndexOrThrow(_cursor, "offlinePath");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      while (_cursor.moveToNext()) {
        // Each row is matched back to a list by its id; a row with no entry in the map is skipped.
        final ArrayList<Song> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final int _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          final String _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
          final String _tmpOnlinePath = _cursor.getString(_cursorIndexOfOnlinePath);
          final String _tmpOfflinePath = _cursor.getString(_cursorIndexOfOfflinePath);
          final int _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final Song _item = new Song(_tmpId, _tmpTitle, _tmpArtist, _tmpThumb, _tmpOnlinePath, _tmpOfflinePath, _tmpDuration);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Works like fetchSongsRelationship, including the 999-key chunking, but fills the lists with
   * playlist rows keyed by playlist id.
   */
  public final void fetchPlaylistsRelationship(LongSparseArray<ArrayList<Playlist>> _map) {
    if (_map.size() == 0) {
      return;
    }
    // a single query may bind at most 999 arguments, so larger maps are fetched in chunks
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Playlist>> _tmpInnerMap = new LongSparseArray<>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchPlaylistsRelationship(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchPlaylistsRelationship(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`isSystem`,`isQueue`,`albumId`,`createdAt` FROM `playlists` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
      final int _cursorIndexOfIsQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "isQueue");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      while (_cursor.moveToNext()) {
        final ArrayList<Playlist> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpName = _cursor.getString(_cursorIndexOfName);
          // The flags are stored as integers, and any nonzero value reads as true.
          final boolean _tmpIsSystem = _cursor.getInt(_cursorIndexOfIsSystem) != 0;
          final boolean _tmpIsQueue = _cursor.getInt(_cursorIndexOfIsQueue) != 0;
          final int _tmpAlbumId = _cursor.getInt(_cursorIndexOfAlbumId);
          final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final Playlist _item = new Playlist(_tmpName, _tmpIsSystem, _tmpIsQueue, _tmpAlbumId, _tmpCreatedAt);
          // The id is not a constructor argument, so it is set on the built Playlist afterwards.
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns LiveData that re-runs the query whenever the playlists, songs or playlist_detail table
   * changes, with the playlist id bound as the only argument. The true flag makes each run happen
   * inside a transaction. Rows come back in ascending createdAt, the order that insertSongs and
   * addSongToPlaylist write.
   */
  @Override
  public LiveData<List<PlaylistDetailSongs>> getPlaylistDetailSongs(long playlistId) {
    final String _sql = "SELECT * FROM playlist_detail WHERE playlistId = ? ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    return this.__db.getInvalidationTracker().createLiveData(new String[]{"playlists","songs","playlist_detail"}, true, new PlaylistDetailSongsQuery(this,_statement));
  }
}
