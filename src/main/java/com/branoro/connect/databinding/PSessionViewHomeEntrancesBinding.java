/*
 * Holds typed references to the views of the p_session_view_home_entrances layout, whose root must
 * be a HomeEntranceView. Callers either use one of the inflate overloads, which both end in bind,
 * or call bind directly on a root that is already inflated. bind looks up every required child by
 * id and builds the instance only when all of them are found. Otherwise it throws, naming the
 * first id that was absent. The fields are final and set once in the constructor, so an instance
 * always points at one fixed view tree.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.HomeEntranceView;
import com.branoro.connect.R;

public final class PSessionViewHomeEntrancesBinding implements ViewBinding {
  @NonNull
  public final HomeEntranceView rootView;

  @NonNull
  public final AppCompatTextView atText;

  @NonNull
  public final AppCompatTextView backlogText;

  @NonNull
  public final AppCompatTextView emailText;

  /**
   * Same object as rootView: bind passes the cast root for both parameters, so this field is not a
   * separate child view.
   */
  @NonNull
  public final HomeEntranceView homeEntranceView;

  @NonNull
  public final AppCompatTextView laterOnText;

  @NonNull
  public final AppCompatImageView netdiskIcon;

  @NonNull
  public final AppCompatImageView pcIcon;

  @NonNull
  public final AppCompatTextView scheduleText;

  @NonNull
  public final LinearLayout backlogContent;

  @NonNull
  public final RelativeLayout backlogLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View pcDividerView;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final LinearLayout emailContent;

  @NonNull
  public final LinearLayout readContent;

  @NonNull
  public final AppCompatImageView serverNoIcon;

  @NonNull
  public final AppCompatImageView starIcon;

  @NonNull
  public final LinearLayout scheduleContent;

  @NonNull
  public final RelativeLayout scheduleLayout;

  @NonNull
  public final RelativeLayout waitReadLayout;

  @NonNull
  public final AppCompatTextView waitReadText;

  @NonNull
  public final View paddingView;

  /**
   * Parameters come in a different order from the field declarations. bind passes its arguments
   * positionally, so reordering either list without the other would swap views of the same type
   * without a compile error, for example two of the four AppCompatImageView icons.
   */
  public PSessionViewHomeEntrancesBinding(@NonNull HomeEntranceView rootView,
      @NonNull HomeEntranceView homeEntranceView, @NonNull AppCompatImageView netdiskIcon,
      @NonNull AppCompatImageView pcIcon, @NonNull AppCompatImageView serverNoIcon,
      @NonNull AppCompatImageView starIcon, @NonNull LinearLayout backlogContent,
      @NonNull LinearLayout readContent, @NonNull RelativeLayout backlogLayout,
      @NonNull RelativeLayout emailLayout, @NonNull LinearLayout emailContent,
      @NonNull RelativeLayout scheduleLayout, @NonNull LinearLayout scheduleContent,
      @NonNull RelativeLayout waitReadLayout, @NonNull AppCompatTextView atText,
      @NonNull AppCompatTextView backlogText, @NonNull AppCompatTextView emailText,
      @NonNull AppCompatTextView laterOnText, @NonNull AppCompatTextView scheduleText,
      @NonNull AppCompatTextView waitReadText, @NonNull View dividerView,
      @NonNull View pcDividerView, @NonNull View paddingView) {
    this.rootView = rootView;
    this.atText = atText;
    this.backlogText = backlogText;
    this.emailText = emailText;
    this.homeEntranceView = homeEntranceView;
    this.laterOnText = laterOnText;
    this.netdiskIcon = netdiskIcon;
    this.pcIcon = pcIcon;
    this.scheduleText = scheduleText;
    this.backlogContent = backlogContent;
    this.backlogLayout = backlogLayout;
    this.dividerView = dividerView;
    this.pcDividerView = pcDividerView;
    this.emailLayout = emailLayout;
    this.emailContent = emailContent;
    this.readContent = readContent;
    this.serverNoIcon = serverNoIcon;
    this.starIcon = starIcon;
    this.scheduleContent = scheduleContent;
    this.scheduleLayout = scheduleLayout;
    this.waitReadLayout = waitReadLayout;
    this.waitReadText = waitReadText;
    this.paddingView = paddingView;
  }

  @Override
  @NonNull
  public HomeEntranceView getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params here and
    // the addView below does the attaching. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.p_session_view_home_entrances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionViewHomeEntrancesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that failed, which the code after the block turns into a resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view exception.
      HomeEntranceView homeEntranceView = (HomeEntranceView) rootView;

      // findViewById searches the root and its descendants. Lookups run in a fixed order and the
      // first null one ends the block, so only the first absent view is reported. For example, if
      // both iv_pc and tv_at are missing, the message names iv_pc.
      id = R.id.iv_netdisk;
      AppCompatImageView netdiskIcon = rootView.findViewById(id);
      if (netdiskIcon == null) {
        break missingId;
      }

      id = R.id.iv_pc;
      AppCompatImageView pcIcon = rootView.findViewById(id);
      if (pcIcon == null) {
        break missingId;
      }

      id = R.id.iv_server_no;
      AppCompatImageView serverNoIcon = rootView.findViewById(id);
      if (serverNoIcon == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView starIcon = rootView.findViewById(id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.lay_backlog_content;
      LinearLayout backlogContent = rootView.findViewById(id);
      if (backlogContent == null) {
        break missingId;
      }

      id = R.id.lay_read_content;
      LinearLayout readContent = rootView.findViewById(id);
      if (readContent == null) {
        break missingId;
      }

      id = R.id.layout_backlog;
      RelativeLayout backlogLayout = rootView.findViewById(id);
      if (backlogLayout == null) {
        break missingId;
      }

      id = R.id.layout_email;
      RelativeLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.layout_email_content;
      LinearLayout emailContent = rootView.findViewById(id);
      if (emailContent == null) {
        break missingId;
      }

      id = R.id.layout_schedule;
      RelativeLayout scheduleLayout = rootView.findViewById(id);
      if (scheduleLayout == null) {
        break missingId;
      }

      id = R.id.layout_schedule_content;
      LinearLayout scheduleContent = rootView.findViewById(id);
      if (scheduleContent == null) {
        break missingId;
      }

      id = R.id.layout_wait_read;
      RelativeLayout waitReadLayout = rootView.findViewById(id);
      if (waitReadLayout == null) {
        break missingId;
      }

      id = R.id.tv_at;
      AppCompatTextView atText = rootView.findViewById(id);
      if (atText == null) {
        break missingId;
      }

      id = R.id.tv_backlog;
      AppCompatTextView backlogText = rootView.findViewById(id);
      if (backlogText == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_later_on;
      AppCompatTextView laterOnText = rootView.findViewById(id);
      if (laterOnText == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      AppCompatTextView scheduleText = rootView.findViewById(id);
      if (scheduleText == null) {
        break missingId;
      }

      id = R.id.tv_wait_read;
      AppCompatTextView waitReadText = rootView.findViewById(id);
      if (waitReadText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_divider_pc;
      View pcDividerView = rootView.findViewById(id);
      if (pcDividerView == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View paddingView = rootView.findViewById(id);
      if (paddingView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root goes in twice, as rootView and as
      // homeEntranceView.
      return new PSessionViewHomeEntrancesBinding(homeEntranceView, homeEntranceView, netdiskIcon,
          pcIcon, serverNoIcon, starIcon, backlogContent, readContent, backlogLayout, emailLayout,
          emailContent, scheduleLayout, scheduleContent, waitReadLayout, atText, backlogText,
          emailText, laterOnText, scheduleText, waitReadText, dividerView, pcDividerView,
          paddingView);
    }
    // Resolves the id left by the break to its full resource name, so the message reads as the
    // prefix followed by something like package:id/iv_pc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
