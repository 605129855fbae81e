/*
 * Applies a chat draft to a loaded session. The draft is saved to preferences under a per-user,
 * per-sid key, or removed when it is null. The session then gets the draft text and an at-mention
 * flag and is stored, the group at-state is refreshed and listeners are notified. Failures are
 * only logged.
 */
package com.drarezo.session.bean

import android.content.Context
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMSession
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.McPreferences
import com.branoro.model.ChatDraftsInfo

class DraftsObserver(private val sid:String, private val drafts: ChatDraftsInfo?, context: Context) :McObserver<IMSession>(context){


    override fun onSuccess(session: IMSession) {
        val uid = MucSdk.uid()
        // For example, uid u1 and sid s9 give the key u1_s9_drafts, so drafts are kept separately
        // for each user.
        val keyDrafts = String.format("%s_%s_drafts", uid, sid)
        if (drafts != null) {
            McPreferences.getDefault().putParcelable(keyDrafts, drafts)
        } else {
            McPreferences.getDefault().remove(keyDrafts)
        }

        // A quoted message keeps the draft even when its text is empty
        val draft: String? = if (drafts?.quoteMsg != null) {
            drafts.drafts.orEmpty()
        } else {
            if (drafts?.drafts.isNullOrEmpty()) {
                null
            } else {
                drafts?.drafts
            }
        }
        session.run {
            this.draft = draft
            // Here this.sid is the session's own sid, because run makes the session the receiver.
            setHasAt(MessageDao.get().queryAtMsgCount(this.sid) > 0)

            MuteDecorator.get().apply {
                createOrUpdate(session)
                refreshGroupAidAt()
                notifyChanged(session)
            }
        }

    }

    override fun report(context: Context, e: Throwable) {
    }

    override fun onFailed(e: Throwable) {
        MLog.d("Sid: $sid Drafts is empty")
    }
}
