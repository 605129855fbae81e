/*
 * Opens the service accounts' SQLite database through OrmLite, creates its four tables on first
 * creation and hands out typed daos for them. getHelper builds one shared instance on the
 * application context, and close drops it so that the next getHelper opens a new one. Dao lookups
 * turn OrmLite's checked SQLException into an IllegalStateException.
 */
package base.core.storage.dao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMenuLocalInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.drarezo.log.MLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The service accounts' database: accounts, their menus, pushes and articles.
 */
public class ServiceDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "service_no.db";
    public static final int VERSION = 1;
    /**
     * Volatile, so the double-checked getHelper publishes a fully built helper to other threads.
     */
    private static volatile ServiceDatabaseHelper helper;

    private ServiceDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static ServiceDatabaseHelper getHelper(Context context) {
        if (helper == null) {
            synchronized (ServiceDatabaseHelper.class) {
                if (helper == null) {
                    // The application context keeps the shared helper from holding on to an
                    // activity.
                    helper = new ServiceDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ServiceInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceMenuLocalInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServicePushInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceMessageInfo.class);
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    /**
     * At version 1 nothing is migrated; raising VERSION without steps here leaves the existing
     * tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<ServiceInfo, String> getServiceDao() {
        return dao(ServiceInfo.class);
    }

    public Dao<ServiceMenuLocalInfo, String> getServiceMenuDao() {
        return dao(ServiceMenuLocalInfo.class);
    }

    public Dao<ServicePushInfo, Integer> getServicePushDao() {
        return dao(ServicePushInfo.class);
    }

    public Dao<ServiceMessageInfo, Integer> getServiceMessageDao() {
        return dao(ServiceMessageInfo.class);
    }

    /**
     * The returned type is inferred from each caller, so each getter's declared key type is what
     * the unchecked result is taken to be.
     */
    private <D extends Dao<T, ?>, T> D dao(Class<T> clazz) {
        try {
            return getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        super.close();
        // Cleared after the close, so the next getHelper builds a new helper instead of returning
        // the closed one.
        helper = null;
    }
}
