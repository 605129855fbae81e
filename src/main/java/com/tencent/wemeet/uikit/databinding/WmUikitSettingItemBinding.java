/*
 * Binds every named piece of a setting row: a title, a content title and hint text, a left icon
 * button, an info button, a switch, an inner ConstraintLayout and three Space views. inflate adds
 * the layout's views to the caller's parent and binds that parent, so rootView is the parent and
 * layoutItem is a view found inside it. bind finds the ten ids in the order of the fields and
 * builds the binding only when all are present. Any absent id ends the lookups and raises a
 * NullPointerException naming that id. The custom widget types are looked up by id in the same way
 * as plain views.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;
import com.tencent.wemeet.uikit.widget.button.WMInfoButton;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch;

public final class WmUikitSettingItemBinding implements ViewBinding {
  /**
   * The parent passed to inflate, not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final WMInfoButton infoBtn;

  @NonNull
  public final Space infoSpace;

  @NonNull
  public final WMSwitch itemSwitch;

  /**
   * Found by id under rootView, so it is a different view from rootView unless bind is given a
   * view that itself carries this id.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final Space leftIconSpace;

  @NonNull
  public final WMIconImageButton leftImageIcon;

  @NonNull
  public final Space mediumSpace;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvTitle;

  public WmUikitSettingItemBinding(@NonNull View rootView, @NonNull WMInfoButton infoBtn,
      @NonNull Space infoSpace, @NonNull WMSwitch itemSwitch, @NonNull ConstraintLayout layoutItem,
      @NonNull Space leftIconSpace, @NonNull WMIconImageButton leftImageIcon,
      @NonNull Space mediumSpace, @NonNull TextView tvContentTitle, @NonNull TextView tvHintText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.infoSpace = infoSpace;
    this.itemSwitch = itemSwitch;
    this.layoutItem = layoutItem;
    this.leftIconSpace = leftIconSpace;
    this.leftImageIcon = leftImageIcon;
    this.mediumSpace = mediumSpace;
    this.tvContentTitle = tvContentTitle;
    this.tvHintText = tvHintText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitSettingItemBinding bind(@NonNull View rootView) {
    // Each found view is a local that goes out of scope at a break. Only the constructor call at
    // the end keeps them, so no partly filled binding can exist.
    int id;
    missingId: {
      id = R.id.infoBtn;
      // findViewById is generic, so the result is cast to WMInfoButton at assignment. A view with
      // this id but another type fails with ClassCastException rather than giving null.
      WMInfoButton infoBtn = rootView.findViewById(id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.infoSpace;
      Space infoSpace = rootView.findViewById(id);
      if (infoSpace == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      WMSwitch itemSwitch = rootView.findViewById(id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      ConstraintLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.leftIconSpace;
      Space leftIconSpace = rootView.findViewById(id);
      if (leftIconSpace == null) {
        break missingId;
      }

      id = R.id.leftImageIcon;
      WMIconImageButton leftImageIcon = rootView.findViewById(id);
      if (leftImageIcon == null) {
        break missingId;
      }

      id = R.id.mediumSpace;
      Space mediumSpace = rootView.findViewById(id);
      if (mediumSpace == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvHintText;
      TextView tvHintText = rootView.findViewById(id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmUikitSettingItemBinding(rootView, infoBtn, infoSpace, itemSwitch, layoutItem,
          leftIconSpace, leftImageIcon, mediumSpace, tvContentTitle, tvHintText, tvTitle);
    }
    // Example: if the first six ids resolve but mediumSpace does not, id is R.id.mediumSpace here.
    // The message ends with its full name in package:type/entry form, and the last three ids are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_setting_item, parent);
    return bind(parent);
  }
}
