/*
 * Holds the int codes for the safety service's events and call functions. Each group is a
 * source-only IntDef, so the allowed values are checked only by lint at compile time.
 */
package com.tencent.wemeet.module.safety.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SafetyServiceDefine {

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({

      kEventTestProperty,
  })
  public @interface Event {
  }

  /**
   * 测试属性
   */
  public static final int kEventTestProperty = 0;

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({

      kCallFuncTest,
  })
  public @interface CallFunc {
  }

  /**
   * 测试回调
   */
  public static final int kCallFuncTest = 0;

}
