/*
 * Looks up installed modules in ModuleDao and builds the local URL of a module's page.
 */
package com.branoro.web.impl;

import android.text.TextUtils;

import com.branoro.common.sdk.util.URL;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.web.IModule;
import com.drarezo.base.BaseApplication;
import com.drarezo.log.MLog;

import java.sql.SQLException;

/** The installed modules (module store database) for the web container. */
public class IModuleImpl implements IModule {
    @Override
    public ModuleInfo queryForIdentifier(String identifier) {
        try {
            return ModuleDao.getInstance(BaseApplication.getInstance()).queryForIdentifier(identifier);
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    @Override
    public String getSDFile2(String identifier, String h5File) {
        return TextUtils.isEmpty(h5File) ? URL.getSDFile(identifier) : "file://" + URL.getModulePath(identifier) + h5File;
    }
}
