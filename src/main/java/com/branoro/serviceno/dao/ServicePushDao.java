/*
 * Data access for service push records keyed by Integer. Reads filter by sid and sort by pushTime
 * in descending order. getLatestPush takes the newest row, and getPushPage pages through pushes
 * older than a time cutoff. getPushById looks up by pushId after rejecting sentinel ids, and
 * deleteBySid clears all of one service's pushes.
 */
package com.branoro.serviceno.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branoro.serviceno.info.ServicePushInfo;

import base.core.storage.dao.BaseDao;
import base.core.storage.dao.helper.ServiceDatabaseHelper;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServicePushDao extends BaseDao<ServicePushInfo, Integer> {
    public Context context;

    public ServicePushDao(Context context){
        this.context = context;
    }
    @Override
    public Dao<ServicePushInfo, Integer> getDao() {
        return ServiceDatabaseHelper.getHelper(context).getServicePushDao();
    }

    /**
     * 删除某个sid的所有推送
     * */
    public void deleteBySid(String sid) throws SQLException {
        DeleteBuilder<ServicePushInfo, Integer> builder = getDao().deleteBuilder();
        builder.where().eq("sid", sid);
        builder.delete();
    }


    public ServicePushInfo getLatestPush(String sid) throws SQLException {
        QueryBuilder<ServicePushInfo, Integer> builder = getDao().queryBuilder();
        builder.where().eq("sid", sid);
        builder.orderBy("pushTime", false);
        // Descending order makes the first row the newest push; the result is null if the sid has
        // none.
        return builder.queryForFirst();
    }


    public List<ServicePushInfo> getPushPage(String sid, int offset, int limit) throws SQLException {
        //获取北京时间
        long time = new Date().getTime() + 8 * 3600 * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);


        QueryBuilder<ServicePushInfo, Integer> builder = getDao().queryBuilder();
        builder.where().eq("sid", sid)
                .and().lt("pushTime", calendar.getTime());
        builder.orderBy("pushTime", false);
        // Offset and limit count rows in newest-first order, e.g. offset 20 with limit 20 returns
        // the third page of 20.
        builder.offset((long) offset);
        builder.limit((long) limit);
        return builder.query();
    }


    public ServicePushInfo getPushById(String pushId) throws Exception {
        // Empty, "0" and "-1" ids return null without touching the database.
        if (TextUtils.isEmpty(pushId) || TextUtils.equals(pushId, "0") || TextUtils.equals(pushId, "-1"))return null;
        QueryBuilder<ServicePushInfo, Integer> builder = getDao().queryBuilder();
        builder.where().eq("pushId", pushId);
        return builder.queryForFirst();
    }
}
