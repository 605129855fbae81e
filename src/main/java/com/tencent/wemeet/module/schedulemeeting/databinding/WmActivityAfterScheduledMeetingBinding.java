/*
 * Binds the after-scheduled-meeting layout to typed fields, so callers can reach its views without
 * looking them up again. inflate builds R.layout.wm_activity_after_scheduled_meeting and passes
 * the result to bind. bind finds each required child by id and stops at the first one that is
 * missing; otherwise it hands all the views to the constructor. getRoot returns the root, an
 * AfterScheduledMeetingView.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.activity.AfterScheduledMeetingRecycleView;
import com.tencent.wemeet.module.schedulemeeting.activity.AfterScheduledMeetingView;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;

public final class WmActivityAfterScheduledMeetingBinding implements ViewBinding {
    @NonNull
    public final AfterScheduledMeetingView rootView;

    /**
     * Points at the root itself, not at a child, so it is the same object as rootView; bind fills
     * it by casting rather than by an id lookup.
     */
    @NonNull
    public final AfterScheduledMeetingView afterScheduleMeetingRootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView btnCloseType2;

    @NonNull
    public final ImageView btnCloseType3;

    @NonNull
    public final LinearLayout llAdvertisement;

    @NonNull
    public final PageIndicatorDotView pageDotView;

    @NonNull
    public final AfterScheduledMeetingRecycleView rvAdvertisementList;

    @NonNull
    public final TextView tvCountDownTime;

    @NonNull
    public final TextView tvCountDownTimeType2;

    /**
     * The three guidelines are looked up by the snake_case ids ver_line_left, ver_line_right and
     * ver_line_top, unlike the other ids in this layout.
     */
    @NonNull
    public final Guideline verLineLeft;

    @NonNull
    public final Guideline verLineRight;

    @NonNull
    public final Guideline verLineTop;

    /**
     * Stores the views as given without checking them; bind is the path that makes sure none is
     * null.
     */
    public WmActivityAfterScheduledMeetingBinding(@NonNull AfterScheduledMeetingView rootView,
            @NonNull AfterScheduledMeetingView afterScheduleMeetingRootView, @NonNull ImageView btnClose,
            @NonNull ImageView btnCloseType2, @NonNull ImageView btnCloseType3,
            @NonNull LinearLayout llAdvertisement, @NonNull PageIndicatorDotView pageDotView,
            @NonNull AfterScheduledMeetingRecycleView rvAdvertisementList, @NonNull TextView tvCountDownTime,
            @NonNull TextView tvCountDownTimeType2, @NonNull Guideline verLineLeft, @NonNull Guideline verLineRight,
            @NonNull Guideline verLineTop) {
        this.rootView = rootView;
        this.afterScheduleMeetingRootView = afterScheduleMeetingRootView;
        this.btnClose = btnClose;
        this.btnCloseType2 = btnCloseType2;
        this.btnCloseType3 = btnCloseType3;
        this.llAdvertisement = llAdvertisement;
        this.pageDotView = pageDotView;
        this.rvAdvertisementList = rvAdvertisementList;
        this.tvCountDownTime = tvCountDownTime;
        this.tvCountDownTimeType2 = tvCountDownTimeType2;
        this.verLineLeft = verLineLeft;
        this.verLineRight = verLineRight;
        this.verLineTop = verLineTop;
    }

    @Override
    @NonNull
    public AfterScheduledMeetingView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmActivityAfterScheduledMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmActivityAfterScheduledMeetingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attaching off even when a parent is given, so the parent only supplies
        // layout params and attaching happens below. attachToParent true needs a non-null parent,
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.wm_activity_after_scheduled_meeting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmActivityAfterScheduledMeetingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup sets id before it searches, so when a break leaves the block, id names the
        // view that failed and the later lookups are skipped. For example, if btnClose is found
        // but btnCloseType2 is not, id holds R.id.btnCloseType2 and the exception names that
        // resource.
        missingId: {
            // Needs no lookup or null check because the root is this view; the cast throws
            // ClassCastException if the root is another class.
            AfterScheduledMeetingView afterScheduleMeetingRootView = (AfterScheduledMeetingView) rootView;

            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnCloseType2;
            ImageView btnCloseType2 = rootView.findViewById(id);
            if (btnCloseType2 == null) {
                break missingId;
            }

            id = R.id.btnCloseType3;
            ImageView btnCloseType3 = rootView.findViewById(id);
            if (btnCloseType3 == null) {
                break missingId;
            }

            id = R.id.llAdvertisement;
            LinearLayout llAdvertisement = rootView.findViewById(id);
            if (llAdvertisement == null) {
                break missingId;
            }

            id = R.id.pageDotView;
            PageIndicatorDotView pageDotView = rootView.findViewById(id);
            if (pageDotView == null) {
                break missingId;
            }

            id = R.id.rvAdvertisementList;
            // findViewById is generic, so its result takes the declared type; a view of a
            // different class under this id throws ClassCastException here.
            AfterScheduledMeetingRecycleView rvAdvertisementList = rootView.findViewById(id);
            if (rvAdvertisementList == null) {
                break missingId;
            }

            id = R.id.tvCountDownTime;
            TextView tvCountDownTime = rootView.findViewById(id);
            if (tvCountDownTime == null) {
                break missingId;
            }

            id = R.id.tvCountDownTimeType2;
            TextView tvCountDownTimeType2 = rootView.findViewById(id);
            if (tvCountDownTimeType2 == null) {
                break missingId;
            }

            id = R.id.ver_line_left;
            Guideline verLineLeft = rootView.findViewById(id);
            if (verLineLeft == null) {
                break missingId;
            }

            id = R.id.ver_line_right;
            Guideline verLineRight = rootView.findViewById(id);
            if (verLineRight == null) {
                break missingId;
            }

            id = R.id.ver_line_top;
            Guideline verLineTop = rootView.findViewById(id);
            if (verLineTop == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned a view.
            return new WmActivityAfterScheduledMeetingBinding((AfterScheduledMeetingView) rootView,
                    afterScheduleMeetingRootView, btnClose, btnCloseType2, btnCloseType3, llAdvertisement,
                    pageDotView, rvAdvertisementList, tvCountDownTime, tvCountDownTimeType2, verLineLeft,
                    verLineRight, verLineTop);
        }
        // Turns the failing id into its full resource name for the message; this is reached only
        // through a break, since the block otherwise returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
