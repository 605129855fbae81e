/*
 * Settings screen that opens sub-screens for about, account, message settings and feedback. It
 * also runs actions that clear cached files, clear all message data, log out, switch language,
 * reset mail, toggle call reminders and toggle landscape mode. The two clears and the logout ask
 * for confirmation first. Slow work runs on the RxJava io scheduler and results return to the main
 * thread, where refreshCache updates the cache-size subtitle after each clear. afterViews passes
 * through CustomAspect advice that hides the feedback option before the real setup in
 * afterViews_aroundBody0 runs.
 */
package com.drarezo.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.UserHelper;
import com.drarezo.aop.CustomAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.call.IncomingCallFragment;
import com.drarezo.hybird.CookieExtBean;
import com.drarezo.im.api.MIMClient;
import com.drarezo.log.MLog;
import com.drarezo.mail.MailSDK;
import com.drarezo.main.AppCheckUpdateCallback;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.widget.LanguageOptionAdapter;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.PushUtil;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.ConnectApplication;
import com.branoro.activity.AccountAndSafeActivity;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideApp;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.transfer.Transfer;
import com.branoro.utils.MailUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drarezo.im.api.manager.MuteDecorator;
import com.drarezo.im.core.AppContext;
import app.events.LanguageHelper;
import app.events.OrientationHelper;
import app.core.mail.AccountManager;
import app.util.IntentExtras;

import kotlin.Unit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends McBaseActivity {

    @BindView(R.id.about)
    public SettingOptionView aboutOption;

    @BindView(R.id.logout)
    public McButton logout;

    @BindView(R.id.clear_cache)
    public SettingOptionView clearCacheOption;

    @BindView(R.id.clear_all_message)
    public SettingOptionView clearAllMessageOption;

    @BindView(R.id.auto_rotation)
    public SettingOptionView autoRotation;

    @BindView(R.id.nav_feedback)
    public SettingOptionView navFeedbackOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since the setup reads the bound option views.
        afterViews();
    }

    @Override
    public int getActionBarTitle() {
        return R.string.settings;
    }

    @OnClick(R.id.about)
    public void clickAbout(View v) {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    @OnClick(R.id.account)
    public void clickAccount(View v) {
        IntentExtras.navigate("me_enter_settings_AccountAndSecurity", null);
        startActivity(new Intent(getContext(), AccountAndSafeActivity.class));
    }

    /**
     * Only the dialog's positive button triggers handleClearMessage; cancel does nothing.
     */
    @OnClick(R.id.clear_all_message)
    public void clickClearAllMessage(View view) {
        McDialogFragment.newInstance(new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_setting_clear)
                .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> handleClearMessage())
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null).create()
        ).show(getSupportFragmentManager());
    }

    /**
     * Clears IM data and service-number data on the io scheduler. Then, on the main thread, it
     * refreshes mute state, shows a success toast and recomputes the cache size; errors are only
     * logged. bindToLifecycle ties the stream to this activity's lifecycle.
     */
    private void handleClearMessage() {
        Observable.fromCallable(() -> {
            MIMClient.clearData();
            ServiceBean.getInstance().clearData();
            return Boolean.TRUE;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(ignored -> {
                    MuteDecorator.getInstance().notifyChanged();
                    ToastUtils.showShort(SettingActivity.this, R.string.success_setting_clear);
                    refreshCache();
                }, MLog::e);
    }

    @OnClick(R.id.clear_cache)
    public void clickClearCache(View view) {
        McDialogFragment.newInstance(new AlertDialog.Builder(this)
                .setTitle(R.string.mc_setting_cache)
                .setMessage(R.string.confirm_clear_cache)
                .setPositiveButton(R.string.p_me_setting_clear, (dialog, which) -> handleClearCache())
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null).create()
        ).show(getSupportFragmentManager());
    }

    private void handleClearCache() {
        Observable.fromCallable(() -> {
            clearFileCache();
            return Boolean.TRUE;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    GlideApp.get(this).clearMemory();
                    refreshCache();
                }, MLog::e);
    }

    /**
     * Static join point for afterViews, filled by ajc$preClinit during class initialization before
     * any afterViews call can use it.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    @OnClick(R.id.logout)
    public void clickLogout(View view) {
        McDialogFragment.newInstance(new AlertDialog.Builder(this)
                .setMessage(com.branoro.wrap.R.string.logout_tips)
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> {
                    // doFinally runs after both success and error, so the logout event is posted,
                    // the loading dialog hidden and the screen closed whatever the outcome; errors
                    // are also logged.
                    showLoading();
                    ConnectApplication.getInstance().logout()
                            .doFinally(() -> {
                                EventBus.getDefault().post(new LogoutEvent());
                                hideTipsDialog();
                                finish();
                            }).subscribe(ignored -> {
                            }, MLog::e);
                }).create()
        ).show(getSupportFragmentManager());
    }

    @OnClick(R.id.new_message)
    public void clickNewMessage(View view) {
        startActivity(new Intent(getContext(), SettingMessageActivity.class));
    }

    /**
     * Deletes the internal and external cache directories, the transfer module's file cache,
     * Glide's disk cache, the WebView cache and the mail cache. handleClearCache calls it on the
     * io scheduler.
     */
    @WorkerThread
    @McAspect
    private void clearFileCache() {
        FileUtils.deleteAllInDir(getCacheDir());
        FileUtils.deleteAllInDir(getExternalCacheDir());
        Transfer.clearFileCache();
        GlideApp.get(this).clearDiskCache();
        CookieExtBean.forceClearWebViewCache(this);
        MailSDK.clearCache(this);
    }

    @OnClick(R.id.nav_feedback)
    public void clickFeedback(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnClick(R.id.language)
    public void clickLanguage(View view) {
        LanguageOptionAdapter adapter = new LanguageOptionAdapter(this);
        // Applying a choice stores the locale, refreshes user language data and shows the new name
        // on the language row. It then deprecates all stored modules, refreshes mail accounts and
        // posts a refresh event for other screens.
        adapter.setLanguageListener((index, language, locale) -> {
            LocaleHelper.setLocale(getAppContext().getApplicationContext(), locale);
            UserHelper.refreshLanguage(this);
            languageOption.setSubtitle(language);
            //重新注册推送token
            PushUtil.register(getApplicationContext());
            ModuleDao.getInstance(this).deprecateAll();
            AccountManager.getInstance(this).refresh();
            EventBus.getDefault().post(new MdEvent.RefreshLanguageEvent());
            return Unit.INSTANCE;
        });
        new McActionSheet.Builder().setAdapter(adapter).build().show(getSupportFragmentManager());
    }

    @OnClick(R.id.main_config)
    public void clickMailConfig(View view) {
        // Mail reset needs the current user info; without it a toast reports the failure instead.
        if (MucSdk.curUserInfo() != null) {
            MailUtil.resetMail(this);
        } else {
            ToastUtils.showShort(this, R.string.mc_get_user_info_error);
        }
    }

    @BindView(R.id.language)
    public SettingOptionView languageOption;

    @BindView(R.id.call_reminder)
    public SettingOptionView callReminderOption;

    @BindView(R.id.account)
    public SettingOptionView accountOption;

    @BindView(R.id.main_config)
    public SettingOptionView mainConfigOption;

    @BindView(R.id.new_message)
    public SettingOptionView newMessageOption;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the switch matches the stored setting after returning from
        // elsewhere.
        callReminderOption.setChecked(IncomingCallFragment.isEnableCallReminder(this));
        // a non-null tag means the restart confirmation dialog is still pending
        if (autoRotation.getTag() == null) {
            // The switch shows the inverse of the stored flag: checked means landscape is
            // disabled.
            autoRotation.setChecked(!OrientationHelper.isLandscapeEnabled());
        }
    }

    @McAspect
    public void afterViews() {
        // Builds the join point from ajc$tjp_0 and hands it to the advice with the CustomAspect
        // instance; the advice, not this method, runs the setup body.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        afterViews_aroundBody1$advice(this, joinPoint, CustomAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void afterViews_aroundBody0(SettingActivity ajc$this, JoinPoint joinPoint) {
        // Setup shows the current language, starts an update check, measures the cache, and wires
        // the call-reminder and auto-rotation switches.
        ajc$this.languageOption.setSubtitle(LanguageHelper.getCurrentLanguage(ajc$this.getContext()));
        ajc$this.checkForUpgrade();
        ajc$this.refreshCache();
        // The call-reminder row is visible only when BuildConfigHelper.fCallerInfo() is true,
        // though its state and listener are set either way.
        ajc$this.callReminderOption.setVisibility(BuildConfigHelper.fCallerInfo() ? View.VISIBLE : View.GONE);
        ajc$this.callReminderOption.setChecked(IncomingCallFragment.isEnableCallReminder(ajc$this));
        // Reads the switch state at click time: checked enables reminders, unchecked disables
        // them.
        ajc$this.callReminderOption.setSwitchOnClickListener(v -> {
            if (ajc$this.callReminderOption.isChecked()) {
                IncomingCallFragment.enableCallReminder(ajc$this, true);
            } else {
                IncomingCallFragment.disableCallReminder();
            }
        });

        // The auto-rotation row is shown and wired only when landscape mode is supported.
        if (BuildConfigHelper.fSupportLandscapeMode()) {
            ajc$this.autoRotation.setVisibility(View.VISIBLE);
            ajc$this.autoRotation.setChecked(!OrientationHelper.isLandscapeEnabled());
            ajc$this.autoRotation.setSwitchOnClickListener(v -> {
                // The tag records the pending value and marks a confirmation as open, which is
                // what onResume checks.
                ajc$this.autoRotation.setTag(!ajc$this.autoRotation.isChecked());
                AlertDialog dialog = new AlertDialog.Builder(ajc$this)
                        .setTitle(R.string.ne_meeting_warn_tip)
                        .setMessage(ajc$this.getString(R.string.p_me_setting_should_restart_meixin,
                                ajc$this.getString(com.branoro.oss.R.string.app_name)))
                        .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog1, which) -> {
                            // Confirm clears the pending tag, stores the inverse of the switch as
                            // the landscape flag, and posts a refresh event.
                            ajc$this.autoRotation.setTag(null);
                            OrientationHelper.setLandscapeEnabled(!ajc$this.autoRotation.isChecked());
                            EventBus.getDefault().post(new MdEvent.RefreshLanguageEvent());
                        })
                        .setNegativeButton(com.branoro.wrap.R.string.cancel, (dialog1, which) -> {
                            // Cancel clears the tag and resets the switch from the stored flag,
                            // undoing the tap.
                            ajc$this.autoRotation.setTag(null);
                            ajc$this.autoRotation.setChecked(!OrientationHelper.isLandscapeEnabled());
                        })
                        .create();
                McDialogFragment.newInstance(dialog).show(ajc$this.getSupportFragmentManager());
            });
        }
    }

    /**
     * Advice around afterViews: hides the feedback entry through the join point's target, then
     * runs the setup body, which never shows it again.
     */
    public static final void afterViews_aroundBody1$advice(SettingActivity ajc$this, JoinPoint joinPoint, CustomAspect ajc$aspectInstance, ProceedingJoinPoint p) {
        ((SettingActivity) p.getTarget()).findViewById(R.id.nav_feedback).setVisibility(View.GONE);
        afterViews_aroundBody0(ajc$this, p);
    }

    private void checkForUpgrade() {
        // Checks for an app update; the about row shows "NEW" when one exists, and its subtitle is
        // cleared otherwise.
        AppUpdateTask.checkUpdate(this, false, true, new AppCheckUpdateCallback() {
            @Override
            public void onSuccess(boolean hasNewVersion) {
                if (hasNewVersion) {
                    aboutOption.setSubtitle("NEW");
                } else {
                    aboutOption.setSubtitle(null);
                }
            }
        });
    }

    static {
        // Runs at class load, so ajc$tjp_0 is set before any instance exists.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "afterViews", "com.drarezo.me.activity.SettingActivity", "", "", "", "void"), 105);
    }

    /**
     * Sums the sizes of the internal cache, external cache and recording file directories off the
     * main thread and shows the total on the clear-cache row.
     */
    private void refreshCache() {
        Observable.fromCallable(() ->
                FileUtils.getDirLength(getCacheDir())
                        + FileUtils.getDirLength(getExternalCacheDir())
                        + FileUtils.getDirLength(AppContext.getInstance().recFileDir())
        ).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(len -> {
                    String str;
                    // Totals below 1 MiB (1,048,576 bytes) show no subtitle. For example, 500,000
                    // bytes gives none, while 3,145,728 bytes is formatted by byte2FitMemorySize.
                    if (len < 1024 * 1024) {
                        str = null;
                    } else {
                        str = FileUtils.byte2FitMemorySize(len);
                    }
                    clearCacheOption.setSubtitle(str);
                }, MLog::e);
    }

}
