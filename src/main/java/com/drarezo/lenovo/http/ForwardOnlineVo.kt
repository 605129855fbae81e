/*
 * The request body of LenovoClient's toImFile and onlineToImFile. neid, nsid and groupSign name
 * the disk file in the same way as the download endpoints' query parameters; msgSendBean holds the
 * chat message's fields, and its type and subType default to 0.
 */
package com.drarezo.lenovo.http

/** A net-disk file forwarded into a chat: the file and the chat message the server sends. */
class ForwardOnlineVo {
    var neid: String? = null
    var nsid: String? = null
    var groupSign: String? = null
    var msgSendBean: MsgSendBean? = null

    class MsgSendBean {
        var fileName: String? = null
        var fileType: String? = null
        var type: Int = 0
        var subType: Int = 0
        var sid: String? = null
        var scene: String? = null
        var teamId: String? = null
        var teamName: String? = null
        var tname: String? = null
        var fid: String? = null
        var fname: String? = null
        var fapp: String? = null
        var toId: String? = null
        var appKey: String? = null
        var atIds: List<String>? = null
        var atAppkeys: List<String>? = null
        var push: String? = null
    }
}
