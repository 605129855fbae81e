/*
 * Integer codes for the join-meeting view models, their properties and their actions. Each set is
 * grouped under an IntDef annotation with SOURCE retention, so lint can flag an int that is not in
 * the set, but nothing is checked at run time. Codes are unique only inside their own group:
 * Prop_kAuthType and JoinMeeting_kActionJoin are both 1000. Which group a code belongs to
 * therefore has to come from where it is used.
 */
package com.tencent.wemeet.module.joinmeeting.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JoinMeetingViewModelDefine {


    // - 兼容老协议号 协议号2
    public static final int kViewModelJoin = 2;

    // - 测试 view model
    public static final int kViewModelJoinMeeting = 1;
    /**
     * The three view model codes run from 1 to 3 with no gaps, and 2 is the older join protocol
     * number. A new view model needs both a constant here and an entry in
     * JoinMeetingViewModelType.
     */
    public static final int kViewModelMeetingCard = 3;

    /**
     * With SOURCE retention, a parameter annotated with this type is limited only in what lint
     * accepts and stays a plain int in compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            kViewModelJoinMeeting,
            kViewModelJoin,
            kViewModelMeetingCard,
    })
    public @interface JoinMeetingViewModelType {
    }

    // - 兼容老action 设置认证类型
    public static final int Prop_kAuthType = 1000;
    // - 兼容老action 设置认证状态
    public static final int Prop_kAuthState = 1001;

    /**
     * Only the two property codes 1000 and 1001 pass the lint check for PropJoinMeetingVm.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            Prop_kAuthType,
            Prop_kAuthState,
    })
    public @interface PropJoinMeetingVm {
    }

    // - 测试 action
    public static final int JoinMeeting_kActionJoin = 1000;

    /**
     * This set has one entry, so JoinMeeting_kActionJoin is the only value lint accepts for this
     * annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            JoinMeeting_kActionJoin,
    })
    public @interface JoinMeetingAction {
    }

    // -兼容老action 加入会议
    public static final int Join_kActionJoinMeeting = 1102;
    // -兼容老action 拿用户信息
    public static final int Join_kActionQueryUserInfo = 1101;
    // -兼容老action 取消按会议号查询会议
    public static final int Join_kActionCancelQueryMeetingItemByCode = 1100;
    // -兼容老action 获取自定义用户名
    public static final int Join_kActionGetCustomNickname = 1103;
    // -兼容老action 保存自定义用户名
    public static final int Join_kActionUpdateCustomNickname = 1104;
    // -兼容老action 获取网络类型
    public static final int Join_kActionGetNetworkState = 1105;
    // -兼容老action 取消加入会议
    public static final int Join_kActionCancelJoinMeeting = 1106;
    // -兼容老action  弹出会议历史
    public static final int Join_kActionToggleHistoryRecordMeeting = 1107;
    // -兼容老action  清除全部历史
    public static final int Join_kActionClearHistoryRecordMeeting = 1108;
    // -兼容老action  选择历史
    public static final int Join_kActionSelectHistoryRecordMeeting = 1109;
    // -兼容老action  关闭历史
    public static final int Join_kActionDismissHistoryRecordMeeting = 1110;
    // -兼容老action  清除输入框
    public static final int Join_kActionClearCurrentMeetingCode = 1111;
    /**
     * These three codes have no note but keep the numbering consecutive: 1112, 1113 and 1114
     * follow 1111.
     */
    public static final int Join_kActionOnPasswordTextChanged  = 1112;
    public static final int Join_kActionPwdDialogNegative = 1113;
    public static final int Join_kActionJoinWithLogin = 1114;
                // -兼容老action  处理页面返回
                public static final int Join_kActionClosePage = 1115;
                // -兼容老action  未登录状态用户，点击了权限修复按钮
                public static final int Join_kActionFBCheckBtn = 1116;
                // -兼容老action  打开权限的系统设置界面
                public static final int Join_kActionOpenFBSetting = 1117;
                // -兼容老action  读取粘贴板
                public static final int Join_kActionHandleClipBoardContent = 1118;
                // -兼容老action  切换前/后置摄像头
                public static final int Join_kActionToggleCamera = 1119;
                /**
                 * This is the last code. The Join actions span 1100 through 1120, which is 21
                 * codes with no gaps or repeats, and JoinAction below lists every one.
                 */
                public static final int Join_kActionSelectBusinessCard = 1120;
    /**
     * Adding a Join action means adding a code above and an entry in this list. A code left out
     * still compiles, but lint flags it wherever JoinAction is required.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            Join_kActionJoinMeeting,
            Join_kActionQueryUserInfo,
            Join_kActionCancelQueryMeetingItemByCode,
            Join_kActionGetCustomNickname,
            Join_kActionUpdateCustomNickname,
            Join_kActionGetNetworkState,
            Join_kActionCancelJoinMeeting,
            Join_kActionToggleHistoryRecordMeeting,
            Join_kActionClearHistoryRecordMeeting,
            Join_kActionSelectHistoryRecordMeeting,
            Join_kActionDismissHistoryRecordMeeting,
            Join_kActionClearCurrentMeetingCode,
            Join_kActionOnPasswordTextChanged,
            Join_kActionPwdDialogNegative,
            Join_kActionJoinWithLogin,
            Join_kActionClosePage,
            Join_kActionFBCheckBtn,
            Join_kActionOpenFBSetting,
            Join_kActionHandleClipBoardContent,
            Join_kActionToggleCamera,
            Join_kActionSelectBusinessCard,
    })
    public @interface JoinAction {
    }
}
