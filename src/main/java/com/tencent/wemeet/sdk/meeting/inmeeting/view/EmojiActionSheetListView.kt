/*
 * Gives EmojiListView a fixed horizontal row of four emoji icons. init builds one Variant map per
 * EMOJI_ICONS slot, holding only that slot's index. drawableOf maps the index back to its icon,
 * and the base onViewItemClick hands the same index to the listener.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager

/**
 * The emoji row on top of an action sheet: OK, hand up, thumb, applause (the
 * ActionSheetInterface.EMOJI_INDEX_* order); a click hands the index to the sheet's listener.
 */
class EmojiActionSheetListView(context: Context, attrs: AttributeSet?) : EmojiListView(context, attrs) {

    init {
        // This runs after the base init has set the layout manager and adapter, so setEmojiItems
        // can notify the adapter.
        setEmojiItems(EMOJI_ICONS.indices.map { index -> Variant.newMap().apply { set(KEY_INDEX, index) } })
    }

    /**
     * The index is always in range, because the items are built only from EMOJI_ICONS.indices.
     */
    override fun drawableOf(item: Variant.Map): Int = EMOJI_ICONS[item.get(KEY_INDEX).asInt()]

    /**
     * This is a no-op: the adapter counts rows from emojiItems.
     */
    override fun setItemCount(count: Int) {}

    override fun getItemLayout(): Int = R.layout.wm_item_emoji_action_sheet

    override fun getRecyclerViewLayoutManager(): LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    override fun getRecyclerPageViewLayoutManager(): PageLayoutManager = PageLayoutManager(1, EMOJI_ICONS.size)

    /**
     * This is a no-op, so each icon keeps the size its item layout gives it.
     */
    override fun setItemLayoutLayoutParams(ivBubbleEmoji: ImageView) {}

    companion object {
        private val EMOJI_ICONS = intArrayOf(
            R.drawable.smiley_ok, // ActionSheetInterface.EMOJI_INDEX_OK
            R.drawable.wm_handsup_toolbar_icon, // EMOJI_INDEX_HAND_UP
            R.drawable.wm_emoji_thumb, // EMOJI_INDEX_THUMB
            R.drawable.smiley_applaud // EMOJI_INDEX_APPLAUD
        )
    }
}
