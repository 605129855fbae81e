/*
 * Collects the text box layout's views into typed fields under one root. inflate attaches the
 * layout under a caller's parent and binds from that parent. bind looks up etText, ivIndicator,
 * layoutInput, tvHintText and tvTitle in that order. It either returns the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitTextboxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds references only; no lookup or null check happens here.
   */
  public WmUikitTextboxBinding(@NonNull View rootView, @NonNull EditText etText,
      @NonNull AppCompatImageView ivIndicator, @NonNull ConstraintLayout layoutInput,
      @NonNull TextView tvHintText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etText = etText;
    this.ivIndicator = ivIndicator;
    this.layoutInput = layoutInput;
    this.tvHintText = tvHintText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitTextboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at runtime, where the annotation alone does not.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_textbox, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitTextboxBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which one failed. If only
    // layoutInput is absent, id equals R.ViewIds.layoutInput at the break, and the message names
    // it.
    int id;
    missingId: {
      id = R.ViewIds.etText;
      EditText etText = (EditText) rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.ViewIds.ivIndicator;
      AppCompatImageView ivIndicator = (AppCompatImageView) rootView.findViewById(id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.layoutInput;
      ConstraintLayout layoutInput = (ConstraintLayout) rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.ViewIds.tvHintText;
      TextView tvHintText = (TextView) rootView.findViewById(id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmUikitTextboxBinding(rootView, etText, ivIndicator, layoutInput, tvHintText,
          tvTitle);
    }
    // Reached only through a break; a view that is present but of the wrong class fails earlier,
    // at its cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
