/*
 * Holds the views of a session title bar: a RelativeLayout root with add, search and triangle
 * buttons, a state label, a head image, a quick area, two nested title layouts and a message
 * label. The inflate methods inflate the title layout and hand the root to bind. bind resolves
 * nine children by id, one after another, and keeps the root itself as container. The first absent
 * child stops the sequence and becomes the id named in the thrown exception, so the holder is only
 * built when all eleven fields can be filled.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class ViewSessionTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnAdd;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final AppCompatImageButton btnTriangle;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView imStateTv;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final RelativeLayout rlQuick;

  @NonNull
  public final RelativeLayout sessionTitleLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvMsgOnly;

  public ViewSessionTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnAdd, @NonNull AppCompatImageButton btnSearch,
      @NonNull AppCompatImageButton btnTriangle, @NonNull RelativeLayout container,
      @NonNull TextView imStateTv, @NonNull AppCompatImageView ivHead,
      @NonNull RelativeLayout rlQuick, @NonNull RelativeLayout sessionTitleLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView tvMsgOnly) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSearch = btnSearch;
    this.btnTriangle = btnTriangle;
    this.container = container;
    this.imStateTv = imStateTv;
    this.ivHead = ivHead;
    this.rlQuick = rlQuick;
    this.sessionTitleLayout = sessionTitleLayout;
    this.titleLayout = titleLayout;
    this.tvMsgOnly = tvMsgOnly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and attachToParent false, so the attach branch, which
    // would need a parent, is never taken here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from a different resource class than most ids in bind, and every id must
    // exist inside that layout. Attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_session_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The add button id comes from the imported resource class. The remaining ids are qualified
      // with another class, and each must still match a view in the inflated tree.
      id = R.ViewIds.btn_add;
      AppCompatImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.btn_search;
      AppCompatImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.btn_triangle;
      AppCompatImageButton btnTriangle = rootView.findViewById(id);
      if (btnTriangle == null) {
        break missingId;
      }

      // The container is the root cast to RelativeLayout, not a child, so it needs no null check
      // and always matches rootView.
      RelativeLayout container = (RelativeLayout) rootView;

      id = com.branoro.connect.R.ViewIds.im_state_tv;
      TextView imStateTv = rootView.findViewById(id);
      if (imStateTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.iv_head;
      AppCompatImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.rl_quick;
      RelativeLayout rlQuick = rootView.findViewById(id);
      if (rlQuick == null) {
        break missingId;
      }

      // Both title layouts are looked up separately. If either is missing, the error names that
      // one rather than the message label after it.
      id = com.branoro.connect.R.ViewIds.session_title_layout;
      RelativeLayout sessionTitleLayout = rootView.findViewById(id);
      if (sessionTitleLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.tv_msg_only;
      TextView tvMsgOnly = rootView.findViewById(id);
      if (tvMsgOnly == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; swapping two of the same type, such as the three
      // buttons or four layouts, would still compile but bind the wrong views.
      return new ViewSessionTitleBinding((RelativeLayout) rootView, btnAdd, btnSearch, btnTriangle,
          container, imStateTv, ivHead, rlQuick, sessionTitleLayout, titleLayout, tvMsgOnly);
    }
    // Reaching here means one of the nine lookups returned null; id still holds that lookup's
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
