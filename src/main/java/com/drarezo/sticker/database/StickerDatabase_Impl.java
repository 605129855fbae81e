/*
 * Builds the open helper for schema version 3. It creates the four tables on a new database, runs
 * the registered callbacks, and sets up the invalidation tracker when the database opens.
 * clearAllTables empties all four tables in one transaction, then checkpoints and compacts the
 * file. Each DAO is created on first request and reused after that. The table names given to the
 * tracker are the same four used in the CREATE and DELETE statements, so a write to any table
 * reaches its observers.
 */
package com.drarezo.sticker.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of StickerDatabase (version 3): the four tables and the DAOs over them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDatabase_Impl extends StickerDatabase {
  // Volatile so that a DAO assigned inside the synchronized block is seen by threads that return
  // it from the unlocked check in the accessors.
  private volatile StickerDao _stickerDao;

  private volatile StickerPackageDao _stickerPackageDao;

  private volatile ReplyStickerDao _replyStickerDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(3) carries the schema version. The two strings after the delegate are the identity
    // hashes that RoomOpenHelper compares with the one stored in room_master_table when it opens
    // an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The key is the pair (id, packageId), so one sticker id can appear once for each package.
        // The NOT NULL integer columns have no default, so every insert must supply them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` TEXT NOT NULL, `name` TEXT, `bigPicUrl` TEXT, `smallPicUrl` TEXT, `packageId` TEXT NOT NULL, `bigPicWidth` INTEGER NOT NULL, `bigPicHeight` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `names` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `packageId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StickerPackage` (`id` TEXT NOT NULL, `lastUpdateTime` TEXT, `name` TEXT, `packUrl` TEXT, `bigPicUrl` TEXT, `smallPicUrl` TEXT, `size` TEXT, `summary` TEXT, `deprecated` INTEGER NOT NULL, `userAdd` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `names` TEXT, `summarys` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `package_config` (`id` TEXT NOT NULL, `lastQueryTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Rows get an autoincrement id, while the unique index on the next line rejects a second
        // row whose mid, sender_id, sender_appkey and timestamp are all equal to an existing one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reply_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `sticker_id` TEXT NOT NULL, `sender_name` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `sender_appkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unique` ON `reply_sticker` (`mid`, `sender_id`, `sender_appkey`, `timestamp`)");
        // The master table and the row written next record this schema's identity, so a later open
        // can check that the file matches.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b1f0c7d2f5a4e0e9c3d8b1a7e2f4c90')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called when a destructive migration throws the old schema away. The tables are dropped
        // first and the callbacks are told afterwards.
        db.execSQL("DROP TABLE IF EXISTS `Sticker`");
        db.execSQL("DROP TABLE IF EXISTS `StickerPackage`");
        db.execSQL("DROP TABLE IF EXISTS `package_config`");
        db.execSQL("DROP TABLE IF EXISTS `reply_sticker`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Runs only for a newly created database, after createAllTables, so a callback can
            // seed rows into existing tables.
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the tracker set up before the callbacks run, so a callback
        // that queries or observes tables finds a ready instance.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Before migrations run, the FTS sync triggers are dropped so migrations can change tables
        // without old triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b1f0c7d2f5a4e0e9c3d8b1a7e2f4c90", "0c6c1a2b9f3e47d58a0b6e3f1d2c7a94");
    // The file name comes from the configuration, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so both maps are empty. The four names are the tables
    // whose changes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Sticker", "StickerPackage", "package_config", "reply_sticker");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, the checkpoint and VACUUM all
    // block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together or none of them do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sticker`");
      _db.execSQL("DELETE FROM `StickerPackage`");
      _db.execSQL("DELETE FROM `package_config`");
      _db.execSQL("DELETE FROM `reply_sticker`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in finally, so it runs even when a delete threw. The checkpoint writes WAL pages
      // into the main file, and VACUUM then compacts it. SQLite refuses VACUUM inside a
      // transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // None of the DAOs needs a type converter, so each list is empty.
    _typeConvertersMap.put(StickerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StickerPackageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReplyStickerDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are both empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public StickerDao stickerDao() {
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      // The lock is the database object itself, which all three accessors share. The second null
      // check stops two threads that both passed the first check from creating two instances.
      synchronized (this) {
        if (_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
        return _stickerDao;
      }
    }
  }

  @Override
  public StickerPackageDao packageDao() {
    if (_stickerPackageDao != null) {
      return _stickerPackageDao;
    } else {
      synchronized (this) {
        if (_stickerPackageDao == null) {
          _stickerPackageDao = new StickerPackageDao_Impl(this);
        }
        return _stickerPackageDao;
      }
    }
  }

  @Override
  public ReplyStickerDao replyStickerDao() {
    if (_replyStickerDao != null) {
      return _replyStickerDao;
    } else {
      synchronized (this) {
        if (_replyStickerDao == null) {
          _replyStickerDao = new ReplyStickerDao_Impl(this);
        }
        return _replyStickerDao;
      }
    }
  }
}
