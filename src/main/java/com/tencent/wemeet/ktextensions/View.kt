/*
 * Extensions on View for layout timing, tree traversal, touch area, resources, visibility and
 * click throttling. viewTreeChildren walks the tree through collectChildren, which recurses over
 * ViewGroup.children. expandTouchArea and resetTouchArea both post to the parent and install a
 * TouchDelegate built from the view's hit rect, so the rect is read after pending layout work.
 * resetTouchArea replaces an expanded delegate with one that matches the current bounds. The
 * visibility helpers map booleans to VISIBLE, INVISIBLE or GONE.
 */
package com.tencent.wemeet.ktextensions

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 已完成布局且不要求等待下一次布局时立即执行 [action]（isLayout 为 true），
 * 否则在下一次布局变化时执行一次（isLayout 为 false）
 */
fun View.doOnLayout(nextTraversal: Boolean = false, action: (view: View, isLayout: Boolean) -> Unit) {
    // When a new layout is asked for, or the view has not been laid out yet, the action waits for
    // the next layout change. The listener removes itself first, so the action runs at most once,
    // and requestLayout makes sure a layout pass happens.
    if (nextTraversal || !ViewCompat.isLaidOut(this)) {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                removeOnLayoutChangeListener(this)
                action(this@doOnLayout, false)
            }
        })
        requestLayout()
    } else {
        action(this, true)
    }
}

/**
 * 将view下面的Views平铺到一个列表里，顺序是先序
 */
fun collectChildren(views: MutableList<View>, view: View) {
    // Each parent is added before its children, so the starting view is always the first entry.
    views.add(view)
    if (view is ViewGroup) {
        view.children.forEach { collectChildren(views, it) }
    }
}

fun View.expandTouchArea(size: Int = 20) {
    // The delegate is set on the parent because getHitRect returns the view's bounds in the
    // parent's coordinates.
    val parentView = this.parent as View
    parentView.post {
        val rect = Rect()
        this@expandTouchArea.getHitRect(rect)
        // Each side grows by size pixels; for example, a 40x40 hit rect with size 20 becomes
        // 80x80.
        rect.top -= size
        rect.left -= size
        rect.bottom += size
        rect.right += size
        parentView.touchDelegate = TouchDelegate(rect, this@expandTouchArea)
    }
}

fun View.getColor(@ColorRes colorRes: Int): Int {
    val context = this.context
    return context.getColorCompat(colorRes)
}

fun View.getDrawable(@DrawableRes id: Int): Drawable? {
    return ResourcesCompat.getDrawable(
        context.resources, id, null
    )
}

/**
 * 返回view所在的window坐标
 */
val View.locationInWindow: Point get() {
    val intArray = IntArray(2)
    this.getLocationInWindow(intArray)
    return Point(intArray[0], intArray[1])
}

/**
 * 返回view所在的屏幕坐标
 */
val View.locationOnScreen: Point get() {
    val intArray = IntArray(2)
    this.getLocationOnScreen(intArray)
    return Point(intArray[0], intArray[1])
}

/**
 * 返回 View 以及子元素的树形上所有 View 的子节点列表, 树是以 this 为顶节点
 */
val View.viewTreeChildren: List<View> get() {
    val list: MutableList<View> = mutableListOf()
    collectChildren(list, this)
    return list
}

/**
 * 获取包含左右 margin 的 view 宽度
 */
val View.widthWithMargin: Int get() {
    // A GONE view takes no space, so it counts as 0 whatever its width. Other views add both
    // horizontal margins; for example, width 100 with margins 8 and 12 gives 120.
    if (visibility == View.GONE) return 0
    return width + (layoutParams as ViewGroup.MarginLayoutParams).rightMargin + (layoutParams as ViewGroup.MarginLayoutParams).leftMargin
}

/**
 * View 设置不可见，但仍然占用空间，对应 visibility = View.INVISIBLE
 */
var View.isInvisible: Boolean
    get() = (visibility == View.INVISIBLE)
    set(value) { visibility = if (value) View.INVISIBLE else View.VISIBLE }

/**
 * 检查是否是竖屏
 */
val View.isPortrait: Boolean
    get() {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

/**
 * View 是否可见，对应 visibility = View.VISIBLE
 */
var View.isVisible: Boolean
    get() = (visibility == View.VISIBLE)
    set(value) { visibility = if (value) View.VISIBLE else View.GONE }

/**
 * View 设置不可见
 * @param keepBounds 为True时，对应 visibility = View.INVISIBLE；
 *                   为False时，对应 visibility = View.GONE
 */
fun View.isVisible(keepBounds: Boolean): ReadWriteProperty<Any, Boolean> {
    return object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return this@isVisible.visibility == View.VISIBLE
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // True always gives VISIBLE, while false gives INVISIBLE or GONE depending on
            // keepBounds. The getter reports true only for VISIBLE.
            this@isVisible.visibility =
                if (value) View.VISIBLE else if (keepBounds) View.INVISIBLE else View.GONE
        }
    }
}

/**
 * 重置 expandTouchArea() 方法修改的触摸区域大小
 */
fun View.resetTouchArea() {
    val parentView = this.parent as View
    parentView.post {
        val rect = Rect()
        this@resetTouchArea.getHitRect(rect)
        parentView.touchDelegate = TouchDelegate(rect, this@resetTouchArea)
    }
}

/**
 * Set click listener, with prevent continuous click features
 *
 * @param onClickListener click listener
 * @param clickInterval prevent continuous click interval in milliseconds
 */
fun View.setOnThrottleClickListener(onClickListener: View.OnClickListener, clickInterval: Int = 300) {
    this.setOnClickListener(OnThrottleClickListener(onClickListener, clickInterval))
}

/**
 *  仅用于动画启动时的设备判断
 *  系统总内存 < 4G 且 处理器核数 < 4 时不执行
 */
fun View.startAnimatorByDevice(block: View.() -> Unit) {
    val activityManager =
        this.context.getSystemService(Context.ACTIVITY_SERVICE)
                as? ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    // If the service is not available, totalMem stays 0 and the core count alone decides.
    activityManager?.getMemoryInfo(memoryInfo)
    // totalMem is in bytes; for example, 3221225472 bytes gives 3.0.
    val gbMem = memoryInfo.totalMem / 1073741824f
    // The block runs when either memory or core count reaches 4, and is skipped only when both
    // fall short.
    if (gbMem >= 4f || Runtime.getRuntime().availableProcessors() >= 4) {
        block()
    }
}

/**
 * Set click lambda, with prevent continuous click features
 *
 * @param clickInterval prevent continuous click interval in milliseconds
 */
fun View.setOnThrottleClickListener(
    clickInterval: Int = 300,
    func: (View) -> Unit
) {
    // Wraps the lambda so that both overloads go through the same OnThrottleClickListener.
    val listener = View.OnClickListener { func(it) }
    this.setOnClickListener(OnThrottleClickListener(listener, clickInterval))
}
