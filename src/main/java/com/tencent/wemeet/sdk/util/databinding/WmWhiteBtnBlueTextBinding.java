/*
 * Binds the wm_white_btn_blue_text layout, whose root view is a Button that both fields point to.
 * Either inflate overload inflates it without attaching it, optionally adds it to parent, then
 * wraps it with bind.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmWhiteBtnBlueTextBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  @NonNull
  public final Button wmWhiteBtnGrayText;

  public WmWhiteBtnBlueTextBinding(@NonNull Button rootView, @NonNull Button wmWhiteBtnGrayText) {
    this.rootView = rootView;
    this.wmWhiteBtnGrayText = wmWhiteBtnGrayText;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWhiteBtnBlueTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the cast root is reused as wmWhiteBtnGrayText, and a non-Button root makes
    // the cast throw ClassCastException.
    Button wmWhiteBtnGrayText = (Button) rootView;

    return new WmWhiteBtnBlueTextBinding((Button) rootView, wmWhiteBtnGrayText);
  }

  @NonNull
  public static WmWhiteBtnBlueTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWhiteBtnBlueTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the view is attached by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_white_btn_blue_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
