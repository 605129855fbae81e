/*
 * Binds the business card editing layout, whose root is a BusinessCardEditView, to the ViewBinding
 * interface; no children are exposed separately. Callers either inflate it through an inflate
 * overload or pass an existing view to bind. Every path returns the same root from getRoot.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.businesscard.BusinessCardEditView;

public final class WmActivityBusinessCardEditBinding implements ViewBinding {
  @NonNull
  public final BusinessCardEditView rootView;

  public WmActivityBusinessCardEditBinding(@NonNull BusinessCardEditView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BusinessCardEditView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityBusinessCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityBusinessCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout parameters, and attaching happens on the next
    // line. That line needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_activity_business_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityBusinessCardEditBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a BusinessCardEditView.
    return new WmActivityBusinessCardEditBinding((BusinessCardEditView) rootView);
  }
}
