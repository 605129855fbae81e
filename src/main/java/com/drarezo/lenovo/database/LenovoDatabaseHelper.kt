/*
 * Opens the app's file and transmission database through OrmLite over a WCDB SQLite connection,
 * and keeps one shared helper in the companion object. Callers get that helper from getHelper,
 * which builds it on first use, and construction creates the two DAOs that FileDao and
 * TransmissionDao read. onConfigure turns on write-ahead logging, onCreate builds both tables, and
 * onUpgrade adds columns step by step up to DATABASE_VERSION. close shuts the connection and
 * clears the shared instance, so the next getHelper call opens a fresh one.
 */
package com.drarezo.lenovo.database

import android.content.Context
import android.text.TextUtils
import android.util.StringBuilderPrinter
import androidx.annotation.RestrictTo
import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import com.tencent.wcdb.database.SQLiteDatabase

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LenovoDatabaseHelper constructor(context: Context, var mName: String, var isDebug: Boolean)
    : OrmLiteCipherSqliteOpenHelper(context, mName, if (isDebug) null else DATABASE_KEY.toByteArray(), null, null, DATABASE_VERSION, null) {

    var mContext: Context = context

    lateinit var fileDao: Dao<FileInfo, Long>
    lateinit var transmissionDao: Dao<TransmissionInfo, Long>


    companion object {
        const val DATABASE_NAME = "lenovo_netdisk.db"
        const val DATABASE_KEY = "DATABASE_KEY_PLACEHOLDER"
        // Raising this makes onUpgrade run on existing databases, so each increase needs a
        // matching step there.
        const val DATABASE_VERSION = 5

        val TAG: String = LenovoDatabaseHelper::class.java.name

        @Volatile
        var helper: LenovoDatabaseHelper? = null

        // Uses double-checked locking on the volatile field. The unlocked check skips the lock
        // once a helper exists, and the inner check stops two threads that both saw null from each
        // building a helper. This method always builds the helper with isDebug set to true.
        fun getHelper(context: Context): LenovoDatabaseHelper {
            if (LenovoDatabaseHelper.helper != null) {
                // 缓存的实例若不是当前数据库名则丢弃，重新创建
                val helper = LenovoDatabaseHelper.helper
                // helper is a public var, so an instance with another name can end up cached; such
                // an instance is dropped here but not closed.
                if (!TextUtils.equals(DATABASE_NAME, helper?.mName)) {
                    LenovoDatabaseHelper.helper = null
                }
            }
            if (LenovoDatabaseHelper.helper == null) {
                synchronized(LenovoDatabaseHelper::class.java) {
                    if (LenovoDatabaseHelper.helper == null) {
                        LenovoDatabaseHelper.helper = LenovoDatabaseHelper(context, DATABASE_NAME, true)
                    }
                }
            }
            return LenovoDatabaseHelper.helper!!
        }
    }

    /**
     * Runs after the super constructor, so both DAOs exist before any caller reads these lateinit
     * fields.
     */
    init {
        fileDao = getDao(FileInfo::class.java)
        transmissionDao = getDao(TransmissionInfo::class.java)
    }

    override fun close() {
        val db = readableDatabase
        if (db != null && db.isOpen) {
            // Ends any open transaction first, so the database is not closed with one still
            // pending.
            if (db.inTransaction()) {
                db.endTransaction()
            }
            db.close()
        }
        super.close()
        // Clearing the cache makes the next getHelper call build a new helper instead of returning
        // this closed one.
        helper = null
    }

    fun dump(): String {
        val sb = StringBuilder()
        val printer = StringBuilderPrinter(sb)
        readableDatabase.dump(printer, true)
        return sb.toString()
    }

    override fun onConfigure(db: SQLiteDatabase) {
        db.enableWriteAheadLogging()
        db.setAsyncCheckpointEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        MLog.i("Creating new encrypted database.")
        try {
            TableUtils.createTableIfNotExists(connectionSource, FileInfo::class.java)
            TableUtils.createTableIfNotExists(connectionSource, TransmissionInfo::class.java)
        } catch (e: Exception) {
            MLog.e("Can't create database:" + e.message)
            throw RuntimeException(e)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        try {
            MLog.i(TAG, "onUpgrade,oldVersion=" + oldVersion + ",newVersion=" + newVersion)
            // The steps are cumulative: a database at version 3 skips this block but runs the
            // version 4 and version 5 blocks, which brings it to the current schema.
            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE transmission ADD `url` TEXT;")
                db.execSQL("ALTER TABLE transmission ADD `path` TEXT;")
            }
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE transmission ADD `identifier` TEXT;")
            }
            if (oldVersion < 5) {
                db.execSQL("ALTER TABLE transmission ADD `upload_id` TEXT;")
                db.execSQL("ALTER TABLE transmission ADD `finishBlockIndex` INTEGER DEFAULT -1;")
                db.execSQL("ALTER TABLE transmission ADD `totalBlockCount` INTEGER DEFAULT 1;")
                db.execSQL("ALTER TABLE fileInfo ADD `disk_path` TEXT;")
                db.execSQL("ALTER TABLE fileInfo ADD `fileHashList` TEXT;")
                db.execSQL("ALTER TABLE fileInfo ADD `groupId` TEXT;")
                db.execSQL("ALTER TABLE fileInfo ADD `fileByteSize` INTEGER DEFAULT 1;;")
                db.execSQL("ALTER TABLE fileInfo ADD `fileName` TEXT;")
            }
        } catch (e: Exception) {
            MLog.e("Can't drop databases:" + e.message)
            throw RuntimeException(e)
        }
    }

}
