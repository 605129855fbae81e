/*
 * Binds a button layout made of a LinearLayout root with a loading ProgressBar and a text label.
 * inflate creates the layout and hands it to bind. bind looks up the two children in order and
 * throws on the first missing one, naming it by its resource name.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmBlockBtnControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView text;

  /**
   * Takes the views as given; bind is the path that makes sure neither child is null before
   * calling this.
   */
  public WmBlockBtnControlBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loading,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.loading = loading;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBlockBtnControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBlockBtnControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; the explicit addView
    // attaches only when asked and requires parent to be non-null then.
    View root = inflater.inflate(R.layout.wm_block_btn_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBlockBtnControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With loading found but text missing, id is R.Id.text when the block is left, so the error
    // names that resource. If both are missing, only loading is reported.
    missingId: {
      id = R.Id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.Id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type ends in
      // ClassCastException rather than the missing-view message.
      return new WmBlockBtnControlBinding((LinearLayout) rootView, loading, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
