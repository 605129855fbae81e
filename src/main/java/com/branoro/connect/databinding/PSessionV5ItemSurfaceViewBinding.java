/*
 * Binds the p_session_v5_item_surface_view layout: a FrameLayout root with nine views found by id
 * beneath it. These include a ConstraintLayout under item_layout and an ImageView under
 * item_title_icon. inflate builds the tree and hands its root to bind, which looks up the ids in
 * order and returns a populated instance or throws with the first missing id's name. Compared with
 * the other surface binding, the root is stored only once, and the mute and subtitle views are a
 * plain ImageView and TextView.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PSessionV5ItemSurfaceViewBinding implements ViewBinding {
  /**
   * The FrameLayout cast from the inflated root in bind; this is the view getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final LinearLayout checkboxWrapper;

  /**
   * A ConstraintLayout here, where the other surface binding expects a RelativeLayout under the
   * same item_layout id.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the arguments with no checks; bind is what guarantees each was found.
   */
  public PSessionV5ItemSurfaceViewBinding(@NonNull FrameLayout rootView,
      @NonNull McCheckBox checkBox, @NonNull LinearLayout checkboxWrapper,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView titleIcon,
      @NonNull TextView dateText, @NonNull ImageView iconImage, @NonNull ImageView muteIcon,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkboxWrapper = checkboxWrapper;
    this.itemLayout = itemLayout;
    this.titleIcon = titleIcon;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.muteIcon = muteIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_v5_item_surface_view,
        parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionV5ItemSurfaceViewBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to it, skipping the
    // constructor call.
    missingId: {
      // Read from the imported com.branoro.oss R class; the ids that follow name their R class in
      // full.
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

      // Taken from com.longi.meixin.product.R; it must match the id written in this layout.
      id = com.longi.meixin.product.R.id.item_layout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.item_title_icon;
      ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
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
      // Typed as ImageView, so an AppCompatImageView in the layout also passes, since it extends
      // ImageView.
      ImageView muteIcon = rootView.findViewById(id);
      if (muteIcon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_subtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.message_item_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after nine lookups. A root that is not a FrameLayout therefore
      // throws ClassCastException rather than the missing-view error.
      return new PSessionV5ItemSurfaceViewBinding((FrameLayout) rootView, checkBox, checkboxWrapper,
          itemLayout, titleIcon, dateText, iconImage, muteIcon, subtitleText, titleText);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
