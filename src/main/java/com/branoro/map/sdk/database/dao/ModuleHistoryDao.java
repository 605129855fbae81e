package com.branoro.map.sdk.database.dao;

import android.content.Context;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.drarezo.mam.MamSdk;
import com.branoro.map.sdk.database.MamOpenHelper;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;

import java.sql.SQLException;

/**
 * 访问ModuleHistoryTable: one row for each time a module was opened.
 */
public class ModuleHistoryDao extends BaseDao<ModuleHistoryInfo, Integer> {

    private static ModuleHistoryDao instance;
    private final Context context;

    private ModuleHistoryDao(Context context) {
        this.context = context;
    }

    public static synchronized ModuleHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleHistoryDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public Dao<ModuleHistoryInfo, Integer> getDao() throws SQLException {
        return MamOpenHelper.getByEmpId(context, MamSdk.empId()).getModuleHistoryDao();
    }

    /**
     * Records that the module was opened now and returns how many times it has been opened, this
     * time included (1 the first time). A null module is not recorded and gives 0.
     */
    public int increaseCount(ModuleInfo module) throws SQLException {
        if (module == null) {
            return 0;
        }
        ModuleHistoryInfo info = new ModuleHistoryInfo();
        info.setIdentifier(module.getIdentifier());
        info.setOpenTime(System.currentTimeMillis());
        getDao().create(info);
        return (int) getDao().queryBuilder().where().eq("identifier", module.getIdentifier()).countOf();
    }
}
