/*
 * Fixes integer keys for one map property and one action of the question-answer plugin, plus two
 * string constants whose text mirrors their own field names.
 */
package com.tencent.wemeet.module.questionanswer.define.idl.question_answer_plugin;

public class WRViewModel {
    public static final int Prop_QuestionAnswerPlugin_kMapUIInfo = 747533;
    public static final int Action_QuestionAnswerPlugin_kClickLeftButton = 955142;
    public static final String Prop_QuestionAnswerPlugin_UIInfoFields_kStringTitle = "QuestionAnswerPluginUIInfoFields_kStringTitle";
    public static final String Prop_QuestionAnswerPlugin_UIInfoFields_kIntegerLeftButtonStyle = "QuestionAnswerPluginUIInfoFields_kIntegerLeftButtonStyle";
}
