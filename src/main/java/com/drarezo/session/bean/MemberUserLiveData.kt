package com.drarezo.session.bean

import androidx.lifecycle.MutableLiveData
import com.drarezo.im.api.model.Member

/** The user's member entry in the group chat that is open (GroupMemberLiveData keeps it). */
object MemberUserLiveData : MutableLiveData<Member>() {

    fun getCurrentMember(): Member? = value

    /** The chat closed: no group is open. */
    fun destroy() {
        postValue(null)
    }
}
