package com.drarezo.start.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.andrognito.patternlockview.PatternLockView;
import com.drarezo.main.MainHelper;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.LoginActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.SettingBean;
import com.branoro.type.MainFromType;
import com.branoro.utils.constants.PrefConstant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * The local screen lock of the signed-in user: the pattern (kept only as a SHA-256 digest), the
 * remaining wrong tries, and the unlock screen shown when the app comes up from the splash.
 */
public final class LockBean {

    /** Wrong patterns allowed before the user must log in again. */
    public static final int MAX_PATTERN_FAILED_TIMES = 5;

    private static volatile LockBean instance;

    private final Context context;

    private LockBean(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LockBean getInstance(Context context) {
        if (instance == null) {
            synchronized (LockBean.class) {
                if (instance == null) {
                    instance = new LockBean(context);
                }
            }
        }
        return instance;
    }

    static String digest(List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow()).append(dot.getColumn());
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a newly drawn pattern and turns the pattern lock on. */
    public void savePatternLock(List<PatternLockView.Dot> pattern) {
        ConfigBean.getInstance().config(PrefConstant.USER_LOCK_PATTERN, digest(pattern), true);
        SettingBean.getInstance().setLockPatternSet(true);
        SettingBean.getInstance().setLockPatternEnable(true);
        SettingBean.getInstance().setSkipLockPattern(false);
        resetPatternFailedTimes();
    }

    /** True when the drawn pattern is the saved one. */
    public boolean authPatternLock(List<PatternLockView.Dot> pattern) {
        String saved = ConfigBean.getInstance().get(PrefConstant.USER_LOCK_PATTERN, null, true);
        return pattern != null && saved != null && saved.equals(digest(pattern));
    }

    /** Counts one wrong try and returns how many are left. */
    public int getAndDecreasePatternFailedTimes() {
        int left = getPatternFailedTimes() - 1;
        ConfigBean.getInstance().config(PrefConstant.USER_PATTERN_FAILED_TIME, left, true);
        return left;
    }

    public int getPatternFailedTimes() {
        String value = ConfigBean.getInstance().get(PrefConstant.USER_PATTERN_FAILED_TIME, null, true);
        return value == null ? MAX_PATTERN_FAILED_TIMES : Integer.parseInt(value);
    }

    public void resetPatternFailedTimes() {
        ConfigBean.getInstance().config(PrefConstant.USER_PATTERN_FAILED_TIME, MAX_PATTERN_FAILED_TIMES, true);
    }

    /** Forgets the pattern and the fingerprint unlock, keeping the choice to skip the lock. */
    public void resetLocalAuthWithoutSkip() {
        ConfigBean.getInstance().clear(PrefConstant.USER_LOCK_PATTERN, true);
        SettingBean.getInstance().setLockPatternSet(false);
        SettingBean.getInstance().setLockPatternEnable(false);
        SettingBean.getInstance().setLockFingerprintEnable(false);
        resetPatternFailedTimes();
    }

    /** Forgets the pattern, the fingerprint unlock and the choice to skip the lock. */
    public void resetLocalAuth() {
        resetLocalAuthWithoutSkip();
        SettingBean.getInstance().setSkipLockPattern(false);
    }

    /**
     * Called when the main screen starts or gets a new intent: opened from the splash or the guide
     * with a pattern lock on, the unlock screen is shown over it.
     */
    public void startInMainPage(Activity activity, Intent intent) {
        Object from = intent == null ? null : intent.getSerializableExtra(MainActivity.EXTRA_FROM);
        if (from != MainFromType.SPLASH && from != MainFromType.GUIDE) {
            return;
        }
        if (SettingBean.getInstance().isLockPatternEnable() && SettingBean.getInstance().isLockPatternSet()) {
            LockActivity.intent(activity).mode(LockActivity.MODE_AUTH).start();
        }
    }

    /** Logs out and opens the login screen so another account can sign in. */
    public void clickOtherLogin(Activity activity) {
        MainHelper.logout().doFinally(() -> {
            if (activity != null) {
                LoginActivity.intent(activity)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .start();
                activity.finish();
            }
        }).subscribe(s -> {
        }, Throwable::printStackTrace);
    }
}
