/*
 * Defines the integer ids for account-related view models, plus the action and property ids of the
 * settings-tab account view model. Each group is paired with an @IntDef annotation kept only in
 * source, so lint can check that an annotated int holds one of the listed values. Only the int
 * constants exist at runtime.
 */
package com.tencent.wemeet.module.account.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountViewModelDefine {
    public static final int kViewModelAccount = 1;
    public static final int kViewModelSettingTabsAccount = 2;
    public static final int kViewModelPayInfo = 3;

    /**
     * Every constant a caller passes where AccountViewModelType is expected must be listed here,
     * or lint flags it.
     */
    @IntDef({
            kViewModelAccount,
            kViewModelSettingTabsAccount,
            kViewModelPayInfo})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountViewModelType {
    }


    /**
     * viewModel: kViewModelSettingTabsAccount
     * <p/>
     * action defines
     */
    public static final int Action_SettingTabsAccountVm_kClick = 0;


    /**
     * Action ids and property ids are separate numbering spaces: the single action starts at 0,
     * while the properties run from 1 to 3.
     */
    @IntDef({
            Action_SettingTabsAccountVm_kClick})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSettingTabsAccountVmSettingTabsAccountVm{}

    /**
     * viewModel: kViewModelSettingTabsAccount
     * <p/>
     * prop defines
     */
    public static final int Prop_SettingTabsAccountVm_kIconEnable = 1;
    public static final int Prop_SettingTabsAccountVm_kSelected = 2;
    public static final int Prop_SettingTabsAccountVm_kUiData = 3;


    /**
     * A new property constant must also be added to this list, or annotated call sites reject it.
     */
    @IntDef({
            Prop_SettingTabsAccountVm_kIconEnable,
            Prop_SettingTabsAccountVm_kSelected,
            Prop_SettingTabsAccountVm_kUiData})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropSettingTabsAccountVmSettingTabsAccountVm{}


}
