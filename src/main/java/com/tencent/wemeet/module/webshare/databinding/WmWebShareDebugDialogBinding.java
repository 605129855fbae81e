/*
 * Inflates the web share debug dialog layout and binds its single required URL edit field under a
 * LinearLayout root. inflate passes the view to bind, which finds the field by id and throws,
 * naming the missing resource, if it is absent.
 */
package com.tencent.wemeet.module.webshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.webshare.R;

public final class WmWebShareDebugDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText webShareEditUrl;

  public WmWebShareDebugDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText webShareEditUrl) {
    this.rootView = rootView;
    this.webShareEditUrl = webShareEditUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebShareDebugDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attach is false, so the dialog root is built detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebShareDebugDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_web_share_debug_dialog, parent, false);
    // When attachToParent is true with a null parent, addView throws, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebShareDebugDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.web_share_edit_url;
      EditText webShareEditUrl = rootView.findViewById(id);
      if (webShareEditUrl == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root to be one; otherwise this throws
      // ClassCastException.
      return new WmWebShareDebugDialogBinding((LinearLayout) rootView, webShareEditUrl);
    }
    // Reports the resource name of the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
