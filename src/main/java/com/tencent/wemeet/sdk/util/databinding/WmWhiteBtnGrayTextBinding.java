/*
 * Binds the wm_white_btn_gray_text layout, whose root is a single Button held both as rootView and
 * as wmBlueBtn. inflate creates the view detached, adds it to parent only when asked, and hands it
 * to bind.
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

public final class WmWhiteBtnGrayTextBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  @NonNull
  public final Button wmBlueBtn;

  public WmWhiteBtnGrayTextBinding(@NonNull Button rootView, @NonNull Button wmBlueBtn) {
    this.rootView = rootView;
    this.wmBlueBtn = wmBlueBtn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWhiteBtnGrayTextBinding bind(@NonNull View rootView) {
    // Only a null check is needed: there are no child ids to resolve, so no missing-view error can
    // arise here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button wmBlueBtn = (Button) rootView;

    return new WmWhiteBtnGrayTextBinding((Button) rootView, wmBlueBtn);
  }

  @NonNull
  public static WmWhiteBtnGrayTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWhiteBtnGrayTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_white_btn_gray_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
