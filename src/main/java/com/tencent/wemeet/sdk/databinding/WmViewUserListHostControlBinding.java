/*
 * Inflates or wraps a layout with a FrameLayout root and keeps references to two LinearLayouts, a
 * ProgressBar and a TextView inside it. inflate always passes through bind, which checks the four
 * children in a fixed order and only then constructs the binding. A binding obtained that way
 * therefore has every field set.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmViewUserListHostControlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBottomBtnContent;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final TextView text;

  /**
   * No null checks here; code building a binding directly must supply the same views bind would
   * find.
   */
  public WmViewUserListHostControlBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llBottomBtnContent, @NonNull ProgressBar loading,
      @NonNull LinearLayout menuContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.llBottomBtnContent = llBottomBtnContent;
    this.loading = loading;
    this.menuContainer = menuContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewUserListHostControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewUserListHostControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_view_user_list_host_control, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it; the root is
      // added after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewUserListHostControlBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.llBottomBtnContent;
      LinearLayout llBottomBtnContent = rootView.findViewById(id);
      if (llBottomBtnContent == null) {
        break missingId;
      }

      // Checked second: if both loading and text are missing, the error names only loading,
      // because the block is left at the first null.
      id = R.ViewIds.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.ViewIds.menuContainer;
      LinearLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.ViewIds.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new WmViewUserListHostControlBinding((FrameLayout) rootView, llBottomBtnContent,
          loading, menuContainer, text);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
