package app.core.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.drarezo.util.McPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's MMKV-backed preference stores. {@link #init(Context)} runs once from
 * BaseApplication.onCreate, before any store is opened.
 */
public final class PreferencesProvider {
    private static final Map<String, McPreferences> sStores = new HashMap<>();
    private static McPreferences sDefault;

    private PreferencesProvider() {
    }

    public static void init(Context context) {
        McPreferences.init(context.getApplicationContext());
    }

    /**
     * The default store.
     */
    public static synchronized McPreferences getPreferences() {
        if (sDefault == null) {
            sDefault = McPreferences.getDefault();
        }
        return sDefault;
    }

    public static McPreferences get() {
        return getPreferences();
    }

    public static McPreferences getInstance() {
        return getPreferences();
    }

    /**
     * The store with the given id, opened in the given MMKV mode; an empty name gives the default
     * store.
     */
    public static synchronized McPreferences getPreferences(String name, int mode) {
        if (TextUtils.isEmpty(name)) {
            return getPreferences();
        }
        String key = mode + ":" + name;
        McPreferences preferences = sStores.get(key);
        if (preferences == null) {
            preferences = McPreferences.newInstance(name, mode);
            sStores.put(key, preferences);
        }
        return preferences;
    }
}
