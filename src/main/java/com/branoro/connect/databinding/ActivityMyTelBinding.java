package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.drarezo.session.widget.ChatEditText;

/**
 * Holds the edit field and the text view of the my-tel layout. Both are non-null once bind
 * returns.
 */
public final class ActivityMyTelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChatEditText edtMyTel;

  @NonNull
  public final AppCompatTextView txtStateSize;

  public ActivityMyTelBinding(@NonNull LinearLayout rootView, @NonNull ChatEditText edtMyTel,
      @NonNull AppCompatTextView txtStateSize) {
    this.rootView = rootView;
    this.edtMyTel = edtMyTel;
    this.txtStateSize = txtStateSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.branoro.connect.R, while the ids in bind come from the imported R
    // class. Both must name the same resources for the lookups to find the views.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_my_tel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTelBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.edtMyTel;
      ChatEditText edtMyTel = rootView.findViewById(id);
      if (edtMyTel == null) {
        break missingId;
      }

      id = R.id.txtStateSize;
      AppCompatTextView txtStateSize = rootView.findViewById(id);
      if (txtStateSize == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMyTelBinding((LinearLayout) rootView, edtMyTel, txtStateSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
