/*
 * Collects integer codes for vote view models, their actions, tip types and property ids. Each
 * group is paired with a marker annotation of source retention, so the markers leave nothing at
 * runtime and do not restrict which values are passed. Codes are unique only within a group:
 * Vote_kHostSendVote and ToolBoxItemVote_kHostSendVote are both 0, so a code is only meaningful
 * together with its group.
 */
package com.tencent.wemeet.module.vote.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VoteViewModelDefine {
    public static final int kViewModelVoteIcon = 1;
    public static final int kViewModelToolBoxVote = 2;
    public static final int kViewModelVoteScheduleSetting = 3;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface VoteViewModelType {}
    
    public static final int Vote_kHostSendVote = 0;
    public static final int Vote_kHostShareVoteResult = 1;
    
    /**
     * Action codes sit in separate hundred-blocks per view model: the 1000s here, 1100 for the
     * toolbox item and the 1200s for the schedule setting. Property ids below reuse the 1000 and
     * 1100 blocks.
     */
    public static final int Vote_kActionRouterVote = 1000;
    public static final int Vote_kActionRouterBubbleVote = 1001;
    public static final int Vote_kActionHideTips = 1002;
    public static final int Vote_kActionHideAllItemTips = 1003;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface VoteAction {}
    
    public static final int ToolBoxItemVote_kHostSendVote = 0;
    public static final int ToolBoxItemVote_kHostShareVoteResult = 1;
    
    public static final int ToolBoxItemVote_kActionVoteItemClick = 1100;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface ToolBoxItemVoteAction {}
    
    /**
     * Tip types run from -1 (undefined) to 21, with 17 absent from this list; 17 is assigned to
     * Vote_kTipsVote further down under its own annotation. Vote_kTipsTypeTotalCount is 13, while
     * later entries reach 21.
     */
    public static final int Vote_kTipsTypeUndefined = -1;
    public static final int Vote_kTipsTypeMicHowling = 0;
    public static final int Vote_kTipsTypeSpeakerHowling = 1;
    public static final int Vote_kTipsTypeAudioMode = 2;
    public static final int Vote_kTipsTypeAudioConnectNoSelect = 3;
    public static final int Vote_kTipsTypeAudioDeviceException = 4;
    public static final int Vote_kTipsTypeAudioConnectPstn = 5;
    public static final int Vote_kTipsTypeChatMessage = 6;
    public static final int Vote_kTipsTypeAudioConnectMenu = 7;
    public static final int Vote_kTipsTypeScreenMenu = 8;
    public static final int Vote_kTipsTypeWindowMinimize = 9;
    public static final int Vote_kTipsTypeInviteGuide = 10;
    public static final int Vote_kTipsTypeLockGuide = 11;
    public static final int Vote_kTipsTypeEmoji = 12;
    public static final int Vote_kTipsTypeTotalCount = 13;
    public static final int Vote_kTipsTypeSimultaneous = 14;
    public static final int Vote_kTipsTypeSimultaneousNotStart = 15;
    public static final int Vote_kTipsTypeRedPacketGuide = 16;
    public static final int Vote_kTipsTypeMoreMenu = 18;
    public static final int Vote_kTipsTypeAnnotationGuide = 19;
    public static final int Vote_kTipsTypeWatermark = 20;
    public static final int Vote_kTipsTypeMoreMenuAnnotationGuide = 21;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface VoteVoteTipsType {}
    
    /**
     * Vote icon properties take 1000 to 1006, the same numbers as the Vote actions, so a property
     * id and an action code can be told apart only by the context they arrive in.
     */
    public static final int Prop_VoteIconVm_kVoteItemTitle = 1000;
    public static final int Prop_VoteIconVm_kVoteShowLimitFree = 1001;
    public static final int Prop_VoteIconVm_kVoteLimitFreeInfo = 1002;
    public static final int Prop_VoteIconVm_kVoteGuideIsVisible = 1003;
    public static final int Prop_VoteIconVm_kIconEnable = 1004;
    public static final int Prop_VoteIconVm_kShowBalloonTips = 1005;
    public static final int Prop_VoteIconVm_kRoleChange = 1006;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface PropVoteIconVmVoteIconVm {}
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface ToolBoxItemVoteVoteTipsType {}
    
    public static final int VoteScheduleSetting_kActionInitVoteEntry = 1200;
    public static final int VoteScheduleSetting_kActionRouterVote = 1201;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface VoteScheduleSettingAction {}
    
    /**
     * Schedule setting properties use 1100 to 1102; 1100 equals
     * ToolBoxItemVote_kActionVoteItemClick.
     */
    public static final int Prop_VoteScheduleSetting_kVoteGuideIsVisible = 1100;
    public static final int Prop_VoteScheduleSetting_kVoteEntryInfo = 1101;
    public static final int Prop_VoteScheduleSetting_kUiData = 1102;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface PropVoteScheduleSettingVoteScheduleSetting {}
    
    public static final int Vote_kTipsVote = 17;
    
    @Retention( RetentionPolicy.SOURCE )
    public @interface VoteTipsType {}
}
