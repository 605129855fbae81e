/*
 * Binds the private-chat member selection layout, inflated straight into a required parent, and
 * exposes its message input field and member-selection view. inflate rejects a null parent,
 * inflates into it, then binds the parent as root. bind looks up the two children in order and
 * throws an exception naming the first one that is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.PrivateChatSelectMemberView;

public final class WmFragmentSelectMemberMainBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText etInputMsg;

  @NonNull
  public final PrivateChatSelectMemberView privateChatSelectView;

  public WmFragmentSelectMemberMainBinding(@NonNull View rootView, @NonNull EditText etInputMsg,
      @NonNull PrivateChatSelectMemberView privateChatSelectView) {
    this.rootView = rootView;
    this.etInputMsg = etInputMsg;
    this.privateChatSelectView = privateChatSelectView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentSelectMemberMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, so parent, not a new
    // view, holds etInputMsg and privateChatSelectView.
    inflater.inflate(R.layout.wm_fragment_select_member_main, parent);
    return bind(parent);
  }

  @NonNull
  public static WmFragmentSelectMemberMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.etInputMsg;
      EditText etInputMsg = rootView.findViewById(id);
      if (etInputMsg == null) {
        break missingId;
      }

      id = R.ViewIds.privateChatSelectView;
      PrivateChatSelectMemberView privateChatSelectView = rootView.findViewById(id);
      if (privateChatSelectView == null) {
        break missingId;
      }

      return new WmFragmentSelectMemberMainBinding((View) rootView, etInputMsg,
          privateChatSelectView);
    }
    // Reached only after a break, when id names the missing view. For example, if etInputMsg
    // exists but privateChatSelectView does not, the message carries the resource name of
    // privateChatSelectView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
