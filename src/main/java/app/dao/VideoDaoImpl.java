/*
 * Maps VideoModel objects to and from rows of the LorlavikVideoModel table through Room. The
 * constructor builds four statements on the one database: an insert adapter, a delete-by-model
 * adapter, and two shared DELETE statements. The write methods wrap these, while the two reads
 * build a fresh query on each call and copy all eight columns of a row into a new VideoModel. Each
 * DAO method first calls assertNotSuspendingTransaction, and the insert and both reads handle the
 * columns in the same fixed order.
 */
package app.dao;

import android.database.Cursor;

import app.model.VideoModel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the LorlavikVideoModel table. Every write runs in its own transaction, and every read
 * closes its cursor and releases its statement in a finally block, even when the body throws.
 */
public final class VideoDaoImpl implements VideoDao {
  /**
   * The single database that every adapter and statement below is created against; it also owns
   * the transactions the write methods open.
   */
  public final RoomDatabase __db;

  /**
   * Supplies the INSERT text and binds one VideoModel to it; insertSingle is its only caller here.
   */
  public final EntityInsertionAdapter<VideoModel> __insertionAdapterOfYtvideo;

  public final EntityDeletionOrUpdateAdapter<VideoModel> __deletionAdapterOfYtvideo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfYtvideo = new EntityInsertionAdapter<VideoModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a dbId of 0 into NULL, so a model whose dbId is still 0 goes in with
        // a NULL key and the table can assign one, while any other dbId is stored as given. OR
        // ABORT makes a constraint conflict fail the statement, and the surrounding transaction
        // then ends without being marked successful.
        return "INSERT OR ABORT INTO `LorlavikVideoModel` (`dbId`,`id`,`url`,`title`,`description`,`thumbnail`,`cThumbnail`,`publishedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoModel value) {
        // Parameter positions follow the column list above; a model with dbId 0 binds 0 here,
        // which nullif then turns into NULL.
        stmt.bindLong(1, value.getDbId());
        // Each string column is bound NULL when its getter returns null, because bindString does
        // not accept null; the same pattern repeats for columns 3 to 8.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnail());
        }
        if (value.getCThumbnail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCThumbnail());
        }
        if (value.getPublishedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPublishedAt());
        }
      }
    };
    // Matches on dbId alone, so only the key of the passed model matters; its other fields are
    // ignored.
    this.__deletionAdapterOfYtvideo = new EntityDeletionOrUpdateAdapter<VideoModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LorlavikVideoModel` WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoModel value) {
        stmt.bindLong(1, value.getDbId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Performs the same delete as the adapter above, but from a bare id, so the caller needs
        // no VideoModel.
        final String _query = "DELETE FROM LorlavikVideoModel WHERE dbId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM LorlavikVideoModel";
        return _query;
      }
    };
  }

  /**
   * If the insert throws, for example on an OR ABORT conflict, setTransactionSuccessful is skipped
   * and endTransaction rolls the write back.
   */
  @Override
  public void insertSingle(final VideoModel video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfYtvideo.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The count of deleted rows is discarded, so a model whose dbId matches no row deletes nothing
   * and raises no error.
   */
  public void deleteSingle(final VideoModel video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfYtvideo.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long uid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. It is released only
    // after endTransaction, in the finally block, so it is returned for reuse even when the delete
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Follows the same pattern as deleteById but binds nothing; running it on an empty table is not
   * an error.
   */
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<VideoModel> getAll() {
    // With no ORDER BY, rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT *FROM LorlavikVideoModel";
    // The second argument is the number of bind parameters, which is zero here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read, so a table missing one
      // of these columns throws here instead of producing half-filled models.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfCThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "cThumbnail");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<VideoModel> _result = new ArrayList<VideoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoModel _item;
        _item = new VideoModel();
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _item.setDbId(_tmpDbId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        final String _tmpCThumbnail;
        _tmpCThumbnail = _cursor.getString(_cursorIndexOfCThumbnail);
        _item.setCThumbnail(_tmpCThumbnail);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item.setPublishedAt(_tmpPublishedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row has the given dbId, for example getById(7) on a table without dbId 7,
   * so callers must check the result.
   */
  @Override
  public VideoModel getById(final long uid) {
    final String _sql = "SELECT *FROM LorlavikVideoModel WHERE dbId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound before the query runs, because DBUtil.query executes it with the current
    // binding.
    _statement.bindLong(1, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfCThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "cThumbnail");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final VideoModel _result;
      // Only the first row is read; any further rows matching the same dbId are ignored.
      if(_cursor.moveToFirst()) {
        _result = new VideoModel();
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _result.setDbId(_tmpDbId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _result.setThumbnail(_tmpThumbnail);
        final String _tmpCThumbnail;
        _tmpCThumbnail = _cursor.getString(_cursorIndexOfCThumbnail);
        _result.setCThumbnail(_tmpCThumbnail);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _result.setPublishedAt(_tmpPublishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
