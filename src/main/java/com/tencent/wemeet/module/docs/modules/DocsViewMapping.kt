/*
 * Links two layout ids to this module's layout resources: the schedule-setting layout for
 * docs.docs_schedule_setting and the general docs view for the bare docs extension id.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object DocsViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> =
        mapOf<LayoutId, Int>(
            LayoutId.of("extension:docs.docs_schedule_setting") to R.layout.wm_doc_schedule_meeting_view,
            LayoutId.of("extension:docs") to R.layout.wm_docs_view
        )
}
