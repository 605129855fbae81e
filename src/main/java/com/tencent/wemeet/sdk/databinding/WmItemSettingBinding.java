/*
 * Inflates or wraps a settings row on a ConstraintLayout root, holding three RelativeLayouts and
 * two text views. The inflate overloads only produce the root and pass it to bind. bind looks up
 * the five children in constructor order and throws naming the first missing one. Callers then
 * read the final public fields directly.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmItemSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayoutItem;

  @NonNull
  public final RelativeLayout RelativeLayoutSep;

  /**
   * mainTitle and mainTitleText are found through the ids main_title and main_title_text, while
   * the other fields use ids spelled exactly like the fields, so field names and id names must be
   * kept paired by hand.
   */
  @NonNull
  public final RelativeLayout mainTitle;

  @NonNull
  public final TextView mainTitleText;

  @NonNull
  public final TextView tvItemContent;

  public WmItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout RelativeLayoutItem, @NonNull RelativeLayout RelativeLayoutSep,
      @NonNull RelativeLayout mainTitle, @NonNull TextView mainTitleText,
      @NonNull TextView tvItemContent) {
    this.rootView = rootView;
    this.RelativeLayoutItem = RelativeLayoutItem;
    this.RelativeLayoutSep = RelativeLayoutSep;
    this.mainTitle = mainTitle;
    this.mainTitleText = mainTitleText;
    this.tvItemContent = tvItemContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation, instead of through the inflater, keeps root as the row rather
    // than the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // If RelativeLayoutItem and RelativeLayoutSep exist but main_title does not, id is
    // ViewIds.main_title when the block breaks, so the message names main_title and the last two
    // lookups are skipped.
    missingId: {
      id = ViewIds.RelativeLayoutItem;
      RelativeLayout RelativeLayoutItem = (RelativeLayout) rootView.findViewById(id);
      if (RelativeLayoutItem == null) {
        break missingId;
      }

      id = ViewIds.RelativeLayoutSep;
      RelativeLayout RelativeLayoutSep = (RelativeLayout) rootView.findViewById(id);
      if (RelativeLayoutSep == null) {
        break missingId;
      }

      id = ViewIds.main_title;
      RelativeLayout mainTitle = (RelativeLayout) rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = ViewIds.main_title_text;
      TextView mainTitleText = (TextView) rootView.findViewById(id);
      if (mainTitleText == null) {
        break missingId;
      }

      id = ViewIds.tvItemContent;
      TextView tvItemContent = (TextView) rootView.findViewById(id);
      if (tvItemContent == null) {
        break missingId;
      }

      return new WmItemSettingBinding((ConstraintLayout) rootView, RelativeLayoutItem,
          RelativeLayoutSep, mainTitle, mainTitleText, tvItemContent);
    }
    // getResourceName maps the numeric id to its resource name for the message; if the id is
    // unknown to the resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
