package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.os.Parcelable
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlinx.parcelize.Parcelize

/**
 * The invitees handed to the invitee pages: either held by the native core ([itemInNative], the
 * page queries its view model) or passed along as a Variant list in [items].
 */
@Parcelize
class InviteItems(val itemInNative: Boolean, val items: Variant?) : Parcelable
