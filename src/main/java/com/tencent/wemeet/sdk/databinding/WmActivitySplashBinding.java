/*
 * Binds the splash layout, whose root is a SplashView, to typed fields for two image views, a
 * WaterMarkTextView and a skip text view. The inflate overloads inflate the layout and pass it to
 * bind. bind finds the four children by ID in order and builds the binding only if all of them are
 * present; otherwise it throws, naming the first ID not found.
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
import com.tencent.wemeet.sdk.base.widget.WaterMarkTextView;
import com.tencent.wemeet.sdk.splash.SplashView;

public final class WmActivitySplashBinding implements ViewBinding {
  @NonNull
  public final SplashView rootView;

  @NonNull
  public final ImageView ivSlashEnter;

  @NonNull
  public final ImageView ivSplashBackground;

  @NonNull
  public final WaterMarkTextView tvAd;

  @NonNull
  public final TextView tvSkip;

  public WmActivitySplashBinding(@NonNull SplashView rootView,
      @NonNull ImageView ivSlashEnter, @NonNull ImageView ivSplashBackground,
      @NonNull WaterMarkTextView tvAd, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivSlashEnter = ivSlashEnter;
    this.ivSplashBackground = ivSplashBackground;
    this.tvAd = tvAd;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public SplashView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_splash, parent, false);
    // Inflation did not attach, so this explicit addView needs a non-null parent when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the ID just tried. The
    // return at the end of the block runs only when all four views were found.
    missingId: {
      id = R.ViewIds.ivSlashEnter;
      ImageView ivSlashEnter = rootView.findViewById(id);
      if (ivSlashEnter == null) {
        break missingId;
      }

      id = R.ViewIds.ivSplashBackground;
      ImageView ivSplashBackground = rootView.findViewById(id);
      if (ivSplashBackground == null) {
        break missingId;
      }

      id = R.ViewIds.tvAd;
      WaterMarkTextView tvAd = rootView.findViewById(id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.ViewIds.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong class raises
      // ClassCastException only when all the children are present.
      return new WmActivitySplashBinding((SplashView) rootView, ivSlashEnter, ivSplashBackground,
          tvAd, tvSkip);
    }
    // If ivSplashBackground is missing, for example, id holds R.ViewIds.ivSplashBackground and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
