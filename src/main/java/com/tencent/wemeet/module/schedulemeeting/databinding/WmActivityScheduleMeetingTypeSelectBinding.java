/*
 * Binds the schedule-meeting type select layout, whose root is a ScheduleMeetingTypeSelectView.
 * inflate builds the layout and passes it to bind. bind looks up four required children in this
 * order: the WeChat binding view, the next button, the header and the meeting type list. It builds
 * the binding once all four are found. A missing child ends bind with a NullPointerException that
 * names that child's resource.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleMeetingTypeSelectView;
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.BindWeChatView;
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView;

public final class WmActivityScheduleMeetingTypeSelectBinding implements ViewBinding {
    @NonNull
    public final ScheduleMeetingTypeSelectView rootView;

    /**
     * Found by id under the root, like the three fields after it.
     */
    @NonNull
    public final BindWeChatView bindWeChatView;

    @NonNull
    public final Button buttonNext;

    @NonNull
    public final WmWhiteHeaderView headerView;

    @NonNull
    public final RecyclerView recyclerViewMeetingType;

    /**
     * Keeps the references as passed; a caller that skips bind must make sure none is null.
     */
    public WmActivityScheduleMeetingTypeSelectBinding(@NonNull ScheduleMeetingTypeSelectView rootView,
            @NonNull BindWeChatView bindWeChatView, @NonNull Button buttonNext,
            @NonNull WmWhiteHeaderView headerView, @NonNull RecyclerView recyclerViewMeetingType) {
        this.rootView = rootView;
        this.bindWeChatView = bindWeChatView;
        this.buttonNext = buttonNext;
        this.headerView = headerView;
        this.recyclerViewMeetingType = recyclerViewMeetingType;
    }

    @Override
    @NonNull
    public ScheduleMeetingTypeSelectView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmActivityScheduleMeetingTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmActivityScheduleMeetingTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; attaching is done by hand and needs a non-null
        // parent when requested.
        View root = inflater.inflate(R.layout.wm_activity_schedule_meeting_type_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmActivityScheduleMeetingTypeSelectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step records the id before searching, so a break leaves id on the first absent
        // view. For example, with buttonNext absent, headerView and recyclerViewMeetingType are
        // never searched.
        missingId: {
            id = R.id.bindWeChatView;
            BindWeChatView bindWeChatView = rootView.findViewById(id);
            if (bindWeChatView == null) {
                break missingId;
            }

            id = R.id.buttonNext;
            Button buttonNext = rootView.findViewById(id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.headerView;
            WmWhiteHeaderView headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.recyclerViewMeetingType;
            RecyclerView recyclerViewMeetingType = rootView.findViewById(id);
            if (recyclerViewMeetingType == null) {
                break missingId;
            }

            // The root cast comes last, so a root of another class throws ClassCastException only
            // after all four children were found.
            return new WmActivityScheduleMeetingTypeSelectBinding((ScheduleMeetingTypeSelectView) rootView,
                    bindWeChatView, buttonNext, headerView, recyclerViewMeetingType);
        }
        // Builds the exception text from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
