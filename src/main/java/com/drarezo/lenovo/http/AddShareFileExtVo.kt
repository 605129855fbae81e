/*
 * The request body of LenovoClient's uploadFileTeam and onlineToGroupDisk. Every field is nullable
 * and starts null, so the caller sets only what it has; teamShareFile nests the file and its
 * target team.
 */
package com.drarezo.lenovo.http

/** A file saved to a group's share space. */
class AddShareFileExtVo {
    var fapp: String? = null
    var fname: String? = null
    var from: String? = null
    var id: String? = null
    var teamShareFile: ShareFileExtVo? = null

    class ShareFileExtVo {
        var fileName: String? = null
        var fileSize: String? = null
        var fileType: String? = null
        var accountApp: String? = null
        var account: String? = null
        var accountName: String? = null
        var toPath: String? = null
        var teamId: String? = null
        var teamName: String? = null
        var wpsId: String? = null
        var fileKey: String? = null
        var bucketId: String? = null
    }
}
