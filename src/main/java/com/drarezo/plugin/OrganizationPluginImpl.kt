/*
 * Opens the organization contact picker for a plugin request and turns what the user picked into
 * JSON for that request's callback. orgSelector and conversationSelector both run through post.
 * Each stores the caller's PluginCallback, builds an implicit intent from the request parameters
 * and starts the picker with a request code. onActivityResult routes the returned intent by that
 * code to one of four converters, and each converter reports onSuccess with its JSON or onFail
 * with the exception message. Only one callback is held, so a newer request replaces the callback
 * that an earlier, still open picker would answer.
 */
package com.drarezo.plugin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.events.callback.PluginCallback
import com.google.gson.Gson
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.im.api.model.TeamInfo
import com.branoro.model.BaseOrganizationUser
import com.branoro.model.OrganizationDepart
import com.branoro.model.OrganizationUser
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class OrganizationPluginImpl : PluginFragment() {

    companion object {
        /**
         * Returns the fragment registered under [TAG], adding a new one to [manager] if none exists.
         */
        @JvmStatic
        fun obtain(manager: FragmentManager): OrganizationPluginImpl {
            var fragment = manager.findFragmentByTag(TAG) as OrganizationPluginImpl?
            if (fragment == null) {
                fragment = OrganizationPluginImpl()
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return fragment
        }

        /**
         * obtain looks the instance up by this tag, so repeated calls reuse the fragment already
         * added instead of adding another.
         */
        const val TAG = "OrganizationPluginImpl"

        /**
         * Each picker launch carries one of these codes, and onActivityResult uses it to pick the
         * matching converter.
         */
        const val REQUEST_CHOOSE_USER = 100
        const val REQUEST_CHOOSE_DEPT = 101
        const val REQUEST_CHOOSE_CONVERSATION = 102
        const val REQUEST_CHOOSE_GROUP = 103

        /**
         * These are the values of the "type" parameter that orgSelector accepts; any other value
         * fails the request at once without opening a picker.
         */
        const val TYPE_USER = "user"
        const val TYPE_DEPT = "depart"
        const val TYPE_GROUP = "group"
    }

    /**
     * Every selector call sets this before launching, and every result converter reads it, so it
     * must outlive the picker activity.
     */
    private var mSelectorCallback: PluginCallback? = null

    /**
     * Builds {result, users} and, when the picker returned a non-empty list, adds groups and
     * sessions.
     */
    private fun onChooseConversationResult(data: Intent) {
        try {
            val json = JSONObject()
            // A missing flag reads as false.
            val isResult = data.getBooleanExtra("EXTRA_CHOOSE_RESULT", false)
            // Without the user extra, users is an empty array, so both keys are always present.
            if (data.hasExtra("EXTRA_CHOOSE_USER")) {
                val userListStr = data.getStringExtra("EXTRA_CHOOSE_USER")
                json.put("result", isResult)
                json.put("users", JSONArray(userListStr))
            } else {
                json.put("result", isResult)
                json.put("users", JSONArray())
            }

            // Example: a list of [GroupSelectedItem for team A, SessionSelectedItem with sid s1
            // whose tag is TeamInfo B] yields groups [A, B] and sessions [{sessionid: s1}].
            if (data.getSerializableExtra("EXTRA_CHOOSE_LIST") != null) {
                val groups = data.getSerializableExtra("EXTRA_CHOOSE_LIST") as ArrayList<*>?
                if (!groups.isNullOrEmpty()) {
                    val groupResult = JSONArray()
                    val sessionResult = JSONArray()
                    groups.forEach { item->
                        if(item is GroupSelectedItem){
                            // Gson turns the team info into text, which is parsed back so it nests
                            // as a JSON object and not as a quoted string.
                            groupResult.put(JSONObject(Gson().toJson(item.teamInfo)))
                        }
                        if(item is SessionSelectedItem){
                            // A session tagged with a TeamInfo counts both as a group and as a
                            // session; any other session adds only its id.
                            if (item.tag is TeamInfo) {
                                groupResult.put(JSONObject(Gson().toJson(item.tag)))
                            }
                            sessionResult.put(JSONObject().apply {
                                put("sessionid", item.session.sid)
                            })
                        }
                    }
                    json.put("groups", groupResult)
                    json.put("sessions", sessionResult)
                }
            }
            mSelectorCallback?.onSuccess(json)
        } catch (e: Throwable) {
            // Any error is reported through onFail, including malformed user JSON or a failed cast
            // of the list extra; e.message may be null.
            mSelectorCallback?.onFail(e.message)
        }
    }

    private fun onChooseDeptResult(data: Intent) {
        try {
            // The department picker returns its choices under the same key that orgSelector uses
            // to switch it into department mode.
            val list = data.getSerializableExtra("chooseDepart")
                    as ArrayList<OrganizationDepart>?
            val data = JSONArray()
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    val json = JSONObject()
                    json.put("orgId", it.id)
                    json.put("orgName", it.name)
                    data.put(json)
                }
            }
            // result is always true here, and a missing or empty list still succeeds with departs
            // [].
            mSelectorCallback?.onSuccess(JSONObject().apply {
                put("departs", data)
                put("result", true)
            })
        } catch (e: Throwable) {
            mSelectorCallback?.onFail(e.message)
        }
    }

    private fun onChooseGroupResult(data: Intent) {
        try {
            // Each item's uniqueKey and name become groupId and groupName.
            val list = data.getSerializableExtra("chooseGroup") as ArrayList<GroupSelectedItem>?
            val dataJson = JSONArray()
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    val json = JSONObject()
                    json.put("groupId", it.uniqueKey())
                    json.put("groupName", it.name())
                    dataJson.put(json)
                }
            }
            mSelectorCallback?.onSuccess(JSONObject().apply {
                put("groups", dataJson)
                put("result", true)
            })
        } catch (e: Throwable) {
            mSelectorCallback?.onFail(e.message)
        }
    }

    private fun onChooseUserResult(data: Intent) {
        try {
            val result = data.getBooleanExtra("EXTRA_CHOOSE_RESULT", false)
            val list = data.getStringExtra("EXTRA_CHOOSE_USER")
            val json = JSONObject()
            json.put("result", result)
            // A null or empty string gives []; any other value must be JSON array text, or the
            // parse error goes to onFail.
            json.put("users",if (list.isNullOrEmpty())JSONArray() else JSONArray(list))
            mSelectorCallback?.onSuccess(json)
        } catch (e: Throwable) {
            mSelectorCallback?.onFail(e.message)
        }
    }

    fun conversationSelector(params: JSONObject, pluginCallback: PluginCallback){
        post {
            mSelectorCallback = pluginCallback
            // Both min and max default to 1, so a bare request selects exactly one entry, and
            // chooseMe defaults to true, unlike orgSelector.
            val min = params.optInt("min", 1)
            val max = params.optInt("max", 1)
            val chooseMe = params.optBoolean("chooseMe", true)
            val indexTitle = params.optString("indexTitle") //选人页标题显示
            // isSingle is true only for max 1, while forceMulti is always sent as true.
            val single = if (max == 1) true else false

            val contactsType = params.optInt("contactsType")
            // The picker is addressed by an implicit action made of the host package name plus
            // ".choose".
            val action = "${context!!.packageName}.choose"
            val intent = Intent(action)
            intent.putExtra("actionType", 9)
            intent.putExtra("mimSelectedCount", min)
            intent.putExtra("maxSelectedCount", max)
            intent.putExtra("isSingle", single)
            intent.putExtra("forceMulti", true)
            intent.putExtra("canChooseOwn", chooseMe)
            intent.putExtra("title", indexTitle)
            intent.putExtra("supportFileTransfer", true)
            intent.putExtra("canChooseGroup", true)
            intent.putExtra("contactsType", contactsType)

            startActivityForResult(intent, REQUEST_CHOOSE_CONVERSATION)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with non-null data reaches a converter; a cancelled picker or null data
        // calls neither onSuccess nor onFail.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CHOOSE_USER -> if (data != null) onChooseUserResult(data)
                REQUEST_CHOOSE_DEPT -> if (data != null) onChooseDeptResult(data)
                REQUEST_CHOOSE_GROUP -> if (data != null) onChooseGroupResult(data)
                REQUEST_CHOOSE_CONVERSATION -> if (data != null) onChooseConversationResult(data)

            }
        }
    }

    fun orgSelector(params: JSONObject, pluginCallback: PluginCallback) {
        post {
            mSelectorCallback = pluginCallback
            // min defaults to 0 here, so the picker may return with nothing selected.
            val min = params.optInt("min", 0)
            val max = params.optInt("max", 1)
            val type = params.optString("type")
            val title = params.optString("indexTitle") //选人页标题显示
            val chooseList = params.optJSONArray("chooseList")
            val chooseListNotDel = params.optJSONArray("chooseListNotDel")
            // Example: chooseList [] with chooseListNotDel [{uid: "u1"}] gives cancelAble false
            // and preselects u1. With a non-empty chooseList, cancelAble is true and
            // chooseListNotDel is ignored.
            val cancelAble: Boolean = (chooseList?.length() ?: 0) > 0
            val chooseListTemp = if (cancelAble) chooseList else chooseListNotDel
            val navDeptId = params.optString("navDeptId")
            val contactsType = params.optInt("contactsType")
            val action = "${context!!.packageName}.choose"
            val intent = Intent(action)
            intent.putExtra("actionType", 9)
            intent.putExtra("mimSelectedCount", min)
            intent.putExtra("maxSelectedCount", max)
            intent.putExtra("forceMulti", true)
            intent.putExtra("cancelAble", cancelAble) //已选字段是否可取消
            intent.putExtra("navDeptId", navDeptId) //导航到部门,根据部门id显示下级人员
            intent.putExtra("title", title)
            intent.putExtra("contactsType", contactsType)

            // Every key of shownItem is copied into a Bundle as a boolean; optBoolean turns any
            // value it cannot read as a boolean into false.
            if (params.has("shownItem")) { //选人页需要隐藏的控件
                val shownItem = params.optJSONObject("shownItem")
                if (shownItem != null) {
                    val shownItemBundle = Bundle()
                    var it = shownItem.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        shownItemBundle.putBoolean(key, shownItem.optBoolean(key))
                    }
                    intent.putExtra("shownItem", shownItemBundle)
                }
            }

            when (type) {
                TYPE_USER -> {
                    // A missing chooseMe means false here, while conversationSelector defaults it
                    // to true.
                    intent.putExtra("canChooseOwn", params.optBoolean("chooseMe")) //是否可以选自己
                    if (chooseListTemp != null) {
                        val list = ArrayList<BaseOrganizationUser>()
                        // Entries without a uid are skipped, and the uids extra is sent only when
                        // at least one user was kept.
                        for (i in 0 until chooseListTemp.length()) {
                            val json = chooseListTemp.getJSONObject(i)
                            if (json != null) {
                                val uid = json.optString("uid")
                                val appKey = json.optString("appkey")
                                val empId = json.optString("empid")
                                if (!uid.isNullOrEmpty()) {
                                    val user = OrganizationUser()
                                    user.uid = uid
                                    user.appkey = appKey
                                    user.empId = empId
                                    list.add(user)
                                }
                            }
                        }
                        if (list.isNotEmpty()) {
                            intent.putExtra("uids", list)
                        }

                    }
                    startActivityForResult(intent, REQUEST_CHOOSE_USER)
                }
                TYPE_DEPT -> {
                    intent.putExtra("chooseDepart", true)
                    if (chooseListTemp != null) {
                        val idList = ArrayList<String>()
                        val nameList = ArrayList<String>()
                        // Ids and names are added together, so they share indexes and both extras
                        // are either sent or left out together.
                        for (i in 0 until chooseListTemp.length()) {
                            val json = chooseListTemp.getJSONObject(i)
                            if (json != null) {
                                val departId = json.optString("departId")
                                val orgName = json.optString("orgName")
                                if (!departId.isNullOrEmpty()) {
                                    idList.add(departId)
                                    nameList.add(orgName)
                                }
                            }
                        }
                        if (idList.isNotEmpty()) {
                            intent.putStringArrayListExtra("departIds", idList)
                        }
                        if (nameList.isNotEmpty()) {
                            intent.putStringArrayListExtra("departNames", nameList)
                        }
                    }
                    startActivityForResult(intent, REQUEST_CHOOSE_DEPT)
                }
                TYPE_GROUP -> {
                    // isSingle is set only for max 1; otherwise the picker gets no isSingle extra
                    // at all.
                    if (max == 1) {
                        intent.putExtra("isSingle", true)
                    }
                    intent.putExtra("canChooseGroup", true)
                    intent.putExtra("chooseGroup", true)
                    startActivityForResult(intent, REQUEST_CHOOSE_GROUP)

                }
                else -> {
                    // No picker opens, but mSelectorCallback still refers to this callback.
                    pluginCallback.onFail("Unknown type:${type}")
                }
            }
        }
    }
}
