/*
 * Binds two custom child views, a cloud record view and a record tips view, found under a given
 * root. There is no detached inflate: inflate adds the layout straight into a required parent and
 * binds that parent, so the parent is the returned root. bind also works on any existing hierarchy
 * and throws a NullPointerException naming whichever of the two IDs is missing first.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.InMeetingCloudRecordView;
import com.tencent.wemeet.module.record.view.InMeetingRecordTipsView;

public final class WmLayoutRecordStatusBarViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final InMeetingCloudRecordView inMeetingCloudRecordView;

  @NonNull
  public final InMeetingRecordTipsView inMeetingLocalRecordTipsView;

  public WmLayoutRecordStatusBarViewBinding(@NonNull View rootView,
      @NonNull InMeetingCloudRecordView inMeetingCloudRecordView,
      @NonNull InMeetingRecordTipsView inMeetingLocalRecordTipsView) {
    this.rootView = rootView;
    this.inMeetingCloudRecordView = inMeetingCloudRecordView;
    this.inMeetingLocalRecordTipsView = inMeetingLocalRecordTipsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutRecordStatusBarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.inMeetingCloudRecordView;
      // The cast throws ClassCastException if the view with this ID is not an
      // InMeetingCloudRecordView.
      InMeetingCloudRecordView inMeetingCloudRecordView = (InMeetingCloudRecordView) rootView.findViewById(id);
      if (inMeetingCloudRecordView == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingLocalRecordTipsView;
      InMeetingRecordTipsView inMeetingLocalRecordTipsView = (InMeetingRecordTipsView) rootView.findViewById(id);
      if (inMeetingLocalRecordTipsView == null) {
        break missingId;
      }

      // rootView is stored as given, without a cast, so any View type is accepted as the root.
      return new WmLayoutRecordStatusBarViewBinding(rootView, inMeetingCloudRecordView,
          inMeetingLocalRecordTipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmLayoutRecordStatusBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front with the message "parent" instead of failing inside the inflater or in
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated content to parent, so
    // the child views are then found under parent and parent becomes the binding's root.
    inflater.inflate(R.layout.wm_layout_record_status_bar_view, parent);
    return bind(parent);
  }
}
