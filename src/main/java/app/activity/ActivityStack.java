/*
 * Keeps process-wide records of activities: activityStack holds each created, not yet destroyed
 * activity in creation order, and resumedStack the resumed ones in resume order.
 * ActivityLifecycleTracker fills both, so registerLifecycleTracking must be called with the
 * Application before these records mean anything. The static helpers find, finish or look up
 * activities by class, task or position. Most of them only call finish() and leave removal to
 * onActivityDestroyed, while finishActivity and finishActivitiesAbove remove entries at once.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.log.MLog;

import java.util.Stack;

public class ActivityStack {
    /**
     * Bottom is the oldest created activity and top (lastElement) the newest; the getters hand out
     * this same shared object.
     */
    public static Stack<Activity> activityStack = new Stack<>();
    /**
     * Holds each activity from its onActivityResumed until its onActivityPaused, in the order they
     * were resumed.
     */
    public static Stack<Activity> resumedStack = new Stack<>();

    /**
     * Raw type Stack; callers get the live shared stack, so any change they make is seen by every
     * helper here.
     */
    public static Stack getActivityStack() {
        return activityStack;
    }

    public static Stack getResumedStack() {
        return resumedStack;
    }

    public static boolean isInStack(Activity instance) {
        return activityStack.contains(instance);
    }

    /**
     * Call once: a second registration adds a second tracker, so each activity is pushed twice and
     * one removal leaves a copy behind.
     */
    public static void registerLifecycleTracking(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @CallSuper
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Appended on top, so stack order is creation order.
            ActivityStack.getActivityStack().add(activity);
        }

        @CallSuper
        @Override
        public void onActivityStarted(Activity activity) {

        }

        @CallSuper
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityStack.getResumedStack().add(activity);
        }

        @CallSuper
        @Override
        public void onActivityPaused(Activity activity) {
            // Removes this exact instance wherever it sits, not just the top.
            ActivityStack.getResumedStack().remove(activity);
        }

        @CallSuper
        @Override
        public void onActivityStopped(Activity activity) {

        }

        @CallSuper
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @CallSuper
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes the first occurrence; if a finish helper already removed it, this does
            // nothing.
            ActivityStack.getActivityStack().remove(activity);
        }
    }

    /**
     * 退出app
     */
    public static void exitApp() {
        // Asks each tracked activity to finish, clears the record, then kills this process; an
        // exception on the way is printed and the method returns without exiting.
        try {
            for (Activity activity : activityStack) {
                activity.finish();
            }
            activityStack.clear();
            activityStack = null;
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找Activity
     */
    @Nullable
    public static Activity findActivity(Class cls) {
        // Exact class match, so subclasses don't count; the search runs bottom to top, so with two
        // instances of cls the oldest is returned, and null when there is none.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束Activity
     */
    public static void finishActivity(Activity activity) {
        // A null or already finishing activity is ignored, so a second call does nothing;
        // otherwise it leaves activityStack now rather than at onActivityDestroyed.
        if (activity != null && !activity.isFinishing()) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 根据指定类名关闭Activity
     */
    public static void finishActivityByClass(Class<?> clazz) {
        // Only the oldest instance of exactly clazz is finished; the loop breaks right after
        // finishActivity removes it from the stack being iterated.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 根据TaskId关闭Activity
     */
    public static void finishActivityByTaskId(int taskId) {
        // Every match is finished, but entries stay in the stack until their onActivityDestroyed
        // removes them.
        for (Activity activity : activityStack) {
            if (activity.getTaskId() == taskId) {
                activity.finish();
            }
        }
    }

    /**
     * 结束其他Activity（只留下一个）
     */
    public static void finishOtherActivities(Activity cls) {
        // Every tracked activity other than cls is finished, whatever its class or task; cls must
        // be non-null because its name is logged first.
        MLog.d("finishOtherActivity " + cls.getLocalClassName());
        for (Activity activity : activityStack) {
            if (!activity.equals(cls)) {
                activity.finish();
            }
        }
    }

    @NonNull
    public static Stack<Activity> getActivityList() {
        return activityStack;
    }

    @Nullable
    public static Activity getTopResumedActivity() {
        // Empty before the first resume and whenever no tracked activity is resumed.
        if (resumedStack.isEmpty()) {
            return null;
        }
        return resumedStack.lastElement();
    }

    @Nullable
    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // Newest created and not yet removed; unlike getTopResumedActivity this can be a paused or
        // finishing activity.
        return activityStack.lastElement();
    }

    @Nullable
    public static Activity getPreviousActivity(Activity currentActivity) {
        Activity previousActivity = null;
        try {
            // Fewer than two tracked activities means there is nothing below the current one.
            if (activityStack.size() <= 1) {
                return null;
            }
            // Default answer: the activity just below the top, which is right when currentActivity
            // is the top.
            previousActivity = activityStack.get(activityStack.size() - 2);
        } catch (Exception e) {
            return previousActivity;
        }
        // Errors in this refinement, such as a null currentActivity, are swallowed and the default
        // above is returned.
        try {
            // When currentActivity is itself second from top, look one further down: for [A, B, C]
            // and current B, indexOf gives 1 and A is returned. For [A, B] and current A, index 0
            // has nothing below, so the top B is returned.
            if (currentActivity.equals(previousActivity)) {
                final int i = activityStack.indexOf(currentActivity);
                if (i > 0) {
                    previousActivity = activityStack.get(i - 1);
                } else if (activityStack.size() == 2) {
                    previousActivity = activityStack.lastElement();
                }
            }
        } catch (Exception e) {
            // ignore;
        }


        return previousActivity;
    }

    /**
     * 关闭指定Activity前面的Activity(Activity不能为自身)
     *
     * @param cls 栈中Activity类型
     */
    public static void finishActivitiesAbove(@NonNull Class<?> cls) {
        // Pops from the top, finishing each, until the top is an instance of exactly cls, which
        // stays: for [A, B, C] and cls A, C then B are finished. If no instance of cls is tracked,
        // every activity is popped and finished.
        while (!activityStack.isEmpty() && !activityStack.peek().getClass().equals(cls)) {
            Activity activity = activityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
