/*
 * Reads and writes FileInfo rows of the SQLite table log_file_info through a Room database, as the
 * LogHelper.FileDao implementation. The constructor builds four statement adapters, each pairing
 * fixed SQL with a bind method that maps FileInfo getters to positional parameters. insert uses
 * the replacing adapter, insertAll the aborting one, and delete and update their own, each inside
 * its own transaction. Every read borrows a RoomSQLiteQuery, runs it, maps the cursor's columns
 * back into new FileInfo objects, and then closes the cursor and releases the query. Every method
 * first asserts that the database is not inside a suspending transaction.
 */
package app.activity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarezo.base.LogHelper;
import com.drarezo.base.LogHelper.FileInfo;

import java.util.ArrayList;
import java.util.List;

public final class LogFileDao implements LogHelper.FileDao {
    /**
     * The Room database every statement runs against; it supplies the transactions and the
     * statements the adapters reuse.
     */
    public final RoomDatabase database;
    /**
     * INSERT OR REPLACE: a row whose id already exists is overwritten rather than rejected; used
     * by insert.
     */
    public final EntityInsertionAdapter<FileInfo> replaceAdapter;

    /**
     * INSERT OR ABORT: a conflicting id makes the insert throw; used by insertAll.
     */
    public final EntityInsertionAdapter<FileInfo> insertAdapter;

    /**
     * Deletes by id alone; used by delete.
     */
    public final EntityDeletionOrUpdateAdapter<FileInfo> deleteAdapter;

    /**
     * Rewrites every column of the row with the matching id; used by update.
     */
    public final EntityDeletionOrUpdateAdapter<FileInfo> updateAdapter;

    /**
     * Only builds the adapters; no SQL runs until a DAO method is called.
     */
    public LogFileDao(RoomDatabase __db) {
        this.database = __db;
        this.replaceAdapter = new EntityInsertionAdapter<FileInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so if id is the table's integer primary
                // key SQLite assigns a fresh one; any other id, say 7, is stored as given and
                // replaces an existing row 7.
                return "INSERT OR REPLACE INTO `log_file_info` (`id`,`name`,`size`,`period`,`create`,`modified`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfo value) {
                // Positions follow the column list: 1 id, 2 name, 3 size, 4 period, 5 create, 6
                // modified, 7 extra; id is bound without a null check.
                stmt.bindLong(1, value.getId());
                // bindString and bindLong need non-null values, so each null field binds SQL NULL
                // instead.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }

                if (value.getSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSize());
                }

                if (value.getPeriod() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPeriod());
                }

                if (value.getCreate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getCreate());
                }

                if (value.getModified() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getModified());
                }

                if (value.getExtra() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExtra());
                }

            }
        };
        this.insertAdapter = new EntityInsertionAdapter<FileInfo>(__db) {
            @Override
            public String createQuery() {
                // Same columns and bindings as the replacing adapter, but a duplicate id makes the
                // insert throw instead of overwriting; an id of 0 still becomes NULL.
                return "INSERT OR ABORT INTO `log_file_info` (`id`,`name`,`size`,`period`,`create`,`modified`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfo value) {
                // Positions 1 to 7 exactly as in the replacing adapter.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }

                if (value.getSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSize());
                }

                if (value.getPeriod() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPeriod());
                }

                if (value.getCreate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getCreate());
                }

                if (value.getModified() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getModified());
                }

                if (value.getExtra() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExtra());
                }

            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FileInfo>(__db) {
            @Override
            public String createQuery() {
                // Only the id picks the row; the other fields of the passed FileInfo are ignored,
                // and an id with no row deletes nothing.
                return "DELETE FROM `log_file_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfo value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FileInfo>(__db) {
            @Override
            public String createQuery() {
                // id appears twice: position 1 sets it and position 8 finds the row. Both get
                // getId, so the key itself never changes, and an id with no row updates nothing.
                return "UPDATE OR ABORT `log_file_info` SET `id` = ?,`name` = ?,`size` = ?,`period` = ?,`create` = ?,`modified` = ?,`extra` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfo value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }

                if (value.getSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSize());
                }

                if (value.getPeriod() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPeriod());
                }

                if (value.getCreate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getCreate());
                }

                if (value.getModified() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getModified());
                }

                if (value.getExtra() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExtra());
                }

                // The WHERE parameter, the same id as position 1.
                stmt.bindLong(8, value.getId());
            }
        };
    }

    @Override
    public void insert(final FileInfo fileInfo) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back, so nothing partial is kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            replaceAdapter.insert(fileInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final FileInfo... fileInfos) {
        // All rows share one transaction, so one duplicate id aborts the whole batch and none of
        // the rows are kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(fileInfos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final FileInfo logFileInfo) {
        // Same transaction pattern as insert; a failed delete rolls back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(logFileInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final FileInfo logFileInfo) {
        // Same transaction pattern as insert; a conflict under UPDATE OR ABORT throws and rolls
        // back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(logFileInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public FileInfo findByName(final String name) {
        // The name must match exactly. With several matches, which row comes first is
        // unspecified.
        final String _sql = "SELECT * FROM log_file_info WHERE name = ? LIMIT 1";
        // Borrows a pooled query object with room for one argument; the finally block releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL. = NULL matches no row, so the method returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up by name once per query; a missing column throws
            // IllegalArgumentException even when no row matches.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final FileInfo _result;
            // moveToFirst is false when nothing matched, which leaves the result null.
            if (_cursor.moveToFirst()) {
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                // getString returns null for a NULL text value, so name, period and extra need no
                // isNull check.
                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                final Long _tmpSize;
                // isNull keeps SQL NULL apart from 0 for the Long fields, since getLong alone
                // would give 0 for NULL.
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                }
                final String _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                final Long _tmpCreate;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreate = null;
                } else {
                    _tmpCreate = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Long _tmpModified;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmpModified = null;
                } else {
                    _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                }
                final String _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                // Argument order is id, name, size, period, create, modified, extra, the same as
                // the insert column list.
                _result = new FileInfo(_tmpId, _tmpName, _tmpSize, _tmpPeriod, _tmpCreate, _tmpModified, _tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on success, on an exception and on a null result alike; release returns the
            // query to the pool, so _statement must not be used afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FileInfo> loadAllByNames(final int[] names) {
        // Builds one ? per array element inside IN (...): three elements give name IN (?,?,?), and
        // each element is then bound as a long in array order.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM log_file_info WHERE name IN (");
        final int _inputSize = names.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders appended above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (int _item : names) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            // Capacity is the row count; rows keep the order SQLite returns, since the query has
            // no ORDER BY.
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            // Each row becomes a new FileInfo, mapped exactly as in findByName.
            while (_cursor.moveToNext()) {
                final FileInfo _item_1;
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                final Long _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                }
                final String _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                final Long _tmpCreate;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreate = null;
                } else {
                    _tmpCreate = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Long _tmpModified;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmpModified = null;
                } else {
                    _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                }
                final String _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                _item_1 = new FileInfo(_tmpId, _tmpName, _tmpSize, _tmpPeriod, _tmpCreate, _tmpModified, _tmpExtra);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Same cleanup as findByName, on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FileInfo> getAll() {
        // No WHERE or ORDER BY: every row in SQLite's own order, and an empty table gives an empty
        // list rather than null.
        final String _sql = "SELECT * FROM log_file_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "create");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileInfo _item;
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                final Long _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                }
                final String _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                final Long _tmpCreate;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreate = null;
                } else {
                    _tmpCreate = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Long _tmpModified;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmpModified = null;
                } else {
                    _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                }
                final String _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                _item = new FileInfo(_tmpId, _tmpName, _tmpSize, _tmpPeriod, _tmpCreate, _tmpModified, _tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Same cleanup as the other reads.
            _cursor.close();
            _statement.release();
        }
    }
}
