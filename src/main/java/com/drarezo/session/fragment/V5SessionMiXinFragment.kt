package com.drarezo.session.fragment

/** The secret chats (aid type 3): no header row, the secret-chat empty view. */
class V5SessionMiXinFragment : V5SessionFragment() {
    override val aidType: Int
        get() = 3

    /** The delete action: the list turns to choosing the chats to delete. */
    fun deleteSession() {
        isMultiMode.postValue(true)
    }
}
