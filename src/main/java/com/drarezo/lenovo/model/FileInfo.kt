package com.drarezo.lenovo.model

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A net-disk file: the disk's metadata (as the server answers it) and, for a transfer, the local
 * side (uid, disk path, block hashes, team).
 */
@DatabaseTable(tableName = "fileInfo")
data class FileInfo(
    @DatabaseField(generatedId = true) var id: Long = 0,
    @DatabaseField var errcode: String? = null,
    @DatabaseField var errmsg: String? = null,
    @DatabaseField var creator: String? = null,
    @DatabaseField var creatorUid: String? = null,
    @DatabaseField var updator: String? = null,
    @DatabaseField var updatorUid: String? = null,
    @DatabaseField var desc: String? = null,
    @DatabaseField var hash: String? = null,
    @DatabaseField var isTeam: String? = null,
    @DatabaseField var mimeType: String? = null,
    @DatabaseField var from: String? = null,
    @DatabaseField var modified: String? = null,
    @DatabaseField var neid: String? = null,
    @DatabaseField var nsid: String? = null,
    @DatabaseField var path: String? = null,
    @DatabaseField var pathType: String? = null,
    @DatabaseField var rev: String? = null,
    @DatabaseField var size: String? = null,
    @DatabaseField var dir: Boolean = false,
    @DatabaseField var uid: String? = null,
    @DatabaseField var icon: String? = null,
    @DatabaseField var uType: String? = null,
    @DatabaseField var groupSign: String? = null,
    @DatabaseField(dataType = DataType.SERIALIZABLE) var fileHashList: ArrayList<String>? = null,
    @DatabaseField(columnName = "disk_path") var diskPath: String? = null,
    @DatabaseField var groupId: String? = null,
    @DatabaseField(columnName = "fileByteSize") var fileSize: Long = 0,
    @DatabaseField var fileName: String? = null,
    @DatabaseField var accessMode: Int = 0,
    @DatabaseField var shareLink: String? = null
)
