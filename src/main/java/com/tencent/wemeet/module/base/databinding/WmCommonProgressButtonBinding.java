/*
 * Binds a progress button layout that is inflated straight into a caller-supplied parent, which
 * becomes the binding's root. inflate requires that parent, attaches the layout's views to it and
 * binds against it. bind finds the loading ProgressBar and then the name TextView, throwing on the
 * first one absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmCommonProgressButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView name;

  public WmCommonProgressButtonBinding(@NonNull View rootView, @NonNull ProgressBar loading,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.loading = loading;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCommonProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the parameter name before anything is inflated when parent is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because parent is non-null. Binding uses parent as the root, so getRoot
    // returns the caller's container.
    inflater.inflate(R.layout.wm_common_progress_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WmCommonProgressButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run loading then name. With loading present and name absent, id is R.Id.name at the
    // break and the message names that resource.
    missingId: {
      id = R.Id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.Id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root stays an uncast View, so no ClassCastException can arise for it.
      return new WmCommonProgressButtonBinding(rootView, loading, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
