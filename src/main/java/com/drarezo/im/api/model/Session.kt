package com.drarezo.im.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A session row of the session table (see im.dao.SessionDao). */
@Entity(tableName = "Session")
data class Session(
    @PrimaryKey
    var sid: String = "",
    var name: String? = null,
    var last: Long = 0,
    var unread: Int = 0
)
