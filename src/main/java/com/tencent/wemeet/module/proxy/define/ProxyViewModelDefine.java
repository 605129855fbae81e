/*
 * Defines integer codes for the proxy view model types, plus the click action and property keys of
 * the settings-tab proxy view model. Each set is bound to a source-retained IntDef for lint
 * checks.
 */
package com.tencent.wemeet.module.proxy.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProxyViewModelDefine {
    @IntDef(value = {
            kViewModelProxy,
            kViewModelTest,
            kViewModelSettingTabsProxy,
            kViewModelProxySetting
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProxyViewModelType {}
    /**
     * The values are not in declaration order: kViewModelTest is 1 and kViewModelProxy is 2, so
     * code that relies on the numbers must use the constants, not their position in the list.
     */
    public static final int kViewModelProxy = 2;
    public static final int kViewModelTest = 1;
    public static final int kViewModelSettingTabsProxy = 3;
    public static final int kViewModelProxySetting = 4;

    @IntDef(value = {
            Action_SettingTabsProxyVm_kClick
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSettingTabsProxyVmSettingTabsProxyVm {}
    public static final int Action_SettingTabsProxyVm_kClick = 0;

    @IntDef(value = {
            Prop_SettingTabsProxyVm_kIconEnable,
            Prop_SettingTabsProxyVm_kSelected,
            Prop_SettingTabsProxyVm_kUiData
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsProxyVmSettingTabsProxyVm {}
    public static final int Prop_SettingTabsProxyVm_kIconEnable = 1;
    public static final int Prop_SettingTabsProxyVm_kSelected = 2;
    public static final int Prop_SettingTabsProxyVm_kUiData = 3;

}
