/*
 * Opens the SQLite database "organization.db" through OrmLite as one helper shared across the
 * process. getHelper builds it lazily, with double-checked locking on the volatile field. onCreate
 * makes the OrganizationUser table when the database file is first created. close drops the shared
 * instance, so the next getHelper call builds a new one.
 */
package com.branoro.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.model.OrganizationUser;
import com.drarezo.log.MLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The org database: the people fetched from the directory.
 */
public class OrgDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "organization.db";
    /**
     * This number goes to SQLiteOpenHelper, and raising it makes Android call onUpgrade on
     * databases that already exist.
     */
    public static final int VERSION = 1;
    private static volatile OrgDatabaseHelper helper;

    private OrgDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static OrgDatabaseHelper getHelper(Context context) {
        if (helper == null) {
            synchronized (OrgDatabaseHelper.class) {
                if (helper == null) {
                    // Keeping the application context means the helper, which lives as long as the
                    // process, does not hold on to an activity or service that was passed in.
                    helper = new OrgDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves a table that already exists as it is.
            TableUtils.createTableIfNotExists(connectionSource, OrganizationUser.class);
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        super.close();
        // Clearing the field after super.close lets the next getHelper open a fresh helper instead
        // of handing back the closed one.
        helper = null;
    }
}
