/*
 * Defines the integer codes that identify misc view model types and, for each view model, its
 * property and action keys. Each group is listed in an IntDef annotation kept only at source
 * level, so lint can flag a plain int passed where a typed code is expected, while at runtime the
 * codes are bare ints. Numbers repeat across groups, so a code has meaning only together with its
 * annotation.
 */
package com.tencent.wemeet.module.misc.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MiscViewModelDefine {
    @IntDef(value = {
            kViewModelMeetingInfoIcon,
            kViewModelSettingTabsAboutus,
            kViewModelAppAbout,
            kViewModelProfileBase
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiscViewModelType {}
    /**
     * The type codes run from 1 to 4 and are distinct within this set.
     */
    public static final int kViewModelMeetingInfoIcon = 1;
    public static final int kViewModelSettingTabsAboutus = 2;
    public static final int kViewModelAppAbout = 3;
    public static final int kViewModelProfileBase = 4;

    @IntDef(value = {
            Prop_MeetingInfoIconVm_kShowBalloonTips,
            Prop_MeetingInfoIconVm_kIconEnable,
            Prop_MeetingInfoIconVm_kMeetingInfo,
            Prop_MeetingInfoIconVm_kTitle
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropMeetingInfoIconVmMeetingInfoIconVm {}
    /**
     * The MeetingInfoIconVm properties start at 1000, whereas the SettingTabsAboutusVm properties
     * below start at 1.
     */
    public static final int Prop_MeetingInfoIconVm_kShowBalloonTips = 1000;
    public static final int Prop_MeetingInfoIconVm_kIconEnable = 1001;
    public static final int Prop_MeetingInfoIconVm_kMeetingInfo = 1002;
    public static final int Prop_MeetingInfoIconVm_kTitle = 1003;

    @IntDef(value = {
            Action_SettingTabsAboutusVm_kClick
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSettingTabsAboutusVmSettingTabsAboutusVm {}
    public static final int Action_SettingTabsAboutusVm_kClick = 0;

    @IntDef(value = {
            Prop_SettingTabsAboutusVm_kIconEnable,
            Prop_SettingTabsAboutusVm_kSelected,
            Prop_SettingTabsAboutusVm_kUiData
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsAboutusVmSettingTabsAboutusVm {}
    public static final int Prop_SettingTabsAboutusVm_kIconEnable = 1;
    public static final int Prop_SettingTabsAboutusVm_kSelected = 2;
    public static final int Prop_SettingTabsAboutusVm_kUiData = 3;

    @IntDef(value = {
            MeetingInfoIconVm_kActionClickMenuItemMeetingInfo,
            MeetingInfoIconVm_kActionClickMeetingInfo
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MeetingInfoIconVmAction {}
    /**
     * These action codes reuse 1000 and 1001, the same numbers as kShowBalloonTips and kIconEnable
     * above; only the MeetingInfoIconVmAction annotation tells them apart.
     */
    public static final int MeetingInfoIconVm_kActionClickMenuItemMeetingInfo = 1000;
    public static final int MeetingInfoIconVm_kActionClickMeetingInfo = 1001;

}
