/*
 * Collects the text field layout's views, including the tvTextLength view, into typed fields under
 * one root. inflate attaches the layout to a caller's parent and then calls bind on that parent.
 * bind looks up five IDs in a fixed order and returns the binding only if every lookup succeeds.
 * Otherwise it throws a NullPointerException with the resource name of the first missing ID.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitTextfieldBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvTextLength;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only assigns fields; the guarantee that none is null comes from bind.
   */
  public WmUikitTextfieldBinding(@NonNull View rootView, @NonNull EditText etText,
      @NonNull ConstraintLayout layoutInput, @NonNull TextView tvHintText,
      @NonNull TextView tvTextLength, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etText = etText;
    this.layoutInput = layoutInput;
    this.tvHintText = tvHintText;
    this.tvTextLength = tvTextLength;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitTextfieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached into parent, and bind(parent) makes parent the root, so getRoot
    // returns the caller's own container.
    inflater.inflate(R.layout.wm_uikit_textfield, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitTextfieldBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked. If tvTextLength and tvTitle are both absent, the break happens
    // at tvTextLength, so only that name appears in the message.
    int id;
    missingId: {
      id = R.ViewIds.etText;
      EditText etText = (EditText) rootView.findViewById(id);
      if (etText == null) {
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

      id = R.ViewIds.tvTextLength;
      TextView tvTextLength = (TextView) rootView.findViewById(id);
      if (tvTextLength == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new WmUikitTextfieldBinding(rootView, etText, layoutInput, tvHintText, tvTextLength,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Converts the failed ID to its resource name so the message shows a readable identifier
    // instead of a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
