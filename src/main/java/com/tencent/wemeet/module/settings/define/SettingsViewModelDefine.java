/*
 * Collects the int codes that the settings view models exchange: voice-print recording steps and
 * states, speaker-enhance item ids, view-model type numbers, and property and action ids for the
 * settings tabs, the schedule-setting pages and the settings icon. Each IntDef is source-retained
 * with flag = false, so it only feeds lint checks on annotated parameters, and its values are
 * single choices rather than bits to OR together. Ids are unique only inside their own group,
 * because several groups reuse 0, 1 to 5 or 1000 to 1003; a value has meaning only alongside the
 * group it was taken from.
 */
package com.tencent.wemeet.module.settings.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingsViewModelDefine {

    @IntDef(flag = false, value = {
            kStepEnvCheck,
            kStepVoiceRecord,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoicePrintRecordStep {
    }

    public static final int kStepEnvCheck = 0;
    public static final int kStepVoiceRecord = 1;

    @IntDef(flag = false, value = {
            kStateNotStart,
            kStateProcessing,
            kStateFinished,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoicePrintProcessState {
    }

    /**
     * There are three states, from 0 for not started to 2 for finished. Since 0 is also Java's
     * default for an int field, an unset state reads as not started.
     */
    public static final int kStateNotStart = 0;
    public static final int kStateProcessing = 1;
    public static final int kStateFinished = 2;

    /**
     * This constant is outside every IntDef here, so lint does not check its uses. It shares the
     * value 1 with kStepVoiceRecord and kStateProcessing, so the value alone cannot tell them
     * apart.
     */
    public static final int kVoicePrintInfo = 1;

    @IntDef(flag = false, value = {
            kSpeakerEnhanceSwitch,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeakerEnhanceItemId {
    }

    public static final int kSpeakerEnhanceSwitch = 0;

    /**
     * Annotated parameters accept only kViewModelSettingsIcon, whose view type is 1. The other
     * type constants below are outside this IntDef and are not lint-checked.
     */
    @IntDef(flag = false, value = {
            kViewModelSettingsIcon, // viewtype = 1
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingsViewModelType {
    }

    /**
     * View-model type numbers run from 1 to 22 with no gaps or repeats, so each value names
     * exactly one type. Keeping them unique means a new type takes the next free number, 23.
     */
    public static final int kViewModelSettingsIcon = 1;
    public static final int kViewModelLanguageSelect = 2;
    public static final int kViewModelMeetingSettingSyncCalendar = 3;
    public static final int kViewModelSettingsAiSettings = 4;
    public static final int kViewModelSettingForMobile = 5;
    public static final int kViewModelSettingNetworkdetect = 6;
    public static final int kViewModelMeetingSetting = 7;
    public static final int kViewModelNetworkDetector = 8;
    public static final int kViewModelPersonalMeetingSetting = 9;
    public static final int kViewModelSetting = 10;
    // 会议设置详情模型
    public static final int kViewModelMeetingSettingScheduleSetting = 11;
    // 设置分组页
    public static final int kViewModelSettingTabs = 12;
    // 设置分组页下的设置页面：通用设置
    public static final int kViewModelSettingTabsCommon = 13;
    /**
     * These continue the SettingTabs numbering after the tab group at 12 and its common tab at 13.
     */
    public static final int kViewModelSettingTabsNetworkDetect = 14;
    public static final int kViewModelSettingTabsQualityMonitor = 15;

    // 质量监控-画面
    public static final int kViewModelQualityMonitorDisplay = 16;
    // 质量监控-音视频
    public static final int kViewModelQualityMonitorAudioVideo = 17;
    // 质量监控-综合状态
    public static final int kViewModelQualityMonitorGeneral = 18;

    public static final int kViewModelWaitingRoomScheduleSetting = 19;

    public static final int kViewModelQuestionnaireScheduleSetting = 20;

    public static final int kViewModelSpeakerEnhance = 21;

    public static final int kViewModelVoicePrintRecord = 22;


    // 通用设置项
    @IntDef(flag = false, value = {
            Prop_SettingTabsCommonVm_kIconEnable,
            Prop_SettingTabsCommonVm_kSelected,
            Prop_SettingTabsCommonVm_kUiData,
            Prop_SettingTabsCommonVm_kContentViewModelType
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsCommonVmSettingTabsCommonVm {
    }

    /**
     * Common-tab property ids 1 to 3 match the SettingTabsVm ids below for icon enable, selected
     * and UI data. However, 4 here is the content view-model type, while 4 there is the window
     * title.
     */
    public static final int Prop_SettingTabsCommonVm_kIconEnable = 1;
    public static final int Prop_SettingTabsCommonVm_kSelected = 2;
    public static final int Prop_SettingTabsCommonVm_kUiData = 3;
    public static final int Prop_SettingTabsCommonVm_kContentViewModelType = 4;

    @IntDef(flag = false, value = {
            Action_SettingTabsCommonVm_kClick
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSettingTabsCommonVmSettingTabsCommonVm {
    }

    /**
     * Click is action 0, the same value the tab group uses for its own click.
     */
    public static final int Action_SettingTabsCommonVm_kClick = 0;


    // 设置分组
    @IntDef(flag = false, value = {
            Prop_SettingTabsVm_kIconEnable,
            Prop_SettingTabsVm_kSelected,
            Prop_SettingTabsVm_kUiData,
            Prop_SettingTabsVm_kWndTitle,
            Prop_SettingTabsVm_kInitParam
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsVmSettingTabsVm {
    }

    public static final int Prop_SettingTabsVm_kIconEnable = 1;
    public static final int Prop_SettingTabsVm_kSelected = 2;
    public static final int Prop_SettingTabsVm_kUiData = 3;
    // 窗口标题
    public static final int Prop_SettingTabsVm_kWndTitle = 4;
    // 打开设置页传入的配置项
    public static final int Prop_SettingTabsVm_kInitParam = 5;

    @IntDef(flag = false, value = {
            Action_SettingTabsVm_kClick,
            Action_SettingTabsVm_kClickTabNavigator
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSettingTabsVmSettingTabsVm {
    }

    public static final int Action_SettingTabsVm_kClick = 0;
    public static final int Action_SettingTabsVm_kClickTabNavigator = 1;

    // 设置详情页：会议设置
    @IntDef(flag = false, value = {
            MeetingSettingScheduleSetting_kAutoEnterWaitingRoom,
            MeetingSettingScheduleSetting_kEnterBeforeHost,
            MeetingSettingScheduleSetting_kQuestionnaireRequired
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MeetingSettingScheduleSettingAction {
    }

    /**
     * Schedule-setting action ids are banded by page: 1100s for meeting settings, 1200 for the
     * questionnaire page and 1300 for the waiting-room page. This keeps ids distinct across the
     * three IntDefs even where two pages share an option name, such as the questionnaire option at
     * 1102 and 1200.
     */
    public static final int MeetingSettingScheduleSetting_kAutoEnterWaitingRoom = 1100;
    public static final int MeetingSettingScheduleSetting_kEnterBeforeHost = 1101;
    public static final int MeetingSettingScheduleSetting_kQuestionnaireRequired = 1102;

    @IntDef(flag = false, value = {
            QuestionnaireScheduleSetting_kQuestionnaireRequired
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionnaireScheduleSettingAction {
    }

    public static final int QuestionnaireScheduleSetting_kQuestionnaireRequired = 1200;

    @IntDef(flag = false, value = {
            WaitingRoomScheduleSetting_kAutoEnterWaitingRoom
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WaitingRoomScheduleSettingAction {
    }

    public static final int WaitingRoomScheduleSetting_kAutoEnterWaitingRoom = 1300;


    /**
     * Icon property ids sit in 1000 to 1003, apart from the 1 to 5 tab properties. The listing
     * order here is not numeric order: balloon tips is 1002 and the audio-mode tip is 1001.
     */
    @IntDef(flag = false, value = {
            // 设置按钮变化
            Prop_SettingsIconVm_kIconEnable,
            // 是否显示气泡Tips
            Prop_SettingsIconVm_kShowBalloonTips,
            // 是否显示绿色课堂气泡
            Prop_SettingsIconVm_kShowAudioModeTip,
            // 设置中心面板的Title
            Prop_SettingsIconVm_kTitle,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingsIconVmSettingsIconVm {
    }

    /**
     * 设置Item图标是否可点击
     */
    public static final int Prop_SettingsIconVm_kIconEnable = 1000;
    /**
     * 设置Item气泡tips是否可见
     */
    public static final int Prop_SettingsIconVm_kShowBalloonTips = 1002;
    /**
     * 设置Item的气泡Tips
     */
    public static final int Prop_SettingsIconVm_kShowAudioModeTip = 1001;
    /**
     * 设置中心面板的Title
     */
    public static final int Prop_SettingsIconVm_kTitle = 1003;

    /**
     * Action ids reuse 1000 to 1002 from the icon properties above. An action and a property with
     * the same number are told apart only by which group they are passed as.
     */
    @IntDef(flag = false, value = {
            Settings_kActionClickSetting,
            Settings_kActionHideTips,
            Settings_kActionHideAllItemTips
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingsAction {
    }

    public static final int Settings_kActionClickSetting = 1000;

    public static final int Settings_kActionHideTips = 1001;
    public static final int Settings_kActionHideAllItemTips = 1002;

}
