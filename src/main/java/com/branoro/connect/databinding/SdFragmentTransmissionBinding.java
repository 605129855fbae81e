/*
 * Binds the sd_fragment_transmission layout, a LinearLayout root holding a list container and a
 * RecyclerView. Both inflate variants build the tree and then go through bind, which requires both
 * children and throws a NullPointerException naming the first one missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * View binding for the sd_fragment_transmission layout.
 */
public final class SdFragmentTransmissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout transmissionList;

    @NonNull
    public final RecyclerView transmissionRecycler;

    public SdFragmentTransmissionBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout transmissionList,
            @NonNull RecyclerView transmissionRecycler
    ) {
        this.rootLayout = rootLayout;
        this.transmissionList = transmissionList;
        this.transmissionRecycler = transmissionRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SdFragmentTransmissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SdFragmentTransmissionBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation, and attaching happens
        // afterwards through addView when requested.
        View root = inflater.inflate(R.layout.sd_fragment_transmission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdFragmentTransmissionBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup for use in the error message if that lookup fails.
        int id;
        missingId: {
            id = R.ViewIds.sd_transmission_list;
            LinearLayout transmissionList = rootView.findViewById(id);
            if (transmissionList == null) {
                break missingId;
            }

            // This ID is read from a different R class than the list's ID, but the lookup still
            // searches the same rootView subtree.
            id = com.longi.meixin.product.R.ViewIds.sd_transmission_recycler;
            RecyclerView transmissionRecycler = rootView.findViewById(id);
            if (transmissionRecycler == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a root of another type throws
            // ClassCastException even after both children have been found.
            return new SdFragmentTransmissionBinding((LinearLayout) rootView, transmissionList, transmissionRecycler);
        }
        // If sd_transmission_list is absent, the recycler is never looked up and the message names
        // the list's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
