/*
 * Gives typed, final access to the views of the layout R.layout.wm_meeting_qrcode_view. inflate
 * attaches that layout to a caller-supplied parent and hands the parent to bind. bind looks up
 * each of the forty required ids in the order the fields are declared, and builds the binding only
 * if every one is found. The first absent id stops the search and is reported by resource name in
 * a NullPointerException, so views later in the order are not checked in that call. getRoot
 * returns the view bind searched, which after inflate is the parent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/**
 * Every field is set once in the constructor and keeps pointing at the same view for the binding's
 * lifetime; views replaced in the hierarchy later are not picked up.
 */
public final class WmMeetingQrcodeViewBinding implements ViewBinding {
  /**
   * When built through inflate this is the caller's parent, so it can contain views that do not
   * belong to this layout.
   */
  @NonNull
  public final View rootView;

  /**
   * bottomDivider, leftDecorator, leftLine, rightDecorator and rightLine are typed as plain View,
   * so the layout may use any view class under those ids without bind failing.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout dashLine;

  @NonNull
  public final FrameLayout halfCircleL;

  @NonNull
  public final FrameLayout halfCircleR;

  /**
   * Must be this SDK's HeaderView. A different class under that id makes bind throw
   * ClassCastException at the lookup's assignment, not the missing-view NullPointerException.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final View leftDecorator;

  @NonNull
  public final View leftLine;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final ConstraintLayout onlyQrCodeContainer;

  @NonNull
  public final ImageView onlyQrCodeLogo;

  @NonNull
  public final ImageView onlyQrCodePic;

  @NonNull
  public final ConstraintLayout qrCodeBottom;

  @NonNull
  public final ConstraintLayout qrCodeContainer;

  @NonNull
  public final TextView qrCodeEndDate;

  @NonNull
  public final FrameLayout qrCodeFailedPage;

  @NonNull
  public final ScrollView qrCodeLayout;

  @NonNull
  public final ImageView qrCodeLogo;

  @NonNull
  public final ConstraintLayout qrCodeLogoHorizon;

  /**
   * qrCodeMeetCode and qrCodeSubject require AppCompatTextView, which is narrower than the
   * TextView used by the other text fields; a plain TextView under these ids fails the cast in
   * bind.
   */
  @NonNull
  public final AppCompatTextView qrCodeMeetCode;

  @NonNull
  public final ConstraintLayout qrCodeMeetCodeContainer;

  @NonNull
  public final TextView qrCodeMinutes;

  @NonNull
  public final LinearLayout qrCodePic;

  @NonNull
  public final ImageView qrCodePicContent;

  @NonNull
  public final TextView qrCodeScanHint;

  @NonNull
  public final TextView qrCodeStartDate;

  @NonNull
  public final AppCompatTextView qrCodeSubject;

  @NonNull
  public final TextView qrCodeSwitchText;

  @NonNull
  public final ConstraintLayout qrCodeTimeContainer;

  @NonNull
  public final TextView qrCodeTimeEnd;

  @NonNull
  public final TextView qrCodeTimeStart;

  @NonNull
  public final ConstraintLayout qrCodeTitle;

  @NonNull
  public final TextView qrTimeZone;

  @NonNull
  public final TextView reloadQrCode;

  @NonNull
  public final View rightDecorator;

  @NonNull
  public final View rightLine;

  @NonNull
  public final LinearLayout saveQrCode;

  @NonNull
  public final ImageView secretIcon;

  @NonNull
  public final LinearLayout switchCard;

  @NonNull
  public final TextView textView2;

  /**
   * Parameters are positional and many share a type, such as the TextView ones. Swapping two of
   * them still compiles but binds views to the wrong fields, so this order must match both the
   * field list and the call in bind.
   */
  public WmMeetingQrcodeViewBinding(@NonNull View rootView, @NonNull View bottomDivider,
      @NonNull FrameLayout dashLine, @NonNull FrameLayout halfCircleL,
      @NonNull FrameLayout halfCircleR, @NonNull HeaderView headerView,
      @NonNull ImageView imageView2, @NonNull View leftDecorator,
      @NonNull View leftLine, @NonNull RelativeLayout line,
      @NonNull ConstraintLayout onlyQrCodeContainer, @NonNull ImageView onlyQrCodeLogo,
      @NonNull ImageView onlyQrCodePic, @NonNull ConstraintLayout qrCodeBottom,
      @NonNull ConstraintLayout qrCodeContainer, @NonNull TextView qrCodeEndDate,
      @NonNull FrameLayout qrCodeFailedPage, @NonNull ScrollView qrCodeLayout,
      @NonNull ImageView qrCodeLogo, @NonNull ConstraintLayout qrCodeLogoHorizon,
      @NonNull AppCompatTextView qrCodeMeetCode,
      @NonNull ConstraintLayout qrCodeMeetCodeContainer, @NonNull TextView qrCodeMinutes,
      @NonNull LinearLayout qrCodePic, @NonNull ImageView qrCodePicContent,
      @NonNull TextView qrCodeScanHint, @NonNull TextView qrCodeStartDate,
      @NonNull AppCompatTextView qrCodeSubject, @NonNull TextView qrCodeSwitchText,
      @NonNull ConstraintLayout qrCodeTimeContainer, @NonNull TextView qrCodeTimeEnd,
      @NonNull TextView qrCodeTimeStart, @NonNull ConstraintLayout qrCodeTitle,
      @NonNull TextView qrTimeZone, @NonNull TextView reloadQrCode, @NonNull View rightDecorator,
      @NonNull View rightLine, @NonNull LinearLayout saveQrCode, @NonNull ImageView secretIcon,
      @NonNull LinearLayout switchCard, @NonNull TextView textView2) {
    // No checks happen here; a null passed by a direct caller is stored as is, since @NonNull is
    // not enforced at run time.
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.dashLine = dashLine;
    this.halfCircleL = halfCircleL;
    this.halfCircleR = halfCircleR;
    this.headerView = headerView;
    this.imageView2 = imageView2;
    this.leftDecorator = leftDecorator;
    this.leftLine = leftLine;
    this.line = line;
    this.onlyQrCodeContainer = onlyQrCodeContainer;
    this.onlyQrCodeLogo = onlyQrCodeLogo;
    this.onlyQrCodePic = onlyQrCodePic;
    this.qrCodeBottom = qrCodeBottom;
    this.qrCodeContainer = qrCodeContainer;
    this.qrCodeEndDate = qrCodeEndDate;
    this.qrCodeFailedPage = qrCodeFailedPage;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeLogo = qrCodeLogo;
    this.qrCodeLogoHorizon = qrCodeLogoHorizon;
    this.qrCodeMeetCode = qrCodeMeetCode;
    this.qrCodeMeetCodeContainer = qrCodeMeetCodeContainer;
    this.qrCodeMinutes = qrCodeMinutes;
    this.qrCodePic = qrCodePic;
    this.qrCodePicContent = qrCodePicContent;
    this.qrCodeScanHint = qrCodeScanHint;
    this.qrCodeStartDate = qrCodeStartDate;
    this.qrCodeSubject = qrCodeSubject;
    this.qrCodeSwitchText = qrCodeSwitchText;
    this.qrCodeTimeContainer = qrCodeTimeContainer;
    this.qrCodeTimeEnd = qrCodeTimeEnd;
    this.qrCodeTimeStart = qrCodeTimeStart;
    this.qrCodeTitle = qrCodeTitle;
    this.qrTimeZone = qrTimeZone;
    this.reloadQrCode = reloadQrCode;
    this.rightDecorator = rightDecorator;
    this.rightLine = rightLine;
    this.saveQrCode = saveQrCode;
    this.secretIcon = secretIcon;
    this.switchCard = switchCard;
    this.textView2 = textView2;
  }

  /**
   * Returns the view bind searched, not a view created from the layout, when the binding came from
   * inflate.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMeetingQrcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" because the inflated views are reachable only through
    // parent; with none, bind would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the new views to parent, so they
    // become findable from parent in bind below.
    inflater.inflate(R.layout.wm_meeting_qrcode_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmMeetingQrcodeViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept in "id" for the error message.
    int id;
    // The labeled block sends each failed lookup straight to the shared error code after it. For
    // example, if qrCodeLogo and textView2 are both absent, the search stops at qrCodeLogo and
    // textView2 is never looked up, so only qrCodeLogo is named.
    missingId: {
      id = R.ViewIds.bottomDivider;
      // findViewById searches rootView and its descendants; if several views share an id, the
      // first one it reaches is used.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.ViewIds.dashLine;
      FrameLayout dashLine = rootView.findViewById(id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.ViewIds.halfCircleL;
      FrameLayout halfCircleL = rootView.findViewById(id);
      if (halfCircleL == null) {
        break missingId;
      }

      id = R.ViewIds.halfCircleR;
      FrameLayout halfCircleR = rootView.findViewById(id);
      if (halfCircleR == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.ViewIds.leftDecorator;
      View leftDecorator = rootView.findViewById(id);
      if (leftDecorator == null) {
        break missingId;
      }

      id = R.ViewIds.leftLine;
      View leftLine = rootView.findViewById(id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      RelativeLayout line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // onlyQrCodeContainer, onlyQrCodeLogo and onlyQrCodePic use their own ids, separate from
      // qrCodeContainer, qrCodeLogo and qrCodePic below. Both sets are required, so dropping
      // either from the layout makes bind fail.
      id = R.ViewIds.onlyQrCodeContainer;
      ConstraintLayout onlyQrCodeContainer = rootView.findViewById(id);
      if (onlyQrCodeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.onlyQrCodeLogo;
      ImageView onlyQrCodeLogo = rootView.findViewById(id);
      if (onlyQrCodeLogo == null) {
        break missingId;
      }

      id = R.ViewIds.onlyQrCodePic;
      ImageView onlyQrCodePic = rootView.findViewById(id);
      if (onlyQrCodePic == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeBottom;
      ConstraintLayout qrCodeBottom = rootView.findViewById(id);
      if (qrCodeBottom == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeContainer;
      ConstraintLayout qrCodeContainer = rootView.findViewById(id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeEndDate;
      TextView qrCodeEndDate = rootView.findViewById(id);
      if (qrCodeEndDate == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeFailedPage;
      FrameLayout qrCodeFailedPage = rootView.findViewById(id);
      if (qrCodeFailedPage == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeLayout;
      ScrollView qrCodeLayout = rootView.findViewById(id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeLogo;
      ImageView qrCodeLogo = rootView.findViewById(id);
      if (qrCodeLogo == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeLogoHorizon;
      ConstraintLayout qrCodeLogoHorizon = rootView.findViewById(id);
      if (qrCodeLogoHorizon == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeMeetCode;
      AppCompatTextView qrCodeMeetCode = rootView.findViewById(id);
      if (qrCodeMeetCode == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeMeetCodeContainer;
      ConstraintLayout qrCodeMeetCodeContainer = rootView.findViewById(id);
      if (qrCodeMeetCodeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeMinutes;
      TextView qrCodeMinutes = rootView.findViewById(id);
      if (qrCodeMinutes == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodePic;
      LinearLayout qrCodePic = rootView.findViewById(id);
      if (qrCodePic == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodePicContent;
      ImageView qrCodePicContent = rootView.findViewById(id);
      if (qrCodePicContent == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeScanHint;
      TextView qrCodeScanHint = rootView.findViewById(id);
      if (qrCodeScanHint == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeStartDate;
      TextView qrCodeStartDate = rootView.findViewById(id);
      if (qrCodeStartDate == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeSubject;
      AppCompatTextView qrCodeSubject = rootView.findViewById(id);
      if (qrCodeSubject == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeSwitchText;
      TextView qrCodeSwitchText = rootView.findViewById(id);
      if (qrCodeSwitchText == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeTimeContainer;
      ConstraintLayout qrCodeTimeContainer = rootView.findViewById(id);
      if (qrCodeTimeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeTimeEnd;
      TextView qrCodeTimeEnd = rootView.findViewById(id);
      if (qrCodeTimeEnd == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeTimeStart;
      TextView qrCodeTimeStart = rootView.findViewById(id);
      if (qrCodeTimeStart == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeTitle;
      ConstraintLayout qrCodeTitle = rootView.findViewById(id);
      if (qrCodeTitle == null) {
        break missingId;
      }

      id = R.ViewIds.qrTimeZone;
      TextView qrTimeZone = rootView.findViewById(id);
      if (qrTimeZone == null) {
        break missingId;
      }

      id = R.ViewIds.reloadQrCode;
      TextView reloadQrCode = rootView.findViewById(id);
      if (reloadQrCode == null) {
        break missingId;
      }

      id = R.ViewIds.rightDecorator;
      View rightDecorator = rootView.findViewById(id);
      if (rightDecorator == null) {
        break missingId;
      }

      // The id is right_line although the field and parameter are rightLine; a rename has to
      // follow the id in the layout, not the Java name.
      id = R.ViewIds.right_line;
      View rightLine = rootView.findViewById(id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.ViewIds.saveQrCode;
      LinearLayout saveQrCode = rootView.findViewById(id);
      if (saveQrCode == null) {
        break missingId;
      }

      id = R.ViewIds.secretIcon;
      ImageView secretIcon = rootView.findViewById(id);
      if (secretIcon == null) {
        break missingId;
      }

      id = R.ViewIds.switchCard;
      LinearLayout switchCard = rootView.findViewById(id);
      if (switchCard == null) {
        break missingId;
      }

      // This is the last required view, so getting past this check means every lookup in the block
      // succeeded.
      id = R.ViewIds.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's declared order exactly; rootView goes first so getRoot
      // later returns the view that was searched.
      return new WmMeetingQrcodeViewBinding(rootView, bottomDivider, dashLine, halfCircleL,
          halfCircleR, headerView, imageView2, leftDecorator, leftLine, line, onlyQrCodeContainer,
          onlyQrCodeLogo, onlyQrCodePic, qrCodeBottom, qrCodeContainer, qrCodeEndDate,
          qrCodeFailedPage, qrCodeLayout, qrCodeLogo, qrCodeLogoHorizon, qrCodeMeetCode,
          qrCodeMeetCodeContainer, qrCodeMinutes, qrCodePic, qrCodePicContent, qrCodeScanHint,
          qrCodeStartDate, qrCodeSubject, qrCodeSwitchText, qrCodeTimeContainer, qrCodeTimeEnd,
          qrCodeTimeStart, qrCodeTitle, qrTimeZone, reloadQrCode, rightDecorator, rightLine,
          saveQrCode, secretIcon, switchCard, textView2);
    }
    // getResourceName turns the saved int id into its package:type/entry name for the message.
    // Only the first missing view is reported, so restoring it can expose the next missing one on
    // a later run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
