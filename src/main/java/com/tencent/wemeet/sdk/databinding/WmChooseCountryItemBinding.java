/*
 * Gives typed access to the views of the country choice list item layout. The inflate overloads
 * inflate it without attaching, add it to the parent only on request, and then call bind. bind
 * finds four required views under the root in a fixed order. The first missing view ends the
 * search with an exception naming it; otherwise the root is cast to LinearLayout for the binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmChooseCountryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvChooseCountryCatalog;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final View vChooseCountryDevLine;

  public WmChooseCountryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChooseCountryCatalog, @NonNull TextView tvCountryCode,
      @NonNull TextView tvCountryName, @NonNull View vChooseCountryDevLine) {
    this.rootView = rootView;
    this.tvChooseCountryCatalog = tvChooseCountryCatalog;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryName = tvCountryName;
    this.vChooseCountryDevLine = vChooseCountryDevLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChooseCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmChooseCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. When given, it supplies layout
    // parameters, and adding the view is left to the next step.
    View root = inflater.inflate(R.layout.wm_choose_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmChooseCountryItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path below can name the missing view after a
    // break.
    int id;
    missingId: {
      id = R.ViewIds.tvChooseCountryCatalog;
      TextView tvChooseCountryCatalog = rootView.findViewById(id);
      if (tvChooseCountryCatalog == null) {
        break missingId;
      }

      id = R.ViewIds.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.ViewIds.tvCountryName;
      TextView tvCountryName = rootView.findViewById(id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.ViewIds.vChooseCountryDevLine;
      View vChooseCountryDevLine = rootView.findViewById(id);
      if (vChooseCountryDevLine == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new WmChooseCountryItemBinding((LinearLayout) rootView, tvChooseCountryCatalog,
          tvCountryCode, tvCountryName, vChooseCountryDevLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
