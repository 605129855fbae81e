/*
 * Defines integer codes for the video module's view model types, the properties of two view models
 * and the actions of two, plus empty marker annotations kept only in source. Type codes run from 1
 * to 26 with no gaps. Property and action codes start over in each group, so the same number means
 * different things in different groups, and a caller must know which group an int belongs to.
 */
package com.tencent.wemeet.module.video.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoViewModelDefine {
    /**
     * Type codes are consecutive from 1 to 26 and none repeats within this group.
     */
    public static final int kViewModelVideoIcon = 1;
    public static final int kViewModelVideoConnectMenu = 2;
    public static final int kViewModelGridVideo = 3;
    public static final int kViewModelVideoFloat = 4;
    public static final int kViewModelVideoItem = 5;
    public static final int kViewModelVideoLoading = 6;
    public static final int kViewModelVideoRotate = 7;
    public static final int kViewModelVideoTwoMembers = 8;
    public static final int kViewModelVoiceActivited = 9;
    public static final int kViewModelCustomLayout = 10;
    public static final int kViewModelPresenterVideoList = 11;
    public static final int kViewModelPresenter = 12;
    public static final int kViewModelHybridLayout = 13;
    public static final int kViewModelPadHybridLayout = 14;
    public static final int kViewModelVideoLayout = 15;
    public static final int kViewModelLockButton = 16;
    public static final int kViewModelVideoDocBtn = 17;
    public static final int kViewModelFloatEntranceContribute = 18;
    public static final int kViewModelSettingTabsVideo = 19;
    public static final int kViewModelVideoSettings = 20;
    public static final int kViewModelMeetingVideoSmall = 21;
    public static final int kViewModelMeetingVideoFloatingList = 22;
    public static final int kViewModelPipIcon = 23;
    public static final int kViewModelPipBeforeMeetingFloatVideo = 24;
    public static final int kViewModelMiniToolbarVideo = 25;
    public static final int kViewModelMiniSpeakerVideo = 26;

    /**
     * Settings tab property codes are 1 to 3 and overlap the type codes; for example, 1 is both
     * this icon-enable property and kViewModelVideoIcon.
     */
    public static final int Prop_SettingTabsVideoVm_kIconEnable = 1;
    public static final int Prop_SettingTabsVideoVm_kSelected = 2;
    public static final int Prop_SettingTabsVideoVm_kUiData = 3;

    /**
     * Video icon property codes start at 1000, so they do not overlap the settings tab properties,
     * but 1000 also equals VideoIcon_kActionPushVideo.
     */
    public static final int Prop_VideoIconVm_kIconEnable = 1000;
    public static final int Prop_VideoIconVm_kCameraOn = 1001;
    public static final int Prop_VideoIconVm_kCameraOnProp = 1002;
    public static final int Prop_VideoIconVm_kShowBalloonTips = 1003;

    public static final int SettingTabsVideoVm_kClick = 0;

    public static final int VideoIcon_kActionPushVideo = 1000;
    public static final int VideoIcon_kActionHideTips = 1001;
    public static final int VideoIcon_kActionHideAllItemTips = 1002;

    /**
     * These annotations declare no members and have SOURCE retention, so the compiler drops them
     * and they have no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoViewModelType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsVideoVmSettingTabsVideoVm {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropVideoIconVmVideoIconVm {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingTabsVideoVmAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoIconAction {
    }
}
