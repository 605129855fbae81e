/*
 * Maps layout IDs to Android layout resources for the emoji module; it holds no entries.
 */
package com.tencent.wemeet.module.emoji.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object EmojiViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(

    )
}
