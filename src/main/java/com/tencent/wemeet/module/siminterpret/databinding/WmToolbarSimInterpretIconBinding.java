/*
 * Binds the toolbar's simultaneous-interpretation icon layout: a SimInterpretIconView root
 * containing an image and a text label. inflate loads the layout, attaches it to parent only on
 * request, and binds the root. bind finds iv and then tv by id, and throws naming the first one
 * missing.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.siminterpret.R;
import com.tencent.wemeet.module.siminterpret.view.SimInterpretIconView;

public final class WmToolbarSimInterpretIconBinding implements ViewBinding {
  @NonNull
  public final SimInterpretIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  public WmToolbarSimInterpretIconBinding(@NonNull SimInterpretIconView rootView,
      @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public SimInterpretIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmToolbarSimInterpretIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmToolbarSimInterpretIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_toolbar_sim_interpret_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmToolbarSimInterpretIconBinding bind(@NonNull View rootView) {
    // The labeled block gives every lookup one shared failure path. A break skips the constructor
    // and falls through to build the message from the id last tried.
    int id;
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.ViewIds.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new WmToolbarSimInterpretIconBinding((SimInterpretIconView) rootView, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
