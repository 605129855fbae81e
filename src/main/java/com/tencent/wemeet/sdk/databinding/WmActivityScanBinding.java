/*
 * Wraps the scan layout, whose root view is a ScanMVVMView, and exposes it as both rootView and
 * scanView. Inflation goes through inflate and then bind, which checks the view and builds the
 * binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.qrscan.ScanMVVMView;

public final class WmActivityScanBinding implements ViewBinding {
  @NonNull
  public final ScanMVVMView rootView;

  @NonNull
  public final ScanMVVMView scanView;

  public WmActivityScanBinding(@NonNull ScanMVVMView rootView, @NonNull ScanMVVMView scanView) {
    this.rootView = rootView;
    this.scanView = scanView;
  }

  @Override
  @NonNull
  public ScanMVVMView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_scan, parent, false);
    // Attaching is explicit because inflate was told not to attach, so a null parent with
    // attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityScanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by ID is needed because the scan view is the root; a root of another class fails
    // this cast.
    ScanMVVMView scanView = (ScanMVVMView) rootView;

    return new WmActivityScanBinding((ScanMVVMView) rootView, scanView);
  }
}
