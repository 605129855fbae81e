/*
 * Collects typed references to the views of the private-chat recipient selection dialog. Its root
 * is a ConstraintLayout holding a title block, search views, a member list and a waiting room
 * list. inflate inflates the layout without attaching, adds it to the parent when asked, and hands
 * the root to bind. bind checks nine children by id in field order, stops at the first absent one
 * and throws with its resource name. The root itself fills both rootView and
 * privateChatMemberView, so every field of a returned binding is non-null.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingPrivateChatUserListView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.privatechat.RealSearchView;
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView;

public final class WmDialogPrivateChatUserSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView close;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout privateChatMemberView;

  @NonNull
  public final InMeetingSearchResultView privateChatSearchResult;

  @NonNull
  public final RealSearchView rsvSearchLayout;

  @NonNull
  public final InMeetingPrivateChatUserListView rvListMemberSelect;

  @NonNull
  public final SubSearchView seachSubView;

  @NonNull
  public final RelativeLayout titleBlock;

  @NonNull
  public final TextView tvSendTo;

  @NonNull
  public final PoolSizeableRecyclerView waitingRoomMembersRV;

  public WmDialogPrivateChatUserSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull ImageView close,
      @NonNull ConstraintLayout privateChatMemberView,
      @NonNull InMeetingSearchResultView privateChatSearchResult,
      @NonNull RealSearchView rsvSearchLayout,
      @NonNull InMeetingPrivateChatUserListView rvListMemberSelect,
      @NonNull SubSearchView seachSubView, @NonNull RelativeLayout titleBlock,
      @NonNull TextView tvSendTo, @NonNull PoolSizeableRecyclerView waitingRoomMembersRV) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.privateChatMemberView = privateChatMemberView;
    this.privateChatSearchResult = privateChatSearchResult;
    this.rsvSearchLayout = rsvSearchLayout;
    this.rvListMemberSelect = rvListMemberSelect;
    this.seachSubView = seachSubView;
    this.titleBlock = titleBlock;
    this.tvSendTo = tvSendTo;
    this.waitingRoomMembersRV = waitingRoomMembersRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogPrivateChatUserSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogPrivateChatUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_dialog_private_chat_user_select, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and then needs a non-null parent. The inflate above
      // used parent only for layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogPrivateChatUserSelectBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the one that was looked up last.
    int id;
    missingId: {
      id = R.ViewIds.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // No id is assigned before this cast, so a failure report never names this field. The root
      // must be a ConstraintLayout or the cast throws ClassCastException.
      ConstraintLayout privateChatMemberView = (ConstraintLayout) rootView;

      id = R.ViewIds.privateChatSearchResult;
      // findViewById is generic, so the cast to the custom view type happens on assignment. A view
      // of another class under this id throws ClassCastException instead of reaching the null
      // check.
      InMeetingSearchResultView privateChatSearchResult = rootView.findViewById(id);
      if (privateChatSearchResult == null) {
        break missingId;
      }

      id = R.ViewIds.rsvSearchLayout;
      RealSearchView rsvSearchLayout = rootView.findViewById(id);
      if (rsvSearchLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rvListMemberSelect;
      InMeetingPrivateChatUserListView rvListMemberSelect = rootView.findViewById(id);
      if (rvListMemberSelect == null) {
        break missingId;
      }

      id = R.ViewIds.seach_sub_view;
      SubSearchView seachSubView = rootView.findViewById(id);
      if (seachSubView == null) {
        break missingId;
      }

      id = R.ViewIds.title_block;
      RelativeLayout titleBlock = rootView.findViewById(id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.ViewIds.tvSendTo;
      TextView tvSendTo = rootView.findViewById(id);
      if (tvSendTo == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomMembersRV;
      PoolSizeableRecyclerView waitingRoomMembersRV = rootView.findViewById(id);
      if (waitingRoomMembersRV == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same instance already stored as
      // privateChatMemberView.
      return new WmDialogPrivateChatUserSelectBinding((ConstraintLayout) rootView, back, close,
          privateChatMemberView, privateChatSearchResult, rsvSearchLayout, rvListMemberSelect,
          seachSubView, titleBlock, tvSendTo, waitingRoomMembersRV);
    }
    // Example: if back and close are found but privateChatSearchResult is not, id still equals
    // R.ViewIds.privateChatSearchResult and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
