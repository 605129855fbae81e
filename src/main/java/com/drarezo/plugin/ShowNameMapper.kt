/*
 * Fills in each message's "toName" with the display name of a user whose uid equals its "toId",
 * changing the list in place; with several matches the last user wins.
 */
package com.drarezo.plugin

import com.branoro.model.OrganizationUser
import com.branoro.utils.OrgUtils
import io.reactivex.functions.Function
import org.json.JSONObject

class ShowNameMapper(
    private val messageList: ArrayList<JSONObject>
) : Function<List<OrganizationUser>, Unit> {
    override fun apply(t: List<OrganizationUser>) {
        messageList.map { messageItem ->
            t.map { user ->
                if (messageItem["toId"] == user.uid) {
                    messageItem.put("toName", OrgUtils.getShowName(user))
                }
            }
        }
    }
}
