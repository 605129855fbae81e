/*
 * Binds the views of a layout that holds a RecyclerView list and a HeaderView to typed fields, so
 * callers skip repeated lookups. bind works on an already built hierarchy. inflate first adds the
 * layout into a given parent and then binds that parent. Both paths end in the same constructor,
 * and a missing required view fails at once with a NullPointerException naming its resource.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmHistoryCloudRecordViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView cloudRecordListView;

  @NonNull
  public final HeaderView headView;

  public WmHistoryCloudRecordViewBinding(@NonNull View rootView,
      @NonNull RecyclerView cloudRecordListView, @NonNull HeaderView headView) {
    this.rootView = rootView;
    this.cloudRecordListView = cloudRecordListView;
    this.headView = headView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryCloudRecordViewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the ID whose view was not
    // found, and the error message reads it.
    int id;
    missingId: {
      id = R.ViewIds.cloudRecordListView;
      RecyclerView cloudRecordListView = (RecyclerView) rootView.findViewById(id);
      if (cloudRecordListView == null) {
        break missingId;
      }

      id = R.ViewIds.headView;
      HeaderView headView = (HeaderView) rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the rootView passed in is stored unchanged as
      // the root.
      return new WmHistoryCloudRecordViewBinding(rootView, cloudRecordListView, headView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryCloudRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front with the message "parent" instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated content to parent, so
    // bind(parent) searches parent and parent itself becomes the binding's root.
    inflater.inflate(R.layout.wm_history_cloud_record_view, parent);
    return bind(parent);
  }
}
