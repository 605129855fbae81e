package com.drarezo.im.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.branoro.transfer.Transfer;
import com.drarezo.im.api.MIMClient;

import java.io.File;
import java.util.Locale;

/** What the IM core reads from the app: device id, language, package. */
public final class AppContext {
    public static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    private Context context() {
        return MIMClient.getContext();
    }

    /** The device id the login sends as "host"; the option's deviceId when the app set one. */
    @SuppressLint("HardwareIds")
    public String androidId() {
        String id = MIMClient.getBuilder().deviceId;
        if (id != null && !id.isEmpty()) return id;
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String language() {
        Locale locale = context().getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /** The app's string resource of this name in the current language, the name when there is none. */
    public String string(String name) {
        int id = context().getResources().getIdentifier(name, "string", context().getPackageName());
        return id == 0 ? name : context().getString(id);
    }

    /** Where the files received in chats are kept (the transfer cache). */
    public File recFileDir() {
        String dir = Transfer.INSTANCE.getCacheDir();
        return new File(dir.isEmpty() ? System.getProperty("java.io.tmpdir") : dir, "transfer");
    }

    public String packageName() {
        return context().getPackageName();
    }
}
