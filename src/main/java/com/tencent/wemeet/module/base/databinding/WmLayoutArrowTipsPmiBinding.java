/*
 * Binds the arrow-tip layout to final fields: a LinearLayout root, an arrow ImageView, placeholder
 * and rich-message LinearLayouts, and four TextViews. inflate loads the layout detached, adds it
 * to parent only when asked, and hands the root to bind. bind can also bind a view that was built
 * elsewhere. It searches seven ids in a fixed order, stops at the first miss and throws with that
 * id's resource name.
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
 * <li>{@link #placeHolder}
 * <li>{@link #richMsgContent}
 * <li>{@link #tvContent}
 * <li>{@link #tvContentMsg}
 * <li>{@link #tvMeetingMemberName}
 * <li>{@link #tvMeetingMemberPrivate}
 * </ul>
 */
@SuppressWarnings("unused")
public final class WmLayoutArrowTipsPmiBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView arrow;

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

  public WmLayoutArrowTipsPmiBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView arrow, @androidx.annotation.NonNull LinearLayout placeHolder,
      @androidx.annotation.NonNull LinearLayout richMsgContent, @androidx.annotation.NonNull TextView tvContent,
      @androidx.annotation.NonNull TextView tvContentMsg, @androidx.annotation.NonNull TextView tvMeetingMemberName,
      @androidx.annotation.NonNull TextView tvMeetingMemberPrivate) {
    this.rootView = rootView;
    this.arrow = arrow;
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
  public static WmLayoutArrowTipsPmiBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WmLayoutArrowTipsPmiBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params; attaching is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_layout_arrow_tips_pmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WmLayoutArrowTipsPmiBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was searched,
    // so the code after the block can report it.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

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

      // Reached only after all seven lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new WmLayoutArrowTipsPmiBinding((LinearLayout) rootView, arrow, placeHolder, richMsgContent, tvContent,
          tvContentMsg, tvMeetingMemberName, tvMeetingMemberPrivate);
    }
    // This is the resource name of the first child missing in lookup order, and it is used in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
