/*
 * Caches each service's menu as one JSON text row. saveMenu serializes the list with Gson and
 * upserts it into the row that getLocalInfo finds for that service. getMenu reads the same row
 * back and deserializes it. Both methods print errors and swallow them, so callers never receive
 * an exception from them.
 */
package com.branoro.serviceno.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branoro.serviceno.info.ServiceMenuInfo;
import com.branoro.serviceno.info.ServiceMenuLocalInfo;

import base.core.storage.dao.BaseDao;
import base.core.storage.dao.helper.ServiceDatabaseHelper;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

public class ServiceMenuDao extends BaseDao<ServiceMenuLocalInfo, String> {
    public Context context;

    public ServiceMenuDao(Context context){
        this.context = context;
    }

    @Override
    public Dao<ServiceMenuLocalInfo, String> getDao() {
        return ServiceDatabaseHelper.getHelper(context).getServiceMenuDao();
    }

    /**
     * 缓存服务号菜单到本地
     * */
    public void saveMenu(String serviceId, List<ServiceMenuInfo> menu){
        try {
            // Reusing the existing row keeps its identity, so createOrUpdate updates that row
            // instead of adding a second one for the same service.
            ServiceMenuLocalInfo info = getLocalInfo(serviceId);
            if (info == null){
                info = new ServiceMenuLocalInfo();
                info.setServiceId(serviceId);
            }
            Gson gson = new Gson();
            // The whole list is stored as a single string, so each save replaces the previous menu
            // entirely.
            String content = gson.toJson(menu);
            info.setContent(content);
            getDao().createOrUpdate(info);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * 获取本地缓存的服务号菜单
     * */
    public List<ServiceMenuInfo> getMenu(String serviceId){
        // Stays null when no row exists or when parsing fails, so callers must handle null as well
        // as an empty list.
        List<ServiceMenuInfo> list = null;
        try {
            ServiceMenuLocalInfo info = getLocalInfo(serviceId);
            // TypeToken keeps the generic element type, so Gson builds ServiceMenuInfo items
            // rather than generic maps.
            Type listType = new TypeToken<List<ServiceMenuInfo>>() {
            }.getType();
            if (info != null){
                Gson gson = new Gson();
                list = gson.fromJson(info.getContent(), listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取本地服务号菜单记录
     * */
    public ServiceMenuLocalInfo getLocalInfo(String serviceId) throws SQLException {
        QueryBuilder<ServiceMenuLocalInfo, String> builder = getDao().queryBuilder();
        // Matches on the sid column; if several rows share a sid, only the first returned is used.
        builder.where().eq("sid", serviceId);
        return builder.queryForFirst();
    }
}
