/*
 * Binds the image part of a chat record item: a masked image view, a sending progress bar and a
 * progress container, all inside a RelativeLayout root. Both inflate methods end in bind, which
 * looks up the three children in order. The binding is built only when every child exists, and a
 * missing child raises an exception naming its resource.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.MaskImageView;

public final class WmChatRecordItemPartImageBinding implements ViewBinding {
  /**
   * bind casts the layout root to RelativeLayout, so a root of any other type fails there.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaskImageView ivMsgImage;

  @NonNull
  public final ProgressBar pbSendLoading;

  @NonNull
  public final LinearLayout progressRecord;

  public WmChatRecordItemPartImageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaskImageView ivMsgImage, @NonNull ProgressBar pbSendLoading,
      @NonNull LinearLayout progressRecord) {
    this.rootView = rootView;
    this.ivMsgImage = ivMsgImage;
    this.pbSendLoading = pbSendLoading;
    this.progressRecord = progressRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChatRecordItemPartImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmChatRecordItemPartImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false takes layout params from parent when parent is non-null while
    // leaving the addView decision to the flag below.
    View root = inflater.inflate(R.layout.wm_chat_record_item_part_image, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmChatRecordItemPartImageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so leaving this block early keeps the id of the missing
    // view for the error.
    missingId: {
      id = R.ViewIds.ivMsgImage;
      MaskImageView ivMsgImage = (MaskImageView) rootView.findViewById(id);
      if (ivMsgImage == null) {
        break missingId;
      }

      // This resource id is spelled with underscores while the field uses camel case; both refer
      // to the same progress bar.
      id = R.ViewIds.pb_send_loading;
      ProgressBar pbSendLoading = (ProgressBar) rootView.findViewById(id);
      if (pbSendLoading == null) {
        break missingId;
      }

      id = R.ViewIds.progressRecord;
      LinearLayout progressRecord = (LinearLayout) rootView.findViewById(id);
      if (progressRecord == null) {
        break missingId;
      }

      // The root cast runs only after all three children were found.
      return new WmChatRecordItemPartImageBinding((RelativeLayout) rootView, ivMsgImage, pbSendLoading,
          progressRecord);
    }
    // Converts the stored id into its resource name so the exception states which child was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
