/*
 * Numbers the five caption view model types 0 through 4. The CaptionViewModelType @IntDef limits
 * annotated int parameters to these values during lint checks. Its retention is source only, so no
 * check happens at runtime.
 */
package com.tencent.wemeet.module.caption.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CaptionViewModelDefine {
  @IntDef({kViewModelCaptionControlIcon, kViewModelCaptionWholeIcon, kViewModelCaptionMenu, kViewModelCaptionMeetingText, kViewModelCaptionAppTabForSidebar})
  @Retention(RetentionPolicy.SOURCE)
  public @interface CaptionViewModelType { }

  public static final int kViewModelCaptionControlIcon      = 0;
  public static final int kViewModelCaptionWholeIcon        = 1;
  public static final int kViewModelCaptionMenu             = 2;
  public static final int kViewModelCaptionMeetingText      = 3;
  public static final int kViewModelCaptionAppTabForSidebar = 4;
}
