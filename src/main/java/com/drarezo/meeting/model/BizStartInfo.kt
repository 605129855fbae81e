package com.drarezo.meeting.model

/**
 * The start and join links a meeting's detail carries in its "extra" JSON (the host's first).
 */
class BizStartInfo {
    var protocolHostStartUrl: String? = null
    var hostStartUrl: String? = null
    var protocolJoinUrl: String? = null
    var joinUrl: String? = null
}
