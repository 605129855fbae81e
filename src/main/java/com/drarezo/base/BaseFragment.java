/*
 * Fragment base class that ties RxJava streams to the fragment's lifecycle, forwards action-mode
 * calls to a hosting ActionModeHost, passes back presses down through child fragments, and shows
 * loading and tip dialogs through a TipsDialogDelegate. onAttach caches the context, the activity
 * and the delegate, reusing a BaseActivity's delegate when hosted by one. Every dialog call goes
 * through runOnUiThread, which wraps the work in a LifecycleRunnableDelegate and posts it to the
 * activity or, failing that, to a main-thread handler. The fragment registers with the default
 * EventBus in onStart and unregisters in onDestroyView.
 */
package com.drarezo.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import app.activity.ActionModeHost;
import app.activity.LifecycleHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Fragment 基类.
 */
public abstract class BaseFragment extends Fragment implements ITipsDialog, LifecycleHost, ActionModeHost, BaseActivity.BackPressHandler {
    /**
     * Filled in onAttach from getContext; null before attach.
     */
    @Deprecated
    public @Nullable Context mContext;
    /**
     * Filled in onAttach from getActivity; null before attach.
     */
    public @Nullable FragmentActivity mActivity;
    /**
     * Shared with a BaseActivity host when there is one. It is set in onAttach and read by every
     * dialog method.
     */
    public TipsDialogDelegate delegate;
    /**
     * Emits this fragment's lifecycle events for the Rx binding methods below.
     */
    public final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    /**
     * Main-looper handler, used as a fallback when neither the activity nor the view can take a
     * posted task.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public @Nullable <T extends BaseApplication> T getAppContext() {
        // Before attach there is no context, so null is returned.
        if (getContext() == null)
            return null;

        // The cast is unchecked. Inside the method it checks only BaseApplication, so an
        // application of another class fails here; a BaseApplication that is not the caller's T
        // fails with ClassCastException where the result is assigned.
        return (T) getContext().getApplicationContext();
    }

    @Override
    @CallSuper
    public void exitActionMode() {
        if (getActivity() != null && getActivity() instanceof ActionModeHost) {
            ((ActionModeHost) getActivity()).exitActionMode();
        }
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return this.provider.bindToLifecycle();
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return provider.bindUntilEvent(event);
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the view lifecycle rather than the fragment's own. AndroidX throws
        // IllegalStateException when this is called while the fragment has no view.
        return getViewLifecycleOwner();
    }

    @Override
    @NonNull
    public Observable<Lifecycle.Event> lifecycle() {
        return this.provider.lifecycle();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getContext();
        mActivity = getActivity();
        // Called after super.onAttach, so getActivity is already set and a BaseActivity host's
        // delegate can be reused.
        delegate = getTipsDialogDelegate();
    }


    /**
     * 递归实现由子类优先处理返回事件
     */
    @Override
    public boolean onBackPressed() {
        // Children are asked in fragment-manager order, and the first that returns true stops the
        // walk. Children that are BaseFragments repeat this for their own children, so the deepest
        // handler wins. With no handling child the result is false, and subclasses override this
        // to handle the press themselves.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseActivity.BackPressHandler) {
                BaseActivity.BackPressHandler handler = (BaseActivity.BackPressHandler) fragment;
                if (handler.onBackPressed()) return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onStart; when the view is rebuilt, the next onStart
        // registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 在Fragment与Activity解绑时调用
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @CallSuper
    @Override
    public @Nullable
    View startActionMode(int menuResId) {
        if (getActivity() != null && getActivity() instanceof ActionModeHost) {
            return ((ActionModeHost) getActivity()).startActionMode(menuResId);
        }
        return null;
    }

    @Override
    public boolean onActionModeItemClick(@NonNull View item) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids the exception EventBus raises when the same subscriber registers twice,
        // for example on a second onStart without an onDestroyView in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(int event) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showLoading() {
        // Each dialog call hops to the UI thread. Before attach getContext is null, so the call is
        // dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showLoading(true);
            }
        });
    }

    @Override
    public void showLoading(String text, boolean cancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showLoading(text, cancel);
            }
        });
    }

    @Override
    public void showLoading(boolean cancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showLoading(cancel);
            }
        });
    }

    @Override
    public void showTips(int icon, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showTips(icon, message);
            }
        });
    }

    @Override
    public void showTips(int icon, String message, boolean isCancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showTips(icon, message, isCancelable);
            }
        });
    }

    @Override
    public void showTips(int icon, String message, long duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showTips(icon, message, duration);
            }
        });
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        // Picks the delegate lazily, once: a BaseActivity's own delegate is shared, and otherwise
        // a new one is built over the current activity.
        if (delegate == null) {
            if (getActivity() instanceof BaseActivity) {
                delegate = ((BaseActivity) getActivity()).getTipsDialogDelegate();
            } else {
                delegate = new TipsDialogDelegate(getActivity());
            }
        }
        return delegate;
    }

    @Override
    public boolean isShowing() {
        // Reads the delegate directly on the calling thread, so onAttach must already have set it.
        return delegate.isShowing();
    }

    @Override
    public void hideTipsDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.hideTipsDialog();
            }
        });
    }

    public final void postDelayed(Runnable runnable, long delayMillis) {
        // This local delegate shadows the dialog field; it is the lifecycle wrapper around
        // runnable.
        LifecycleRunnableDelegate delegate = new LifecycleRunnableDelegate(this, handler, runnable);
        // The view's queue is preferred while the fragment has a view. Otherwise the main handler
        // is used if a context exists, and with neither the task is silently dropped.
        if (isAdded() && getActivity() != null && (getView() != null)) {
            getView().postDelayed(delegate, delayMillis);
        } else if (getContext() != null) {
            handler.postDelayed(delegate, delayMillis);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        LifecycleRunnableDelegate delegate = new LifecycleRunnableDelegate(this, handler, runnable);
        if (isAdded() && getActivity() != null) {
            // Activity.runOnUiThread runs the task at once when already on the UI thread, while
            // the handler fallback always posts, so on that path the task runs later.
            getActivity().runOnUiThread(delegate);
        } else if (getContext() != null) {
            handler.post(delegate);
        }
    }
}
