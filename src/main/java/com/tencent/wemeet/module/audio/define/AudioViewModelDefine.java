/*
 * Gathers the int identifiers shared between audio UI code and its view models: view model type
 * numbers, property keys and action codes for the audio view model, the settings tab and the
 * speaking-members window, and the audio connect modes. Most groups are followed by an empty
 * annotation retained only in source, and the constants themselves carry no annotation.
 */
package com.tencent.wemeet.module.audio.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioViewModelDefine {
    /**
     * View model type numbers run from 1 to 12 with no gaps; 0 is not used by this set.
     */
    public static final int kViewModelAudioIcon = 1;
    public static final int kViewModelAudioConnectionIcon = 2;
    public static final int kViewModelAudioConnectMenu = 3;
    public static final int kViewModelAudioLayout = 4;
    public static final int kViewModelAudioItem = 5;
    public static final int kViewModelAudio = 6;
    public static final int kViewModelSpeakingMembersWnd = 7;
    public static final int kViewModelPureAudioSpeakingMembersTips = 8;
    public static final int kViewModelMeetingSettingAudio = 9;
    public static final int kViewModelSettingTabsAudio = 10;
    public static final int kViewModelAudioConnectMode = 11;
    public static final int kViewModelMiniToolbarAudio = 12;

    /**
     * SOURCE retention means this annotation is gone after compilation and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioViewModelType {
    }

    /**
     * Generic click action, numbered 0, kept apart from the audio-specific actions that start at
     * 1000.
     */
    public static final int Audio_kClick = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioAction {
    }

    /**
     * Audio view model property keys run from 1000 to 1013; a key is read against this set only,
     * since the audio action codes below reuse the same numbers.
     */
    public static final int Prop_AudioVm_kMicOnPreset = 1000;
    public static final int Prop_AudioVm_kShowAudioConnectModeSelectView = 1001;
    public static final int Prop_AudioVm_kShowMicButtonTip = 1002;
    public static final int Prop_AudioVm_kAudioConnectMode = 1003;
    public static final int Prop_AudioVm_kSelfInfo = 1004;
    public static final int Prop_AudioVm_kMicOnProp = 1005;
    public static final int Prop_AudioVm_kAudioDriverResume = 1006;
    public static final int Prop_AudioVm_kCalling = 1007;
    public static final int Prop_AudioVm_kShowAudioSelectPopMenu = 1008;
    public static final int Prop_AudioVm_kShowBalloonTips = 1009;
    public static final int Prop_AudioVm_kIconEnable = 1010;
    public static final int Prop_AudioVm_kShowMicTriangleButtonTip = 1011;
    public static final int Prop_AudioVm_kMicBtnToolTip = 1012;
    public static final int Prop_AudioVm_kVolumeChangeTips = 1013;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropAudioVmAudioVm {
    }

    /**
     * Audio action codes also start at 1000, so 1000 means the push-audio action here but the
     * preset mic property above; which one applies depends on whether the number is used as a
     * property key or an action.
     */
    public static final int Audio_kActionPushAudio = 1000;
    public static final int Audio_kActionClickSelectAudioButton = 1001;
    public static final int Audio_kActionDisconnectLocalAudio = 1002;
    public static final int Audio_kActionPushMicSubButton = 1003;
    public static final int Audio_kActionSetDeviceAudioMicEnable = 1004;
    public static final int Audio_kActionHideTips = 1005;
    public static final int Audio_kActionHideAllItemTips = 1006;
    public static final int Audio_kActionSystemVolumeIncrease = 1007;
    public static final int Audio_kActionSystemVolumeDecrease = 1008;

    /**
     * Connect mode values run from 0 to 2, where 0 is the none state.
     */
    public static final int kAudioConnectNone = 0;
    public static final int kAudioConnectLocal = 1;
    public static final int kAudioConnectPstn = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioConnectMode {
    }

    /**
     * Settings tab property keys restart at 1 and overlap the view model type numbers, so they
     * form their own namespace.
     */
    public static final int Prop_SettingTabsAudioVm_kIconEnable = 1;
    public static final int Prop_SettingTabsAudioVm_kSelected = 2;
    public static final int Prop_SettingTabsAudioVm_kUiData = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsAudioVmSettingTabsAudioVm {
    }

    /**
     * Speaking-members window properties use 1100 to 1102, above the audio property range that
     * ends at 1013.
     */
    public static final int Prop_SpeakingMembersWndVm_kSpeakingMembers = 1100;
    public static final int Prop_SpeakingMembersWndVm_kGoBackToAppButton = 1101;
    public static final int Prop_SpeakingMembersWndVm_kSelfMicUI = 1102;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSpeakingMembersWndVmSpeakingMembersWndVm {
    }

    /**
     * Window action codes share the numbers 1100 to 1102 with the window properties just above.
     */
    public static final int SpeakingMembersWnd_kActionNotifyInMeetingWindowMinimizedStateChanged = 1100;
    public static final int SpeakingMembersWnd_kActionNotifyInMeetingWindowVisible = 1101;
    public static final int SpeakingMembersWnd_kActionClickSelfMic = 1102;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeakingMembersWndAction {
    }

    /**
     * Annotation with no constants grouped under it; like the others it is discarded at compile
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioSettingTabsAudioVm {

    }
}
