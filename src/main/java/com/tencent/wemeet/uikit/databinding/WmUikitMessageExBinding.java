/*
 * Gives typed access to five views of the wm_uikit_message_ex layout: a ConstraintLayout, a close
 * button, an info image, an action link and the message text. bind resolves them under a root in
 * that order and returns a holder only after all five are found, otherwise throwing a
 * NullPointerException that names the first missing ID. inflate first attaches the layout to the
 * required parent and then binds that parent, so getRoot yields the parent.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;
import com.tencent.wemeet.uikit.widget.text.WMTextLink;

public final class WmUikitMessageExBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Looked up first in bind, so when this view and the others are all missing, the error names
   * this ID.
   */
  @NonNull
  public final ConstraintLayout clWMMsg;

  @NonNull
  public final WMIconImageButton closeBtn;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final WMTextLink tvAction;

  @NonNull
  public final TextView tvMessage;

  public WmUikitMessageExBinding(@NonNull View rootView, @NonNull ConstraintLayout clWMMsg,
      @NonNull WMIconImageButton closeBtn, @NonNull ImageView ivInfo, @NonNull WMTextLink tvAction,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.clWMMsg = clWMMsg;
    this.closeBtn = closeBtn;
    this.ivInfo = ivInfo;
    this.tvAction = tvAction;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitMessageExBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.clWMMsg;
      ConstraintLayout clWMMsg = (ConstraintLayout) rootView.findViewById(id);
      if (clWMMsg == null) {
        break missingId;
      }

      id = R.ViewIds.closeBtn;
      WMIconImageButton closeBtn = (WMIconImageButton) rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.ViewIds.ivInfo;
      ImageView ivInfo = (ImageView) rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tvAction;
      WMTextLink tvAction = (WMTextLink) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.ViewIds.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so every constructor argument is
      // non-null.
      return new WmUikitMessageExBinding(rootView, clWMMsg, closeBtn, ivInfo, tvAction, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitMessageExBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected explicitly; otherwise there
    // would be no view to inflate into or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_message_ex, parent);
    return WmUikitMessageExBinding.bind(parent);
  }
}
