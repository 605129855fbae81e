/*
 * Binds the view_adapter_app_list layout, an app row with a name, a description, a size, a
 * new-version label, an icon, a progress button and an info container, into an immutable holder.
 * Inflation goes through inflateAndAttach into bind. bind checks seven child IDs in a fixed order
 * and throws a NullPointerException for the first one it cannot find. The IDs are drawn from
 * several R classes, but every lookup searches the same root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.connect.R;

/**
 * View binding for the view_adapter_app_list layout.
 */
public final class ViewAdapterAppListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sizeText;

    /**
     * Holds the row's ProgressButton2, which is found by the generic "button" ID from another
     * module's R class.
     */
    @NonNull
    public final ProgressButton2 progressButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView newVersionText;

    public ViewAdapterAppListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView descText,
            @NonNull TextView nameText,
            @NonNull TextView sizeText,
            @NonNull ProgressButton2 progressButton,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout infoLayout,
            @NonNull TextView newVersionText
    ) {
        this.rootLayout = rootLayout;
        this.descText = descText;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.progressButton = progressButton;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.newVersionText = newVersionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewAdapterAppListBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached row with no parent layout params, since no container is passed to
        // the inflater.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ViewAdapterAppListBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it shapes the layout params here, and the row is added to it
        // only when attachToParent is true, which also requires that parent to be non-null.
        View root = inflater.inflate(R.layout.view_adapter_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAdapterAppListBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the reported ID is always that of the lookup that just
        // failed.
        int id;
        missingId: {
            id = R.ViewIds.app_desc;
            TextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }

            id = R.ViewIds.app_name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.ViewIds.app_size;
            TextView sizeText = rootView.findViewById(id);
            if (sizeText == null) {
                break missingId;
            }

            id = com.longi.meixin.product.R.ViewIds.button;
            ProgressButton2 progressButton = rootView.findViewById(id);
            if (progressButton == null) {
                break missingId;
            }

            // The icon ID comes from butterknife's R.id class and not from the ViewIds classes
            // used for the other children.
            id = butterknife.R.id.icon;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.ViewIds.linearLayout3;
            LinearLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.ViewIds.new_version;
            TextView newVersionText = rootView.findViewById(id);
            if (newVersionText == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The ConstraintLayout cast on the root
            // can still throw ClassCastException at this point.
            return new ViewAdapterAppListBinding((ConstraintLayout) rootView, descText, nameText, sizeText, progressButton, iconImage, infoLayout, newVersionText);
        }
        // For example, if app_size and new_version are both absent, only app_size is reported,
        // because the lookup stops at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
