/*
 * Binds a dialog input layout whose root is a TextInputLayout containing one EditText. inflate
 * creates it detached, attaches it on request, and calls bind. bind finds the edit field or throws
 * a NullPointerException naming its id, and otherwise wraps the root cast to TextInputLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.branoro.oss.R;

public final class LayoutDialogEditBinding implements ViewBinding {
  @NonNull
  public final TextInputLayout rootView;

  @NonNull
  public final EditText content;

  public LayoutDialogEditBinding(@NonNull TextInputLayout rootView, @NonNull EditText content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching keeps layout params from the parent and returns
    // the TextInputLayout root.
    View root = inflater.inflate(com.branoro.connect.R.layout.layout_dialog_edit, parent, false);
    if (attachToParent) {
      // A non-null parent is required here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.content;
      // findViewById searches the root's descendants, so the EditText is found wherever it sits
      // inside the input layout.
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The cast to TextInputLayout happens only after the edit field is found.
      return new LayoutDialogEditBinding((TextInputLayout) rootView, content);
    }
    // With a single required view, this message can only name the content id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
