package com.drarezo.onlinewps

import java.io.Serializable

/** One online document sent into a chat (OnlineEditTransferAction -> OnLineWpsHelper.transferOnLineWps). */
class MsgSendBean(
    val atAppkeys: List<String>?,
    val atIds: List<String>?,
    val appKey: String?,
    val fId: String?,
    val fileKey: String?,
    val fileName: String?,
    val fileSize: Long,
    val fileType: String?,
    val fName: String?,
    val content: String?,
    val scene: String?,
    val sid: String?,
    val subType: Int,
    val toName: String?,
    val toId: String?,
    val type: Int,
    val option: String?,
    val msgId: String?
) : Serializable
