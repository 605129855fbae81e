/*
 * Connects each view field of ModuleDetailActivity to its view in the layout, and later clears
 * those fields again. The one-argument constructor searches the activity window's decor view. The
 * two-argument form searches any given root, and Utils.findRequiredViewAsType fails there when a
 * required view is missing or has the wrong type. unbind nulls the target reference first and then
 * every field, so a second call throws IllegalStateException.
 */
package com.drarezo.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.connect.R;

public class ModuleDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    public ModuleDetailActivity target;

    @UiThread
    public ModuleDetailActivity_ViewBinding(ModuleDetailActivity target) {
        // Uses the whole window as the search root, so every bound id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleDetailActivity_ViewBinding(ModuleDetailActivity target, View source) {
        this.target = target;

        // Each quoted field name is used only in the error message when its lookup fails.
        target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", ImageView.class);
        target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
        target.app_size = Utils.findRequiredViewAsType(source, R.id.app_size, "field 'app_size'", TextView.class);
        target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
        target.app_info = Utils.findRequiredViewAsType(source, R.id.app_info, "field 'app_info'", TextView.class);
        target.progressButton = Utils.findRequiredViewAsType(source, R.id.progress_button, "field 'progressButton'", ProgressButton2.class);
        target.toolbarProgressButton = Utils.findRequiredViewAsType(source, R.id.toolbar_progress_button, "field 'toolbarProgressButton'", ProgressButton2.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.longi.meixin.product.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.commentsList = Utils.findRequiredViewAsType(source, R.id.comments, "field 'commentsList'", RecyclerView.class);
        target.appScoreBar = Utils.findRequiredViewAsType(source, R.id.app_score_bar, "field 'appScoreBar'", RatingBar.class);
        target.appScore = Utils.findRequiredViewAsType(source, R.id.app_score, "field 'appScore'", TextView.class);
        target.appCommentCount = Utils.findRequiredViewAsType(source, R.id.app_comment_count, "field 'appCommentCount'", TextView.class);
        target.app_bar_layout = Utils.findRequiredViewAsType(source, com.longi.meixin.product.R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
        // headLayout is bound with findRequiredView and no cast, because its field is a plain
        // View.
        target.headLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headLayout'");
        target.viewAllTV = Utils.findRequiredViewAsType(source, R.id.view_all, "field 'viewAllTV'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleDetailActivity target = this.target;
        // Because target is cleared before the fields, this check is the guard against unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the views are no longer reachable through the
        // activity's fields.
        target.app_icon = null;
        target.app_name = null;
        target.app_size = null;
        target.app_version = null;
        target.app_info = null;
        target.progressButton = null;
        target.toolbarProgressButton = null;
        target.recyclerView = null;
        target.commentsList = null;
        target.appScoreBar = null;
        target.appScore = null;
        target.appCommentCount = null;
        target.app_bar_layout = null;
        target.toolbarTitle = null;
        target.headLayout = null;
        target.viewAllTV = null;
    }
}
