/*
 * Stores recalled message ids with their timestamps through an ORMLite DAO keyed by mid, and
 * answers lookups by id and for the newest stored timestamp.
 */
package im.dao

import com.j256.ormlite.dao.Dao
import com.drarezo.im.api.model.RecallMsg
import im.dao.recall.RecallStore
import java.sql.SQLException

class OrmRecallStore(
        private val dao: Dao<RecallMsg, String>
) : RecallStore {

    @Throws(SQLException::class)
    override fun getLatestTimestamp(): Long {
        val msg = dao.queryBuilder()
                .orderBy("timestamp", false)
                .queryForFirst()
        // An empty table yields 0.
        return msg?.timestamp ?: 0
    }

    @Throws(SQLException::class)
    override fun insertRecall(mid: String, timestamp: Long): Int {
        // An already stored mid returns 0 without inserting, so duplicates stay out.
        val count = dao.queryBuilder().where().eq("mid", mid).countOf()
        if (count > 0) {
            return 0
        }
        return dao.create(RecallMsg(mid, timestamp))
    }

    @Throws(SQLException::class)
    override fun isMsgRecall(mid: String): Boolean {
        return null != dao.queryForId(mid)
    }
}
