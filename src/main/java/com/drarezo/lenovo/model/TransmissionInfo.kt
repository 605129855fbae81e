package com.drarezo.lenovo.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One row of the transfer list: transType 1 download, 2 upload; status 1 done, 2 and 3 running,
 * 5 failed, 6 paused. Blocks are 4 MiB; finishBlockIndex is the last block done (-1: none).
 */
@DatabaseTable(tableName = "transmission")
class TransmissionInfo {
    @DatabaseField(generatedId = true)
    var id: Long? = null
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "file_id")
    var file: FileInfo? = null
    @DatabaseField
    var status: Int = 0
    @DatabaseField
    var transType: Int = 0
    @DatabaseField
    var url: String? = null
    @DatabaseField
    var path: String? = null
    @DatabaseField
    var finishTime: Long = 0
    @DatabaseField
    var soFarBytes: Long = 0
    @DatabaseField
    var totalBytes: Long = 0
    @DatabaseField
    var identifier: String? = null
    @DatabaseField(columnName = "upload_id")
    var uploadId: String? = null
    @DatabaseField
    var finishBlockIndex: Int = -1
    @DatabaseField
    var totalBlockCount: Int = 1

    override fun toString(): String =
        "TransmissionInfo(id=$id, identifier=$identifier, type=$transType, status=$status, path=$path, " +
            "blocks=${finishBlockIndex + 1}/$totalBlockCount, bytes=$soFarBytes/$totalBytes)"
}
