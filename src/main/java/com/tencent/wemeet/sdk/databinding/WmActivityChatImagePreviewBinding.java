/*
 * Binds the chat image preview layout: a ChattingImagePreviewView root plus a PhotoView, an
 * ImageView, two LinearLayout panels and a ProgressBar. inflate builds the view tree and hands it
 * to bind. bind resolves every child by ID and either builds the binding or throws, naming the
 * absent ID. The root is stored twice, as rootView and as chatImagePreview, so both fields refer
 * to the same object.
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
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.photoview.PhotoView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview.ChattingImagePreviewView;

public final class WmActivityChatImagePreviewBinding implements ViewBinding {
  @NonNull
  public final ChattingImagePreviewView rootView;

  /**
   * Refers to the same object as rootView; both are set from the cast in bind.
   */
  @NonNull
  public final ChattingImagePreviewView chatImagePreview;

  @NonNull
  public final PhotoView ivLarge;

  @NonNull
  public final ImageView ivSaveLocal;

  @NonNull
  public final LinearLayout layoutExpired;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ProgressBar pbLoading;

  public WmActivityChatImagePreviewBinding(@NonNull ChattingImagePreviewView rootView,
      @NonNull ChattingImagePreviewView chatImagePreview, @NonNull PhotoView ivLarge,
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
  public ChattingImagePreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_chat_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityChatImagePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // instead of a missing-view error. There is no explicit null check: a null rootView passes
      // the cast and fails at the first findViewById.
      ChattingImagePreviewView chatImagePreview = (ChattingImagePreviewView) rootView;

      // id is set before each lookup. When a lookup returns null, the break leaves id naming the
      // view that was just searched for.
      id = R.id.ivLarge;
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
        break missingId;
      }

      // Reached only when all five lookups succeed; every break statement skips it.
      return new WmActivityChatImagePreviewBinding((ChattingImagePreviewView) rootView,
          chatImagePreview, ivLarge, ivSaveLocal, layoutExpired, layoutLoading, pbLoading);
    }
    // For example, if ivLarge is found but ivSaveLocal is not, id holds R.id.ivSaveLocal. The
    // message then ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
