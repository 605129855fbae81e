/*
 * Binds the business card switch layout, whose root is a BusinessCardSwitchView. bind checks the
 * root for null and casts it, storing the one object in both rootView and rootBusinessCardSwitch;
 * inflate builds the tree from the layout and passes it to bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.businesscard.BusinessCardSwitchView;

public final class WmFragmentBusinessCardSwitchBinding implements ViewBinding {
  @NonNull
  public final BusinessCardSwitchView rootView;

  @NonNull
  public final BusinessCardSwitchView rootBusinessCardSwitch;

  public WmFragmentBusinessCardSwitchBinding(@NonNull BusinessCardSwitchView rootView,
      @NonNull BusinessCardSwitchView rootBusinessCardSwitch) {
    this.rootView = rootView;
    this.rootBusinessCardSwitch = rootBusinessCardSwitch;
  }

  @Override
  @NonNull
  public BusinessCardSwitchView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentBusinessCardSwitchBinding bind(@NonNull View rootView) {
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
    // The root itself serves as rootBusinessCardSwitch, so no lookup can fail and the only errors
    // are a null root or a root of another type.
    BusinessCardSwitchView rootBusinessCardSwitch = (BusinessCardSwitchView) rootView;

    return new WmFragmentBusinessCardSwitchBinding((BusinessCardSwitchView) rootView,
        rootBusinessCardSwitch);
  }

  @NonNull
  public static WmFragmentBusinessCardSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentBusinessCardSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wm_fragment_business_card_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
