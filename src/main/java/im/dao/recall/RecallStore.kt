package im.dao.recall

import java.sql.SQLException

/**
 * Store of recalled messages.
 */
interface RecallStore {

    /**
     * Newest stored recall timestamp.
     */
    @Throws(SQLException::class)
    fun getLatestTimestamp(): Long

    /**
     * Records mid once.
     */
    @Throws(SQLException::class)
    fun insertRecall(mid: String, timestamp: Long): Int

    /**
     * 检查消息是否已被撤回
     * @param mid 消息 mid
     * @return 是否被撤回， true 表示被改消息已经被撤回过
     */
    @Throws(SQLException::class)
    fun isMsgRecall(mid: String):Boolean
}
