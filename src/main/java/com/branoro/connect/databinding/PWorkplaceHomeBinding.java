/*
 * Gives typed access to the views of the p_workplace_home layout, so callers do not have to look
 * each one up by ID. inflate and inflateAndAttach build the view tree from the layout and then
 * hand its root to bind. bind finds each required child in a fixed order and stores them all in an
 * immutable instance, with the title block wrapped in its own nested binding. If any child is
 * absent, binding stops at that point and a NullPointerException names the ID that was not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.branoro.widget.banner.BannerViewOne;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for the p_workplace_home layout.
 */
public final class PWorkplaceHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final BannerViewOne banner;

    @NonNull
    public final TextView addButton;

    @NonNull
    public final TextView cancelButton;

    /**
     * Holds the binding for the title block rather than a raw view, so its own children are
     * reached through this nested object.
     */
    @NonNull
    public final PAppTitleBinding categoryTitle;

    /**
     * Refers to the same LinearLayout object as rootLayout, because bind passes the root view for
     * both fields.
     */
    @NonNull
    public final LinearLayout wrapperLayout;

    @NonNull
    public final LinearLayout indicator;

    @NonNull
    public final FrameLayout normalTitle;

    @NonNull
    public final SmartRefreshLayout pullRefreshLayout;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final LinearLayout weexList;

    public PWorkplaceHomeBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull BannerViewOne banner,
            @NonNull TextView addButton,
            @NonNull TextView cancelButton,
            @NonNull PAppTitleBinding categoryTitle,
            @NonNull LinearLayout wrapperLayout,
            @NonNull LinearLayout indicator,
            @NonNull FrameLayout normalTitle,
            @NonNull SmartRefreshLayout pullRefreshLayout,
            @NonNull RecyclerView recycleView,
            @NonNull LinearLayout weexList
    ) {
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.categoryTitle = categoryTitle;
        this.wrapperLayout = wrapperLayout;
        this.indicator = indicator;
        this.normalTitle = normalTitle;
        this.pullRefreshLayout = pullRefreshLayout;
        this.recycleView = recycleView;
        this.weexList = weexList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PWorkplaceHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and nothing is attached, so the returned root has no parent and no
        // layout params taken from a container.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PWorkplaceHomeBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so that the layout's own root comes back rather than
        // the parent, while a non-null parent still supplies the layout params. Attaching is done
        // separately below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(com.branoro.connect.R.layout.p_workplace_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PWorkplaceHomeBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up at each step, so after a break it names the
        // first child that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block, and success returns from inside
        // it, so code after the block runs only on failure.
        missingId: {
            id = R.ViewIds.banner;
            BannerViewOne banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.ViewIds.btn_add;
            TextView addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }

            id = com.branoro.connect.R.ViewIds.btn_cancel;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = com.branoro.connect.R.ViewIds.cate_title;
            View categoryTitle = rootView.findViewById(id);
            if (categoryTitle == null) {
                break missingId;
            }
            // The included title's root view is turned into its nested binding here, and the
            // result is handed to the constructor.
            PAppTitleBinding binding_categoryTitle = PAppTitleBinding.bind(categoryTitle);

            // Casts the root instead of looking up a view, so a root that is not a LinearLayout
            // throws ClassCastException rather than the missing-view error.
            LinearLayout wrapperLayout = (LinearLayout) rootView;

            id = com.branoro.wrap.R.ViewIds.indicator;
            LinearLayout indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = com.branoro.connect.R.ViewIds.normal_title;
            FrameLayout normalTitle = rootView.findViewById(id);
            if (normalTitle == null) {
                break missingId;
            }

            id = com.branoro.connect.R.ViewIds.pull_refresh_layout;
            SmartRefreshLayout pullRefreshLayout = rootView.findViewById(id);
            if (pullRefreshLayout == null) {
                break missingId;
            }

            id = com.branoro.wrap.R.ViewIds.recycle_view;
            RecyclerView recycleView = rootView.findViewById(id);
            if (recycleView == null) {
                break missingId;
            }

            id = com.branoro.connect.R.ViewIds.weex_list;
            LinearLayout weexList = rootView.findViewById(id);
            if (weexList == null) {
                break missingId;
            }

            return new PWorkplaceHomeBinding((LinearLayout) rootView, banner, addButton, cancelButton, binding_categoryTitle, wrapperLayout, indicator, normalTitle, pullRefreshLayout, recycleView, weexList);
        }
        // For example, if btn_cancel is absent, id still holds its value, and the message reads
        // "Missing required view with ID: " followed by the resource name in package:id/btn_cancel
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
