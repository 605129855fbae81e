package com.tencent.wemeet.module.questionanswer.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/** The single runtime of the Q&A module; the core finds it by class name. */
object QuestionAnswerModuleRuntime : ModuleRuntime(QuestionAnswerModuleConfig)
