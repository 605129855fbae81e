/*
 * IDs and field keys for the meeting card view model. Each Prop_ or Action_ int names one property
 * or action, and each String constant is the key of an entry inside a map payload. The
 * ...MeetingCardStateFields keys belong to the map of Prop_MeetingCard_kMapMeetingCardState, and
 * the ...PasswordDidChangedFields key belongs to the map of
 * Action_MeetingCard_kMapPasswordDidChanged. Each key string is built as MeetingCard, then the
 * struct name, an underscore and the field key, as in
 * MeetingCardMeetingCardStateFields_kStringTimeStartDate, so a key renamed on only one side no
 * longer matches. The kBoolean, kString or kInteger part of a name marks the value type expected
 * for that entry, and colors are held as strings.
 */
package com.tencent.wemeet.module.joinmeeting.define.idl.meeting_card;

/**
 * 从Idl协议生成出来的ViewModel定义
 */
public class WRViewModel {
    // Prop Table

    // 开始入会
    public static final int Prop_MeetingCard_kMapBeginJoinMeeting = 805643;
    // 会议卡片状态 MeetingCardStateFields
    public static final int Prop_MeetingCard_kMapMeetingCardState = 1065850;
    // 密码输入状态
    public static final int Prop_MeetingCard_kMapPasswordInputState = 953199;
    /**
     * These three action IDs have no note. Like the others they are unordered, non-sequential
     * values. None of the ten int IDs in this class repeat, so a property and an action can be
     * told apart by ID alone. A receiver matches on the number itself, so any value change has to
     * be made on both the sending and the receiving side.
     */
    public static final int Action_MeetingCard_kMapCollectMeeting = 278742;
    public static final int Action_MeetingCard_kMapJoinMeeting = 838066;
    public static final int Action_MeetingCard_kMapClose = 432276;
    // 密码变化 PasswordDidChangedFields
    public static final int Action_MeetingCard_kMapPasswordDidChanged = 762737;
    // PasswordDidChangedFields的密码
    public static final String Action_MeetingCard_PasswordDidChangedFields_kStringPassword = "MeetingCardPasswordDidChangedFields_kStringPassword";
    /**
     * These are the action IDs for cancelling and confirming the password dialog. This class
     * defines no field keys for them, so whatever they carry is not keyed here.
     */
    public static final int Action_MeetingCard_kMapCancelPasswordDialog = 1093656;
    public static final int Action_MeetingCard_kMapConfirmPasswordDialog = 712139;
    /**
     * No fields are defined here for Action_MeetingCard_kMapFinish. In contrast,
     * Action_MeetingCard_kMapPasswordDidChanged sends its password under the dedicated key
     * Action_MeetingCard_PasswordDidChangedFields_kStringPassword.
     */
    public static final int Action_MeetingCard_kMapFinish = 873539;
    // MeetingCardStateFields的会议时间是否可见
    public static final String Prop_MeetingCard_MeetingCardStateFields_kBooleanTimeVisible = "MeetingCardMeetingCardStateFields_kBooleanTimeVisible";
    // MeetingCardStateFields的按钮是否有背景色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kBooleanButtonHasBackgroud = "MeetingCardMeetingCardStateFields_kBooleanButtonHasBackgroud";
    // MeetingCardStateFields的会议基础信息的主题
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringBasicInfoSubject = "MeetingCardMeetingCardStateFields_kStringBasicInfoSubject";
    // MeetingCardStateFields的会议时间开始日期
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeStartDate = "MeetingCardMeetingCardStateFields_kStringTimeStartDate";
    // MeetingCardStateFields的会议时间开始日期的颜色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeStartDateColor = "MeetingCardMeetingCardStateFields_kStringTimeStartDateColor";
    // MeetingCardStateFields的会议时间开始时间
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeStartTime = "MeetingCardMeetingCardStateFields_kStringTimeStartTime";
    // MeetingCardStateFields的会议时间开始时间的颜色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeStartTimeColor = "MeetingCardMeetingCardStateFields_kStringTimeStartTimeColor";
    // MeetingCardStateFields的会议状态
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringBasicInfoMeetingState = "MeetingCardMeetingCardStateFields_kStringBasicInfoMeetingState";
    // MeetingCardStateFields的会议状态颜色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringBasicInfoMeetingStateColor = "MeetingCardMeetingCardStateFields_kStringBasicInfoMeetingStateColor";
    // MeetingCardStateFields的会议号
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringBasicInfoMeetingCode = "MeetingCardMeetingCardStateFields_kStringBasicInfoMeetingCode";
    // MeetingCardStateFields的会议循环会议的摘要信息
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringBasicInfoRecurringSummary = "MeetingCardMeetingCardStateFields_kStringBasicInfoRecurringSummary";
    // MeetingCardStateFields的会议时长
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeDuration = "MeetingCardMeetingCardStateFields_kStringTimeDuration";
    // MeetingCardStateFields的会议时间结束日期
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeEndDate = "MeetingCardMeetingCardStateFields_kStringTimeEndDate";
    // MeetingCardStateFields的会议时间结束日期的颜色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeEndDateColor = "MeetingCardMeetingCardStateFields_kStringTimeEndDateColor";
    // MeetingCardStateFields的会议时间结束时间
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeEndTime = "MeetingCardMeetingCardStateFields_kStringTimeEndTime";
    // MeetingCardStateFields的会议时间结束时间的颜色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeEndTimeColor = "MeetingCardMeetingCardStateFields_kStringTimeEndTimeColor";
    // MeetingCardStateFields的会议时区
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringTimeTimezone = "MeetingCardMeetingCardStateFields_kStringTimeTimezone";
    // MeetingCardStateFields的按钮的标题颜色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringButtonTitleColor = "MeetingCardMeetingCardStateFields_kStringButtonTitleColor";
    // MeetingCardStateFields的按钮边框颜色
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringButtonBorderColor = "MeetingCardMeetingCardStateFields_kStringButtonBorderColor";
    // MeetingCardStateFields的按钮的标题
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringButtonTitle = "MeetingCardMeetingCardStateFields_kStringButtonTitle";
    // MeetingCardStateFields的按钮功能
    public static final String Prop_MeetingCard_MeetingCardStateFields_kIntegerButtonAction = "MeetingCardMeetingCardStateFields_kIntegerButtonAction";
    // MeetingCardStateFields的会议基础信息的顶部提示
    public static final String Prop_MeetingCard_MeetingCardStateFields_kStringBasicInfoTopTips = "MeetingCardMeetingCardStateFields_kStringBasicInfoTopTips";

}
