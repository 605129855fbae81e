/*
 * Wraps a section item layout whose root is an InMeetingSectionItemView holding a section name
 * text, a description text and an image. inflate creates the root and optionally adds it to a
 * parent, and bind finds the three children by id. The first child it cannot find makes bind throw
 * with that child's resource name. The root is cast to the custom view type only after every child
 * is found.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.memberitemview.InMeetingSectionItemView;

public final class WmInMeetingSectionItemBinding implements ViewBinding {
  @NonNull
  public final InMeetingSectionItemView rootView;

  /**
   * Found under the id iv_more, while the two text views use ids spelled like their field names.
   */
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvMoreDesc;

  @NonNull
  public final TextView tvSectionName;

  public WmInMeetingSectionItemBinding(@NonNull InMeetingSectionItemView rootView,
      @NonNull ImageView ivMore, @NonNull TextView tvMoreDesc, @NonNull TextView tvSectionName) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvMoreDesc = tvMoreDesc;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public InMeetingSectionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a detached item root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the section item itself as the returned root; attachment, when
    // asked for, is done on the next lines.
    View root = inflater.inflate(R.layout.wm_in_meeting_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingSectionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is iv_more, then tvMoreDesc, then tvSectionName; for example, if only the two
      // text views are absent, the message names tvMoreDesc.
      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvMoreDesc;
      TextView tvMoreDesc = rootView.findViewById(id);
      if (tvMoreDesc == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = rootView.findViewById(id);
      if (tvSectionName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not an InMeetingSectionItemView, even when
      // all three children were found.
      return new WmInMeetingSectionItemBinding((InMeetingSectionItemView) rootView, ivMore,
          tvMoreDesc, tvSectionName);
    }
    // id still holds the id of the lookup that returned null, which getResourceName converts for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
