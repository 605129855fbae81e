/*
 * Defines the Room queries for sticker packages and their per-package config. Package lists come
 * back as LiveData, which Room re-emits when the StickerPackage table changes. Packages are never
 * deleted here; they are flagged `deprecated`, and every list query filters those rows out.
 */
package com.drarezo.sticker.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.StickerPackage

@Dao
interface StickerPackageDao {

    /**
     * REPLACE deletes and re-inserts a row that has the same primary key, so this one method
     * serves both insert and update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(stickerPackage: StickerPackage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateList(packageList: List<StickerPackage>)

    /**
     * Sets seq to one above the current table maximum, which moves the package to the top of
     * queryMyPackageList (seq DESC). For example, with a max seq of 7 the package gets 8. The
     * returned Int is the number of rows changed, which is 0 for an unknown id.
     */
    @Query("UPDATE StickerPackage SET userAdd = :add , seq = (SELECT max(seq) + 1 FROM StickerPackage) WHERE id = :id")
    fun updatePackageUserAdd(id: String, add: Boolean): Int

    @Update
    fun updatePackageSeq(packages: List<StickerPackage>): Int

    @Query("SELECT * FROM StickerPackage WHERE userAdd = 1 AND deprecated = 0 ORDER BY seq DESC")
    fun queryMyPackageList(): LiveData<List<StickerPackage>>

    @Query("SELECT * FROM StickerPackage WHERE deprecated = 0")
    fun queryPackageList(): LiveData<List<StickerPackage>>

    /**
     * Returns null when the package has no config row yet.
     */
    @Query("SELECT * FROM PACKAGE_CONFIG WHERE id = :id ")
    fun getPackageConfig(id: String): PackageConfig?

    @Query("SELECT * FROM StickerPackage WHERE id = :id ")
    fun getPackage(id: String): StickerPackage

    /**
     * It uses REPLACE, so it inserts the config when none exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updatePackageConfig(packageConfig: PackageConfig)

    /**
     * This synchronous query must run off the main thread.
     */
    @Query("SELECT * FROM StickerPackage WHERE deprecated = 0")
    fun queryForAll(): List<StickerPackage>

    /**
     * Flags every package, which hides all of them from the list queries until rows are written
     * again.
     */
    @Query("UPDATE StickerPackage SET deprecated = 1")
    fun deprecatedAll(): Int
}
