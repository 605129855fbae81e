package com.drarezo.im.model

/**
 * A department of the user's and its group chat: [groupId] is empty while the department has no
 * group yet.
 */
data class DepartmentGroup(
    val deptId: String = "",
    val deptName: String = "",
    val groupId: String? = null
)
