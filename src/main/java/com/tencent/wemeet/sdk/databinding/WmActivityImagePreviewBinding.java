/*
 * Binds the chat image preview layout, whose root is a ConstraintLayout that also serves as
 * chatImagePreview. It exposes the PhotoView image, the save button, the expired and loading
 * panels and the progress bar. bind looks up the five children in declaration order and stops at
 * the first absent one, reporting its resource name; both inflate overloads end in that bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.photoview.PhotoView;

/**
 * 聊天图片预览界面
 */
public final class WmActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout chatImagePreview;

  /**
   * 图片
   */
  @NonNull
  public final PhotoView ivLarge;

  /**
   * 保存本地
   */
  @NonNull
  public final ImageView ivSaveLocal;

  /**
   * 图片过期
   */
  @NonNull
  public final LinearLayout layoutExpired;

  /**
   * 加载中展示
   */
  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * 加载进度
   */
  @NonNull
  public final ProgressBar pbLoading;

  public WmActivityImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatImagePreview, @NonNull PhotoView ivLarge,
      @NonNull ImageView ivSaveLocal, @NonNull LinearLayout layoutExpired,
      @NonNull LinearLayout layoutLoading, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.chatImagePreview = chatImagePreview;
    this.ivLarge = ivLarge;
    this.ivSaveLocal = ivSaveLocal;
    this.layoutExpired = layoutExpired;
    this.layoutLoading = layoutLoading;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params since inflation never attaches; attachToParent true
    // calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.wm_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast first: a root that is not a ConstraintLayout throws ClassCastException before any ID
      // is checked.
      ConstraintLayout chatImagePreview = (ConstraintLayout) rootView;

      id = R.id.ivLarge;
      // findViewById searches the root and its descendants, so these views may sit at any depth of
      // the layout.
      PhotoView ivLarge = rootView.findViewById(id);
      if (ivLarge == null) {
        break missingId;
      }

      id = R.id.ivSaveLocal;
      ImageView ivSaveLocal = rootView.findViewById(id);
      if (ivSaveLocal == null) {
        break missingId;
      }

      id = R.id.layoutExpired;
      LinearLayout layoutExpired = rootView.findViewById(id);
      if (layoutExpired == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        // Breaking out of missingId leaves id at R.id.pbLoading, so the exception below names that
        // ID.
        break missingId;
      }

      return new WmActivityImagePreviewBinding((ConstraintLayout) rootView, chatImagePreview,
          ivLarge, ivSaveLocal, layoutExpired, layoutLoading, pbLoading);
    }
    // Reached only by a break; getResourceName yields the ID's full package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
