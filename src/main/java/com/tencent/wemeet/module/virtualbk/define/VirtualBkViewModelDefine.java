/*
 * Declares integer codes for three virtual background view model types and for the properties and
 * actions of two of them, each group under a source-retained IntDef annotation for lint checks.
 * The icon view model's codes are its type times 1000 plus an offset. The settings tab view
 * model's properties and actions use small fixed numbers instead. No property or action codes are
 * declared here for the picture setting view model.
 */
package com.tencent.wemeet.module.virtualbk.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VirtualBkViewModelDefine {
    public static final int kViewModelVirtualBkIcon = 1;
    public static final int kViewModelSettingTabsVirtualBackground = 2;
    public static final int kViewModelVbgPicSetting = 3;

    /**
     * The annotation lists the types in a different order from their values. IntDef only checks
     * membership, so the order has no effect.
     */
    @IntDef({
            kViewModelVirtualBkIcon,
            kViewModelVbgPicSetting,
            kViewModelSettingTabsVirtualBackground,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VirtualBkViewModelType {
    }

    /**
     * These two action codes are shared through the settings tab view model's action annotation
     * below.
     */
    public static final int Action_kClick = 0;  //点击事件
    public static final int Action_kClickReport = 1;  //点击上报

    // ViewModel: SettingTabsVideoVirtualBackgroundVm
    public static final int Prop_SettingTabsVideoVirtualBackgroundVm_kIconEnable = 1;
    /**
     * Settings tab property codes start at 1 and are not scaled by the view model type, unlike the
     * icon codes below.
     */
    public static final int Prop_SettingTabsVideoVirtualBackgroundVm_kSelected = 2;
    public static final int Prop_SettingTabsVideoVirtualBackgroundVm_kUiData = 3;
    public static final int Prop_SettingTabsVideoVirtualBackgroundVm_kName = 4;
    public static final int Prop_SettingTabsVideoVirtualBackgroundVm_kInitParam = 5;

    @IntDef({
            Prop_SettingTabsVideoVirtualBackgroundVm_kIconEnable,
            Prop_SettingTabsVideoVirtualBackgroundVm_kSelected,
            Prop_SettingTabsVideoVirtualBackgroundVm_kUiData,
            Prop_SettingTabsVideoVirtualBackgroundVm_kName,
            Prop_SettingTabsVideoVirtualBackgroundVm_kInitParam,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsVideoVirtualBackgroundVmSettingTabsVideoVirtualBackgroundVm {
    }

    @IntDef({
            Action_kClick,
            Action_kClickReport,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSettingTabsVideoVirtualBackgroundVm {
    }


    // ViewModel: VideoVirtualBackgroundIconVM
    public static final int Prop_VideoVirtualBackgroundIconVm_kVirtualBackgroundNewVersionTipsVisible = kViewModelVirtualBkIcon * 1000;  //视频虚拟背景小红点是否显示
    /**
     * Because kViewModelVirtualBkIcon equals 1, icon property codes run from 1000 to 1003, and
     * this one is 1001.
     */
    public static final int Prop_VideoVirtualBackgroundIconVm_kIconEnable = kViewModelVirtualBkIcon * 1000 + 1;  //icon是否显示
    public static final int Prop_VideoVirtualBackgroundIconVm_kIconInfo = kViewModelVirtualBkIcon * 1000 + 2;  //icon 数据信息
    public static final int Prop_VideoVirtualBackgroundIconVm_kShowBalloonTips = kViewModelVirtualBkIcon * 1000 + 3;  //气泡tips

    @IntDef({
            Prop_VideoVirtualBackgroundIconVm_kVirtualBackgroundNewVersionTipsVisible,
            Prop_VideoVirtualBackgroundIconVm_kIconEnable,
            Prop_VideoVirtualBackgroundIconVm_kIconInfo,
            Prop_VideoVirtualBackgroundIconVm_kShowBalloonTips,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropVideoVirtualBackgroundIconVmVideoVirtualBackgroundIconVm {
    }

    /**
     * Icon action codes reuse 1000 to 1002, which overlaps the icon property codes, so only the
     * annotation in use keeps the two sets apart.
     */
    public static final int VideoVirtualBackground_kActionPreviewVbg = kViewModelVirtualBkIcon * 1000;  //预览
    public static final int VideoVirtualBackground_kActionHideTips = kViewModelVirtualBkIcon * 1000 + 1;  //隐藏 tips
    public static final int VideoVirtualBackground_kActionHideAllItemTips = kViewModelVirtualBkIcon * 1000 + 2;  //隐藏 全部 tips


    @IntDef({
            VideoVirtualBackground_kActionPreviewVbg,
            VideoVirtualBackground_kActionHideTips,
            VideoVirtualBackground_kActionHideAllItemTips
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoVirtualBackgroundAction {
    }
}
