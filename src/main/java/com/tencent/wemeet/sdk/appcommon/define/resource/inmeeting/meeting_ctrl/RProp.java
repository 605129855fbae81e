/*
 * Defines integer property identifiers, grouped by view model, as plain compile-time constants;
 * the class holds no state and no methods. Each group is headed by an empty source-only annotation
 * type, followed by that group's IDs. Apart from OfficialAppVm_kAppsChange, each group sits in its
 * own slot of 100 values counted upward from decimal 240000 (0x03A980). No group uses more than 82
 * values, so the slots never overlap. Groups are declared in a different order from their numeric
 * slots, and ToolbarVm's IDs are also declared out of numeric order.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.inmeeting.meeting_ctrl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every member is a static final int with a constant initializer, so Java inlines these values
 * into any class that reads them. Changing a value here takes effect in those classes only after
 * they are recompiled.
 */
public class RProp {
    /**
     * Each annotation type like this one declares no elements and has SOURCE retention. The
     * compiler discards it, so it is absent from class files and invisible to reflection. The
     * group's constants follow it in the enclosing class rather than being nested inside it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropOfficialAppVmOfficialAppVm {

    }

    /**
     * Value 0 lies below the first slot at 0x03A980, so it cannot collide with any ID in the
     * groups that follow.
     */
    public static final int OfficialAppVm_kAppsChange = 0x000000;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropKickOutMembersVmKickOutMembersVm {

    }

    /**
     * Slot base 0x03A980 is decimal 240000; this group uses offsets 0 and 1.
     */
    public static final int KickOutMembersVm_kUserIndexList = 0x03A980;
    public static final int KickOutMembersVm_kUiData = 0x03A981;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropKickOutMemberItemVmKickOutMemberItemVm {

    }

    /**
     * 0x03A9E4 is 240100, the next slot; its only ID is at offset 0.
     */
    public static final int KickOutMemberItemVm_kUserInfo = 0x03A9E4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropMeetingHostControlVmMeetingHostControlVm {

    }

    /**
     * Slot 240200 holds thirteen consecutive IDs from 0x03AA48 to 0x03AA54, at offsets 0 to 12.
     * kLockFlag here is 0x03AA4F while ToolbarVm_kLockFlag is 0x03AB9B, so IDs sharing a suffix in
     * different groups are distinct numbers.
     */
    public static final int MeetingHostControlVm_kInviteCommand = 0x03AA48;
    public static final int MeetingHostControlVm_kShowMoreMenuCommand = 0x03AA49;
    public static final int MeetingHostControlVm_kHidden = 0x03AA4A;
    public static final int MeetingHostControlVm_kUiData = 0x03AA4B;
    public static final int MeetingHostControlVm_kWordings = 0x03AA4C;
    public static final int MeetingHostControlVm_kMuteAllHighlight = 0x03AA4D;
    public static final int MeetingHostControlVm_kSettingList = 0x03AA4E;
    public static final int MeetingHostControlVm_kLockFlag = 0x03AA4F;
    public static final int MeetingHostControlVm_kWaitingRoomUiData = 0x03AA50;
    public static final int MeetingHostControlVm_kWaitingRoomWording = 0x03AA51;
    public static final int MeetingHostControlVm_kMembershipList = 0x03AA52;
    public static final int MeetingHostControlVm_kButtonVisible = 0x03AA53;
    public static final int MeetingHostControlVm_kLayout = 0x03AA54;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropMeetingDockWndVmMeetingDockWndVm {

    }

    /**
     * Slot 240800 (0x03ACA0) is declared ahead of the 240300 to 240700 slots that follow it.
     * Numeric order comes from the values, not from where a group appears in the class.
     */
    public static final int MeetingDockWndVm_kSplitterPos = 0x03ACA0;
    public static final int MeetingDockWndVm_kCanDockWnd = 0x03ACA1;
    public static final int MeetingDockWndVm_kShowWnd = 0x03ACA2;
    public static final int MeetingDockWndVm_kTabSwitch = 0x03ACA3;
    public static final int MeetingDockWndVm_kIsUnfold = 0x03ACA4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropToolbarMicVmToolbarMicVm {

    }

    /**
     * Slot 240300. kSelfInfo is 0x03AAAC here and 0x03AB7B in ToolbarVm, so the matching suffixes
     * do not share a value.
     */
    public static final int ToolbarMicVm_kSelfInfo = 0x03AAAC;
    public static final int ToolbarMicVm_kHoverTips = 0x03AAAD;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropToolbarMemberVmToolbarMemberVm {

    }

    /**
     * Slot 240400. kWaitingMemberCountChanged is 0x03AB11 here (offset 1), whereas ToolbarVm's ID
     * of the same name is 0x03ABA7.
     */
    public static final int ToolbarMemberVm_kNoisy = 0x03AB10;
    public static final int ToolbarMemberVm_kWaitingMemberCountChanged = 0x03AB11;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropToolBarShareAudioVMToolBarShareAudioEntranceVM {

    }

    /**
     * Slot 240600 begins at 0x03ABD8, one past the last value of ToolbarVm's slot (0x03ABD7), and
     * uses offsets 0 to 2.
     */
    public static final int ToolBarShareAudioVM_kAudioEntrance = 0x03ABD8;
    public static final int ToolBarShareAudioVM_kShareScreenBottomEntrance = 0x03ABD9;
    public static final int ToolBarShareAudioVM_kShareScreenTopEntrance = 0x03ABDA;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropMeetingMuteOnJoinVmMeetingMuteOnJoinVm {

    }

    /**
     * Slot 240900 is the highest slot in the class; it uses offsets 0 and 1.
     */
    public static final int MeetingMuteOnJoinVm_kMuteOnJoinSettingsList = 0x03AD04;
    public static final int MeetingMuteOnJoinVm_kTitle = 0x03AD05;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropHandsupVmHandsupVm {

    }

    /**
     * Slot 240700 (0x03AC3C) holds seven consecutive IDs ending at 0x03AC42.
     */
    public static final int HandsupVm_kNoHandsupTips = 0x03AC3C;
    public static final int HandsupVm_kHandsupList = 0x03AC3D;
    public static final int HandsupVm_kHandsupInfo = 0x03AC3E;
    public static final int HandsupVm_kDisposeView = 0x03AC3F;
    public static final int HandsupVm_kHandsupStatusMessage = 0x03AC40;
    public static final int HandsupVm_kShowRejectAllButton = 0x03AC41;
    public static final int HandsupVm_kNobodyHandsupTips = 0x03AC42;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropToolbarVmToolbarVm {

    }

    /**
     * Slot 240500 starts at 0x03AB74. The 82 IDs below cover every value from 0x03AB74 to 0x03ABC5
     * exactly once (offsets 0 to 81), but they are declared out of order. For example,
     * kImViewShown (0x03AB78) precedes kMemberViewShown (0x03AB77) and kToolbarShown (0x03AB75).
     */
    public static final int ToolbarVm_kIsAudioModeTipsShown = 0x03AB74;
    public static final int ToolbarVm_kImViewShown = 0x03AB78;
    public static final int ToolbarVm_kMemberViewShown = 0x03AB77;
    public static final int ToolbarVm_kToolbarShown = 0x03AB75;
    public static final int ToolbarVm_kNeedRecover = 0x03AB76;
    public static final int ToolbarVm_kImmersiveMode = 0x03AB79;
    public static final int ToolbarVm_kSelfInfo = 0x03AB7B;
    public static final int ToolbarVm_kShowMeetingEndAlert = 0x03AB7D;
    public static final int ToolbarVm_kCancelLeaveMeeting = 0x03AB7C;
    public static final int ToolbarVm_kDisposeInMeetingView = 0x03AB7E;
    public static final int ToolbarVm_kMemberText = 0x03AB7F;
    public static final int ToolbarVm_kUiData = 0x03AB80;
    public static final int ToolbarVm_kUpdateUiVisible = 0x03AB81;
    public static final int ToolbarVm_kUpdateUiEnable = 0x03AB82;
    public static final int ToolbarVm_kShowMediaNotAccessible = 0x03AB83;
    public static final int ToolbarVm_kRecoverParam = 0x03AB84;
    public static final int ToolbarVm_kShowReplaykitView = 0x03AB85;
    public static final int ToolbarVm_kHandsupComplete = 0x03AB86;
    public static final int ToolbarVm_kShowMicHowlingTip = 0x03AB87;
    /**
     * kHandsup takes offset 6 (0x03AB7A), filling the gap between kImmersiveMode (0x03AB79) and
     * kSelfInfo (0x03AB7B) declared above it.
     */
    public static final int ToolbarVm_kHandsup = 0x03AB7A;
    public static final int ToolbarVm_kCalling = 0x03AB88;
    public static final int ToolbarVm_kShowAudioModeTip = 0x03AB89;
    public static final int ToolbarVm_kShowMicTriangleButtonTip = 0x03AB8A;
    public static final int ToolbarVm_kShowMicButtonTip = 0x03AB8B;
    public static final int ToolbarVm_kAudioDriverResume = 0x03AB8C;
    public static final int ToolbarVm_kSmallTopTips = 0x03AB8D;
    public static final int ToolbarVm_kHideMeetingEndAlert = 0x03AB8E;
    public static final int ToolbarVm_kVoteMenuItemTitle = 0x03AB8F;
    public static final int ToolbarVm_kShowAudioConnectModeSelectView = 0x03AB90;
    public static final int ToolbarVm_kSeperatedMeetingCode = 0x03AB91;
    public static final int ToolbarVm_kCameraOn = 0x03AB92;
    public static final int ToolbarVm_kMicOn = 0x03AB93;
    public static final int ToolbarVm_kMicOnPreset = 0x03AB94;
    public static final int ToolbarVm_kAudioConnectMode = 0x03AB95;
    public static final int ToolbarVm_kMicOnProp = 0x03AB96;
    public static final int ToolbarVm_kCameraOnProp = 0x03AB97;
    public static final int ToolbarVm_kMoreMenuProp = 0x03AB98;
    public static final int ToolbarVm_kMoreMenuBottomProp = 0x03AB99;
    public static final int ToolbarVm_kRouterSetting = 0x03AB9A;
    public static final int ToolbarVm_kLockFlag = 0x03AB9B;
    public static final int ToolbarVm_kLiveState = 0x03AB9C;
    public static final int ToolbarVm_kLiveBtnNewVisible = 0x03AB9D;
    public static final int ToolbarVm_kSimultaneousBtnVisible = 0x03AB9E;
    public static final int ToolbarVm_kSimultaneousBtnLimitFreeInfo = 0x03AB9F;
    public static final int ToolbarVm_kNetworkLevel = 0x03ABA1;
    public static final int ToolbarVm_kNetworkInfo = 0x03ABA2;
    public static final int ToolbarVm_kLiveLockNotify = 0x03ABA0;
    public static final int ToolbarVm_kLiveSetBackgroundMap = 0x03ABA4;
    public static final int ToolbarVm_kVBGIsAvailable = 0x03ABA5;
    public static final int ToolbarVm_kWndTitle = 0x03ABA6;
    public static final int ToolbarVm_kWaitingMemberCountChanged = 0x03ABA7;
    public static final int ToolbarVm_kMoreMenuList = 0x03ABA3;
    public static final int ToolbarVm_kRedPacketNewVersionTipsVisible = 0x03ABA9;
    public static final int ToolbarVm_kShowAudioSelectPopMenu = 0x03ABA8;
    public static final int ToolbarVm_kShowSIStartTips = 0x03ABAA;
    public static final int ToolbarVm_kVoteLimitFreeInfo = 0x03ABAB;
    public static final int ToolbarVm_kVoteGuideIsVisible = 0x03ABAC;
    public static final int ToolbarVm_kUpdateNewRecordVisible = 0x03ABAE;
    public static final int ToolbarVm_kShowNewFeatureRedDotImage = 0x03ABAF;
    public static final int ToolbarVm_kShowNewTagInMoreButton = 0x03ABB0;
    public static final int ToolbarVm_kWechatPrivateMeetingInvite = 0x03ABB1;
    public static final int ToolbarVm_kShowShareView = 0x03ABB2;
    public static final int ToolbarVm_kPopRecordSwitchMenu = 0x03ABB4;
    public static final int ToolbarVm_kUpdateInviteButton = 0x03ABB3;
    public static final int ToolbarVm_kUserBeautyNewVersionVisible = 0x03ABB5;
    public static final int ToolbarVm_kMeetingInfo = 0x03ABB8;
    public static final int ToolbarVm_kAduioPluginErrorAlertDidKnow = 0x03ABB9;
    public static final int ToolbarVm_kCloseBottomMoreMenu = 0x03ABB7;
    /**
     * Offset 57 (0x03ABAD) fills the gap between kVoteGuideIsVisible (0x03ABAC) and
     * kUpdateNewRecordVisible (0x03ABAE), both declared earlier.
     */
    public static final int ToolbarVm_kVirtualBackgroundNewVersionTipsVisible = 0x03ABAD;
    public static final int ToolbarVm_kRoleChangeModel = 0x03ABBA;
    public static final int ToolbarVm_kShowScreenShareMenuButton = 0x03ABBB;
    public static final int ToolbarVm_kScreenSharePauseReason = 0x03ABBC;
    public static final int ToolbarVm_kShareWindowCover = 0x03ABBD;
    public static final int ToolbarVm_kNeedRecoverPause = 0x03ABBF;
    public static final int ToolbarVm_kPauseReason = 0x03ABBE;
    public static final int ToolbarVm_kShareInfo = 0x03ABC0;
    public static final int ToolbarVm_kMoreMenuUnreadInfo = 0x03ABC1;
    /**
     * 0x03ABB6 is offset 66, declared after IDs up to 0x03ABC1. It completes the run between
     * kUserBeautyNewVersionVisible (0x03ABB5) and kCloseBottomMoreMenu (0x03ABB7).
     */
    public static final int ToolbarVm_kWemeetAppQuit = 0x03ABB6;
    public static final int ToolbarVm_kNeedBlockAllAction = 0x03ABC4;
    public static final int ToolbarVm_kFinishSpeechButton = 0x03ABC5;
    public static final int ToolbarVm_kMicButtonTip = 0x03ABC3;
    /**
     * kHideMoreMenu at 0x03ABC2 is offset 78. The highest ToolbarVm ID is kFinishSpeechButton at
     * 0x03ABC5, declared two lines above. No constant in this class uses offsets 82 to 99
     * (0x03ABC6 to 0x03ABD7), the space left before ToolBarShareAudioVM's slot.
     */
    public static final int ToolbarVm_kHideMoreMenu = 0x03ABC2;
}
