package com.branoro.database.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.branoro.database.helper.OrgDatabaseHelper;
import com.branoro.model.OrganizationUser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import com.drarezo.log.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * People of the org directory stored on the device, with an in-memory cache by uid and appkey.
 */
public class UserDao {
    private final Context context;
    private final LruCache<String, OrganizationUser> cache = new LruCache<>(500);

    public UserDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public Dao<OrganizationUser, String> getDao() throws SQLException {
        return OrgDatabaseHelper.getHelper(context).getDao(OrganizationUser.class);
    }

    /** Stores the user (stamped now) and caches it. */
    public void saveOrUpdate(OrganizationUser user) throws SQLException {
        user.refreshUniqueKey();
        user.setUpdateTime(System.currentTimeMillis());
        getDao().createOrUpdate(user);
        cache.put(user.getUniqueKey(), user);
    }

    /** The stored user, or null when unknown or the database cannot be read. */
    public OrganizationUser searchUserByUid(String uid, String appKey) {
        try {
            return getDao().queryForId(OrganizationUser.uniqueKey(uid, appKey));
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    /** From memory, else from the database (then kept in memory); null when unknown. */
    public OrganizationUser getUserFromCache(String uid, String appKey) {
        String key = OrganizationUser.uniqueKey(uid, appKey);
        OrganizationUser user = cache.get(key);
        if (user == null) {
            try {
                user = getDao().queryForId(key);
            } catch (SQLException e) {
                MLog.e(e);
                return null;
            }
            if (user != null) {
                cache.put(key, user);
            }
        }
        return user;
    }

    public List<OrganizationUser> queryForUids(String... uids) throws SQLException {
        if (uids == null || uids.length == 0) {
            return new ArrayList<>();
        }
        return getDao().queryBuilder().where().in("uid", Arrays.asList((Object[]) uids)).query();
    }

    /** The first stored user with this mobile or telephone number, or null. */
    public OrganizationUser queryForPhoneNumber(String number) throws SQLException {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        return getDao().queryBuilder().where().eq("mobile", number).or().eq("telephonenumber", number).queryForFirst();
    }

    public int updateUserPhoto(String uid, String appKey, String photo) throws SQLException {
        return updateColumn(uid, appKey, "photo", photo);
    }

    public int updateUserSignature(String uid, String appKey, String signature) throws SQLException {
        return updateColumn(uid, appKey, "signature", signature);
    }

    /** The user's own data on this person (the remark as "memo"), as a JSON object string. */
    public int updatePrivateExtras(String uid, String appKey, String privateExtras) {
        try {
            return updateColumn(uid, appKey, "privateExtras", privateExtras);
        } catch (SQLException e) {
            MLog.e(e);
            return 0;
        }
    }

    private int updateColumn(String uid, String appKey, String column, String value) throws SQLException {
        cache.remove(OrganizationUser.uniqueKey(uid, appKey));
        UpdateBuilder<OrganizationUser, String> builder = getDao().updateBuilder();
        builder.updateColumnValue(column, new SelectArg(value)).where().idEq(OrganizationUser.uniqueKey(uid, appKey));
        return builder.update();
    }

    public int deleteAll() throws SQLException {
        return getDao().deleteBuilder().delete();
    }

    public void clearCache() {
        cache.evictAll();
    }
}
