/*
 * Holds the Room schema migrations for the sticker database. Each one moves the schema up by
 * exactly one version, and Room chains them by their start and end versions to get from an
 * installed version to a newer one.
 */
package com.drarezo.sticker.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object StickerDatabaseMigrations {

    const val VERSION_1 = 1
    const val VERSION_2 = 2
    const val VERSION_3 = 3
    const val VERSION_4 = 4

    val MIGRATION_1_2: Migration = object : Migration(VERSION_1, VERSION_2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The new column is nullable TEXT with no default, so rows that already exist get NULL
            // in `summarys`.
            database.execSQL("ALTER TABLE `StickerPackage` ADD COLUMN `summarys` TEXT")
        }
    }

    val MIGRATION_2_3: Migration = object : Migration(VERSION_2, VERSION_3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `reply_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `sticker_id` TEXT NOT NULL, `sender_name` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `sender_appkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
            // The unique index lets only one row exist per combination of mid, sender_id,
            // sender_appkey and timestamp. An insert that repeats a combination is rejected or
            // resolved by the conflict strategy of that insert.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unique` ON `reply_sticker` (`mid`, `sender_id`, `sender_appkey`, `timestamp`)")
        }
    }

    val MIGRATION_3_4: Migration = object : Migration(VERSION_3, VERSION_4) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }


}
