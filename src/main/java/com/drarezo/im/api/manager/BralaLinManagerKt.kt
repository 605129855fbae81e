/*
 * Classifies non-trace chat messages and derives their read state from a remaining-time count.
 * isNonTrackMsg checks a message's subtype against three non-trace subtypes, and getReadState maps
 * remaining time to one of three states. needHide combines these checks to decide whether a
 * received message should be hidden.
 */
@file:JvmName("BralaLinManagerKt")

package com.drarezo.im.api.manager

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType.SubType
import app.bralalin.BralaLinMessages

const val NON_TRACE_STATE_UNREAD = 0
const val NON_TRACE_STATE_READING = 1
const val NON_TRACE_STATE_READ = 2

val NON_TRACE_SUBTYPE = arrayOf(
    SubType.MESSAGE_CHAT_NON_TRACE_TEXT,
    SubType.MESSAGE_CHAT_NON_TRACE_IMAGE,
    SubType.MESSAGE_CHAT_NON_TRACE_STICKER
)

/**
 * Takes remaining time from the manager, while needHide uses BralaLinMessages.
 */
fun getReadState(mid: String)=getReadState(BralaLinManager.get().remainingTime(mid))

fun isNonTrackMsg(msg: IMMessage?): Boolean {
    return when (msg) {
        null -> false
        else -> isNonTrackSubType(msg.messageSubType)
    }
}

fun isNonTrackSubType(subType: SubType): Boolean {
    return NON_TRACE_SUBTYPE.contains(subType)
}

/**
 * Returns true only for a received non-trace message that is not being read right now, meaning it
 * is unread or already read.
 */
fun needHide(msg: IMMessage): Boolean {
    return when {
        !isNonTrackMsg(msg) -> false
        msg.isSender -> false
        getReadState(BralaLinMessages.remainingSeconds(msg.mid)) == NON_TRACE_STATE_READING -> false
        else -> true
    }
}

/**
 * Example: 12 gives READING, -1 gives UNREAD, and -2 or any lower value gives READ. A value of 0
 * still counts as READING.
 */
fun getReadState(remainingTime: Int): Int = when {
    remainingTime >= 0 -> NON_TRACE_STATE_READING
    remainingTime == -1 -> NON_TRACE_STATE_UNREAD
    else -> NON_TRACE_STATE_READ
}
