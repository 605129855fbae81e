/*
 * Overlays a badge view on top of one content child and shows, hides and styles that badge from a
 * stateful view model. XML attributes set the path, style, gravity, margins, image size and the
 * lifecycle, exposure and parent-visibility flags. When the view model attaches, the path is
 * registered with action 0, and `setRedDotPath` can change or drop it later. Updates come back
 * through the property 90000 handler, which picks a drawable or a local image file. Touches on
 * this view, or calls to `updateViewTouchState`, send action 2, with at most one every 500 ms. In
 * layout, the content child sits at the top-left and the badge is placed by gravity flags.
 */
package com.tencent.wemeet.sdk.reddot

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmCommonReddotViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class CommonRedDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Gravity bit flags that can be combined. Setting both START and END centres the badge
     * horizontally, and TOP plus BOTTOM centres it vertically. The default, TOP or END, puts it in
     * the top-right corner.
     */
    companion object{
        val START_GRAVITY = 1 shl 0
        val TOP_GRAVITY = 1 shl 1
        val BOTTOM_GRAVITY = 1 shl 2
        val END_GRAVITY = 1 shl 3
        val DEFAULT_GRAVITY = TOP_GRAVITY or END_GRAVITY
    }

    /**
     * Style value 0. It is both the attribute default and the value `updateRedDotUiData` compares
     * against to choose the built-in drawable.
     */
    private var SMALL_RED_DOT_STYLE = 0
    /**
     * Time in milliseconds of the last touch that was forwarded to the view model. Both
     * `dispatchTouchEvent` and `updateViewTouchState` read and write it, so they share one
     * throttle window.
     */
    private var mLastTouchTime: Long = 0

    /**
     * An empty path means nothing is registered: attaching sends no action 0, and
     * `updateRedDotUiData` accepts data for any path.
     */
    private var mRedDotPath = ""
    private var mGravity: Int = DEFAULT_GRAVITY
    private var mBindLifeCycle = true
    private var mBindExposure = true
    private val IMAGE_RED_DOT_STYLE = 1

    /**
     * Tag that marks the inflated badge, so measure and layout can tell it apart from the content
     * child.
     */
    private val RED_DOT_VIEW_TAG = 1060886
    /**
     * Minimum gap in milliseconds between two forwarded touch reports; the gap must be strictly
     * greater than this.
     */
    private val DEFAULT_THROLLTLE_TIME = 500

    private var mRedDotStyle = 0
    private var mRedDotShow = false
    /**
     * When true, showing or hiding the badge also shows or hides this whole view.
     */
    private var mIsSyncParentViewDisplay = false

    private var mRedDotMarginLeft = 0
    private var mRedDotMarginRight = 0
    private var mRedDotMarginTop = 0
    private var mRedDotMarginBottom = 0

    /**
     * Fixed size for the image badge. Image style only loads when both values are non-zero, and
     * only then does `onMeasure` size the image view explicitly.
     */
    private var mImageWidth = 0
    private var mImageHeight = 0

    private var mRedDotView: View

    private val binding: WmCommonReddotViewBinding

    /**
     * Attributes are read before the badge is inflated. The badge is added first, so any child
     * declared in XML comes after it, and `onLayout` expects exactly these two children.
     */
    init {
        if (attrs != null) {
            val array =
                getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.WMCommonRedDotView
                )
            mRedDotStyle =
                array.getInt(
                    R.styleable.WMCommonRedDotView_redDotStyle,
                    SMALL_RED_DOT_STYLE
                )
            val path =
                array.getString(R.styleable.WMCommonRedDotView_redDotPath) ?: ""
            // A missing or empty attribute leaves the path empty, so no registration happens until
            // `setRedDotPath` is called.
            if (path.isNotEmpty()) mRedDotPath = path
            mRedDotShow =
                array.getBoolean(R.styleable.WMCommonRedDotView_redDotShow, false)
            mBindExposure =
                array.getBoolean(
                    R.styleable.WMCommonRedDotView_needBindExposure,
                    true
                )
            mBindLifeCycle =
                array.getBoolean(
                    R.styleable.WMCommonRedDotView_isBindLifeCycle,
                    true
                )
            mIsSyncParentViewDisplay =
                array.getBoolean(
                    R.styleable.WMCommonRedDotView_syncParentVisible,
                    false
                )
            mGravity =
                array.getInt(
                    R.styleable.WMCommonRedDotView_redDotGravity,
                    DEFAULT_GRAVITY
                )
            mRedDotMarginLeft =
                array.getDimensionPixelSize(
                    R.styleable.WMCommonRedDotView_redDotMarginLeft,
                    0
                )
            mRedDotMarginRight =
                array.getDimensionPixelSize(
                    R.styleable.WMCommonRedDotView_redDotMarginRight,
                    0
                )
            mRedDotMarginTop =
                array.getDimensionPixelSize(
                    R.styleable.WMCommonRedDotView_redDotMarginTop,
                    0
                )
            mRedDotMarginBottom =
                array.getDimensionPixelSize(
                    R.styleable.WMCommonRedDotView_redDotMarginBottom,
                    0
                )
            mImageWidth =
                array.getDimensionPixelSize(
                    R.styleable.WMCommonRedDotView_imageWidth,
                    0
                )
            mImageHeight =
                array.getDimensionPixelSize(
                    R.styleable.WMCommonRedDotView_imageHeight,
                    0
                )
            array.recycle()
        }
        // Inflated with no parent, then added with this ViewGroup's default layout params. The
        // binding is bound to the badge view, so `redDotImgView` and `redDotContainer` live inside
        // it.
        mRedDotView = inflate(context, R.layout.wm_common_reddot_view, null)
        mRedDotView.tag = RED_DOT_VIEW_TAG
        addView(mRedDotView)
        binding = WmCommonReddotViewBinding.bind(mRedDotView)
    }

    /**
     * Computes the badge bounds inside this view's measured size from `mGravity`. Each margin
     * applies only on the edge the badge is pinned to. Example: width 100, badge 10 wide, END with
     * right margin 4 gives right 96 and left 86; TOP with top margin 2 and a badge 10 tall gives
     * top 2 and bottom 12.
     */
    private fun adaptRedDotPosition(child: View) {
        val childWidth = child.measuredWidth
        val childHeight = child.measuredHeight

        var left = 0
        var right = childWidth
        var top = 0
        var bottom = childHeight

        run horizontal@{
            // Both horizontal flags mean centre and ignore margins. Example: width 100 and badge
            // 10 give left 45 and right 55.
            if (mGravity and START_GRAVITY == START_GRAVITY && mGravity and END_GRAVITY == END_GRAVITY) {
                left = (measuredWidth - childWidth) / 2
                right = (measuredWidth + childWidth) / 2
                return@horizontal
            }
            if (mGravity and START_GRAVITY != 0 || mGravity and END_GRAVITY != 0) {
                if (mGravity and END_GRAVITY == END_GRAVITY) {
                    right = measuredWidth - mRedDotMarginRight
                    left = right - childWidth
                } else if (mGravity and START_GRAVITY == START_GRAVITY) {
                    left = mRedDotMarginLeft
                    right = left + childWidth
                }
            } else {
                left = (measuredWidth - childWidth) / 2
                right = (measuredWidth + childWidth) / 2
            }
        }

        run vertical@{
            // Same rules on the vertical axis: both flags or neither flag centre the badge, and
            // margins apply only to the pinned edge.
            if (mGravity and TOP_GRAVITY == TOP_GRAVITY && mGravity and BOTTOM_GRAVITY == BOTTOM_GRAVITY) {
                top = (measuredHeight - childHeight) / 2
                bottom = (measuredHeight + childHeight) / 2
                return@vertical
            }
            if (mGravity and TOP_GRAVITY != 0 || mGravity and BOTTOM_GRAVITY != 0) {
                if (mGravity and TOP_GRAVITY == TOP_GRAVITY) {
                    top = mRedDotMarginTop
                    bottom = top + childHeight
                } else if (mGravity and BOTTOM_GRAVITY == BOTTOM_GRAVITY) {
                    bottom = measuredHeight - mRedDotMarginBottom
                    top = bottom - childHeight
                }
            } else {
                top = (measuredHeight - childHeight) / 2
                bottom = (measuredHeight + childHeight) / 2
            }
        }

        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "gravity is $mGravity, left: $left, right: $right, top: $top, bottom: $bottom",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        child.layout(left, top, right, bottom)
    }

    /**
     * Largest measured height among children that are not GONE, or 0 if every child is GONE.
     * `getMaxChildWidth` does the same for widths.
     */
    private fun getMaxChildHeight(): Int {
        var maxHeight = 0
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView.visibility != GONE) {
                    if (childView.measuredHeight > maxHeight) {
                        maxHeight = childView.measuredHeight
                    }
                }
            }
        }
        return maxHeight
    }

    private fun getMaxChildWidth(): Int {
        var maxWidth = 0
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView.visibility != GONE) {
                    if (childView.measuredWidth > maxWidth) {
                        maxWidth = childView.measuredWidth
                    }
                }
            }
        }
        return maxWidth
    }

    /**
     * Shows a drawable badge and makes the image view and its container visible. With
     * `mIsSyncParentViewDisplay` set, it also makes this view visible.
     */
    private fun showRedDotImage(resId: Int) {
        binding.redDotImgView.setImageResource(resId)
        binding.redDotImgView.visibility = VISIBLE
        binding.redDotContainer.visibility = VISIBLE
        if (mIsSyncParentViewDisplay) {
            this.visibility = VISIBLE
        }
    }

    /**
     * Only ACTION_DOWN is reported. Example: the last report at t=700 and a down at t=1000 give a
     * 300 ms gap, which is not more than 500, so nothing is sent. The event always goes on to
     * `super`, so the children still receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "action: ${ev?.action ?: -1}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - mLastTouchTime > DEFAULT_THROLLTLE_TIME) {
                viewModel.handle(
                    2,
                    Variant.ofMap("path" to mRedDotPath)
                )
                mLastTouchTime = System.currentTimeMillis()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Exactly two children are needed, the badge plus one content child. With any other count
        // nothing is laid out, and children keep their earlier bounds.
        if (childCount != 2) {
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "common red dot view only can include a child view, $childCount",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            var childHeight = child.measuredHeight
            var childWidth = child.measuredWidth
            if (child.tag == RED_DOT_VIEW_TAG) {
                adaptRedDotPosition(child)
            } else {
                // The content child is placed at the origin at its measured size; padding is not
                // applied.
                child.layout(0, 0, childWidth, childHeight)
            }
        }
    }

    /**
     * Measures the children first, then sizes this view from the largest child wherever a
     * dimension is AT_MOST.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //将宽高赋值给图片红点
        if (mImageWidth != 0 && mImageHeight != 0) {
            if (childCount > 0) {
                for (index in 0 until childCount) {
                    val child = getChildAt(index)
                    if (child.tag == RED_DOT_VIEW_TAG) {
                        var childWidthSpec = widthMeasureSpec
                        var childHeightSpec = heightMeasureSpec
                        // Writing the pixel sizes into the image view's layout params makes
                        // `measureChild` give it exact specs of that size, whatever parent spec is
                        // passed in.
                        val layoutParams = binding.redDotImgView.layoutParams
                        if (mImageWidth != 0) {
                            layoutParams.width = mImageWidth
                            childWidthSpec = MeasureSpec.EXACTLY
                        }
                        if (mImageHeight != 0) {
                            layoutParams.height = mImageHeight
                            childHeightSpec = MeasureSpec.EXACTLY
                        }
                        measureChild(binding.redDotImgView, childWidthSpec, childHeightSpec)
                        // The badge is then measured again so that its container wraps the resized
                        // image view.
                        measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    } else {
                        measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    }
                }
            }
        } else {
            // `measureChildren` skips GONE children, which matches the GONE filtering in the
            // max-size helpers.
            measureChildren(widthMeasureSpec, heightMeasureSpec)
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // `init` always adds the badge, so a count of zero only happens if children are removed
        // later.
        if (childCount == 0) {
            //如果没有自组件，宽高都没有
            setMeasuredDimension(0, 0)
        } else {
            val maxHeight = getMaxChildHeight()
            val maxWidth = getMaxChildWidth()
            // Example: width AT_MOST 300, height EXACTLY 40, and visible children 120 and 16 wide
            // give 120 by 40. When neither mode is AT_MOST, the sizes from the specs are used as
            // they are.
            if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(maxWidth, maxHeight)
            } else {
                if (heightMode == MeasureSpec.AT_MOST) {
                    setMeasuredDimension(widthSize, maxHeight)
                } else {
                    if (widthMode == MeasureSpec.AT_MOST) {
                        setMeasuredDimension(maxWidth, heightSize)
                    } else {
                        setMeasuredDimension(widthSize, heightSize)
                    }
                }
            }
        }
    }

    /**
     * Registers the stored path together with its lifecycle and exposure flags. An empty path
     * sends nothing, and registration waits for `setRedDotPath`.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)
        if (mRedDotPath.isNotEmpty()) {
            viewModel.handle(
                0,
                Variant.ofMap(
                    "path" to mRedDotPath,
                    "is_bind_lifecycle" to mBindLifeCycle,
                    "need_bind_exposure" to mBindExposure
                )
            )
        }
    }

    /**
     * When attached, clearing a non-empty path sends action 1 for the old path, and a non-empty
     * path sends action 0 without the lifecycle or exposure flags. Switching between two non-empty
     * paths sends only action 0 for the new one. The path is stored either way, so a later attach
     * registers it.
     */
    fun setRedDotPath(path: String) {
        if (viewModel.attached) {
            if (path.isEmpty() && mRedDotPath.isNotEmpty()) {
                viewModel.handle(
                    1,
                    Variant.ofMap("path" to mRedDotPath)
                )
            } else if (path.isNotEmpty()) {
                viewModel.handle(
                    0,
                    Variant.ofMap("path" to path)
                )
            }
        }
        mRedDotPath = path
    }

    /**
     * View-model property handler. Data for a different path is dropped whenever this view has its
     * own path. With `is_show` true, the badge is raised above the content and its style is
     * chosen; otherwise the image view and container, and optionally this view, become GONE.
     */
    @VMProperty(name = 90000)
    fun updateRedDotUiData(data: Variant.Map) {
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "data: ${data}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        val path = data["path"].asString()
        if (mRedDotPath.isNotEmpty() && path != mRedDotPath) {
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "view and vm path is mismatch ",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }

        mRedDotShow = data["is_show"].asBoolean()
        if (mRedDotShow) {
            // `bringToFront` moves the badge to the last child index, so it draws over the content
            // child.
            mRedDotView.bringToFront()
            mRedDotStyle = data["style"].asInt()
            // Image style reads `content.local_path`, and style 0 uses the built-in drawable. Any
            // other style returns without changing visibility, although `mRedDotShow` and
            // `mRedDotStyle` were already updated.
            if (mRedDotStyle == IMAGE_RED_DOT_STYLE) {
                val content = data["content"].asMap()
                showRedDotImage(content["local_path"].asString())
            } else {
                if (mRedDotStyle == SMALL_RED_DOT_STYLE) {
                    showRedDotImage(R.drawable.wm_home_avatar_red_dot)
                } else {
                    LoggerHolder.log(
                        1,
                        LogTag.DEFAULT.name,
                        "red dot style is invalid",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                    return
                }
            }
        } else {
            binding.redDotImgView.visibility = GONE
            binding.redDotContainer.visibility = GONE
            if (mIsSyncParentViewDisplay) {
                this.visibility = GONE
            }
        }
    }

    /**
     * Uses the same throttle and timestamp as `dispatchTouchEvent`. A call within 500 ms of a
     * forwarded touch is dropped, and a forwarded call delays the next touch report in the same
     * way.
     */
    fun updateViewTouchState() {
        if (System.currentTimeMillis() - mLastTouchTime > DEFAULT_THROLLTLE_TIME) {
            viewModel.handle(
                2,
                Variant.ofMap("path" to mRedDotPath)
            )
            mLastTouchTime = System.currentTimeMillis()
        }
    }

    /**
     * Loads a badge image from a local file path. An empty path, or an image width or height of
     * zero, logs and returns without changing visibility, so a badge shown earlier stays as it
     * was.
     */
    private fun showRedDotImage(localPath: String) {
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "ready to load localPath image, $localPath",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (localPath.isEmpty()) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "local path is empty",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }
        if (mImageWidth != 0 && mImageHeight != 0) {
            ChatImageUtil.loadLocalImage(
                context,
                binding.redDotImgView,
                localPath,
                0,
                0
            )
            binding.redDotImgView.visibility = VISIBLE
            binding.redDotContainer.visibility = VISIBLE
            if (mIsSyncParentViewDisplay) {
                this.visibility = VISIBLE
            }
        } else {
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "image red dot must be set width and height",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }
    }

    override val viewModelType: Int get() = 157
}
