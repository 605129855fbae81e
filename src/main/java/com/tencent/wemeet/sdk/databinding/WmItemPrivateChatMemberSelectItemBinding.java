/*
 * Inflates or wraps a selectable member row whose root is a PrivateChatSelectMemberUserItemView,
 * and binds six children: two images, an AvatarView, two text views and a ConstraintLayout. The
 * inflate overloads produce the root and pass it to bind. bind checks the children in constructor
 * order and throws for the first one missing. The resulting holder's fields are final and set
 * once.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.PrivateChatSelectMemberUserItemView;

public final class WmItemPrivateChatMemberSelectItemBinding implements ViewBinding {
  @NonNull
  public final PrivateChatSelectMemberUserItemView rootView;

  @NonNull
  public final ImageView itemChecked;

  @NonNull
  public final ImageView itemSettingDividerLong;

  /**
   * Despite the tv prefix this field holds an AvatarView, not a TextView, and bind casts the found
   * view to AvatarView.
   */
  @NonNull
  public final AvatarView tvMeetingMemberHeadIcon;

  @NonNull
  public final TextView tvMeetingMemberHost;

  @NonNull
  public final TextView tvMeetingMemberName;

  @NonNull
  public final ConstraintLayout usernamelayout;

  public WmItemPrivateChatMemberSelectItemBinding(
      @NonNull PrivateChatSelectMemberUserItemView rootView, @NonNull ImageView itemChecked,
      @NonNull ImageView itemSettingDividerLong, @NonNull AvatarView tvMeetingMemberHeadIcon,
      @NonNull TextView tvMeetingMemberHost, @NonNull TextView tvMeetingMemberName,
      @NonNull ConstraintLayout usernamelayout) {
    this.rootView = rootView;
    this.itemChecked = itemChecked;
    this.itemSettingDividerLong = itemSettingDividerLong;
    this.tvMeetingMemberHeadIcon = tvMeetingMemberHeadIcon;
    this.tvMeetingMemberHost = tvMeetingMemberHost;
    this.tvMeetingMemberName = tvMeetingMemberName;
    this.usernamelayout = usernamelayout;
  }

  @Override
  @NonNull
  public PrivateChatSelectMemberUserItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemPrivateChatMemberSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemPrivateChatMemberSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is done separately so that bind
    // receives the row itself, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_private_chat_member_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemPrivateChatMemberSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id an error names: if itemChecked and itemSettingDividerLong are
    // found but the head icon is absent, id equals ViewIds.tvMeetingMemberHeadIcon at the break
    // and the later three checks never run.
    missingId: {
      id = ViewIds.itemChecked;
      ImageView itemChecked = (ImageView) rootView.findViewById(id);
      if (itemChecked == null) {
        break missingId;
      }

      id = ViewIds.itemSettingDividerLong;
      ImageView itemSettingDividerLong = (ImageView) rootView.findViewById(id);
      if (itemSettingDividerLong == null) {
        break missingId;
      }

      id = ViewIds.tvMeetingMemberHeadIcon;
      // A view with this id that is not an AvatarView makes the cast throw ClassCastException
      // instead of reaching the missing-id message.
      AvatarView tvMeetingMemberHeadIcon = (AvatarView) rootView.findViewById(id);
      if (tvMeetingMemberHeadIcon == null) {
        break missingId;
      }

      id = ViewIds.tvMeetingMemberHost;
      TextView tvMeetingMemberHost = (TextView) rootView.findViewById(id);
      if (tvMeetingMemberHost == null) {
        break missingId;
      }

      id = ViewIds.tvMeetingMemberName;
      TextView tvMeetingMemberName = (TextView) rootView.findViewById(id);
      if (tvMeetingMemberName == null) {
        break missingId;
      }

      id = ViewIds.usernamelayout;
      ConstraintLayout usernamelayout = (ConstraintLayout) rootView.findViewById(id);
      if (usernamelayout == null) {
        break missingId;
      }

      // The root is cast only after all six children pass their checks, so a root of the wrong
      // type surfaces as a ClassCastException at this last step.
      return new WmItemPrivateChatMemberSelectItemBinding((PrivateChatSelectMemberUserItemView) rootView, itemChecked,
          itemSettingDividerLong, tvMeetingMemberHeadIcon, tvMeetingMemberHost, tvMeetingMemberName,
          usernamelayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
