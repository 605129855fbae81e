/*
 * Binds the roaming media list item: a ConstraintLayout root holding an McCheckBox, an ImageView
 * and a VideoView. The inflate overloads inflate the layout and pass it to bind, which finds the
 * three children by id in a fixed order and builds the binding. Because a missing child makes bind
 * throw, a binding that bind returns never has a null field.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.VideoView;
import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PSessionRecyclerItemRoamingMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final ImageView image;

  @NonNull
  public final VideoView video;

  /**
   * Takes already resolved views in field order; bind is the usual caller.
   */
  public PSessionRecyclerItemRoamingMediaBinding(@NonNull ConstraintLayout root,
      @NonNull McCheckBox checkbox, @NonNull ImageView image, @NonNull VideoView video) {
    this.root = root;
    this.checkbox = checkbox;
    this.image = image;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static PSessionRecyclerItemRoamingMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; the view is added by
    // hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_roaming_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingMediaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing id; if checkbox is found but
    // image is not, the message names image.
    missingId: {
      // The checkbox id is read from the imported com.branoro.oss.R; image and video ids come from
      // com.branoro.connect.R.
      id = R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.video;
      VideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PSessionRecyclerItemRoamingMediaBinding((ConstraintLayout) rootView, checkbox,
          image, video);
    }
    // Turns the int id into a package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
