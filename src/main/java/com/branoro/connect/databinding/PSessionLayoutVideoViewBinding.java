/*
 * Binds the video view layout to typed fields: a process text, a VideoProgressButton, a size text,
 * a thumbnail image and the FrameLayout that wraps it, all under a ConstraintLayout root. The
 * inflate overloads inflate the layout and call bind, and bind resolves the five children by id in
 * a fixed order before it builds the binding. If any child is missing, bind throws instead of
 * returning a partly filled binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.branoro.widget.VideoProgressButton;

public final class PSessionLayoutVideoViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView processText;

  @NonNull
  public final VideoProgressButton progressButton;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final ImageView thumbnail;

  /**
   * The FrameLayout is looked up on its own id, separately from the thumbnail inside it, so both
   * can be changed independently.
   */
  @NonNull
  public final FrameLayout thumbnailWrapper;

  public PSessionLayoutVideoViewBinding(@NonNull ConstraintLayout root,
      @NonNull TextView processText, @NonNull VideoProgressButton progressButton,
      @NonNull TextView sizeText, @NonNull ImageView thumbnail,
      @NonNull FrameLayout thumbnailWrapper) {
    this.root = root;
    this.processText = processText;
    this.progressButton = progressButton;
    this.sizeText = sizeText;
    this.thumbnail = thumbnail;
    this.thumbnailWrapper = thumbnailWrapper;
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
  public static PSessionLayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand only when asked, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_layout_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order process_tv, progress_btn, size, thumbnail, thumbnail_wrapper, and
    // id is set before each one, so the first missing id is the one reported; with process_tv and
    // progress_btn present but size absent, the message names size.
    missingId: {
      id = R.id.process_tv;
      TextView processText = rootView.findViewById(id);
      if (processText == null) {
        break missingId;
      }

      id = R.id.progress_btn;
      VideoProgressButton progressButton = rootView.findViewById(id);
      if (progressButton == null) {
        break missingId;
      }

      // This id is read from com.branoro.wrap.R, while the other four come from the imported R
      // class.
      id = com.branoro.wrap.R.id.size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_wrapper;
      FrameLayout thumbnailWrapper = rootView.findViewById(id);
      if (thumbnailWrapper == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PSessionLayoutVideoViewBinding((ConstraintLayout) rootView, processText,
          progressButton, sizeText, thumbnail, thumbnailWrapper);
    }
    // Only reached through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
