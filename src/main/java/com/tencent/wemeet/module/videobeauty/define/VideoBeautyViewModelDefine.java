/*
 * Declares integer codes for one view model type and for that view model's properties and actions,
 * each set grouped under a source-retained IntDef annotation for lint checks. Property and action
 * codes are the view model type times 1000 plus an offset, so with type 1 they run from 1000 to
 * 1003.
 */
package com.tencent.wemeet.module.videobeauty.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoBeautyViewModelDefine {
    public static final int kViewModelVideoBeautyIcon = 1;

    /**
     * Only one view model type is declared here, and its value 1 is the multiplier used for every
     * code below.
     */
    @IntDef({
            kViewModelVideoBeautyIcon,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoBeautyViewModelType {
    }


    // ViewModel: VideoBeautyIconVM
    public static final int Prop_VideoBeautyIconVm_kUserBeautyNewVersionVisible = kViewModelVideoBeautyIcon * 1000;
    public static final int Prop_VideoBeautyIconVm_kIconEnable = kViewModelVideoBeautyIcon * 1000 + 1;  //icon是否显示
    public static final int Prop_VideoBeautyIconVm_kShowBalloonTips = kViewModelVideoBeautyIcon * 1000 + 2;  //气泡tips
    public static final int Prop_VideoBeautyIconVm_kIconInfo = kViewModelVideoBeautyIcon * 1000 + 3;  //icon 数据信息

    @IntDef({
            Prop_VideoBeautyIconVm_kUserBeautyNewVersionVisible,
            Prop_VideoBeautyIconVm_kIconEnable,
            Prop_VideoBeautyIconVm_kShowBalloonTips,
            Prop_VideoBeautyIconVm_kIconInfo,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropVideoBeautyIconVmVideoBeautyIconVm {
    }

    /**
     * Action codes reuse the same 1000 to 1003 range as the property codes, so a property code and
     * an action code differ only by the annotation they are passed under.
     */
    public static final int VideoBeauty_kActionRouterFaceBeauty = kViewModelVideoBeautyIcon * 1000;  //跳转面容美颜
    public static final int VideoBeauty_kActionRouterUserBeauty = kViewModelVideoBeautyIcon * 1000 + 1;  //跳转用户美颜
    public static final int VideoBeauty_kActionHideTips = kViewModelVideoBeautyIcon * 1000 + 2;  //隐藏 tips
    public static final int VideoBeauty_kActionHideAllItemTips = kViewModelVideoBeautyIcon * 1000 + 3;  //隐藏 全部 tips


    @IntDef({
            VideoBeauty_kActionRouterFaceBeauty,
            VideoBeauty_kActionRouterUserBeauty,
            VideoBeauty_kActionHideTips,
            VideoBeauty_kActionHideAllItemTips,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoBeautyAction {
    }
}
