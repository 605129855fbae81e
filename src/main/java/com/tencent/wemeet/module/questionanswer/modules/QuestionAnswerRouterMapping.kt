package com.tencent.wemeet.module.questionanswer.modules

import com.tencent.wemeet.module.questionanswer.activity.QuestionWebViewActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

/** The Q&A page. The path is assumed, in the form of the other modules' pages: no caller names it. */
object QuestionAnswerRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/question_answer" to QuestionWebViewActivity::class.java
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
