package com.drarezo.contacts.choose.handler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.drarezo.contacts.choose.ChooseEnv
import org.json.JSONArray
import org.json.JSONObject

/**
 * Action types 11 (@ members in a group chat), 17 and 18 (members of a group video or audio
 * call): the picked users go back to the opener as "uidAppkeyMapJson", a JSON array of
 * {account, appKey, name}, as V5ChatActivity and AVGroupManagerActivity read it. Action type 13
 * (a meeting's invitees): the picked users go back as the "uids" and "names" lists
 * McMeetingActivity reads.
 */
class MemberResultHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun onlySelectUser(): Boolean = true

    override fun handleResult(extras: Bundle?) {
        if (env().actionType == ChooseEnv.ACTION_TYPE_MEETING_MEMBERS) {
            val picked = env().selectedItemSet
            context().setResult(Activity.RESULT_OK, Intent()
                .putStringArrayListExtra("uids", ArrayList(picked.map { it.uniqueKey() }))
                .putStringArrayListExtra("names", ArrayList(picked.map { it.name() })))
            context().finish()
            return
        }
        val users = JSONArray()
        env().selectedItemSet.forEach {
            users.put(JSONObject().put("account", it.uniqueKey()).put("appKey", it.appkey()).put("name", it.name()))
        }
        val data = Intent().putExtra("uidAppkeyMapJson", users.toString()).putExtra("all", false)
        context().setResult(Activity.RESULT_OK, data)
        context().finish()
    }
}
