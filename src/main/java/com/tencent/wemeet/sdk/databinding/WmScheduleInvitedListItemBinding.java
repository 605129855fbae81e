/*
 * Binds a list-item layout with a SwipeMenuLayout root and one required child button. inflate
 * builds the item apart from any parent, attaches it only when asked, and passes the new root to
 * bind. bind finds the button, casts the root, and stores the root twice, as rootView and as
 * swipeMenuLayout, which are the same object.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SwipeMenuLayout;

public final class WmScheduleInvitedListItemBinding implements ViewBinding {
    @NonNull
    public final SwipeMenuLayout rootView;

    @NonNull
    public final Button delItem;

    @NonNull
    public final SwipeMenuLayout swipeMenuLayout;

    public WmScheduleInvitedListItemBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button delItem,
                                            @NonNull SwipeMenuLayout swipeMenuLayout) {
        this.rootView = rootView;
        this.delItem = delItem;
        this.swipeMenuLayout = swipeMenuLayout;
    }

    @Override
    @NonNull
    public SwipeMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmScheduleInvitedListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmScheduleInvitedListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the item root, which bind needs, while a given
        // parent only supplies layout params here.
        View root = inflater.inflate(R.layout.wm_schedule_invited_list_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmScheduleInvitedListItemBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the required view that is missing.
        int id;
        missingId: {
            // The button is searched under the item root, including nested children, and the root
            // itself is also tested.
            id = R.id.del_item;
            Button delItem = rootView.findViewById(id);
            if (delItem == null) {
                break missingId;
            }

            // The cast comes after the button lookup, so a missing button is reported first, and a
            // root that is not a SwipeMenuLayout then fails with ClassCastException.
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

            return new WmScheduleInvitedListItemBinding((SwipeMenuLayout) rootView, delItem, swipeMenuLayout);
        }
        // Only del_item can be missing here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
