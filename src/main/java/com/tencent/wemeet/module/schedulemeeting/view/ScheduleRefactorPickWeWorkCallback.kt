/*
 * Turns contacts picked from the contact picker into one view-model command that carries the user
 * type and the invite list.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.auth.impl.PickWeWorkContactCallback
import kotlin.Pair

class ScheduleRefactorPickWeWorkCallback(
    private val userType: Int,
    private val view: ScheduleRefactorView
) : PickWeWorkContactCallback {

    override fun onCompleted(resultCode: Int, selectedList: List<Pair<String, String>>) {
        // An empty selection sends nothing to the view model, and resultCode is not checked.
        if (selectedList.isNotEmpty()) {
            val inviteList = Variant.newList()
            for (i in selectedList.indices) {
                val map = Variant.newMap()
                map.set("open_userid", selectedList[i].first)
                map.set("name", selectedList[i].second)
                inviteList.add(map)
            }
            // Each pair in the list becomes a map of open_userid (first) and name (second), and
            // these maps are bundled under invite_list.
            val mapBoard = Variant.newMap()
            mapBoard.set("user_type", userType)
            mapBoard.set("invite_list", inviteList)
            view.viewModel.handle(30, mapBoard)
        }
    }
}
