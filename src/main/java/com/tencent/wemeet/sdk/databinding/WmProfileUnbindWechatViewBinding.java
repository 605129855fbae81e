/*
 * Gives typed access to the views of the WeChat-unbinding screen, whose root must be a
 * ConstraintLayout. Both inflate overloads create the layout as a separate tree, optionally add it
 * to a parent, and then hand that tree's root to bind. bind looks up the required children and
 * throws a NullPointerException naming the first id it could not find. The one-argument inflate is
 * the no-parent, no-attach case of the three-argument one.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmProfileUnbindWechatViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnUnbindWechat;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final TextView tvTipText;

    @NonNull
    public final TextView tvWeChatTitle;

    public WmProfileUnbindWechatViewBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull Button btnUnbindWechat, @NonNull HeaderView headerView,
                                            @NonNull TextView tvHeaderTitle, @NonNull TextView tvTipText,
                                            @NonNull TextView tvWeChatTitle) {
        this.rootView = rootView;
        this.btnUnbindWechat = btnUnbindWechat;
        this.headerView = headerView;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvTipText = tvTipText;
        this.tvWeChatTitle = tvWeChatTitle;
    }

    /**
     * Returns the concrete ConstraintLayout type, narrowing the View declared by ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmProfileUnbindWechatViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has no container to build layout params from, so the
        // root's layout attributes are not applied at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmProfileUnbindWechatViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, while a
        // given parent still supplies layout params; attaching is done separately so that bind
        // receives this root.
        View root = inflater.inflate(R.layout.wm_profile_unbind_wechat_view, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmProfileUnbindWechatViewBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btnUnbindWechat;
            Button btnUnbindWechat = rootView.findViewById(id);
            if (btnUnbindWechat == null) {
                break missingId;
            }

            id = R.id.headerView;
            HeaderView headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.tvHeaderTitle;
            TextView tvHeaderTitle = rootView.findViewById(id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tvTipText;
            TextView tvTipText = rootView.findViewById(id);
            if (tvTipText == null) {
                break missingId;
            }

            id = R.id.tvWeChatTitle;
            TextView tvWeChatTitle = rootView.findViewById(id);
            if (tvWeChatTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound view is not a ConstraintLayout, and
            // it runs only after every child lookup has succeeded.
            return new WmProfileUnbindWechatViewBinding((ConstraintLayout) rootView, btnUnbindWechat,
                    headerView, tvHeaderTitle, tvTipText, tvWeChatTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
