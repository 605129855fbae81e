/*
 * Binds a layout whose root is a PSTNDialInviteDialView, exposing that root both as rootView and
 * as pstnInviteContainer. Both inflate overloads inflate the layout without attaching it, add it
 * to parent only when asked, and finish in bind. A null view passed to bind throws a
 * NullPointerException whose message is "rootView".
 */
package com.tencent.wemeet.module.invite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteDialView;

public final class WmInviteActivityDailInviteBinding implements ViewBinding {
    @NonNull
    public final PSTNDialInviteDialView rootView;

    /**
     * This holds the same object as rootView, because bind fills both from one cast of the root.
     */
    @NonNull
    public final PSTNDialInviteDialView pstnInviteContainer;

    public WmInviteActivityDailInviteBinding(@NonNull PSTNDialInviteDialView rootView,
            @NonNull PSTNDialInviteDialView pstnInviteContainer) {
        this.rootView = rootView;
        this.pstnInviteContainer = pstnInviteContainer;
    }

    @Override
    @NonNull
    public PSTNDialInviteDialView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmInviteActivityDailInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmInviteActivityDailInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.wm_invite_activity_dail_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmInviteActivityDailInviteBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast twice to the same type, so a root of another type fails here with a
        // ClassCastException before construction.
        PSTNDialInviteDialView pstnInviteContainer = (PSTNDialInviteDialView) rootView;

        return new WmInviteActivityDailInviteBinding((PSTNDialInviteDialView) rootView, pstnInviteContainer);
    }
}
