/*
 * Binds the wm_white_btn layout, whose root is itself a Button, so both fields refer to that same
 * object. inflate builds the button detached and adds it to a parent only on request.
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

public final class WmWhiteBtnBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  @NonNull
  public final Button wmWhiteBtn;

  public WmWhiteBtnBinding(@NonNull Button rootView, @NonNull Button wmWhiteBtn) {
    this.rootView = rootView;
    this.wmWhiteBtn = wmWhiteBtn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWhiteBtnBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the button, so no child lookup is made; the cast throws ClassCastException
    // if bind gets a view that is not a Button.
    Button wmWhiteBtn = (Button) rootView;

    return new WmWhiteBtnBinding((Button) rootView, wmWhiteBtn);
  }

  @NonNull
  public static WmWhiteBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWhiteBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; attachToParent true then requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.wm_white_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
