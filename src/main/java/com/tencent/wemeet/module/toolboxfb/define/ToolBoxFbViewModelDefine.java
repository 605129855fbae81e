/*
 * Declares int codes for four view-model types numbered 1 to 4, three toolbar properties from 1000
 * and one click action, with source-only annotations that mark ints from each group.
 */
package com.tencent.wemeet.module.toolboxfb.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToolBoxFbViewModelDefine {

  public static final int kViewModelTest = 1;
  public static final int kViewModelToolBoxFb = 2;
  public static final int kViewModelFbIcon = 3;
  public static final int kViewModelToolBarFb = 4;

  public static final int Prop_ToolBarFbVm_kShowBalloonTips = 1000;
  public static final int Prop_ToolBarFbVm_kIconEnable = 1001;
  public static final int Prop_ToolBarFbVm_kFbTitle = 1002;

  /**
   * The click action shares 1000 with the balloon-tips property; the two groups are told apart by
   * use, not by value.
   */
  public static final int ToolBarFbVm_kActionClick = 1000;

  @Retention(RetentionPolicy.SOURCE)
  public @interface ToolBoxFbViewModelType {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface PropToolBarFbVmToolBarFbVm {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ToolBarFbVmAction {
  }

}
