/*
 * Holds typed references to the docs row of the schedule form: a setting item and a table item.
 * Either inflate overload builds the layout and passes its root to bind. bind finds both items by
 * ID, in order, and throws on the first one missing. The layout's root must itself be a
 * DocScheduleSettingView.
 */
package com.tencent.wemeet.module.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.docs.R;
import com.tencent.wemeet.module.docs.view.DocScheduleSettingView;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

/**
 * The layout's root is the docs row of the schedule form, so rootView is the DocScheduleSettingView that binds it.
 */
public final class WmDocScheduleMeetingViewBinding implements ViewBinding {
  @NonNull
  public final DocScheduleSettingView rootView;

  @NonNull
  public final WMSettingItem ctAllowUpdateDoc;

  @NonNull
  public final WMTableItem ctDoc;

  public WmDocScheduleMeetingViewBinding(@NonNull DocScheduleSettingView rootView, @NonNull WMSettingItem ctAllowUpdateDoc, @NonNull WMTableItem ctDoc) {
    this.rootView = rootView;
    this.ctAllowUpdateDoc = ctAllowUpdateDoc;
    this.ctDoc = ctDoc;
  }

  @Override
  @NonNull
  public DocScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDocScheduleMeetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDocScheduleMeetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. The root is added to it only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_doc_schedule_meeting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDocScheduleMeetingViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID being searched, so the exception below names ctAllowUpdateDoc or ctDoc,
    // whichever is found missing first.
    missingId: {
      id = R.id.ctAllowUpdateDoc;
      WMSettingItem ctAllowUpdateDoc = (WMSettingItem) rootView.findViewById(id);
      if (ctAllowUpdateDoc == null) {
        break missingId;
      }

      id = R.id.ctDoc;
      WMTableItem ctDoc = (WMTableItem) rootView.findViewById(id);
      if (ctDoc == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a
      // DocScheduleSettingView.
      return new WmDocScheduleMeetingViewBinding((DocScheduleSettingView) rootView, ctAllowUpdateDoc, ctDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
