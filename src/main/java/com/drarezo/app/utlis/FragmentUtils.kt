/*
 * Keeps one shared list of touch listeners and hands each MotionEvent given to dispatchTouch to
 * every one in registration order; init wraps a GestureDetector as such a listener.
 */
package com.drarezo.app.utlis

import android.view.GestureDetector
import android.view.MotionEvent

class FragmentUtils {

    companion object {
        val instance: FragmentUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {

            FragmentUtils()
        }
    }
    private val myTouchListeners = ArrayList<MyTouchListener>()


    fun dispatchTouch(ev: MotionEvent) {
        for (listener in myTouchListeners) {
            if (ev != null)
                listener.onTouchEvent(ev)
        }
    }

    /**
     * Builds but does not register the wrapper; it always returns false and does nothing when the
     * detector is null.
     */
    fun init(gestureDetector: GestureDetector?): MyTouchListener? {

        return object : MyTouchListener {

            override fun onTouchEvent(event: MotionEvent): Boolean {
                gestureDetector?.onTouchEvent(event)

                return false
            }
        }
    }

    fun registerMyTouchListener(listener: MyTouchListener) {
        // Duplicates are skipped, so a listener gets each event once.
        if (!myTouchListeners.contains(listener)) {
            myTouchListeners.add(listener)
        }
    }

    fun unRegisterMyTouchListener(listener: MyTouchListener?) {
        if (myTouchListeners.contains(listener)) {
            myTouchListeners.remove(listener)
        }
    }

    interface MyTouchListener {
        fun onTouchEvent(event: MotionEvent): Boolean
    }
}
