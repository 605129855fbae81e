/*
 * Stores and reads Sticker rows in the Sticker table through Room. Writes go through three
 * reusable pieces built once in the constructor: an INSERT OR REPLACE adapter, a delete adapter
 * keyed on id plus packageId, and a shared statement that deletes a whole package; each write runs
 * inside its own transaction. Reads bind their arguments, walk a Cursor and copy each column into
 * a new Sticker, turning the names column from JSON text back into a map with StickerConverters.
 * The two LiveData queries re-run whenever Room reports the STICKER table changed.
 */
package com.drarezo.sticker.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarezo.sticker.model.Sticker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class StickerDao_Impl implements StickerDao {
  /**
   * Database that owns every statement and transaction here; every adapter below is created
   * against it.
   */
  public final RoomDatabase __db;

  /**
   * Reused for both list and single inserts, so insert and insertOrUpdate share the same column
   * order and conflict rule.
   */
  public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

  /**
   * Deletes by the pair of id and packageId, so a Sticker with the right id but a different
   * packageId removes nothing.
   */
  public final EntityDeletionOrUpdateAdapter<Sticker> __deletionAdapterOfSticker;

  /**
   * Room hands out one compiled statement from this and takes it back on release, so each acquire
   * must be paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPackageId;

  /**
   * Converts the names map to a JSON string on write and back on read; the same instance serves
   * every method here.
   */
  public final StickerConverters __stickerConverters = new StickerConverters();

  public StickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Sticker` (`id`,`name`,`bigPicUrl`,`smallPicUrl`,`packageId`,`bigPicWidth`,`bigPicHeight`,`seq`,`names`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        // Positions 1 to 10 follow the column list in the query string, so adding or reordering a
        // column means changing both together. Each nullable string is bound as SQL NULL rather
        // than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          // The Sticker content property is stored in the column called name, and the reads map it
          // back from that column.
          stmt.bindString(2, value.getContent());
        }
        if (value.getBigPicUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBigPicUrl());
        }
        if (value.getSmallPicUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSmallPicUrl());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageId());
        }
        // Width, height and seq are primitive values, so they are bound with no null check.
        stmt.bindLong(6, value.getWidth());
        stmt.bindLong(7, value.getHeight());
        stmt.bindLong(8, value.getSeq());
        final String _tmp;
        // The map is serialized before binding; if the converter returns null the column stores
        // NULL.
        _tmp = __stickerConverters.localeMapToJson(value.getNames());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        stmt.bindLong(10, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Sticker` WHERE `id` = ? AND `packageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        // A null id or packageId binds NULL, and since `= NULL` is never true in SQL, such a
        // Sticker deletes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageId());
        }
      }
    };
    this.__preparedStmtOfDeleteByPackageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so STICKER here is the same table as `Sticker` in the
        // adapters.
        final String _query = "DELETE FROM STICKER WHERE packageId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<? extends Sticker> db) {
    // Room throws here if this blocking call is made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Running the whole list in one transaction makes it all-or-nothing: if any row throws,
      // endTransaction rolls back every row already written. A row that clashes with a uniqueness
      // constraint is replaced rather than rejected.
      __insertionAdapterOfSticker.insert(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<? extends Sticker> db) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows the delete statements removed, so a Sticker that
      // matches nothing adds 0.
      _total +=__deletionAdapterOfSticker.handleMultiple(db);
      __db.setTransactionSuccessful();
      // The return sits inside try, but finally still runs endTransaction, which commits because
      // the transaction was marked successful first.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPackageId(final String packageId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts; the statement is released only after
    // endTransaction so no other caller gets it while it is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackageId.acquire();
    int _argIndex = 1;
    if (packageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped; callers learn nothing about how many stickers were
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPackageId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<String>> getCustomStickerIds() {
    // custom stickers are kept under package id '-1'
    final String _sql = "SELECT id FROM STICKER WHERE packageId = '-1' ORDER BY seq DESC";
    // No arguments are bound, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing STICKER makes Room run call() again on each change to that table; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"STICKER"}, false, new Callable<List<String>>() {
      @Override
      public void finalize() {
        // The statement must outlive every re-run of call(), so it is released only when this
        // Callable is garbage collected rather than after one query.
        _statement.release();
      }

      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // With no matching rows the loop never runs and an empty list is emitted, not null.
          // Highest seq comes first.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Sticker> queryForPackageId(final String packageId) {
    // Ascending seq order, the opposite of the LiveData query below, so the lowest seq is first in
    // this list.
    final String _sql = "SELECT * FROM STICKER WHERE packageId = ? ORDER BY seq ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    // This is a blocking read on the calling thread; the statement is one-shot and is released in
    // finally.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // table lacks a column, so renaming a column breaks every read here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sticker _item;
        _item = new Sticker();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpBigPicUrl;
        _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
        _item.setBigPicUrl(_tmpBigPicUrl);
        final String _tmpSmallPicUrl;
        _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
        _item.setSmallPicUrl(_tmpSmallPicUrl);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.setPackageId(_tmpPackageId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final Map<String, String> _tmpNames;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfNames);
        // The JSON text from the names column is turned back into a map by the same converter that
        // wrote it.
        _tmpNames = __stickerConverters.jsonToLocaleMap(_tmp);
        _item.setNames(_tmpNames);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Sticker>> getStickersForLiveData(final String packageId) {
    // packageId is bound once here, so the returned LiveData keeps following the same package for
    // its whole life; a different package needs a new call.
    final String _sql = "SELECT * FROM STICKER WHERE packageId = ? ORDER BY seq DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"STICKER"}, false, new Callable<List<Sticker>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Sticker> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
          final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Rows arrive highest seq first; the mapping below matches queryForPackageId column for
          // column.
          final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sticker _item;
            _item = new Sticker();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpBigPicUrl;
            _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
            _item.setBigPicUrl(_tmpBigPicUrl);
            final String _tmpSmallPicUrl;
            _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
            _item.setSmallPicUrl(_tmpSmallPicUrl);
            final String _tmpPackageId;
            _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            _item.setPackageId(_tmpPackageId);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final int _tmpSeq;
            _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            _item.setSeq(_tmpSeq);
            final Map<String, String> _tmpNames;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNames);
            _tmpNames = __stickerConverters.jsonToLocaleMap(_tmp);
            _item.setNames(_tmpNames);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public int getMaxSeq(final String packageId) {
    // max() yields one row even when nothing matches, so the cursor normally has a row. For a
    // package with seq values 3 and 7 the result is 7.
    final String _sql = "SELECT max(seq) FROM STICKER WHERE packageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor returns no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Sticker queryForId(final String id) {
    // There is no ORDER BY, so if several packages hold the same id, whichever row SQLite returns
    // first is the one mapped.
    final String _sql = "SELECT * FROM STICKER WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final Sticker _result;
      if(_cursor.moveToFirst()) {
        _result = new Sticker();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpBigPicUrl;
        _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
        _result.setBigPicUrl(_tmpBigPicUrl);
        final String _tmpSmallPicUrl;
        _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
        _result.setSmallPicUrl(_tmpSmallPicUrl);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _result.setPackageId(_tmpPackageId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final Map<String, String> _tmpNames;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfNames);
        _tmpNames = __stickerConverters.jsonToLocaleMap(_tmp);
        _result.setNames(_tmpNames);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrUpdate(final Sticker db) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same INSERT OR REPLACE path as the list insert, applied to one Sticker inside its own
      // transaction.
      __insertionAdapterOfSticker.insert(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCustomSticker(final String str, final List<? extends Sticker> list) {
    // The default interface body runs against this DAO inside one outer transaction; any
    // transactions opened by the methods it calls join this one, so its steps commit or roll back
    // together.
    __db.beginTransaction();
    try {
      StickerDao.DefaultImpls.insertCustomSticker(StickerDao_Impl.this, str, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
