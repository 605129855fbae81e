/*
 * Binds the view_adapter_group_assistant_item layout, a list row with a checkbox, an arrow image,
 * a bottom wrapper and six text fields. Both inflate methods build the row and then call bind.
 * bind resolves all nine children in order and either returns a fully populated immutable binding
 * or throws a NullPointerException naming the first missing ID.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * View binding for the view_adapter_group_assistant_item layout.
 */
public final class ViewAdapterGroupAssistantItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout bottomWrapper;

    /**
     * Holds the CheckBox, which is found by an ID from the oss module's R class rather than the
     * connect R used for the other children.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView createAgainText;

    @NonNull
    public final TextView numText;

    @NonNull
    public final TextView personsText;

    @NonNull
    public final TextView personsExpandText;

    @NonNull
    public final TextView timeText;

    public ViewAdapterGroupAssistantItemBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout bottomWrapper,
            @NonNull CheckBox checkBox,
            @NonNull ImageView arrowImage,
            @NonNull TextView contentText,
            @NonNull TextView createAgainText,
            @NonNull TextView numText,
            @NonNull TextView personsText,
            @NonNull TextView personsExpandText,
            @NonNull TextView timeText
    ) {
        this.rootLayout = rootLayout;
        this.bottomWrapper = bottomWrapper;
        this.checkBox = checkBox;
        this.arrowImage = arrowImage;
        this.contentText = contentText;
        this.createAgainText = createAgainText;
        this.numText = numText;
        this.personsText = personsText;
        this.personsExpandText = personsExpandText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewAdapterGroupAssistantItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The row is returned detached, so an adapter must add it to a container itself or use
        // inflateAndAttach with a parent.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ViewAdapterGroupAssistantItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout params, and the view is added to it
        // afterwards if attachToParent is true.
        View root = inflater.inflate(R.layout.view_adapter_group_assistant_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAdapterGroupAssistantItemBinding bind(@NonNull View rootView) {
        // Carries the ID of each lookup in turn, so it always names the child that caused the
        // break.
        int id;
        // Breaking out of this block is the only way to reach the error code below, and full
        // success returns before the block ends.
        missingId: {
            id = R.ViewIds.bottom_wrapper;
            LinearLayout bottomWrapper = rootView.findViewById(id);
            if (bottomWrapper == null) {
                break missingId;
            }

            id = com.branoro.oss.R.ViewIds.checkbox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.ViewIds.image_arrow;
            ImageView arrowImage = rootView.findViewById(id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.ViewIds.tv_content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_create_again;
            TextView createAgainText = rootView.findViewById(id);
            if (createAgainText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_num;
            TextView numText = rootView.findViewById(id);
            if (numText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_persons;
            TextView personsText = rootView.findViewById(id);
            if (personsText == null) {
                break missingId;
            }

            // tv_persons_expand is a separate ID from tv_persons above, so both must be present
            // for binding to succeed.
            id = R.ViewIds.tv_persons_expand;
            TextView personsExpandText = rootView.findViewById(id);
            if (personsExpandText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_time;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            // All nine lookups have succeeded at this point. The root is cast to LinearLayout, so
            // another root type throws ClassCastException.
            return new ViewAdapterGroupAssistantItemBinding((LinearLayout) rootView, bottomWrapper, checkBox, arrowImage, contentText, createAgainText, numText, personsText, personsExpandText, timeText);
        }
        // For example, if only tv_time is missing, eight lookups pass and the message names the
        // tv_time resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
