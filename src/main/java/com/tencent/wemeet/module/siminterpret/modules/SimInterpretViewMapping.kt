/*
 * Tells the modularization runtime which layout resource to inflate for each extension LayoutId
 * key this module supplies: the toolbar icon and the speak switch.
 */
package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object SimInterpretViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:sim_interpret") to R.layout.wm_toolbar_sim_interpret_icon,
        LayoutId.of("extension:sim_interpret.speak_switch") to R.layout.wm_sim_interpret_speak_switch_view
    )
}
