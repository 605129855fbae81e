/*
 * Declares int codes for four view-model types numbered 1 to 4, four web-app icon properties and
 * four web-app icon actions. Source-only annotation types mark int values taken from each group.
 */
package com.tencent.wemeet.module.toolboxapp.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToolBoxAppViewModelDefine {

  public static final int kViewModelToolBoxApp = 1;
  public static final int kViewModelWebAppIcon = 2;
  public static final int kViewModelToolBoxAppSidebar = 3;
  public static final int kViewModelSidebarTabBase = 4;

  public static final int Prop_WebAppIconVm_kUiData = 1000;
  public static final int Prop_WebAppIconVm_kNewVersionTipsVisible = 1001;
  public static final int Prop_WebAppIconVm_kIconEnable = 1002;
  public static final int Prop_WebAppIconVm_kShowBalloonTips = 1003;

  /**
   * Action codes reuse the 1000 to 1003 range of the property codes, so a value means something
   * only alongside whether it names a property or an action.
   */
  public static final int WebAppIcon_kActionSetWebAppId = 1000;
  public static final int WebAppIcon_kActionIconWillShow = 1001;
  public static final int WebAppIcon_kActionShowWebView = 1002;
  public static final int WebAppIcon_kActionHideTips = 1003;

  @Retention(RetentionPolicy.SOURCE)
  public @interface ToolBoxAppViewModelType {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface PropWebAppIconVmWebAppIconVm {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface WebAppIconAction {
  }

}
