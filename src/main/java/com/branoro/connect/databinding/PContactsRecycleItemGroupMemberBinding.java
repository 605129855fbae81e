/*
 * Holds direct references to the views of the p_contacts_recycle_item_group_member layout, whose
 * root is a SwipeLayout, so callers avoid repeated lookups. The two inflate methods create the
 * layout and hand its root to bind. bind finds each child by id in a fixed order, stops at the
 * first one absent and throws with that id's resource name. When every view is found it builds the
 * immutable holder. The root is stored twice, as rootView and as swipeContent.
 */
package com.branoro.connect.databinding;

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

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PContactsRecycleItemGroupMemberBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView deleteMemberBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView groupAssistantNickName;

  @NonNull
  public final McButton label;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLin;

  @NonNull
  public final TextView setAdminBtn;

  @NonNull
  public final ConstraintLayout surfaceView;

  /**
   * Same instance as rootView, because bind casts the root itself instead of looking this view up
   * by id.
   */
  @NonNull
  public final SwipeLayout swipeContent;

  /**
   * Only stores the references and checks nothing, so a caller that skips bind must supply real,
   * non-null views itself.
   */
  public PContactsRecycleItemGroupMemberBinding(@NonNull SwipeLayout rootView,
      @NonNull ImageView avatar, @NonNull LinearLayout bottomView, @NonNull McCheckBox checkbox,
      @NonNull TextView deleteMemberBtn, @NonNull TextView description,
      @NonNull TextView groupAssistantNickName, @NonNull McButton label, @NonNull TextView name,
      @NonNull LinearLayout nameLin, @NonNull TextView setAdminBtn,
      @NonNull ConstraintLayout surfaceView, @NonNull SwipeLayout swipeContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomView = bottomView;
    this.checkbox = checkbox;
    this.deleteMemberBtn = deleteMemberBtn;
    this.description = description;
    this.groupAssistantNickName = groupAssistantNickName;
    this.label = label;
    this.name = name;
    this.nameLin = nameLin;
    this.setAdminBtn = setAdminBtn;
    this.surfaceView = surfaceView;
    this.swipeContent = swipeContent;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsRecycleItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attachToRoot is always false, because with true
    // the inflater would return the parent instead of this item's root, and bind needs the item's
    // root.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_item_group_member, parent, false);
    // Attaching happens here, after inflation, so the returned view is still the item root; parent
    // has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleItemGroupMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this labeled block with id still holding the failed lookup and skips the
    // return. For example, if avatar is found but bottom_view is not, id is the bottom_view id
    // when the block exits.
    missingId: {
      // Ids come from several R classes, so each child in the layout must carry the exact id from
      // the class used for its lookup.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.bottom_view;
      LinearLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.delete_member_btn;
      TextView deleteMemberBtn = rootView.findViewById(id);
      if (deleteMemberBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_assistant_nick_name;
      TextView groupAssistantNickName = rootView.findViewById(id);
      if (groupAssistantNickName == null) {
        break missingId;
      }

      id = R.id.label;
      McButton label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.name_lin;
      LinearLayout nameLin = rootView.findViewById(id);
      if (nameLin == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.set_admin_btn;
      TextView setAdminBtn = rootView.findViewById(id);
      if (setAdminBtn == null) {
        break missingId;
      }

      id = R.id.surface_view;
      ConstraintLayout surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // There is no lookup for this one: the root itself is cast, which throws ClassCastException
      // if the layout's top element is not a SwipeLayout.
      SwipeLayout swipeContent = (SwipeLayout) rootView;

      return new PContactsRecycleItemGroupMemberBinding((SwipeLayout) rootView, avatar, bottomView,
          checkbox, deleteMemberBtn, description, groupAssistantNickName, label, name, nameLin,
          setAdminBtn, surfaceView, swipeContent);
    }
    // Reached only after a break. getResourceName yields a package:type/entry string, so the
    // message names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
