/*
 * Ties the views of the wm_after_meeting_award_view layout to typed fields, so callers can reach
 * them without repeating lookups. inflate expands the layout straight into a given parent and then
 * passes that parent to bind. bind finds each required view by id and stops at the first one that
 * is absent; if none is absent, it builds an instance holding every reference. The object keeps no
 * other state: its fields are final once built, and getRoot returns whichever view bind was given.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmAfterMeetingAwardViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnMain;

  @NonNull
  public final Button btnSecond;

  @NonNull
  public final ImageView ivAwardCard;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final LinearLayout llButtons;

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

  public WmAfterMeetingAwardViewBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull Button btnMain, @NonNull Button btnSecond, @NonNull ImageView ivAwardCard,
      @NonNull ImageView ivCardBg, @NonNull LinearLayout llButtons, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull Guideline verLineLeft, @NonNull Guideline verLineRight,
      @NonNull Guideline verLineTop) {
    // Stores each reference exactly as passed, with no checks of its own; only the path through
    // bind ensures that none of them is null.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMain = btnMain;
    this.btnSecond = btnSecond;
    this.ivAwardCard = ivAwardCard;
    this.ivCardBg = ivCardBg;
    this.llButtons = llButtons;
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
  public static WmAfterMeetingAwardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check fails fast with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root with no attach flag adds the inflated views under parent, which
    // is why bind searches parent rather than a returned child.
    inflater.inflate(R.layout.wm_after_meeting_award_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmAfterMeetingAwardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, and the block is left on the first null, so after a break
    // id still holds the failing view's id. If all eleven views are found, the return inside the
    // block runs and the code after the block is skipped.
    missingId: {
      id = R.ViewIds.btnClose;
      // findViewById checks rootView and its descendants. Its generic result is cast to ImageView
      // on assignment, so a view that has this id but another type raises ClassCastException, not
      // the missing-view error.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.ViewIds.btnMain;
      Button btnMain = rootView.findViewById(id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.ViewIds.btnSecond;
      Button btnSecond = rootView.findViewById(id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.ViewIds.ivAwardCard;
      ImageView ivAwardCard = rootView.findViewById(id);
      if (ivAwardCard == null) {
        break missingId;
      }

      id = R.ViewIds.ivCardBg;
      ImageView ivCardBg = rootView.findViewById(id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.ViewIds.llButtons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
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

      // The resource is named ver_line_left, unlike the field verLineLeft; renaming the id in the
      // layout means changing this lookup as well.
      id = R.ViewIds.ver_line_left;
      Guideline verLineLeft = rootView.findViewById(id);
      if (verLineLeft == null) {
        break missingId;
      }

      id = R.ViewIds.ver_line_right;
      Guideline verLineRight = rootView.findViewById(id);
      if (verLineRight == null) {
        break missingId;
      }

      id = R.ViewIds.ver_line_top;
      Guideline verLineTop = rootView.findViewById(id);
      if (verLineTop == null) {
        break missingId;
      }

      return new WmAfterMeetingAwardViewBinding(rootView, btnClose, btnMain, btnSecond, ivAwardCard,
          ivCardBg, llButtons, tvContent, tvTitle, verLineLeft, verLineRight, verLineTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing btnMain
    // produces a message naming that entry. Only the first absent view is reported, even if
    // several are gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
