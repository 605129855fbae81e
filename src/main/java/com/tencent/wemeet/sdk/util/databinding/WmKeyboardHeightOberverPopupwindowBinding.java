/*
 * Wraps the wm_keyboard_height_oberver_popupwindow layout, a single LinearLayout that is both the
 * binding's root and its popuplayout field, so both references name one object.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmKeyboardHeightOberverPopupwindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one view it receives.
   */
  @NonNull
  public final LinearLayout popuplayout;

  public WmKeyboardHeightOberverPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popuplayout) {
    this.rootView = rootView;
    this.popuplayout = popuplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmKeyboardHeightOberverPopupwindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmKeyboardHeightOberverPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation; the view is attached only on
    // request, and requesting it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.wm_keyboard_height_oberver_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmKeyboardHeightOberverPopupwindowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the popup layout, so no id lookup happens; a root that is not a
    // LinearLayout throws ClassCastException.
    LinearLayout popuplayout = (LinearLayout) rootView;

    return new WmKeyboardHeightOberverPopupwindowBinding((LinearLayout) rootView, popuplayout);
  }
}
