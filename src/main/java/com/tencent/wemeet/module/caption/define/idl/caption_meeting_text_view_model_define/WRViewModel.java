package com.tencent.wemeet.module.caption.define.idl.caption_meeting_text_view_model_define;

/**
 * Property and action keys are fixed, non-sequential numbers. The type line gives the kind of
 * value each property carries, and actions carry none.
 */
public class WRViewModel {
  // Prop

  /**
   * caption show status update
   *
   * type: kBool
   */
  public static final int Prop_CaptionMeetingText_kBooleanCaptionShowStatusUpdate = 671185;

  /**
   * caption close button tips
   *
   * type: kString
   */
  public static final int Prop_CaptionMeetingText_kStringCaptionCloseButtonTips = 177572;

  /**
   * caption receive
   *
   * type: kString
   */
  public static final int Prop_CaptionMeetingText_kStringCaptionReceive     = 616960;

  // Action

  /**
   * closeButtonClicked
   */
  public static final int Action_CaptionMeetingText_kCloseButtonClicked         = 373256;
}
