/*
 * Hosts the main screen: a drawer layout holding a HomeFragment whose tab can be chosen through
 * intent extras. onCreate wires view binding, the phone-state permission request, a connectivity
 * receiver, device binding, call and session helpers, and an app update check that waits for a
 * successful IM login. After that, EventBus events and new intents steer the screen. A logout
 * event relaunches this activity with the logout extra, which onNewIntent turns into the login
 * screen. A login event triggers device binding and a check for a remote data-erase request, which
 * itself logs the user out. IntentBuilder assembles the launch intents.
 */
package com.drarezo.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.UserHelper;
import com.drarezo.aop.AOPPoint;
import com.drarezo.app.MamModuleObserver;
import com.drarezo.app.utlis.FragmentUtils;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.StatusBarUtil;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.call.IncomingCallFragment;
import com.drarezo.favorites.Favorites;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.log.MLog;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.main.HomeFragment;
import com.drarezo.main.MainHelper;
import com.drarezo.main.event.MucFailedEvent;
import com.drarezo.mam.MamSdk;
import com.drarezo.mop.api.MopFetcher;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.start.fragment.DeviceBindFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.DeviceHelper;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityMainBinding;
import com.branoro.events.McLoginEvent;
import com.branoro.events.RefreshThemeEventMc;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.UpdateAppEvent;
import com.branoro.receiver.ConnectionChangeReceiver;
import com.branoro.type.MainFromType;
import com.branoro.utils.AvChatUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drarezo.im.core.LocalConfig;
import app.bralalin.ListenerManager;
import app.activity.LifecycleHost;
import app.events.mop.hub.EventHub;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MainActivity extends McBaseActivity {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_KICKED = "kicked";
    public static final String EXTRA_LOGOUT = "logout";
    public static final String EXTRA_BIND_ERROR = "bind_error";
    public static final String EXTRA_CHANGE_PASSWORD = "change_password";

    public ActivityMainBinding binding;

    public HomeFragment homeFragment;

    public static boolean startInMainPage;
    //设备自动绑定fragment
    public DeviceBindFragment deviceBindFragment;
    public ConnectionChangeReceiver mConnectionChangeReceiver;

    /**
     * When present on a result or new intent, this extra selects the home tab.
     */
    public static final String EXTRA_TAB_POSITION = "tabPosition";

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Asks the server, off the main thread and bound to the activity lifecycle, whether an erase
     * request is pending for this device id and app key. Request errors are only logged.
     */
    private void checkForDataErase() {
        //检测是否有数据擦除
        MamSdk.restClient()
                .waitingExecute(DeviceHelper.deviceId(MainActivity.this), MucSdk.appKey())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(monitorTnfoResult -> {
                    // Null or empty data means no erase is pending, and nothing else happens.
                    if (monitorTnfoResult.getData() != null && monitorTnfoResult.getData().size() > 0) {
                        //获取到了 数据擦除请求
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                                .edit()
                                .putString("DataErase", monitorTnfoResult.getData().get(0).getId())
                                .apply();
                        // The first request's id, the current uid and that uid's last session
                        // marker are all written before logout starts.
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                                .edit()
                                .putString("erase_data_uid", MucSdk.uid())
                                .apply();
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                                .edit()
                                .putString("erase_data_last_session_" + MucSdk.uid(), LocalConfig.getInstance().getLocal("lastSessionSq"))
                                .apply();
                        showLoading();
                        ConnectApplication.getInstance()
                                .logout()
                                .doFinally(() -> {
                                    EventBus.getDefault().post(new LogoutEvent());
                                    hideTipsDialog();
                                    finish();
                                })
                                .subscribe(ignored -> {
                                }, MLog::e);
                    }
                }, throwable -> MLog.d("checkForDataErase failed: " + throwable));
    }

    private void gotoLogin() {
        LoginActivity.intent(this).start();
    }

    private void registerReceiver() {
        // Registered in onCreate and unregistered in onDestroy; the field being non-null is what
        // lets unregistering go ahead.
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectionChangeReceiver, filter);
    }

    /**
     * Requests READ_PHONE_STATE; the grant result is not acted on here, and the request is
     * disposed at ON_DESTROY.
     */
    private void requestPermission() {
        //权限
        new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .observeOn(Schedulers.io())
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void unregisterReceiver() {
        if (mConnectionChangeReceiver != null) {
            // Detaches the network watcher that onResume attaches, before the receiver itself is
            // unregistered.
            ConnectionChangeReceiver.NetworkWatcher.getInstance().detach();
            unregisterReceiver(mConnectionChangeReceiver);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is shown to FragmentUtils first, and the result is then the normal dispatch
        // result.
        FragmentUtils.Companion.getInstance().dispatchTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.applyStatusBarPadding(this, binding.drawerLayout);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result that carries a tab position switches the home tab, whatever the
        // request code; the default 0 applies only if the extra is not an int.
        if (resultCode == RESULT_OK && data != null && data.hasExtra(EXTRA_TAB_POSITION)) {
            homeFragment.setCurrentTab(data.getIntExtra(EXTRA_TAB_POSITION, 0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
        } else {
            // With an empty back stack, each fragment that is a BackPressHandler is offered the
            // press in fragment-manager order, and the first to return true consumes it. If none
            // does, the task is sent to the background rather than the activity being finished.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) { //back stack is empty
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof BaseActivity.BackPressHandler && ((BaseActivity.BackPressHandler) fragment).onBackPressed()) {
                        return;
                    }
                }
                moveTaskToBack(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.i("MainActivity onCreate");
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        requestPermission();
        // This is the fragment with id main from the layout. onActivityResult and onNewIntent use
        // it without a null check, so it must be present.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(com.branoro.connect.R.id.main);
        registerReceiver();
        AOPPoint.showInMain(this);
        deviceBindFragment = DeviceBindFragment.attach(this);
        // Runs the lock check for the launch intent; onNewIntent repeats it for later intents.
        LockBean.getInstance(this).startInMainPage(this, getIntent());
        getLifecycle().addObserver(new MamModuleObserver());
        Favorites.getInstance(this);
        MainHelper.getInstance(this);
        initPrivacy();
        initFlavorsBean();
        initSplashAdvertisement(this);

        // EventHub gets callbacks, so the device id and employee id are fetched when needed rather
        // than fixed now.
        EventHub.getInstance().setup(new MopFetcher() {
            @Nullable
            @Override
            public String fetchDeviceId(@NonNull Context context) {
                return DeviceHelper.deviceId(context);
            }

            @Nullable
            @Override
            public String fetchEmpId() {
                return MucSdk.empId();
            }
        });
        // 设置主播放界面上下文
        V5SessionBean.getInstance().setMainContext(getContext());
        //初始化全局音视频电话监听
        IncomingCallFragment.attach(this);
        // If already logged in, the update check runs now with true. Otherwise a listener runs it
        // with false on the first LOGIN_SUCCESS and then removes itself. The listener is bound to
        // this lifecycle and remove carries an ON_DESTROY annotation, so it can also be dropped if
        // the activity is destroyed first.
        if (MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS) {
            AppUpdateTask.checkUpdate(this.getActivity(), true);
        } else {
            //登录完成之后监听
            MIMClient.listener(new StatusListener() {

                @Override
                public void change(StatusCode status) {
                    if (status == StatusCode.LOGIN_SUCCESS) {
                        AppUpdateTask.checkUpdate(MainActivity.this.getActivity(), false);
                        remove();
                    }
                }

                @Override
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void remove() {
                    StatusListener.super.remove();
                }
            }).lifecycle(this.getLifecycle()).register();
        }
        AvChatUtil.checkFloatPermiss(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes registerReceiver, and the network watcher attachment, after the base teardown.
        unregisterReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshThemeEventMc event) {
        // A theme change sends the user back into the main activity through MainHelper.
        MainHelper.goToMainActivity(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent elsewhere, such as the login event handler, still
        // returns the launch intent.
        super.onNewIntent(intent);
        LockBean.getInstance(this).startInMainPage(this, intent);
        // Only the first matching extra is handled, in this order: tab position, kicked, logout,
        // bind error, change password.
        if (intent.hasExtra(EXTRA_TAB_POSITION)) {
            homeFragment.setCurrentTab(intent.getIntExtra(EXTRA_TAB_POSITION, 0));
        } else if (intent.hasExtra(EXTRA_KICKED)) {
            StatusCode statusCode = (StatusCode) intent.getSerializableExtra(EXTRA_KICKED);
            // The kick and bind-error dialogs need a StatusCode extra; a null one is ignored.
            if (statusCode != null) {
                MainHelper.showKickedDialog(this, statusCode);
            }
        } else if (intent.hasExtra(EXTRA_LOGOUT)) {
            // Logout and password change both open the login screen and finish this activity.
            gotoLogin();
            finish();
        } else if (intent.hasExtra(EXTRA_BIND_ERROR)) {
            StatusCode statusCode = (StatusCode) intent.getSerializableExtra(EXTRA_BIND_ERROR);
            if (statusCode != null) {
                MainHelper.showBindErrorDialog(this, statusCode);
            }
        } else if (intent.hasExtra(EXTRA_CHANGE_PASSWORD)) {
            LoginActivity.intent(this).changePassword().start();
            finish();
        }
    }

    @McAspect
    @Override
    public void onResume() {
        super.onResume();
        // Attached again on every resume; it is detached only when the receiver is unregistered in
        // onDestroy.
        ConnectionChangeReceiver.NetworkWatcher.getInstance().attach(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MLog.d("MainActivity onSaveInstanceState");
        // Removes the fragment state saved under this key, so on recreation fragments are built
        // again rather than restored from it.
        outState.remove("android:support:fragments");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The IDM token is refreshed on every stop, but only when the build flag allows it.
        if (BuildConfigHelper.fIdmToken()) {
            MucSdk.getInstance().updateIdmToken();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        //回到登录页
        hideTipsDialog();
        // The activity is relaunched with EXTRA_LOGOUT so that onNewIntent opens login and
        // finishes; checkForDataErase also posts this event.
        updateExtraTokenTime();
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra(MainActivity.EXTRA_LOGOUT, true);
        startActivity(i);
    }

    @McAspect
    private void updateExtraTokenTime() {
    }

    /*
     * 数据下载打断事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption downloadInterruption) {
        hideTipsDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshLanguageEvent event) {
        // Cached group marks and user names are dropped before the restart, so they are loaded
        // again in the new language.
        GroupMarkHelper.release();
        UserHelper.clearNameCache();
        MainHelper.restartMainActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAppEvent event) {
        // The update check is always run with true here.
        AppUpdateTask.Companion.checkUpdate(this, true);
    }

    /**
     * The event is sticky, so a login event posted before this subscriber registered is still
     * delivered. Priority 6 makes it run ahead of lower-priority subscribers to the same event.
     */
    @Subscribe(priority = 6, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(McLoginEvent event) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_FROM)) {
            MainFromType mainFromType = (MainFromType) extras.getSerializable(EXTRA_FROM);
            // Only a successful login after arriving from the splash or guide screen passes the
            // login info to device binding, with argument 2.
            if (mainFromType == MainFromType.SPLASH || mainFromType == MainFromType.GUIDE) { //如果是从闪屏页或者指南页跳转过来
                if (event != null && event.isSuccess()) {
                    LoginInfo loginInfo = MucSdk.getInstance().getLoginInfo();
                    if (deviceBindFragment != null) {
                        deviceBindFragment.onLoginSuccess(loginInfo, 2);
                    }
                }
            }
        }
        // The data-erase check runs on every delivery, whether or not login succeeded.
        checkForDataErase();
    }

    @McAspect
    public void initPrivacy() {
        //初始化 隐私 升级
    }

    @McAspect
    public void initFlavorsBean() {
    }

    @McAspect
    public void initSplashAdvertisement(LifecycleHost host) {
        //初始化广告页数据
    }

    /**
     * Sticky, so a login failure posted before this subscriber registered is still handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MucFailedEvent mucFailedEvent) {
        MainHelper.mucLoginFailed(this, mucFailedEvent);
    }


    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Builds an explicit intent for MainActivity. from and flags return the builder for chaining,
     * and flags replaces any earlier flags instead of adding to them. get returns the same Intent
     * instance each time. start launches it with the stored context, so a non-activity context
     * needs FLAG_ACTIVITY_NEW_TASK passed through flags.
     */
    public static class IntentBuilder {

        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, MainActivity.class);
        }

        public IntentBuilder from(MainFromType from) {
            this.intent.putExtra(EXTRA_FROM, from);
            return this;
        }


        public IntentBuilder flags(int flags) {
            this.intent.setFlags(flags);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
