package com.drarezo.session.fragment

import com.drarezo.im.api.type.SessionFilterType

/** The group chats folded into the group assistant (aid type 1). */
class V5SessionTeamFragment : V5SessionFragment() {
    override val aidType: Int
        get() = 1

    override val filterType: SessionFilterType
        get() = SessionFilterType.GROUP
}
