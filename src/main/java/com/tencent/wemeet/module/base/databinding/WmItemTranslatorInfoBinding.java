/*
 * Binds the translator-info item layout to final fields: a ConstraintLayout root, a
 * language-switch ImageView, two language TextViews and a translator-name TextView. inflate loads
 * the layout and passes its root to bind. bind finds the four children by id in a fixed order,
 * then either returns a filled instance or throws naming the first id it could not find. The
 * instance holds no other state.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.wemeet.module.base.R;

/**
 * <ul>
 * <li>{@link #ivLangSwitch}
 * <li>{@link #tvLang1}
 * <li>{@link #tvLang2}
 * <li>{@link #tvTranslatorName}
 * </ul>
 */
@SuppressWarnings("unused")
public final class WmItemTranslatorInfoBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView ivLangSwitch;

  @androidx.annotation.NonNull
  public final TextView tvLang1;

  @androidx.annotation.NonNull
  public final TextView tvLang2;

  @androidx.annotation.NonNull
  public final TextView tvTranslatorName;

  public WmItemTranslatorInfoBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView ivLangSwitch, @androidx.annotation.NonNull TextView tvLang1,
      @androidx.annotation.NonNull TextView tvLang2, @androidx.annotation.NonNull TextView tvTranslatorName) {
    this.rootView = rootView;
    this.ivLangSwitch = ivLangSwitch;
    this.tvLang1 = tvLang1;
    this.tvLang2 = tvLang2;
    this.tvTranslatorName = tvTranslatorName;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WmItemTranslatorInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WmItemTranslatorInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view; the explicit addView then attaches it. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.wm_item_translator_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WmItemTranslatorInfoBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labeled block gives every missing child one exit: any break jumps past the block, where
    // id still holds the lookup that failed. For example, if tvLang1 and tvLang2 are both absent,
    // only tvLang1 is reported, because the search stops at the first miss.
    missingId: {
      id = R.id.ivLangSwitch;
      ImageView ivLangSwitch = rootView.findViewById(id);
      if (ivLangSwitch == null) {
        break missingId;
      }

      id = R.id.tvLang1;
      TextView tvLang1 = rootView.findViewById(id);
      if (tvLang1 == null) {
        break missingId;
      }

      id = R.id.tvLang2;
      TextView tvLang2 = rootView.findViewById(id);
      if (tvLang2 == null) {
        break missingId;
      }

      id = R.id.tvTranslatorName;
      TextView tvTranslatorName = rootView.findViewById(id);
      if (tvTranslatorName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast to ConstraintLayout here.
      return new WmItemTranslatorInfoBinding((ConstraintLayout) rootView, ivLangSwitch, tvLang1, tvLang2,
          tvTranslatorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
