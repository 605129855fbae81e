/*
 * Looks up a ProgressBar and a TextView by id and holds them together with the view they were
 * found under. inflate adds the layout's views straight into the caller's parent and binds that
 * parent, so the parent becomes rootView. bind on its own works on any view that contains both
 * ids.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmLoadingBtnBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvJoinText;

  public WmLoadingBtnBinding(@NonNull View rootView, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvJoinText) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvJoinText = tvJoinText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLoadingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it becomes the root of the binding; this class has no detached
    // inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_loading_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static WmLoadingBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.ViewIds.tvJoinText;
      TextView tvJoinText = rootView.findViewById(id);
      if (tvJoinText == null) {
        break missingId;
      }

      return new WmLoadingBtnBinding(rootView, pbLoading, tvJoinText);
    }
    // Reached only through a break, when id holds the lookup that failed. For example, if
    // pbLoading is found but tvJoinText is not, the message names tvJoinText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
