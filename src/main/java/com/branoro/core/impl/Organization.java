/*
 * Singleton facade over the organization structure. Each overridden method forwards to one
 * OrganizationCoreImpl built from the application context, and a few overloads fill in a fixed
 * default first (appType 0, or a null sourceId). Besides delegating, the object holds the current
 * user in me: fetchMyOrganizationUser fills it in the background, getMe reads it, and refreshMe or
 * setMe replace it. Callers get the shared object from getInstance, which also publishes the
 * context to ContextHolder when it first builds the object. getMainPosition is a static helper
 * that picks the title of a user's main position.
 */
package com.branoro.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.branoro.IOrgContext;
import com.branoro.core.OrganizationCore;
import com.branoro.core.OrganizationCoreCompat;
import com.branoro.model.ContactGroup;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.PagerUserData;
import com.branoro.model.SearchPage;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.OrgRestClient;
import com.branoro.rest.interceptor.OrgExtInterceptors;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import shared.util.ContextHolder;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Interceptor;

/**
 * Description:   组织结构核心
 */

public final class Organization implements OrganizationCore, OrganizationCoreCompat {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    public volatile static Organization instance;
    /**
     * Shared formatter for the pattern year-month-day with 24-hour time, built with the device's
     * default locale.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Set once in the constructor; every interface method on this class delegates to it, so it
     * must exist before any of them is called.
     */
    public OrganizationCoreImpl core;
    /**
     * Current user. It stays null until the fetch started by fetchMyOrganizationUser succeeds or
     * setMe or refreshMe assigns it; reset only resets core and leaves this field unchanged.
     */
    public OrganizationUser me;

    /**
     * Overwrites the process-wide ContextHolder.context with the given context. When called from
     * getInstance this is already the application context, and core always receives the
     * application context whatever is passed.
     */
    public Organization(Context context) {
        ContextHolder.context = context;
        core = new OrganizationCoreImpl(context.getApplicationContext());
    }

    /**
     * Static, so it registers the interceptor in OrgExtInterceptors without needing an instance
     * and can run before getInstance.
     */
    public static void addRestInterceptors(Interceptor interceptor) {
        OrgExtInterceptors.add(interceptor);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, under the
     * class lock, stops two threads that raced past the first check from both building an
     * instance. After the first call the context argument is ignored.
     */
    public static Organization getInstance(Context context) {
        if (instance == null) {
            synchronized (Organization.class) {
                if (instance == null) {
                    instance = new Organization(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns null only for a null user. A user flagged as main gives its own title. Otherwise the
     * first entry in getOtherPositions flagged main wins, and if none is flagged the user's own
     * title is returned. Example: a user with title "Engineer" (not main) whose other positions
     * are "Lead" (not main) and "Manager" (main) yields "Manager".
     */
    public static @Nullable
    String getMainPosition(OrganizationUser userdata) {
        // 返回主职的职位信息
        if (userdata != null) {
            if (userdata.isMainPosition()) {
                return userdata.getPositionname();
            } else {
                List<OrganizationUser> other_positions = userdata.getOtherPositions();
                if (other_positions != null) {
                    for (OrganizationUser other : other_positions) {
                        if (other.isMainPosition()) {
                            return other.getPositionname();
                        }
                    }
                }
            }
            // Fallback when neither the user nor any other position is flagged main, or when the
            // list of other positions is null.
            return userdata.getPositionname();
        }
        return null;
    }

    @Override
    public Set<String> getParentIds() {
        return core.getParentIds();
    }

    @Override
    public OrganizationNode getRoot() {
        return core.getRoot();
    }

    @Override
    public void reset() {
        core.reset();
    }

    @Override
    public List<OrganizationUser> getUsersByIds(String... ids) {
        return core.getUsersByIds(ids);
    }

    @Override
    public List<OrganizationNode> getDeptParents(String id) {
        return core.getDeptParents(id);
    }

    @Override
    public List<OrganizationNode> getCurUserDeptList(String pageId, String empId) {
        return core.getCurUserDeptList(pageId, empId);
    }


    /**
     * Fire-and-forget: the request runs on the io scheduler and stores the result as "me" when it
     * arrives. getMe can still return the old value, or null, right after this call. A failure is
     * only logged.
     */
    public void fetchMyOrganizationUser(final String userId, final String pageId) {
        // Uses the header builder from OrgRequestHeaderBuilder.max() and passes pageId as the
        // deptId argument; the three-argument getUser then forwards a null sourceId to core.
        getUser(
                OrgRequestHeaderBuilder.max(),
                userId,
                pageId).subscribeOn(Schedulers.io()).subscribe(new Consumer<OrganizationUser>() {
            @Override
            public void accept(@NonNull OrganizationUser user) throws Exception {
                // With subscribeOn(io) and no observeOn, this assignment runs on an io thread, not
                // the caller's thread.
                setMe(Organization.this, user);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.e(throwable);
            }
        });
    }


    @Override
    public int version() {
        return core.version();
    }


    @Override
    public String getConfigContactAccess() {
        return core.getConfigContactAccess();
    }


    @Override
    public boolean orgHasNew() {
        return core.orgHasNew();
    }


    @Override
    public void syncOrganization(boolean clearAllData) {
        core.syncOrganization(clearAllData);
    }

    @Override
    public void showProgressDialog(FragmentActivity context, boolean cancelable) {
        core.showProgressDialog(context, cancelable);
    }

    @Override
    public void showProgressDialog(FragmentActivity activity) {
        core.showProgressDialog(activity);
    }

    @Override
    public void unzipLocalOrgPackage() {
        core.unzipLocalOrgPackage();
    }

    @WorkerThread
    @Override
    public Observable<Boolean> accessFilter() {
        return core.accessFilter();
    }


    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser org_user) {
        return core.deptsAndEmpsInit(builder, org_user);
    }

    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser org_user, int appType) {
        return core.deptsAndEmpsInit(builder, org_user, appType);
    }


    @Override
    public Observable<List<OrganizationDepart>> getDepartments(String deptId) {
        // This overload always asks core for appType 0.
        return core.getDepartments(deptId, 0);
    }

    @Override
    public Observable<List<OrganizationDepart>> getDepartments(String deptId, int appType) {
        return core.getDepartments(deptId, appType);
    }

    @Override
    public Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId) {
        // This overload always forwards a null sourceId, so it matches the four-argument form
        // called with null.
        return core.getUser(builder, userId, deptId, null);
    }

    @Override
    public Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId, String sourceId) {
        return core.getUser(builder, userId, deptId, sourceId);
    }

    @Override
    public Observable<OrganizationUser> getUser5(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId, String sourceId) {
        return core.getUser5(builder, userId, deptId, sourceId);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsers(@NonNull String[] empIds, @NonNull String[] ids, @Nullable String[] ids3) {
        return core.getUsers(empIds, ids, ids3);
    }

    @Override
    @Deprecated
    public Observable<List<OrganizationUser>> getUsers(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] ids) {
        return core.getUsers(builder, ids);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsersByEmpIds(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] empIds) {
        return core.getUsersByEmpIds(builder, empIds);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsersByDepart(@NonNull OrgRequestHeaderBuilder builder, String deptId) {
        return core.getUsersByDepart(builder, deptId);
    }

    @Override
    public Observable<Result<List<ContactGroup>>> getListContactsGroup(@NonNull OrgRequestHeaderBuilder builder) {
        return core.getListContactsGroup(builder);
    }

    @Override
    public Observable<Result<Integer>> userCount(String deptId) {
        return core.userCount(deptId);
    }

    @Override
    public Observable<List<OrganizationDepart>> searchDept(String keyword, long page, long page_count) {
        return core.searchDept(keyword, page, page_count);
    }

    @Override
    public Observable<List<OrganizationDepart>> searchDept(String keyword, long page, long page_count, int appType) {
        return core.searchDept(keyword, page, page_count, appType);
    }

    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count) {
        return core.searchUser(builder, deptId, keyword, page, page_count);
    }

    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count, int appType) {
        return core.searchUser(builder, deptId, keyword, page, page_count, appType);
    }

    @Override
    public List<OrganizationNode> getChildren(OrganizationNode node) throws SQLException {
        return core.getChildren(node);
    }

    @Override
    public List<OrganizationNode> getChildrenDepart(OrganizationNode node) throws SQLException {
        return core.getChildrenDepart(node);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart depart) {
        return core.getChildrenDept(depart);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart depart, int appType) {
        return core.getChildrenDept(depart, appType);
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(OrganizationDepart depart) {
        return core.getChildrenDeptCursor(depart);
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(OrganizationDepart depart, int appType) {
        return core.getChildrenDeptCursor(depart, appType);
    }

    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart) {
        return core.getChildrenCursor(builder, depart);
    }

    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart, int appType) {
        return core.getChildrenCursor(builder, depart, appType);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart) {
        return core.getChildren(builder, depart);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart, int appType) {
        return core.getChildren(builder, depart, appType);
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count) {
        return core.searchUserCursor(builder, deptId, keyword, page, page_count);
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count, int appType) {
        return core.searchUserCursor(builder, deptId, keyword, page, page_count, appType);
    }

    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart mIStorage, int page, int appType) {
        return core.getChildrenCursorByPage(storage, builder, mIStorage, page, appType);
    }

    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart mIStorage, int page) {
        return core.getChildrenCursorByPage(storage, builder,mIStorage, page);
    }

    @Override
    public SharedPreferences config() {
        return core.config();
    }

    @Override
    public OrgRestClient getOrgClient() {
        return core.getOrgClient();
    }

    @NonNull
    @Override
    public IOrgContext getOrgContext() {
        return core.getOrgContext();
    }

    @Override
    public void redirect() {
        core.redirect();
    }


    /**
     * May return null until the current user has been fetched or set.
     */
    @Nullable
    public OrganizationUser getMe() {
        return me;
    }

    /**
     * Plain setter that replaces the current user; unlike setMe it returns nothing.
     */
    public void refreshMe(@NonNull OrganizationUser me) {
        this.me = me;
    }

    /**
     * Static variant used by the fetch callback. It assigns the user and returns that same user,
     * so it can be used inside an expression.
     */
    public static OrganizationUser setMe(Organization organization, OrganizationUser user) {
        return organization.me = user;
    }


}
