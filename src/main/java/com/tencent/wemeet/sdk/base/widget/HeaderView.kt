/*
 * Builds a horizontal header bar from an inflated layout that has left, middle and right
 * containers. The constructor reads an optional layout resource from the WMHeaderView styleable,
 * inflates it into this view and binds each child by id. Public setters then change the text,
 * icons, colors, sizes, weights and listeners of those children. Left, middle and right text
 * setters first call a private check helper, which puts the default text view back if setLeftView,
 * setMiddleView or setRightView replaced it, so a later text call undoes a custom view.
 */
package com.tencent.wemeet.sdk.base.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R

/**
 * 导航控件，由左、中、右三个容器组成
 */
class HeaderView : LinearLayout {
    val leftContainer: FrameLayout
    val middleContainer: RelativeLayout
    val tvOnlyLeft: TextView
    val layoutLeft: RelativeLayout
    val ivLeft: ImageView
    val tvLeft: TextView
    val tvMiddle: TextView
    val tvMiddleSub: TextView
    val tvMiddleBottomSub: TextView
    val rightContainer: ConstraintLayout
    val tvRight: TextView
    val ivRight: ImageView
    /**
     * Defaults to wm_header_view and is overwritten in the constructor from the headerViewLayoutId
     * attribute; it is read only once, before inflation, so changing it afterwards has no effect.
     */
    var layoutId = R.layout.wm_header_view

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // When context is null the TypedArray is null, and the elvis fallback below picks the
        // default layout.
        val typeArr: TypedArray? =
            context?.obtainStyledAttributes(attrs, R.styleable.WMHeaderView)
        layoutId =
            typeArr?.getResourceId(R.styleable.WMHeaderView_headerViewLayoutId, R.layout.wm_header_view)
                ?: R.layout.wm_header_view
        // Recycled right after the single read; the array must not be touched after this.
        typeArr?.recycle()
        inflate(context, layoutId, this)
        // Forced after super so XML attributes cannot change it; the three containers sit side by
        // side, which setLayoutWeight depends on.
        orientation = HORIZONTAL //保证为水平的
        gravity = Gravity.CENTER;
        // Runs after super, so any padding given in XML is discarded.
        setPadding(0, 0, 0, 0) //默认没有左右留白
        leftContainer = findViewById(R.id.leftContainer)
        middleContainer = findViewById(R.id.middleContainer)
        tvOnlyLeft = findViewById(R.id.tvOnlyLeft)
        layoutLeft = findViewById(R.id.layoutLeft)
        ivLeft = findViewById(R.id.ivLeft)
        tvLeft = findViewById(R.id.tvLeft)

        tvMiddle = findViewById(R.id.tvMiddle)
        tvMiddleSub = findViewById(R.id.tvMiddleSub)
        tvMiddleBottomSub = findViewById(R.id.tvMiddleBottomSub)
        rightContainer = findViewById(R.id.rightContainer)
        tvRight = findViewById(R.id.tvRight)
        ivRight = findViewById(R.id.ivRight)
    }

    // 检查并且恢复左边文字布局
    private fun checkLeftText() {
        // indexOfChild returns -1 only after setLeftView removed layoutLeft; the custom view is
        // then cleared and layoutLeft is re-added as the sole child.
        val index = leftContainer.indexOfChild(layoutLeft)
        if (index == -1) {
            leftContainer.removeAllViews()
            leftContainer.addView(layoutLeft)
        }
        tvLeft.visibility = View.VISIBLE
    }

    // 检查并且恢复中间文字布局
    private fun checkMiddleText() {
        val index = middleContainer.indexOfChild(tvMiddle)
        if (index == -1) {
            // 文字控件不在容器中时，移除其他布局并重新加上文字控件
            middleContainer.removeAllViews()
            middleContainer.addView(tvMiddle)
        }
        tvMiddle.visibility = View.VISIBLE
    }

    // 检查并且恢复中间副标题布局
    private fun checkMiddleSubText() {
        // Unlike the other check helpers this one does not clear the container, so the subtitle is
        // appended next to whatever is there, for example a custom middle view.
        val index = middleContainer.indexOfChild(tvMiddleSub)
        if (index == -1) {
            middleContainer.addView(tvMiddleSub)
        }
        tvMiddleSub.visibility = View.VISIBLE
    }

    // 检查并且恢复右边文字布局
    private fun checkRightText() {
        val index = rightContainer.indexOfChild(tvRight)
        if (index == -1) {
            rightContainer.removeAllViews()
            rightContainer.addView(tvRight)
        }
        tvRight.visibility = View.VISIBLE
    }

    /**
     * 设定左边图标是否可见
     * @param enable 是否显示左边图标
     */
    fun enableLeftDefaultImage(enable: Boolean) {
        // INVISIBLE keeps the icon's space in layout, while enableRightDefaultImage uses GONE and
        // frees it.
        ivLeft.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 是否显示右边图标
     */
    fun enableRightDefaultImage(enable: Boolean) {
        ivRight.visibility = if (enable) View.VISIBLE else View.GONE
    }


    /**
     * true shows ivRight centered; false hides it with GONE and still posts a matrix that
     * right-aligns and vertically centers the drawable.
     */
    fun enableRightTextDefault(enable: Boolean) {
        ivRight.visibility = if (enable) View.VISIBLE else View.GONE
        if (enable) {
            ivRight.scaleType = ImageView.ScaleType.CENTER
        } else {
            // Posted so that width and height are read after layout has measured the view, not
            // while they may still be 0.
            post {
                // The image matrix only takes effect when the scale type is MATRIX.
                ivRight.scaleType = ImageView.ScaleType.MATRIX   //required
                val matrix = Matrix()
                val drawableWidth: Float = ivRight.drawable.intrinsicWidth.toFloat()
                val imageViewWidth: Float = ivRight.width.toFloat()
                val drawableHeight: Float = ivRight.drawable.intrinsicHeight.toFloat()
                // Example: a 48x48 view with a 24x24 drawable translates by x = 48 - 24 = 24 and y
                // = round((48 - 24) * 0.5) = 12.
                matrix.setTranslate(
                    imageViewWidth - drawableWidth,
                    Math.round((ivRight.height - drawableHeight) * 0.5).toFloat()
                )
                ivRight.imageMatrix = matrix
                ivRight.requestLayout()
            }
        }
    }

    /**
     * 设置布局占据比
     */
    fun setLayoutWeight(leftWeight: Float, middleWeight: Float, rightWeight: Float) {
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the containers must be
        // direct children of this view; reassigning the params makes the new weights take effect.
        val leftLayoutParams = leftContainer.layoutParams as LayoutParams
        leftLayoutParams.weight = leftWeight
        leftContainer.layoutParams = leftLayoutParams
        val middleLayoutParams = middleContainer.layoutParams as LayoutParams
        middleLayoutParams.weight = middleWeight
        middleContainer.layoutParams = middleLayoutParams
        val rightLayoutParams = rightContainer.layoutParams as LayoutParams
        rightLayoutParams.weight = rightWeight
        rightContainer.layoutParams = rightLayoutParams
    }
    fun setLeftClickListener(listener: OnClickListener?) {
        leftContainer.setOnClickListener(listener)
    }

    fun setLeftEnable(enable: Boolean) {
        leftContainer.isEnabled = enable
    }

    /**
     * Sets the back icon with its accessibility label; the click finishes the screen only when the
     * given Context is an Activity, otherwise it does nothing.
     */
    fun setDefaultAction(activity: Context) {
        setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
        setLeftClickListener {
            if (activity is Activity) {
                activity.finish()
            }
        }
    }


    /**
     * desc:设置左边图片，设置是否可见
     */
    fun setLeftImage(resId: Int, contentDescription: Int = 0, enable: Boolean = true) {
        // When enable is false the image and description stay unchanged and the icon is only
        // hidden; a contentDescription of 0 skips setting the label.
        if (enable) {
            ivLeft.setImageResource(resId)
            if (contentDescription > 0) {
                ivLeft.contentDescription = context.getString(contentDescription)
            }
        }
        ivLeft.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    fun setLeftOnlyImage(resId: Int, enable: Boolean = true) {
        // Switches the left side to icon mode, the opposite of setLeftOnlyText.
        tvOnlyLeft.visibility = View.GONE
        layoutLeft.visibility = View.VISIBLE
        if (enable) {
            ivLeft.setImageResource(resId)
        }
        ivLeft.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }


    /**
     * 设置单独出现的左边文字
     */
    fun setLeftOnlyText(text: String?) {
        layoutLeft.visibility = View.GONE
        tvOnlyLeft.visibility = View.VISIBLE
        tvOnlyLeft.text = text
    }

    fun setLeftOnlyTextColor(color: Int) {
        // checkLeftText also makes tvLeft visible, even though only tvOnlyLeft is styled here.
        checkLeftText()
        tvOnlyLeft.setTextColor(color)
    }

    fun setLeftOnlyTextSize(size: Float) {
        checkLeftText()
        // The size is taken in raw pixels, not sp, like the other size setters.
        tvOnlyLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }


    /**
     * desc:设置左边文本内容和是否可见
     */
    fun setLeftText(@StringRes id: Int) {
        checkLeftText()
        tvLeft.text = context.getString(id)
    }

    /**
     * desc:设置左边文本内容和是否可见
     */
    fun setLeftText(text: String?) {
        checkLeftText()
        // A null text is shown as an empty string.
        tvLeft.text = text ?: ""
    }

    fun setLeftTextColor(color: Int) {
        checkLeftText()
        tvLeft.setTextColor(color)
    }

    fun setLeftTextSize(size: Float) {
        checkLeftText()
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * 显示自定义的左部view
     */
    fun setLeftView(leftView: View) {
        // Drops layoutLeft and tvOnlyLeft from the container; a later left-text setter restores
        // layoutLeft only.
        leftContainer.removeAllViews()
        leftContainer.addView(leftView)
    }

    fun setMiddleBottomSubText(@StringRes stringId: Int) {
        setMiddleBottomSubText(context.getString(stringId))
    }

    /**
     * desc:设置中间底部副文本
     */
    fun setMiddleBottomSubText(text: String) {
        // Shows the bottom subtitle directly, with no container check, because it is not restored
        // by any helper.
        tvMiddleBottomSub.visibility = View.VISIBLE
        tvMiddleBottomSub.text = text
    }

    fun setMiddleBottomSubTextColor(color: Int) {
        tvMiddleBottomSub.visibility = View.VISIBLE
        tvMiddleBottomSub.setTextColor(color)
    }

    fun setMiddleBottomSubTextVisibility(visibility: Int) {
        tvMiddleBottomSub.visibility = visibility
    }

    fun setMiddleClickListener(listener: OnClickListener?) {
        middleContainer.setOnClickListener(listener)
    }

    fun setMiddleSubText(@StringRes stringId: Int) {
        setMiddleSubText(context.getString(stringId))
    }

    fun setMiddleSubText(text: String) {
        // Re-adds the subtitle if a custom middle view removed it, without removing that view.
        checkMiddleSubText()
        tvMiddleSub.text = text
    }

    fun setMiddleSubTextColor(color: Int) {
        checkMiddleSubText()
        tvMiddleSub.setTextColor(color)
    }

    fun setMiddleSubTextVisibility(visibility: Int) {
        tvMiddleSub.visibility = visibility
    }

    fun setMiddleText(@StringRes stringId: Int) {
        // Restores tvMiddle after setMiddleView, clearing the custom view and any subtitle with
        // it.
        checkMiddleText()
        tvMiddle.text = context.getString(stringId)
    }

    fun setMiddleText(text: String) {
        checkMiddleText()
        tvMiddle.text = text
    }

    fun setMiddleTextColor(color: Int) {
        checkMiddleText()
        tvMiddle.setTextColor(color)
    }

    fun setMiddleTextMaxWidth(maxWidth: Int) {
        // Does not call checkMiddleText, so it applies even while a custom view replaces tvMiddle.
        tvMiddle.maxWidth = maxWidth
    }

    fun setMiddleTextSize(size: Float) {
        checkMiddleText()
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * desc:显示自定义的view
     */
    fun setMiddleView(view: View) {
        // A later setMiddleText removes this view again; setMiddleSubText adds the subtitle beside
        // it.
        middleContainer.removeAllViews()
        middleContainer.addView(view)
    }

    /**
     * desc:设置左边单独文字x偏移量
     */
    fun setLeftOnlyTextXOffset(offset: Int) {
        // Applies only when tvOnlyLeft's parent gives it FrameLayout params; otherwise the offset
        // is ignored.
        val layoutParams = tvOnlyLeft.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.marginStart = offset
            tvOnlyLeft.layoutParams = layoutParams
        }
    }

    fun setRightClickListener(listener: OnClickListener?) {
        // Listens on the whole right container, while the image and text listeners below attach to
        // single children.
        rightContainer.setOnClickListener(listener)
    }

    fun setRightClickable(clickable:Boolean){
        rightContainer.isClickable = clickable
    }

    fun setRightEnable(enable: Boolean) {
        rightContainer.isEnabled = enable
    }

    // Image相关处理
    fun setRightImage(enable: Boolean, resId: Int = 0) {
        if (enable) {
            ivRight.setImageResource(resId)
        }
        // INVISIBLE keeps the icon's space; the resource is set only when enable is true.
        ivRight.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    fun setRightImageClickLister(listener: OnClickListener?) {
        ivRight.setOnClickListener(listener)
    }

    fun setRightImageVisible(enable: Boolean) {
        ivRight.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    fun setRightText(@StringRes stringId: Int) {
        checkRightText()
        tvRight.text = context.getString(stringId)
    }

    fun setRightText(text: String) {
        checkRightText()
        tvRight.text = text
    }

    fun setRightTextClickLister(listener: OnClickListener?) {
        tvRight.setOnClickListener(listener)
    }

    /**
     * desc:设置颜色
     */
    fun setRightTextColor(color: Int) {
        checkRightText()
        tvRight.setTextColor(color)
    }

    fun setRightTextColor(color: ColorStateList) {
        checkRightText()
        tvRight.setTextColor(color)
    }

    fun setRightTextColorRes(@ColorRes color: Int) {
        checkRightText()
        // Resolves the color resource id to a color int before applying it.
        tvRight.setTextColor(ContextCompat.getColor(context, color))
    }
    /**
     * desc:设置右边文字右侧的图片
     */
    fun setRightTextImage(resId: Int, contentDescription: Int = 0) {
        checkRightText()
        // Places the drawable at the end of the text at its intrinsic size; the zero arguments
        // leave no drawable on the other sides.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
        // A description id of 0 keeps the current description.
        if (contentDescription != 0) {
            tvRight.contentDescription = context.getString(contentDescription)
        }
    }

    fun setRightTextSize(size: Float) {
        checkRightText()
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * desc:设置右边TextView是否可见
     */
    fun setRightTvClickVisible(visibility: Boolean) {
        // Skips checkRightText, so it does not put tvRight back after setRightView.
        tvRight.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * desc:显示自定义的右部view
     */
    fun setRightView(rightView: View) {
        // A later right-text setter clears this view and restores tvRight.
        rightContainer.removeAllViews()
        rightContainer.addView(rightView)
    }


    /**
     * desc:显示隐藏右容器布局
     */
    fun showRightContainer(show: Boolean) {
        // INVISIBLE keeps the right container's width, so the left and middle parts keep their
        // space.
        rightContainer.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }


}
