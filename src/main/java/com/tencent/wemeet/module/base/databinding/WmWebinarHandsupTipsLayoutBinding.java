/*
 * Holds the webinar hands-up tips layout's views: a separator View, an image and two text views.
 * inflate adds the layout's children to the caller's parent and binds that parent, so getRoot
 * returns the caller's ViewGroup. The separator is typed as plain View, so a view of any type with
 * that id satisfies its lookup. The other three must match their declared types.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmWebinarHandsupTipsLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View handupBottomSeparator;

  @NonNull
  public final ImageView webinarListHandupTipsImg;

  @NonNull
  public final TextView webinarListHandupTipsQuery;

  @NonNull
  public final TextView webinarListHandupTipsText;

  public WmWebinarHandsupTipsLayoutBinding(@NonNull View rootView,
      @NonNull View handupBottomSeparator, @NonNull ImageView webinarListHandupTipsImg,
      @NonNull TextView webinarListHandupTipsQuery, @NonNull TextView webinarListHandupTipsText) {
    this.rootView = rootView;
    this.handupBottomSeparator = handupBottomSeparator;
    this.webinarListHandupTipsImg = webinarListHandupTipsImg;
    this.webinarListHandupTipsQuery = webinarListHandupTipsQuery;
    this.webinarListHandupTipsText = webinarListHandupTipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarHandsupTipsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // id tracks the view being looked up, so after a break the message names the first missing
    // one. With both the separator and the image absent, only handupBottomSeparator is reported.
    missingId: {
      id = R.id.handupBottomSeparator;
      View handupBottomSeparator = rootView.findViewById(id);
      if (handupBottomSeparator == null) {
        break missingId;
      }

      id = R.id.webinarListHandupTipsImg;
      ImageView webinarListHandupTipsImg = rootView.findViewById(id);
      if (webinarListHandupTipsImg == null) {
        break missingId;
      }

      id = R.id.webinarListHandupTipsQuery;
      TextView webinarListHandupTipsQuery = rootView.findViewById(id);
      if (webinarListHandupTipsQuery == null) {
        break missingId;
      }

      id = R.id.webinarListHandupTipsText;
      TextView webinarListHandupTipsText = rootView.findViewById(id);
      if (webinarListHandupTipsText == null) {
        break missingId;
      }

      return new WmWebinarHandsupTipsLayoutBinding(rootView, handupBottomSeparator,
          webinarListHandupTipsImg, webinarListHandupTipsQuery, webinarListHandupTipsText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, which is
    // easier to match against the layout than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmWebinarHandsupTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) throw new NullPointerException("parent");
    // The layout is attached to parent during inflation, and bind then searches parent, which is
    // why parent can't be null here.
    inflater.inflate(R.layout.wm_webinar_handsup_tips_layout, parent);
    return bind(parent);
  }
}
