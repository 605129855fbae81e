/*
 * Implements both directory interfaces on top of OrgRestClient, the user DAO and one
 * SharedPreferences file. Most requests run through data, which turns a failed or missing Result
 * into an McHttpException, and then listOf, which turns missing data into an empty list. Fetched
 * people are written to the DAO by store before they reach the caller. Within this class,
 * syncOrganization writes the root, version, contact access and has-new flag, getCurUserDeptList
 * writes the parent ids, and reset clears both stores. The REST client is built lazily once and
 * shared until redirect drops it.
 */
package com.branoro.core.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.branoro.IOrgContext;
import com.branoro.core.OrganizationCore;
import com.branoro.core.OrganizationCoreCompat;
import com.branoro.database.dao.UserDao;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.HideSyncLoadingEvent;
import com.branoro.model.ContactGroup;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.PagerUserData;
import com.branoro.model.SearchPage;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.OrgRestClient;
import com.branoro.rest.interceptor.OrgExtInterceptors;
import com.branoro.rest.interceptor.OrgInterceptor;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.common.net.rest.RestClientFactory;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

/**
 * The directory over the org REST API, keeping the people it fetches in the org database and
 * the directory's settings (root, version, contact access) in preferences.
 */
public class OrganizationCoreImpl implements OrganizationCore, OrganizationCoreCompat {
    /**
     * The preferences file behind config(). reset clears all of it, not only the keys below.
     */
    public static final String PREF_NAME = "organization_config";
    private static final String KEY_ROOT_ID = "root_id";
    private static final String KEY_ROOT_NAME = "root_name";
    private static final String KEY_VERSION = "version";
    private static final String KEY_HAS_NEW = "has_new";
    private static final String KEY_CONTACT_ACCESS = "contact_access";
    private static final String KEY_PARENT_IDS = "parent_ids";
    /**
     * Page size used by getChildrenCursorByPage. Page numbers themselves are passed on unchanged.
     */
    public static final int PAGE_COUNT = 50;
    /**
     * Column order of every cursor from cursorOf. The row values are filled in this same order, so
     * the two must change together.
     */
    public static final String[] CURSOR_COLUMNS = {"_id", "type", "id", "name", "parentId"};

    private final Context context;
    private final IOrgContext orgContext;
    private final UserDao userDao;
    /**
     * Volatile so the double-checked build in getOrgClient publishes a fully built client to other
     * threads, and so they see redirect's reset.
     */
    private volatile OrgRestClient client;
    /**
     * Holds only the newest dialog from showProgressDialog. dismissProgress reads it and clears it
     * on the main thread.
     */
    private ProgressDialog progressDialog;

    public OrganizationCoreImpl(Context context) {
        this(context, new AppOrgContext(context));
    }

    public OrganizationCoreImpl(Context context, IOrgContext orgContext) {
        this.context = context.getApplicationContext();
        this.orgContext = orgContext;
        this.userDao = OrgDaoFactory.getUserDao(context);
    }

    /**
     * Unwraps a server Result. A null Result gives McHttpException(-1, "no result"), a non-success
     * gives one with the server's code and message, and success returns the data, which may be
     * null. Thrown inside an Rx map, the exception ends the stream with onError; in a blocking
     * call it reaches the caller.
     */
    private static <T> T data(Result<T> result) {
        if (result == null || !result.isSuccess()) {
            throw new McHttpException(result == null ? -1 : result.getCode(), result == null ? "no result" : result.getMsg());
        }
        return result.getData();
    }

    /**
     * Turns missing list data into an empty list, so callers and store can loop without null
     * checks.
     */
    private static <T> List<T> listOf(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Saves each person in order and returns the same list, so it fits in a map step. The list
     * must not be null, which is why listOf runs before it in each chain.
     */
    private List<OrganizationUser> store(List<OrganizationUser> users) {
        for (OrganizationUser user : users) {
            store(user);
        }
        return users;
    }

    /**
     * Skips null people and those with an empty uid. A SQLException is reported through orgContext
     * and swallowed, so a failed save does not fail the request that fetched the person.
     */
    private OrganizationUser store(OrganizationUser user) {
        try {
            if (user != null && !TextUtils.isEmpty(user.getUid())) {
                userDao.saveOrUpdate(user);
            }
        } catch (SQLException e) {
            orgContext.reportException(e);
        }
        return user;
    }

    @Override
    public Set<String> getParentIds() {
        // Copies the stored set, because Android forbids changing the set returned by
        // getStringSet. The copy leaves callers free to modify theirs.
        return new HashSet<>(config().getStringSet(KEY_PARENT_IDS, new HashSet<>()));
    }

    @Override
    public OrganizationNode getRoot() {
        // No root id is stored before the first successful sync or after reset, and then there is
        // no root node.
        String id = config().getString(KEY_ROOT_ID, null);
        if (id == null) {
            return null;
        }
        OrganizationDepart root = new OrganizationDepart();
        root.setId(id);
        // The name may be null if the server config had none.
        root.setName(config().getString(KEY_ROOT_NAME, null));
        return new OrganizationNode(root);
    }

    @Override
    public void reset() {
        // Clears every key of the preferences file, including version and has-new, and then the
        // stored people. The DAO cache is cleared even when the delete fails.
        config().edit().clear().apply();
        try {
            userDao.deleteAll();
        } catch (SQLException e) {
            orgContext.reportException(e);
        }
        userDao.clearCache();
    }

    @Override
    public List<OrganizationUser> getUsersByIds(String... ids) {
        try {
            // Reads only the local database, never the server. A database error gives an empty
            // list.
            return userDao.queryForUids(ids);
        } catch (SQLException e) {
            orgContext.reportException(e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<OrganizationNode> getDeptParents(String id) {
        List<OrganizationNode> nodes = new ArrayList<>();
        // Blocks the calling thread until the request ends. A failed Result surfaces as an
        // McHttpException thrown from here.
        for (OrganizationDepart depart : listOf(data(getOrgClient().getDeptParents(id).blockingFirst()))) {
            nodes.add(new OrganizationNode(depart));
        }
        return nodes;
    }

    /**
     * The departments from the root down to the department of the given person (by empId; the
     * current user when empty), remembered as the parent ids.
     */
    @Override
    public List<OrganizationNode> getCurUserDeptList(String pageId, String empId) {
        // A null or empty empId falls back to the signed-in person's id from orgContext.
        String id = TextUtils.isEmpty(empId) ? orgContext.getEmpId() : empId;
        // This is a blocking request with the minimal header builder, and only the first person
        // returned is used.
        List<OrganizationUser> users = listOf(data(getOrgClient().getUsersByEmpIds(OrgRequestHeaderBuilder.min().build(), id).blockingFirst()));
        // When nobody matches, the stored parent ids are left as they were.
        if (users.isEmpty()) {
            return new ArrayList<>();
        }
        List<OrganizationNode> nodes = getDeptParents(users.get(0).getDeptId());
        Set<String> ids = new HashSet<>();
        for (OrganizationNode node : nodes) {
            ids.add(node.getId());
        }
        // Replaces the whole stored set, so ids from an earlier call do not linger.
        config().edit().putStringSet(KEY_PARENT_IDS, ids).apply();
        return nodes;
    }

    @Override
    public int version() {
        return config().getInt(KEY_VERSION, 0);
    }

    @Override
    public String getConfigContactAccess() {
        return config().getString(KEY_CONTACT_ACCESS, "");
    }

    @Override
    public boolean orgHasNew() {
        return config().getBoolean(KEY_HAS_NEW, false);
    }

    /**
     * Reads the directory's settings from the server (root department, version, contact access);
     * a newer version marks the directory as new. clearAllData drops the stored people first. Its
     * end (HideSyncLoadingEvent) lets open lists reload.
     */
    @Override
    public void syncOrganization(boolean clearAllData) {
        // This delete runs synchronously on the calling thread before the request is sent, so it
        // happens even if the request later fails.
        if (clearAllData) {
            try {
                userDao.deleteAll();
            } catch (SQLException e) {
                orgContext.reportException(e);
            }
            userDao.clearCache();
        }
        // Runs on the io scheduler with no observeOn, so both callbacks run off the main thread.
        // Only the dialog work is sent back to the main thread.
        getOrgClient().getConfig()
                .subscribeOn(Schedulers.io())
                .map(OrganizationCoreImpl::data)
                .subscribe(cfg -> {
                    // A missing or non-numeric version counts as 0.
                    int version = parseInt(cfg.get("version"));
                    // A missing contactAccess is stored as "", which makes accessFilter emit
                    // false.
                    SharedPreferences.Editor editor = config().edit()
                            .putString(KEY_ROOT_ID, cfg.get("rootId"))
                            .putString(KEY_ROOT_NAME, cfg.get("rootName"))
                            .putString(KEY_CONTACT_ACCESS, cfg.get("contactAccess") == null ? "" : cfg.get("contactAccess"))
                            .putInt(KEY_VERSION, version);
                    // version() still reads the old value here, because the editor is applied only
                    // below; applying first would make the two always equal. Example: stored 3 and
                    // server 5 sets has-new, while server 3 or 2 leaves the flag as it was, since
                    // nothing here clears it.
                    if (version > version()) {
                        editor.putBoolean(KEY_HAS_NEW, true);
                    }
                    editor.apply();
                    dismissProgress();
                    // Posted on success and on error alike, so listeners waiting for the sync
                    // always get the event.
                    EventBus.getDefault().post(new HideSyncLoadingEvent());
                }, e -> {
                    orgContext.reportException(e);
                    dismissProgress();
                    EventBus.getDefault().post(new HideSyncLoadingEvent());
                });
    }

    /**
     * Example: "12" gives 12, while null or "1.5" gives 0.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void dismissProgress() {
        // Dialogs may only be touched on the main thread, and the sync callbacks that call this
        // run on io.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Dropping the reference stops this object from holding the finished dialog and its
            // activity.
            progressDialog = null;
        });
    }

    @Override
    public void showProgressDialog(FragmentActivity context, boolean cancelable) {
        // Builds and shows the dialog with the activity, so this runs on the main thread. The
        // dialog stays up until dismissProgress at the end of the next sync.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    @Override
    public void showProgressDialog(FragmentActivity activity) {
        showProgressDialog(activity, false);
    }

    /**
     * Unpacks the org package bundled in the app's assets (org/org_package.zip), if any, into the
     * files folder "org".
     */
    @Override
    public void unzipLocalOrgPackage() {
        // The target is files/org, which is created through the parent folders of the entries
        // written.
        File dir = new File(context.getFilesDir(), "org");
        // A missing asset raises IOException, caught below, so an app without the package just
        // logs and returns.
        try (InputStream in = context.getAssets().open("org/org_package.zip");
             ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries whose canonical path would leave the target folder, such as "../x", are
                // skipped. By contrast, "a/b.json" becomes org/a/b.json.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Existing files are overwritten.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    int n;
                    // Copies the entry in 8 KB chunks until read signals the end.
                    while ((n = zip.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // A failure part way through leaves the entries written so far in place.
            MLog.i("Organization", "no local org package");
        }
    }

    /** True when the directory is limited for this user (a contact-access rule is set). */
    @Override
    public Observable<Boolean> accessFilter() {
        // Re-reads the preference on each subscription, so the result follows the latest sync.
        return Observable.fromCallable(() -> !TextUtils.isEmpty(getConfigContactAccess()));
    }

    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser org_user) {
        return deptsAndEmpsInit(builder, org_user, 0);
    }

    /**
     * The departments above the given person, starting from the root; the person is stored.
     */
    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser org_user, int appType) {
        // The person is saved now, when the method is called, not when the result is subscribed
        // to.
        store(org_user);
        return getOrgClient().getDeptParents(org_user.getDeptId()).map(OrganizationCoreImpl::data).map(OrganizationCoreImpl::listOf);
    }

    @Override
    public Observable<List<OrganizationDepart>> getDepartments(String deptId) {
        return getDepartments(deptId, 0);
    }

    @Override
    public Observable<List<OrganizationDepart>> getDepartments(String deptId, int appType) {
        // A failure ends the stream with McHttpException, and missing data gives an empty list.
        return getOrgClient().getDepartments(deptId, appType).map(OrganizationCoreImpl::data).map(OrganizationCoreImpl::listOf);
    }

    @Override
    public Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId) {
        return getUser(builder, userId, deptId, null);
    }

    /**
     * The stored person while younger than the builder's expire time, else from the server (then
     * stored).
     */
    @Override
    public Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId, String sourceId) {
        return Observable.fromCallable(() -> {
            OrganizationUser cached = null;
            // An expire time of 0 or less always goes to the server. Example: with an expire time
            // of 60000 ms, a stored copy updated 30 s ago is reused, while one updated 90 s ago is
            // fetched again and stored.
            if (builder.getExpireTime() > 0) {
                List<OrganizationUser> users = userDao.queryForUids(userId);
                if (!users.isEmpty() && System.currentTimeMillis() - users.get(0).getUpdateTime() < builder.getExpireTime()) {
                    cached = users.get(0);
                }
            }
            // A person who may be absent is carried in a list, because RxJava 2 does not allow
            // fromCallable to return null. A SQLException from the DAO ends the stream with
            // onError.
            return cached == null ? new ArrayList<OrganizationUser>() : Arrays.asList(cached);
        }).flatMap(cached -> cached.isEmpty()
                ? getOrgClient().getUser(builder.build(), userId, deptId, sourceId).map(OrganizationCoreImpl::data).map(this::store)
                : Observable.just(cached.get(0)));
    }

    @Override
    public Observable<OrganizationUser> getUser5(@NonNull OrgRequestHeaderBuilder builder, @NonNull String userId, @Nullable String deptId, String sourceId) {
        return getUser(builder, userId, deptId, sourceId);
    }

    /**
     * People by empIds and by uids (two id lists), in one list; the third list is not used.
     */
    @Override
    public Observable<List<OrganizationUser>> getUsers(@NonNull String[] empIds, @NonNull String[] ids, @Nullable String[] ids3) {
        // Uses the max header builder for both requests.
        OrgRequestHeaderBuilder builder = OrgRequestHeaderBuilder.max();
        // zip waits for both requests. The result lists people found by empId first, then those
        // found by uid, with any duplicates kept, and either request failing fails the whole.
        return Observable.zip(getUsersByEmpIds(builder, empIds), getUsers(builder, ids), (a, b) -> {
            List<OrganizationUser> all = new ArrayList<>(a);
            all.addAll(b);
            return all;
        });
    }

    @Override
    public Observable<List<OrganizationUser>> getUsers(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] ids) {
        // An empty array answers at once without a request.
        if (ids.length == 0) {
            return Observable.just(new ArrayList<>());
        }
        // Ids are sent as one comma-joined string, so {"a","b"} becomes "a,b". The people returned
        // are stored.
        return getOrgClient().getUsers(builder.build(), TextUtils.join(",", ids))
                .map(OrganizationCoreImpl::data).map(OrganizationCoreImpl::listOf).map(this::store);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsersByEmpIds(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] empIds) {
        if (empIds.length == 0) {
            return Observable.just(new ArrayList<>());
        }
        return getOrgClient().getUsersByEmpIds(builder.build(), TextUtils.join(",", empIds))
                .map(OrganizationCoreImpl::data).map(OrganizationCoreImpl::listOf).map(this::store);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsersByDepart(@NonNull OrgRequestHeaderBuilder builder, String deptId) {
        // Passes 0 as page and count, unlike the paged form, which passes PAGE_COUNT.
        return getOrgClient().getUsersByDepart(builder.build(), deptId, 0, 0)
                .map(OrganizationCoreImpl::data).map(OrganizationCoreImpl::listOf).map(this::store);
    }

    @Override
    public Observable<Result<List<ContactGroup>>> getListContactsGroup(@NonNull OrgRequestHeaderBuilder builder) {
        // The Result is returned as the server sent it, with no data check, so the caller tests
        // isSuccess.
        return getOrgClient().getListContactsGroup(builder.build());
    }

    @Override
    public Observable<Result<Integer>> userCount(String deptId) {
        // This Result is also unchecked, so the caller reads success and count from it.
        return getOrgClient().userCount(deptId);
    }

    @Override
    public Observable<List<OrganizationDepart>> searchDept(String keyword, long page, long page_count) {
        return searchDept(keyword, page, page_count, 0);
    }

    @Override
    public Observable<List<OrganizationDepart>> searchDept(String keyword, long page, long page_count, int appType) {
        // Departments found by search are not stored locally; only people are.
        return getOrgClient().searchDept(keyword, page, page_count, appType).map(OrganizationCoreImpl::data).map(OrganizationCoreImpl::listOf);
    }

    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count) {
        return searchUser(builder, deptId, keyword, page, page_count, 0);
    }

    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count, int appType) {
        // Goes through searchUserCursor, so the people found are stored too, and the page wrapper
        // is dropped.
        return searchUserCursor(builder, deptId, keyword, page, page_count, appType).map(p -> listOf(p.getList()));
    }

    @Override
    public List<OrganizationNode> getChildren(OrganizationNode node) throws SQLException {
        // Blocks until both the department and people requests finish, using the min header
        // builder and appType 0.
        return getChildren(OrgRequestHeaderBuilder.min(), node.getDepart(), 0).blockingFirst();
    }

    @Override
    public List<OrganizationNode> getChildrenDepart(OrganizationNode node) throws SQLException {
        // Blocks on the department request only.
        return getChildrenDept(node.getDepart(), 0).blockingFirst();
    }

    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart depart) {
        return getChildrenDept(depart, 0);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart depart, int appType) {
        // Departments keep the server's order.
        return getDepartments(depart.getId(), appType).map(list -> {
            List<OrganizationNode> nodes = new ArrayList<>();
            for (OrganizationDepart d : list) {
                nodes.add(new OrganizationNode(d));
            }
            return nodes;
        });
    }

    private static Cursor cursorOf(List<OrganizationNode> nodes) {
        MatrixCursor cursor = new MatrixCursor(CURSOR_COLUMNS);
        // _id counts rows from 0 because Android cursor adapters need an _id column. For example,
        // two nodes give _id 0 and 1.
        long row = 0;
        for (OrganizationNode node : nodes) {
            cursor.addRow(new Object[]{row++, node.getType(), node.getId(), node.getName(), node.getParentId()});
        }
        return cursor;
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(OrganizationDepart depart) {
        return getChildrenDeptCursor(depart, 0);
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(OrganizationDepart depart, int appType) {
        return getChildrenDept(depart, appType).map(OrganizationCoreImpl::cursorOf);
    }

    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart) {
        return getChildrenCursor(builder, depart, 0);
    }

    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart, int appType) {
        return getChildren(builder, depart, appType).map(OrganizationCoreImpl::cursorOf);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart) {
        return getChildren(builder, depart, 0);
    }

    /**
     * The sub-departments of the department, then its people.
     */
    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart depart, int appType) {
        // Both requests run together. The departments come first in the result, then one node per
        // person with the department's id as parent, and either request failing fails the whole.
        return Observable.zip(getChildrenDept(depart, appType), getUsersByDepart(builder, depart.getId()), (departs, users) -> {
            List<OrganizationNode> nodes = new ArrayList<>(departs);
            for (OrganizationUser user : users) {
                nodes.add(new OrganizationNode(depart.getId(), user));
            }
            return nodes;
        });
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count) {
        return searchUserCursor(builder, deptId, keyword, page, page_count, 0);
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String deptId, String keyword, long page, long page_count, int appType) {
        return getOrgClient().searchUser(builder.build(), deptId, keyword, page, page_count, appType)
                .map(OrganizationCoreImpl::data)
                .map(p -> {
                    // A page with no list stores nothing, and the page itself is passed on
                    // unchanged.
                    store(listOf(p.getList()));
                    return p;
                });
    }

    /**
     * Loads one page (PAGE_COUNT people) of the department into the storage and returns a cursor
     * over everything the storage holds.
     */
    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart mIStorage, int page, int appType) {
        // mIStorage's id picks the department, and page goes unchanged to both the server and
        // storage.
        return getOrgClient().getUsersByDepart(builder.build(), mIStorage.getId(), page, PAGE_COUNT)
                .map(OrganizationCoreImpl::data).map(OrganizationCoreImpl::listOf).map(this::store)
                .map(users -> {
                    List<OrganizationNode> nodes = new ArrayList<>();
                    for (OrganizationUser user : users) {
                        nodes.add(new OrganizationNode(mIStorage.getId(), user));
                    }
                    // The page is handed to storage before storage.all() is read, so the cursor
                    // includes the rows just loaded.
                    storage.onPage(page, nodes);
                    // Row _id values restart at 0 over the whole set each time.
                    return cursorOf(storage.all());
                });
    }

    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart mIStorage, int page) {
        return getChildrenCursorByPage(storage, builder, mIStorage, page, 0);
    }

    @Override
    public SharedPreferences config() {
        // Looked up on each call. Android returns the same instance for a given name within a
        // process.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public OrgRestClient getOrgClient() {
        // Double-checked build: the unlocked read keeps later calls lock-free, and the second
        // check inside the lock stops two threads from each building a client.
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    // OrgInterceptor is added first, then the extra interceptors in the order
                    // all() returns them.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new OrgInterceptor(orgContext));
                    for (Interceptor interceptor : OrgExtInterceptors.all()) {
                        builder.addInterceptor(interceptor);
                    }
                    // The server URL is read only here, so a changed server needs redirect before
                    // it takes effect.
                    client = new RestClientFactory.Builder().okHttpClientBuilder(builder)
                            .baseUrl(orgContext.getOrgServerUrl()).create(OrgRestClient.class);
                }
            }
        }
        return client;
    }

    @NonNull
    @Override
    public IOrgContext getOrgContext() {
        return orgContext;
    }

    /** The host settings changed: the next request builds its client for the new server. */
    @Override
    public void redirect() {
        // Observables already built from the old client keep using it. The progress dialog and
        // stored data are untouched.
        client = null;
    }
}
