/*
 * Gives each activity one SwipeBackPage, made on first request: the page moves the decor view's
 * first child into a new SwipeBackLayout and adds that layout to the decor view at full size.
 * Pages are cached per activity, and a lifecycle callback registered along with each page drops
 * the cache entry and unregisters itself when that activity is destroyed.
 */
package app.common.swipeback.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarezo.base.swipebackhelper.SwipeBackLayout;

import java.util.WeakHashMap;

/**
 * The swipe-back page of each activity: on first use the window's content is moved into a
 * {@link SwipeBackLayout}.
 */
public class SwipeBackHelper {
    /**
     * Weak keys do not by themselves keep an activity in memory.
     */
    private static final WeakHashMap<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    public static class SwipeBackPage {
        private final SwipeBackLayout swipeBackLayout;

        SwipeBackPage(Activity activity) {
            swipeBackLayout = new SwipeBackLayout(activity);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // With an empty decor view the layout gets no content but is still added below.
            View content = decor.getChildCount() > 0 ? decor.getChildAt(0) : null;
            if (content != null) {
                decor.removeView(content);
                swipeBackLayout.addView(content);
            }
            decor.addView(swipeBackLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public SwipeBackLayout getSwipeBackLayout() {
            return swipeBackLayout;
        }
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        // A second call for the same activity returns the cached page, so the content is wrapped
        // only once.
        if (page == null) {
            page = new SwipeBackPage(activity);
            PAGES.put(activity, page);
            final Activity owner = activity;
            final Application app = activity.getApplication();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {
                    // The callback hears every activity's destroy; only its own activity's destroy
                    // removes the entry and ends it.
                    if (a == owner) {
                        PAGES.remove(a);
                        app.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        return page;
    }
}
