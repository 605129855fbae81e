/*
 * Opens a per-employee encrypted SQLite database through ORMLite on WCDB and hands out DAOs for
 * module, category, module-history and user records. getByEmpId keeps one shared instance built
 * under double-checked locking, and close tears the database down and clears that instance so the
 * next getByEmpId builds a fresh one. Each DAO getter creates its DAO on first use, caches it in a
 * public field and returns null if creation failed. onCreate and onUpgrade build or migrate the
 * schema, then save the RepairKit master backup.
 */
package com.branoro.map.sdk.database;

import android.content.Context;
import android.text.TextUtils;
import android.util.StringBuilderPrinter;

import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.drarezo.log.MLog;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.MapUserInfo;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.repair.RepairKit;

import java.io.File;
import java.sql.SQLException;

public class MamOpenHelper extends OrmLiteCipherSqliteOpenHelper {
    public static final String DEF_DATABASE_NAME = "mam_%s.db";
    /**
     * onUpgrade branches on the old version, so raising this needs a matching new branch there.
     */
    public static final int VERSION = 4;
    public static volatile MamOpenHelper helper;

    public Dao<ModuleInfo, String> newModuleDao;
    public Dao<CategoryInfo, String> newCategoryDao;
    public Dao<ModuleHistoryInfo, Integer> moduleHistoryDao;
    public Dao<MapUserInfo, String> UserDao;
    public String mPassphrase;

    public MamOpenHelper(Context context, String databaseName, String passphrase) {
        // The page size and SQLCipher version 3 spec must match how existing files were written,
        // or they will not open; the passphrase bytes use the platform default charset.
        super(context, databaseName, passphrase.getBytes(), new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3), null, VERSION, null);
        this.mPassphrase = passphrase;
    }

    public static MamOpenHelper getByEmpId(Context context, String empId) {
        if (helper == null) {
            synchronized (MamOpenHelper.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited.
                if (helper != null) {
                    return helper;
                }
                //调试模式无密码
                if (MapSDK.isDebug() || TextUtils.isEmpty(empId)) {
                    // The file name comes from the format, e.g. empId "e123" gives "mam_e123.db"
                    // and an empty empId gives "mam_.db".
                    helper = new MamOpenHelper(context, String.format(DEF_DATABASE_NAME, empId), "");
                } else {
                    helper = new MamOpenHelper(context, String.format(DEF_DATABASE_NAME, empId), empId);
                }
            }
        }

        // Once set, this same instance is returned for any later empId until close() clears it.
        return helper;
    }

    @Override
    public void close() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null && db.isOpen()) {
                // A transaction still open would block the close, so it is ended here without
                // being marked successful.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
            super.close();
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            // Cleared in finally so a failed close still lets getByEmpId build a new helper.
            helper = null;
        }
    }

    public String dump() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilderPrinter printer = new StringBuilderPrinter(stringBuilder);
        // Passing true asks for the verbose dump of the database state into the builder.
        getReadableDatabase().dump(printer, true);
        return stringBuilder.toString();
    }

    public Dao<ModuleHistoryInfo, Integer> getModuleHistoryDao() {
        if (moduleHistoryDao == null) {
            try {
                // On failure the field stays null, so the next call retries and callers must
                // handle a null DAO.
                moduleHistoryDao = getDao(ModuleHistoryInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return moduleHistoryDao;
    }

    public Dao<CategoryInfo, String> getNewCategoryDao() {
        if (newCategoryDao == null) {
            try {
                newCategoryDao = getDao(CategoryInfo.class);
            } catch (SQLException e) {
                MLog.e(e);
            }
        }
        return newCategoryDao;
    }

    public Dao<ModuleInfo, String> getNewModuleDao() {
        if (newModuleDao == null) {
            try {
                newModuleDao = getDao(ModuleInfo.class);
            } catch (SQLException e) {
                MLog.e(e);
            }
        }
        return newModuleDao;
    }

    public Dao<MapUserInfo, String> getUserDao() {
        if (UserDao == null) {
            try {
                UserDao = getDao(MapUserInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return UserDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CategoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ModuleHistoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ModuleInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, MapUserInfo.class);
            // Stores the schema master info in a "-mbak" file beside the database, encrypted with
            // the same passphrase, for RepairKit to use when recovering a corrupted database.
            RepairKit.MasterInfo.save(db, db.getPath() + "-mbak", mPassphrase.getBytes());

            //删掉老的数据库版本
            File databaseDir = new File(db.getPath()).getParentFile();
            // Deletes every file in the database directory whose name starts with the given
            // prefix.
            if (databaseDir.exists()) {
                for (File file : databaseDir.listFiles()) {
                    if (file.getName().startsWith("midea_map_")) {
                        file.delete();
                    }
                }
            }
        } catch (SQLException e) {
            MLog.e(e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The branches are cumulative: from version 1 all three run in order, from version 3
            // only the version 4 columns are added.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE ModuleTable ADD `appDownloadUrl` VARCHAR;");
            }
            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE ModuleTable ADD `cardStatus` INTEGER default 0;");
                db.execSQL("ALTER TABLE ModuleTable ADD `widgetId` INTEGER default 0;");
                db.execSQL("ALTER TABLE ModuleTable ADD `cardSeq` INTEGER default 0;");
                db.execSQL("ALTER TABLE ModuleTable ADD `showCard` INTEGER default 0;");
            }
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE ModuleTable ADD `mobileWorkbench` INTEGER default 1;");
                db.execSQL("ALTER TABLE ModuleTable ADD `supportMobile` INTEGER default 1;");
            }

            // Saved again after altering tables so the backup matches the migrated schema.
            RepairKit.MasterInfo.save(db, db.getPath() + "-mbak", mPassphrase.getBytes());
            MLog.i("mam db upgrade from " + oldVersion + " to " + newVersion);
        } catch (Exception e) {
            // Any failure skips the remaining statements and the backup save, and is logged
            // instead of rethrown.
            MLog.e("Can't drop databases:" + e.getMessage());
        }
    }
}
