/*
 * Builds its screen in code: a plain RecyclerView fed by MergeMsgListAdapter with the merged body
 * of the message from the intent. A tap picks a viewer by the inner message's subtype. The message
 * is wrapped in Favorite.fromMessage, which has an empty id, for the preview and detail screens. A
 * nested chat record starts this same activity again with the same title, so records open level by
 * level.
 */
package com.drarezo.favorites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.activity.McBaseActivity
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType.SubType

/**
 * The messages of a merged forward (chat record), one row each, titled with its conversation; a
 * row opens like a favourite: a picture in the preview (without delete), a chat record in another
 * such list, anything else in the detail screen.
 */
class MergeMsgListActivity : McBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // Uses the same row spacing as the favourites list.
        list.addItemDecoration(ItemDecoration())
        setContentView(list)
        setToolbarTitle(intent.getStringExtra(EXTRA_NAME))
        val adapter = MergeMsgListAdapter()
        adapter.setOnItemClickListener(object : MergeMsgListAdapter.OnItemClickListener {
            override fun onItemClick(holder: MergeMsgHolder, msg: IMMessage) {
                when (msg.messageSubType) {
                    SubType.MESSAGE_CHAT_IMAGE -> FavoritePhotoPreviewActivity.start(this@MergeMsgListActivity, holder.itemView, Favorite.fromMessage(msg), false)
                    // The nested record keeps the outer title rather than a title of its own.
                    SubType.MESSAGE_CHAT_MERGE -> start(this@MergeMsgListActivity, intent.getStringExtra(EXTRA_NAME), msg)
                    else -> FavoritesDetailActivity.start(this@MergeMsgListActivity, Favorite.fromMessage(msg))
                }
            }
        })
        list.adapter = adapter
        // Reads the message that start() put in as a Serializable extra. A null merged body leaves
        // the list empty.
        val message = intent.getSerializableExtra(EXTRA_MESSAGE) as IMMessage
        (message.serial().bodyElement as ElementMergeMsg?)?.let { adapter.setData(it) }
    }

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_MESSAGE = "message"

        @JvmStatic
        fun start(context: Context, name: String?, message: IMMessage) {
            context.startActivity(Intent(context, MergeMsgListActivity::class.java)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_MESSAGE, message))
        }
    }
}
