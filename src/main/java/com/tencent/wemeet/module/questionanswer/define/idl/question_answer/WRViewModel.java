/*
 * Fixes the integer keys for five properties and one action of the question-answer icon view
 * model; each value is an unrelated constant rather than an index.
 */
package com.tencent.wemeet.module.questionanswer.define.idl.question_answer;

public class WRViewModel {

    public static final int Prop_QuestionAnswerIconVm_kStringTitleText = 679166;
    public static final int Prop_QuestionAnswerIconVm_kBooleanIconEnable = 542767;
    public static final int Prop_QuestionAnswerIconVm_kBooleanShowBalloonTips = 746392;
    public static final int Prop_QuestionAnswerIconVm_kIntegerUnreadInfoCount = 680241;
    public static final int Prop_QuestionAnswerIconVm_kBooleanResultRouteQuestionAnswer = 122621;
    public static final int Action_QuestionAnswerIconVm_kRouteQuestionAnswer = 966095;

}
