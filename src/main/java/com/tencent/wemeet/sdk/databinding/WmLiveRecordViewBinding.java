/*
 * Binds the live-record screen content into a container the caller supplies. The only inflate
 * overload inflates the layout straight into parent and then binds parent itself, so getRoot
 * returns the caller's container rather than a newly created view. bind finds a HeaderView, an
 * empty-state ConstraintLayout with a TextView, and a LiveRecordListView among that container's
 * descendants.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.LiveRecordListView;

public final class WmLiveRecordViewBinding implements ViewBinding {
  /**
   * Typed View because the root is whatever container the layout was inflated into, not a view the
   * layout defines.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final HeaderView headView;

  @NonNull
  public final ConstraintLayout layoutEmptyView;

  @NonNull
  public final LiveRecordListView liveRecordListView;

  @NonNull
  public final TextView tvLiveRecordEmpty;

  public WmLiveRecordViewBinding(@NonNull View rootView, @NonNull HeaderView headView,
      @NonNull ConstraintLayout layoutEmptyView, @NonNull LiveRecordListView liveRecordListView,
      @NonNull TextView tvLiveRecordEmpty) {
    this.rootView = rootView;
    this.headView = headView;
    this.layoutEmptyView = layoutEmptyView;
    this.liveRecordListView = liveRecordListView;
    this.tvLiveRecordEmpty = tvLiveRecordEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLiveRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is repeated at runtime because @NonNull is not enforced by the language. The
    // message names the offending argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent,
    // making them children that bind can find.
    inflater.inflate(R.layout.wm_live_record_view, parent);
    // Binding parent rather than an inflated root is what makes parent the holder's root.
    return bind(parent);
  }

  @NonNull
  public static WmLiveRecordViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.headView;
      HeaderView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.ViewIds.layoutEmptyView;
      ConstraintLayout layoutEmptyView = rootView.findViewById(id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.liveRecordListView;
      LiveRecordListView liveRecordListView = rootView.findViewById(id);
      if (liveRecordListView == null) {
        break missingId;
      }

      id = R.ViewIds.tvLiveRecordEmpty;
      TextView tvLiveRecordEmpty = rootView.findViewById(id);
      if (tvLiveRecordEmpty == null) {
        break missingId;
      }

      // No cast is applied, so bind accepts any view type as the root, unlike bindings that expose
      // a specific layout class.
      return new WmLiveRecordViewBinding(rootView, headView, layoutEmptyView, liveRecordListView,
          tvLiveRecordEmpty);
    }
    // For example, a container that holds the header but no empty-state layout fails at the second
    // lookup, and the message names layoutEmptyView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
