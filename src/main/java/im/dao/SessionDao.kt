package im.dao

import androidx.room.Dao
import androidx.room.Query
import com.drarezo.im.api.model.Session

@Dao
interface SessionDao {

    /**
     * Returns every row, unfiltered.
     */
    @Query("SELECT * FROM Session")
    fun queryAll(): List<Session>

    /**
     * Null when no row has the sid.
     */
    @Query("SELECT * FROM Session WHERE sid = :sid")
    fun findSession(sid: String): Session?
}
