/*
 * Runs a keyword search over stored chat messages through the IM content provider and reports the
 * matches to a plugin callback as a JSON array string. invoke builds the query parts with
 * imMessageArgs, walks the cursor turning each row into a JSON object, and collects recipient ids
 * of chats that are neither group chats nor the file transfer session. When such ids exist, their
 * names are fetched from Organization and delivery passes through ShowNameMapper,
 * MessageListConsumer and ErrorConsumer. Otherwise the callback succeeds directly, and exceptions
 * thrown inside the query or row walk go to its fail.
 */
package com.drarezo.plugin

import android.database.Cursor
import android.net.Uri
import android.provider.Contacts
import android.text.TextUtils
import com.drarezo.im.api.manager.ChatSessionManager
import app.events.callback.PluginCallback
import com.google.gson.Gson
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.provider.ImProvider
import com.drarezo.util.SqlUtils
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.rest.OrgRequestHeaderBuilder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Being a () -> Unit, the task can run wherever a no-argument function is expected, and args holds
 * the search options that imMessageArgs reads.
 */
class QueryMsgTask(
    private val plugin: ImPluginImpl,
    private val args: JSONObject,
    val pluginCallback: PluginCallback
) : () -> Unit {

    override fun invoke() {
        val params = imMessageArgs()
        fun requestMessage(): Cursor? {
            // The fifth part goes in as the sort order, carrying both the ordering and the limit.
            return plugin.requireContext().contentResolver?.query(params.first, params.second, params.third.toString(), params.fourth, params.fifth)
        }
        kotlin.runCatching {
            requestMessage().use { cursor ->
                if (null == cursor) {
                    pluginCallback.fail("cursor is null")
                    // This returns from invoke itself, since use and runCatching take inline
                    // lambdas, and use still closes the cursor.
                    return
                }
                val message = ArrayList<JSONObject>()
                val users = ArrayList<String>()
                if (cursor.moveToFirst()) {
                    do {
                        val msg = ImProvider.parseCursor(cursor, IMMessage())
                        val item = JSONObject(Gson().toJson(msg))
                        // Contacts.People.NAME is the column "name", which matches the projection
                        // alias holding the team name or, failing that, the sender name.
                        item.put("fGroupName", cursor.getString(cursor.getColumnIndex(Contacts.People.NAME)))
                        item.put("timestamp",msg.millisTimestamp)
                        item.put("fromName",msg.fName)
                        item.put("fromId",msg.fId)
                        item.put("msgId",msg.mid)
                        if (ChatSessionManager.getInstance().isGroupChat(msg.sId)) {
                            //群聊
                            item.put("toName",cursor.getString(cursor.getColumnIndex(Contacts.People.NAME)))
                        } else if (ChatSessionManager.getInstance().isFileTransfer(msg.sId)) {
                            // 文件传输助手
                            item.put("toName",plugin.context?.getString(R.string.p_contacts_file_transfer))
                        } else {
                            // These rows get their names later from Organization; the same toId
                            // can repeat, so ids are deduplicated before the request.
                            users.add(msg.toId)
                        }

                        message.add(item)
                    } while (cursor.moveToNext())
                }
                if (users.isNotEmpty()) {
                    // this is handed to the subscribers so they can report through pluginCallback
                    // after the asynchronous lookup.
                    Organization.getInstance(plugin.context)
                        .getUsers(OrgRequestHeaderBuilder.max(), users.distinct().toTypedArray())
                        .map(ShowNameMapper(message))
                        .subscribe(MessageListConsumer(message,(this),params.first,params.second,params.third,params.fourth,params.fifth), ErrorConsumer(this,params.first,params.second,params.third,params.fourth,params.fifth))
                } else {
                    pluginCallback.success(message.toString())
                }
            }

        }.onFailure {
            pluginCallback.fail(it.message)
        }
    }

    private fun imMessageArgs(): Params5<Uri, Array<String>, StringBuilder, Array<String>, String> {
        // The path appends json_each(content) and a LEFT JOIN of TeamInfo, which the selection
        // relies on through json_each.value and the name alias.
        val uri = Uri.parse("content://${ImProvider.getAuthority(plugin.requireContext())}/table/message,json_each(content) LEFT JOIN TeamInfo ON Message.sId = TeamInfo.team_id ")
        val keyword = args.optString("keyword")
        val subType = args.optJSONArray("subType") ?: JSONArray()
        // The escaped keyword is wrapped in % for a substring LIKE, matching the ESCAPE '/'
        // clauses below.
        val keywordStr = "%${SqlUtils.sqliteEscape(keyword)}%"
        //需要检索的内容
        val projection = arrayOf(
            """Message.* ,IFNull(TeamInfo.name,Message.fName) AS name,""" + """CASE WHEN message.subType = 1 THEN json_array(json_object('text',message.body)) WHEN message.subType = 7 OR message.subType = 71 THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) WHEN message.subType = 334 THEN json_array(json_object('text',message.body)) WHEN message.subType = 2 THEN json_array(json_object('text',json_extract(message.body,'$.title'))) WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 1 THEN message.body WHEN json_valid(message.body) = 1 THEN json_array(message.body) ELSE json_array() END AS content """
        )
        // With no subTypes, "1 = 1 " gives the following AND a left operand; otherwise subTypes
        // [1, 2] give "(message.subType = ? OR message.subType = ? )".
        val selection = StringBuilder()
            .append(if (subType.length() > 0) "(" else "1 = 1 ")
        val selectionArgs = ArrayList<String>()
        for (i in (0 until subType.length())) {
            if (i != (subType.length() - 1)) {
                selection.append("message.subType = ? OR ")
            } else {
                selection.append("message.subType = ? )")
            }
            selectionArgs.add(subType.get(i).toString())
        }
        //检索关键字
        selection.append("AND message.type = 1 ")
        // The session filter is added only when sid is present, so its placeholder and argument
        // are added together.
        if (!TextUtils.isEmpty(args.optString("sid"))) {
            selection.append("AND message.sid = ? ")
            selectionArgs.add(args.optString("sid"))
        }
        selection.append("AND message.visible = 1 ")
            .append("AND message.timestamp <= ? ")
            .append("AND message.msgDeliveryState <> 3 ")
            .append("AND message.msgIsDeleted = 0 ")
            .append("AND (")
            .append("message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/' ")
            .append("OR name LIKE ? ESCAPE '/' ")
            .append("OR message.subType = 26 AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' ")
            .append("OR message.fName LIKE ? ESCAPE '/')")
        // Arguments must follow placeholder order: each subType, then sid if present,
        // beginTimestamp, and four copies of the keyword.
        selectionArgs.addAll(listOf(
            args.optString("beginTimestamp"), keywordStr, keywordStr, keywordStr, keywordStr
        ))
        //设置搜索方式为时间降序查找
        var timestamp = args.optString("sort").trim()
        // The value is pasted into SQL, so only asc or desc pass; anything else, including a
        // missing sort, becomes desc.
        if (!timestamp.equals("asc", ignoreCase = true) && !timestamp.equals("desc", ignoreCase = true)) {
            timestamp = "desc"
        }
        //设置limit和pageSize
        val limit = "message.timestamp $timestamp limit ${args.optInt("pageSize")}"
        // first through fifth are read in invoke as uri, projection, selection, selection
        // arguments and sort order.
        return Params5(uri,projection,selection,selectionArgs.toTypedArray(),limit)
    }

}
