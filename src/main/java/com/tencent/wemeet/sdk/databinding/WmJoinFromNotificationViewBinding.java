/*
 * Binds a join prompt whose layout is inflated straight into a parent the caller supplies, so the
 * binding's root is that parent rather than a new view. The single inflate overload requires the
 * parent, inflates into it, and then calls bind on the parent. bind searches the parent's subtree
 * for two buttons, three check boxes, three guidelines, an image, a RecyclerView and a title.
 * Because the root is the parent itself, bind does no cast on it and can be called on any view
 * that already contains these children.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmJoinFromNotificationViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind was given, which after inflate is the
   * parent passed in.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnJoinMeeting;

  @NonNull
  public final Button btnNotJoinMeeting;

  @NonNull
  public final CheckBox cbCamera;

  @NonNull
  public final CheckBox cbLoudspeaker;

  @NonNull
  public final CheckBox cbMicrophone;

  @NonNull
  public final Guideline hor12;

  @NonNull
  public final Guideline hor68;

  @NonNull
  public final Guideline hor87;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RecyclerView rvMeetingDate;

  @NonNull
  public final TextView tvTitle;

  public WmJoinFromNotificationViewBinding(@NonNull View rootView, @NonNull Button btnJoinMeeting,
      @NonNull Button btnNotJoinMeeting, @NonNull CheckBox cbCamera, @NonNull CheckBox cbLoudspeaker,
      @NonNull CheckBox cbMicrophone, @NonNull Guideline hor12, @NonNull Guideline hor68,
      @NonNull Guideline hor87, @NonNull ImageView img, @NonNull RecyclerView rvMeetingDate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnJoinMeeting = btnJoinMeeting;
    this.btnNotJoinMeeting = btnNotJoinMeeting;
    this.cbCamera = cbCamera;
    this.cbLoudspeaker = cbLoudspeaker;
    this.cbMicrophone = cbMicrophone;
    this.hor12 = hor12;
    this.hor68 = hor68;
    this.hor87 = hor87;
    this.img = img;
    this.rvMeetingDate = rvMeetingDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmJoinFromNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first because the layout is always added to parent and parent becomes
    // the root. This binding has no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated content
    // to parent. The returned view is ignored, and the children are found through parent instead.
    inflater.inflate(R.layout.wm_join_from_notification_view, parent);
    // bind searches from parent, where the views just attached now live.
    return bind(parent);
  }

  @NonNull
  public static WmJoinFromNotificationViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and each one sets id before searching, so a null result breaks
    // out with the id of the first missing view. For example, a layout lacking cbLoudspeaker
    // reports that id after the two buttons and cbCamera have been found.
    missingId: {
      id = R.ViewIds.btnJoinMeeting;
      Button btnJoinMeeting = rootView.findViewById(id);
      if (btnJoinMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.btnNotJoinMeeting;
      Button btnNotJoinMeeting = rootView.findViewById(id);
      if (btnNotJoinMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.cbCamera;
      CheckBox cbCamera = rootView.findViewById(id);
      if (cbCamera == null) {
        break missingId;
      }

      id = R.ViewIds.cbLoudspeaker;
      CheckBox cbLoudspeaker = rootView.findViewById(id);
      if (cbLoudspeaker == null) {
        break missingId;
      }

      id = R.ViewIds.cbMicrophone;
      CheckBox cbMicrophone = rootView.findViewById(id);
      if (cbMicrophone == null) {
        break missingId;
      }

      // The guideline ids are written hor_12, hor_68 and hor_87, while the fields leave out the
      // underscore. Renaming either side means keeping this mapping in step.
      id = R.ViewIds.hor_12;
      Guideline hor12 = rootView.findViewById(id);
      if (hor12 == null) {
        break missingId;
      }

      id = R.ViewIds.hor_68;
      Guideline hor68 = rootView.findViewById(id);
      if (hor68 == null) {
        break missingId;
      }

      id = R.ViewIds.hor_87;
      Guideline hor87 = rootView.findViewById(id);
      if (hor87 == null) {
        break missingId;
      }

      // img is resolved like the other children, and its absence stops the search before
      // rvMeetingDate and tvTitle are looked up.
      id = R.ViewIds.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.ViewIds.rvMeetingDate;
      RecyclerView rvMeetingDate = rootView.findViewById(id);
      if (rvMeetingDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root as long as all
      // eleven children exist.
      return new WmJoinFromNotificationViewBinding(rootView, btnJoinMeeting, btnNotJoinMeeting,
          cbCamera, cbLoudspeaker, cbMicrophone, hor12, hor68, hor87, img, rvMeetingDate, tvTitle);
    }
    // Resolves the id left in id to its resource name so the NullPointerException names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
