/*
 * Builds new lists of room members grouped by userStatus, with groups in a fixed order. Within
 * each group, members keep their input order. Members whose status matches no listed group are
 * left out, and the input list is not changed.
 */
package app.profile.callmap.full

import com.drarezo.avchat.rest.result.RoomDetailResult.RoomMember

// 其他成员：状态 3 在前，状态 1 在后
fun List<RoomMember>.sortActiveExceptMe(uid: String): MutableList<RoomMember> {
    val sortedList = mutableListOf<RoomMember>()
    // The member whose userId equals uid is dropped from every group, so only other members can
    // appear.
    sortedList += filter { it.userStatus == 3 && it.userId != uid }
    sortedList += filter { it.userStatus == 1 && it.userId != uid }
    return sortedList
}

// 自己排在最前，其他成员按状态 3、1、6、7、2 分组排列
fun List<RoomMember>.sortAll(uid: String): MutableList<RoomMember> {
    val sortedList = mutableListOf<RoomMember>()
    // Every member matching uid comes first, whatever their status, so a duplicate id appears more
    // than once.
    sortedList += filter { it.userId == uid }
    sortedList += filter { it.userStatus == 3 && it.userId != uid }
    sortedList += filter { it.userStatus == 1 && it.userId != uid }
    sortedList += filter { it.userStatus == 6 && it.userId != uid }
    sortedList += filter { it.userStatus == 7 && it.userId != uid }
    // Example: me (status 3), B (1), C (3), D (2) gives me, C, B, D; a member with status 5 would
    // be left out.
    sortedList += filter { it.userStatus == 2 && it.userId != uid }

    return sortedList
}

// 其他成员按状态 3、1、6、7 分组排列
fun List<RoomMember>.sortNoMe(uid: String): MutableList<RoomMember> {
    val sortedList = mutableListOf<RoomMember>()
    // With the same input, sortNoMe gives C, B, because status 2 has no group here.
    sortedList += filter { it.userStatus == 3 && it.userId != uid }
    sortedList += filter { it.userStatus == 1 && it.userId != uid }
    sortedList += filter { it.userStatus == 6 && it.userId != uid }
    sortedList += filter { it.userStatus == 7 && it.userId != uid }
    return sortedList
}
