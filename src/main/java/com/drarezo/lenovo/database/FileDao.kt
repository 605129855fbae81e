/*
 * Looks up a stored FileInfo through the shared helper's DAO, and matches a row only when neid,
 * nsid and the current MucSdk uid all agree.
 */
package com.drarezo.lenovo.database

import com.j256.ormlite.dao.Dao
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.muc.api.MucSdk
import com.branoro.ConnectApplication

object FileDao {

    fun dao(): Dao<FileInfo, Long> {
        return LenovoDatabaseHelper.getHelper(ConnectApplication.getInstance()).fileDao
    }

    /**
     * Returns null when no row matches all three values.
     */
    fun getFile(neid: String, nsid: String): FileInfo? {
        return dao().queryBuilder()
                .where()
                .eq("neid", neid)
                .and()
                .eq("nsid", nsid)
                .and()
                .eq("uid", MucSdk.uid())
                .queryForFirst()

    }

}
