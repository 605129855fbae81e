package com.branoro.bean;

import androidx.annotation.Nullable;

import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.model.CacheInfo;
import com.branoro.utils.constants.PrefConstant;

/**
 * The signed-in user's own settings: screen locks (pattern, fingerprint, face) and message
 * reminders. All values live in the user's store of ConfigBean.
 */
public final class SettingBean {

    private static final SettingBean INSTANCE = new SettingBean();

    public static final String USER_REMINDER_VOICE = PrefConstant.USER_ + "reminder_voice";
    public static final String USER_REMINDER_VIBRATE = PrefConstant.USER_ + "reminder_vibrate";

    /** Default do-not-disturb window when it is switched on without times: 22:00 to 08:00. */
    public static final int DEFAULT_MUTE_START = 22;
    public static final int DEFAULT_MUTE_END = 8;

    private SettingBean() {
    }

    public static SettingBean getInstance() {
        return INSTANCE;
    }

    private boolean flag(String key, boolean defValue) {
        String value = ConfigBean.getInstance().get(key, null, true);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    private void setFlag(String key, boolean value) {
        ConfigBean.getInstance().config(key, String.valueOf(value), true);
    }

    // ---- screen lock ----

    public boolean isLockPatternSet() {
        return flag(PrefConstant.USER_LOCK_PATTERN_IS_SET, false);
    }

    public void setLockPatternSet(boolean set) {
        setFlag(PrefConstant.USER_LOCK_PATTERN_IS_SET, set);
    }

    public boolean isLockPatternEnable() {
        return flag(PrefConstant.USER_LOCK_PATTERN_ENABLE, false);
    }

    public void setLockPatternEnable(boolean enable) {
        setFlag(PrefConstant.USER_LOCK_PATTERN_ENABLE, enable);
    }

    public boolean isSkipLockPattern() {
        return flag(PrefConstant.USER_LOCK_PATTERN_SKIP, false);
    }

    public void setSkipLockPattern(boolean skip) {
        setFlag(PrefConstant.USER_LOCK_PATTERN_SKIP, skip);
    }

    public boolean isLockFingerprintEnable() {
        return flag(PrefConstant.USER_LOCK_FINGERPRINT_ENABLE, false);
    }

    public void setLockFingerprintEnable(boolean enable) {
        setFlag(PrefConstant.USER_LOCK_FINGERPRINT_ENABLE, enable);
    }

    public boolean isLockFaceEnable() {
        return flag(PrefConstant.USER_LOCK_FACE_ENABLE, false);
    }

    public void setLockFaceEnable(boolean enable) {
        setFlag(PrefConstant.USER_LOCK_FACE_ENABLE, enable);
    }

    // ---- message reminders ----

    /** The IM client's cached settings of this user, or null before the IM login. */
    @Nullable
    public CacheInfo getClientCache() {
        return SettingManager.get().getCacheInfo();
    }

    /** Takes the plain-text push setting over from the IM client's cache. */
    public void reloadClientCache() {
        CacheInfo cacheInfo = getClientCache();
        if (cacheInfo != null && cacheInfo.getPush_plain() != null) {
            setMessagePlain(cacheInfo.getPush_plain());
        }
    }

    public boolean isNotifyMessageEnableByCacheInfo() {
        return flag(PrefConstant.USER_REMINDER_ACCEPT_MSG, true);
    }

    public void setMessageNotify(boolean notify) {
        setFlag(PrefConstant.USER_REMINDER_ACCEPT_MSG, notify);
    }

    public boolean isMessagePlainEnable() {
        return flag(PrefConstant.USER_REMINDER_SHOW_MESSAGE_CONTENT, true);
    }

    public void setMessagePlain(boolean plain) {
        setFlag(PrefConstant.USER_REMINDER_SHOW_MESSAGE_CONTENT, plain);
    }

    public boolean isMessageVoiceEnableByCacheInfo() {
        return flag(USER_REMINDER_VOICE, true);
    }

    public void setMessageVoice(boolean voice) {
        setFlag(USER_REMINDER_VOICE, voice);
    }

    public boolean isMessageVibrateEnableByCacheInfo() {
        return flag(USER_REMINDER_VIBRATE, true);
    }

    public void setMessageVibrate(boolean vibrate) {
        setFlag(USER_REMINDER_VIBRATE, vibrate);
    }

    /** Switches the do-not-disturb window on with its default hours. */
    public void setMuteTime() {
        setMuteTime(DEFAULT_MUTE_START, DEFAULT_MUTE_END);
    }

    /** Sets the do-not-disturb window in hours of the day; equal hours switch it off. */
    public void setMuteTime(int startHour, int endHour) {
        if (startHour == endHour) {
            ConfigBean.getInstance().clear(PrefConstant.USER_REMINDER_HARASS_TIME, true);
        } else {
            ConfigBean.getInstance().config(PrefConstant.USER_REMINDER_HARASS_TIME, startHour + "-" + endHour, true);
        }
    }

    /** The do-not-disturb window as {start, end} hours, or null when it is off. */
    @Nullable
    public int[] getMuteTime() {
        String value = ConfigBean.getInstance().get(PrefConstant.USER_REMINDER_HARASS_TIME, null, true);
        if (value == null || !value.contains("-")) {
            return null;
        }
        String[] parts = value.split("-");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }
}
