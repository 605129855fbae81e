/*
 * Binds the language selection list layout to a HeaderView and a LanguageSelectRecyclerView under
 * a ConstraintLayout root. inflate builds the tree from the layout resource and passes its root to
 * bind. bind looks up the two children by id and returns a holder, or throws naming the first id
 * that is absent.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.R.ViewIds;
import com.tencent.wemeet.module.settings.view.LanguageSelectRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSettingsActivityLanguageSelectListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderView detailInfoHeaderView;

  /**
   * This is the root itself, not a child; bind fills it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout languageSelectListView;

  @NonNull
  public final LanguageSelectRecyclerView rlLanguage;

  public WmSettingsActivityLanguageSelectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderView detailInfoHeaderView,
      @NonNull ConstraintLayout languageSelectListView,
      @NonNull LanguageSelectRecyclerView rlLanguage) {
    this.rootView = rootView;
    this.detailInfoHeaderView = detailInfoHeaderView;
    this.languageSelectListView = languageSelectListView;
    this.rlLanguage = rlLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsActivityLanguageSelectListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivityLanguageSelectListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_settings_activity_language_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivityLanguageSelectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.detailInfoHeaderView;
      HeaderView detailInfoHeaderView = rootView.findViewById(id);
      if (detailInfoHeaderView == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing header is reported before a wrong root
      // type, but a wrong root type throws ClassCastException before rlLanguage is checked.
      ConstraintLayout languageSelectListView = (ConstraintLayout) rootView;

      id = ViewIds.rlLanguage;
      LanguageSelectRecyclerView rlLanguage = rootView.findViewById(id);
      if (rlLanguage == null) {
        break missingId;
      }

      return new WmSettingsActivityLanguageSelectListBinding((ConstraintLayout) rootView,
          detailInfoHeaderView, languageSelectListView, rlLanguage);
    }
    // getResourceName gives the readable name of whichever id the block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
