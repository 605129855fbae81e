/*
 * Tells DiffUtil that two sticker packages are the same item when their ids match. They count as
 * unchanged only when seq, isUserAdd, isDeprecated, name and lastUpdateTime all match, and changes
 * in any other field are ignored.
 */
package com.drarezo.sticker.ui

import androidx.recyclerview.widget.DiffUtil
import com.drarezo.sticker.model.StickerPackage

class PackageDiffCallback : DiffUtil.ItemCallback<StickerPackage>(){
    override fun areItemsTheSame(oldItem: StickerPackage, newItem: StickerPackage): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: StickerPackage, newItem: StickerPackage): Boolean {
        return oldItem.seq == newItem.seq &&
                oldItem.isUserAdd == newItem.isUserAdd &&
                oldItem.isDeprecated == newItem.isDeprecated &&
                oldItem.name == newItem.name &&
                oldItem.lastUpdateTime == newItem.lastUpdateTime
    }
}
