/*
 * Binds the wm_in_meeting_user_search_bar layout, a ConstraintLayout root with four required
 * children: an ImageView, a LinearLayout, a TextView and a ResetableEditText. The inflate
 * overloads create the layout and pass its root to bind. Bind looks up the four ids in order and
 * throws a NullPointerException naming the first missing one; otherwise it builds the binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

public final class WmInMeetingUserSearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final LinearLayout userSearchBar;

  @NonNull
  public final TextView userSearchCancel;

  @NonNull
  public final ResetableEditText userSearchKeyword;

  /**
   * Stores the views as given; bind is where their presence is checked.
   */
  public WmInMeetingUserSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchBack, @NonNull LinearLayout userSearchBar,
      @NonNull TextView userSearchCancel, @NonNull ResetableEditText userSearchKeyword) {
    this.rootView = rootView;
    this.searchBack = searchBack;
    this.userSearchBar = userSearchBar;
    this.userSearchCancel = userSearchCancel;
    this.userSearchKeyword = userSearchKeyword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingUserSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingUserSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params; attaching is done separately,
    // so bind receives the layout root, not parent.
    View root = inflater.inflate(R.layout.wm_in_meeting_user_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingUserSearchBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves it holding the id that was not found.
      id = ViewIds.searchBack;
      ImageView searchBack = rootView.findViewById(id);
      if (searchBack == null) {
        break missingId;
      }

      id = ViewIds.userSearchBar;
      LinearLayout userSearchBar = rootView.findViewById(id);
      if (userSearchBar == null) {
        break missingId;
      }

      id = ViewIds.userSearchCancel;
      TextView userSearchCancel = rootView.findViewById(id);
      if (userSearchCancel == null) {
        break missingId;
      }

      id = ViewIds.userSearchKeyword;
      ResetableEditText userSearchKeyword = rootView.findViewById(id);
      if (userSearchKeyword == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new WmInMeetingUserSearchBarBinding((ConstraintLayout) rootView, searchBack,
          userSearchBar, userSearchCancel, userSearchKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
