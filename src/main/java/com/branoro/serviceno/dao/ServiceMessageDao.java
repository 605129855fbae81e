/*
 * Data access for stored service messages keyed by Integer. It adds nothing to BaseDao except
 * resolving the ORMLite DAO from the shared service database helper on each getDao call.
 */
package com.branoro.serviceno.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.branoro.serviceno.info.ServiceMessageInfo;

import base.core.storage.dao.BaseDao;
import base.core.storage.dao.helper.ServiceDatabaseHelper;

public class ServiceMessageDao extends BaseDao<ServiceMessageInfo, Integer> {
    public Context context;

    public ServiceMessageDao(Context context){
        this.context = context;
    }

    @Override
    public Dao<ServiceMessageInfo, Integer> getDao() {
        return ServiceDatabaseHelper.getHelper(context).getServiceMessageDao();
    }
}
