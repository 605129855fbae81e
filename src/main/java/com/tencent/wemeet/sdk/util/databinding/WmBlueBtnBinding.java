/*
 * Wraps the wm_blue_btn layout, whose root view is itself a Button, so the binding's root and its
 * wmBlueBtn field point at the same object.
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

public final class WmBlueBtnBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  @NonNull
  public final Button wmBlueBtn;

  public WmBlueBtnBinding(@NonNull Button rootView, @NonNull Button wmBlueBtn) {
    this.rootView = rootView;
    this.wmBlueBtn = wmBlueBtn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBlueBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBlueBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view; it is added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_blue_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBlueBtnBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed: the root is cast, and a root that is not a Button throws
    // ClassCastException.
    Button wmBlueBtn = (Button) rootView;

    return new WmBlueBtnBinding((Button) rootView, wmBlueBtn);
  }
}
