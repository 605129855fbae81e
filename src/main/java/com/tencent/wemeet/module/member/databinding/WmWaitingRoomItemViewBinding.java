/*
 * Holds typed references to the views of the waiting room item layout, so callers can reach them
 * without repeated lookups. inflate adds the layout's views straight into a required parent and
 * then hands that parent to bind. bind finds each child by ID in a fixed order and builds the
 * binding only when all eight are present. Otherwise it throws a NullPointerException that names
 * the first ID it could not find.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmWaitingRoomItemViewBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent that was passed in, not a separate
   * view made from the layout, so getRoot returns the container the views were added to.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout llWaitingRoomStateNone;

  @NonNull
  public final TextView tvWaitingRoomStateLoading;

  @NonNull
  public final TextView waitingOrgRoomItemName;

  @NonNull
  public final TextView waitingOrgRoomItemRemark;

  @NonNull
  public final TextView waitingRoomItemAllow;

  @NonNull
  public final AvatarView waitingRoomItemAvatar;

  @NonNull
  public final TextView waitingRoomItemName;

  @NonNull
  public final TextView waitingRoomItemRemove;

  /**
   * Stores the given references as they are; all lookups and missing-view checks happen in bind,
   * not here.
   */
  public WmWaitingRoomItemViewBinding(@NonNull View rootView,
      @NonNull LinearLayout llWaitingRoomStateNone,
      @NonNull TextView tvWaitingRoomStateLoading, @NonNull TextView waitingOrgRoomItemName,
      @NonNull TextView waitingOrgRoomItemRemark, @NonNull TextView waitingRoomItemAllow,
      @NonNull AvatarView waitingRoomItemAvatar, @NonNull TextView waitingRoomItemName,
      @NonNull TextView waitingRoomItemRemove) {
    this.rootView = rootView;
    this.llWaitingRoomStateNone = llWaitingRoomStateNone;
    this.tvWaitingRoomStateLoading = tvWaitingRoomStateLoading;
    this.waitingOrgRoomItemName = waitingOrgRoomItemName;
    this.waitingOrgRoomItemRemark = waitingOrgRoomItemRemark;
    this.waitingRoomItemAllow = waitingRoomItemAllow;
    this.waitingRoomItemAvatar = waitingRoomItemAvatar;
    this.waitingRoomItemName = waitingRoomItemName;
    this.waitingRoomItemRemove = waitingRoomItemRemove;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWaitingRoomItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected explicitly
    // before any inflation, with "parent" as the exception message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the layout's views to parent.
    // Parent itself, not a returned child, is therefore the view that bind searches.
    inflater.inflate(R.layout.wm_waiting_room_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWaitingRoomItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path,
    // with id still holding the ID that failed. For example, if the first four views are found but
    // waitingRoomItemAllow is not, id equals R.ViewIds.waitingRoomItemAllow when the break runs.
    missingId: {
      id = R.ViewIds.llWaitingRoomStateNone;
      LinearLayout llWaitingRoomStateNone = rootView.findViewById(id);
      if (llWaitingRoomStateNone == null) {
        break missingId;
      }

      id = R.ViewIds.tvWaitingRoomStateLoading;
      TextView tvWaitingRoomStateLoading = rootView.findViewById(id);
      if (tvWaitingRoomStateLoading == null) {
        break missingId;
      }

      id = R.ViewIds.waitingOrgRoomItemName;
      TextView waitingOrgRoomItemName = rootView.findViewById(id);
      if (waitingOrgRoomItemName == null) {
        break missingId;
      }

      id = R.ViewIds.waitingOrgRoomItemRemark;
      TextView waitingOrgRoomItemRemark = rootView.findViewById(id);
      if (waitingOrgRoomItemRemark == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomItemAllow;
      TextView waitingRoomItemAllow = rootView.findViewById(id);
      if (waitingRoomItemAllow == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomItemAvatar;
      AvatarView waitingRoomItemAvatar = rootView.findViewById(id);
      if (waitingRoomItemAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomItemName;
      TextView waitingRoomItemName = rootView.findViewById(id);
      if (waitingRoomItemName == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomItemRemove;
      TextView waitingRoomItemRemove = rootView.findViewById(id);
      if (waitingRoomItemRemove == null) {
        break missingId;
      }

      return new WmWaitingRoomItemViewBinding(rootView, llWaitingRoomStateNone,
          tvWaitingRoomStateLoading, waitingOrgRoomItemName, waitingOrgRoomItemRemark,
          waitingRoomItemAllow, waitingRoomItemAvatar, waitingRoomItemName, waitingRoomItemRemove);
    }
    // The resource name is looked up only on failure; it turns the integer ID into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
