/*
 * Defines two int view-model type codes, 1 and 2, next to an empty annotation that is kept only in
 * source.
 */
package com.tencent.wemeet.module.dummyupgrade.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DummyUpgradeViewModelDefine {
    public static final int kViewModelTest = 1;
    public static final int kViewModelDummyUpgrade = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DummyUpgradeViewModelType {
    }
}
