/*
 * Keeps one process-wide ORMLite helper for the account's SQLite database and a cached DAO for its
 * key/value table. getHelper builds the helper lazily from the SDK's context, onCreate and
 * onUpgrade make sure the table exists, and getMucDao hands out the DAO.
 */
package com.drarezo.muc.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarezo.muc.api.MucSdk;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** The account's database: one key/value table (MucInfo). */
public class MucDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "muc.db";
    private static final int DB_VERSION = 1;
    /**
     * volatile, so the double-checked locking in getHelper never sees a half-built helper.
     */
    private static volatile MucDbHelper helper;
    private Dao<MucInfo, String> mucDao;

    private MucDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static MucDbHelper getHelper() {
        if (helper == null) {
            synchronized (MucDbHelper.class) {
                if (helper == null) {
                    // The context comes from MucSdk at the first call, so the SDK must hold its
                    // context before anything opens the database.
                    helper = new MucDbHelper(MucSdk.getInstance().getContext());
                }
            }
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MucInfo.class);
        } catch (SQLException e) {
            // onCreate can't throw SQLException, so a table that can't be created becomes an
            // unchecked error.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Rerunning onCreate only adds the table if it is missing; an existing table and its rows
        // are kept as they are.
        onCreate(database, connectionSource);
    }

    /**
     * synchronized, so concurrent first calls share one DAO instead of each looking one up.
     */
    public synchronized Dao<MucInfo, String> getMucDao() throws SQLException {
        if (mucDao == null) {
            mucDao = getDao(MucInfo.class);
        }
        return mucDao;
    }
}
