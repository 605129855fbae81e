/*
 * Gathers three groups of integer codes (pages, button styles and view-model types) next to three
 * source-only marker annotations named after those groups.
 */
package com.tencent.wemeet.module.questionanswer.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QuestionAnswerViewModelDefine {

    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionAnswerPage {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionAnswerViewModelType {
    }

    public static final int kMainPage = 0;
    public static final int kSettingPage = 1;

    /**
     * Button style codes reuse the values 0 and 1 from the page codes, so a value alone does not
     * show which group it belongs to.
     */
    public static final int kNone = 0;
    public static final int kSetting = 1;
    public static final int kReturn = 2;

    public static final int kViewModelQuestionAnswerIcon = 0x01;
    public static final int kViewModelChatQaIcon = 0x02;
    public static final int kViewModelQuestionAnswerTabForSidebar = 0x03;

}
