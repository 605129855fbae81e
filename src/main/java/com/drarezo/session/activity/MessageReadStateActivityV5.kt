/*
 * Loads a message by id and the members of its session off the main thread. It splits the members
 * into those the message's read receipts name and the rest, then shows both groups as one text
 * list with a count heading before each part. The subscription is kept so that onDestroy can
 * dispose it, which keeps the result from reaching a destroyed screen. A missing id or an unknown
 * message gives an empty list.
 */
package com.drarezo.session.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Who in the group has read one of the user's messages (intent extra "msgId"): the readers the
 * message's receipts name, then the other members (the sender left out).
 */
class MessageReadStateActivityV5 : McBaseActivity() {

    override fun hasActionbar(): Boolean = false

    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_read_state)
        val mid = intent.getStringExtra("msgId")
        loading = Observable.fromCallable { rows(mid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rows ->
                findViewById<ListView>(R.id.read_state_list).adapter =
                    ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
            }, { MLog.e(it) })
    }

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
    }

    private fun rows(mid: String?): List<String> {
        // A null id or an unknown message ends here with no rows.
        val message = mid?.let { MessageDao.getInstance().queryByMid(it) } ?: return emptyList()
        // readIds is a comma-separated string, and empty pieces are dropped. Example:
        // "u1,,u2&appB" gives ["u1", "u2&appB"].
        val readers = message.readIds?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        val members = GroupManager.get().getMembers(message.sId, DataFetchType.LOCAL_REMOTE)
            .filter { it.account != message.fId }
        // A member counts as read if any reader entry matches it; everyone else, including members
        // with no receipt, is unread.
        val (read, unread) = members.partition { member -> readers.any { isReader(it, member) } }
        // Example: two readers and three others give the read heading with 2, two names, the
        // unread heading with 3, then three names.
        return listOf(getString(R.string.p_session_read_count, read.size)) + read.map { name(it) } +
            getString(R.string.p_session_unread_count, unread.size) + unread.map { name(it) }
    }

    /** A reader is kept as "id", or "id&app" for a member of another app. */
    private fun isReader(reader: String, member: Member): Boolean {
        // Example: "u2&appB" gives id u2 and app appB; "u1" gives app "", which matches account u1
        // in any app.
        val id = reader.substringBefore('&')
        val app = reader.substringAfter('&', "")
        return id == member.account && (app.isEmpty() || app == member.accountApp)
    }

    /**
     * Falls back to the account when the nick is null or empty.
     */
    private fun name(member: Member): String = member.nick?.takeIf { it.isNotEmpty() } ?: member.account
}
