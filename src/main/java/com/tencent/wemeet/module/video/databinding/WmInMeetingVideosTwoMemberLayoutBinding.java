/*
 * Binds a layout whose root is an InMeetingTwoMemberLayout holding one required
 * InMeetingVideosSpeakerView child. inflate creates the tree from
 * wm_in_meeting_videos_two_member_layout, adds it to the parent only when asked, and passes the
 * root to bind, which finds the child by id and then casts the root.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.InMeetingTwoMemberLayout;
import com.tencent.wemeet.module.video.view.InMeetingVideosSpeakerView;

public final class WmInMeetingVideosTwoMemberLayoutBinding implements ViewBinding {
    @NonNull
    public final InMeetingTwoMemberLayout rootView;

    @NonNull
    public final InMeetingVideosSpeakerView bigSmallView;

    public WmInMeetingVideosTwoMemberLayoutBinding(@NonNull InMeetingTwoMemberLayout rootView,
            @NonNull InMeetingVideosSpeakerView bigSmallView) {
        this.rootView = rootView;
        this.bigSmallView = bigSmallView;
    }

    @Override
    @NonNull
    public InMeetingTwoMemberLayout getRoot() {
        return rootView;
    }

    /**
     * The child lookup runs before the root cast, so a root without the child fails with the
     * missing-view NullPointerException even if its type is also wrong, while a root of the wrong
     * type that does contain the child fails with ClassCastException at the return.
     */
    @NonNull
    public static WmInMeetingVideosTwoMemberLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.ViewIds.bigSmallView;
            InMeetingVideosSpeakerView bigSmallView = rootView.findViewById(id);
            if (bigSmallView == null) {
                break missingId;
            }

            return new WmInMeetingVideosTwoMemberLayoutBinding((InMeetingTwoMemberLayout) rootView, bigSmallView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WmInMeetingVideosTwoMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmInMeetingVideosTwoMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets layout params suited to it; the add is done
        // separately, and with attachToParent true a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.wm_in_meeting_videos_two_member_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
