/*
 * Gives typed access to the views of the cloud record finish dialog layout. The inflate overloads
 * create the layout unattached, add it to parent on request and hand it to bind. bind looks up
 * four required views in order and throws naming the first one absent; otherwise it casts the root
 * to FrameLayout and builds the binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmDialogCloudRecordFinishBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout llRecordFinish;

  @NonNull
  public final TextView tvRecordContent;

  @NonNull
  public final TextView tvRecordFinish;

  public WmDialogCloudRecordFinishBinding(@NonNull FrameLayout rootView, @NonNull Button btnOk,
      @NonNull ConstraintLayout llRecordFinish, @NonNull TextView tvRecordContent,
      @NonNull TextView tvRecordFinish) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.llRecordFinish = llRecordFinish;
    this.tvRecordContent = tvRecordContent;
    this.tvRecordFinish = tvRecordFinish;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogCloudRecordFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogCloudRecordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because it receives the view in the next
    // step.
    View root = inflater.inflate(R.layout.wm_dialog_cloud_record_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogCloudRecordFinishBinding bind(@NonNull View rootView) {
    // id records which lookup is running so the error path can report that view's resource name.
    int id;
    missingId: {
      // The IDs here use underscores while the fields are camel case, so the field name alone does
      // not give the resource name used in an error message.
      id = R.ViewIds.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.ViewIds.ll_record_finish;
      ConstraintLayout llRecordFinish = rootView.findViewById(id);
      if (llRecordFinish == null) {
        break missingId;
      }

      id = R.ViewIds.tv_record_content;
      TextView tvRecordContent = rootView.findViewById(id);
      if (tvRecordContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_record_finish;
      TextView tvRecordFinish = rootView.findViewById(id);
      if (tvRecordFinish == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new WmDialogCloudRecordFinishBinding((FrameLayout) rootView, btnOk, llRecordFinish,
          tvRecordContent, tvRecordFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
