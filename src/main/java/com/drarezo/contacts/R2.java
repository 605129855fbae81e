/*
 * Holds int constants for view ids, each one set from the connect module's R.id entry of the same
 * name, so that this module's bindings refer to all of them through one class.
 */
package com.drarezo.contacts;

/**
 * ButterKnife's copy of the ids this module binds (constants, as annotation values must be).
 */
public final class R2 {
  public static final class id {
    public static final int constraintLayout = com.branoro.connect.R.id.constraintLayout;
    public static final int multiple_bottom_bar = com.branoro.connect.R.id.multiple_bottom_bar;
    public static final int selected_list = com.branoro.connect.R.id.selected_list;
    public static final int selected_count = com.branoro.connect.R.id.selected_count;
    public static final int scale_button = com.branoro.connect.R.id.scale_button;
    public static final int ok_btn = com.branoro.connect.R.id.ok_btn;
    public static final int content_frame = com.branoro.connect.R.id.content_frame;
  }
}
