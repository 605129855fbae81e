package com.branoro.model

import android.os.Parcelable
import com.drarezo.im.api.model.IMMessage
import kotlinx.android.parcel.Parcelize

/**
 * The unsent input of a chat, kept per user and session ("<uid>_<sid>_drafts"): the text, the
 * quoted message, and the @ mentions in it (uids, appkeys and nicknames by shared index; @all
 * with its display name and user JSON).
 */
@Parcelize
class ChatDraftsInfo @JvmOverloads constructor(
    var quoteMsg: IMMessage?,
    var drafts: String?,
    var atIds: Array<String>? = null,
    var atAppkeys: Array<String>? = null,
    var atNicknames: Array<String>? = null,
    var atAllDisplayName: String? = null,
    var atAllUserInfoJson: String? = null
) : Parcelable
