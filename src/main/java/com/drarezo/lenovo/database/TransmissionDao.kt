/*
 * Stores and updates transfer records and the files they refer to, using the shared helper's DAOs
 * on each call. createOrUpdate writes a record, the update methods change rows matched by file_id,
 * and the two list queries split records by status. Status 1 is treated as finished, and the bulk
 * reset writes status 5 to every row except those at 1 or 6.
 */
package com.drarezo.lenovo.database

import com.j256.ormlite.dao.Dao
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import com.branoro.ConnectApplication
import java.sql.SQLException
import kotlin.math.ceil

object TransmissionDao {

    fun dao(): Dao<TransmissionInfo, Long> {
        return LenovoDatabaseHelper.getHelper(ConnectApplication.getInstance()).transmissionDao
    }

    /**
     * Saves the file first, then reuses the record that has the same identifier or creates a new
     * one; a null identifier is queried as the empty string. Every call resets finishBlockIndex to
     * -1 and sets finishTime to the current time.
     */
    fun createOrUpdate(type: Int, status: Int, file: FileInfo, url: String, path: String?, identifier: String?,totalSize:Long
    ): TransmissionInfo {
        val dao = dao()
        FileDao.dao().createOrUpdate(file)
        MLog.i("Transmission createOrUpdate: $file")
        var transInfo = queryByIdentifier(identifier?:"")
        if(transInfo == null)
        {
            transInfo = TransmissionInfo()
        }
        transInfo.file = file
        transInfo.status = status
        transInfo.transType = type
        transInfo.url = url
        transInfo.path = path
        transInfo.finishTime = System.currentTimeMillis()
        transInfo.identifier = identifier
        transInfo.totalBlockCount = file.fileHashList?.size ?: 0
        transInfo.finishBlockIndex = -1
        transInfo.totalBytes = totalSize

        // With no hash list, the count comes from the size in 4194304-byte blocks. For example,
        // 10485760 bytes gives 2.5, which rounds up to 3, while a size of 0 leaves the count at 0.
        if(transInfo.totalBlockCount <=0)
        {
            // 按每块 4MB 计算分块数
            transInfo.totalBlockCount = ceil((totalSize.toDouble() /4194304)).toInt()
        }
        MLog.d("transInfo.totalBlockCount = "+transInfo.totalBlockCount)
        dao.createOrUpdate(transInfo)
        return transInfo
    }

    /**
     * Returns records that are not yet finished, newest finishTime first.
     */
    fun ongoingList(): MutableList<TransmissionInfo>? {
        val queryBuilder = dao().queryBuilder()
        queryBuilder
                .where()
                .ne("status", 1)
        queryBuilder.orderBy("finishTime", false)
        return queryBuilder.query()
    }

    @Throws(SQLException::class)
    fun doneList(): MutableList<TransmissionInfo>? {
        val queryBuilder = dao().queryBuilder()
        queryBuilder
                .where()
                .eq("status", 1)
        queryBuilder.orderBy("finishTime", false)
        return queryBuilder.query()
    }

    /**
     * Returns the number of rows changed; every record that shares the file id is updated.
     */
    fun updateStatus(fileId: Long, status: Int): Int {
        val updateBuilder = dao().updateBuilder()
        updateBuilder
                .where()
                .eq("file_id", fileId)
        updateBuilder.updateColumnValue("status", status)
        return updateBuilder.update()
    }

    fun updateProgress(fileId: Long, current: Long, total: Long): Int {
        val updateBuilder = dao().updateBuilder()
        updateBuilder
                .where()
                .eq("file_id", fileId)
        updateBuilder.updateColumnValue("soFarBytes", current)
        updateBuilder.updateColumnValue("totalBytes", total)

        // A current value of 0 never counts as done, so 0 of 0 sets status 2, while 100 of 100
        // sets status 1.
        if (current != 0L && current >= total)
            updateBuilder.updateColumnValue("status", 1)
        else
            updateBuilder.updateColumnValue("status", 2)

        return updateBuilder.update()
    }

    /**
     * Unlike createOrUpdate, this leaves totalBlockCount and status unchanged.
     */
    @Throws(SQLException::class)
    fun updateBlockIndex(fileId: Long, finishIndex: Int): Int {
        val updateBuilder = dao().updateBuilder()
        updateBuilder
            .where()
            .eq("file_id", fileId)
        updateBuilder.updateColumnValue("finishBlockIndex", finishIndex)
        return updateBuilder.update()
    }
    /**
     * 把所有未完成且未取消的记录设为错误状态。
     */
    fun resetOngoingToError(): Int {
        val updateBuilder = dao().updateBuilder()
        updateBuilder.where()
                .ne("status", 1)
                .and()
                .ne("status", 6)

        updateBuilder.updateColumnValue("status", 5)
        return updateBuilder.update()
    }

    /**
     * Returns only the first matching row, or null when no row matches.
     */
    fun queryByFileId(fileId: Long): TransmissionInfo? {
        return dao().queryBuilder()
                .where()
                .eq("file_id", fileId)
                .queryForFirst()
    }

    fun queryByIdentifier(identifier:Any?):TransmissionInfo?
    {
        return dao().queryBuilder()
            .where()
            .eq("identifier", identifier)
            .queryForFirst()
    }
}
