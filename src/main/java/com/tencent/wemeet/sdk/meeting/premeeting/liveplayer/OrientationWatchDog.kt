/*
 * Watches device tilt through an OrientationEventListener and turns angles into portrait,
 * landscape or reverse-landscape events for a single registered listener. setContext must be
 * called before startWatch, because the listener is built from the held activity and startWatch
 * returns silently without one. Each sensor callback also sets the activity's requested
 * orientation from the system auto-rotate setting. While mIsStartLock is set, changes go into a
 * short history, and ifNeedChangeOrientation reads that history to release the lock.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * 管理方向监听
 * <p> 是否记录方向变化由开关 mIsStartLock 控制 <p>
 */
object OrientationWatchDog {

  val PORT = 0
  val LAND = 1
  val REVERTLAND = 2

  interface OnOrientationListener {
    fun onOrientationChange(orientation: Int)

    fun screenChange(isLand: Boolean)
  }

  /**
   * 记录最近的方向变化，最多保留 3 个
   */
  private var mChangeList: LinkedList<Int> = LinkedList()

  /**
   * Held weakly so the singleton does not keep the activity alive; every use re-reads it and skips
   * the work once it is gone.
   */
  private var mContext: WeakReference<Activity>? = null
  private var mOrientationListener: OnOrientationListener? = null
  // 锁屏状态
  var mIsStartLock: Boolean = false

  // default 0
  private var mLastOrientation = 0
  private var mLandOrientationListener: OrientationEventListener? = null

  private fun isOpenScreenChange(): Boolean {
    // Reads the system auto-rotate flag, where a nonzero ACCELEROMETER_ROTATION means enabled; a
    // missing activity or a failed read counts as disabled.
    return try {
      val acitivty = mContext?.get() ?: return false
      val orientation = Settings.System.getInt(acitivty.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
      orientation != 0
    } catch (e: Exception) {
      LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
      false
    }
  }

  fun setContext(context: WeakReference<Activity>) {
    this.mContext = context
  }

  fun setOnOrientationListener(l: OnOrientationListener?) {
    mOrientationListener = l
  }

  @SuppressLint("SourceLockedOrientationActivity")
  fun startWatch() {
    // The listener is created once and then reused; stopWatch clears it, so a later call builds a
    // fresh one.
    if (mLandOrientationListener == null) {
      val acitivty = mContext?.get() ?: return
      mLandOrientationListener = object : OrientationEventListener(acitivty, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
          // 系统未开启自动旋转时锁定当前方向
          val systemScreenShot = isOpenScreenChange()
          // With auto-rotate off, the screen is pinned and no event is sent; with it on and the
          // lock off, the activity follows the sensor.
          if (!systemScreenShot) {
            mContext?.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            return
          } else {
            if (!mIsStartLock) {
              mContext?.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
          }
          // Angles outside the three bands, such as 45 or 135, are ignored and leave
          // mLastOrientation unchanged. Because mLastOrientation starts at PORT, a first portrait
          // reading sends nothing.
          if (orientation in 80..100) {
            // 与上次方向相同则不处理
            if (mLastOrientation == REVERTLAND) {
              return
            } else {
              mLastOrientation = REVERTLAND
            }
            // mLastOrientation is updated even when no listener is set, so a missed event is not
            // resent until the angle moves to another band.
            mOrientationListener?.let {
              // Reverse landscape is recorded in the history as LAND, so the history only ever
              // holds PORT and LAND.
              addChangeList(LAND)
              it.screenChange(true)
              it.onOrientationChange(REVERTLAND)
            }
          } else if (orientation in 260..280) {
            if (mLastOrientation == LAND) {
              return
            } else {
              mLastOrientation = LAND
            }
            mOrientationListener?.let {
              addChangeList(LAND)
              it.screenChange(true)
              it.onOrientationChange(LAND)
            }
          } else if (orientation < 10 || orientation > 350 || orientation in 170..190) {
            // 竖直方向
            if (mLastOrientation == PORT) {
              return
            } else {
              // This band also takes -1, OrientationEventListener's unknown value when the device
              // lies flat, because it is below 10; a flat device therefore reports portrait.
              mLastOrientation = PORT
            }
            mOrientationListener?.let {
              addChangeList(PORT)
              it.screenChange(false)
              it.onOrientationChange(PORT)
            }
          }
        }
      }
    }
    mLandOrientationListener?.enable()
  }

  fun stopWatch() {
    mLandOrientationListener?.disable()
    mLandOrientationListener = null
  }

  fun destroy() {
    stopWatch()
    mLandOrientationListener = null
  }

  /**
   * 记录方向变化
   */
  fun addChangeList(orientation: Int) {
    // Nothing is recorded when auto-rotate is off or the lock is not set. Once three entries are
    // held, the oldest is dropped before adding, so [PORT, LAND, PORT] plus LAND gives [LAND,
    // PORT, LAND].
    if (!isOpenScreenChange()) return
    if (mIsStartLock) {
      if (mChangeList.size > 2) {
        mChangeList.removeFirst()
        mChangeList.add(orientation)
      } else {
        mChangeList.add(orientation)
      }
    }
  }

  /**
   * 记录的方向变化满足条件时清空记录、关闭开关并返回 true
   */
  fun ifNeedChangeOrientation(): Boolean {
    if (!mIsStartLock) return false
    val size = mChangeList.size
    if (size > 0) {
      // count sums only the entries at positions 1 and 2, and the loop returns true as soon as it
      // equals 1. For example, [PORT, LAND] reaches 1 at index 1 and [LAND, PORT, LAND] at index
      // 2, while [LAND, PORT] never does.
      var count = 0
      for (index in 0 until size) {
        if (index == 0 || index == 1) {
          mChangeList[index]
        }
        if (index == 1 || index == 2) {
          count += mChangeList[index]
        }
        if (count == 1) {
          if (count == LAND) {
            // A match clears the history and releases the lock, so later calls return false until
            // the lock is set again.
            mChangeList.clear()
            mIsStartLock = false
            return true
          }
        }
      }
    }
    return false
  }

  /**
   * 清空方向变化记录
   */
  fun clear() {
    mChangeList.clear()
  }
}
