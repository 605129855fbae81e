/*
 * Holds the integer codes for QuickMeeting view model types, the UI-data property, and the actions
 * of the setting and quick-start view models. Each set is tied to a source-retained IntDef so lint
 * flags ints outside it. Values repeat across sets (1000 is both a property code and an action
 * code), so a code is read only within its own annotation.
 */
package com.tencent.wemeet.module.quickmeeting.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @file QuickMeetingViewModelDefine.java
 * @brief "QuickMeetingViewModelDefine"的常量声明
 */
public class QuickMeetingViewModelDefine {
    /**
     * @brief ViewModelType 代码
     */
    @IntDef({
            // Type codes start at 1, so a zero value matches neither view model type.
            kViewModelQuickMeeting,
            kViewModelQuickMeetingSetting,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuickMeetingViewModelType {
    }

    /** @brief 快速会议ViewModel */
    public static final int kViewModelQuickMeeting = 1;
    /** @brief 快速会议设置ViewModel */
    public static final int kViewModelQuickMeetingSetting = 2;

    /**
     * @brief ViewModelProperty 代码
     */
    @IntDef({
            Prop_QuickMeeting_kUiData,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropQuickMeetingQuickMeetingVm {
    }

    /** @brief UI数据 */
    public static final int Prop_QuickMeeting_kUiData = 1000;

    /**
     * @brief ViewModelAction 代码
     */
    @IntDef({
            // Setting action codes run consecutively from 1000 to 1007. A new action takes the
            // next free value and must also be listed here, or lint flags it wherever this
            // annotation is used.
            QuickMeetingSetting_kActionJoin,
            QuickMeetingSetting_kActionModify,
            QuickMeetingSetting_kActionShowTip,
            QuickMeetingSetting_kActionCopyPersonalMeetingId,
            QuickMeetingSetting_kActionCopyInvitation,
            QuickMeetingSetting_kActionModifyPersonalMeetingId,
            QuickMeetingSetting_kActionQuerySetting,
            QuickMeetingSetting_kActionSkipToastNoCameraAccessInMultiWindow,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuickMeetingSettingAction {
    }

    /** @brief 加入操作 */
    public static final int QuickMeetingSetting_kActionJoin = 1000;
    /** @brief 修改操作 */
    public static final int QuickMeetingSetting_kActionModify = 1001;
    /** @brief 显示Tip操作  */
    public static final int QuickMeetingSetting_kActionShowTip = 1002;
    /** @brief 拷贝个人会议id操作  */
    public static final int QuickMeetingSetting_kActionCopyPersonalMeetingId = 1003;
    /** @brief 拷贝邀请参会信息操作  */
    public static final int QuickMeetingSetting_kActionCopyInvitation = 1004;
    /** @brief 修改个人会议id操作  */
    public static final int QuickMeetingSetting_kActionModifyPersonalMeetingId = 1005;
    /** @brief 查询设置操作  */
    public static final int QuickMeetingSetting_kActionQuerySetting = 1006;
    /** @brief 多窗口下无法访问摄像头操作  */
    public static final int QuickMeetingSetting_kActionSkipToastNoCameraAccessInMultiWindow = 1007;

    /**
     * Quick-start action codes begin at 1100, clear of the 1000–1007 setting range, so the two
     * action sets never share a value.
     */
    @IntDef({
            QuickMeeting_kActionQuickStart,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuickMeetingAction {
    }

    /** @brief 快速开始操作 */
    public static final int QuickMeeting_kActionQuickStart = 1100;

}
