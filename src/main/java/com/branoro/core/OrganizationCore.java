/*
 * Declares the organisation directory the app talks to: the root and known parent departments, the
 * stored people, the directory settings and version, and server-backed lookups and searches of
 * departments and people. Methods returning Observable deliver their results asynchronously, and
 * the others return directly. In OrganizationCoreImpl, some of the direct ones, such as
 * getDeptParents and getChildren(OrganizationNode), block on a network request, and overloads
 * without an appType stand for appType 0. config, getOrgClient and getOrgContext expose the
 * preferences, REST client and host context that the other calls are built on.
 */
package com.branoro.core;

import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.branoro.IOrgContext;
import com.branoro.model.ContactGroup;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.PagerUserData;
import com.branoro.model.SearchPage;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.OrgRestClient;
import com.drarezo.http.result.Result;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * The organisation directory: departments, people, search, and the local copy.
 */
public interface OrganizationCore {
    /**
     * In OrganizationCoreImpl this is the set saved by the last getCurUserDeptList call, and it is
     * empty until then.
     */
    Set<String> getParentIds();

    OrganizationNode getRoot();

    /**
     * In OrganizationCoreImpl this clears the stored settings and people, so getRoot returns null
     * afterwards.
     */
    void reset();

    List<OrganizationUser> getUsersByIds(String... ids);

    List<OrganizationNode> getDeptParents(String id);

    List<OrganizationNode> getCurUserDeptList(String pageId, String empId);

    int version();

    String getConfigContactAccess();

    boolean orgHasNew();

    /**
     * When clearAllData is true, the stored people are dropped before the settings are fetched.
     */
    void syncOrganization(boolean clearAllData);

    Observable<Boolean> accessFilter();

    Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser org_user);

    Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser org_user, int appType);

    Observable<List<OrganizationDepart>> getDepartments(String deptId);

    Observable<List<OrganizationDepart>> getDepartments(String deptId, int appType);

    Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId);

    Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId, String sourceId);

    Observable<OrganizationUser> getUser5(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId, String sourceId);

    /**
     * OrganizationCoreImpl ignores the third array. In its result, people found by empId come
     * before those found by uid.
     */
    Observable<List<OrganizationUser>> getUsers(@NonNull String[] empIds, @NonNull String[] ids, @Nullable String[] ids3);

    Observable<List<OrganizationUser>> getUsersByEmpIds(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] empIds);

    Observable<List<OrganizationUser>> getUsersByDepart(@NonNull OrgRequestHeaderBuilder builder, String deptId);

    /**
     * In OrganizationCoreImpl this Result, like the one from userCount, comes back unchecked, so
     * the caller tests isSuccess itself.
     */
    Observable<Result<List<ContactGroup>>> getListContactsGroup(@NonNull OrgRequestHeaderBuilder builder);

    Observable<Result<Integer>> userCount(String deptId);

    Observable<List<OrganizationDepart>> searchDept(String keyword, long page, long page_count);

    Observable<List<OrganizationDepart>> searchDept(String keyword, long page, long page_count, int appType);

    Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count);

    Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count, int appType);

    List<OrganizationNode> getChildren(OrganizationNode node) throws SQLException;

    List<OrganizationNode> getChildrenDepart(OrganizationNode node) throws SQLException;

    Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart depart);

    Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart depart, int appType);

    Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart);

    Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart, int appType);

    SharedPreferences config();

    OrgRestClient getOrgClient();

    IOrgContext getOrgContext();

    /**
     * Call this after the server settings change. In OrganizationCoreImpl the next getOrgClient
     * then builds a new client.
     */
    void redirect();
}
