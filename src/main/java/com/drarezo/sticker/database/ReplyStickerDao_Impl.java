/*
 * Stores and reads reply stickers in the Room table reply_sticker. Single and list inserts each
 * run inside a transaction through one shared insertion adapter. Reads for one mid come back as
 * LiveData that Room's invalidation tracker re-runs whenever the table changes, with rows ordered
 * newest first by timestamp.
 */
package com.drarezo.sticker.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarezo.sticker.model.ReplySticker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplyStickerDao_Impl implements ReplyStickerDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReplySticker> __insertionAdapterOfReplySticker;

  public ReplyStickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReplySticker = new EntityInsertionAdapter<ReplySticker>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id. OR IGNORE skips a row
        // that would break a key constraint instead of throwing. The seven placeholders are filled
        // by bind in column order.
        return "INSERT OR IGNORE INTO `reply_sticker` (`id`,`mid`,`sticker_id`,`sender_name`,`sender_id`,`sender_appkey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReplySticker value) {
        // Each string that may be absent is bound with bindNull so it reaches the column as SQL
        // NULL; id and timestamp are always bound as longs.
        stmt.bindLong(1, value.getId());
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getStickerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStickerId());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderName());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderId());
        }
        if (value.getSenderAppKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderAppKey());
        }
        stmt.bindLong(7, value.getTimestamp());
      }
    };
  }

  @Override
  public void insertReplySticker(ReplySticker sticker) {
    // This blocking call is rejected while a suspending transaction is open. The transaction is
    // marked successful only after the insert returns, so an exception leads endTransaction to
    // roll back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReplySticker.insert(sticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReplySticker(List<ReplySticker> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure part way through rolls back every row
      // of the batch.
      __insertionAdapterOfReplySticker.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ReplySticker>> getReplyStickerList(String mid) {
    final String _sql = "SELECT * FROM reply_sticker WHERE mid = ? ORDER BY timestamp DESC";
    // The acquired query is released in the callable's finalize rather than after its first run,
    // because the LiveData runs it again on each table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    // Only reply_sticker is observed, and false runs the callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"reply_sticker"}, false, new Callable<List<ReplySticker>>() {
      @Override
      public List<ReplySticker> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws rather
          // than filling the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker_id");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
          final int _cursorIndexOfSenderAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_appkey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<ReplySticker> _result = new ArrayList<ReplySticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReplySticker _item;
            _item = new ReplySticker();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setMid(_cursor.getString(_cursorIndexOfMid));
            _item.setStickerId(_cursor.getString(_cursorIndexOfStickerId));
            _item.setSenderName(_cursor.getString(_cursorIndexOfSenderName));
            _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
            _item.setSenderAppKey(_cursor.getString(_cursorIndexOfSenderAppKey));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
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
}
