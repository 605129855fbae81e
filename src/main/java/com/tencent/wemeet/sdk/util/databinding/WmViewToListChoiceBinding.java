/*
 * Binds the wm_view_to_list_choice layout, keeping an image view and three text views found by id.
 * inflate places the layout's views inside a caller-supplied parent and passes that parent to
 * bind, which looks up all four children and builds the binding only when every one exists.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewToListChoiceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Cast to ImageView in bind; a view with this id of another type causes ClassCastException.
   */
  @NonNull
  public final ImageView ivLab;

  @NonNull
  public final TextView tvArrowDes;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  public WmViewToListChoiceBinding(@NonNull View rootView, @NonNull ImageView ivLab,
      @NonNull TextView tvArrowDes, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLab = ivLab;
    this.tvArrowDes = tvArrowDes;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewToListChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ivLab, tvArrowDes, tvDes, tvTitle, and the first null breaks out with id still
    // set to that view. If only tvDes is absent, the error names tvDes.
    missingId: {
      id = R.ViewIds.ivLab;
      ImageView ivLab = (ImageView) rootView.findViewById(id);
      if (ivLab == null) {
        break missingId;
      }

      id = R.ViewIds.tvArrowDes;
      TextView tvArrowDes = (TextView) rootView.findViewById(id);
      if (tvArrowDes == null) {
        break missingId;
      }

      id = R.ViewIds.tvDes;
      TextView tvDes = (TextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmViewToListChoiceBinding((View) rootView, ivLab, tvArrowDes, tvDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewToListChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected, since the layout is inflated into it and bind needs it as the
    // search root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_to_list_choice, parent);
    return bind(parent);
  }
}
