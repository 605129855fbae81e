package com.branoro.map.sdk.bean;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.branoro.common.sdk.util.URL;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's H5 modules (widgets): fetched from the module store, kept in the module table,
 * installed by downloading the module's bundle and unpacking it into its module folder. Install
 * progress is posted as RefreshModuleProgressEvent (6 waiting, 5 downloading, 2 installing, 3 done,
 * 1 failed).
 */
public class ModuleBean {

    private static ModuleBean instance;
    private final Context context;
    /** Identifiers of the modules being installed; a module's bundle has one download file. */
    private final Set<String> installing = Collections.synchronizedSet(new HashSet<>());

    private ModuleBean(Context context) {
        this.context = context;
    }

    public static synchronized ModuleBean getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleBean(context.getApplicationContext());
        }
        return instance;
    }

    private ModuleDao dao() {
        return ModuleDao.getInstance(context);
    }

    /** The module with this identifier: from the module table, else after a fetch from the store. */
    public Observable<Result<ModuleInfo>> getWidget(String identifier) {
        return Observable.fromCallable(() -> {
            ModuleInfo info = dao().queryForIdentifier(identifier);
            if (info == null) {
                MapSDK.syncModules().blockingFirst();
                info = dao().queryForIdentifier(identifier);
            }
            Result<ModuleInfo> result = new Result<>();
            result.setCode(Result.CODE_SUCCESS);
            result.setData(info);
            return result;
        });
    }

    /** Fetches the module list from the store into the module table; the workplace views reload on the change. */
    public void getWidgets() {
        MapSDK.syncModules()
                .subscribeOn(Schedulers.io())
                .subscribe(list -> EventBus.getDefault().post(new MdEvent.RefreshModuleEvent()), MLog::e);
    }

    /** As getWidgets, asking the store for the modules' card settings too. */
    public void getWidgetsWithCardInfo() {
        MapSDK.withCardInfo = true;
        getWidgets();
    }

    public ModuleInfo getModuleByIdentifier(String identifier) {
        try {
            return dao().queryForIdentifier(identifier);
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    /** Whether the module is in the module table and unpacked in its folder. */
    public boolean isExits(ModuleInfo module) {
        if (module == null) {
            return false;
        }
        return getModuleByIdentifier(module.getIdentifier()) != null
                && new File(URL.getModulePath(module.getIdentifier())).isDirectory();
    }

    public void addFavorite(ModuleInfo module) {
        try {
            dao().addFavorite(module);
            EventBus.getDefault().post(new RefreshModuleChangeEvent(module));
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    /** Adds the module to the favourites without telling the views (opened from a link). */
    public void addFavorite2(ModuleInfo module) {
        try {
            dao().addFavorite(module);
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    /** Modules left busy by an install that never finished (the app was stopped) are reset. */
    public void fixState() {
        try {
            List<ModuleInfo> modules = dao().queryAll();
            for (ModuleInfo info : modules) {
                if (info.isBusy()) {
                    dao().setState(info.getIdentifier(), 0);
                }
            }
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    /** Downloads and installs the module's bundle in the background, unless it is being installed already. */
    public void update(ModuleInfo module) {
        if (module == null || !installing.add(module.getIdentifier())) {
            return;
        }
        post(module, RefreshModuleProgressEvent.STATE_WAITING, 0);
        Observable.fromCallable(() -> install(module))
                .doFinally(() -> installing.remove(module.getIdentifier()))
                .subscribeOn(Schedulers.io())
                .subscribe(done -> {
                }, e -> {
                    MLog.e(e);
                    dao().setState(module.getIdentifier(), RefreshModuleProgressEvent.STATE_FAIL);
                    post(module, RefreshModuleProgressEvent.STATE_FAIL, 0);
                    EventBus.getDefault().post(new RefreshModuleFailEvent(module));
                });
    }

    /** As update(module), with the listener following this module's progress until it ends. */
    public void update(ModuleInfo module, com.branoro.map.sdk.core.ModuleUpdateListener listener) {
        if (listener != null) {
            listener.register();
        }
        update(module);
    }

    /** Blocks until the module is unpacked into its folder and recorded as installed. */
    public boolean install(ModuleInfo module) throws IOException, SQLException {
        String identifier = module.getIdentifier();
        dao().setState(identifier, RefreshModuleProgressEvent.STATE_DOWNLOADING);
        post(module, RefreshModuleProgressEvent.STATE_DOWNLOADING, 0);
        File folder = new File(URL.CACHE_PATH, "modules");
        File bundle = MapSDK.getUpdateAppTask(module.getBundle(), MapSDK.getAccessToken(), folder.getPath()).execute();
        post(module, RefreshModuleProgressEvent.STATE_DOWNLOADING, 100);
        dao().setState(identifier, RefreshModuleProgressEvent.STATE_INSTALLING);
        post(module, RefreshModuleProgressEvent.STATE_INSTALLING, 100);
        unzip(bundle, new File(URL.getModulePath(identifier)));
        bundle.delete();
        module.setOldVersion(module.getVersion());
        module.setOldBuildNo(module.getBuildNo());
        module.setState(RefreshModuleProgressEvent.STATE_DONE);
        dao().createOrUpdate(module);
        post(module, RefreshModuleProgressEvent.STATE_DONE, 100);
        EventBus.getDefault().post(new RefreshModuleChangeEvent(module));
        return true;
    }

    private static void unzip(File zip, File target) throws IOException {
        target.mkdirs();
        String root = target.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); FileOutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

    private static void post(ModuleInfo module, int state, int progress) {
        EventBus.getDefault().post(new RefreshModuleProgressEvent(module, state, progress));
    }
}
