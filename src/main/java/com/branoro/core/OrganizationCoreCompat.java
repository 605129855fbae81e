/*
 * Declares the older directory calls that OrganizationCoreImpl also serves. These cover a progress
 * dialog around a sync, unpacking a bundled package, a uid-only people query, and variants
 * returning an Android Cursor or a SearchPage instead of node lists. Overloads without appType
 * stand for appType 0 in that implementation.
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
 * Older forms of the directory API: cursors over children, the sync progress dialog, the bundled
 * org package and the uid-only user query.
 */
public interface OrganizationCoreCompat {
    /**
     * OrganizationCoreImpl holds only the newest dialog and dismisses it when syncOrganization
     * finishes, whether or not it fails.
     */
    void showProgressDialog(FragmentActivity context, boolean cancelable);

    void showProgressDialog(FragmentActivity activity);

    void unzipLocalOrgPackage();

    Observable<List<OrganizationUser>> getUsers(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] ids);

    /**
     * The cursors OrganizationCoreImpl returns have the columns of CURSOR_COLUMNS, with _id
     * counting rows from 0.
     */
    Observable<Cursor> getChildrenDeptCursor(OrganizationDepart depart);

    Observable<Cursor> getChildrenDeptCursor(OrganizationDepart depart, int appType);

    Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart);

    Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart, int appType);

    Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count);

    Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count, int appType);

    /**
     * mIStorage is the department whose people are paged. page goes both to the request and to
     * storage.onPage.
     */
    Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart mIStorage, int page, int appType);

    Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart mIStorage, int page);
}
