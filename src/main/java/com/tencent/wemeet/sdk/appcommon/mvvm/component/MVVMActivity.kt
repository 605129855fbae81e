/*
 * Gives an AppCompatActivity the MVVMLifecycleOwner role: when enabled, onCreate builds the
 * MVVMLifecycle and an ActivityLifecycle, and the window's decor and content views are exposed for
 * it. getSystemService hands out one ObservableLayoutInflater that wraps the system inflater, so
 * inflation through this activity's context goes through it. The navigator context is read from
 * the launching intent's extras, and onNewIntent merges a new intent's context into that same
 * Variant before refreshing router params. Internally registered listeners are called after
 * onDestroy has run, which lets dialogs tied to this activity react to its destruction.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.util.ValueHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 带 MVVM 生命周期的 Activity
 */
open class MVVMActivity : AppCompatActivity(), MVVMLifecycleOwner {

    fun interface ActivityPostDestroyListener {
        /**
         * Activity 的 onPostDestroy 事件。这里的 Activity 是指 MVVMActivity，不包括普通 Activity
         */
        fun onActivityPostDestroy(activity: MVVMActivity)
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener may remove itself while
     * onDestroy is calling it, as MVVMDialogLifecycle.onActivityPostDestroy does, without a
     * ConcurrentModificationException.
     */
    private val postDestroyListeners = CopyOnWriteArrayList<ActivityPostDestroyListener>()

    internal fun addPostDestroyListener(listener: ActivityPostDestroyListener) {
        postDestroyListeners.add(listener)
    }

    internal fun removePostDestroyListener(listener: ActivityPostDestroyListener): Boolean {
        return postDestroyListeners.remove(listener)
    }

    /**
     * 是否启用 MVVM 生命周期
     */
    open fun getEnableMVVMLifecycle(): Boolean {
        return true
    }

    /**
     * Assigned only in onCreate, and only when getEnableMVVMLifecycle returns true; mvvmLifecycle
     * and onNewIntent read it and throw UninitializedPropertyAccessException if it was never set.
     */
    private lateinit var mMvvmLifecycle: MVVMLifecycle

    override val decorView: ViewGroup
        get() = window.decorView as ViewGroup

    override val contentView: ViewGroup
        get() = decorView.findViewById(android.R.id.content)

    override val mvvmLifecycle: MVVMLifecycle
        get() = mMvvmLifecycle

    private val mNavigatorContext: ValueHolder<Variant> = ValueHolder {
        // Falls back to a new empty map when the intent has no extras or getFromBundle yields
        // null.
        intent.extras?.let { NavigatorContexts.getFromBundle(it) } ?: Variant.newMap().variant
    }

    override val navigatorContext: Variant
        get() = mNavigatorContext.getOrCreate()

    /**
     * Calls super.getSystemService on purpose: going through the override below would ask for this
     * same lazy value again while it is still being built.
     */
    private val layoutInflater2 by lazy {
        ObservableLayoutInflater (
            super.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this
        )
    }

    override val observableLayoutInflater: ObservableLayoutInflater
        get() = layoutInflater2

    // 重写 getSystemService 以返回我们自定义的针对 Activity 的 ObservableLayoutInflater
    override fun getSystemService(name: String): Any? {
        // For example, LayoutInflater.from(activity) arrives here with LAYOUT_INFLATER_SERVICE and
        // gets layoutInflater2; every other service name goes to the normal lookup.
        if (name == LAYOUT_INFLATER_SERVICE) {
            return layoutInflater2
        }
        return super.getSystemService(name)
    }

    var activityLifecycle: ActivityLifecycle<MVVMActivity>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!getEnableMVVMLifecycle()) return
        // Passing initViewModel as the initializer lets subclasses hook view-model setup by
        // overriding it.
        mMvvmLifecycle = MVVMLifecycle(this, this::initViewModel)
        activityLifecycle = ActivityLifecycle(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so listeners see an activity whose own teardown has
        // finished.
        postDestroyListeners.forEach { it.onActivityPostDestroy(this) }
    }

    // 这里手动更新需要重建ViewModel的参数，使ViewModel能获取到最新的路由参数
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 这里把 intent 里面的 navigator context 都放到 startParams 中
        val navigatorContextInIntent = intent.extras?.let { NavigatorContexts.getFromBundle(it) } ?: Variant.newMap().variant
        // The held Variant is updated in place with assign rather than swapped out, so the holder
        // keeps the same instance.
        mNavigatorContext.getOrCreate().assign(navigatorContextInIntent)
        // Comes after the assign so the router params refresh sees the merged context.
        mMvvmLifecycle.viewModelLifecycle.updateRouterParams()
    }

    open fun initViewModel(view: View, viewModel: StatefulViewModel) {
        // 这里先空着备用
    }
}
