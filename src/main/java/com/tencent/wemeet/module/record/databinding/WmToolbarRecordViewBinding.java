/*
 * Binds the toolbar record icon layout, whose root must be a RecordIconView, and exposes two image
 * views and two text views found by ID. bind checks iv, limitFreeTv, nameTV and newIcon in that
 * order. It throws a NullPointerException naming the first missing ID. Otherwise it casts the root
 * and builds the holder.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.RecordIconView;

public final class WmToolbarRecordViewBinding implements ViewBinding {
  @NonNull
  public final RecordIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  /**
   * The constructor stores the views as given without checking them; only bind ensures each came
   * from a successful lookup.
   */
  public WmToolbarRecordViewBinding(@NonNull RecordIconView rootView, @NonNull ImageView iv,
      @NonNull TextView limitFreeTv, @NonNull TextView nameTV, @NonNull ImageView newIcon) {
    this.rootView = rootView;
    this.iv = iv;
    this.limitFreeTv = limitFreeTv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
  }

  @Override
  @NonNull
  public RecordIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmToolbarRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmToolbarRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For example, inflate(inflater, toolbar, true) inflates with toolbar's layout params, adds
    // the root to toolbar, then binds; inflate(inflater) leaves the root detached with no parent
    // params.
    View root = inflater.inflate(R.layout.wm_toolbar_record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmToolbarRecordViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.ViewIds.limitFreeTv;
      TextView limitFreeTv = rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = R.ViewIds.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.ViewIds.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      // The root cast to RecordIconView happens only here, after all four lookups succeed, so a
      // wrong root type is detected only when every child is present.
      return new WmToolbarRecordViewBinding((RecordIconView) rootView, iv, limitFreeTv, nameTV,
          newIcon);
    }
    // If only newIcon is absent, three lookups succeed, id is left at R.ViewIds.newIcon, and the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
