/*
 * Binds the wm_layout_floating_tips layout: a LinearLayout root with an action button, a dismiss
 * image and a text view. The inflate overloads create the root detached and optionally add it to a
 * parent, then bind looks up the three children by id in order, stopping at the first absent one
 * with a NullPointerException naming its resource.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmLayoutFloatingTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnTipsButton;

  @NonNull
  public final ImageView ivTipsDismissbtn;

  @NonNull
  public final TextView tvTipsText;

  public WmLayoutFloatingTipsBinding(@NonNull LinearLayout rootView, @NonNull Button btnTipsButton,
      @NonNull ImageView ivTipsDismissbtn, @NonNull TextView tvTipsText) {
    this.rootView = rootView;
    this.btnTipsButton = btnTipsButton;
    this.ivTipsDismissbtn = ivTipsDismissbtn;
    this.tvTipsText = tvTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutFloatingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutFloatingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters during inflation; adding the view to it is a separate
    // step taken only when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_layout_floating_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutFloatingTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // bind has no explicit null check on rootView, so a null root fails at the first findViewById
    // call instead.
    missingId: {
      id = R.id.btnTipsButton;
      Button btnTipsButton = (Button) rootView.findViewById(id);
      if (btnTipsButton == null) {
        break missingId;
      }

      id = R.id.ivTipsDismissbtn;
      ImageView ivTipsDismissbtn = (ImageView) rootView.findViewById(id);
      if (ivTipsDismissbtn == null) {
        break missingId;
      }

      id = R.id.tvTipsText;
      TextView tvTipsText = (TextView) rootView.findViewById(id);
      if (tvTipsText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new WmLayoutFloatingTipsBinding((LinearLayout) rootView, btnTipsButton, ivTipsDismissbtn,
          tvTipsText);
    }
    // For example, with btnTipsButton and ivTipsDismissbtn present but tvTipsText absent, id is
    // R.id.tvTipsText here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
