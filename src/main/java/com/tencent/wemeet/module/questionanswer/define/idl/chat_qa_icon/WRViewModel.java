/*
 * Fixes the integer keys for two actions and six properties of the chat Q&A icon view model; the
 * values follow no sequence, so none can be derived from another.
 */
package com.tencent.wemeet.module.questionanswer.define.idl.chat_qa_icon;

public class WRViewModel {
    public static final int Action_ChatQaIconVm_kHideTips = 540983;
    public static final int Action_ChatQaIconVm_kRouteChatQa = 905576;
    public static final int Prop_ChatQaIconVm_kBooleanIconEnable = 254933;
    public static final int Prop_ChatQaIconVm_kBooleanIconFlash = 847405;
    public static final int Prop_ChatQaIconVm_kBooleanResultRouteChatQa = 560136;
    public static final int Prop_ChatQaIconVm_kBooleanShowBalloonTips = 585270;
    public static final int Prop_ChatQaIconVm_kIntegerUnreadInfoCount = 244700;
    public static final int Prop_ChatQaIconVm_kStringTitleText = 1075696;
}
