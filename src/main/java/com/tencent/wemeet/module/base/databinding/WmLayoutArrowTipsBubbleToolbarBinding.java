/*
 * Binds the arrow-tip bubble layout to final fields: a LinearLayout root, an arrow ImageView,
 * placeholder and rich-message LinearLayouts, and four TextViews. Either inflate overload loads
 * the layout detached, optionally adds it to parent, and passes the root to bind. bind finds six
 * children by id in order and throws naming the first missing id. llContainer is never looked up;
 * bind takes it from the root itself, so rootView and llContainer always refer to the same object.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wemeet.module.base.R;

/**
 * <ul>
 * <li>{@link #arrow}
 * <li>{@link #llContainer}
 * <li>{@link #placeHolder}
 * <li>{@link #richMsgContent}
 * <li>{@link #tvContent}
 * <li>{@link #tvContentMsg}
 * <li>{@link #tvMeetingMemberName}
 * <li>{@link #tvMeetingMemberPrivate}
 * </ul>
 */
@SuppressWarnings("unused")
public final class WmLayoutArrowTipsBubbleToolbarBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView arrow;

  /**
   * The same object as rootView; bind assigns it from the root, so no child with this id is
   * searched for.
   */
  @androidx.annotation.NonNull
  public final LinearLayout llContainer;

  @androidx.annotation.NonNull
  public final LinearLayout placeHolder;

  @androidx.annotation.NonNull
  public final LinearLayout richMsgContent;

  @androidx.annotation.NonNull
  public final TextView tvContent;

  @androidx.annotation.NonNull
  public final TextView tvContentMsg;

  @androidx.annotation.NonNull
  public final TextView tvMeetingMemberName;

  @androidx.annotation.NonNull
  public final TextView tvMeetingMemberPrivate;

  public WmLayoutArrowTipsBubbleToolbarBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView arrow, @androidx.annotation.NonNull LinearLayout llContainer,
      @androidx.annotation.NonNull LinearLayout placeHolder, @androidx.annotation.NonNull LinearLayout richMsgContent,
      @androidx.annotation.NonNull TextView tvContent, @androidx.annotation.NonNull TextView tvContentMsg,
      @androidx.annotation.NonNull TextView tvMeetingMemberName,
      @androidx.annotation.NonNull TextView tvMeetingMemberPrivate) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.llContainer = llContainer;
    this.placeHolder = placeHolder;
    this.richMsgContent = richMsgContent;
    this.tvContent = tvContent;
    this.tvContentMsg = tvContentMsg;
    this.tvMeetingMemberName = tvMeetingMemberName;
    this.tvMeetingMemberPrivate = tvMeetingMemberPrivate;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WmLayoutArrowTipsBubbleToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WmLayoutArrowTipsBubbleToolbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching is asked for, so that the addView below does it. parent
    // must be non-null when attachToParent is true, as addView is then called on it.
    View root = inflater.inflate(R.layout.wm_layout_arrow_tips_bubble_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WmLayoutArrowTipsBubbleToolbarBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the lookup that returned null. For example, a
    // layout without tvContentMsg passes arrow, placeHolder, richMsgContent and tvContent, then
    // breaks with id equal to R.id.tvContentMsg.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If the root is not a LinearLayout, this throws
      // ClassCastException before any later lookup runs.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.placeHolder;
      LinearLayout placeHolder = rootView.findViewById(id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.richMsgContent;
      LinearLayout richMsgContent = rootView.findViewById(id);
      if (richMsgContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentMsg;
      TextView tvContentMsg = rootView.findViewById(id);
      if (tvContentMsg == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberName;
      TextView tvMeetingMemberName = rootView.findViewById(id);
      if (tvMeetingMemberName == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberPrivate;
      TextView tvMeetingMemberPrivate = rootView.findViewById(id);
      if (tvMeetingMemberPrivate == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the constructor receives the same
      // LinearLayout twice.
      return new WmLayoutArrowTipsBubbleToolbarBinding((LinearLayout) rootView, arrow, llContainer, placeHolder,
          richMsgContent, tvContent, tvContentMsg, tvMeetingMemberName, tvMeetingMemberPrivate);
    }
    // Reached only by a break; the resource name makes the message readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
