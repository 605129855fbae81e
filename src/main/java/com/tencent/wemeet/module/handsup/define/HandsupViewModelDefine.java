/*
 * Collects the raise-hand button's int codes: four properties from 1000 to 1003, button states,
 * one action and view-model types. Each group is followed by an empty annotation that is kept only
 * in source.
 */
package com.tencent.wemeet.module.handsup.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HandsupViewModelDefine {
    public static final int Prop_HandsupVm_kBtnState = 1000;
    public static final int Prop_HandsupVm_kBtnMainText = 1001;
    public static final int Prop_HandsupVm_kBtnHoverTextNotAllowRaiseHand = 1002;
    public static final int Prop_HandsupVm_kBtnClickable = 1003;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PropHandsupVmRaiseHandBtn {
    }

    /**
     * The button has two states: 0 is hands down and 1 is raising.
     */
    public static final int RaiseHandBtn_kHandsDown = 0;
    public static final int RaiseHandBtn_kRasingHand = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RaiseHandBtnstate {
    }

    /**
     * At 1100 this action sits outside the 1000 to 1003 property range.
     */
    public static final int RaiseHandBtn_kActionHandleRaiseHand = 1100;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RaiseHandBtnAction {
    }

    public static final int kViewModelTest = 1;
    public static final int kViewModelRaiseHandBtn = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface HandsupViewModelType {
    }
}
