/*
 * Routes the gestures of a favourites list. When picking for a chat, a tap turns the favourite
 * into a message and opens the send dialog, taking the target chat from the activity's intent
 * extras. Otherwise a tap opens a viewer chosen by the favourite's subtype. The picture and detail
 * viewers are started for a result with REQUEST_DELETE, so a delete made there comes back to the
 * fragment. Check changes drive the enabled state of the bottom bar and the select-all box.
 */
package com.drarezo.favorites

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.log.MLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.p_favorites_fragment_list.view.*

/**
 * Taps on the favourites list: a favourite opens (picture preview, merged messages, shared link or
 * its detail); picking for a chat, it is offered for sending into that chat. A long press opens the
 * row's menu; in selection mode the bottom bar follows the ticked rows.
 */
class ItemClickListener(private val fragment: FavoritesListFragment) : FavoritesListAdapter.OnItemClickListener {

    override fun onItemClick(view: View, holder: FavoritesHolder, item: Favorite) {
        // Does nothing unless the fragment is hosted by a FavoritesActivity.
        val activity = fragment.activity as? FavoritesActivity ?: return
        if (activity.forChat) {
            // toMessage returns null when a favourite has no message form, and then the ?. chain
            // makes the tap do nothing. A picture is downloaded on io first, and a failed download
            // is only logged.
            item.toMessage(activity)
                ?.subscribeOn(Schedulers.io())
                ?.compose(fragment.bindToLifecycle())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ message ->
                    FavoriteSendDialog.show(fragment.childFragmentManager, Bundle().apply {
                        putSerializable("msg", message)
                        putString("name", activity.intent.getStringExtra("name"))
                        putString("sid", activity.intent.getStringExtra("sid"))
                        putString("uid", activity.intent.getStringExtra("uid"))
                    })
                }, { MLog.e(it) })
            // Picking for a chat never opens a viewer.
            return
        }
        when (item.favoriteSubtype) {
            SubType.MESSAGE_CHAT_IMAGE.value -> FavoritePhotoPreviewActivity.startForResult(
                fragment, holder.itemView.findViewById(R.id.icon), item, FavoritesListFragment.REQUEST_DELETE
            )
            // Expects serial() of a merged favourite to be an IMMessage. The source name becomes
            // the list's title.
            SubType.MESSAGE_CHAT_MERGE.value -> MergeMsgListActivity.start(activity, item.sourceName, item.serial() as IMMessage)
            SubType.MESSAGE_CHAT_SHARE.value -> {
                // The parsed content is either a message whose body is the share, or the share
                // itself. When no share results, a null url is passed on.
                val share = item.serial().let { if (it is IMMessage) it.bodyElement as ElementShareInfo? else it as ElementShareInfo? }
                WebHelper.intent(activity).url(share?.url).start()
            }
            else -> FavoritesDetailActivity.startForResult(fragment, item, FavoritesListFragment.REQUEST_DELETE)
        }
    }

    override fun onItemLongClick(view: View, holder: FavoritesHolder, item: Favorite): Boolean =
        (view.parent as ViewGroup).showContextMenuForChild(view)

    override fun onItemElementClick(view: View, holder: FavoritesHolder, item: Favorite) {
        // A tap on an element inside the row is handled like a tap on the row.
        onItemClick(view, holder, item)
    }

    override fun onCheckChange(selectedSet: HashSet<Favorite>) {
        val root = fragment.view ?: return
        root.action_forward.isEnabled = selectedSet.isNotEmpty()
        root.action_delete.isEnabled = selectedSet.isNotEmpty()
        // Select-all is ticked only when every adapter row is selected. Without an adapter,
        // itemCount is null and the box stays unticked.
        root.select_all.isChecked = selectedSet.size == root.list.adapter?.itemCount
    }
}
