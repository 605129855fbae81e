/*
 * Binds the views of the wm_item_business_card_edit layout to typed final fields, so callers can
 * reach them without repeated lookups. Either inflate overload parses the layout and passes the
 * resulting root to bind. bind finds each of the seven child views by id and hands them, with the
 * root, to the constructor. bind stops at the first id that has no matching view and throws, so a
 * binding returned by bind has every field set.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.business_card.BusinessCardAvatarView;

public final class WmItemBusinessCardEditBinding implements ViewBinding {
  /**
   * Root of the item layout that getRoot returns; bind fills it by casting the view it is given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editorBusinessCardEditItemContentText;

  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardEditAvatar;

  @NonNull
  public final ConstraintLayout layoutTypeItemContent;

  @NonNull
  public final ConstraintLayout layoutTypeItemHeader;

  @NonNull
  public final TextView tvBusinessCardAvatarTips;

  @NonNull
  public final TextView tvBusinessCardEditItemTitle;

  @NonNull
  public final TextView tvBusinessCardHeaderName;

  /**
   * Stores the views exactly as given and checks none of them, so bind is the path that guarantees
   * no field is null.
   */
  public WmItemBusinessCardEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editorBusinessCardEditItemContentText,
      @NonNull BusinessCardAvatarView layoutBusinessCardEditAvatar,
      @NonNull ConstraintLayout layoutTypeItemContent,
      @NonNull ConstraintLayout layoutTypeItemHeader,
      @NonNull TextView tvBusinessCardAvatarTips,
      @NonNull TextView tvBusinessCardEditItemTitle,
      @NonNull TextView tvBusinessCardHeaderName) {
    this.rootView = rootView;
    this.editorBusinessCardEditItemContentText = editorBusinessCardEditItemContentText;
    this.layoutBusinessCardEditAvatar = layoutBusinessCardEditAvatar;
    this.layoutTypeItemContent = layoutTypeItemContent;
    this.layoutTypeItemHeader = layoutTypeItemHeader;
    this.tvBusinessCardAvatarTips = tvBusinessCardAvatarTips;
    this.tvBusinessCardEditItemTitle = tvBusinessCardEditItemTitle;
    this.tvBusinessCardHeaderName = tvBusinessCardHeaderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static WmItemBusinessCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemBusinessCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params. Attaching by hand
    // below keeps root as the returned view, where the inflater would otherwise return the parent.
    View root = inflater.inflate(R.layout.wm_item_business_card_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemBusinessCardEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception below can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so reaching the
    // return means all seven views were found.
    missingId: {
      id = R.ViewIds.editorBusinessCardEditItemContentText;
      EditText editorBusinessCardEditItemContentText = rootView.findViewById(id);
      if (editorBusinessCardEditItemContentText == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardEditAvatar;
      BusinessCardAvatarView layoutBusinessCardEditAvatar = rootView.findViewById(id);
      if (layoutBusinessCardEditAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.layoutTypeItemContent;
      ConstraintLayout layoutTypeItemContent = rootView.findViewById(id);
      if (layoutTypeItemContent == null) {
        break missingId;
      }

      id = R.ViewIds.layoutTypeItemHeader;
      ConstraintLayout layoutTypeItemHeader = rootView.findViewById(id);
      if (layoutTypeItemHeader == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardAvatarTips;
      TextView tvBusinessCardAvatarTips = rootView.findViewById(id);
      if (tvBusinessCardAvatarTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardEditItemTitle;
      TextView tvBusinessCardEditItemTitle = rootView.findViewById(id);
      if (tvBusinessCardEditItemTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardHeaderName;
      TextView tvBusinessCardHeaderName = rootView.findViewById(id);
      if (tvBusinessCardHeaderName == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WmItemBusinessCardEditBinding((ConstraintLayout) rootView,
          editorBusinessCardEditItemContentText, layoutBusinessCardEditAvatar,
          layoutTypeItemContent, layoutTypeItemHeader, tvBusinessCardAvatarTips,
          tvBusinessCardEditItemTitle, tvBusinessCardHeaderName);
    }
    // For example, if the first two lookups succeed and layoutTypeItemContent is absent, id still
    // holds that view's id and getResourceName turns it into the full resource name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
