/*
 * Classifies MiXin chat messages and sessions and derives a message's read state from its
 * remaining time. isMiXinMsg matches six MiXin subtypes, and isMiXinWithSid checks a session id
 * prefix. needRead combines the subtype check, the sender flag and the read state taken from
 * MiXinCache.
 */
@file:JvmName("MiXinManagerKt")

package com.drarezo.im.api.manager

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType.SubType
import app.bralalin.MiXinCache
import im.sdk.core.helper.ImSidDelimiter

const val MIXIN_STATE_UNREAD = 0
const val MIXIN_STATE_READING = 1
const val MIXIN_STATE_READ = 2

val MIXIN_SUBTYPE = arrayOf(
  SubType.MESSAGE_MIXIN_CHAT_TEXT,
  SubType.MESSAGE_MIXIN_CHAT_IMAGE,
  SubType.MESSAGE_MIXIN_CHAT_VIDEO,
  SubType.MESSAGE_MIXIN_CHAT_VOICE,
  SubType.MESSAGE_MIXIN_CHAT_STICKER,
  SubType.MESSAGE_MIXIN_CHAT_IMG_FILE)

/**
 * Takes remaining time from the manager, while needRead takes it from MiXinCache.
 */
fun getMiXInReadState(msg: IMMessage) = getMiXInReadState(MiXinManager.get().remainingTime(msg))

fun isMiXinMsg(msg: IMMessage?): Boolean {
  return when (msg) {
    null -> false
    else -> isMiXInSubType(msg.messageSubType)
  }
}

fun isMiXInSubType(subType: SubType): Boolean {
  return MIXIN_SUBTYPE.contains(subType)
}

/**
 * The sid is lowercased before the prefix test, so the case of the sid is ignored but the case of
 * the delimiter is not.
 */
fun isMiXinWithSid(sid: String): Boolean {
  return sid.toLowerCase().startsWith(ImSidDelimiter.getMiXinDelimiter())
}

/**
 * Returns true for a received MiXin message that is unread or already read. It returns false while
 * the message is being read, for sent messages, and for other subtypes.
 */
fun needRead(msg: IMMessage): Boolean {
  return when {
    !isMiXinMsg(msg) -> false
    msg.isSender -> false
    getMiXInReadState(MiXinCache.getRemainingSeconds(msg)) == MIXIN_STATE_READING -> false
    else -> true
  }
}

/**
 * Uses the same mapping as the non-trace getReadState: 0 or more is READING, -1 is UNREAD, and
 * anything below -1 is READ.
 */
fun getMiXInReadState(remainingTime: Int): Int = when {
  remainingTime >= 0 -> MIXIN_STATE_READING
  remainingTime == -1 -> MIXIN_STATE_UNREAD
  else -> MIXIN_STATE_READ
}
