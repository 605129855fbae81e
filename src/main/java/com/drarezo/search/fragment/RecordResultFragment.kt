/*
 * Searches the local message store through ImProvider with one SQL query and folds the rows into
 * one entry per conversation. load runs the query newest first and groups rows by session id in a
 * LinkedHashMap, so conversations keep the order of their newest match. It then pages over
 * conversations and tags each first message with the match count and a display name. onItemClick
 * reads those tags back to choose between the match list and the chat.
 */
package com.drarezo.search.fragment

import android.content.Intent
import android.net.Uri
import com.branoro.connect.R
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.SidType
import com.drarezo.im.provider.ImProvider
import com.drarezo.search.SearchEnv
import com.drarezo.search.SearchLoaderActivity
import com.drarezo.search.adapter.BaseSearchAdapter
import com.drarezo.search.adapter.RecordSearchAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.util.SqlUtils

/**
 * The chat records tab: one row a conversation whose messages hold the keyword (the newest such
 * message, with the count of them). A conversation with one match opens the chat at it, one with
 * more opens the list of its matches (SearchLoaderActivity).
 */
class RecordResultFragment : SearchResultFragment<IMMessage>() {

    override fun createAdapter(env: SearchEnv): BaseSearchAdapter<IMMessage> = RecordSearchAdapter(ArrayList(), env)

    override fun load(keyword: String, pageSize: Int, offset: Int): List<IMMessage> {
        // The keyword is escaped for LIKE, since the selection declares '/' as its escape
        // character, and wrapped in % so it matches anywhere in the text. The same pattern fills
        // all three placeholders of SELECTION.
        val like = "%" + SqlUtils.sqliteEscape(keyword) + "%"
        // The path joins message with json_each(content), so each message yields one row per
        // element of the JSON array that CONTENT builds.
        val uri = Uri.parse("content://" + ImProvider.getAuthority(requireContext()) + "/table/message,json_each(content)")
        val matches = LinkedHashMap<String, MutableList<IMMessage>>()
        requireContext().contentResolver.query(uri, arrayOf(CONTENT + " ,message.* "), SELECTION,
            arrayOf(like, like, like), "message.timestamp desc")?.use { cursor ->
            while (cursor.moveToNext()) {
                val message = ImProvider.parseCursor(cursor, IMMessage())
                val list = matches.getOrPut(message.sId) { ArrayList() }
                // json_each gives a row per element: a message matches once
                if (list.none { it.id == message.id }) list.add(message)
            }
        }
        // Paging runs over conversations rather than messages, and the whole query runs again for
        // every page. With offset 20 and pageSize 20, the page holds conversations 21 to 40.
        // list[0] is the newest match because the rows arrive newest first.
        return matches.values.drop(offset).take(pageSize).map { list ->
            list[0].also {
                it.setTag(RecordSearchAdapter.TAG_COUNT, list.size)
                // The display name falls back to the session id when MuteDecorator knows no name
                // for the session.
                it.setTag(RecordSearchAdapter.TAG_NAME, MuteDecorator.get().query(it.sId)?.name ?: it.sId)
            }
        }
    }

    override fun onItemClick(vh: BaseSearchAdapter.ItemHolder, dataModule: IMMessage) {
        val name = dataModule.getTag(RecordSearchAdapter.TAG_NAME)?.toString()
        // A missing or non-Int count is taken as 1, which opens the chat directly.
        if ((dataModule.getTag(RecordSearchAdapter.TAG_COUNT) as? Int ?: 1) > 1) {
            startActivity(Intent(requireContext(), SearchLoaderActivity::class.java)
                .putExtra(SearchLoaderActivity.EXTRA_SID, dataModule.sId)
                .putExtra(SearchLoaderActivity.EXTRA_NAME, name)
                .putExtra(SearchLoaderActivity.EXTRA_KEYWORD, env?.keyword))
        } else {
            // A file-transfer session is always shown under the fixed file-transfer string rather
            // than its tagged name.
            val fileTransfer = ChatSessionManager.getInstance().getType(dataModule.sId) == SidType.FILE_TRANSFER
            V5ChatActivity.intent(requireContext()).sid(dataModule.sId).msg(dataModule)
                .name(if (fileTransfer) getString(R.string.p_contacts_file_transfer) else name).start()
        }
    }

    companion object {
        /** The message's searchable texts as a JSON array of {text}, as SearchLoaderActivity reads them. */
        const val CONTENT = "CASE WHEN message.subType = 1 THEN json_array(json_object('text',message.body)) " +
            "WHEN message.subType = 7 OR message.subType = 71 THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) " +
            "WHEN message.subType = 334 THEN json_array(json_object('text',message.body)) " +
            "WHEN message.subType = 2 THEN json_array(json_object('text',json_extract(message.body,'$.title'))) " +
            "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 1 THEN message.body " +
            "WHEN json_valid(message.body) = 1 THEN json_array(message.body) ELSE json_array() END AS content"

        /**
         * The selection keeps only the listed subtypes, type 1, visible messages, delivery state
         * other than 3 and messages not deleted. It then tests the pattern against each json_each
         * element's text or title, against the element's body for subtype 26, or against the
         * message's fName column. Because AND binds tighter than OR, each subtype branch pairs
         * with its own LIKE. json_extract with two paths returns a JSON array of both values, and
         * LIKE tests that array text.
         */
        const val SELECTION = "(message.subType = 1 OR message.subType = 2 OR message.subType = 7 OR message.subType = 71 OR message.subType = 334 OR message.subType = 11 OR message.subType = 26 OR message.subType = 40 )" +
            "AND message.type = 1 AND message.visible = 1 AND message.msgDeliveryState <> 3 AND message.msgIsDeleted = 0 AND (" +
            "message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/'" +
            " OR message.subType = 26 AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/'" +
            " OR message.fName LIKE ? ESCAPE '/' )"
    }
}
