/*
 * Binds a layout rooted at an InMeetingVideoContainer and exposes four required children: an
 * InMeetingVideosRecyclerView, a PageIndicatorView, a RotateButton and a VideoFloatEntranceView.
 * Callers get an instance through inflate, which builds the tree from wm_video_container and may
 * attach it to a parent, or through bind on a view already inflated. bind looks the children up in
 * declaration order and stops at the first absent one, so a successful return means all four were
 * found and the root cast succeeded.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.InMeetingVideoContainer;
import com.tencent.wemeet.module.video.view.InMeetingVideosRecyclerView;
import com.tencent.wemeet.module.video.view.RotateButton;
import com.tencent.wemeet.module.video.view.VideoFloatEntranceView;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorView;

public final class WmVideoContainerBinding implements ViewBinding {
    @NonNull
    public final InMeetingVideoContainer rootView;

    @NonNull
    public final InMeetingVideosRecyclerView inMeetingVideosRecyclerView;

    @NonNull
    public final PageIndicatorView pageCircleIndicator;

    @NonNull
    public final RotateButton tileRotateButton;

    @NonNull
    public final VideoFloatEntranceView videoFloatEntrance;

    public WmVideoContainerBinding(@NonNull InMeetingVideoContainer rootView,
            @NonNull InMeetingVideosRecyclerView inMeetingVideosRecyclerView,
            @NonNull PageIndicatorView pageCircleIndicator,
            @NonNull RotateButton tileRotateButton,
            @NonNull VideoFloatEntranceView videoFloatEntrance) {
        this.rootView = rootView;
        this.inMeetingVideosRecyclerView = inMeetingVideosRecyclerView;
        this.pageCircleIndicator = pageCircleIndicator;
        this.tileRotateButton = tileRotateButton;
        this.videoFloatEntrance = videoFloatEntrance;
    }

    @Override
    @NonNull
    public InMeetingVideoContainer getRoot() {
        return rootView;
    }

    /**
     * Example: if the layout holds the recycler view and page indicator but nothing under
     * tileRotateButton, the third lookup returns null, id is left at R.ViewIds.tileRotateButton,
     * videoFloatEntrance is never searched for, and the exception names tileRotateButton. A view
     * of the wrong class under one of these ids fails with ClassCastException at the assignment
     * instead, since findViewById's return type is inferred from the local variable.
     */
    @NonNull
    public static WmVideoContainerBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.ViewIds.inMeetingVideosRecyclerView;
            InMeetingVideosRecyclerView inMeetingVideosRecyclerView = rootView.findViewById(id);
            if (inMeetingVideosRecyclerView == null) {
                break missingId;
            }

            id = R.ViewIds.pageCircleIndicator;
            PageIndicatorView pageCircleIndicator = rootView.findViewById(id);
            if (pageCircleIndicator == null) {
                break missingId;
            }

            id = R.ViewIds.tileRotateButton;
            RotateButton tileRotateButton = rootView.findViewById(id);
            if (tileRotateButton == null) {
                break missingId;
            }

            id = R.ViewIds.videoFloatEntrance;
            VideoFloatEntranceView videoFloatEntrance = rootView.findViewById(id);
            if (videoFloatEntrance == null) {
                break missingId;
            }

            // The binding is created only at this point, so no partly filled instance exists when
            // a lookup fails; the root cast here throws ClassCastException if the root is not an
            // InMeetingVideoContainer.
            return new WmVideoContainerBinding((InMeetingVideoContainer) rootView, inMeetingVideosRecyclerView,
                    pageCircleIndicator, tileRotateButton, videoFloatEntrance);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WmVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to calling the three-argument form with no parent and no attach, leaving the
        // root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root parent's layout params
        // without adding it; the add happens next only on request, and then parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.wm_video_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
