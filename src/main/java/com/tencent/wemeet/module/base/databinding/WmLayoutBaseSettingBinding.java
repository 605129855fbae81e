/*
 * Binds the base settings layout to final fields: a ConstraintLayout root, a LinearLayout named
 * back, a close ImageView, a RecyclerView, a title TextView and a RelativeLayout title block.
 * inflate loads the layout detached, attaches it to parent on request and calls bind. bind finds
 * the five children by id in order. It returns the instance, or throws with the resource name of
 * the first missing id. All fields are assigned once in the constructor.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wemeet.module.base.R;

/**
 * <ul>
 * <li>{@link #back}
 * <li>{@link #close}
 * <li>{@link #rvSetting}
 * <li>{@link #settingTitle}
 * <li>{@link #titleBlock}
 * </ul>
 */
@SuppressWarnings("unused")
public final class WmLayoutBaseSettingBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout back;

  @androidx.annotation.NonNull
  public final ImageView close;

  @androidx.annotation.NonNull
  public final RecyclerView rvSetting;

  @androidx.annotation.NonNull
  public final TextView settingTitle;

  @androidx.annotation.NonNull
  public final RelativeLayout titleBlock;

  public WmLayoutBaseSettingBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull LinearLayout back, @androidx.annotation.NonNull ImageView close,
      @androidx.annotation.NonNull RecyclerView rvSetting, @androidx.annotation.NonNull TextView settingTitle,
      @androidx.annotation.NonNull RelativeLayout titleBlock) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.rvSetting = rvSetting;
    this.settingTitle = settingTitle;
    this.titleBlock = titleBlock;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WmLayoutBaseSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WmLayoutBaseSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the addView below decides the attaching; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_layout_base_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WmLayoutBaseSettingBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The lookup order back, close, rvSetting, settingTitle, titleBlock decides which id is
    // reported. For example, if close and titleBlock are both missing, the exception names close.
    missingId: {
      id = R.id.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rvSetting;
      RecyclerView rvSetting = rootView.findViewById(id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = rootView.findViewById(id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.titleBlock;
      RelativeLayout titleBlock = rootView.findViewById(id);
      if (titleBlock == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout throws ClassCastException for any other root
      // type.
      return new WmLayoutBaseSettingBinding((ConstraintLayout) rootView, back, close, rvSetting, settingTitle,
          titleBlock);
    }
    // Only reached via a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
