package com.drarezo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.branoro.web.WebServiceConnectEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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

    // Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
    public static class BindWebService {
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onEvent(WebServiceConnectEvent event) {
        }
    }
}
