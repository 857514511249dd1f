/*
 * Runs a prepared query over playlist_detail rows and turns each row into a PlaylistDetailSongs
 * that holds the detail plus its matching playlists and songs. A first cursor pass collects the
 * distinct playlist and song ids into keyed maps. The DAO then fills those maps in bulk, and a
 * second pass over the same cursor builds the results. All of this runs inside one transaction, so
 * the rows and their relations come from one consistent state.
 */
package app.data.playlist;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrotro.app.obvivio.model.PlaylistDetail;
import com.alrotro.app.obvivio.model.PlaylistDetailSongs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PlaylistDetailSongsQuery implements Callable {
  /**
   * The DAO supplies the database and the bulk relationship loaders; the statement is the bound
   * query this callable runs and later releases.
   */
  public final PlaylistDaoImpl dao;
  public final RoomSQLiteQuery _statement;

  public PlaylistDetailSongsQuery(PlaylistDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  // Loads the playlist details together with their related playlists and songs in one transaction.
  @Override
  public Object call() {
    dao.__db.beginTransaction();
    try {
      Cursor _cursor = DBUtil.query(dao.__db, _statement, true);
      try {
        // A missing column throws here, before any row is read.
        final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
        final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final LongSparseArray<ArrayList<com.alrotro.app.obvivio.model.Playlist>> _collectionPlaylists = new LongSparseArray<ArrayList<com.alrotro.app.obvivio.model.Playlist>>(10);
        final LongSparseArray<ArrayList<com.alrotro.app.obvivio.model.Song>> _collectionSongs = new LongSparseArray<ArrayList<com.alrotro.app.obvivio.model.Song>>(10);
        // First pass: each row adds an empty list under its playlistId and under its songId, so
        // each map ends with one key per distinct id; two rows sharing playlist 7 create a single
        // entry for 7.
        while(_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfPlaylistId);
          ArrayList<com.alrotro.app.obvivio.model.Playlist> _tmpPlaylistsCollection = _collectionPlaylists.get(_tmpKey);
          if (_tmpPlaylistsCollection == null) {
            _tmpPlaylistsCollection = new ArrayList<com.alrotro.app.obvivio.model.Playlist>();
            _collectionPlaylists.put(_tmpKey, _tmpPlaylistsCollection);
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfSongId);
          ArrayList<com.alrotro.app.obvivio.model.Song> _tmpSongsCollection = _collectionSongs.get(_tmpKey_1);
          if (_tmpSongsCollection == null) {
            _tmpSongsCollection = new ArrayList<com.alrotro.app.obvivio.model.Song>();
            _collectionSongs.put(_tmpKey_1, _tmpSongsCollection);
          }
        }
        // Rewinds to before the first row so the second pass rereads the same cursor instead of
        // querying again.
        _cursor.moveToPosition(-1);
        // These calls fill the lists in place, so the lists stored in the maps above are the ones
        // read in the second pass.
        dao.fetchPlaylistsRelationship(_collectionPlaylists);
        dao.fetchSongsRelationship(_collectionSongs);
        final List<PlaylistDetailSongs> _result = new ArrayList<PlaylistDetailSongs>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PlaylistDetailSongs _item;
          final PlaylistDetail _tmpPlaylistDetail;
          // A detail is built unless all three columns are NULL; a row with any non-null value
          // becomes a PlaylistDetail.
          if (! ((_cursor.isNull(_cursorIndexOfPlaylistId)) && (_cursor.isNull(_cursorIndexOfSongId)) && (_cursor.isNull(_cursorIndexOfCreatedAt)))) {
            final long _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            final int _tmpSongId;
            // songId is read as an int for the PlaylistDetail but as a long for the map key below.
            _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _tmpPlaylistDetail = new PlaylistDetail(_tmpPlaylistId,_tmpSongId,_tmpCreatedAt);
          }  else  {
            _tmpPlaylistDetail = null;
          }
          ArrayList<com.alrotro.app.obvivio.model.Playlist> _tmpPlaylistsCollection_1;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfPlaylistId);
          _tmpPlaylistsCollection_1 = _collectionPlaylists.get(_tmpKey_2);
          // An id the maps lack gets a fresh empty list, so setPlaylists and setSongs never
          // receive null.
          if (_tmpPlaylistsCollection_1 == null) {
            _tmpPlaylistsCollection_1 = new ArrayList<com.alrotro.app.obvivio.model.Playlist>();
          }
          ArrayList<com.alrotro.app.obvivio.model.Song> _tmpSongsCollection_1;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfSongId);
          _tmpSongsCollection_1 = _collectionSongs.get(_tmpKey_3);
          if (_tmpSongsCollection_1 == null) {
            _tmpSongsCollection_1 = new ArrayList<com.alrotro.app.obvivio.model.Song>();
          }
          _item = new PlaylistDetailSongs();
          _item.playlistDetail = _tmpPlaylistDetail;
          _item.setPlaylists(_tmpPlaylistsCollection_1);
          _item.setSongs(_tmpSongsCollection_1);
          _result.add(_item);
        }
        // Marks the transaction successful; without this, endTransaction() in the finally block rolls it back.
        dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      dao.__db.endTransaction();
    }
  }
}
