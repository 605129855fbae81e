/*
 * Binds the views of the screen-share watermark settings layout to typed final fields, so callers
 * reach them without doing their own lookups. inflate adds the layout's views straight into the
 * given parent and then hands that parent to bind, so the parent itself becomes the binding's
 * root. bind looks up twenty-one child views by ID under that root in a fixed order. It builds the
 * binding only when every one is found; otherwise it throws, naming the first ID that was absent.
 * The constructor just stores what bind passes, in the same positional order.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;

public final class WmScreenShareWaterMarkViewBinding implements ViewBinding {
  /**
   * The view that bind was given; when the binding is built through inflate, this is the caller's
   * parent rather than a view created by the inflation.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView waterMarkSettingArrow;

  @NonNull
  public final ConstraintLayout waterMarkSettingBusinessLayout;

  @NonNull
  public final TextView waterMarkSettingBusinessText;

  @NonNull
  public final CheckBox waterMarkSettingCheckbox;

  @NonNull
  public final ScrollView waterMarkSettingContent;

  @NonNull
  public final TextView waterMarkSettingDesText;

  @NonNull
  public final HeaderView waterMarkSettingHeader;

  @NonNull
  public final TextView waterMarkSettingImageText;

  @NonNull
  public final TopBubbleView waterMarkSettingMultiBubbleTip;

  @NonNull
  public final TextView waterMarkSettingMultiButton;

  @NonNull
  public final ImageView waterMarkSettingMultiHelp;

  @NonNull
  public final ConstraintLayout waterMarkSettingMultiLayout;

  @NonNull
  public final TextView waterMarkSettingMultiTitle;

  @NonNull
  public final FrameLayout waterMarkSettingRightIcon;

  @NonNull
  public final TextView waterMarkSettingSelectText;

  @NonNull
  public final TextView waterMarkSettingSingleButton;

  @NonNull
  public final ConstraintLayout waterMarkSettingSingleLayout;

  @NonNull
  public final TextView waterMarkSettingSingleTitle;

  @NonNull
  public final TextView waterMarkSettingStyleImage;

  @NonNull
  public final TextView waterMarkSettingStyleText;

  @NonNull
  public final TextView waterMarkSettingTitle;

  /**
   * Parameters are positional and most of them share the type TextView, so two swapped arguments
   * here or in the call at the end of bind would still compile and silently wire one field to the
   * wrong view; keep the parameter list, the assignments and that call in one order.
   */
  public WmScreenShareWaterMarkViewBinding(@NonNull View rootView,
      @NonNull TextView waterMarkSettingArrow,
      @NonNull ConstraintLayout waterMarkSettingBusinessLayout,
      @NonNull TextView waterMarkSettingBusinessText, @NonNull CheckBox waterMarkSettingCheckbox,
      @NonNull ScrollView waterMarkSettingContent, @NonNull TextView waterMarkSettingDesText,
      @NonNull HeaderView waterMarkSettingHeader, @NonNull TextView waterMarkSettingImageText,
      @NonNull TopBubbleView waterMarkSettingMultiBubbleTip,
      @NonNull TextView waterMarkSettingMultiButton, @NonNull ImageView waterMarkSettingMultiHelp,
      @NonNull ConstraintLayout waterMarkSettingMultiLayout,
      @NonNull TextView waterMarkSettingMultiTitle,
      @NonNull FrameLayout waterMarkSettingRightIcon, @NonNull TextView waterMarkSettingSelectText,
      @NonNull TextView waterMarkSettingSingleButton,
      @NonNull ConstraintLayout waterMarkSettingSingleLayout,
      @NonNull TextView waterMarkSettingSingleTitle, @NonNull TextView waterMarkSettingStyleImage,
      @NonNull TextView waterMarkSettingStyleText, @NonNull TextView waterMarkSettingTitle) {
    this.rootView = rootView;
    this.waterMarkSettingArrow = waterMarkSettingArrow;
    this.waterMarkSettingBusinessLayout = waterMarkSettingBusinessLayout;
    this.waterMarkSettingBusinessText = waterMarkSettingBusinessText;
    this.waterMarkSettingCheckbox = waterMarkSettingCheckbox;
    this.waterMarkSettingContent = waterMarkSettingContent;
    this.waterMarkSettingDesText = waterMarkSettingDesText;
    this.waterMarkSettingHeader = waterMarkSettingHeader;
    this.waterMarkSettingImageText = waterMarkSettingImageText;
    this.waterMarkSettingMultiBubbleTip = waterMarkSettingMultiBubbleTip;
    this.waterMarkSettingMultiButton = waterMarkSettingMultiButton;
    this.waterMarkSettingMultiHelp = waterMarkSettingMultiHelp;
    this.waterMarkSettingMultiLayout = waterMarkSettingMultiLayout;
    this.waterMarkSettingMultiTitle = waterMarkSettingMultiTitle;
    this.waterMarkSettingRightIcon = waterMarkSettingRightIcon;
    this.waterMarkSettingSelectText = waterMarkSettingSelectText;
    this.waterMarkSettingSingleButton = waterMarkSettingSingleButton;
    this.waterMarkSettingSingleLayout = waterMarkSettingSingleLayout;
    this.waterMarkSettingSingleTitle = waterMarkSettingSingleTitle;
    this.waterMarkSettingStyleImage = waterMarkSettingStyleImage;
    this.waterMarkSettingStyleText = waterMarkSettingStyleText;
    this.waterMarkSettingTitle = waterMarkSettingTitle;
  }

  /**
   * Satisfies ViewBinding by returning the stored root; after inflate that is the parent passed
   * in, which still holds any children it had before.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain every required child; findViewById searches the root and all its
   * descendants, so the views may sit at any depth. Nothing is cached, and each call builds a new
   * binding over the same views.
   */
  @NonNull
  public static WmScreenShareWaterMarkViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, id holds its ID.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw below only
    // when some lookup failed; a new required view needs its own assignment to id before its
    // lookup, or the error would name the previous view.
    missingId: {
      // Example: if this view is found but waterMarkSettingBusinessLayout is not, the checks stop
      // at the second one with id set to R.id.waterMarkSettingBusinessLayout, and none of the
      // later IDs are looked up.
      id = R.id.waterMarkSettingArrow;
      TextView waterMarkSettingArrow = rootView.findViewById(id);
      if (waterMarkSettingArrow == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingBusinessLayout;
      ConstraintLayout waterMarkSettingBusinessLayout = rootView.findViewById(id);
      if (waterMarkSettingBusinessLayout == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingBusinessText;
      TextView waterMarkSettingBusinessText = rootView.findViewById(id);
      if (waterMarkSettingBusinessText == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingCheckbox;
      CheckBox waterMarkSettingCheckbox = rootView.findViewById(id);
      if (waterMarkSettingCheckbox == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingContent;
      ScrollView waterMarkSettingContent = rootView.findViewById(id);
      if (waterMarkSettingContent == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingDesText;
      TextView waterMarkSettingDesText = rootView.findViewById(id);
      if (waterMarkSettingDesText == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingHeader;
      HeaderView waterMarkSettingHeader = rootView.findViewById(id);
      if (waterMarkSettingHeader == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingImageText;
      TextView waterMarkSettingImageText = rootView.findViewById(id);
      if (waterMarkSettingImageText == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiBubbleTip;
      TopBubbleView waterMarkSettingMultiBubbleTip = rootView.findViewById(id);
      if (waterMarkSettingMultiBubbleTip == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiButton;
      TextView waterMarkSettingMultiButton = rootView.findViewById(id);
      if (waterMarkSettingMultiButton == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiHelp;
      ImageView waterMarkSettingMultiHelp = rootView.findViewById(id);
      if (waterMarkSettingMultiHelp == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiLayout;
      ConstraintLayout waterMarkSettingMultiLayout = rootView.findViewById(id);
      if (waterMarkSettingMultiLayout == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiTitle;
      TextView waterMarkSettingMultiTitle = rootView.findViewById(id);
      if (waterMarkSettingMultiTitle == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingRightIcon;
      FrameLayout waterMarkSettingRightIcon = rootView.findViewById(id);
      if (waterMarkSettingRightIcon == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSelectText;
      TextView waterMarkSettingSelectText = rootView.findViewById(id);
      if (waterMarkSettingSelectText == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSingleButton;
      TextView waterMarkSettingSingleButton = rootView.findViewById(id);
      if (waterMarkSettingSingleButton == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSingleLayout;
      ConstraintLayout waterMarkSettingSingleLayout = rootView.findViewById(id);
      if (waterMarkSettingSingleLayout == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSingleTitle;
      TextView waterMarkSettingSingleTitle = rootView.findViewById(id);
      if (waterMarkSettingSingleTitle == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingStyleImage;
      TextView waterMarkSettingStyleImage = rootView.findViewById(id);
      if (waterMarkSettingStyleImage == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingStyleText;
      TextView waterMarkSettingStyleText = rootView.findViewById(id);
      if (waterMarkSettingStyleText == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingTitle;
      TextView waterMarkSettingTitle = rootView.findViewById(id);
      if (waterMarkSettingTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null views; the argument order must
      // match the constructor's parameter order exactly.
      return new WmScreenShareWaterMarkViewBinding(rootView, waterMarkSettingArrow,
          waterMarkSettingBusinessLayout, waterMarkSettingBusinessText, waterMarkSettingCheckbox,
          waterMarkSettingContent, waterMarkSettingDesText, waterMarkSettingHeader,
          waterMarkSettingImageText, waterMarkSettingMultiBubbleTip, waterMarkSettingMultiButton,
          waterMarkSettingMultiHelp, waterMarkSettingMultiLayout, waterMarkSettingMultiTitle,
          waterMarkSettingRightIcon, waterMarkSettingSelectText, waterMarkSettingSingleButton,
          waterMarkSettingSingleLayout, waterMarkSettingSingleTitle, waterMarkSettingStyleImage,
          waterMarkSettingStyleText, waterMarkSettingTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, so
    // the message tells which view the layout lacks; this local variable shares the label's name
    // without conflict because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning a binding with a null field,
    // which keeps every @NonNull field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmScreenShareWaterMarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this check makes a null parent fail at once with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the new views to parent and returns parent, so its result is not
    // needed and parent is bound directly; the lookups in bind then search the whole parent,
    // including the children it had before.
    inflater.inflate(R.layout.wm_screen_share_water_mark_view, parent);
    return bind(parent);
  }
}
