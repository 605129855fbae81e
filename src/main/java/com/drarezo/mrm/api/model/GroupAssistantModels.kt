package com.drarezo.mrm.api.model

/** An assistant added to a group; groupStatus 1 hides its messages in the group. */
class GroupAssistantInfo {
    var id: String? = null
    var name: String = ""
    var icon: String? = null
    var description: String? = null
    var groupStatus: Int = 0
}

/** An assistant the user may add to a group; isAuth when it is already in the group. */
class GroupAssistantManager {
    var id: String? = null
    var name: String? = null
    var icon: String? = null
    var description: String? = null
    var isAuth: Boolean = false
}

/** An assistant's detail in a group: its webhook (shown to owners and managers when isShowWebhook is 1). */
class GroupAssistantDetailInfo {
    var id: String? = null
    var name: String? = null
    var icon: String? = null
    var description: String? = null
    var instructions: String? = null
    var webhook: String? = null
    var pushMsgInstruction: String? = null
    var groupStatus: Int = 0
    var isShowWebhook: Int = 0
}

/** Adds, removes or updates (methodType ADD, DEL, UPDATE) assistants of the group [groupId]. */
class SaveAssistantRequestBody(val relList: List<RelList>, val appKey: String?, val groupId: String?) {
    class RelList(val assistantId: String?, val groupStatus: Int, val methodType: String)
}

class ResetAssistantHookRequestBody(val appKey: String?, val groupId: String?, val assistantId: String?)

class GetAssistantRequestBody(val appKey: String?, val groupId: String?)
