/*
 * Shows, under a chat message's text, one horizontal row of reply stickers that fits the available
 * width and ends in a "+N" label. The companion attach wraps a cell's text view so the row sits
 * beneath it, and the companion bind points the row at a message id on each cell bind, either
 * observing an existing LiveData list or loading one in the background first. Each list reaching
 * onChanged goes through setup, which reuses or creates child text views and tags the label with
 * R.id.label. onMeasure then calls setOverflow, which hides items that do not fit and sizes the
 * rest evenly, and onLayout places only VISIBLE children.
 */
package com.drarezo.session.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.activity.LifecycleHost
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.util.ScreenUtils
import com.drarezo.widget.McButton
import com.branoro.connect.R as ConnectR
import com.branoro.wrap.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Acts as its own LiveData observer, so each instance follows one message's list at a time,
 * recorded in lastMid.
 */
class ReplyStickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr),
    androidx.lifecycle.Observer<List<ReplySticker>> {

    /**
     * Used as the width budget per item in setOverflow, the minimum width of each item, and the
     * divisor for the item cap in onChanged.
     */
    val itemWidth: Int = context.resources.getDimensionPixelSize(R.dimen.mc_px_65)
    val itemPadding: Int = context.resources.getDimensionPixelSize(R.dimen.mc_px_3)
    /**
     * Message id last bound: it guards against rebinding, selects the LiveData in removeObserver,
     * and lets the async load in the companion bind drop results for a recycled cell.
     */
    var lastMid: String? = null
    /**
     * Read once from the divider drawable's intrinsic width; the init block needs that drawable to
     * exist or the !! throws.
     */
    var mDividerWidth: Int

    init {
        orientation = LinearLayoutCompat.HORIZONTAL
        // Only middle dividers are enabled, so hasDividerBeforeChild is false for index 0 and true
        // only after an earlier VISIBLE child.
        showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.mc_ui_layout_divider)
        mDividerWidth = dividerDrawable!!.intrinsicWidth
    }

    /**
     * Decides whether a divider precedes childIndex, so setOverflow's width sum and onLayout's x
     * cursor both add mDividerWidth for the same children. Earlier children count only when
     * VISIBLE. For example, if children 0 and 1 are INVISIBLE, child 2 gets no divider.
     */
    private fun hasDividerBeforeChild(childIndex: Int): Boolean {
        if (childIndex == 0) {
            return (showDividers and LinearLayoutCompat.SHOW_DIVIDER_BEGINNING) != 0
        } else
            if (childIndex == childCount) {
                return (showDividers and LinearLayoutCompat.SHOW_DIVIDER_END) != 0
            } else if ((showDividers and LinearLayoutCompat.SHOW_DIVIDER_MIDDLE) != 0) {
                var hasVisibleViewBefore = false
                var i = childIndex - 1
                while (i >= 0) {
                    if (getChildAt(i).visibility == View.VISIBLE) {
                        hasVisibleViewBefore = true
                        break
                    }
                    i--
                }
                return hasVisibleViewBefore
            }
        return false
    }

    /**
     * Builds a new item view: a McButton with a rounded grey background, a single line of 10dp
     * text ellipsized at the end, and itemPadding on every side.
     */
    private fun obtainTextView(): TextView {
        val textView = McButton(context)
        textView.setRadius(textView.context.resources.getDimensionPixelSize(R.dimen.mc_px_4))
        textView.setBackgroundColor(Color.parseColor("#fff5f5f5"))
        textView.setSingleLine()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
        Emojix.wrapView(textView)
        return textView
    }

    /**
     * Decides visibility after the framework measure. Walking children up to the label, each item
     * stays while its itemWidth plus any divider still fits measuredWidth; otherwise it becomes
     * INVISIBLE. Example: width 300, itemWidth 65, divider 10, label 30, five items. Items 0 to 3
     * total 65, 140, 215 and 290, and item 4 overflows. The label needs 290+10+30 > 300, so item 3
     * is hidden too, and the remaining three are re-measured at (300 - 2*10 - 40) / 3 = 80 each.
     */
    private fun setOverflow(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount <= 1) return
        val availableWidth = measuredWidth
        // setup gives only the label R.id.label and clears the others' ids. Measuring with
        // UNSPECIFIED width yields its natural text width rather than the 0 width its layout
        // params ask for.
        val label = findViewById<View>(R.id.label)
        label.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(
                measuredHeight - paddingTop - paddingBottom,
                MeasureSpec.EXACTLY
            )
        )
        val labelWidth = label.measuredWidth
        val childCount = childCount
        val size = childCount

        var requestWidth = 0
        // Counts the items kept visible; it later indexes the last kept item and divides the
        // shared width.
        var overflowIndex = 0
        var showOverflow = false

        for (i in 0 until size) {
            val child = getChildAt(i)
            // Reaching the label ends the walk; children after it keep the state setup or bind
            // gave them.
            if (label !== child) {
                val hasDividerBeforeChild = hasDividerBeforeChild(i)
                val divider = if (hasDividerBeforeChild) mDividerWidth else 0
                if (requestWidth + divider + itemWidth > availableWidth) {
                    child.visibility = View.INVISIBLE
                    showOverflow = true
                } else {
                    requestWidth += divider + itemWidth
                    child.visibility = View.VISIBLE
                    overflowIndex++
                }
            } else {
                showOverflow = showOverflow or (requestWidth > availableWidth)
                break
            }
        }

        if (showOverflow) {
            label.visibility = View.VISIBLE
            if (requestWidth + mDividerWidth + labelWidth > availableWidth) {
                // The count label does not fit: hide the last visible item to make room
                overflowIndex--
                val view = getChildAt(overflowIndex)
                view.visibility = View.INVISIBLE
            }
        } else {
            label.visibility = View.INVISIBLE
        }

        // Equal widths are forced only when at least two items remain; a single item keeps the
        // width from super.onMeasure.
        if (overflowIndex > 1) {
            val exceptWidth = if (showOverflow) mDividerWidth + labelWidth else 0
            // Integer division drops the remainder. For example, 241 / 3 gives 80, leaving 1px
            // unused.
            val childWidth = (availableWidth - (overflowIndex - 1) * mDividerWidth - exceptWidth) / overflowIndex
            for (i in 0 until overflowIndex) {
                val first = getChildAt(i)
                first.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    ViewGroup.getChildMeasureSpec(
                        heightMeasureSpec,
                        paddingTop + paddingBottom,
                        LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setup(list: List<ReplySticker>?, max: Int) {
        // A null or empty list hides the whole row and leaves its children untouched.
        if (list.isNullOrEmpty()) {
            this.visibility = View.GONE
            return
        } else {
            this.visibility = View.VISIBLE
        }

        val lastIdx = Math.min(list.size, max)
        for (index in 0 until lastIdx) {
            val replySticker = list[index]
            // getChildAt returns null past the last child, and only then is a new view created and
            // appended.
            val view = getChildAt(index) ?: obtainTextView().also {
                addView(it)
            }
            val textView = view as TextView
            val layoutParams = textView.layoutParams
            // Size and id are reset because the child at this index may have been the label for an
            // earlier list.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            textView.layoutParams = layoutParams
            textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            textView.id = View.NO_ID
            // The text is the sticker id followed by the sender name, falling back to senderId
            // when the name is empty.
            textView.text = "${replySticker.stickerId} ${
                if (replySticker.senderName.isEmpty())
                    replySticker.senderId else replySticker.senderName
            }"
            textView.minWidth = itemWidth
            textView.setTextColor(Color.parseColor("#8D8D8D"))
        }
        val view = getChildAt(lastIdx) ?: obtainTextView().also {
            addView(it)
        }
        val textView = view as TextView
        val layoutParams = textView.layoutParams
        // A width of 0 is only the layout request; setOverflow measures the label separately at
        // its natural width.
        layoutParams.width = 0
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER
        textView.id = R.id.label
        textView.setTextColor(Color.parseColor("#04A0EE"))
        // The count is the full list size, including items that fit: 8 stickers shows "+8" however
        // many are visible.
        textView.text = "+${list.size}"
        // Children left from a longer earlier list are hidden and lose their id, so findViewById
        // cannot return a stale label.
        for (i in lastIdx + 1 until childCount) {
            getChildAt(i)?.let {
                it.visibility = View.INVISIBLE
                it.id = View.NO_ID
            }
        }
    }

    /**
     * Repeating the same mid returns early and keeps the current items. A new mid hides all
     * children, clears their ids and makes the row GONE, so nothing is measured until setup shows
     * a list. A tap opens ReplyStickerBottomDialog for that mid.
     */
    fun bind(fragmentManager: FragmentManager, mid: String) {
        if (lastMid == mid) {
            return
        }
        lastMid = mid

        visibility = View.GONE

        for (i in 0 until childCount) {
            val textView = getChildAt(i)
            if (textView != null) {
                textView.visibility = View.INVISIBLE
                textView.id = View.NO_ID
            }
        }
        setOnClickListener {
            ReplyStickerBottomDialog.newInstance(mid).show(fragmentManager, "ReplyStickerBottomDialog")
        }
    }

    override fun onChanged(list: List<ReplySticker>?) {
        // The cap is the number of items that fill a screen width, plus one. For example, 1080 /
        // 195 + 1 = 6; setOverflow then trims to the real width.
        setup(list, ScreenUtils.getScreenWidth(context) / itemWidth + 1)
    }

    /**
     * Places VISIBLE children left to right, adding mDividerWidth where hasDividerBeforeChild says
     * so. INVISIBLE children take no space, so hidden items leave no gap.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // This local shadows the property and serves as the running x position.
        var paddingLeft = paddingLeft
        //按照最高的view的高度确定浮动在居中的位置
        val childSpace = bottom - top - paddingTop - paddingBottom

        val size = childCount
        for (i in 0 until size) {
            val child = getChildAt(i)
            if (child != null && child.visibility == View.VISIBLE) {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                val lp = child.layoutParams as LayoutParams
                // Example: 40px of content height and a 30px child with no margins give top =
                // paddingTop + 5.
                val childTop = paddingTop + (childSpace - childHeight) / 2 + lp.topMargin - lp.bottomMargin
                val hasDivider = hasDividerBeforeChild(i)
                if (hasDivider) {
                    paddingLeft += mDividerWidth
                }
                val childLeft = paddingLeft + lp.leftMargin
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
                paddingLeft = childLeft + childWidth + lp.rightMargin
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so measuredWidth and measuredHeight exist when setOverflow reads them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setOverflow(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Must run before bind replaces lastMid; otherwise it would detach from the new message's
     * LiveData. The companion bind keeps this order.
     */
    fun removeObserver(viewModel: ReplyStickerViewModel) {
        if (lastMid != null) {
            viewModel.getReplyStickerList(lastMid!!)?.removeObserver(this)
        }
    }

    companion object {

        @JvmStatic
        fun attach(viewHolder: V5ChatCellHolder): V5ChatCellHolder {
            val textView = when (viewHolder.innerHolder) {
                is V5ChatCellHolder.TextHolder -> {
                    viewHolder.asTextHolder().text
                }
                is V5ChatCellHolder.GroupBulletinHolder -> {
                    viewHolder.asGroupBulletinHolder().text
                }
                is V5ChatCellHolder.RichTextHolder -> {
                    viewHolder.asRichTextHolder().richText
                }
                else -> null
            }
            if (textView != null) {
                val viewGroup = textView.parent as ViewGroup
                val linearLayout = LinearLayoutCompat(textView.context)
                linearLayout.orientation = LinearLayoutCompat.VERTICAL
                linearLayout.setPadding(
                    textView.paddingLeft,
                    textView.paddingTop,
                    textView.paddingRight,
                    textView.paddingBottom
                )
                // Copying the params keeps the wrapper at the text view's position and under its
                // constraints.
                linearLayout.layoutParams = textView.layoutParams
                // Sibling constraints anchored to the text view's id are moved to the wrapper's
                // id, because the text view stops being a direct child.
                if (viewGroup is ConstraintLayout) {
                    (0 until viewGroup.childCount)
                        .forEach {
                            val view = viewGroup.getChildAt(it)
                            if (view != textView) {
                                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                                if (layoutParams.topToTop == textView.id) {
                                    layoutParams.topToTop = ConnectR.id.reply_sticker_layout_wrapper
                                }
                                if (layoutParams.topToBottom == textView.id) {
                                    layoutParams.topToBottom = ConnectR.id.reply_sticker_layout_wrapper
                                }
                                if (layoutParams.bottomToTop == textView.id) {
                                    layoutParams.bottomToTop = ConnectR.id.reply_sticker_layout_wrapper
                                }
                                if (layoutParams.bottomToBottom == textView.id) {
                                    layoutParams.bottomToBottom = ConnectR.id.reply_sticker_layout_wrapper
                                }
                                if (layoutParams.leftToLeft == textView.id) {
                                    layoutParams.leftToLeft = ConnectR.id.reply_sticker_layout_wrapper
                                }
                                if (layoutParams.leftToRight == textView.id) {
                                    layoutParams.leftToRight = ConnectR.id.reply_sticker_layout_wrapper
                                }
                                if (layoutParams.rightToLeft == textView.id) {
                                    layoutParams.rightToLeft = ConnectR.id.reply_sticker_layout_wrapper
                                }
                                if (layoutParams.rightToRight == textView.id) {
                                    layoutParams.rightToRight = ConnectR.id.reply_sticker_layout_wrapper
                                }
                            }
                        }
                }
                linearLayout.id = ConnectR.id.reply_sticker_layout_wrapper
                viewGroup.removeView(textView)
                viewGroup.addView(linearLayout)
                // The padding now lives on the wrapper, so the text and the sticker row share one
                // inset.
                textView.setPadding(0, 0, 0, 0)
                linearLayout.addView(textView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
                val replyStickerLayout = ReplyStickerLayout(textView.context)
                replyStickerLayout.setPadding(0, textView.context.resources.getDimensionPixelSize(R.dimen.mc_px_8), 0, 0)
                replyStickerLayout.id = ConnectR.id.reply_sticker_layout
                // The row starts GONE; only setup makes it visible.
                replyStickerLayout.visibility = View.GONE
                linearLayout.addView(replyStickerLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            return viewHolder
        }

        @JvmStatic
        fun bind(provider: LifecycleHost,fragmentManager: FragmentManager , replyStickerViewModel: ReplyStickerViewModel, viewHolder: V5ChatCellHolder, message: IMMessage?) {
            if (message == null) {
                return
            }
            val wrapper= viewHolder.innerHolder.view.findViewById<ReplyStickerLayout>(ConnectR.id.reply_sticker_layout)?: return
            // A long press on the row is forwarded to the cell view, so it acts like a long press
            // on the message.
            wrapper.setOnLongClickListener {
                viewHolder.innerHolder.view.performLongClick()
            }
            wrapper.removeObserver(replyStickerViewModel)
            val mid = message.mid
            wrapper.bind(fragmentManager, mid)
            val isToMe = (message.flags and 0x100) == 0x100
            val isFromMe = (message.flags and 0x200) == 0x200
            // A message with neither flag bit set gets no list, and the row stays GONE from the
            // bind above.
            if (!isToMe && !isFromMe) {
                return
            }
            // observe returns Unit, so the ?: branch runs only when getReplyStickerList returns
            // null. The load then runs on the io scheduler and is bound to the provider's
            // lifecycle.
            replyStickerViewModel.getReplyStickerList(message.mid)?.observe(provider.lifecycleOwner, wrapper)
                ?: replyStickerViewModel.loadReplyStickerList(message.mid, isFromMe)
                    .subscribeOn(Schedulers.io())
                    .compose(provider.bindToLifecycle())
                    .doOnNext {
                        // Before observeOn, this runs on the io thread. When first is true, the
                        // 0x200 bit is cleared in memory and the new flags value is written to the
                        // stored message.
                        if (it.first) {
                            message.flags = message.flags and 0x200.inv()
                            val stringArray1 = arrayOf("flags")
                            val stringArray2 = arrayOf(message.flags.toString())
                            MessageDao.getInstance().updateMessage(message.mid, stringArray1, stringArray2)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pair ->
                        if (wrapper.lastMid == mid) {
                            // If the cell was rebound to another message while loading, the result
                            // is dropped so it cannot show the wrong list.
                            pair.second.observe(provider.lifecycleOwner, wrapper)
                        }
                    }, { e->
                        MLog.e(e)
                    })
        }
    }

}
