/*
 * Supplies typed references to the views of a network status section. It covers ping delay, router
 * delay and packet loss, each with a title and a value, with separate upload and download loss
 * values. It also includes a network detection text view and a constraint barrier. The layout is
 * inflated straight into a required parent, which then serves as the root, and bind checks all
 * nine child IDs in field order.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmInmeetingNetworkinfoItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * A ConstraintLayout Barrier is a helper view with its own ID, so bind looks it up and requires
   * it like the text views; a layout without it fails bind.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final TextView networkDetect;

  @NonNull
  public final TextView pingDelayText;

  @NonNull
  public final TextView pingDelayTitle;

  @NonNull
  public final TextView pktLossProTextDown;

  @NonNull
  public final TextView pktLossProTextUp;

  @NonNull
  public final TextView pktLossProTitle;

  @NonNull
  public final TextView routerDelayText;

  @NonNull
  public final TextView routerDelayTitle;

  public WmInmeetingNetworkinfoItemBinding(@NonNull View rootView,
      @NonNull Barrier buttonBarrier, @NonNull TextView networkDetect,
      @NonNull TextView pingDelayText, @NonNull TextView pingDelayTitle,
      @NonNull TextView pktLossProTextDown, @NonNull TextView pktLossProTextUp,
      @NonNull TextView pktLossProTitle, @NonNull TextView routerDelayText,
      @NonNull TextView routerDelayTitle) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.networkDetect = networkDetect;
    this.pingDelayText = pingDelayText;
    this.pingDelayTitle = pingDelayTitle;
    this.pktLossProTextDown = pktLossProTextDown;
    this.pktLossProTextUp = pktLossProTextUp;
    this.pktLossProTitle = pktLossProTitle;
    this.routerDelayText = routerDelayText;
    this.routerDelayTitle = routerDelayTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload; the content always goes into the given parent.
   */
  @NonNull
  public static WmInmeetingNetworkinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a message naming the argument, since the parent becomes
    // the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into a non-null root with no attach flag adds the content to the parent; the
    // returned view is dropped because bind works on the parent.
    inflater.inflate(R.layout.wm_inmeeting_networkinfo_item, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInmeetingNetworkinfoItemBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // If, for example, pingDelayText is absent, id still holds its ID when the break fires, so the
    // message names that view and the six later lookups are skipped.
    missingId: {
      id = R.ViewIds.buttonBarrier;
      Barrier buttonBarrier = rootView.findViewById(id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.ViewIds.networkDetect;
      TextView networkDetect = rootView.findViewById(id);
      if (networkDetect == null) {
        break missingId;
      }

      id = R.ViewIds.pingDelayText;
      TextView pingDelayText = rootView.findViewById(id);
      if (pingDelayText == null) {
        break missingId;
      }

      id = R.ViewIds.pingDelayTitle;
      TextView pingDelayTitle = rootView.findViewById(id);
      if (pingDelayTitle == null) {
        break missingId;
      }

      id = R.ViewIds.pktLossProTextDown;
      TextView pktLossProTextDown = rootView.findViewById(id);
      if (pktLossProTextDown == null) {
        break missingId;
      }

      id = R.ViewIds.pktLossProTextUp;
      TextView pktLossProTextUp = rootView.findViewById(id);
      if (pktLossProTextUp == null) {
        break missingId;
      }

      id = R.ViewIds.pktLossProTitle;
      TextView pktLossProTitle = rootView.findViewById(id);
      if (pktLossProTitle == null) {
        break missingId;
      }

      id = R.ViewIds.routerDelayText;
      TextView routerDelayText = rootView.findViewById(id);
      if (routerDelayText == null) {
        break missingId;
      }

      id = R.ViewIds.routerDelayTitle;
      TextView routerDelayTitle = rootView.findViewById(id);
      if (routerDelayTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is stored uncast as a View.
      return new WmInmeetingNetworkinfoItemBinding(rootView, buttonBarrier, networkDetect,
          pingDelayText, pingDelayTitle, pktLossProTextDown, pktLossProTextUp, pktLossProTitle,
          routerDelayText, routerDelayTitle);
    }
    // Resolving the name can itself throw Resources.NotFoundException when the ID has no entry,
    // and that exception then replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
