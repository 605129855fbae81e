/*
 * Stores sticker packages and per-package config rows in a Room database, and reads them back.
 * Each write builds its SQL once and runs it inside a transaction. Booleans are written as 0/1
 * integers, and the two locale maps are written as JSON text through StickerConverters; reads undo
 * the same conversions. Single-row lookups return null when nothing matches. The two LiveData
 * queries re-run whenever the StickerPackage table changes, so observers see writes made through
 * the other methods.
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

import com.drarezo.sticker.model.PackageConfig;
import com.drarezo.sticker.model.StickerPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements StickerPackageDao against the database passed to the constructor. Every instance
 * field is set up once in the constructor and reused by all later calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerPackageDao_Impl implements StickerPackageDao {
  // Database that owns the connection and transactions. It also supplies the invalidation tracker
  // that drives the LiveData queries.
  public final RoomDatabase __db;

  // Writes one or many StickerPackage rows with replace-on-conflict semantics, so it serves both
  // insert and update.
  public final EntityInsertionAdapter<StickerPackage> __insertionAdapterOfStickerPackage;

  // Writes PackageConfig rows with the same replace-on-conflict behaviour. updatePackageConfig
  // uses it even though its name suggests a plain update.
  public final EntityInsertionAdapter<PackageConfig> __insertionAdapterOfPackageConfig;

  // Converts the names and summarys locale maps to JSON on write and back to maps on read. Every
  // adapter and query in this class shares this one instance.
  public final StickerConverters __stickerConverters = new StickerConverters();

  // Rewrites every column of an existing StickerPackage row, matched by its id.
  public final EntityDeletionOrUpdateAdapter<StickerPackage> __updateAdapterOfStickerPackage;

  // Reusable statement that flags every package as deprecated at once.
  public final SharedSQLiteStatement __preparedStmtOfDeprecatedAll;

  // Reusable statement that sets a package's userAdd flag and moves it to the top of the seq
  // order.
  public final SharedSQLiteStatement __preparedStmtOfUpdatePackageUserAdd;

  // Only builds the adapters and statement holders. No SQL runs until one of the DAO methods is
  // called.
  public StickerPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerPackage = new EntityInsertionAdapter<StickerPackage>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict, OR REPLACE deletes the existing row and inserts the new one, so every
        // column is overwritten. Nothing from the old row is kept.
        return "INSERT OR REPLACE INTO `StickerPackage` (`id`,`lastUpdateTime`,`name`,`packUrl`,`bigPicUrl`,`smallPicUrl`,`size`,`summary`,`deprecated`,`userAdd`,`seq`,`names`,`summarys`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerPackage value) {
        // Each nullable string goes in as SQL NULL rather than an empty string. The placeholder
        // index must match the column order in the query above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastUpdateTime());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPackUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackUrl());
        }
        if (value.getBigPicUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBigPicUrl());
        }
        if (value.getSmallPicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSmallPicUrl());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSize());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummary());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read paths turn
        // any non-zero value back into true.
        final int _tmp;
        _tmp = value.isDeprecated() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserAdd() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // seq is bound as a long, so it is never null in the row.
        stmt.bindLong(11, value.getSeq());
        final String _tmp_2;
        // The locale map is stored as JSON text. If the converter returns null, the column is
        // stored as NULL instead of a string.
        _tmp_2 = __stickerConverters.localeMapToJson(value.getNames());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stickerConverters.localeMapToJson(value.getSummarys());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
      }
    };
    this.__insertionAdapterOfPackageConfig = new EntityInsertionAdapter<PackageConfig>(__db) {
      @Override
      public String createQuery() {
        // Two-column table holding one lastQueryTimestamp per config id.
        return "INSERT OR REPLACE INTO `package_config` (`id`,`lastQueryTimestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageConfig value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The timestamp is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(2, value.getLastQueryTimestamp());
      }
    };
    this.__updateAdapterOfStickerPackage = new EntityDeletionOrUpdateAdapter<StickerPackage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and roll back the surrounding
        // transaction. No row is replaced. The fourteenth placeholder is the WHERE id.
        return "UPDATE OR ABORT `StickerPackage` SET `id` = ?,`lastUpdateTime` = ?,`name` = ?,`packUrl` = ?,`bigPicUrl` = ?,`smallPicUrl` = ?,`size` = ?,`summary` = ?,`deprecated` = ?,`userAdd` = ?,`seq` = ?,`names` = ?,`summarys` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerPackage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastUpdateTime());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPackUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackUrl());
        }
        if (value.getBigPicUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBigPicUrl());
        }
        if (value.getSmallPicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSmallPicUrl());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSize());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummary());
        }
        final int _tmp;
        _tmp = value.isDeprecated() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserAdd() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.getSeq());
        final String _tmp_2;
        _tmp_2 = __stickerConverters.localeMapToJson(value.getNames());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stickerConverters.localeMapToJson(value.getSummarys());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        // The same id is bound again for the WHERE clause. A package with no matching row updates
        // nothing and adds 0 to the count.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeprecatedAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row, including user-added ones, ends up with deprecated = 1.
        final String _query = "UPDATE StickerPackage SET deprecated = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePackageUserAdd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery reads max(seq) across the whole table before the update. For example, if
        // the stored seq values are 3 and 7, the target row gets 8. The row then sorts first in
        // queryMyPackageList, which orders by seq DESC. seq is bumped whether userAdd is set to
        // true or false.
        final String _query = "UPDATE StickerPackage SET userAdd = ? , seq = (SELECT max(seq) + 1 FROM StickerPackage) WHERE id = ?";
        return _query;
      }
    };
  }

  // Upserts a single package inside its own transaction.
  @Override
  public void insertOrUpdate(final StickerPackage value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerPackage.insert(value);
      // The transaction must be marked successful before endTransaction. If insert throws, this
      // line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdateList(final List<? extends StickerPackage> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerPackage.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePackageConfig(final PackageConfig value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageConfig.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePackageSeq(final List<? extends StickerPackage> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfStickerPackage.handleMultiple(values);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deprecatedAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally. This
    // lets a later call reuse the same compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeprecatedAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction. This happens even when executeUpdateDelete
      // throws.
      __preparedStmtOfDeprecatedAll.release(_stmt);
    }
  }

  @Override
  public StickerPackage getPackage(final String id) {
    final String _sql = "SELECT * FROM StickerPackage WHERE id = ? ";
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
      // Looks up each column's position once, before reading any rows. If an expected column is
      // missing from the result, this throws instead of returning a partial object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
      final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
      final StickerPackage _result;
      // Only the first row is read. If the query finds nothing, the method returns null rather
      // than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new StickerPackage();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
        _result.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
        _result.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
        _result.setSize(_cursor.getString(_cursorIndexOfSize));
        _result.setSummary(_cursor.getString(_cursorIndexOfSummary));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
        // Any non-zero stored value counts as true.
        _result.setDeprecated(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
        _result.setUserAdd(_tmp_1 != 0);
        _result.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfNames);
        // The stored JSON is turned back into a locale map by the same converter that wrote it.
        _result.setNames(__stickerConverters.jsonToLocaleMap(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
        _result.setSummarys(__stickerConverters.jsonToLocaleMap(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query released whether mapping succeeded or threw.
      _statement.release();
    }
  }

  @Override
  public int updatePackageUserAdd(final String id, final boolean userAdd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePackageUserAdd.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = userAdd ? 1 : 0;
    // Binding order follows the SQL: the userAdd flag is placeholder 1 and the id is placeholder
    // 2.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePackageUserAdd.release(_stmt);
    }
  }

  @Override
  public PackageConfig getPackageConfig(final String id) {
    // SQLite table names are case-insensitive, so PACKAGE_CONFIG reads the same table that the
    // package_config insert writes.
    final String _sql = "SELECT * FROM PACKAGE_CONFIG WHERE id = ? ";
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
      final int _cursorIndexOfLastQueryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimestamp");
      final PackageConfig _result;
      // Returns null when no config row exists for the id. Callers have to handle that case, for
      // example on first use.
      if(_cursor.moveToFirst()) {
        _result = new PackageConfig();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setLastQueryTimestamp(_cursor.getLong(_cursorIndexOfLastQueryTimestamp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<StickerPackage>> queryPackageList() {
    final String _sql = "SELECT * FROM StickerPackage WHERE deprecated = 0";
    // The query is acquired once here and reused for every re-run of the callable below. It is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the StickerPackage table and re-runs the callable after each change. The
    // false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"StickerPackage"}, false, new Callable<List<StickerPackage>>() {
      @Override
      public List<StickerPackage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
          final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
          final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
          final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
          final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
          // Sized from the cursor's row count, so a table with no matching rows yields an empty
          // list rather than null.
          final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerPackage _item;
            _item = new StickerPackage();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
            _item.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
            _item.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
            _item.setSize(_cursor.getString(_cursorIndexOfSize));
            _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
            _item.setDeprecated(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
            _item.setUserAdd(_tmp_1 != 0);
            _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfNames);
            _item.setNames(__stickerConverters.jsonToLocaleMap(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
            _item.setSummarys(__stickerConverters.jsonToLocaleMap(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage-collected. This happens when the
      // LiveData is no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<StickerPackage>> queryMyPackageList() {
    final String _sql = "SELECT * FROM StickerPackage WHERE userAdd = 1 AND deprecated = 0 ORDER BY seq DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"StickerPackage"}, false, new Callable<List<StickerPackage>>() {
      @Override
      public List<StickerPackage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
          final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
          final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
          final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
          final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
          final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerPackage _item;
            _item = new StickerPackage();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
            _item.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
            _item.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
            _item.setSize(_cursor.getString(_cursorIndexOfSize));
            _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
            _item.setDeprecated(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
            _item.setUserAdd(_tmp_1 != 0);
            _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfNames);
            _item.setNames(__stickerConverters.jsonToLocaleMap(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
            _item.setSummarys(__stickerConverters.jsonToLocaleMap(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<StickerPackage> queryForAll() {
    final String _sql = "SELECT * FROM StickerPackage WHERE deprecated = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
      final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
      final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerPackage _item;
        _item = new StickerPackage();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
        _item.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
        _item.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
        _item.setSize(_cursor.getString(_cursorIndexOfSize));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
        _item.setDeprecated(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
        _item.setUserAdd(_tmp_1 != 0);
        _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfNames);
        _item.setNames(__stickerConverters.jsonToLocaleMap(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
        _item.setSummarys(__stickerConverters.jsonToLocaleMap(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed in finally, so an exception while mapping a row
      // does not leak them.
      _cursor.close();
      _statement.release();
    }
  }
}
