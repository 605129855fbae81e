/*
 * Binds a single language item whose ConstraintLayout root contains one text view. inflate creates
 * the tree from the layout resource, and bind casts the root, finds the text view by id and
 * returns the holder. If the text view is absent, bind throws NullPointerException naming the id.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;

public final class WmSettingsItemLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Alias of rootView: bind passes the same cast root for both, so there is no separate container
   * view.
   */
  @NonNull
  public final ConstraintLayout clLanguage;

  @NonNull
  public final TextView tvLanguage;

  public WmSettingsItemLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLanguage, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.clLanguage = clLanguage;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards keeps the returned view the item's own root, which the
    // cast in bind expects.
    View root = inflater.inflate(R.layout.wm_settings_item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsItemLanguageBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, break out with its id.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when the text view exists.
      ConstraintLayout clLanguage = (ConstraintLayout) rootView;

      id = R.ViewIds.tvLanguage;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new WmSettingsItemLanguageBinding((ConstraintLayout) rootView, clLanguage, tvLanguage);
    }
    // Reached only through the break above, so id is always R.ViewIds.tvLanguage here.
    // getResourceName turns it into a readable package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
