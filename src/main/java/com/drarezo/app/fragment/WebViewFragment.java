package com.drarezo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

/**
 * A module's web page fragment, written from its one caller: WebViewFragment_ViewBinding fills these
 * views (loading text and progress, the page container, back button, error views and the module
 * update panel). Nothing in the tree shows it.
 */
public class WebViewFragment extends Fragment {
    public TextView loadingTipsText;
    public RelativeLayout container;
    public ImageView goBackButton;
    public CoordinatorLayout backgroundLayout;
    public ProgressBar progressBar;
    public View errorLayout;
    public View error;
    public View updateModulePanel;
    public TextView processTv;
    public ImageView iconIv;
}
