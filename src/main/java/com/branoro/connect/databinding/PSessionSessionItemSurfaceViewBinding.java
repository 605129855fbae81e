/*
 * Binds the p_session_session_item_surface_view layout: a FrameLayout root, with eleven views of
 * several types found by id beneath it. inflate builds the tree and passes its root to bind. bind
 * looks up the eleven ids in order and either returns an instance holding every view or throws
 * naming the first one not found. The root is exposed twice, as rootView and as containerLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.sticker.emojicon.EmojiconTextView;
import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PSessionSessionItemSurfaceViewBinding implements ViewBinding {
  /**
   * Also stored as containerLayout; getRoot returns this one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final LinearLayout checkboxWrapper;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Declared as AppCompatImageView, unlike the plain ImageView the V5 binding uses for the same
   * message_item_mute id. This layout must therefore supply that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView muteIcon;

  /**
   * An EmojiconTextView is required under message_item_subtitle; a plain TextView there fails the
   * cast in bind.
   */
  @NonNull
  public final EmojiconTextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Plain View, so any view class under session_has_new_msg is accepted.
   */
  @NonNull
  public final View newMsgIndicator;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from an id.
   */
  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Stores the arguments as given with no checks; only bind ensures that none is null.
   */
  public PSessionSessionItemSurfaceViewBinding(@NonNull FrameLayout rootView,
      @NonNull McCheckBox checkBox, @NonNull LinearLayout checkboxWrapper,
      @NonNull RelativeLayout itemLayout, @NonNull TextView dateText, @NonNull ImageView iconImage,
      @NonNull AppCompatImageView muteIcon, @NonNull EmojiconTextView subtitleText,
      @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
      @NonNull View newMsgIndicator, @NonNull LinearLayout rightLayout,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkboxWrapper = checkboxWrapper;
    this.itemLayout = itemLayout;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.muteIcon = muteIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.newMsgIndicator = newMsgIndicator;
    this.rightLayout = rightLayout;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_item_surface_view,
        parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionItemSurfaceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is read from the com.branoro.oss R class imported above, while most of the others
      // are qualified with com.branoro.connect.R. Each must still match the layout's id.
      id = R.id.checkbox;
      McCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.checkbox_wrapper;
      LinearLayout checkboxWrapper = rootView.findViewById(id);
      if (checkboxWrapper == null) {
        break missingId;
      }

      // item_layout comes from com.longi.meixin.product.R and must be a RelativeLayout here. The
      // V5 binding reads the same id as a ConstraintLayout.
      id = com.longi.meixin.product.R.id.item_layout;
      RelativeLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_icon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_mute;
      AppCompatImageView muteIcon = rootView.findViewById(id);
      if (muteIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_subtitle;
      EmojiconTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_has_new_msg;
      View newMsgIndicator = rootView.findViewById(id);
      if (newMsgIndicator == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.session_right_layout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      // Not a lookup: the root is cast, so a root that is not a FrameLayout throws
      // ClassCastException here, after all eleven lookups have succeeded.
      FrameLayout containerLayout = (FrameLayout) rootView;

      // The first and last arguments are the same FrameLayout.
      return new PSessionSessionItemSurfaceViewBinding((FrameLayout) rootView, checkBox,
          checkboxWrapper, itemLayout, dateText, iconImage, muteIcon, subtitleText, titleText,
          contentLayout, newMsgIndicator, rightLayout, containerLayout);
    }
    // id still holds the failed lookup; for example, it holds message_item_title if that was the
    // first missing view. getResourceName then turns it into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
