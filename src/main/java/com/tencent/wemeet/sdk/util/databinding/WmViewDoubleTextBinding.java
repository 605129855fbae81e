/*
 * Holds direct references to the two text views of the wm_view_double_text layout. inflate adds
 * the layout's views straight into a caller-given parent, then bind looks each required child up
 * under that parent, so the parent becomes the binding's root. bind can also be called alone on
 * any view that already contains both ids.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewDoubleTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvTitle;

  public WmViewDoubleTextBinding(@NonNull View rootView, @NonNull TextView tvOperation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvOperation = tvOperation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewDoubleTextBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view;
    // tvOperation is checked before tvTitle.
    int id;
    missingId: {
      id = R.ViewIds.tvOperation;
      TextView tvOperation = (TextView) rootView.findViewById(id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmViewDoubleTextBinding((View) rootView, tvOperation, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewDoubleTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the layout's views to parent,
    // which is why bind then searches parent rather than a returned child.
    inflater.inflate(R.layout.wm_view_double_text, parent);
    return bind(parent);
  }
}
