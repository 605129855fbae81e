/*
 * Ties the views of the wm_after_meeting_picture_view layout to typed fields. inflate adds the
 * layout's views under the given parent and binds that parent. bind looks up each required view in
 * turn and throws on the first one missing; otherwise it returns an instance whose final fields
 * and getRoot expose those views.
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

public final class WmAfterMeetingPictureViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Here btnMain is an ImageView, not a Button as in the award binding, so code written against
   * one binding's btnMain cannot take the other's without change.
   */
  @NonNull
  public final ImageView btnMain;

  @NonNull
  public final ImageView ivCardBg;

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

  /**
   * Accepts the references as given without checking them; bind supplies only non-null values.
   */
  public WmAfterMeetingPictureViewBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnMain, @NonNull ImageView ivCardBg, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull Guideline verLineLeft, @NonNull Guideline verLineRight,
      @NonNull Guideline verLineTop) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMain = btnMain;
    this.ivCardBg = ivCardBg;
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
  public static WmAfterMeetingPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though the parameter is annotated @NonNull, because the annotation does
    // nothing at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached under parent, so parent becomes the root that bind searches
    // and that getRoot later returns.
    inflater.inflate(R.layout.wm_after_meeting_picture_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmAfterMeetingPictureViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the constructor call and lands on the error path, with id
    // still set to the view that was not found.
    missingId: {
      id = R.ViewIds.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.ViewIds.btnMain;
      // The assignment casts the found view to ImageView, so a view with this id but a different
      // type fails with ClassCastException instead of being reported as missing.
      ImageView btnMain = rootView.findViewById(id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.ViewIds.ivCardBg;
      ImageView ivCardBg = rootView.findViewById(id);
      if (ivCardBg == null) {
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

      // This layout names the guideline id verLineLeft, while the award layout uses ver_line_left,
      // so the two layouts' guideline ids are not interchangeable.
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

      return new WmAfterMeetingPictureViewBinding(rootView, btnClose, btnMain, ivCardBg, tvContent,
          tvTitle, verLineLeft, verLineRight, verLineTop);
    }
    // Converts the failing id into its full resource name, for example one ending in tvTitle if
    // that view is absent, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
