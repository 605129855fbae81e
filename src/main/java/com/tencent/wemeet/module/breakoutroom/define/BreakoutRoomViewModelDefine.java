/*
 * Defines the integer vocabulary for breakout room view models: view model type ids, property and
 * action ids for the icon view model, and code groups for button types, setting options,
 * assignment button ids, UI styles, icon types, create states, assign types and bar items. Each
 * group pairs public constants with a source-retained IntDef, so lint can flag a value from the
 * wrong group while the compiled code sees only plain ints. Numbers repeat across groups, so a
 * value has meaning only together with the group it is passed as.
 */
package com.tencent.wemeet.module.breakoutroom.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BreakoutRoomViewModelDefine {
    /**
     * Lint accepts the fourteen type ids listed here, which run from 1 to 14 with no gaps; none of
     * them uses 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            kViewModelBreakoutRoomIcon, kViewModelBreakoutRoomCreateSelect,
            kViewModelBreakoutRoomAssignment,kViewModelBreakoutRoomAssignmentDetail, kViewModelBreakoutRoomRoomList,
            kViewModelBreakoutRoomSetting, kViewModelBreakoutRoomUnassignedList,
            kViewModelBreakoutRoomChangeName, kViewModelBreakoutRoomBroadcastTip, kViewModelBreakoutRoomMemberItem, kViewModelBreakoutRoomUnassignedItem,
            kViewModelBreakoutRoomHelpBase, kViewModelBreakoutRoomEnterRoomConfirm,kViewModelBreakoutRoomToolbar
    })
    public @interface BreakoutRoomViewModelType {}

    public static final int kViewModelBreakoutRoomIcon = 1;
    public static final int kViewModelBreakoutRoomCreateSelect = 2;
    public static final int kViewModelBreakoutRoomAssignment = 3;
    public static final int kViewModelBreakoutRoomAssignmentDetail = 4;
    public static final int kViewModelBreakoutRoomRoomList = 5;
    public static final int kViewModelBreakoutRoomSetting = 6;
    public static final int kViewModelBreakoutRoomUnassignedList = 7;
    public static final int kViewModelBreakoutRoomChangeName = 8;
    public static final int kViewModelBreakoutRoomBroadcastTip = 9;
    public static final int kViewModelBreakoutRoomMemberItem = 10;
    public static final int kViewModelBreakoutRoomUnassignedItem = 11;
    public static final int kViewModelBreakoutRoomHelpBase = 12;
    public static final int kViewModelBreakoutRoomEnterRoomConfirm = 13;
    public static final int kViewModelBreakoutRoomToolbar = 14;

 //分组讨论icon属性

    public static final int Prop_BreakoutRoomIconVm_kIconEnable = 1000;
    public static final int Prop_BreakoutRoomIconVm_kShowBalloonTips = 1001;
    public static final int Prop_BreakoutRoomIconVm_kRedDotCount = 1002;
    public static final int Prop_BreakoutRoomIconVm_kButtonTitle = 1003;
    public static final int Prop_BreakoutRoomIconVm_kButtonType = 1004;
    public static final int Prop_BreakoutRoomIconVm_kMobileButtonVisible = 1005;
    public static final int Prop_BreakoutRoomIconVm_kMobileShowBreakoutRoomList = 1006;
    public static final int Prop_BreakoutRoomIconVm_kAllowShowRedDot = 1007;

    /**
     * The icon view model property ids run consecutively from 1000 to 1007, and this annotation
     * admits exactly those eight values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Prop_BreakoutRoomIconVm_kIconEnable,
            Prop_BreakoutRoomIconVm_kShowBalloonTips,
            Prop_BreakoutRoomIconVm_kRedDotCount,
            Prop_BreakoutRoomIconVm_kButtonTitle,
            Prop_BreakoutRoomIconVm_kButtonType,
            Prop_BreakoutRoomIconVm_kMobileButtonVisible,
            Prop_BreakoutRoomIconVm_kMobileShowBreakoutRoomList,
            Prop_BreakoutRoomIconVm_kAllowShowRedDot
    })
    public @interface PropBreakoutRoomIconVmBreakoutRoomIconVm{}


    /**
     * Action ids overlap the first two property ids: HideTips is 1000 like IconEnable, and
     * ButtonClicked is 1001 like ShowBalloonTips. An action code must therefore never be read as a
     * property code that carries the same number. The two actions are also declared in reverse
     * numeric order.
     */
    public static final int BreakoutRoomIconVm_kActionButtonClicked = 1001;
    public static final int BreakoutRoomIconVm_kActionHideTips = 1000;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomIconVm_kActionButtonClicked,
            BreakoutRoomIconVm_kActionHideTips,
    })
    public @interface BreakoutRoomIconVmAction{}



    /**
     * Button type codes start at 1 and run to 3, so a zero value matches none of the three types
     * in this group.
     */
    public static final int BreakoutRoomIconVm_kButtonTypeNormal = 1;
    public static final int BreakoutRoomIconVm_kButtonTypeHelp = 2;
    public static final int BreakoutRoomIconVm_kButtonTypeCancelHelp = 3;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomIconVm_kButtonTypeNormal,
            BreakoutRoomIconVm_kButtonTypeHelp,
            BreakoutRoomIconVm_kButtonTypeCancelHelp,
    })
    public @interface BreakoutRoomIconVmButtonType{}

    //设置选项
    public final static int BreakoutRoomAssignment_kSettingOptionAutoMove = 1;
    /**
     * Together with AutoMove = 1, these options are distinct single bits (1, 2, 4, 8, 16, 32), so
     * several of them can share one int. For example, AutoMove, AllowBackHome and AutoEnd combine
     * to 1 | 4 | 8 = 13, and a single option is tested with (mask & option) != 0. NotifyWhenEnd
     * takes 16 and AutoBackHome takes 32, regardless of their declaration order.
     */
    public final static int BreakoutRoomAssignment_kSettingOptionFreeSelect = 2;
    public final static int BreakoutRoomAssignment_kSettingOptionAllowBackHome = 4;
    public final static int BreakoutRoomAssignment_kSettingOptionAutoEnd = 8;
    public final static int BreakoutRoomAssignment_kSettingOptionAutoBackHome = 32;
    public final static int BreakoutRoomAssignment_kSettingOptionNotifyWhenEnd = 16;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomAssignment_kSettingOptionAutoMove,
            BreakoutRoomAssignment_kSettingOptionFreeSelect,
            BreakoutRoomAssignment_kSettingOptionAllowBackHome,
            BreakoutRoomAssignment_kSettingOptionAutoEnd,
            BreakoutRoomAssignment_kSettingOptionNotifyWhenEnd,
            BreakoutRoomAssignment_kSettingOptionAutoBackHome,

    })
    public @interface BreakoutRoomAssignmentBreakoutRoomSettingOptions{}

    /**
     * Assignment button ids run consecutively from 0 to 13 with no gaps. The invited entry and the
     * cloud record fail entry each come as a separate icon id and label id.
     */
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDMemberCount = 0;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDAssign = 1;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDMemberEmpty = 2;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDInvitedIcon = 3;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDInvitedLabel= 4;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDRename = 5;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDDelete = 6;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDEnter = 7;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDRejectInvite = 8;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDCloudRecordRunning = 9;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDLocalRecordRunning = 10;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDCloudRecordFailIcon = 11;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDCloudRecordFailLabel= 12;
    public final static int BreakoutRoomAssignment_kAssignmentButtonIDDivision= 13;




    /**
     * Lists all fourteen assignment button ids, so any value from 0 to 13 passes the lint check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomAssignment_kAssignmentButtonIDMemberCount,
            BreakoutRoomAssignment_kAssignmentButtonIDAssign,
            BreakoutRoomAssignment_kAssignmentButtonIDMemberEmpty,
            BreakoutRoomAssignment_kAssignmentButtonIDInvitedIcon,
            BreakoutRoomAssignment_kAssignmentButtonIDInvitedLabel,
            BreakoutRoomAssignment_kAssignmentButtonIDRename,
            BreakoutRoomAssignment_kAssignmentButtonIDDelete,
            BreakoutRoomAssignment_kAssignmentButtonIDEnter,
            BreakoutRoomAssignment_kAssignmentButtonIDRejectInvite,
            BreakoutRoomAssignment_kAssignmentButtonIDCloudRecordRunning,
            BreakoutRoomAssignment_kAssignmentButtonIDLocalRecordRunning,
            BreakoutRoomAssignment_kAssignmentButtonIDCloudRecordFailIcon,
            BreakoutRoomAssignment_kAssignmentButtonIDCloudRecordFailLabel,
            BreakoutRoomAssignment_kAssignmentButtonIDDivision,

    })
    public @interface BreakoutRoomAssignmentAssignmentButtonID{}

    //成员item的点击类型
    public final static int BreakoutRoomAssignment_kMemberItemButtonIDMoveMember = 0;

    /**
     * Only the move member id, 0, is defined, so this annotation admits a single value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomAssignment_kMemberItemButtonIDMoveMember,
    })
    public @interface BreakoutRoomAssignmentMemberItemButtonID {}

    /**
     * The two colour styles use 0 and 1, so any other int falls outside this group.
     */
    public final static int BreakoutRoomUI_kWhiteTitleBlueBgColor = 0;
    public final static int BreakoutRoomUI_kBlueTitleWhiteBgColor = 1;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomUI_kWhiteTitleBlueBgColor,
            BreakoutRoomUI_kBlueTitleWhiteBgColor,
    })
    public @interface BreakoutRoomUIMobileButtonColorStyle{}


    /**
     * Label is 0 and icon is 1; these two UI types are the only values the annotation admits.
     */
    public final static int BreakoutRoomUI_kUITypeLabel = 0;
    public final static int BreakoutRoomUI_kUITypeIcon = 1;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomUI_kUITypeLabel,
            BreakoutRoomUI_kUITypeIcon,
    })
    public @interface BreakoutRoomUIUIType{}


    /**
     * Icon types run consecutively from 0 to 6, and 0 is itself a listed value, None, so it
     * belongs to this group like the others.
     */
    public final static int BreakoutRoomUI_kIconTypeNone = 0;
    public final static int BreakoutRoomUI_kIconTypeHelp = 1;
    public final static int BreakoutRoomUI_kIconTypeCloudRecordRunning = 2;
    public final static int BreakoutRoomUI_kIconTypeLocalRecordRunning = 3;
    public final static int BreakoutRoomUI_kIconTypeCloudRecordFail = 4;
    public final static int BreakoutRoomUI_kIconTypeEnter = 5;
    public final static int BreakoutRoomUI_kIconTypeRefuseHelp = 6;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomUI_kIconTypeNone,
            BreakoutRoomUI_kIconTypeHelp,
            BreakoutRoomUI_kIconTypeCloudRecordRunning,
            BreakoutRoomUI_kIconTypeLocalRecordRunning,
            BreakoutRoomUI_kIconTypeCloudRecordFail,
            BreakoutRoomUI_kIconTypeEnter,
            BreakoutRoomUI_kIconTypeRefuseHelp,
    })
    public @interface BreakoutRoomUIIconType{}


    /**
     * Create states start at 1: Initial is 1 and Recreate is 2, so 0 belongs to neither state.
     */
    public final static int BreakoutRoomAssignment_kCreateStateInitial = 1;
    public final static int BreakoutRoomAssignment_kCreateStateRecreate = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomAssignment_kCreateStateInitial,
            BreakoutRoomAssignment_kCreateStateRecreate,
    })
    public @interface BreakoutRoomAssignmentBreakoutRoomCreateState{}

    /**
     * Assign types run from 1 to 3. Manaul is spelled as declared and must be referenced by that
     * exact name.
     */
    public final static int BreakoutRoomAssignment_kAssignTypeAuto = 1;
    public final static int BreakoutRoomAssignment_kAssignTypeManaul = 2;
    public final static int BreakoutRoomAssignment_kAssignTypeFreeSelect = 3;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomAssignment_kAssignTypeAuto,
            BreakoutRoomAssignment_kAssignTypeManaul,
            BreakoutRoomAssignment_kAssignTypeFreeSelect,
    })
    public @interface BreakoutRoomAssignmentBreakoutRoomAssignType{}


    /**
     * Bar item types run from 0 to 5: four button styles come first, then a clickable label and a
     * plain label.
     */
    public final static int BreakoutRoomAssignment_kBarItemTypeIconButton = 0;
    public final static int BreakoutRoomAssignment_kBarItemTypeBlueButton = 1;
    public final static int BreakoutRoomAssignment_kBarItemTypeWhiteButton = 2;
    public final static int BreakoutRoomAssignment_kBarItemTypeRedButton = 3;
    public final static int BreakoutRoomAssignment_kBarItemTypeClickLabel = 4;
    public final static int BreakoutRoomAssignment_kBarItemTypeLabel = 5;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomAssignment_kBarItemTypeIconButton,
            BreakoutRoomAssignment_kBarItemTypeBlueButton,
            BreakoutRoomAssignment_kBarItemTypeWhiteButton,
            BreakoutRoomAssignment_kBarItemTypeRedButton,
            BreakoutRoomAssignment_kBarItemTypeClickLabel,
            BreakoutRoomAssignment_kBarItemTypeLabel,
    })
    public @interface BreakoutRoomAssignmentBreakoutRoomBarButtonItemType{}


    /**
     * Setting is the only bar button icon type, with value 0, so the annotation admits just that
     * one value.
     */
    public final static int BreakoutRoomAssignment_kBarButtonIconSetting = 0;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BreakoutRoomAssignment_kBarButtonIconSetting,
    })
    public @interface BreakoutRoomAssignmentBreakoutRoomBarButtonIconType{}
}
