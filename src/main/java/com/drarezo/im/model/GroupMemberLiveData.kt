/*
 * Exposes a group member record as LiveData, loading it on a background thread and posting each
 * result both to this LiveData and to MemberUserLiveData. Becoming active registers a team
 * listener and starts a local-then-remote load, and becoming inactive unregisters the listener.
 * While the listener is registered, a detail change, a member quitting or members being added for
 * group sid each trigger a remote load.
 */
package com.drarezo.im.model

import android.content.Context
import android.util.Log
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.TeamListener
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import androidx.lifecycle.LiveData
import com.drarezo.session.bean.MemberUserLiveData
import java.util.concurrent.Executors

/**
 * The user [uid] ([appkey]) as a member of the group [sid]: loaded while observed (kept first,
 * then from the server) and again when the group's members or details change. Null when the user
 * is not in the group.
 */
class GroupMemberLiveData(context: Context, val sid: String, val uid: String?, val appkey: String?) : LiveData<Member>() {

    private val listener = object : TeamListener {
        override fun infoChange(teamInfo: TeamInfo) {
            if (teamInfo.team_id == sid) load(DataFetchType.REMOTE)
        }

        override fun quit(teamId: String, account: String, appkey: String, nickName: String) {
            if (teamId == sid) load(DataFetchType.REMOTE)
        }

        override fun membersAdded(accounts: List<String>, teamId: String, operId: String, names: List<String>, appkeys: List<String>) {
            if (teamId == sid) load(DataFetchType.REMOTE)
        }
    }

    override fun onActive() {
        MIMClient.registerListener(listener)
        load(DataFetchType.LOCAL_REMOTE)
    }

    override fun onInactive() {
        MIMClient.unregisterListener(listener)
    }

    private fun load(type: DataFetchType) {
        loader.execute {
            // A null uid ends the load without posting anything, and a failed load is logged while
            // the last value stays.
            val member = try {
                GroupManager.get().getMember(sid, uid ?: return@execute, appkey, type)
            } catch (e: Exception) {
                Log.w("GroupMemberLiveData", "Failed to load member of group $sid", e)
                return@execute
            }
            MemberUserLiveData.postValue(member)
            postValue(member)
        }
    }

    companion object {
        /**
         * The executor is shared by every instance, so loads for all groups run one at a time in
         * the order they were queued.
         */
        private val loader = Executors.newSingleThreadExecutor()
    }
}
