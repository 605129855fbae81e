/*
 * Binds the view_adapter_app_grid_add_new layout, whose SquareConstraintLayout root also serves as
 * the card, together with an icon and a name label. The inflate methods create the tree and
 * delegate to bind, which requires both children and names the first one missing in a
 * NullPointerException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.widget.SquareConstraintLayout;
import com.branoro.wrap.R;

/**
 * View binding for the view_adapter_app_grid_add_new layout.
 */
public final class ViewAdapterAppGridAddNewBinding implements ViewBinding {
    @NonNull
    public final SquareConstraintLayout rootLayout;

    /**
     * Refers to the same object as rootLayout, because bind casts the root once and passes it for
     * both fields.
     */
    @NonNull
    public final SquareConstraintLayout cardLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView nameText;

    public ViewAdapterAppGridAddNewBinding(
            @NonNull SquareConstraintLayout rootLayout,
            @NonNull SquareConstraintLayout cardLayout,
            @NonNull ImageView iconImage,
            @NonNull TextView nameText
    ) {
        this.rootLayout = rootLayout;
        this.cardLayout = cardLayout;
        this.iconImage = iconImage;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public SquareConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewAdapterAppGridAddNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ViewAdapterAppGridAddNewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Builds the view without attaching it and attaches it afterwards only if asked, so the
        // returned binding's root is always the layout root and never the parent.
        View root = inflater.inflate(com.branoro.connect.R.layout.view_adapter_app_grid_add_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAdapterAppGridAddNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Runs before id is set, so a root that is not a SquareConstraintLayout throws
            // ClassCastException here and never reaches the error message that uses id.
            SquareConstraintLayout cardLayout = (SquareConstraintLayout) rootView;

            // Both child IDs come from the imported R class, while the layout itself is taken from
            // the connect module's R.
            id = R.ViewIds.icon_iv;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.ViewIds.name_tv;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            return new ViewAdapterAppGridAddNewBinding((SquareConstraintLayout) rootView, cardLayout, iconImage, nameText);
        }
        // For example, with the icon present but name_tv absent, id holds name_tv's value and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
