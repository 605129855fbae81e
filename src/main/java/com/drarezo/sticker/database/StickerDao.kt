/*
 * Room access to the STICKER table, keyed by packageId and ordered by seq. Inserts use REPLACE, so
 * a row with an existing primary key is overwritten. Live queries list stickers in descending seq,
 * while queryForPackageId returns them ascending.
 */
package com.drarezo.sticker.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.drarezo.sticker.model.Sticker

@Dao
interface StickerDao {

    @Query("SELECT * FROM STICKER WHERE packageId = :packageId ORDER BY seq DESC")
    fun getStickersForLiveData(packageId: String): LiveData<List<Sticker>>

    @Query("DELETE FROM STICKER WHERE packageId = :packageId")
    fun deleteByPackageId(packageId: String)

    @Delete
    fun delete(stickers: List<Sticker?>): Int

    @Query("SELECT * FROM STICKER WHERE id = :id")
    fun queryForId(id: String): Sticker?

    @Query("SELECT max(seq) FROM STICKER WHERE packageId = :packageId")
    fun getMaxSeq(packageId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: List<Sticker>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(sticker: Sticker)

    /**
     * Runs in one transaction, so the package's old rows are removed and the new list is written
     * together, or neither change is kept.
     */
    @Transaction
    fun insertCustomSticker(packageId: String, data: List<Sticker>) {
        deleteByPackageId(packageId)
        insert(data)
    }

    @Query("SELECT * FROM STICKER WHERE packageId = :packageId ORDER BY seq ASC")
    fun queryForPackageId(packageId: String): List<Sticker>

    @Query("SELECT id FROM STICKER WHERE packageId = '-1' ORDER BY seq DESC")
    fun getCustomStickerIds(): LiveData<List<String?>>
}
