/*
 * Binds a layout whose entire content is one InMeetingUserSearchResultListView at the root, so
 * bind reduces to a null check and a cast. Both inflate overloads go through the three-argument
 * form, which inflates detached and then adds the view to parent when asked.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.InMeetingUserSearchResultListView;

public final class WmMemberSearchResultListBinding implements ViewBinding {
  @NonNull
  public final InMeetingUserSearchResultListView rootView;

  public WmMemberSearchResultListBinding(@NonNull InMeetingUserSearchResultListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InMeetingUserSearchResultListView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMemberSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmMemberSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView keeps bind working on the list view itself.
    // Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_member_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmMemberSearchResultListBinding bind(@NonNull View rootView) {
    // Fails fast with a named NullPointerException. A root of another type fails the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmMemberSearchResultListBinding((InMeetingUserSearchResultListView) rootView);
  }
}
