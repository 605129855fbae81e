/*
 * Binds the views of the after-meeting three-item card layout to typed fields, so callers reach
 * them without their own lookups. The static inflate method inflates the layout straight into a
 * given parent and then passes that parent to bind, so the parent itself becomes the binding's
 * root. bind looks up the ten required views under the root in a fixed order and builds the
 * binding only when all of them are found. Otherwise it throws with the resource name of the first
 * missing one. The constructor only stores references, so bind is the usual way to get an
 * instance.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmAfterMeetingThreeItemViewBinding implements ViewBinding {
  /**
   * When the binding is created through inflate, this is the parent that was passed in, not a
   * newly inflated child, because the layout is added into the parent and the parent is what bind
   * receives.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Guideline verLineLeft;

  @NonNull
  public final Guideline verLineRight;

  @NonNull
  public final Guideline verLineTop;

  public WmAfterMeetingThreeItemViewBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivCardBg, @NonNull ImageView ivFirst, @NonNull ImageView ivSecond,
      @NonNull ImageView ivThird, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull Guideline verLineLeft, @NonNull Guideline verLineRight,
      @NonNull Guideline verLineTop) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivCardBg = ivCardBg;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.verLineLeft = verLineLeft;
    this.verLineRight = verLineRight;
    this.verLineTop = verLineTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAfterMeetingThreeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because the layout is inflated straight into it and it then
    // serves as the binding root. The check fails at once with a message that names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_after_meeting_three_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmAfterMeetingThreeItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view that was not
    // found. The order of the steps decides which name is reported when several views are missing.
    missingId: {
      id = R.ViewIds.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.ViewIds.ivCardBg;
      ImageView ivCardBg = rootView.findViewById(id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.ViewIds.ivFirst;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.ViewIds.ivSecond;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.ViewIds.ivThird;
      ImageView ivThird = rootView.findViewById(id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.ViewIds.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.verLineLeft;
      Guideline verLineLeft = rootView.findViewById(id);
      if (verLineLeft == null) {
        break missingId;
      }

      id = R.ViewIds.verLineRight;
      Guideline verLineRight = rootView.findViewById(id);
      if (verLineRight == null) {
        break missingId;
      }

      id = R.ViewIds.verLineTop;
      Guideline verLineTop = rootView.findViewById(id);
      if (verLineTop == null) {
        break missingId;
      }

      return new WmAfterMeetingThreeItemViewBinding(rootView, btnClose, ivCardBg, ivFirst, ivSecond,
          ivThird, tvContent, tvTitle, verLineLeft, verLineRight, verLineTop);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
