/*
 * Collects int codes for two view models: their property ids, action ids, view-model types and
 * view origins. Each group is followed by an empty annotation that is kept only in source. The
 * icon view model's properties use 1000 to 1005 and the schedule setting view model's use 1100 to
 * 1106, so the two property ranges never overlap.
 */
package com.tencent.wemeet.module.docs.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DocsViewModelDefine {
    /**
     * Declaration order does not follow the numbers: this code is 1001 and the next one is 1000,
     * so check the values, not the position, before adding a code.
     */
    public static final int Prop_DocsVm_kUploadPermissionPush = 1001;
    public static final int Prop_DocsVm_kDocsCount = 1000;
    public static final int Prop_DocsVm_kDocsListUrlMap = 1002;
    public static final int Prop_DocsVm_kDocsNewVersionVisible = 1003;
    public static final int Prop_DocsVm_kIconEnable = 1004;
    public static final int Prop_DocsVm_kShowBalloonTips = 1005;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropDocsVmDocsVm {
    }

    public static final int Docs_kActionQueryDocsListUrl = 1;
    public static final int Docs_kActionHideTips = 2;
    public static final int Docs_kActionHideAllItemTips = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DocsActionEX {
    }

    public static final int kViewModelDocsIcon = 1;

    public static final int kViewModelDocsScheduleSetting = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DocsViewModelType {
    }

    // 来自：日程界面点击icon
    public static final int kTypeFromScheduleClickIcon = 1;
    // 来自：日程界面点击text
    public static final int kTypeFromScheduleClickText = 0;
    // 来自：会议信息
    public static final int kTypeFromMeetingInfo = 2;
    /**
     * The origin codes run from 0 to 3: text click 0, icon click 1, meeting info 2 and toolbar 3.
     */
    public static final int kTypeFromToolbar = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }


    public static final int Prop_DocsScheduleSettingVm_kDocsCount = 1100;
    public static final int Prop_DocsScheduleSettingVm_kDocsList = 1101;
    public static final int Prop_DocsScheduleSettingVm_kDocsListUrlMap = 1102;
    public static final int Prop_DocsScheduleSettingVm_kUploadPermissionPush = 1103;
    public static final int Prop_DocsScheduleSettingVm_kUiData = 1104;
    public static final int Prop_DocsScheduleSettingVm_kUpdateInternalMeetingSwitch = 1105;
    public static final int Prop_DocsScheduleSettingVm_kEnableDoc = 1106;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropDocsScheduleSettingVmDocsScheduleSettingVm {
    }

    /**
     * These action codes reuse 1000 and 1001, the same values as two icon properties, so a code's
     * meaning depends on whether it is read as an action or as a property.
     */
    public static final int DocsScheduleSetting_kActionQueryDocsListUrl = 1000;
    public static final int DocsScheduleSetting_kActionUploadPermission = 1001;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DocsScheduleSettingAction {
    }
}
