package com.drarezo.session.bean

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.branoro.ConnectApplication
import com.branoro.model.ChatDraftsInfo
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.MessageSender
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.McPreferences
import io.reactivex.Observable
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import app.platform.im.api.manager.GroupManagerHolder
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.rest.OrgRequestHeaderBuilder
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.SidType
import com.drarezo.util.BuildConfigHelper

/**
 * Session state shared by the session lists and the chat screen: read marks, drafts, the counts
 * of the folded lists (group, service account and secret chat aids) and the session now open.
 */
class V5SessionBean private constructor() : LifecycleObserver {

    /** The main screen's context, set while it lives. */
    var mainContext: Context? = null

    /** The sid of the chat now open, null when none is. */
    var openSessionSid: String? = null

    /**
     * Marks the sessions read (on the session thread) and reloads the lists. With force every
     * given session is marked, otherwise only those with unread messages or an @ mark.
     */
    fun updateReadState(force: Boolean, vararg sessions: IMSession) {
        val name = ConnectApplication.getInstance().lastName
        Observable.fromCallable {
            for (s in sessions) {
                if (force || s.unread > 0 || s.isHasAt) MessageSender.getInstance().hasMineRead(s.sid, name, false)
            }
            refreshCountOfAid()
            true
        }.subscribeOn(ImSessionCore.getInstance().scheduler())
            .subscribe({ MuteDecorator.getInstance().notifyChanged() }, { MLog.e(it) })
    }

    /** Drops the session's saved input ("<uid>_<sid>_drafts") and its draft line. */
    fun deleteDrafts(sid: String) {
        McPreferences.getDefault().remove(String.format("%s_%s_drafts", MucSdk.uid(), sid))
        MuteDecorator.getInstance().query(sid)?.draft = null
    }

    /**
     * Keeps the chat's unsent input (null drops it) for the session named by the chat's "sid"
     * extra; its session shows the draft line.
     */
    fun handleDrafts(extras: Bundle, drafts: ChatDraftsInfo?) {
        val sid = extras.getString("sid") ?: return
        // a chat with no session yet gets one only for a draft to keep
        if (drafts == null && MuteDecorator.getInstance().query(sid) == null) return
        Observable.fromCallable { MuteDecorator.getInstance().query(sid) ?: IMSession.builder().sid(sid).last(IMTime.currentTimeMillis()).build() }
            .subscribeOn(ImSessionCore.getInstance().scheduler())
            .subscribe(DraftsObserver(sid, drafts, ConnectApplication.getInstance()))
    }

    /** Each folded list's entry counts the unread messages of the sessions folded into it. */
    fun refreshCountOfAid() {
        val all = MuteDecorator.getInstance().queryAll()
        for ((aidType, sid) in AIDS) {
            val aid = MuteDecorator.getInstance().query(sid) ?: continue
            aid.unread = all.filter { it.aidType == aidType }.sumOf { it.unread }
        }
    }

    /** The chat was opened: its session no longer marks a sticker reply to the user (bit 0x100, as on the message). */
    fun clearReplyStickerFlag(sid: String) {
        val session = MuteDecorator.getInstance().query(sid) ?: return
        if (session.hasFlag(0x100)) {
            session.removeFlag(0x100)
            session.update()
            MuteDecorator.getInstance().notifyChanged(session)
        }
    }

    private val naming = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    /**
     * Names the sessions that have none yet (a session made from a message knows only its sid):
     * a chat after its peer in the directory, a group after its team, the file transfer
     * assistant after itself; the lists load again with the name.
     */
    fun nameUnnamed(sessions: List<IMSession>) {
        val context = ConnectApplication.getInstance()
        for (s in sessions) {
            val sid = s.sid ?: continue
            if (s.name != null || !naming.add(sid)) continue
            val name: Observable<String> = when (ChatSessionManager.getInstance().getType(sid)) {
                SidType.FILE_TRANSFER -> Observable.just(context.getString(R.string.p_contacts_file_transfer))
                SidType.CONTACT -> Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min(),
                        ChatSessionManager.getInstance().getToId(sid, BuildConfigHelper.sidDelimiter()) ?: "",
                        ChatSessionManager.getInstance().getCrossDomainAppkey(sid)).map { it.cn }
                SidType.GROUPCHAT -> Observable.fromCallable { GroupManagerHolder.get().getTeam(sid, DataFetchType.LOCAL_REMOTE)!!.name }
                else -> continue
            }
            name.subscribeOn(Schedulers.io()).subscribe({ n ->
                Flowable.create(SessionNameSubscriber(sid, n), BackpressureStrategy.LATEST).map { it as Int }.subscribe(SessionNameConsumer(sid, n))
                MuteDecorator.getInstance().notifyChanged()
                naming.remove(sid)
            }, {
                MLog.e(it)
                naming.remove(sid)
            })
        }
    }

    /** Drops the session from the lists here. */
    fun removeSession(sid: String) {
        MuteDecorator.getInstance().delete(sid)
        refreshCountOfAid()
        MuteDecorator.getInstance().notifyChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onChatDestroy() {
        openSessionSid = null
    }

    companion object {
        private val AIDS = listOf(1 to ChatSessionManager.GROUP_AID, 2 to ChatSessionManager.SN_AID, 3 to ChatSessionManager.MIXIN_AID)

        @JvmStatic
        val instance = V5SessionBean()
    }
}
