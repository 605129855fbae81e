/*
 * Declares chat service call and event codes under source-retained @IntDef groups. kCallFuncTest
 * and kEventTestProperty share 0 but are told apart by their separate annotation types.
 */
package com.tencent.wemeet.module.chat.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatServiceDefine {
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
