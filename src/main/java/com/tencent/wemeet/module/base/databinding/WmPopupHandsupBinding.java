/*
 * Binds a popup layout whose contents are inflated into a caller-supplied parent and which exposes
 * a single TextView for a count. inflate attaches the children and then binds the parent, so
 * getRoot returns that parent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmPopupHandsupBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvHandsupCount;

  public WmPopupHandsupBinding(@NonNull View rootView, @NonNull TextView tvHandsupCount) {
    this.rootView = rootView;
    this.tvHandsupCount = tvHandsupCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPopupHandsupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Success returns from inside the block; the only way past it is a break when the TextView
    // lookup returns null.
    missingId: {
      id = R.id.tvHandsupCount;
      TextView tvHandsupCount = rootView.findViewById(id);
      if (tvHandsupCount == null) {
        break missingId;
      }

      return new WmPopupHandsupBinding(rootView, tvHandsupCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmPopupHandsupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent serves as the root, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The view returned by inflate is ignored because bind looks tvHandsupCount up inside parent.
    inflater.inflate(R.layout.wm_popup_handsup, parent);
    return bind(parent);
  }
}
