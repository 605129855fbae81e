/*
 * Maps layout identifiers to layout resource ids for this module; the map is empty and adds no
 * entries.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object BreakoutRoomViewMapping : ViewMapping() {

    override val viewMapping: Map<LayoutId, Int> = mapOf(
    )
}
