/*
 * Binds the common notification item layout, whose root is a CommonNotifyItemView, to its title,
 * content, icon and positive-action text views. Both inflate overloads inflate the resource and
 * pass the root to bind. bind looks the children up in the order content, icon, positiveText,
 * title. It throws NullPointerException naming the first one it does not find.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.notify.CommonNotifyItemView;

public final class WmLayoutCommonNotifyItemViewBinding implements ViewBinding {
  /**
   * Typed as CommonNotifyItemView, so getRoot hands callers that type without a cast of their own.
   */
  @NonNull
  public final CommonNotifyItemView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView positiveText;

  @NonNull
  public final TextView title;

  /**
   * Stores references only; bind is where their presence is checked.
   */
  public WmLayoutCommonNotifyItemViewBinding(@NonNull CommonNotifyItemView rootView,
      @NonNull TextView content, @NonNull ImageView icon, @NonNull TextView positiveText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.positiveText = positiveText;
    this.title = title;
  }

  @Override
  @NonNull
  public CommonNotifyItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutCommonNotifyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutCommonNotifyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the explicit addView below attaches when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_common_notify_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutCommonNotifyItemViewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // content comes first in the lookup order, so if content and title are both absent the
      // exception names content.
      id = R.ViewIds.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.icon;
      // The view under this ID must be an ImageView, or the cast fails with ClassCastException
      // instead of the missing-view exception.
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.ViewIds.positiveText;
      TextView positiveText = (TextView) rootView.findViewById(id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a CommonNotifyItemView; any other root type fails this cast.
      return new WmLayoutCommonNotifyItemViewBinding((CommonNotifyItemView) rootView, content, icon,
          positiveText, title);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into a full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
