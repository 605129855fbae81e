/*
 * Keeps the signed-in user's login data, account name, profile and passwords as key/value rows in
 * a local database table, one row per key constant below. Writers serialize objects to JSON with
 * Gson, or encrypt the plain password, and go through save, which creates or replaces the row;
 * readers go through query and parse the text back. Each public accessor catches its own failures
 * and returns a default instead, except lastLoginInfo, which throws MucAuthException when nothing
 * usable is stored. The clear methods delete rows so that later reads see them as absent.
 */
package com.drarezo.muc.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.error.MucAuthException;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserDetail;
import com.drarezo.muc.core.db.MucDbHelper;
import com.drarezo.muc.core.db.MucInfo;
import com.drarezo.util.AlgorithmUtils;

import app.events.ExceptionReporter;

import java.sql.SQLException;

/**
 * <p>当前登录用户相关信息的保存以及获取</p>
 */
public class MucStore {

    public static final String SP_USER_KEY = "loginUser";

    /**
     * Each of these names is the primary key of one row; writing the same key again replaces the
     * earlier value.
     */
    public static final String LAST_LOGIN_INFO = "last_login_info";

    public static final String LAST_ACCOUNT = "last_account";

    public static final String LAST_USER_DETAIL = "last_user_detail";

    public static final String LAST_PW = "last_pw";

    public static final String LAST_AUTO_PW = "last_auto_pw";

    public static final String LAST_ENCRYPT_PW = "last_encrypt_pw";

    public static final String LAST_IDM = "last_idm";


    public static void storeIdmInfo(String value) {
        try {
            save(LAST_IDM, value);
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when the row is missing, empty or not parseable as IdmInfo JSON.
     */
    public static IdmInfo lastIdmInfo() {
        try {
            String json = query(LAST_IDM);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, IdmInfo.class);
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        return null;
    }

    public static void storePassword(String value) {
        try {
            MLog.i("storePassword");
            // The plain password is encrypted before it reaches the table; lassPassword reverses
            // this with the matching decrypt call.
            save(LAST_PW, AlgorithmUtils.MdCipher.encryptString(value));
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 保存登录信息
     */
    public static void storeLoginInfo(LoginInfo loginInfo) {
        try {
            // An object failing isValidLoginInfo is not written, so any earlier login info stays
            // in place; the failure is reported only when the app context implements
            // ExceptionReporter.
            if (isValidLoginInfo(loginInfo)) {
                MLog.i("storeLoginInfo");
                save(LAST_LOGIN_INFO, new Gson().toJson(loginInfo));


                // The token password is also copied to its own row so lastW can read it without
                // parsing the login JSON; storeAutoPassword skips it when it is empty.
                if (loginInfo.getTokenPwdInfo() != null) {
                    storeAutoPassword(loginInfo.getTokenPwdInfo().getTokenPwd());
                }
            } else {
                if (MucSdk.getInstance().getContext() instanceof ExceptionReporter) {
                    ((ExceptionReporter) MucSdk.getInstance().getContext()).reportException(new IllegalArgumentException("Invalid login info : hasUserInfo=" + (loginInfo != null && loginInfo.getUserInfo() != null)));
                }
            }

            // only log whether the info was stored; the stored json holds the token password
            MLog.i("testMucStore:" + (query(LAST_LOGIN_INFO) != null));

        } catch (Exception e) {
            MLog.e("storeLoginInfo fail");
            MLog.e(e);
        }
    }

    /**
     * Valid means user info is present with both a non-empty uid and a non-empty empId; a null or
     * empty value in either rejects the whole object.
     */
    public static boolean isValidLoginInfo(LoginInfo loginInfo) {
        return loginInfo != null && loginInfo.getUserInfo() != null &&
                !TextUtils.isEmpty(loginInfo.getUserInfo().getUid()) && !TextUtils.isEmpty(loginInfo.getUserInfo().getEmpId());
    }


    public static void storeUserInfo(UserDetail userDetail) {
        try {
            MLog.i("storeUserInfo");
            save(LAST_USER_DETAIL, new Gson().toJson(userDetail));
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 保存最后一次登录用户的loginName
     */
    public static void storeLastAccount(String lastAccount) {
        try {
            save(LAST_ACCOUNT, lastAccount);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    public static void storeAutoPassword(String autoPassword) {
        try {
            if (!TextUtils.isEmpty(autoPassword)) {
                MLog.i("storeAutoPassword");
                save(LAST_AUTO_PW, autoPassword);
            }
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    public static void saveEncryptPassword(String encryptPassword) {
        try {
            MLog.i("storeEncryptPassword");
            save(LAST_ENCRYPT_PW, encryptPassword);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    public static void clearLoginInfo() {
        try {
            // The exception is created only to hand to the error log and is never thrown.
            MLog.e(new RuntimeException("clearLoginInfo"));
            // Removes everything tied to the signed-in session but keeps LAST_ACCOUNT and
            // LAST_IDM, so the last account name survives a sign-out.
            remove(LAST_LOGIN_INFO, LAST_USER_DETAIL, LAST_PW, LAST_AUTO_PW, LAST_ENCRYPT_PW);
        } catch (Exception e) {
        }
    }

    public static void clearPW() {
        try {
            // Clears all three password forms while leaving the login info and profile rows
            // intact.
            remove(LAST_PW, LAST_AUTO_PW, LAST_ENCRYPT_PW);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 获取缓存的最后登录用户保存的密码
     */
    public static String lassPassword() {
        try {
            return AlgorithmUtils.MdCipher.decryptString(query(LAST_PW));
        } catch (Exception e) {
            MLog.e(e);
        }
        return null;
    }

    /**
     * 获取last login info
     */
    @NonNull
    public static LoginInfo lastLoginInfo() {

        LoginInfo loginInfo = null;
        try {
            // Gson returns null for a null or empty string, so a missing row reaches the null
            // check below just like a parse failure does.
            loginInfo = new Gson().fromJson(query(LAST_LOGIN_INFO), LoginInfo.class);
        } catch (Exception e) {
            MLog.e(e);
        }
        if (loginInfo == null) {
            MLog.e("lastLoginInfo login == null");
            throw new MucAuthException();
        }

        return loginInfo;
    }

    /**
     * 获取最后一次登录用户的loginName
     */
    @Nullable
    public static String lastAccount() {
        try {
            return query(LAST_ACCOUNT);
        } catch (Exception e) {
            MLog.e(e);
            return null;
        }
    }

    @Nullable
    public static UserDetail userInfo() {
        try {
            return new Gson().fromJson(query(LAST_USER_DETAIL), UserDetail.class);
        } catch (Exception e) {
            MLog.e(e);
            return null;
        }
    }


    /**
     * 获取最后一次存储的能自动登录的token password
     */
    @Nullable
    public static String lastW() {
        try {
            return query(LAST_AUTO_PW);
        } catch (Exception e) {
            MLog.e(e);
            return null;
        }
    }

    /**
     * 获取最后一次存储的加密后的密码
     */
    public static String getEncryptPassword() {
        try {
            MLog.i("getEncryptPassword");
            return query(LAST_ENCRYPT_PW);
        } catch (Exception e) {
            MLog.e(e);
        }
        // Reached only on a database error; a missing row returns null from the query above, so
        // callers can see either null or an empty string.
        return "";
    }

    public static String query(String key) throws SQLException {
        // Looks the row up by its key; a null result means no row exists for that key.
        MucInfo info = MucDbHelper.getHelper().getMucDao().queryForId(key);
        if (info != null) {
            return info.getValue();
        }
        return null;
    }

    public static boolean save(String key, String value) throws SQLException {
        MucInfo info = new MucInfo(key, value);
        // Inserts the row when the key is new and updates its value otherwise; the result is true
        // when at least one row changed, though the callers in this class ignore it.
        Dao.CreateOrUpdateStatus status = MucDbHelper.getHelper().getMucDao().createOrUpdate(info);
        return status.getNumLinesChanged() > 0;
    }

    public static void remove(String... keys) throws SQLException {

        // Keys without a row delete nothing; an SQLException on one key stops the loop, so later
        // keys in the list stay in place.
        for (String key : keys) {
            MucDbHelper.getHelper().getMucDao().deleteById(key);
        }
    }
}
