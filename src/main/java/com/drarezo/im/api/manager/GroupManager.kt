package com.drarezo.im.api.manager

import com.drarezo.im.api.exception.ImResponseException
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.core.ConnectManager
import com.drarezo.im.model.DepartmentGroup
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * The groups (teams) the user is in and their members, as the IM server describes them; kept
 * here once fetched. LOCAL reads what is kept, REMOTE asks the server (and keeps the answer),
 * LOCAL_REMOTE asks the server only for what is not kept. Server calls block: call off the main
 * thread.
 */
class GroupManager private constructor() {

    private val teams = ConcurrentHashMap<String, TeamInfo>()
    private val members = ConcurrentHashMap<String, List<Member>>()

    fun getTeam(teamId: String, type: DataFetchType): TeamInfo? {
        if (type != DataFetchType.REMOTE) teams[teamId]?.let { return it }
        if (type == DataFetchType.LOCAL) return null
        val team = IMMessage.getGson().fromJson(call("team.get", teamId), TeamInfo::class.java)
        teams[teamId] = team
        return team
    }

    fun getMembers(teamId: String, type: DataFetchType): List<Member> {
        if (type != DataFetchType.REMOTE) members[teamId]?.let { return it }
        if (type == DataFetchType.LOCAL) return emptyList()
        val list = call("team.members", teamId).asJsonArray.map { IMMessage.getGson().fromJson(it, Member::class.java) }
        members[teamId] = list
        return list
    }

    /** The member with this account (and appkey, when given), or null when not in the group. */
    fun getMember(teamId: String, uid: String, appkey: String?, type: DataFetchType): Member? {
        return getMembers(teamId, type).firstOrNull {
            it.account == uid && (appkey.isNullOrEmpty() || it.accountApp.isNullOrEmpty() || it.accountApp == appkey)
        }
    }

    /** The user's departments and their groups (IM call `team.dept.list`). */
    val deptGroupList: Observable<List<DepartmentGroup>>
        get() = Observable.fromCallable {
            val response = ConnectManager.getInstance().newCall("team.dept.list", JsonObject()).execute()
            if (!response.isSuccessful()) throw ImResponseException(response.msg.err)
            response.msg.data!!.asJsonArray.map { IMMessage.getGson().fromJson(it, DepartmentGroup::class.java) }
        }

    /** The groups kept here. */
    fun getTeams(): List<TeamInfo> = ArrayList(teams.values)

    /** Creates the group of a department of the user's (IM call `team.dept.create`); it is kept. */
    fun createDeptGroup(deptId: String): Observable<TeamInfo> = Observable.fromCallable {
        val data = JsonObject()
        data.addProperty("deptId", deptId)
        createTeam("team.dept.create", data)
    }

    /** Creates a group on the IM server with the given call and keeps it. Blocks. */
    fun createTeam(cid: String, data: JsonObject): TeamInfo {
        val team = IMMessage.getGson().fromJson(call(cid, data), TeamInfo::class.java)
        teams[team.team_id] = team
        return team
    }

    /** Drops what is kept of every group (logout). */
    fun clear() {
        teams.clear()
        members.clear()
    }

    private fun call(cid: String, teamId: String): JsonElement {
        val data = JsonObject()
        data.addProperty("sid", teamId)
        return call(cid, data)
    }

    private fun call(cid: String, data: JsonObject): JsonElement {
        val response = ConnectManager.getInstance().newCall(cid, data).execute()
        if (!response.isSuccessful()) throw ImResponseException(response.msg.err)
        return response.msg.data!!
    }

    companion object {
        private val INSTANCE = GroupManager()

        @JvmStatic
        fun get(): GroupManager = INSTANCE

        @JvmStatic
        fun getInstance(): GroupManager = INSTANCE
    }
}
