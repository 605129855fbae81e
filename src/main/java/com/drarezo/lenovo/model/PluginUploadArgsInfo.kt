package com.drarezo.lenovo.model

/**
 * The net-disk page's upload arguments (JSON from the plugin): where the chosen file goes.
 */
class PluginUploadArgsInfo {
    var name: String? = null
    var neid: String? = null
    var nsid: String? = null
    var targetPath: String? = null
    var isSelf: Boolean = true
    var isGroupShare: Boolean = false
    var groupId: String? = null
    var uType: String? = null
    var root: Root = Root()

    class Root {
        var type: String? = null
    }

    /** One upload of one file version: target, file name, content hash and modified time. */
    fun toUniqueId(fileName: String, md5: String?, modifiedTime: String): String =
        listOf(neid, nsid, targetPath, groupId, fileName, md5, modifiedTime).joinToString("|")
}
