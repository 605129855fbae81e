/*
 * Binds a LinearLayout-rooted item with two icons, a tips TextView and a FrameLayout. The root
 * also serves as localRecord, so it is taken directly instead of searched for by ID. inflate
 * builds the layout detached, optionally calls addView, then runs bind. bind throws a
 * NullPointerException naming the resource of the first missing view.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;

public final class WmItemTipsRecordTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout localRecord;

  @NonNull
  public final ImageView localRecordIcon;

  @NonNull
  public final ImageView localRecordIcon2;

  @NonNull
  public final TextView localRecordTipsText;

  @NonNull
  public final FrameLayout recordIcon;

  public WmItemTipsRecordTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout localRecord, @NonNull ImageView localRecordIcon,
      @NonNull ImageView localRecordIcon2, @NonNull TextView localRecordTipsText,
      @NonNull FrameLayout recordIcon) {
    this.rootView = rootView;
    this.localRecord = localRecord;
    this.localRecordIcon = localRecordIcon;
    this.localRecordIcon2 = localRecordIcon2;
    this.localRecordTipsText = localRecordTipsText;
    this.recordIcon = recordIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemTipsRecordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemTipsRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent, when present, only
    // guides LayoutParams.
    View root = inflater.inflate(R.layout.wm_item_tips_record_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemTipsRecordTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so id is not yet set and this view can never be the
      // reported missing one. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout localRecord = (LinearLayout) rootView;

      // From here on id tracks the current lookup, which the error path reads after a break.
      id = R.ViewIds.localRecordIcon;
      ImageView localRecordIcon = (ImageView) rootView.findViewById(id);
      if (localRecordIcon == null) {
        break missingId;
      }

      id = R.ViewIds.localRecordIcon2;
      ImageView localRecordIcon2 = (ImageView) rootView.findViewById(id);
      if (localRecordIcon2 == null) {
        break missingId;
      }

      id = R.ViewIds.localRecordTipsText;
      TextView localRecordTipsText = (TextView) rootView.findViewById(id);
      if (localRecordTipsText == null) {
        break missingId;
      }

      id = R.ViewIds.recordIcon;
      FrameLayout recordIcon = (FrameLayout) rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      // localRecord and rootView are passed as the same view.
      return new WmItemTipsRecordTypeBinding((LinearLayout) rootView, localRecord, localRecordIcon,
          localRecordIcon2, localRecordTipsText, recordIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
