/*
 * Binds the wm_fragment_live_player_im layout, rooted at a RelativeLayout, and exposes ten
 * children, among them the chatEdt text field, the chatList RecyclerView and sendBtn. Creation
 * always runs through bind: the inflate variants build the view tree and pass it on. bind resolves
 * the ten IDs one after another and returns a binding only if none is missing; the first absent ID
 * stops it with a NullPointerException naming that resource. The binding only keeps references and
 * sets up no listeners or adapters.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.liveplayer.LiveChatReceiverView;
import com.tencent.wemeet.sdk.meeting.premeeting.liveplayer.LiveChatSenderView;

public final class WmFragmentLivePlayerImBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is a separate view from editLayout,
   * although both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText chatEdt;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView chatLogo;

  @NonNull
  public final TextView chatTxt;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final LiveChatSenderView liveChatView;

  @NonNull
  public final LiveChatReceiverView liveReceiverView;

  @NonNull
  public final LinearLayout noChatLayout;

  @NonNull
  public final TextView noChatTxt;

  @NonNull
  public final Button sendBtn;

  /**
   * Plain assignments in parameter order, with no lookups. bind supplies views found under the
   * same root, which keeps the fields consistent with one another.
   */
  public WmFragmentLivePlayerImBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText chatEdt, @NonNull RecyclerView chatList, @NonNull ImageView chatLogo,
      @NonNull TextView chatTxt, @NonNull RelativeLayout editLayout,
      @NonNull LiveChatSenderView liveChatView, @NonNull LiveChatReceiverView liveReceiverView,
      @NonNull LinearLayout noChatLayout, @NonNull TextView noChatTxt, @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.chatEdt = chatEdt;
    this.chatList = chatList;
    this.chatLogo = chatLogo;
    this.chatTxt = chatTxt;
    this.editLayout = editLayout;
    this.liveChatView = liveChatView;
    this.liveReceiverView = liveReceiverView;
    this.noChatLayout = noChatLayout;
    this.noChatTxt = noChatTxt;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the result is a detached tree.
   */
  @NonNull
  public static WmFragmentLivePlayerImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view. addView does so afterwards only when asked, and parent
   * must then be non-null. Passing parent to inflate still lets the root take layout params from
   * it.
   */
  @NonNull
  public static WmFragmentLivePlayerImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_live_player_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the IDs in the field order and stops at the first null. For example, if chatLogo were
   * absent, chatEdt and chatList are found, id is set to R.ViewIds.chatLogo, findViewById returns
   * null, and the break skips the remaining seven lookups.
   */
  @NonNull
  public static WmFragmentLivePlayerImBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the code after it knows which ID failed.
    int id;
    missingId: {
      id = R.ViewIds.chatEdt;
      EditText chatEdt = rootView.findViewById(id);
      if (chatEdt == null) {
        break missingId;
      }

      id = R.ViewIds.chatList;
      RecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.ViewIds.chatLogo;
      ImageView chatLogo = rootView.findViewById(id);
      if (chatLogo == null) {
        break missingId;
      }

      id = R.ViewIds.chatTxt;
      TextView chatTxt = rootView.findViewById(id);
      if (chatTxt == null) {
        break missingId;
      }

      id = R.ViewIds.editLayout;
      RelativeLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.ViewIds.liveChatView;
      LiveChatSenderView liveChatView = rootView.findViewById(id);
      if (liveChatView == null) {
        break missingId;
      }

      id = R.ViewIds.liveReceiverView;
      LiveChatReceiverView liveReceiverView = rootView.findViewById(id);
      if (liveReceiverView == null) {
        break missingId;
      }

      id = R.ViewIds.noChatLayout;
      LinearLayout noChatLayout = rootView.findViewById(id);
      if (noChatLayout == null) {
        break missingId;
      }

      id = R.ViewIds.noChatTxt;
      TextView noChatTxt = rootView.findViewById(id);
      if (noChatTxt == null) {
        break missingId;
      }

      id = R.ViewIds.sendBtn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root is cast to RelativeLayout, which
      // throws ClassCastException for any other root type.
      return new WmFragmentLivePlayerImBinding((RelativeLayout) rootView, chatEdt, chatList,
          chatLogo, chatTxt, editLayout, liveChatView, liveReceiverView, noChatLayout, noChatTxt,
          sendBtn);
    }
    // Looks up the package-qualified name of the failing ID and appends it to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
