/*
 * Binds an image view, a view stub, a text view and a weChatMiniProgramActivityIdView that a
 * layout inflates straight into a caller's parent. Inflate adds the layout's views to the parent,
 * then bind searches under that parent, so the binding's root is the parent itself. Bind looks the
 * four views up in a fixed order and returns only when all are found.
 */
package com.tencent.wemeet.module.invite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.WeChatMiniProgramActivityIdView;

public final class WmInviteIconViewInnerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ViewStub recordMainButtonViewStub;

    @NonNull
    public final TextView tv;

    @NonNull
    public final WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView;

    public WmInviteIconViewInnerBinding(@NonNull View rootView, @NonNull ImageView iv,
            @NonNull ViewStub recordMainButtonViewStub, @NonNull TextView tv,
            @NonNull WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView) {
        this.rootView = rootView;
        this.iv = iv;
        this.recordMainButtonViewStub = recordMainButtonViewStub;
        this.tv = tv;
        this.weChatMiniProgramActivityIdView = weChatMiniProgramActivityIdView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WmInviteIconViewInnerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is checked explicitly, so a null parent fails with the message "parent"
        // before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent at once, which is why bind is
        // handed the parent rather than a new root.
        inflater.inflate(R.layout.wm_invite_icon_view_inner, parent);
        return bind(parent);
    }

    @NonNull
    public static WmInviteIconViewInnerBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so leaving the block early keeps the id that
        // failed. For example, if iv is found and recordMainButtonViewStub is not, id holds the
        // stub's id, the text view is never searched, and the error names the stub.
        missingId: {
            id = R.ViewIds.iv;
            ImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            id = R.ViewIds.recordMainButtonViewStub;
            ViewStub recordMainButtonViewStub = rootView.findViewById(id);
            if (recordMainButtonViewStub == null) {
                break missingId;
            }

            id = R.ViewIds.tv;
            TextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            id = R.ViewIds.weChatMiniProgramActivityIdView;
            WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView = rootView.findViewById(id);
            if (weChatMiniProgramActivityIdView == null) {
                break missingId;
            }

            return new WmInviteIconViewInnerBinding(rootView, iv, recordMainButtonViewStub, tv, weChatMiniProgramActivityIdView);
        }
        // The resource name of the first missing id makes up the exception message, and bind never
        // returns a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
