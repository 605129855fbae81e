package com.branoro.database.factory;

import android.content.Context;

import com.branoro.database.dao.UserDao;

/**
 * The org database's DAOs, one of each per process.
 */
public class OrgDaoFactory {
    private static volatile UserDao userDao;

    public static UserDao getUserDao(Context context) {
        if (userDao == null) {
            synchronized (OrgDaoFactory.class) {
                if (userDao == null) {
                    userDao = new UserDao(context);
                }
            }
        }
        return userDao;
    }

    /** The stored people the user keeps contact data on (remarks in their private extras). */
    public static UserDao getContactUserMapDao(Context context) {
        return getUserDao(context);
    }
}
