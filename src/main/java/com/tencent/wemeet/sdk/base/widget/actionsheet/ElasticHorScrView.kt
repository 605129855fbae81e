/*
 * HorizontalScrollView that, once setMove(true) is called, lets its content be dragged past either
 * edge with a damped rubber-band offset. onFinishInflate caches the first child of the first child
 * as inner. onTouchEvent feeds events to commOnTouchEvent. Between the edges that method scrolls.
 * At an edge it shifts inner's layout and keeps inner's original bounds in normal. On up or
 * cancel, animation() puts inner back at those bounds and slides it there over 300 ms.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.HorizontalScrollView

class ElasticHorScrView : android.widget.HorizontalScrollView {
    var inner: View? = null

    var vGroup: ViewGroup? = null

    /**
     * inner's bounds before the first edge shift; while empty, no offset is pending.
     */
    var normal: Rect = Rect()

    /**
     * x of the previous touch event, used to compute the next step.
     */
    var posX: Float = 0.toFloat()

    var mLeft: Int = 0

    val time = 300

    /**
     * Damping factor: a 25 px finger move gives a 10 px step (25 / 2.5).
     */
    val divider = 2.5

    /**
     * Makes the first MOVE of a gesture measure from its own x rather than from a stale posX.
     */
    var isFirstTouch = true

    /**
     * While false, onTouchEvent returns false, so this view neither scrolls nor stretches from
     * touch.
     */
    var canMove = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?) : super(context) {
    }

    /**
     * 在inflate完成后调用，可以获取inflate得到的View
     */
    override fun onFinishInflate() {

        // The content is expected to be a ViewGroup, and inner is that group's first child.
        if (childCount > 0 && getChildAt(0) is ViewGroup) {
            vGroup = getChildAt(0) as ViewGroup
        }
        if (vGroup!!.childCount > 0) {
            inner = vGroup!!.getChildAt(0)
        }

        super.onFinishInflate()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        if (canMove) {
            commOnTouchEvent(ev)
            return super.onTouchEvent(ev)
        } else {
            return false
        }

    }

    private fun commOnTouchEvent(ev: MotionEvent) {

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                posX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                if (isFirstTouch) {
                    posX = ev.x//第一次点击的时候记录点击的位置
                    isFirstTouch = false
                }
                //这里多次touchmove之间的距离除以倍数，可以调节
                val distanceX = ((posX - ev.x) / divider).toInt()
                posX = ev.x
                if (isNeedMove()) {
                    val child = inner!!
                    // Bounds are saved only once per over-drag, so later shifts stay relative to
                    // the resting position.
                    if (normal.isEmpty) {
                        normal.set(child.left, child.top, child.right, child.bottom)
                    }
                    //计算到左滑动到尽头需要移动的距离
                    val currLen = child.measuredWidth - width
                    val currPos = scrollX
                    Log.v(
                        "test",
                        "inner.getLeft() " + child.left + ", distanceX " + distanceX
                            + ", inner.getRight() " + child.right
                    )
                    // Shifts only when pulling outward: at the left end with the finger moving
                    // right, or at the right end with it moving left. A step of -10 moves inner 10
                    // px right.
                    if (currPos == 0 && distanceX < 0 || currLen == currPos && distanceX > 0) {
                        child.layout(
                            child.left - distanceX, child.top,
                            child.right - distanceX, child.bottom
                        )
                    }
                } else {
                    scrollBy(distanceX, 0)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Runs only when an edge shift was recorded in normal.
                if (isNeedAnimation()) {
                    animation()
                }
                isFirstTouch = true
            }
        }
    }

    /**
     * 开启动画移动
     */
    private fun animation() {
        //设置动画
        val child = inner!!
        // Plays from the current offset back to 0. For example, inner.left 40 against normal.left
        // 0 starts the slide 40 px right, while the layout below is reset at once.
        val ta = TranslateAnimation(
            (child.left - normal.left).toFloat(), 0f, 0f,
            0f
        )
        ta.duration = time.toLong()

        child.animation = ta
        //将状态还原
        child.layout(normal.left, normal.top, normal.right, normal.bottom)
        // Clearing normal stops isNeedAnimation from firing again until the next over-drag records
        // new bounds.
        normal.setEmpty()
    }

    /**
     * 是否需要开启动画
     */
    private fun isNeedAnimation(): Boolean {
        return !normal.isEmpty
    }

    /**
     * 是否需要左右移动
     */
    private fun isNeedMove(): Boolean {
        val child = inner!!
        //计算到左滑动到尽头需要移动的距离
        val currLen = child.measuredWidth - width
        //计算向左滚动一点，滚动到边界，向右滚动一点
        val currPos = scrollX
        // When the content is no wider than the view, scrollX stays 0, so every move takes the
        // elastic path.
        return currPos == 0 || currLen == currPos
    }

    /**
     * 设置是否可以移动，默认不可移动，可以在外部修改
     *
     * @param canMove 是否可以移动
     */
    fun setMove(canMove: Boolean) {
        this.canMove = canMove
    }

}
