/*
 * Stores and queries module records through an ORMLite Dao that getDao looks up anew on every call
 * for the current MamSdk employee id. Single-column changes go through an UpdateBuilder keyed on
 * identifier, and identifier is also the Dao id used by queryForId and update. Most list queries
 * leave out deprecated rows, and the workbench lists also need hidden false and both mobile flags
 * true. Favorites are rows whose displayType is below 3. Two raw-SQL paths join CategoryTable and
 * map columns by name, and queryForFavoriteWithCategory also inserts category headers and null
 * separators into the module list. Some writes throw SQLException, while others log the error with
 * MLog and return.
 */
package com.branoro.map.sdk.database.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.branoro.map.sdk.database.MamOpenHelper;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *访问ModuleTable模块应用表
 */

public class ModuleDao extends BaseDao<ModuleInfo, String> {

    /**
     * Shared instance, filled lazily by getInstance. The constructor stays public, so other
     * instances can still exist next to this one.
     */
    public static ModuleDao instance;
    /**
     * Used only to look up the database helper in getDao; getInstance passes the application
     * context here.
     */
    public Context context;

    public ModuleDao(Context context) {
        this.context = context;
    }

    /**
     * Wraps the application context rather than the one given, so the shared instance does not
     * keep an Activity or Service alive. Later calls return the first instance whatever context
     * they pass.
     */
    public static ModuleDao getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ModuleDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 添加收藏
     */
    public void addFavorite(ModuleInfo info) throws SQLException {
        // Marks the row a favorite. A displayType of 2 passes the displayType < 3 filter of
        // queryForFavorite and queryForFavoriteWithCategory, and removeFavorite undoes it by
        // writing 3.
        UpdateBuilder<ModuleInfo, String> builder = getDao().updateBuilder();
        builder.where().eq("identifier", info.getIdentifier());
        builder.updateColumnValue("displayType", 2);
        // The negated time modulo 100000000 gives a value from -99999999 to 0, because Java's %
        // keeps the sign of the dividend. For example, 250000123 ms becomes -250000123 % 100000000
        // = -50000123. A later call usually gets a more negative seq, so in the seq-descending
        // favorite lists newer favorites come after older ones.
        long sId = System.currentTimeMillis() * -1 % 100000000;
        builder.updateColumnValue("seq", sId);
        builder.update();
    }

    /**
     * 转换版本号，把当前最新的版本号，赋值给老版本号
     */
    public void convertVersion(ModuleInfo info) {
        try {
            // Writes info's current version and buildNo into the stored row's oldVersion and
            // oldBuildNo. insertOrUpdate then carries these old values forward for as long as the
            // incoming buildNo matches the stored one. Failures are logged, not thrown.
            UpdateBuilder<ModuleInfo, String> builder = getDao().updateBuilder();
            builder.where().eq("identifier", info.getIdentifier());
            builder.updateColumnValue("oldVersion", info.getVersion());
            builder.updateColumnValue("oldBuildNo", info.getBuildNo());
            builder.update();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 添加模块
     */
    public int create(ModuleInfo info) throws SQLException {
        // Inserts a new row and returns the count ORMLite reports. Unlike insertOrUpdate, it does
        // not first check for an existing identifier.
        return getDao().create(info);
    }

    /**
     * 废弃应用
     */
    public void deprecate(String identifier) {
        try {
            // Sets the flag on the one row with this identifier, which hides it from every list
            // query here. insertOrUpdate writes deprecated false again, so the flag lasts only
            // until the module is next upserted.
            UpdateBuilder<ModuleInfo, String> builder = getDao().updateBuilder();
            builder.updateColumnValue("deprecated", true);
            builder.where().eq("identifier", identifier);

            builder.update();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 废弃数据库中所有应用
     */
    public void deprecateAll() {
        try {
            // With no where clause, the update applies to every row in the table. After this,
            // queryAll and the other filtered lists return nothing until rows come back through
            // insertOrUpdate.
            UpdateBuilder<ModuleInfo, String> builder = getDao().updateBuilder();
            builder.updateColumnValue("deprecated", true);

            builder.update();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    @Override
    public Dao<ModuleInfo, String> getDao() throws SQLException {
        // No Dao is cached here. Each call asks MamOpenHelper for the helper of the current
        // employee id, so every method uses whatever id MamSdk reports at that moment. Two getDao
        // calls inside one method, as in insertOrUpdate, do the lookup twice.
        return MamOpenHelper.getByEmpId(context, MamSdk.empId()).getNewModuleDao();
    }

    /**
     * Upserts by identifier and returns the row count from create or update. The method is
     * synchronized on the instance, like setState, so a state write through that method cannot
     * fall between the read below and the write that follows it.
     */
    public synchronized int insertOrUpdate(ModuleInfo info) throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        builder.where().eq("identifier", info.getIdentifier());
        ModuleInfo result = builder.queryForFirst();
        // A new row always starts not deprecated, and it has no old version or build yet.
        if (result == null) {
            info.setDisplayType(info.getDisplayType());
            info.setDeprecated(false);
            info.setHidden(info.isHidden());
            info.setSupportMobile(info.isSupportMobile());
            info.setMobileWorkbench(info.isMobileWorkbench());

            return getDao().create(info);
        } else {
            // A changed buildNo means a new build has arrived, so the stored build becomes the old
            // one. For example, stored "12"/"1.2" with incoming "13" give oldBuildNo "12" and
            // oldVersion "1.2". With the same buildNo, the stored old values are kept, so a repeat
            // sync does not overwrite them with the current build.
            if (!TextUtils.equals(result.getBuildNo(), info.getBuildNo())) {
                info.setOldBuildNo(result.getBuildNo());
                info.setOldVersion(result.getVersion());
            } else {
                info.setOldBuildNo(result.getOldBuildNo());
                info.setOldVersion(result.getOldVersion());

            }

            // State and taskCount are kept from the stored row over whatever the incoming object
            // holds. setState, removeFavorite and updateBadgeCount are the other writers of these
            // columns here.
            info.setState(result.getState());
            info.setTaskCount(result.getTaskCount());

            info.setDeprecated(false);
            info.setHidden(info.isHidden());
            info.setUpgrade(info.isUpgrade());
            info.setSupportMobile(info.isSupportMobile());
            info.setMobileWorkbench(info.isMobileWorkbench());

            // Dao.update matches on the id, which is the identifier queried above, and replaces
            // every column with the values in info.
            return getDao().update(info);
        }
    }

    @Override
    public List<ModuleInfo> queryAll() throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();

        // Unlike the workbench lists, this includes hidden rows and rows without the mobile flags;
        // it leaves out only deprecated rows.
        Where where = builder.where();
        where.eq("deprecated", false);

        return builder.query();
    }

    /**
     * The key is bound through SelectArg, so it is sent as a parameter and not spliced into the
     * SQL. It serves as the whole LIKE pattern and no wildcards are added, so the caller supplies
     * % or _ and escapes literal ones with '/', as declared by ESCAPE '/'. A key of "abc" alone
     * matches only a name equal to "abc".
     */
    public List<ModuleInfo> queryByKeyword(String key, long limit, long offset) throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        Where where = builder.where();
        where.raw("name LIKE ? ESCAPE '/'", new SelectArg("name", key));
        where.and().eq("deprecated", false);
        where.and().eq("hidden", false);
        where.and().eq("mobileWorkbench", true);
        where.and().eq("supportMobile", true);

        // Paging is counted in rows: limit 20 with offset 40 returns matches 41 to 60. No orderBy
        // is set, so the order across pages is whatever the database returns.
        builder.limit(limit);
        builder.offset(offset);

        return builder.query();
    }

    /**
     * Returns non-deprecated modules flagged autoDownload, highest seq first. Hidden and mobile
     * flags are not checked here.
     */
    public List<ModuleInfo> queryForAutoDownload() throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        Where where = builder.where();
        where.eq("deprecated", false);
        where.and().eq("autoDownload", true);

        builder.orderBy("seq", false);

        return builder.query();
    }

    /**
     * 查询未废弃的自动更新应用、state为5的应用或displayType小于3的应用
     */
    public List<ModuleInfo> queryForAutoUpdate() throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        // where.and(a, b) joins the two clauses built on this same Where, giving (autoUpdate =
        // true OR state = 5 OR displayType < 3) AND deprecated = false. Under the displayType < 3
        // rule, favorites are listed even without the autoUpdate flag.
        Where<ModuleInfo, String> where = builder.where();
        where.and(where.eq("autoUpdate", true).or().eq("state", 5).or().lt("displayType", 3),
                where.eq("deprecated", false));

        // Rows with hidden false sort before hidden ones, and within each group a higher seq comes
        // first. where.query() runs the owning QueryBuilder, so these orderings still apply.
        builder.orderBy("hidden", true);
        builder.orderBy("seq", false);

        return where.query();
    }

    /**
     * Matches categoryName exactly and applies the same visibility filters as queryByKeyword,
     * sorted by seq descending.
     */
    public List<ModuleInfo> queryForCategoryName(String categoryName) throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        Where where = builder.where();
        where.eq("categoryName", categoryName);
        where.and().eq("deprecated", false);
        where.and().eq("hidden", false);
        where.and().eq("mobileWorkbench", true);
        where.and().eq("supportMobile", true);
        builder.orderBy("seq", false);

        return builder.query();
    }

    /**
     * Runs the given SQL and maps each row by column name, so SELECT order does not matter.
     * Columns with no case here are skipped, and those fields keep their ModuleInfo defaults.
     * Boolean columns arrive as integer text, and any non-zero value counts as true. platform,
     * modType and widgetType are set only when the text is all digits. The other numeric columns
     * are parsed directly, so a non-numeric value there throws NumberFormatException out of the
     * query.
     */
    private List<ModuleInfo> handleEffective(String query) throws SQLException {
        GenericRawResults<ModuleInfo> raw = getDao().queryRaw(query, new RawRowMapper<ModuleInfo>() {
            @Override
            public ModuleInfo mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                ModuleInfo info = new ModuleInfo();
                for (int i = 0; i < columnNames.length; i++) {
                    String columnName = columnNames[i];
                    switch (columnName) {
                        case "identifier":
                            info.setIdentifier(resultColumns[i]);
                            break;
                        case "name":
                            info.setName(resultColumns[i]);
                            break;
                        case "alias":
                            info.setAlias(resultColumns[i]);
                            break;
                        case "summary":
                            info.setSummary(resultColumns[i]);
                            break;
                        case "platform":
                            if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                info.setPlatform(Integer.parseInt(resultColumns[i]));
                            }
                            break;
                        case "icon":
                            info.setIcon(resultColumns[i]);
                            break;
                        case "buildNo":
                            info.setBuildNo(resultColumns[i]);
                            break;
                        case "version":
                            info.setVersion(resultColumns[i]);
                            break;

                        case "releaseNote":
                            info.setReleaseNote(resultColumns[i]);
                            break;
                        case "modifiedTime":
                            info.setModifiedTime(resultColumns[i]);
                            break;
                        case "size":
                            info.setSize(Integer.parseInt(resultColumns[i]));
                            break;
                        case "bundle":
                            info.setBundle(resultColumns[i]);
                            break;
                        case "seq":
                            info.setSeq(Integer.parseInt(resultColumns[i]));
                            break;
                        case "autoDownload":
                            info.setAutoDownload(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "autoUpdate":
                            info.setAutoUpdate(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "hidden":
                            info.setHidden(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "displayType":
                            info.setDisplayType(Integer.parseInt(resultColumns[i]));
                            break;
                        case "categoryName":
                            info.setCategoryName(resultColumns[i]);
                            break;
                        case "oldBuildNo":
                            info.setOldBuildNo(resultColumns[i]);
                            break;
                        case "oldVersion":
                            info.setOldVersion(resultColumns[i]);
                            break;
                        case "isFavorite":
                            info.setFavorite(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "state":
                            info.setState(Integer.parseInt(resultColumns[i]));
                            break;
                        case "deprecated":
                            info.setDeprecated(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "taskCountUrl":
                            info.setTaskCountUrl(resultColumns[i]);
                            break;
                        case "sort":
                            info.setOrder(Integer.parseInt(resultColumns[i]));
                            break;
                        case "frequent":
                            info.setFrequent(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "cornerPicAvailable":
                            info.setCornerPicAvailable(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "cornerPic":
                            info.setCornerPic(resultColumns[i]);
                            break;
                        case "modType":
                            if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                info.setModType(Integer.parseInt(resultColumns[i]));
                            }
                            break;
                        case "widgetType":
                            if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                info.setWidgetType(Integer.parseInt(resultColumns[i]));
                            }
                            break;
                        case "foreignUrl":
                            info.setForeignUrl(resultColumns[i]);
                            break;
                        case "androidPackage":
                            info.setAndroidPackage(resultColumns[i]);
                            break;
                        case "h5GuideUrl":
                            info.setH5GuideUrl(resultColumns[i]);
                            break;
                        case "taskCount":
                            info.setTaskCount(Integer.parseInt(resultColumns[i]));
                            break;
                        case "seqShopping":
                            info.setSeqShopping(Integer.parseInt(resultColumns[i]));
                            break;
                        case "upgrade":
                            info.setUpgrade(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "cardSeq":
                            info.setCardSeq(Integer.parseInt(resultColumns[i]));
                            break;
                        case "cardStatus":
                            info.setCardStatus(Integer.parseInt(resultColumns[i]));
                            break;
                        case "showCard":
                            info.setShowCard(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "widgetId":
                            info.setWidgetId(Long.parseLong(resultColumns[i]));
                            break;
                        // categoryAlias is the name queryForEffective gives to
                        // CategoryTable.alias; the value is stored in the module's arg2 field.
                        case "categoryAlias":
                            info.setArg2(resultColumns[i]);
                            break;
                        case "mobileWorkbench":
                            info.setMobileWorkbench(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                        case "supportMobile":
                            info.setSupportMobile(Integer.parseInt(resultColumns[i]) != 0);
                            break;
                    }
                }
                return info;
            }
        });
        // getResults reads every row into a list before returning.
        return raw.getResults();
    }

    public List<ModuleInfo> queryForEffective() throws SQLException {
        // The INNER JOIN drops modules whose categoryName has no CategoryTable row. Rows come
        // grouped by CategoryTable.seq and then category name, with seqShopping ordering the
        // modules inside each group. Only non-deprecated, visible modules with both mobile flags
        // set are returned.
        String query = "SELECT ModuleTable.*, CategoryTable.alias AS categoryAlias , h5GuideUrl ,ModuleTable.summary FROM ModuleTable INNER JOIN CategoryTable WHERE ModuleTable.categoryName = CategoryTable.name AND ModuleTable.deprecated == 0 AND ModuleTable.hidden == 0 AND ModuleTable.mobileWorkbench == 1 AND ModuleTable.supportMobile == 1 ORDER BY CategoryTable.seq ASC,ModuleTable.categoryName ASC, ModuleTable.seqShopping ASC";
        return handleEffective(query);
    }

    //根据categoryName分类
    public List<ModuleInfo> queryForEffectiveByCategory() throws SQLException {
        // The LEFT OUTER JOIN keeps modules that have no matching category. Compared with
        // queryForEffective, it does not require the mobile flags and sorts categories by seq
        // descending. The c-prefixed aliases have no case in handleEffective, so only module
        // columns reach the results.
        String query = "SELECT m.* ,c.alias AS calias, c.icon AS cicon , c.name AS cname,c.seq AS cseq, c.summary AS csummary FROM ModuleTable m LEFT OUTER JOIN CategoryTable c ON m.categoryName = c.name WHERE hidden = 0 AND deprecated = 0 ORDER BY cseq DESC, cname DESC, seqShopping ASC";
        return handleEffective(query);
    }


    /**
     * Returns favorites (displayType below 3) among visible, non-deprecated modules with both
     * mobile flags, highest seq first.
     */
    public List<ModuleInfo> queryForFavorite() throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        Where where = builder.where();
        where.eq("hidden", false);
        where.and().eq("mobileWorkbench", true);
        where.and().eq("supportMobile", true);
        where.and().lt("displayType", 3);
        where.and().eq("deprecated", false);

        builder.orderBy("seq", false);

        return builder.query();
    }

    //根据categoryName分类
    public List<Object> queryForFavoriteWithCategory() throws SQLException {
        HashMap<Integer, CategoryInfo> map = new HashMap<>();

        // Uses the same join as queryForEffectiveByCategory plus displayType < 3, so it lists
        // favorites. Because of the LEFT JOIN, a module without a category gets a CategoryInfo
        // whose fields stay at their defaults.
        GenericRawResults<ModuleInfo> raw = getDao().queryRaw("SELECT m.* ,c.alias AS calias, c.icon AS cicon , c.name AS cname,c.seq AS cseq, c.summary AS csummary FROM ModuleTable m LEFT OUTER JOIN CategoryTable c ON m.categoryName = c.name WHERE hidden = 0 AND displayType < 3 AND deprecated = 0 ORDER BY cseq DESC, cname DESC, seqShopping ASC",
                new RawRowMapper<ModuleInfo>() {
                    @Override
                    public ModuleInfo mapRow(String[] columnNames, String[] resultColumns) {
                        // Each row yields a ModuleInfo plus a fresh CategoryInfo built from the
                        // c-prefixed aliases. The category rides on the module through setTag and
                        // is read back by the loop below. Booleans count as true only for the
                        // exact text "1", and numeric columns are set only when the text is all
                        // digits.
                        int columnCount = columnNames.length;

                        final ModuleInfo info = new ModuleInfo();
                        CategoryInfo category = new CategoryInfo();
                        for (int i = 0; i < columnCount; i++) {
                            switch (columnNames[i]) {
                                case "identifier":
                                    info.setIdentifier(resultColumns[i]);
                                    break;
                                case "platform":
                                    try {
                                        if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                            info.setPlatform(Integer.valueOf(resultColumns[i]));
                                        }
                                    } catch (Exception e) {
                                        MLog.e(e);
                                    }
                                    break;
                                case "icon":
                                    info.setIcon(resultColumns[i]);
                                    break;
                                case "version":
                                    info.setVersion(resultColumns[i]);
                                    break;
                                case "buildNo":
                                    info.setBuildNo(resultColumns[i]);
                                    break;
                                case "name":
                                    info.setName(resultColumns[i]);
                                    break;
                                case "modifiedTime":
                                    info.setModifiedTime(resultColumns[i]);
                                    break;
                                case "size":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setSize(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "bundle":
                                    info.setBundle(resultColumns[i]);
                                    break;
                                case "seq":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setSeq(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "sort":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setOrder(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "displayType":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setDisplayType(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "hidden":
                                    info.setHidden(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                                case "alias":
                                    info.setAlias(resultColumns[i]);
                                    break;
                                case "autoDownload":
                                    info.setAutoDownload(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                                case "autoUpdate":
                                    info.setAutoUpdate(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                                case "isFavorite":
                                    info.setFavorite(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                                case "frequent":
                                    info.setFrequent(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                                case "categoryName":
                                    info.setCategoryName(resultColumns[i]);
                                    break;
                                case "oldBuildNo":
                                    info.setOldBuildNo(resultColumns[i]);
                                    break;
                                case "oldVersion":
                                    info.setOldVersion(resultColumns[i]);
                                    break;
                                case "state":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setState(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "deprecated":
                                    info.setDeprecated(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                                case "modType":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setModType(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "widgetType":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setWidgetType(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "taskCount":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setTaskCount(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "seqShopping":
                                    if (TextUtils.isDigitsOnly(resultColumns[i])) {
                                        info.setSeqShopping(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "taskCountUrl":
                                    info.setTaskCountUrl(resultColumns[i]);
                                    break;
                                case "foreignUrl":
                                    info.setForeignUrl(resultColumns[i]);
                                    break;
                                case "androidPackage":
                                    info.setAndroidPackage(resultColumns[i]);
                                    break;
                                case "h5GuideUrl":
                                    info.setH5GuideUrl(resultColumns[i]);
                                    break;
                                case "cornerPicAvailable":
                                    // cornerPicAvailable and summary are matched but not stored,
                                    // so those fields keep their defaults in this list.
                                    break;
                                case "cornerPic":
                                    info.setCornerPic(resultColumns[i]);
                                    break;
                                case "summary":
                                    break;
                                case "releaseNote":
                                    info.setReleaseNote(resultColumns[i]);
                                    break;
                                case "calias":
                                    category.setAlias(resultColumns[i]);
                                    break;
                                case "cicon":
                                    category.setIcon(resultColumns[i]);
                                    break;
                                case "cseq":
                                    // The null check covers modules without a category, for which
                                    // the LEFT JOIN returns NULL in cseq.
                                    if (resultColumns[i] != null && TextUtils.isDigitsOnly(resultColumns[i])) {
                                        category.setSeq(Integer.valueOf(resultColumns[i]));
                                    }
                                    break;
                                case "cname":
                                    category.setName(resultColumns[i]);
                                    break;
                                case "csummary":
                                    category.setSummary(resultColumns[i]);
                                    break;

                                case "mobileWorkbench":
                                    info.setMobileWorkbench(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                                case "supportMobile":
                                    info.setSupportMobile(TextUtils.equals(resultColumns[i], "1"));
                                    break;
                            }
                        }
                        info.setTag(category);
                        if (!map.containsKey(category.getSeq())) {
                            map.put(category.getSeq(), category);
                        }

                        return info;
                    }
                });

        // Iterating the raw results reads rows lazily, so the finally below closes them whether
        // the loop finishes or throws. A failure to close is only logged.
        Iterator<ModuleInfo> iterator = raw.iterator();
        List<Object> modules = new ArrayList<>();
        SparseArray<CategoryInfo> array = new SparseArray<>();

        // 记录分类标题（null 为分隔）插入到列表中的位置
        CategoryInfo curr_category = null;
        try {
        // index counts positions in the final list, headers and separators included, rather than
        // rows. Each row takes one slot through the loop increment, a header takes one more, and a
        // category change takes two (a null separator, then the new header). The SparseArray
        // records what to insert at each final position.
        for (int index = 0; iterator.hasNext(); index++) {
            ModuleInfo next = iterator.next();
            modules.add(next);

            // curr_category is null only before the first row, since every tag is a non-null
            // CategoryInfo. A category change is detected by name with TextUtils.equals, so
            // consecutive rows whose category names are both null stay in one group.
            if (curr_category == null) {
                curr_category = (CategoryInfo) next.getTag();
                array.put(index, curr_category);
                index++;
            } else {
                CategoryInfo curr = (CategoryInfo) next.getTag();
                if (!TextUtils.equals(curr_category.getName(), curr.getName())) {
                    array.put(index, null);
                    index++;
                    array.put(index, curr);
                    curr_category = curr;
                    index++;
                }
            }
        }
        } finally {
            try {
                raw.close();
            } catch (Exception e) {
                MLog.e(e);
            }
        }

        // Inserting in ascending key order puts each entry at its final position, because every
        // earlier insert shifts the later items by exactly the slots that were counted. For
        // example, rows A and B in category X, then C in Y, give keys 0:X, 3:null and 4:Y, and [A,
        // B, C] becomes [X, A, B, null, Y, C]. Callers must handle CategoryInfo, ModuleInfo and
        // null elements.
        for (int i = 0; i < array.size(); i++) {
            int id = array.keyAt(i);
            modules.add(array.keyAt(i), array.get(id));
        }

        return modules;
    }

    /**
     * 根据identifier，查应用
     */
    public ModuleInfo queryForIdentifier(String identifier) throws SQLException {
        // Looks up by the Dao id, which is the identifier, and gives null when no row has it.
        // Deprecated rows are returned too.
        return getDao().queryForId(identifier);
    }

    public ModuleInfo queryForWidgetId(String widgetId) throws SQLException {
        // Returns the first row with this widgetId, or null; deprecation is not checked.
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        builder.where().eq("widgetId", widgetId);
        return builder.queryForFirst();
    }

    /**
     * 移除收藏
     */
    public void removeFavorite(ModuleInfo info) throws SQLException {
        UpdateBuilder<ModuleInfo, String> builder = getDao().updateBuilder();
        builder.where().eq("identifier", info.getIdentifier());
        // displayType 3 takes the module out of both favorite queries. State 0 clears the state =
        // 5 branch of queryForAutoUpdate, so the module stays in that list only if autoUpdate is
        // set.
        builder.updateColumnValue("displayType", 3);

        builder.updateColumnValue("state", 0);
        builder.update();
    }

    /**
     * 设置状态
     */
    public synchronized void setState(String identifier, int state) {
        // Errors are logged and swallowed, so callers cannot tell whether a row changed. An
        // unknown identifier updates nothing.
        try {
            UpdateBuilder<ModuleInfo, String> builder = getDao().updateBuilder();
            builder.where().eq("identifier", identifier);
            builder.updateColumnValue("state", state);

            builder.update();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 更新模块
     */
    public int update(ModuleInfo info) throws SQLException {
        // Replaces every column of the row whose identifier matches and returns the count. Unlike
        // insertOrUpdate, it keeps none of the stored state, taskCount or old version values.
        return getDao().update(info);
    }

    /**
     * 更新应用图标未读数。
     */
    public void updateBadgeCount(String identifier, int badgeCount) {
        try {
            UpdateBuilder<ModuleInfo, String> builder = getDao().updateBuilder();
            builder.where().eq("identifier", identifier);
            // The badge count is stored in taskCount, which insertOrUpdate keeps across syncs.
            builder.updateColumnValue("taskCount", badgeCount);

            builder.update();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Writes only buildNo and version onto the stored row and leaves oldBuildNo, oldVersion and
     * the other columns untouched. The row must already exist, because queryForFirst returns null
     * otherwise.
     */
    public int updateVersion(ModuleInfo info) throws SQLException {
        QueryBuilder<ModuleInfo, String> builder = getDao().queryBuilder();
        builder.where().eq("identifier", info.getIdentifier());
        ModuleInfo result = builder.queryForFirst();

        result.setBuildNo(info.getBuildNo());
        result.setVersion(info.getVersion());
        return getDao().update(result);
    }

}
