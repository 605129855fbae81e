/*
 * Binds a member-icon layout whose content is added into a parent supplied by the caller rather
 * than into a root of its own. inflate puts the layout's children directly into parent and then
 * binds parent, so rootView is that parent and every field is found beneath it. bind resolves five
 * children by id and throws a NullPointerException naming the first id it cannot find. There is no
 * overload without a parent, because parent becomes the binding's root.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.ToolBarWaitingCountTipView;

public final class WmMemberIconViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgMemberRedDot;

  /**
   * Holds the stub itself. Once the stub is inflated it leaves the hierarchy, so the content it
   * produces must be reached through what ViewStub.inflate returns, not through this field.
   */
  @NonNull
  public final ViewStub inMeetingNoisyStub;

  @NonNull
  public final ImageView memberIcon;

  @NonNull
  public final TextView nameMemberIcon;

  @NonNull
  public final ToolBarWaitingCountTipView waitingCountTips;

  public WmMemberIconViewBinding(@NonNull View rootView, @NonNull ImageView imgMemberRedDot,
      @NonNull ViewStub inMeetingNoisyStub, @NonNull ImageView memberIcon,
      @NonNull TextView nameMemberIcon, @NonNull ToolBarWaitingCountTipView waitingCountTips) {
    this.rootView = rootView;
    this.imgMemberRedDot = imgMemberRedDot;
    this.inMeetingNoisyStub = inMeetingNoisyStub;
    this.memberIcon = memberIcon;
    this.nameMemberIcon = nameMemberIcon;
    this.waitingCountTips = waitingCountTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMemberIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it becomes the root that bind searches and stores.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent when parent is non-null.
    // The returned view is ignored and parent itself is bound.
    inflater.inflate(R.layout.wm_member_icon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmMemberIconViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // When control falls out of this labeled block, id holds the id of the lookup that failed. For
    // example, if memberIcon is missing, the first two lookups pass and the message names
    // R.ViewIds.memberIcon.
    missingId: {
      id = R.ViewIds.imgMemberRedDot;
      ImageView imgMemberRedDot = rootView.findViewById(id);
      if (imgMemberRedDot == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingNoisyStub;
      ViewStub inMeetingNoisyStub = rootView.findViewById(id);
      if (inMeetingNoisyStub == null) {
        break missingId;
      }

      id = R.ViewIds.memberIcon;
      ImageView memberIcon = rootView.findViewById(id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.ViewIds.nameMemberIcon;
      TextView nameMemberIcon = rootView.findViewById(id);
      if (nameMemberIcon == null) {
        break missingId;
      }

      id = R.ViewIds.waitingCountTips;
      ToolBarWaitingCountTipView waitingCountTips = rootView.findViewById(id);
      if (waitingCountTips == null) {
        break missingId;
      }

      // rootView is passed uncast as a plain View because it is the caller's parent and may be any
      // ViewGroup.
      return new WmMemberIconViewBinding(rootView, imgMemberRedDot, inMeetingNoisyStub, memberIcon,
          nameMemberIcon, waitingCountTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
