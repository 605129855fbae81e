/*
 * Room database for stickers, packages, package configs and reply stickers, stored encrypted in
 * one file per user through WCDB. getInstance lazily builds one shared instance. The user id from
 * StickerCore must be set first, because it names the file and forms part of the passphrase. close
 * drops the shared instance, so the next getInstance builds the database again, for example for a
 * different user.
 */
package com.drarezo.sticker.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory

/**
 * File name of the older database that had no user id; the onCreate callback deletes it.
 */
const val DB_NAME = "mc_sticker"

@Database(
    entities = [Sticker::class, StickerPackage::class, PackageConfig::class, ReplySticker::class],
    exportSchema = false,
    version = 3
)
@TypeConverters(value = [StickerConverters::class])
abstract class StickerDatabase : RoomDatabase() {

    /**
     * Clearing the reference after super.close keeps getInstance from handing out a closed
     * database.
     */
    override fun close() {
        super.close()
        instance = null
    }

    abstract fun stickerDao(): StickerDao

    abstract fun packageDao(): StickerPackageDao

    abstract fun replyStickerDao(): ReplyStickerDao

    companion object {
        @Volatile private var instance: StickerDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): StickerDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }

        private fun buildDatabase(context: Context): StickerDatabase {
            val stickerCore = StickerCore.getInstance()
            val userId = stickerCore.getUserId()
            // Fails fast, because a null or empty id would give a file and passphrase not bound to
            // any user.
            if (userId.isNullOrEmpty()) {
                throw IllegalStateException("Must set userId")
            }
            val cipherSpec = SQLiteCipherSpec()
                    .setPageSize(4096)
                    .setKDFIteration(64000)
            // The passphrase joins a fixed prefix with the user id, so each user's file opens only
            // with that user's id. Write-ahead logging and asynchronous checkpoints are enabled.
            val factory = WCDBOpenHelperFactory()
                    .passphrase(("acme_" + stickerCore.getUserId()).toByteArray())
                    .cipherSpec(cipherSpec)
                    .writeAheadLoggingEnabled(true)
                    .asyncCheckpointEnabled(true)
            // A user id of "42" gives the file mc_sticker_42. Upgrades 1→2 and 2→3 use the listed
            // migrations, and any version jump without a migration path wipes and recreates the
            // tables.
            return Room.databaseBuilder(context, StickerDatabase::class.java, "mc_sticker_" + stickerCore.getUserId())
                    .openHelperFactory(factory)
                    .fallbackToDestructiveMigration()
                    .addCallback(object : Callback() {
                        // Runs only when the per-user file is first created, removing
                        // mc_sticker.db if it exists.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            // Remove the old database file that was not bound to a user
                            context.getDatabasePath("$DB_NAME.db").delete()
                        }
                    })
                    .addMigrations(StickerDatabaseMigrations.MIGRATION_1_2)
                    .addMigrations(StickerDatabaseMigrations.MIGRATION_2_3)
                    .build()
        }
    }
}
