/*
 * Binds the business card detail layout, whose root is a BusinessCardDetailView and which exposes
 * no child fields, so the binding holds only the root. inflate builds the tree and passes it to
 * bind, which checks for null and then casts.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.BusinessCardDetailView;

public final class WmFragmentBusinessCardDetailBinding implements ViewBinding {
  @NonNull
  public final BusinessCardDetailView rootView;

  public WmFragmentBusinessCardDetailBinding(@NonNull BusinessCardDetailView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BusinessCardDetailView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentBusinessCardDetailBinding bind(@NonNull View rootView) {
      // The explicit check makes a null root fail with a NullPointerException named rootView,
      // since casting null would succeed and store null in the binding.
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
    return new WmFragmentBusinessCardDetailBinding((BusinessCardDetailView) rootView);
  }

  @NonNull
  public static WmFragmentBusinessCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentBusinessCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_business_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
