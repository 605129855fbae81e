/*
 * Filters the team list that ImApi already holds, with no server query, and wraps each match as an
 * IMSession so the session adapter can show it. A tap opens V5ChatActivity with that session's id
 * and name.
 */
package com.drarezo.search.fragment

import app.events.im.core.api.ImApi
import com.drarezo.im.api.model.IMSession
import com.drarezo.search.SearchEnv
import com.drarezo.search.adapter.BaseSearchAdapter
import com.drarezo.search.adapter.SessionSearchAdapter
import com.drarezo.session.chat.V5ChatActivity

/**
 * The group chats tab: the user's groups whose name holds the keyword; a tap opens the group chat.
 */
class GroupResultFragment : SearchResultFragment<IMSession>() {

    override fun createAdapter(env: SearchEnv): BaseSearchAdapter<IMSession> = SessionSearchAdapter(ArrayList(), env)

    /**
     * Matching ignores case and skips teams whose name is null. Sorting by name before drop and
     * take keeps page boundaries stable between calls while the team list is unchanged. The team
     * itself is kept as the session's tag.
     */
    override fun load(keyword: String, pageSize: Int, offset: Int): List<IMSession> =
        ImApi.getInstance().teams
            .filter { it.name?.contains(keyword, ignoreCase = true) == true }
            .sortedBy { it.name }
            .drop(offset).take(pageSize)
            .map { team -> IMSession.builder().sid(team.team_id).name(team.name).build().also { it.tag = team } }

    override fun onItemClick(vh: BaseSearchAdapter.ItemHolder, dataModule: IMSession) {
        V5ChatActivity.intent(requireContext()).sid(dataModule.sid).name(dataModule.name).start()
    }
}
