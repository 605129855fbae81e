/*
 * Holds typed references to the views of the web view header layout, so callers look each one up
 * only once. Both inflate overloads end in bind, which looks up ten child ids under the root in a
 * fixed order. It then passes them, with the root cast to ConstraintLayout, to the constructor.
 * The first id that is not found stops the lookup and raises a NullPointerException naming that
 * id's resource name, and a root of another type fails the cast with a ClassCastException. All
 * fields are final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmWebviewHeaderViewBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns this same instance, which is what a caller adds to a
   * window or parent.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final RelativeLayout btnRight;

  @NonNull
  public final ImageView imgBtnClose;

  @NonNull
  public final ImageView imgBtnRight;

  @NonNull
  public final TextView textBtnClose;

  @NonNull
  public final TextView textBtnRight;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  public WmWebviewHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull ImageView btnRefresh,
      @NonNull RelativeLayout btnRight, @NonNull ImageView imgBtnClose,
      @NonNull ImageView imgBtnRight, @NonNull TextView textBtnClose,
      @NonNull TextView textBtnRight, @NonNull LinearLayout titleContainer,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRefresh = btnRefresh;
    this.btnRight = btnRight;
    this.imgBtnClose = imgBtnClose;
    this.imgBtnRight = imgBtnRight;
    this.textBtnClose = textBtnClose;
    this.textBtnRight = textBtnRight;
    this.titleContainer = titleContainer;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebviewHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached; the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebviewHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Passing
    // false keeps the root detached until the explicit addView below, which runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_webview_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebviewHeaderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Ids are checked in field order, so when several are missing the error names the first: if
    // btnClose is absent it is reported even when tvTitle is also absent.
    missingId: {
      id = R.id.btnClose;
      RelativeLayout btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnRight;
      RelativeLayout btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.imgBtnClose;
      ImageView imgBtnClose = rootView.findViewById(id);
      if (imgBtnClose == null) {
        break missingId;
      }

      id = R.id.imgBtnRight;
      ImageView imgBtnRight = rootView.findViewById(id);
      if (imgBtnRight == null) {
        break missingId;
      }

      id = R.id.textBtnClose;
      TextView textBtnClose = rootView.findViewById(id);
      if (textBtnClose == null) {
        break missingId;
      }

      id = R.id.textBtnRight;
      TextView textBtnRight = rootView.findViewById(id);
      if (textBtnRight == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmWebviewHeaderViewBinding((ConstraintLayout) rootView, btnClose, btnRefresh,
          btnRight, imgBtnClose, imgBtnRight, textBtnClose, textBtnRight, titleContainer, tvSubTitle,
          tvTitle);
    }
    // Reached only by a break, so id still holds the lookup that failed; getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
