/*
 * Binds a host avatar group and a host title option that a layout inflates into a caller's parent.
 * Inflate attaches the layout directly to the parent and then binds against the parent, so the
 * parent becomes rootView. Bind finds hostAvatars first and titleHosts second, and throws if
 * either is absent.
 */
package com.tencent.wemeet.module.invite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.view.InviteOptionViewInternal;

public final class WmInviteSettingInternalCommonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final HeadIconGroupView hostAvatars;

    @NonNull
    public final InviteOptionViewInternal titleHosts;

    public WmInviteSettingInternalCommonBinding(@NonNull View rootView,
            @NonNull HeadIconGroupView hostAvatars, @NonNull InviteOptionViewInternal titleHosts) {
        this.rootView = rootView;
        this.hostAvatars = hostAvatars;
        this.titleHosts = titleHosts;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WmInviteSettingInternalCommonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Using the two-argument form attaches the inflated views to parent, so they are searched
        // under parent in bind.
        inflater.inflate(R.layout.wm_invite_setting_internal_common, parent);
        return bind(parent);
    }

    @NonNull
    public static WmInviteSettingInternalCommonBinding bind(@NonNull View rootView) {
        int id;
        // The id is set before each lookup, so a break keeps the id that failed. For example, if
        // hostAvatars is present and titleHosts is not, id holds titleHosts's id when the block is
        // left.
        missingId: {
            id = R.ViewIds.hostAvatars;
            HeadIconGroupView hostAvatars = rootView.findViewById(id);
            if (hostAvatars == null) {
                break missingId;
            }

            id = R.ViewIds.titleHosts;
            InviteOptionViewInternal titleHosts = rootView.findViewById(id);
            if (titleHosts == null) {
                break missingId;
            }

            return new WmInviteSettingInternalCommonBinding(rootView, hostAvatars, titleHosts);
        }
        // The missing view's resource name goes into the exception message, so the error says
        // which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
