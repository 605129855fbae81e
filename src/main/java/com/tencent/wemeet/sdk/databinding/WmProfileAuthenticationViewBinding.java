/*
 * Binds the header, verification-code button and three text views of a profile authentication
 * layout inflated into a given parent. bind looks up the five views in order from that parent. The
 * first absent one aborts binding with its resource name, so a returned binding always has every
 * field set.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmProfileAuthenticationViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnGetVerCode;

  @NonNull
  public final HeaderView profileAuthHeaderView;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvPhoneText;

  @NonNull
  public final TextView tvTipTitle;

  public WmProfileAuthenticationViewBinding(@NonNull View rootView, @NonNull Button btnGetVerCode,
      @NonNull HeaderView profileAuthHeaderView, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvPhoneText, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.btnGetVerCode = btnGetVerCode;
    this.profileAuthHeaderView = profileAuthHeaderView;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvPhoneText = tvPhoneText;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmProfileAuthenticationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent and discards the returned view. The binding's root
    // and search start are therefore parent, not the layout's top view.
    inflater.inflate(R.layout.wm_profile_authentication_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmProfileAuthenticationViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip construction and jump to the exception.
    // Because id is reassigned before each lookup, it always records the view that was missing.
    missingId: {
      id = R.ViewIds.btnGetVerCode;
      Button btnGetVerCode = rootView.findViewById(id);
      if (btnGetVerCode == null) {
        break missingId;
      }

      id = R.ViewIds.profileAuthHeaderView;
      HeaderView profileAuthHeaderView = rootView.findViewById(id);
      if (profileAuthHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.tvHeaderTitle;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPhoneText;
      TextView tvPhoneText = rootView.findViewById(id);
      if (tvPhoneText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTipTitle;
      TextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. Every argument is non-null here.
      return new WmProfileAuthenticationViewBinding(rootView, btnGetVerCode, profileAuthHeaderView,
          tvHeaderTitle, tvPhoneText, tvTipTitle);
    }
    // getResourceName can itself throw if the ID is unknown to these resources. Otherwise the
    // message carries the entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
