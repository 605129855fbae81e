package com.drarezo.sticker.ui

import androidx.recyclerview.widget.DiffUtil
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerImageRender

/** Same item: equal (a sticker by id and package); same contents: same text, and a sticker's same update time. */
class StickerDiffCallback<T : StickerImageRender> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.value() == newItem.value() &&
                (oldItem !is Sticker || newItem !is Sticker || oldItem.updateTime == newItem.updateTime)
}

/** The custom stickers: same id, same picture and order. */
class StickerSortDiffCallback : DiffUtil.ItemCallback<Sticker>() {
    override fun areItemsTheSame(oldItem: Sticker, newItem: Sticker): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Sticker, newItem: Sticker): Boolean =
        oldItem.updateTime == newItem.updateTime && oldItem.seq == newItem.seq && oldItem.bigPicUrl == newItem.bigPicUrl
}
