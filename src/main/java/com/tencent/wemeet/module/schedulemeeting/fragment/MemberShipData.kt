/*
 * Carries the option list, sheet title and preselected type that MemberShipFragment.show takes.
 */
package com.tencent.wemeet.module.schedulemeeting.fragment

import com.tencent.wemeet.sdk.appcommon.Variant

data class MemberShipData(val list: Variant.List, val title: String,val defaultSelectMemberShipType:Int)
