/*
 * Binds the wm_in_meeting_audios_view layout, which is inflated into a caller-supplied parent that
 * becomes the binding's root. inflate attaches the layout's views to the parent and calls bind on
 * it. bind looks up a PageIndicatorView and a PoolSizeableRecyclerView by id, in that order. It
 * returns both or throws a NullPointerException naming the first one missing.
 */
package com.tencent.wemeet.module.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.audio.R;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorView;
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView;

public final class WmInMeetingAudiosViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or the view given to bind, not a view created by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final PoolSizeableRecyclerView rvAudioMembers;

  public WmInMeetingAudiosViewBinding(@NonNull View rootView,
      @NonNull PageIndicatorView pageIndicator,
      @NonNull PoolSizeableRecyclerView rvAudioMembers) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.rvAudioMembers = rvAudioMembers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingAudiosViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because it becomes the root, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to the non-null parent.
    inflater.inflate(R.layout.wm_in_meeting_audios_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInMeetingAudiosViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If both views are absent, id is left at R.id.pageIndicator and only that name is reported.
      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.rvAudioMembers;
      PoolSizeableRecyclerView rvAudioMembers = rootView.findViewById(id);
      if (rvAudioMembers == null) {
        break missingId;
      }

      // Both references are non-null once control reaches this return.
      return new WmInMeetingAudiosViewBinding(rootView, pageIndicator, rvAudioMembers);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
