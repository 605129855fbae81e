/*
 * Data access for stored service records keyed by String, backed by the ORMLite DAO from the
 * shared service database helper. Every lookup filters on the sid column. saveIfAbsent counts
 * matching rows before inserting. The active and subscribed queries both require isBlock and
 * isDeleted to be 0, and the subscribed list also requires hasSubed to be true.
 */
package com.branoro.serviceno.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branoro.serviceno.info.ServiceInfo;

import base.core.storage.dao.BaseDao;
import base.core.storage.dao.helper.ServiceDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.Nonnull;

public class ServiceDao extends BaseDao<ServiceInfo, String> {
    public Context context;

    public ServiceDao(Context context){
        this.context = context;
    }

    @Override
    public Dao<ServiceInfo, String> getDao() {
        // The DAO is resolved from the helper on every call, so context must be set before any
        // query runs.
        return ServiceDatabaseHelper.getHelper(context).getServiceDao();
    }

    public long countBySid(String sid) throws SQLException {
        QueryBuilder<ServiceInfo, String> builder = getDao().queryBuilder();
        builder.where().eq("sid", sid);
        return builder.countOf();
    }

    public void deleteBySid(String sid) throws SQLException {
        DeleteBuilder<ServiceInfo, String> builder = getDao().deleteBuilder();
        builder.where().eq("sid", sid);
        builder.delete();
    }


    public void saveIfAbsent(ServiceInfo mServiceInfo) throws SQLException {
        // Matching is by sid rather than by primary key, so a record whose sid already exists
        // under a different id is skipped; createIfNotExists then also skips a record whose id
        // already exists.
        long count = countBySid(mServiceInfo.getSid());
        if (count > 0) return;
        getDao().createIfNotExists(mServiceInfo);
    }

    /**
     * 获取有效服务号
     * */
    public ServiceInfo getActiveService(String sid) throws SQLException{
        QueryBuilder<ServiceInfo, String> builder = getDao().queryBuilder();
        builder.where().eq("sid", sid)
                .and().eq("isBlock", 0)
                .and().eq("isDeleted", 0);
        // Returns null when no row matches, e.g. when the sid exists but is blocked or deleted.
        return builder.queryForFirst();
    }

    /**
     *
     * 获取已经订阅的服务号列表
     * */
    @Nonnull
    public List<ServiceInfo> getSubscribedServices() throws SQLException{
        QueryBuilder<ServiceInfo, String> builder = getDao().queryBuilder();
        builder.where().eq("isBlock", 0)
                .and().eq("isDeleted", 0)
                .and().eq("hasSubed", true);
        // ORMLite returns an empty list rather than null when nothing matches, which agrees with
        // the @Nonnull contract.
        return builder.query();
    }
}
