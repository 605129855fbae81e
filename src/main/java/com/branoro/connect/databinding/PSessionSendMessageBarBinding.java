/*
 * Binds the views of the p_session_send_message_bar layout to typed fields, so callers can reach
 * them without doing their own lookups. Both inflate overloads build the view tree with
 * LayoutInflater and pass its root to bind. bind looks up each required id in a fixed order and
 * either returns a fully populated instance or throws. All fields are final and set once in the
 * constructor, so replacing a view in the tree later does not update the binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.ChatEditText;
import com.drarezo.session.widget.QuoteTextLayout;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class PSessionSendMessageBarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to RelativeLayout, so the layout's top
   * element must be a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionScale;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView atButton;

  /**
   * Same object as rootView, not a child view: bind takes it from the root cast rather than from
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final ImageView captureButton;

  /**
   * Must be a ChatEditText in the layout. The generic result of findViewById is cast to the
   * local's type, so another class under chat_bottom_edit throws ClassCastException during bind.
   */
  @NonNull
  public final ChatEditText editText;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final ConstraintLayout editLayoutWrapper;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ImageView likedButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView pokeButton;

  @NonNull
  public final ImageView stickerButton;

  @NonNull
  public final ImageView videoButton;

  @NonNull
  public final ImageView voiceButton;

  /**
   * Must be a McButton under chat_send_btn for the same reason; any other class fails the cast in
   * bind.
   */
  @NonNull
  public final McButton sendButton;

  @NonNull
  public final TextView coverNoPermission;

  @NonNull
  public final ImageView timeIcon;

  /**
   * Typed only as View, so any view class under the placeholder id satisfies the lookup.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final QuoteTextLayout quoteTextLayout;

  @NonNull
  public final TextView timeText;

  /**
   * Stores the given views with no checks of its own. The NonNull annotations are not enforced at
   * runtime, so only the path through bind guarantees that every argument was found.
   */
  public PSessionSendMessageBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionScale, @NonNull LinearLayout buttonLayout,
      @NonNull ImageView atButton, @NonNull RelativeLayout barLayout,
      @NonNull ImageView captureButton, @NonNull ChatEditText editText,
      @NonNull ConstraintLayout editLayout, @NonNull ConstraintLayout editLayoutWrapper,
      @NonNull ImageView imageButton, @NonNull ImageView likedButton,
      @NonNull ImageView moreButton, @NonNull ImageView pokeButton,
      @NonNull ImageView stickerButton, @NonNull ImageView videoButton,
      @NonNull ImageView voiceButton, @NonNull McButton sendButton,
      @NonNull TextView coverNoPermission, @NonNull ImageView timeIcon, @NonNull View placeholder,
      @NonNull QuoteTextLayout quoteTextLayout, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.actionScale = actionScale;
    this.buttonLayout = buttonLayout;
    this.atButton = atButton;
    this.barLayout = barLayout;
    this.captureButton = captureButton;
    this.editText = editText;
    this.editLayout = editLayout;
    this.editLayoutWrapper = editLayoutWrapper;
    this.imageButton = imageButton;
    this.likedButton = likedButton;
    this.moreButton = moreButton;
    this.pokeButton = pokeButton;
    this.stickerButton = stickerButton;
    this.videoButton = videoButton;
    this.voiceButton = voiceButton;
    this.sendButton = sendButton;
    this.coverNoPermission = coverNoPermission;
    this.timeIcon = timeIcon;
    this.placeholder = placeholder;
    this.quoteTextLayout = quoteTextLayout;
    this.timeText = timeText;
  }

  /**
   * Returns the same RelativeLayout that barLayout holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * layout params until the view is added to a container.
   */
  @NonNull
  public static PSessionSendMessageBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static PSessionSendMessageBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent's type, while the attaching is left to the next step.
    View root = inflater.inflate(R.layout.p_session_send_message_bar, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so a missing id throws after the root is already
      // inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id under rootView in a fixed order, and the first one not found stops the
   * search. For example, if chat_bottom_edit is absent, id still holds that value when the block
   * is left, and the exception message names that resource.
   */
  @NonNull
  public static PSessionSendMessageBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup survives the break.
    int id;
    // break missingId skips the return at the end of the block, so control reaches the throw below
    // only when a lookup returned null.
    missingId: {
      id = R.id.action_scale;
      ImageView actionScale = rootView.findViewById(id);
      if (actionScale == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.chat_bottom_at_btn;
      ImageView atButton = rootView.findViewById(id);
      if (atButton == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, once the first three lookups have passed.
      RelativeLayout barLayout = (RelativeLayout) rootView;

      id = R.id.chat_bottom_capture_btn;
      ImageView captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_edit;
      ChatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.chat_bottom_edit_layout;
      ConstraintLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.chat_bottom_edit_layout_wrapper;
      ConstraintLayout editLayoutWrapper = rootView.findViewById(id);
      if (editLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.chat_bottom_img_btn;
      ImageView imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_liked_btn;
      ImageView likedButton = rootView.findViewById(id);
      if (likedButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_more_btn;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_poke_btn;
      ImageView pokeButton = rootView.findViewById(id);
      if (pokeButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_sticker_btn;
      ImageView stickerButton = rootView.findViewById(id);
      if (stickerButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_video_btn;
      ImageView videoButton = rootView.findViewById(id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.chat_bottom_voice_btn;
      ImageView voiceButton = rootView.findViewById(id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.chat_send_btn;
      McButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.cover_no_permission;
      TextView coverNoPermission = rootView.findViewById(id);
      if (coverNoPermission == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView timeIcon = rootView.findViewById(id);
      if (timeIcon == null) {
        break missingId;
      }

      // This id comes from the com.longi.meixin.product R class, unlike the imported one used
      // around it, and it must still equal the id used in the layout.
      id = com.longi.meixin.product.R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.quote_text_layout;
      QuoteTextLayout quoteTextLayout = rootView.findViewById(id);
      if (quoteTextLayout == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, which yields the same object as barLayout.
      return new PSessionSendMessageBarBinding((RelativeLayout) rootView, actionScale, buttonLayout,
          atButton, barLayout, captureButton, editText, editLayout, editLayoutWrapper, imageButton,
          likedButton, moreButton, pokeButton, stickerButton, videoButton, voiceButton, sendButton,
          coverNoPermission, timeIcon, placeholder, quoteTextLayout, timeText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, and no binding is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
