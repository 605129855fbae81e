/*
 * Collects typed references to the views of a meeting details section. It shows the meeting code,
 * link, password, dial-in password and creator nickname, each with a title and a group container,
 * plus copy icons for the code and the link. The layout is inflated straight into a parent the
 * caller supplies, and that parent becomes the binding's root. bind checks all twenty child IDs in
 * field order, and the constructor only stores what it receives.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.CopyTextViewGroup;

public final class WmInmeetingMeetinginfoItemBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was handed to bind; it is kept as a plain
   * View and never cast, so the container may be of any view type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView copyMeetingCode;

  @NonNull
  public final LinearLayout copyMeetingCodeGroup;

  @NonNull
  public final ImageView copyMeetingUrl;

  @NonNull
  public final CopyTextViewGroup copyMeetingUrlGroup;

  @NonNull
  public final TextView creatorNickname;

  @NonNull
  public final RelativeLayout creatorNicknameGroup;

  @NonNull
  public final TextView creatorNicknameTitle;

  @NonNull
  public final TextView meetingCode;

  @NonNull
  public final RelativeLayout meetingCodeGroup;

  @NonNull
  public final TextView meetingCodeTitle;

  @NonNull
  public final TextView meetingInternalTips;

  @NonNull
  public final TextView meetingPassword;

  @NonNull
  public final RelativeLayout meetingPasswordGroup;

  @NonNull
  public final TextView meetingPasswordTitle;

  @NonNull
  public final TextView meetingPstnPassword;

  @NonNull
  public final RelativeLayout meetingPstnPasswordGroup;

  @NonNull
  public final TextView meetingPstnPasswordTitle;

  @NonNull
  public final TextView meetingUrl;

  @NonNull
  public final RelativeLayout meetingUrlGroup;

  @NonNull
  public final TextView meetingUrlTitle;

  /**
   * Performs no checks, so the non-null promise on the fields holds only when callers go through
   * bind or pass real views themselves.
   */
  public WmInmeetingMeetinginfoItemBinding(@NonNull View rootView,
      @NonNull ImageView copyMeetingCode, @NonNull LinearLayout copyMeetingCodeGroup,
      @NonNull ImageView copyMeetingUrl, @NonNull CopyTextViewGroup copyMeetingUrlGroup,
      @NonNull TextView creatorNickname, @NonNull RelativeLayout creatorNicknameGroup,
      @NonNull TextView creatorNicknameTitle, @NonNull TextView meetingCode,
      @NonNull RelativeLayout meetingCodeGroup, @NonNull TextView meetingCodeTitle,
      @NonNull TextView meetingInternalTips, @NonNull TextView meetingPassword,
      @NonNull RelativeLayout meetingPasswordGroup, @NonNull TextView meetingPasswordTitle,
      @NonNull TextView meetingPstnPassword, @NonNull RelativeLayout meetingPstnPasswordGroup,
      @NonNull TextView meetingPstnPasswordTitle, @NonNull TextView meetingUrl,
      @NonNull RelativeLayout meetingUrlGroup, @NonNull TextView meetingUrlTitle) {
    this.rootView = rootView;
    this.copyMeetingCode = copyMeetingCode;
    this.copyMeetingCodeGroup = copyMeetingCodeGroup;
    this.copyMeetingUrl = copyMeetingUrl;
    this.copyMeetingUrlGroup = copyMeetingUrlGroup;
    this.creatorNickname = creatorNickname;
    this.creatorNicknameGroup = creatorNicknameGroup;
    this.creatorNicknameTitle = creatorNicknameTitle;
    this.meetingCode = meetingCode;
    this.meetingCodeGroup = meetingCodeGroup;
    this.meetingCodeTitle = meetingCodeTitle;
    this.meetingInternalTips = meetingInternalTips;
    this.meetingPassword = meetingPassword;
    this.meetingPasswordGroup = meetingPasswordGroup;
    this.meetingPasswordTitle = meetingPasswordTitle;
    this.meetingPstnPassword = meetingPstnPassword;
    this.meetingPstnPasswordGroup = meetingPstnPasswordGroup;
    this.meetingPstnPasswordTitle = meetingPstnPasswordTitle;
    this.meetingUrl = meetingUrl;
    this.meetingUrlGroup = meetingUrlGroup;
    this.meetingUrlTitle = meetingUrlTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is only one overload because the content always joins the parent; there is no detached
   * form and no attach flag.
   */
  @NonNull
  public static WmInmeetingMeetinginfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument before any inflation, since the parent has to
    // serve as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to the
    // parent, and the view it returns is ignored.
    inflater.inflate(R.layout.wm_inmeeting_meetinginfo_item, parent);
    // The lookups run over the whole parent, so if it already held a view with one of these IDs,
    // findViewById may return that earlier view instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static WmInmeetingMeetinginfoItemBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // Each assignment to id comes before its lookup; if copyMeetingCode is found but
    // copyMeetingCodeGroup is not, the break leaves id at the group's ID and the eighteen later
    // lookups never run.
    missingId: {
      id = R.ViewIds.copyMeetingCode;
      // findViewById is generic, so a view that exists under this ID but has another class fails
      // with ClassCastException at the assignment instead of taking the missing-view path.
      ImageView copyMeetingCode = rootView.findViewById(id);
      if (copyMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.copyMeetingCodeGroup;
      LinearLayout copyMeetingCodeGroup = rootView.findViewById(id);
      if (copyMeetingCodeGroup == null) {
        break missingId;
      }

      id = R.ViewIds.copyMeetingUrl;
      ImageView copyMeetingUrl = rootView.findViewById(id);
      if (copyMeetingUrl == null) {
        break missingId;
      }

      id = R.ViewIds.copyMeetingUrlGroup;
      // This lookup expects the CopyTextViewGroup type, so a view of any other class under this ID
      // fails the same way.
      CopyTextViewGroup copyMeetingUrlGroup = rootView.findViewById(id);
      if (copyMeetingUrlGroup == null) {
        break missingId;
      }

      id = R.ViewIds.creatorNickname;
      TextView creatorNickname = rootView.findViewById(id);
      if (creatorNickname == null) {
        break missingId;
      }

      id = R.ViewIds.creatorNicknameGroup;
      RelativeLayout creatorNicknameGroup = rootView.findViewById(id);
      if (creatorNicknameGroup == null) {
        break missingId;
      }

      id = R.ViewIds.creatorNicknameTitle;
      TextView creatorNicknameTitle = rootView.findViewById(id);
      if (creatorNicknameTitle == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCode;
      TextView meetingCode = rootView.findViewById(id);
      if (meetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCodeGroup;
      RelativeLayout meetingCodeGroup = rootView.findViewById(id);
      if (meetingCodeGroup == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCodeTitle;
      TextView meetingCodeTitle = rootView.findViewById(id);
      if (meetingCodeTitle == null) {
        break missingId;
      }

      id = R.ViewIds.meetingInternalTips;
      TextView meetingInternalTips = rootView.findViewById(id);
      if (meetingInternalTips == null) {
        break missingId;
      }

      id = R.ViewIds.meetingPassword;
      TextView meetingPassword = rootView.findViewById(id);
      if (meetingPassword == null) {
        break missingId;
      }

      id = R.ViewIds.meetingPasswordGroup;
      RelativeLayout meetingPasswordGroup = rootView.findViewById(id);
      if (meetingPasswordGroup == null) {
        break missingId;
      }

      id = R.ViewIds.meetingPasswordTitle;
      TextView meetingPasswordTitle = rootView.findViewById(id);
      if (meetingPasswordTitle == null) {
        break missingId;
      }

      id = R.ViewIds.meetingPstnPassword;
      TextView meetingPstnPassword = rootView.findViewById(id);
      if (meetingPstnPassword == null) {
        break missingId;
      }

      id = R.ViewIds.meetingPstnPasswordGroup;
      RelativeLayout meetingPstnPasswordGroup = rootView.findViewById(id);
      if (meetingPstnPasswordGroup == null) {
        break missingId;
      }

      id = R.ViewIds.meetingPstnPasswordTitle;
      TextView meetingPstnPasswordTitle = rootView.findViewById(id);
      if (meetingPstnPasswordTitle == null) {
        break missingId;
      }

      id = R.ViewIds.meetingUrl;
      TextView meetingUrl = rootView.findViewById(id);
      if (meetingUrl == null) {
        break missingId;
      }

      id = R.ViewIds.meetingUrlGroup;
      RelativeLayout meetingUrlGroup = rootView.findViewById(id);
      if (meetingUrlGroup == null) {
        break missingId;
      }

      id = R.ViewIds.meetingUrlTitle;
      TextView meetingUrlTitle = rootView.findViewById(id);
      if (meetingUrlTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root is passed on uncast.
      return new WmInmeetingMeetinginfoItemBinding(rootView, copyMeetingCode, copyMeetingCodeGroup,
          copyMeetingUrl, copyMeetingUrlGroup, creatorNickname, creatorNicknameGroup,
          creatorNicknameTitle, meetingCode, meetingCodeGroup, meetingCodeTitle, meetingInternalTips,
          meetingPassword, meetingPasswordGroup, meetingPasswordTitle, meetingPstnPassword,
          meetingPstnPasswordGroup, meetingPstnPasswordTitle, meetingUrl, meetingUrlGroup,
          meetingUrlTitle);
    }
    // getResourceName gives the full package:type/entry form, and it throws
    // Resources.NotFoundException if the ID has no name in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so that is the type a caller would have to
    // catch to survive an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
