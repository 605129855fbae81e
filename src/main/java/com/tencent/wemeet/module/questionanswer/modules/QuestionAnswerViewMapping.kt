package com.tencent.wemeet.module.questionanswer.modules

import com.tencent.wemeet.module.questionanswer.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/** The toolbar's Q&A button. The extension id is assumed, in the form of the other toolbar buttons. */
object QuestionAnswerViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:question_answer") to R.layout.wm_toolbar_question_answer_view
    )
}
