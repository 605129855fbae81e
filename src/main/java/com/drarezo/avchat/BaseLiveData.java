package com.drarezo.avchat;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class BaseLiveData<T> extends MutableLiveData<T> {

    /**
     * 重新同步inactive状态的observer的version
     *
     * @param observer 需要同步版本号的observer
     */
    private void syncObserverVersion(Observer<? super T> observer) {
        try {
            String observersFiledName = "mObservers";
            String versionFiledName = "mLastVersion";
            // The observer map and the wrapper's last version are private and reached by field
            // name. If any lookup fails, the exception is printed and the observer keeps its old
            // version, so it behaves like a plain observe.
            Field observersField = LiveData.class.getDeclaredField(observersFiledName);
            observersField.setAccessible(true);
            Object observersNode = observersField.get(this);
            if (observersNode == null) return;
            // get(Object) returns the map entry, not the wrapper. If the observer is not
            // registered there is no entry, and the sync stops.
            Method getMethod = observersNode.getClass().getDeclaredMethod("get", Object.class);
            getMethod.setAccessible(true);
            Object object = getMethod.invoke(observersNode, observer);
            if (!(object instanceof Map.Entry)) return;
            Object observerWrapper = ((Map.Entry) object).getValue();
            // mLastVersion is declared on the wrapper's superclass, so the lookup goes one level
            // up.
            Class wrapperSuperClass = observerWrapper.getClass().getSuperclass();
            if (wrapperSuperClass == null) return;
            Field version = wrapperSuperClass.getDeclaredField(versionFiledName);
            version.setAccessible(true);
            Method getVersion = LiveData.class.getDeclaredMethod("getVersion");
            getVersion.setAccessible(true);
            Object currentVersion = getVersion.invoke(this);
            // Setting the wrapper's last version to the LiveData's current version marks the
            // current value as already seen, so a later activation of the owner does not deliver
            // it again; later setValue calls still arrive.
            version.set(observerWrapper, currentVersion);

            observersField.setAccessible(false);
            getMethod.setAccessible(false);
            version.setAccessible(false);
            getVersion.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 自己实现的observer，在onChange的时候，可以不回调inActive状态的数据，
     * 手动调用 {@link #syncObserverVersion(Observer)}使之恢复到最新的版本号
     * Adds the given observer to the observers list within the lifespan of the given
     * owner. The events are dispatched on the main thread. If LiveData already has data
     * set, it will be delivered to the observer.
     * <p>
     * The observer will only receive events if the owner is in {@code Lifecycle.State#STARTED}
     * or {@code Lifecycle.State#RESUMED} state (active).
     * <p>
     * If the owner moves to the {@code Lifecycle.State#DESTROYED} state, the observer will
     * automatically be removed.
     * <p>
     * When data changes while the {@code owner} is not active, it will not receive any updates.
     * If it becomes active again, it will receive the last available data automatically.
     * <p>
     * LiveData keeps a strong reference to the observer and the owner as long as the
     * given LifecycleOwner is not destroyed. When it is destroyed, LiveData removes references to
     * the observer &amp; the owner.
     * <p>
     * If the given owner is already in {@code Lifecycle.State#DESTROYED} state, LiveData
     * ignores the call.
     * <p>
     * If the given owner, observer tuple is already in the list, the call is ignored.
     * If the observer is already in the list with another owner, LiveData throws an
     * {@link IllegalArgumentException}.
     *
     * @param owner          The LifecycleOwner which controls the observer
     * @param observer       The observer that will receive the events
     * @param activeNotified true 代表并不是当前LiveData的活动状态 改为true则会收到inActive状态的值的通知
     */
    public void observeWithVersionSync(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer, boolean activeNotified) {
        // Registration must come first, because the sync looks up the wrapper that observe
        // creates. If the owner is already destroyed, observe ignores the call and the sync finds
        // nothing.
        // While registering without notification, the LiveData version is held at the start
        // version so the synchronous dispatch on registration does not deliver the current value.
        Field mVersionField = null;
        Object currentVersion = null;
        if (!activeNotified) {
            try {
                Field startVersionField = LiveData.class.getDeclaredField("START_VERSION");
                startVersionField.setAccessible(true);
                mVersionField = LiveData.class.getDeclaredField("mVersion");
                mVersionField.setAccessible(true);
                currentVersion = mVersionField.get(this);
                mVersionField.set(this, startVersionField.get(null));
            } catch (Exception e) {
                mVersionField = null;
                e.printStackTrace();
            }
        }
        try {
            super.observe(owner, observer);
        } finally {
            if (mVersionField != null) {
                try {
                    mVersionField.set(this, currentVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // true keeps the standard behaviour of receiving the latest existing value.
        if (!activeNotified) {
            try {
                syncObserverVersion(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
