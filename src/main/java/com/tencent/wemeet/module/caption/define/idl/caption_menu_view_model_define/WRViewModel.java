package com.tencent.wemeet.module.caption.define.idl.caption_menu_view_model_define;

/**
 * Keys are fixed, non-sequential numbers. Each property's type line states the kind of value it
 * holds.
 */
public class WRViewModel {
  // Action

  /**
   * caption Menu item click
   */
  public static final int Action_CaptionMenu_kMenuItemClick       = 296705;

  // Prop

  /**
   * menuClose
   *
   * type: kBool
   */
  public static final int Prop_CaptionMenu_kBooleanMenuClose     = 1041978;

  /**
   * caption menu list
   *
   * type: kString
   */
  public static final int Prop_CaptionMenu_kStringMenuList       = 295074;
}
