/*
 * Declares caption service call and event codes, each checked by a source-retained @IntDef.
 * kCallFuncTest and kEventTestProperty both equal 0 but sit in separate annotation groups.
 */
package com.tencent.wemeet.module.caption.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CaptionServiceDefine {
  @IntDef({
    kCallFuncTest
  })
  @Retention(RetentionPolicy.SOURCE)
  public @interface CallFunc { }

  public static final int kCallFuncTest                                                  = 0;

  @IntDef({
    kEventTestProperty
  })
  @Retention(RetentionPolicy.SOURCE)
  public @interface Event { }

  public static final int kEventTestProperty                                   = 0;
}
