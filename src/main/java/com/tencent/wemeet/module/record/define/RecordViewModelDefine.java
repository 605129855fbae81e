/*
 * Gathers the integer codes the record feature uses for view model types, actions and properties,
 * grouped by screen, with most groups paired with an @IntDef annotation that lets lint check int
 * arguments. The annotations have source retention, so they are dropped at compile time and place
 * no check on values at run time. Numbers are unique only within a group. For example, 1000 is
 * both a record menu action and a record icon property, and 1100 is both an auto record action and
 * property. A value therefore has meaning only together with the group it is passed in.
 */
package com.tencent.wemeet.module.record.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecordViewModelDefine {

    // ViewModel type
    public static final int kViewModelRecordIcon = 1;
    /**
     * View model type codes run in sequence from 1 to 12, one per record screen or component.
     */
    public static final int kViewModelCloudRecordShareValidPeriodSetting = 2;
    public static final int kViewModelCloudRecordShareSetting = 3;
    public static final int kViewModelRecordStatusBar = 4;
    public static final int kViewModelRecordMainButton = 5;
    public static final int kViewModelRecordMenu = 6;
    public static final int kViewModelHistoricalMeetingsCloudRecord = 7;
    public static final int kViewModelAutoRecordScheduleSetting = 8;
    public static final int kViewModelCloudRecordScheduleSetting = 9;
    public static final int kViewModelSettingTabsRecord = 10;
    public static final int kViewModelMeetingSettingRecord = 11;
    public static final int kViewModelRecordDetailSchedule = 12;

    // Record Action
    public static final int Record_kClick = 0;

    // Record boolean data
    public static final int Record_kBooleanButtonClicked = 1001;

    /**
     * Two-value flag checked by RecordHybridCloudRecordTransferType below: 0 means no transfer and
     * 1 means transfer.
     */
    public static final int Record_kNoNeedToTransfer = 0;
    public static final int Record_kNeedToTransfer = 1;

    // Action for Record menu data
    public static final int Record_kActionClickCloudRecord = 1000;
    /**
     * Menu actions continue from 1000 but skip 1001, which Record_kBooleanButtonClicked above
     * already uses.
     */
    public static final int Record_kActionHideTips = 1002;
    public static final int Record_kActionHideAllItemTips = 1003;
    public static final int Record_kActionRequestStartCloudRecord = 1004;

    // Properties data
    public static final int Prop_RecordIconVm_kShowPersonalCloudRecordNew = 1000;
    /**
     * Record icon properties run from 1000 to 1006 without gaps, and all seven are listed in
     * PropRecordIconVmRecordIconVm.
     */
    public static final int Prop_RecordIconVm_kBooleanShowSwitchMenu = 1001;
    public static final int Prop_RecordIconVm_kMapUiData = 1002;
    public static final int Prop_RecordIconVm_kMenuItemText = 1003;
    public static final int Prop_RecordIconVm_kIconEnable = 1004;
    public static final int Prop_RecordIconVm_kShowBalloonTips = 1005;
    public static final int Prop_RecordIconVm_kShowMenuButton = 1006;


    /**
     * Lists only kViewModelRecordIcon, so lint accepts just that one type code where this
     * annotation marks a parameter.
     */
    @IntDef(kViewModelRecordIcon)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordViewModelType {
    }

    /**
     * Record_kClick is 0, the only action value this annotation admits.
     */
    @IntDef(Record_kClick)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordAction {
    }

    @IntDef({Record_kNoNeedToTransfer, Record_kNeedToTransfer})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordHybridCloudRecordTransferType {
    }

    @IntDef({Prop_RecordIconVm_kShowPersonalCloudRecordNew, Prop_RecordIconVm_kBooleanShowSwitchMenu,
            Prop_RecordIconVm_kMapUiData, Prop_RecordIconVm_kMenuItemText, Prop_RecordIconVm_kIconEnable,
            Prop_RecordIconVm_kShowBalloonTips, Prop_RecordIconVm_kShowMenuButton})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropRecordIconVmRecordIconVm {
    }

    /**
     * Setting tab properties start again at 1 rather than continuing the 1000 range of the record
     * icon properties.
     */
    public static final int Prop_SettingTabsRecordVm_kIconEnable = 1;
    public static final int Prop_SettingTabsRecordVm_kSelected = 2;
    public static final int Prop_SettingTabsRecordVm_kUiData = 3;

    /**
     * Lists the same three values as PropSettingTabsRecordVmSettingTabsRecordVm below, so either
     * annotation admits exactly the same arguments.
     */
    @IntDef({Prop_SettingTabsRecordVm_kIconEnable, Prop_SettingTabsRecordVm_kSelected, Prop_SettingTabsRecordVm_kUiData})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordSettingTabsRecordVm {
    }

    @IntDef({Prop_SettingTabsRecordVm_kIconEnable, Prop_SettingTabsRecordVm_kSelected, Prop_SettingTabsRecordVm_kUiData})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsRecordVmSettingTabsRecordVm {
    }

    // action for auto record item view
    public static final int AutoRecordScheduleSetting_kActionAutoRecordScheduleSettingViewInit = 1100;
    public static final int AutoRecordScheduleSetting_kActionAutoRecordClick = 1101;
    public static final int AutoRecordScheduleSetting_kActionAutoCloudRecordClick= 1102;
    public static final int AutoRecordScheduleSetting_kActionAutoLocalRecordClick= 1103;
    public static final int AutoRecordScheduleSetting_kActionMobileAutoRecordClick= 1104;
    /**
     * Auto record schedule actions take 1100 to 1104, from view init through the mobile auto
     * record click.
     */
    @IntDef({AutoRecordScheduleSetting_kActionAutoRecordScheduleSettingViewInit,
            AutoRecordScheduleSetting_kActionAutoRecordClick,
            AutoRecordScheduleSetting_kActionAutoCloudRecordClick,
            AutoRecordScheduleSetting_kActionAutoLocalRecordClick,
            AutoRecordScheduleSetting_kActionMobileAutoRecordClick})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoRecordScheduleSettingAction {
    }

    // property for auto record item view
    public static final int Prop_AutoRecordScheduleSetting_kAutoRecordItemPanelShow = 1100;
    public static final int Prop_AutoRecordScheduleSetting_kAutoRecordUiUpdate = 1101;
    /**
     * These property codes reuse 1100 and 1101 from the action group above, so only the annotation
     * tells an action apart from a property.
     */
    @IntDef({Prop_AutoRecordScheduleSetting_kAutoRecordItemPanelShow,
            Prop_AutoRecordScheduleSetting_kAutoRecordUiUpdate})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropAutoRecordScheduleSettingAutoRecordScheduleSettingVM {
    }

    // action for cloud record item View
    public static final int CloudRecordScheduleSetting_kActionCloudRecordScheduleSettingViewInit = 1200;
    public static final int CloudRecordScheduleSetting_kActionHybridCloudRecordExportClick = 1201;
    /**
     * Cloud record schedule actions use the 1200 range: 1200 for view init and 1201 for the export
     * click.
     */
    @IntDef({CloudRecordScheduleSetting_kActionCloudRecordScheduleSettingViewInit,
            CloudRecordScheduleSetting_kActionHybridCloudRecordExportClick})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloudRecordScheduleSettingAction {
    }

    // property for cloud record item View
    public static final int Prop_CloudRecordScheduleSetting_kHybridCloudRecordExportUiUpdate = 1200;
    @IntDef({Prop_CloudRecordScheduleSetting_kHybridCloudRecordExportUiUpdate})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropCloudRecordScheduleSettingCloudRecordScheduleSettingVM{
    }

    // action for record detail schedule view
    public static final int RecordDetailScheduleSetting_kActionRecordClick = 1301;
    public static final int RecordDetailScheduleSetting_kActionCloudRecordClick= 1302;
    public static final int RecordDetailScheduleSetting_kActionLocalRecordClick= 1303;
    /**
     * Detail schedule actions start at 1301 while its properties start at 1300, so 1301 is both
     * the record click action and the UI update property.
     */
    @IntDef({RecordDetailScheduleSetting_kActionRecordClick,
            RecordDetailScheduleSetting_kActionCloudRecordClick,
            RecordDetailScheduleSetting_kActionLocalRecordClick})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordDetailScheduleSettingAction {
    }

    // property for record detail schedule view
    public static final int Prop_RecordDetailScheduleSetting_kAutoRecordItemPanelShow = 1300;
    public static final int Prop_RecordDetailScheduleSetting_kAutoRecordUiUpdate = 1301;
    @IntDef({Prop_RecordDetailScheduleSetting_kAutoRecordItemPanelShow,
            Prop_RecordDetailScheduleSetting_kAutoRecordUiUpdate})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropRecordDetailScheduleSettingRecordDetailScheduleSettingVM {
    }

    /**
     * Auto record mode: 0 for none, 1 for local and 2 for cloud, checked through
     * RecordAutoRecordSwitchType.
     */
    public static final int Record_kAutoRecordNone = 0;
    public static final int Record_kAutoLocalRecord = 1;
    public static final int Record_kAutoCloudRecord = 2;

    @IntDef({Record_kAutoRecordNone, Record_kAutoLocalRecord, Record_kAutoCloudRecord})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordAutoRecordSwitchType {
    }

}
