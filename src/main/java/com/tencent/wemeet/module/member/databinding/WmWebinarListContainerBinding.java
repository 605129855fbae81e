/*
 * Binds the webinar list container layout, which holds an attendee recycler view and a panelist
 * recycler view. inflate puts the layout's views into a required parent and passes the parent to
 * bind as the root. bind finds the attendee list, then the panelist list, and throws a
 * NullPointerException naming the first ID that is missing.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.webinar.WebinarAttendeeRecyclerView;
import com.tencent.wemeet.module.member.view.webinar.WebinarPanelistsRecyclerView;

public final class WmWebinarListContainerBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent the two lists were added to, so getRoot returns
   * that parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final WebinarAttendeeRecyclerView attendeesView;

  @NonNull
  public final WebinarPanelistsRecyclerView panelistsView;

  public WmWebinarListContainerBinding(@NonNull View rootView,
      @NonNull WebinarAttendeeRecyclerView attendeesView,
      @NonNull WebinarPanelistsRecyclerView panelistsView) {
    this.rootView = rootView;
    this.attendeesView = attendeesView;
    this.panelistsView = panelistsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to attach to or search, so it is rejected explicitly
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the layout's views to parent because a root is given without an attach
    // flag, which is why bind receives parent.
    inflater.inflate(R.layout.wm_webinar_list_container, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebinarListContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any failed lookup to the error path with id unchanged. If
    // attendeesView is absent, the panelist lookup never runs and the message names
    // R.ViewIds.attendeesView.
    missingId: {
      id = R.ViewIds.attendeesView;
      WebinarAttendeeRecyclerView attendeesView = rootView.findViewById(id);
      if (attendeesView == null) {
        break missingId;
      }

      id = R.ViewIds.panelistsView;
      WebinarPanelistsRecyclerView panelistsView = rootView.findViewById(id);
      if (panelistsView == null) {
        break missingId;
      }

      return new WmWebinarListContainerBinding(rootView, attendeesView, panelistsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
