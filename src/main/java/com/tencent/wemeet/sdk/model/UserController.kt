package com.tencent.wemeet.sdk.model

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/**
 * What the in-meeting user lists share: a member item is the same item while its "user_id" stays,
 * and unchanged while all its values are equal.
 */
object UserController {

    val userListDiffCallback = object : BaseBindableAdapter.DiffCallback<Variant> {
        override fun areItemsTheSame(oldItem: Variant, newItem: Variant): Boolean =
            oldItem.asMap().getString("user_id") == newItem.asMap().getString("user_id")

        override fun areContentsTheSame(oldItem: Variant, newItem: Variant): Boolean =
            oldItem == newItem
    }
}
