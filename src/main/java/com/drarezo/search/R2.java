/*
 * Gives each id in the nested id class the value of the same-named id in com.branoro.connect.R.
 * Code that refers to R2.id.x therefore gets the same int as R.id.x. To bind a new view, add a
 * field with the same name here.
 */
package com.drarezo.search;

/**
 * ButterKnife's copy of the ids this module binds (constants, as annotation values must be).
 */
public final class R2 {
  /**
   * Field names match the R names one for one, and each value is read straight from that R class,
   * so renaming a layout id means renaming its field here as well.
   */
  public static final class id {
    public static final int shortcut_layout = com.branoro.connect.R.id.shortcut_layout;
    public static final int file_transfer_btn = com.branoro.connect.R.id.file_transfer_btn;
    public static final int notice_btn = com.branoro.connect.R.id.notice_btn;
    public static final int group_btn = com.branoro.connect.R.id.group_btn;
    public static final int subscription_btn = com.branoro.connect.R.id.subscription_btn;
    public static final int multiple_bottom_bar = com.branoro.connect.R.id.multiple_bottom_bar;
    public static final int ok_btn = com.branoro.connect.R.id.ok_btn;
    public static final int selected_count = com.branoro.connect.R.id.selected_count;
    public static final int selected_list = com.branoro.connect.R.id.selected_list;
    public static final int scale_button = com.branoro.connect.R.id.scale_button;
    public static final int ext_layout = com.branoro.connect.R.id.ext_layout;
    public static final int icon_description = com.branoro.connect.R.id.icon_description;
    public static final int label = com.branoro.connect.R.id.label;
    public static final int pager = com.branoro.connect.R.id.pager;
    public static final int tab_layout = com.branoro.connect.R.id.tab_layout;
    public static final int search_view = com.branoro.connect.R.id.search_view;
    public static final int history_group = com.branoro.connect.R.id.history_group;
    public static final int history_list = com.branoro.connect.R.id.history_list;
    public static final int history_layout = com.branoro.connect.R.id.history_layout;
  }
}
