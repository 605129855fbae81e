/*
 * Wraps a record main-button view in a holder whose only field is the root, and that root must be
 * a RecordMainButtonView. Both inflate overloads end in bind, so the null check and cast there
 * apply to every path.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.RecordMainButtonView;

public final class WmRecordMainButtonViewBinding implements ViewBinding {
  @NonNull
  public final RecordMainButtonView rootView;

  public WmRecordMainButtonViewBinding(@NonNull RecordMainButtonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecordMainButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRecordMainButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRecordMainButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is forced false, and adding
    // happens on the next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wm_record_main_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRecordMainButtonViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmRecordMainButtonViewBinding((RecordMainButtonView) rootView);
  }
}
