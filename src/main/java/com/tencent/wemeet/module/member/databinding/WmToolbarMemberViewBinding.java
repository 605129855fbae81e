/*
 * Binds a layout whose root is a MemberIconView and exposes that same root under two fields,
 * rootView and containerInMeetingMembers. inflate builds the view without attaching it, adds it to
 * parent when asked, and hands it to bind, which only casts.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.MemberIconView;

public final class WmToolbarMemberViewBinding implements ViewBinding {
  @NonNull
  public final MemberIconView rootView;

  /**
   * Always the same object as rootView, because bind passes the one cast root for both arguments.
   */
  @NonNull
  public final MemberIconView containerInMeetingMembers;

  public WmToolbarMemberViewBinding(@NonNull MemberIconView rootView,
      @NonNull MemberIconView containerInMeetingMembers) {
    this.rootView = rootView;
    this.containerInMeetingMembers = containerInMeetingMembers;
  }

  @Override
  @NonNull
  public MemberIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmToolbarMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmToolbarMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root passed to bind is the MemberIconView and not parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_toolbar_member_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmToolbarMemberViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup because the named view is the root. A root of another class throws
    // ClassCastException here.
    MemberIconView containerInMeetingMembers = (MemberIconView) rootView;

    return new WmToolbarMemberViewBinding((MemberIconView) rootView,
         containerInMeetingMembers);
  }
}
