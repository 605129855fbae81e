/*
 * Supplies the module runtime with the Q&A module's name and its router and view mappings; each
 * getter returns the same constant or singleton object on every read.
 */
package com.tencent.wemeet.module.questionanswer.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/** The Q&A module ("question_answer" in the launch module list). */
object QuestionAnswerModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "question_answer"
    override val moduleName: String get() = NAME
    override val routerMapping: RouterMapping get() = QuestionAnswerRouterMapping
    override val viewMapping: ViewMapping get() = QuestionAnswerViewMapping
}
