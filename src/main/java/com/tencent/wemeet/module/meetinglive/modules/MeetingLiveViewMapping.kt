/*
 * A view mapping with no layout entries for meeting_live.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MeetingLiveViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf()
}
