/*
 * Declares zero-valued event and call-function codes, plus source-only annotations Event and
 * CallFunc for marking int values drawn from them.
 */
package com.tencent.wemeet.module.toolboxfb.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToolBoxFbServiceDefine {

  public static final int kEventTestProperty = 0;

  public static final int kCallFuncTest = 0;

  @Retention(RetentionPolicy.SOURCE)
  public @interface Event {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface CallFunc {
  }

}
