/*
 * Runs a screen for choosing a virtual background from a horizontally scrolling row of thumbnails,
 * and logs which thumbnails the user actually saw. A list of DataItem entries fills a single-row
 * GridView through GridViewAdapter. Taps, deletes and gallery picks are forwarded to
 * mActivityUserFaceBeauty as Variant maps, and thumbnails are decoded off the main thread into a
 * shared cache. Scroll callbacks are turned into a first/last visible index range, per-item timers
 * decide which items count as exposed, and those indexes are sent in batches. The one-time view
 * setup in onWindowFocusChanged must run before scrolling or taps can do anything, and
 * mActivityUserFaceBeauty must be assigned before any method here touches its binding.
 */
package com.tencent.wemeet.module.videovirtualbackground.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.os.Debug
import android.provider.MediaStore
import android.util.AndroidRuntimeException
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.SAFUtils
import com.tencent.wemeet.sdk.util.ScreenUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.view.CustomHorizontalScrollView
import com.tencent.xcast.XCRootView

import java.io.FileNotFoundException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The layout id is a constructor parameter with a default, so the activity can be given another
 * layout as long as it has the same view ids. MainScope makes launch run on the main thread, and
 * onDestroy cancels that scope.
 */
class UserSettingVirtualbackground(
    private val layoutId: Int = com.tencent.wemeet.module.virtualbk.R.layout.wm_activity_user_setting_virtual_background
) : BaseActivity(),
    CustomHorizontalScrollView.OnScrollListener,
    CoroutineScope by MainScope() {

    /**
     * Backing list shared with the adapter, which gets this same instance. setList replaces its
     * contents in place, so the adapter sees new data without being rebuilt.
     */
    private val mDataItemList = arrayListOf<DataItem>()

    companion object {
        const val TAG = "UserSettingVirtualbackground"
        // Request code passed to startActivityForResult for the gallery picker and matched again
        // in onActivityResult.
        const val SELECT_PHOTOS = 1024

        // Milliseconds an item must stay on screen before existScreen counts it as exposed.
        const val REPORT_ITEM_SHOW_TIME = 1000
        // Once this many exposed indexes are queued, pushReportPosition sends them in one batch.
        const val REPORT_EXPOSE_LIST_MAX_SIZE = 5

        // Item width and gap in dp. Their sum times the screen density is the scroll step per item
        // used by updateListUI, onScroll and refreshListScrollPos.
        const val LIST_ITEM_DP = 70
        const val LIST_ITEM_GAP_DP = 4
        // Used as both the maximum width and the maximum height when decodePhoto downsamples a
        // thumbnail.
        const val LIST_ICON_HEIGHT = 512
        const val LIST_REVERT_COUNT = 4
        const val LIST_ITEM_GRID_DP = 5
    }

    /**
     * One row entry. Its fields match the keys of the Variant maps built in onClickItem and
     * onClick, with the list index sent alongside them.
     */
    class DataItem() {
        var text: String = ""
        var path: String = ""
        var type: Int = 0
        var is_selected: Boolean = false
        var is_new: Boolean = false
        var is_enterprise: Boolean = false
        var is_video: Boolean = false
    }

    lateinit var mActivityUserFaceBeauty: VbgPicSettingView

    /**
     * Index into mDataItemList of the item last tapped. It is reset to 0 after a delete and drives
     * both refreshListScrollPos and the delete payload.
     */
    var mCurrentBackgroundSelectID: Int = 0

    var activity: UserSettingVirtualbackground = this
    /**
     * Decoded thumbnails keyed by file path. Entries are only added and never evicted, so the
     * cache lives as long as the activity. Failed loads are not stored, so they are tried again on
     * the next getView.
     */
    var mImageCache: HashMap<String, Bitmap> = hashMapOf()

    var mAdaptor: GridViewAdapter? = null
    var gridView: GridView? = null
    private var mItemWidth: Int = 0
    private var mItemCount: Int = 0
    private var mGridViewWidth: Int = 0
    private var mScreenWidth: Int = 0
    /**
     * Last scroll offset handled by onScroll. The -1 sentinel makes sure the next onScroll call,
     * including onScroll(0), is not skipped as a duplicate.
     */
    private var mScrollX = -1
    private var mFirstVisible: Int = 0
    /**
     * A value of -1 means no visible range has been recorded yet. handleVisiblePosition treats
     * that first call as the initial snapshot.
     */
    private var mLastVisible: Int = -1
    /**
     * Indexes that passed the exposure time and are waiting to be sent by reportExposedItems.
     */
    private var mReportExposeList = ArrayList<Int>()
    /**
     * Time each visible index came on screen. An entry is removed once that item has been counted
     * as exposed.
     */
    private var mEnterItemTimeMap: HashMap<Int, Long> = hashMapOf()
    /**
     * Set when the gallery picker is launched, so the onResume that follows the return skips a
     * duplicate report.
     */
    private var mEnterAddPicPage = false
    /**
     * Indexes currently treated as visible, whatever their timer state. reportCurrentShowItems
     * reports all of them when the page becomes visible.
     */
    private val mShowItems = HashSet<Int>()

    /**
     * Starts or restarts the visibility timer for one index. Out-of-range indexes are ignored, so
     * the clamped values that onScroll produces on an empty list do nothing.
     */
    private fun enterScreen(position: Int) {
        if (position < 0 || position > mItemCount - 1) {
            return
        }
        mEnterItemTimeMap[position] = System.currentTimeMillis()
        mShowItems.add(position)
    }

    /**
     * Used when leaving the page (onPause) and before a delete. It checks every timed item, then
     * flushes the queue even if it is below the batch size. mShowItems is kept, so
     * reportCurrentShowItems can report those items again on return.
     */
    private fun existPage() {
        // Copies the keys first because existScreen removes entries from the map while the loop
        // runs.
        val keys = ArrayList(mEnterItemTimeMap.keys)
        for (item in keys) {
            existScreen(item, false)
        }
        reportExposedItems()
    }

    /**
     * An item is queued only if it has been on screen longer than REPORT_ITEM_SHOW_TIME. For
     * example, an item that entered at t=0 and is checked at 1500 ms is queued and its timer
     * dropped, while one checked at 800 ms keeps its timer and is not queued.
     */
    private fun existScreen(position: Int, removeShowItems: Boolean) {
        if (position < 0 || position > mItemCount - 1) {
            return
        }
        val time = mEnterItemTimeMap[position]
        if (time != null) {
            if (System.currentTimeMillis() - time > REPORT_ITEM_SHOW_TIME) {
                pushReportPosition(position)
                mEnterItemTimeMap.remove(position)
            }
        }
        if (removeShowItems) {
            mShowItems.remove(position)
        }
    }

    /**
     * Updates timers from the new visible range. After a programmatic scroll it rebuilds state for
     * the whole range. Otherwise it compares with the previous range and enters or exits only the
     * edge item at each end, which matches scrolling by one item per callback.
     */
    private fun handleVisiblePosition(first: Int, last: Int) {
        val scrollView = mActivityUserFaceBeauty.binding.scrollGrid
        if (scrollView.isAutoSmooth) {
            // 当程序自动滚动时不采集数据， 并在滚动结束后重新记录
            scrollView.setAutoSmooth(false)
            // Items that scrolled out during the automatic scroll get a last chance to be counted
            // before all timers are reset.
            val list = ArrayList(mEnterItemTimeMap.keys)
            for (pos in list) {
                if (pos < first || pos > last) {
                    existScreen(pos, true)
                }
            }
            mEnterItemTimeMap.clear()
            mShowItems.clear()
            // Restarts the timers for every item in the new range, so that time spent during the
            // automatic scroll does not count.
            for (i in first..last) {
                enterScreen(i)
            }
        }

        // On the first range ever seen, everything already marked visible is reported at once and
        // the range becomes the baseline for later comparisons.
        if (mLastVisible == -1) {
            reportCurrentShowItems()
            mFirstVisible = first
            mLastVisible = last
            return
        }

        if (first != mFirstVisible) {
            if (first < mFirstVisible) {
                enterScreen(first)
            } else if (first > mFirstVisible) {
                // When the left edge moves right by one, the item that just left is the one before
                // the new first index.
                existScreen(first - 1, true)
            }
            mFirstVisible = first
        }

        if (last != mLastVisible) {
            if (last < mLastVisible) {
                // When the right edge moves left by one, the item that just left is the one after
                // the new last index.
                existScreen(last + 1, true)
            } else if (last > mLastVisible) {
                enterScreen(last)
            }
            mLastVisible = last
        }
    }

    private fun pushReportPosition(position: Int) {
        mReportExposeList.add(position)
        // With a batch size of 5, the fifth queued index triggers a send. An index can be queued
        // more than once if it is counted again later.
        if (mReportExposeList.size >= REPORT_EXPOSE_LIST_MAX_SIZE) {
            reportExposedItems()
        }
    }

    /**
     * 界面可见时，如果已经有item显示在界面上，可以直接将其上报
     */
    private fun reportCurrentShowItems() {
        val iterator = mShowItems.iterator()
        while (iterator.hasNext()) {
            pushReportPosition(iterator.next())
        }
        // 做一次清理，防止丢弃的item无法被清理
        mEnterItemTimeMap.clear()
    }


    private fun reportExposedItems() {
        // Empty queues are not sent, so existPage can call this freely.
        if (mReportExposeList.isEmpty()) {
            return
        }
        val variant = Variant.newList()
        for (i in mReportExposeList) {
            variant.add(i)
        }
        mActivityUserFaceBeauty.exposureReport(variant)
        mReportExposeList.clear()
    }

    /**
     * Sizes the grid so that all items sit in one scrollable row. For example, at density 3 with
     * 10 items, mItemWidth is (70+4)*3 = 222 px, the grid is 2220 px wide and each column is 210
     * px. It can run before gridView exists; in that case only the measurements are stored.
     */
    private fun updateListUI() {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        mScreenWidth = dm.widthPixels
        val scale: Float = dm.density
        mItemWidth = ((LIST_ITEM_DP + LIST_ITEM_GAP_DP) * scale).toInt()
        mGridViewWidth = mDataItemList.size * mItemWidth
        val scrollWidth = mGridViewWidth
        mItemCount = mDataItemList.size
        val centerDistance = (LIST_ITEM_DP * scale).toInt()
        val itemLayoutParams = LinearLayout.LayoutParams(scrollWidth, LinearLayout.LayoutParams.MATCH_PARENT)
        gridView?.layoutParams = itemLayoutParams
        gridView?.columnWidth = centerDistance // 设置Item宽度
        gridView?.horizontalSpacing = LIST_ITEM_GRID_DP
        gridView?.stretchMode = GridView.NO_STRETCH
        gridView?.numColumns = mDataItemList.size
        // When nothing past index 0 is selected, or the whole row fits on screen, no scroll event
        // will come. The sentinel reset and onScroll(0) compute the starting visible range
        // directly, and the auto-smooth flag makes that pass rebuild the timers.
        if (mCurrentBackgroundSelectID == 0 || mGridViewWidth <= mScreenWidth) {
            mActivityUserFaceBeauty.binding.scrollGrid.setAutoSmooth(true)
            mScrollX = -1
            onScroll(0)
        }
    }

    /**
     * The portrait branch puts back the exact properties that updateViewToLandscape changes, so
     * rotating back and forth leaves no leftover margins.
     */
    private fun updateViewDisplayWhenConfigureChange(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateViewToLandscape()
        } else {
            val binding = mActivityUserFaceBeauty.binding
            var layoutParams = binding.userSelectPannel.layoutParams
            // Changes the layout params object in place. For views whose params are not
            // reassigned, the new values take effect at the next layout pass.
            layoutParams.height = DisplayUtil.dip2px(78f)

            layoutParams = binding.backIv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = DisplayUtil.dip2px(45f)
            layoutParams.leftMargin = 0
            binding.backIv.layoutParams = layoutParams

            val dp16 = DisplayUtil.dip2px(16f)
            layoutParams = binding.userVbgSettingControlSwitch.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = dp16

            layoutParams = binding.userSelectPannelDone.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = dp16

            layoutParams = binding.userSelectPannelDel.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = dp16
        }
    }

    private fun updateViewToLandscape() {
        // 横屏时，上下左右留白
        val binding = mActivityUserFaceBeauty.binding
        // Landscape uses a shorter panel and 45 dp side margins on the back, switch, done and
        // delete controls.
        var layoutParams = binding.userSelectPannel.layoutParams
        layoutParams.height = DisplayUtil.dip2px(65f)
        val dp45 = DisplayUtil.dip2px(45f)
        layoutParams = binding.backIv.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = DisplayUtil.dip2px(10f)
        layoutParams.leftMargin = dp45
        binding.backIv.layoutParams = layoutParams

        layoutParams = binding.userVbgSettingControlSwitch.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.rightMargin = dp45

        layoutParams = binding.userSelectPannelDone.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.rightMargin = dp45

        layoutParams = binding.userSelectPannelDel.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = dp45
    }

    override fun beforeSuperOnCreate(savedInstanceState: Bundle?) {
        // Display metrics are adapted before the base onCreate runs, and onDestroy restores them.
        ScreenUtils.adaptDisplayMetricsIfNeeded(this)
        super.beforeSuperOnCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initViewModel() {
        super.initViewModel()
        // Hides the status bar once the view model is set up, on top of the status bar choices in
        // the overrides below.
        BarUtil.setStatusBarVisibility(this, false);
    }

    override fun isStatusBarWhiteColor(): Boolean {
        return false
    }

    override fun isStatusBarWhiteText(): Boolean {
        return true
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    /**
     * Handles the gallery result. resultCode is not checked: if the picker returns no data, the !!
     * throws, the catch logs it, and nothing is added.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "isScopedStorageMode:" + SAFUtils.isScopedStorageMode() + " isScopedStorageMode:" + SAFUtils.isExternalStorageLegacy(),
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (requestCode == SELECT_PHOTOS) {
            var cursor: Cursor? = null
            try {
                // The URI is resolved to a file path so that decodePhoto and ExifInterface can
                // later open it by path.
                val selectedImage = data?.data!!
                cursor = activity.contentResolver.query(
                    selectedImage, null, null, null, null
                )
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "virtual background choose selectedImageUri = ${selectedImage.path}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                // Without a cursor the raw URI path is used. Otherwise the first row's MediaStore
                // DATA column gives the file path.
                val path: String = if (null == cursor) {
                    selectedImage.path!!
                } else {
                    cursor.moveToFirst()
                    cursor.getString(cursor.getColumnIndex(getMediaStoreImagesColumnIndex()))
                }
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "virtual background choose img successfully!! exception = $path",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                // The new picture is sent with type 4, marked selected, and with the current list
                // size as its index, which puts it after the existing entries. The list itself
                // changes only when setList is called again.
                mActivityUserFaceBeauty.addNewBkg(
                    Variant.ofMap(
                        "is_video" to false,
                        "is_selected" to true,
                        "type" to 4,
                        "text" to "",
                        "path" to path,
                        "index" to mDataItemList.size,
                    )
                )
            } catch (e: Exception) {
                LoggerHolder.log(
                    3,
                    LogTag.DEFAULT.name,
                    "virtual background choose img failed!! exception = $e",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            } finally {
                // The cursor is closed on both the success path and the failure path.
                cursor?.close()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onClick(v: View) {
        when (v.id) {
            com.tencent.wemeet.module.virtualbk.R.id.userSelectPannelDone -> {
                finish()
            }
            // Sends any pending exposure data before the list changes, then asks for the currently
            // selected item to be removed. mCurrentBackgroundSelectID must be a valid index here.
            // It is then reset to 0.
            com.tencent.wemeet.module.virtualbk.R.id.userSelectPannelDel -> {
                existPage()
                mActivityUserFaceBeauty.removeBg(
                    Variant.ofMap(
                        "is_video" to mDataItemList[mCurrentBackgroundSelectID].is_video,
                        "is_selected" to mDataItemList[mCurrentBackgroundSelectID].is_selected,
                        "type" to mDataItemList[mCurrentBackgroundSelectID].type,
                        "text" to mDataItemList[mCurrentBackgroundSelectID].text,
                        "path" to mDataItemList[mCurrentBackgroundSelectID].path,
                        "index" to mCurrentBackgroundSelectID,
                    )
                )
                mCurrentBackgroundSelectID = 0
            }
            com.tencent.wemeet.module.virtualbk.R.id.backIv ->{
                onBackPressed()
            }
            else -> {
            }
        }
    }

    /**
     * The delete button is shown only for items with an index above 4. Ordinary items are sent to
     * setBkg with their own index. The which argument comes from the adapter position bound in
     * getView.
     */
    fun onClickItem(which: Int, tvImage: ImageView) {
        mCurrentBackgroundSelectID = which
        val userSelectPannelDel = mActivityUserFaceBeauty.binding.userSelectPannelDel
        // Type 8 is the add-picture entry. It opens the gallery after the storage permission is
        // granted, and it never calls setBkg. mCurrentBackgroundSelectID becomes its index, where
        // the picked picture lands, so the delete button is hidden until a list selects one.
        if (mDataItemList[which].type == 8) {
            userSelectPannelDel.visibility = View.INVISIBLE
            val appName = PackageUtil.getAppName(this)
            this.requestPermission(
                Manifest.permission_group.STORAGE,
                getString(com.tencent.wemeet.module.virtualbk.R.string.wm_permission_storage_rationale, appName),
                getString(com.tencent.wemeet.module.virtualbk.R.string.wm_permission_storage_settings),
                object : BaseActivity.PermissionCallback {
                    override fun onGranted(permission: String) {
                        val intent = Intent(Intent.ACTION_PICK, null)
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        // Lets the picker hand back a URI that this activity can read.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            startActivityForResult(intent, SELECT_PHOTOS)
                            // The flag is set only after the launch succeeds, so a failed launch
                            // does not make the next onResume skip its report.
                            mEnterAddPicPage = true
                        } catch (e: ActivityNotFoundException) {
                            logError(e, e.toString())
                        } catch (e: AndroidRuntimeException) {
                            logError(e, e.toString())
                        }
                    }
                }
            )
        } else {
            if (mCurrentBackgroundSelectID > 4) {
                userSelectPannelDel.visibility = View.VISIBLE
            } else {
                userSelectPannelDel.visibility = View.INVISIBLE
            }
            mActivityUserFaceBeauty.setBkg(
                Variant.ofMap(
                    "is_video" to mDataItemList[which].is_video,
                    "is_selected" to mDataItemList[which].is_selected,
                    "type" to mDataItemList[which].type,
                    "text" to mDataItemList[which].text,
                    "path" to mDataItemList[which].path,
                    "index" to which,
                )
            )
        }
    }

    /**
     * Layout changes on rotation are handled here, so the activity's views stay in place during a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViewDisplayWhenConfigureChange(newConfig)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        setStatusBarColor(android.R.color.transparent)
        BarUtil.setStatusBarLightStatus(this,true)

        // Covers starting in landscape, since onConfigurationChanged only fires on later
        // rotations.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateViewToLandscape()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutine scope, so pending thumbnail loads do not touch views after the
        // activity is destroyed.
        cancel()
        ScreenUtils.resetDisplayMetrics(this)
    }

    override fun onPause() {
        super.onPause()
        // Pausing counts as leaving the page, so timers are checked and the queue is flushed.
        existPage()
    }

    override fun onResume() {
        super.onResume()
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "debug=${Debug.isDebuggerConnected()}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Returning from the gallery picker skips the report, because the pause before the picker
        // already handled the visible items.
        if (mEnterAddPicPage) {
            mEnterAddPicPage = false
            return
        }
        reportCurrentShowItems()
    }

    /**
     * Turns a horizontal scroll offset into a visible index range. An item counts as visible when
     * at least half of it is on screen. For example, with 222 px items, a 1080 px screen, a 2220
     * px grid and t=300: first is 300/222=1 (the remainder 78 is under 111), right is 1380, and
     * 1380%222=48 is not over 111, so last is 1380/222-1=5.
     */
    override fun onScroll(t: Int) {
        if (t == mScrollX) {
            return
        }
        mScrollX = t
        // Before updateListUI has run, the item width is 0. Returning here avoids dividing by
        // zero, while mScrollX is still recorded.
        if (mItemWidth == 0) {
            return
        }
        var first: Int = t / mItemWidth
        if (mScrollX % mItemWidth >= mItemWidth / 2) {
            ++first
        }

        var last: Int
        val right = mScrollX + mScreenWidth
        if (right < mGridViewWidth) {
            if (right % mItemWidth > mItemWidth / 2) {
                last = right / mItemWidth
            } else {
                last = right / mItemWidth - 1
            }
        } else {
            // When the screen reaches the end of the grid, the last item is always counted as
            // visible.
            last = mItemCount - 1
        }

        // Clamps first to 0 when it reaches the last index or beyond, which also covers lists with
        // zero or one item.
        if (first >= mItemCount - 1) {
            first = 0
        }

        if (last < 0) {
            last = 0
        }
        handleVisiblePosition(first, last)
    }

    /**
     * Scrolls so the selected item sits at the left edge. For example, at density 3 with index 3
     * selected, the target is 222*3 = 666 px. Setting auto-smooth first makes the resulting scroll
     * callback rebuild the exposure timers instead of treating the jump as a user scroll.
     */
    fun refreshListScrollPos() {
        val dp74 = ((LIST_ITEM_DP + LIST_ITEM_GAP_DP) * activity.resources.displayMetrics.density).toInt()
        val smoothScroll = mActivityUserFaceBeauty.binding.scrollGrid
        smoothScroll.setAutoSmooth(true)
        smoothScroll.smoothScrollTo(dp74 * mCurrentBackgroundSelectID, 0)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val binding = mActivityUserFaceBeauty.binding
        if (hasFocus) {
            // The null check makes this setup run only on the first focus gain. Order matters:
            // sizes are computed before the adapter is attached, and the scroll listener is
            // attached in setGridView before refreshListScrollPos scrolls.
            if (hasFocus && gridView == null) {
                gridView = findViewById<GridView>(com.tencent.wemeet.module.virtualbk.R.id.grid)
                updateListUI()
                setGridView()
                refreshListScrollPos()
                binding.userSelectPannelDel.setOnClickListener(this)
                binding.userSelectPannelDone.setOnClickListener(this)
                binding.backIv.setOnClickListener(this)
                binding.glUserVbgSettingVideoView.setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP)
            }
        }
    }

    /**
     * Replaces the list contents and re-measures the grid before telling the adapter, so the
     * column count and width match the new size.
     */
    fun setList(dataList: ArrayList<DataItem>) {
        mDataItemList.clear()
        mDataItemList.addAll(dataList)
        updateListUI()
        mAdaptor?.notifyDataSetChanged()
    }

    /**
     * The adapter keeps a reference to mDataItemList itself, so later setList calls are seen
     * without creating a new adapter.
     */
    private fun setGridView() {
        mAdaptor = GridViewAdapter(activity, mDataItemList)
        gridView?.adapter = mAdaptor
        mActivityUserFaceBeauty.binding.scrollGrid.setOnScrollChangeListener(this)
    }

    /**
     * Builds one thumbnail cell per DataItem and sends taps back to onClickItem. Because it is an
     * inner class, it reads the activity's image cache, coroutine scope and binding directly.
     */
    inner class GridViewAdapter constructor(ctx: Context, list: List<DataItem>) : BaseAdapter() {
        internal var context: Context = ctx
        internal var list: List<DataItem> = list
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Shows a cached bitmap right away. Otherwise it shows a placeholder, decodes and rotates
         * on the IO dispatcher, then stores and shows the result back on the main thread. Each
         * load, whether it succeeds or fails, calls refreshListScrollPos, which scrolls to the
         * selected item again.
         */
        private fun loadImg(img: ImageView, url: String) {
            if (mImageCache.containsKey(url)) {
                img.setImageBitmap(mImageCache[url])
                LoggerHolder.log(7, LogTag.DEFAULT.name, "mImageCache catched=${url}", null, "unknown_file", "unknown_method", 0)
            } else {
                img.setImageResource(com.tencent.wemeet.module.base.R.drawable.wm_icon_image_normal)
                launch(Dispatchers.Main) {
                    var bitmap: Bitmap? = null
                    // Decoding and EXIF reading do file I/O, so they run off the main thread. Only
                    // the cache map and the ImageView are touched after switching back.
                    withContext(Dispatchers.IO) {
                        try {
                            bitmap = decodePhoto(
                                url,
                                LIST_ICON_HEIGHT,
                                LIST_ICON_HEIGHT
                            )
                            // Rotation is applied only to a successfully decoded bitmap that has a
                            // non-zero EXIF rotation.
                            if (null != bitmap) {
                                val degree = readPictureDegree(url)
                                if (degree != 0) {
                                    LoggerHolder.log(7, LogTag.DEFAULT.name, "image loaded degree=${degree}", null, "unknown_file", "unknown_method", 0)
                                    bitmap = rotaingBitmap(degree, bitmap!!)
                                }
                            }
                        } catch (exception: FileNotFoundException) {
                            LoggerHolder.log(7, LogTag.DEFAULT.name, "mImageCache loaded=${exception}", null, "unknown_file", "unknown_method", 0)
                            exception.printStackTrace()
                        } catch (exception: Exception) {
                            LoggerHolder.log(7, LogTag.DEFAULT.name, "mImageCache loaded=${exception}", null, "unknown_file", "unknown_method", 0)
                            exception.printStackTrace()
                        }
                    }
                    if (null != bitmap) {
                        // The cache is written only on the main thread, so the map is never
                        // changed from two threads at once.
                        mImageCache[url] = bitmap!!
                        img.setImageBitmap(mImageCache[url])
                        LoggerHolder.log(7, LogTag.DEFAULT.name, "mImageCache loaded=${url}", null, "unknown_file", "unknown_method", 0)
                    } else {
                        img.setImageResource(com.tencent.wemeet.module.virtualbk.R.drawable.wm_icon_image_normal)
                        LoggerHolder.log(7, LogTag.DEFAULT.name, "mImageCache loaded failed=${url}", null, "unknown_file", "unknown_method", 0)
                    }
                    refreshListScrollPos()
                }
            }
        }

        /**
         * 缩放图片
         */
        fun decodePhoto(path: String, maxWidth: Int, maxHeight: Int): Bitmap? {
            // The first pass reads only the image size. The second pass decodes with an integer
            // sample size taken from the larger ratio. For example, a 4000x3000 file with limits
            // of 512 gives ratios 7 and 5, so the sample size is 7. Files smaller than twice the
            // limit on both sides decode at full size. Any exception returns null.
            return try {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val imageWidth = options.outWidth
                val imageHeight = options.outHeight
                var sampleSize = 1
                // 比率
                val widthRatio = imageWidth / maxWidth
                val heightRatio = imageHeight / maxHeight
                if (widthRatio >= heightRatio && widthRatio > 1) {
                    sampleSize = widthRatio
                } else if (widthRatio < heightRatio && heightRatio > 1) {
                    sampleSize = heightRatio
                }
                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
                BitmapFactory.decodeFile(path, options)
            } catch (exception: Exception) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "decodePhoto loaded=${exception}", null, "unknown_file", "unknown_method", 0)
                null
            }
        }

        /**
         * Maps the EXIF orientation tag to clockwise degrees. Flipped or transposed orientations,
         * a missing tag, and read errors all give 0, so no rotation is applied.
         */
        fun readPictureDegree(path: String): Int {
            var degree = 0
            try {
                val exifInterface = ExifInterface(path)
                val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )
                degree = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } catch (exception: Exception) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "readPictureDegree e=${exception}", null, "unknown_file", "unknown_method", 0)
                exception.printStackTrace()
            }
            return degree
        }

        /**
         * Returns a rotated copy and recycles the input. If the copy runs out of memory, the
         * unrotated input is returned and is not recycled. Callers must not use the bitmap they
         * passed in after this returns.
         */
        fun rotaingBitmap(angle: Int, bitmap: Bitmap): Bitmap {
            //旋转图片 动作
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            // 创建新的图片
            var resizedBitmap: Bitmap? = null
            try {
                resizedBitmap = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true)
            } catch (exception: OutOfMemoryError) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "rotaingBitmap exception=${exception}", null, "unknown_file", "unknown_method", 0)
            }
            var resultBitmap = if (null != resizedBitmap) {
                resizedBitmap
            } else {
                bitmap
            }
            if (bitmap != resultBitmap) {
                bitmap.recycle()
            }
            return resultBitmap
        }

        @SuppressLint("ViewHolder", "InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A fresh cell is inflated on every call, so convertView is never reused and old cells
            // do not keep stale click listeners or load results.
            val convertView =
                LayoutInflater.from(activity).inflate(com.tencent.wemeet.module.base.R.layout.wm_dialog_wemeet_select_virtual_background_item,
                    null)

            val imageView =
                convertView.findViewById(com.tencent.wemeet.module.base.R.id.itemImage) as ImageView
            val title = convertView.findViewById(com.tencent.wemeet.module.base.R.id.itemImageTxt) as TextView
            val selector = convertView.findViewById(com.tencent.wemeet.module.base.R.id.itemSelector) as View
            val dotView = convertView.findViewById(com.tencent.wemeet.module.base.R.id.itemNewHint) as ImageView
            val tagView = convertView.findViewById(com.tencent.wemeet.module.base.R.id.itemEnterpriseTag) as ImageView

            title.visibility = View.GONE

            // The first two positions always show the none icon with a text label. They never go
            // through loadImg.
            if (position == 0 || 1 == position) {
                imageView.setImageResource(com.tencent.wemeet.module.base.R.drawable.wm_icon_bg_none)

                title.text = list[position].text
                title.visibility = View.VISIBLE
            } else if (position == (list.size - 1) && 8 == list[position].type) {
                imageView.setImageResource(com.tencent.wemeet.module.virtualbk.R.drawable.wm_icon_add_normal)
            } else {
                loadImg(imageView, list[position].path)
            }

            val userSelectPannelDel = mActivityUserFaceBeauty.binding.userSelectPannelDel
            // A selected item of type 4 or 5 shows the delete button, and any other selected type
            // hides it. Binding cells can therefore change the button that onClickItem also
            // controls.
            if (list[position].is_selected) {
                selector.setBackgroundResource(com.tencent.wemeet.module.virtualbk.R.drawable.wm_selected_bkg)
                if (list[position].type == 4 || list[position].type == 5) {
                    userSelectPannelDel.visibility = View.VISIBLE
                } else {
                    userSelectPannelDel.visibility = View.INVISIBLE
                }
            } else {
                // A resource id of 0 clears the selection background.
                selector.setBackgroundResource(0)
            }

            if (list[position].is_new) {
                dotView.visibility = View.VISIBLE
            } else {
                dotView.visibility = View.GONE
            }

            if (list[position].is_enterprise) {
                tagView.visibility = View.VISIBLE
            } else {
                tagView.visibility = View.GONE
            }
            // Both the cell and its title forward taps with the position bound here.
            convertView.setOnClickListener { onClickItem(position, imageView) }
            title.setOnClickListener { onClickItem(position, imageView) }
            return convertView
        }

    }

    /**
     * Returns the MediaStore DATA column name, which onActivityResult reads from the query cursor
     * to get a file path.
     */
    fun getMediaStoreImagesColumnIndex(): String {
        return MediaStore.Images.Media.DATA
    }

}
