/*
 * Base activity that sets up shared screen behavior before handing control to subclass hooks. The
 * final onCreate runs a fixed sequence: it sets the status bar and font scale, discards saved
 * state written by a different app version, and sends the user back to the launcher when a
 * required AppCommon session is not loaded. Only after that does it call initView, initViewModel,
 * initViewWithViewModel and onCreateSafely, in that order. The private mActivityState field tracks
 * lifecycle progress and controls receiver unregistering, handler cleanup and whether loading
 * dialogs are shown. The class also manages permission dialogs, fragment navigation, keyboard
 * visibility, activity results, key listeners and simple toast, alert and loading UI.
 */
package com.tencent.wemeet.sdk.base

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntimeStateManager
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.base.app.ApplicationInfo
import com.tencent.wemeet.sdk.base.router.FragmentNavigationHost
import com.tencent.wemeet.sdk.base.scheme.ExternalLinkAdapterManger
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.module.ModuleResourceHelper
import com.tencent.wemeet.sdk.permissionutils.IPermissionController
import com.tencent.wemeet.sdk.permissionutils.IPermissionHandler
import com.tencent.wemeet.sdk.permissionutils.PermissionProcessor
import com.tencent.wemeet.sdk.provider.ProviderOwner
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.dialog.WmProgressDialog
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.AppUtil
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.KeyDownEventHost
import com.tencent.wemeet.sdk.util.KeyDownListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseActivity : MVVMActivity(), View.OnClickListener, View.OnLongClickListener,
    FragmentNavigationHost, MVVMLifecycleOwner, IPermissionController, ProviderOwner, KeyDownEventHost {
    /**
     * When this returns false, the companion initViewModel skips binding the alert handler, but
     * toast and loading handlers are still bound.
     */
    open fun bindBaseAlertUI(): Boolean = true
    open fun isStatusBarWhiteText(): Boolean {
        return false
    }

    companion object {
        const val TAG = "BaseActivity"

        /**
         * Lifecycle markers stored in mActivityState. Their numeric order matters: showLoading
         * compares against ACTIVITY_STATE_ONSTOP with "<", so UNINIT (-1) through ONPAUSE (3)
         * count as showable.
         */
        const val ACTIVITY_STATE_UNINIT = -1
        const val ACTIVITY_STATE_ONCREATE = 0
        const val ACTIVITY_STATE_ONSTART = 1
        const val ACTIVITY_STATE_ONRESUME = 2
        const val ACTIVITY_STATE_ONPAUSE = 3
        const val ACTIVITY_STATE_ONSTOP = 4
        const val ACTIVITY_STATE_ONDESTROY = 5

        /**
         * Request code used when opening the system app-details screen; its result comes back
         * through onActivityResult to the registered callbacks.
         */
        const val START_DETAIL_SETTING_REQUEST_CODE = 2020
        /**
         * Bundle key for the app version written on save and compared on restore by
         * ensureSavedInstanceStateBinaryCompatibility.
         */
        const val SAVED_INSTSANCE_STATE_VERSON = "com.tencent.meeting.workground.saved_instance_state.version"
        /**
         * Font scale forced on every Resources access and configuration change, so text size
         * ignores the system font-size setting.
         */
        const val fontSizeOrigin: Float = 1.0F

        /**
         * Only permission results carrying this code are passed to mPermissionProcessor. Results
         * with other codes are still emitted on permissionResultFlow.
         */
        const val PERMISSION_REQUEST_CODE = 1015

        /**
         * Binds UI handlers to a view model. The alert handler is optional via bindBaseAlertUI,
         * while the toast and loading handlers are always bound.
         */
        fun initViewModel(activity: BaseActivity, vm: StatefulViewModel) {
            if (activity.bindBaseAlertUI()) {
                vm.bindAlertUI(BaseAlertHandler(activity))
            }

            vm.bindToastUI(ToastUiHandler(activity, vm))
            vm.bindLoadingUI(LoadingUiHandler(activity))
        }
    }

    abstract fun getLayoutId(): Int
    private var mLoadingDialog: Dialog? = null
    private var mPermissionGuideDialog: Dialog? = null
    private var mPermissionRationaleDialog: Dialog? = null

    open fun isStatusBarWhiteColor(): Boolean {
        return true
    }

    open fun isStatusBarTransparent(): Boolean = false

    /**
     * Returns a placeholder string instead of querying the referrer while AppCommon is not loaded;
     * it is used only for the onCreate log line.
     */
    private fun getReferrerSafe(): String {
        return if (isAppCommonLoaded) ActivityCompat.getReferrer(this).toString() else "app is not ready, unknown referrer"
    }

    /**
     * 是否使用ViewBinding inflate
     */
    open var useViewBindingInflate = false

    /**
     * Subclasses that can run without AppCommon override this to false, which skips the extras
     * clearing in onCreate and the redirect to the launcher.
     */
    open val dependsOnAppCommon: Boolean get() = true

    val isAppCommonLoaded: Boolean
        get() = WemeetSession.appCommonLoaded

    /**
     * Returns true only when this activity needs AppCommon and it is not loaded. In that case it
     * restarts the launch activity in a cleared task, empties ActivityStackManager and finishes
     * itself, so onCreate must stop right away. If the package has no launch intent, the stack is
     * still cleared and the activity still finishes.
     */
    private fun goToStartupActivityIfNeedsAppCommonButNotLoaded(): Boolean {
        if (!dependsOnAppCommon) return false //不依赖 AppCommon，直接返回
        if (isAppCommonLoaded) return false //AppCommon 已经加载，直接返回
        // 若 AppCommon 依赖尚未加载，则重新启动 LauncherActivity 进入首页
        packageManager.getLaunchIntentForPackage(packageName)?.let { intent ->
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } // 重新打开首页
        ActivityStackManager.clear() //清除 ActivityStack
        // super.finish is used so that any finish override in a subclass is bypassed.
        super.finish()
        return true
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Touching resources here goes through the overridden getResources, which resets the font
        // scale and loads module resources as early as possible.
        resources // 贪婪加载字体策略
    }

    /**
     * Reapplies the fixed font scale and the app locale, then reads resources again so
     * getResources runs its reset and loading logic.
     */
    private fun adjustConfigure(newConfig: Configuration) {
        adjustFontScale(newConfig) //***무조건 우선 scaletype를 다시 설정
        adjustLanguage()
        resources // 贪婪加载字体策略
    }

    @Suppress("SameParameterValue")
    private fun adjustFontScale(configuration: Configuration) {
        configuration.fontScale = fontSizeOrigin //重置为固定大小
        val metrics: DisplayMetrics = resources.displayMetrics
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density

        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    private fun adjustLanguage() {
        LocaleManager.applyLocale(this, true)
    }

    /**
     * The four init hooks below only log by default. Subclasses override them, and onCreate calls
     * them in a fixed order after the content view is set.
     */
    open fun initView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    open fun initViewBinding() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    open fun initViewModel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    open fun initViewWithViewModel() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Runs before super.onCreate and before the saved-state version check, so the
     * savedInstanceState it receives has not been filtered yet.
     */
    @CallSuper
    open fun beforeSuperOnCreate(savedInstanceState: Bundle?) {}

    @CallSuper
    open fun beforeSuperOnCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {}

    /**
     * Receives every message posted to mBaseHandler on the main thread; the default does nothing.
     */
    open fun baseHandleMessage(msg: Message) {

    }

    /**
     * Status bar color used when isStatusBarWhiteColor is true. API 23 and above use wm_k0; older
     * versions use wm_k5.
     */
    private val mStatusBarColorForLightMode: Int
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) R.color.wm_k0 else R.color.wm_k5
        }


    /**
     * Final so subclasses cannot change the setup order; they extend it through
     * beforeSuperOnCreate, the init hooks and onCreateSafely.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} time=${System.currentTimeMillis()}, this=$this, referrer = ${getReferrerSafe()}, callingActivity = $callingActivity, intent = ${intent.toStringSafely()}", null, "unknown_file", "unknown_method", 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // isStatusBarWhiteColor defaults to true, so the transparent branch is reached only
            // when a subclass returns false from it and true from isStatusBarTransparent.
            when {
                isStatusBarWhiteColor() -> setStatusBarColor(mStatusBarColorForLightMode)
                isStatusBarTransparent() -> setStatusBarColor(android.R.color.transparent)
            }
        }
        beforeSuperOnCreate(savedInstanceState)
        // Without AppCommon the activity is about to be redirected, so its extras are dropped
        // before super.onCreate or any hook can read them.
        if (dependsOnAppCommon && !isAppCommonLoaded) {
            intent.replaceExtras(Bundle()) // AppCommon 未加载时清空 intent 中的 extras
        }
        // Yields null when the saved bundle came from a different app version, so neither the
        // framework nor ModuleRuntimeStateManager restores that state.
        val bundle = ensureSavedInstanceStateBinaryCompatibility(savedInstanceState)

        super.onCreate(bundle)
        // super.onCreate resets the font scale, so the fixed scale and the locale are applied
        // again here.
        adjustConfigure(resources.configuration) //因为在super.onCreate()的时候发生了重置字体大小，这里再调一次
        // On redirect, mActivityState stays UNINIT, none of the init hooks run, and onDestroy
        // later skips its cleanup branch.
        if (goToStartupActivityIfNeedsAppCommonButNotLoaded()) return
        ModuleRuntimeStateManager.onRestoreInstanceState(bundle)
        // With useViewBindingInflate, setting the content view is left to initViewBinding instead
        // of getLayoutId.
        if (useViewBindingInflate) {
            initViewBinding()
        } else {
            setContentView(getLayoutId())
        }

        // Status bar icons are switched to the non-light style unless the subclass asks for white
        // status bar text.
        if (!this.isStatusBarWhiteText()) {
            BarUtil.setStatusBarLightStatus(this, false)
        }

        // 以下一系列初始化方法的顺序不可变动
        initView()
        initViewModel()
        initViewWithViewModel()
        // The state becomes ONCREATE only after all init hooks finish, just before the subclass
        // hook onCreateSafely.
        mActivityState = ACTIVITY_STATE_ONCREATE
        onCreateSafely(bundle)
    }

    /**
     * The framework's Activity.onCreate(Bundle, PersistableBundle) calls onCreate(Bundle), so the
     * full setup above runs inside super. After that, onCreateSafely(Bundle) has already run
     * before this overload's onCreateSafely(Bundle, PersistableBundle) is called.
     */
    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        beforeSuperOnCreate(savedInstanceState, persistentState)
        super.onCreate(savedInstanceState, persistentState)
        onCreateSafely(savedInstanceState, persistentState)
    }

    /**
     * onCreate 完成初始化后调用
     */
    @CallSuper
    open fun onCreateSafely(savedInstanceState: Bundle?) {}

    @CallSuper
    open fun onCreateSafely(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {}

    /**
     * The new intent is always stored with setIntent, but super.onNewIntent is skipped while
     * AppCommon is not loaded.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "this=$this, intent = ${intent.toStringSafely()}", null, "unknown_file", "unknown_method", 0)
        if (!isAppCommonLoaded) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "AppCommon not loaded, please check path", null, "unknown_file", "unknown_method", 0)
            return
        }
        super.onNewIntent(intent)
    }

    /**
     * Wraps Intent.toString so that an exception thrown while printing extras becomes the log text
     * instead of crashing the lifecycle callback.
     */
    private fun Intent?.toStringSafely(): String {
        return try {
            toString()
        } catch (e: Throwable) {
            e.toString()
        }
    }


    /**
     * Module runtime state and the current app version are written into the same bundle; the
     * version is checked against the running build on the next create.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ModuleRuntimeStateManager.onSaveInstanceState(outState)
        val versionName = ApplicationInfo.getFullAppVersion()
        outState.putString(SAVED_INSTSANCE_STATE_VERSON, versionName)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}, this=$this, version = $versionName", null, "unknown_file", "unknown_method", 0)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        val versionName = ApplicationInfo.getFullAppVersion()
        outState.putString(SAVED_INSTSANCE_STATE_VERSON, versionName)
        ModuleRuntimeStateManager.onSaveInstanceState(outState)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}, this=$this, version = $versionName", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Called when this activity is brought back to the front with extras; the default only logs
     * them.
     */
    open fun moveToFront(extras: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, this.toString() + ": " + extras, null, "unknown_file", "unknown_method", 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Logs the current fragment list on each back-stack change. navigateFragment removes it before
     * adding it, so it stays registered once, however many navigations happen.
     */
    private val mBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "${javaClass.simpleName}: fragments=${supportFragmentManager.fragments}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Throws ClassCastException if the fragment is not a BaseFragment. The fragment currently in
     * R.id.fragmentContainer is hidden, not removed, and the new one is added with its simple
     * class name as both tag and back-stack name, using the same enter/exit pair for pop
     * animations. commitAllowingStateLoss lets navigation run even after state has been saved.
     */
    override fun navigateFragment(fragment: Fragment, intent: Intent) {
        val baseFragment = fragment as BaseFragment
        baseFragment.setNewIntent(intent)
        val enterExitPair = baseFragment.getEnterExitAnim()
        val enter = enterExitPair.first
        val exit = enterExitPair.second
        val preFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (preFragment == null) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "${javaClass.simpleName}: fromFragment  is null", null, "unknown_file", "unknown_method", 0)
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        preFragment?.let {
            fragmentTransaction.hide(it)
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        fragmentTransaction.setCustomAnimations(enter, exit, enter, exit)
        fragmentTransaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        fragmentTransaction.addToBackStack(fragment.javaClass.simpleName)
        fragmentTransaction.commitAllowingStateLoss()
        supportFragmentManager.removeOnBackStackChangedListener(mBackStackChangedListener)
        supportFragmentManager.addOnBackStackChangedListener(mBackStackChangedListener)
    }

    /**
     * Returns true, so long clicks are treated as consumed unless a subclass overrides this.
     */
    override fun onLongClick(v: View): Boolean {
        return true
    }

    override fun onClick(v: View) {
    }

    /**
     * The fixed font scale and locale are applied to newConfig before super sees it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        adjustConfigure(newConfig)
        super.onConfigurationChanged(newConfig)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${newConfig.orientation} ${javaClass.simpleName}, this=$this", null, "unknown_file", "unknown_method", 0)
    }

    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} mActivityState ${mActivityState}, this=$this", null, "unknown_file", "unknown_method", 0)
        super.onDestroy()
        // State stays UNINIT only when onCreate returned early, and then pending handler messages
        // are not removed here.
        if (mActivityState == ACTIVITY_STATE_UNINIT) return
        mActivityState = ACTIVITY_STATE_ONDESTROY
        // Removes every pending callback and message from mBaseHandler so baseHandleMessage does
        // not run after destroy.
        mBaseHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Every registered listener is notified, but their results are ignored; the return value
     * always comes from super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        mKeyDownListeners.forEach {
            it.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun onKeyBoardVisibleChanged(show: Boolean) {
    }

    /**
     * Infers soft-keyboard visibility from how much of the root view lies below the visible window
     * frame. It reports the result on every global layout, not only when it changes.
     */
    private val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var isImmVisible = false
        override fun onGlobalLayout() {
            val rect = Rect()
            val rootView = window?.decorView ?: return
            // 计算出可见屏幕的高度
            rootView.getWindowVisibleDisplayFrame(rect)
            // Visible means the hidden part is more than a quarter of the root height. For
            // example, with height 2000 and bottom 1200, the gap of 800 is greater than 500, so it
            // is visible; with bottom 1900, the gap of 100 is not, so it is hidden.
            val isVisible = rootView.rootView.height - rect.bottom > rootView.rootView.height / 4
            isImmVisible = isVisible
            onKeyBoardVisibleChanged(isVisible)

        }
    }

    override fun onPause() {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            javaClass.simpleName +
                    " " + System.currentTimeMillis() +
                    ", hasWindowFocus = " + hasWindowFocus(),
            null, "unknown_file", "unknown_method", 0
        )
        super.onPause()
        // The home receiver is registered in onResume, so it is unregistered only when the state
        // shows onResume was the last step; this keeps registration and unregistration paired.
        if (mActivityState == ACTIVITY_STATE_ONRESUME) {
            unregisterReceiver(mHomeReceiver) //防止Receiver未注册时调用此方法会报错
        }
        mActivityState = ACTIVITY_STATE_ONPAUSE
        // Paired with the addOnGlobalLayoutListener in onResume, so keyboard callbacks happen only
        // while resumed.
        window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onResume() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, javaClass.simpleName + " " + System.currentTimeMillis() + ", this=" + this, null, "unknown_file", "unknown_method", 0)
        super.onResume()
        mActivityState = ACTIVITY_STATE_ONRESUME
        // Registers on each resume for the close-system-dialogs broadcast; onPause undoes it.
        val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(mHomeReceiver, intentFilter)
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onStart() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}, this=${this}", null, "unknown_file", "unknown_method", 0)
        super.onStart()
        mActivityState = ACTIVITY_STATE_ONSTART
    }

    override fun onStop() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} ${System.currentTimeMillis()}, this=${this}, hasWindowFocus = ${hasWindowFocus()}", null, "unknown_file", "unknown_method", 0)
        super.onStop()
        // Open action sheets tracked by the holder are cleared whenever the activity stops.
        actionSheetHolder.clear()
        mActivityState = ACTIVITY_STATE_ONSTOP
        // Only logs whether some foreground activity is still recorded after this one stops; it
        // changes nothing.
        AppGlobals.foregroundActivity?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}: set invisible, current activity = $it", null, "unknown_file", "unknown_method", 0)
        } ?: LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}: retain visible, current activity = null", null, "unknown_file", "unknown_method", 0)
    }

    @RequiresApi(23)
    override fun requestPermissionsActual(permissions: Array<out String>) {
        // All permission requests made through the processor share PERMISSION_REQUEST_CODE, which
        // is how onRequestPermissionsResult routes them back.
        requestPermissions(permissions, PERMISSION_REQUEST_CODE)
    }

    override fun shouldShowRequestPermissionRationaleCompat(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    }

    override fun isPermissionGrantedCompat(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Does nothing if a rationale dialog is already showing, and the field is cleared on dismiss
     * so a later call can show a new one. Text slot 0 sets the title, 4 the content, 1 the
     * positive button and 2 the negative button. A null or empty title or button text falls back
     * to the built-in string resources, while a null content is simply omitted.
     */
    override fun showPermissionRationaleDialog(permissionHandler: IPermissionHandler, userPermitPermission: () -> Unit) {
        if (mPermissionRationaleDialog?.isShowing == true) return
        mPermissionRationaleDialog = WmDialog(this).run {
            permissionHandler.getDialogText(0)?.takeIf { !TextUtils.isEmpty(it) }?.let {
                title(it)
            } ?: run {
                title(getString(R.string.wm_permission_dialog_title))
            }
            permissionHandler.getDialogText(4)?.let {
                content(it)
            }
            positiveBtn(
                permissionHandler.getDialogText(1)?.takeIf { !TextUtils.isEmpty(it) }
                    ?: getString(R.string.wm_permission_allow_text),
                onClickListener = RationalePositiveClickListener(permissionHandler, userPermitPermission, this)
            )
            negativeBtn(
                permissionHandler.getDialogText(2)?.takeIf { !TextUtils.isEmpty(it) }
                    ?: getString(R.string.wm_permission_forbidden_text),
                onClickListener = RationaleNegativeClickListener(permissionHandler, this@BaseActivity, this)
            )
            setOnDismissListener { mPermissionRationaleDialog = null }
            show()
            // The handler is told the rationale was shown only after show() returns; run then
            // yields the dialog so it is stored in mPermissionRationaleDialog.
            permissionHandler.onShowRationale()
            this
        }
    }

    /**
     * Same single-instance guard as the rationale dialog, but with no fallbacks: a null title,
     * content (slot 3) or button text leaves that element out entirely.
     */
    override fun showPermissionSettingsGuideDialog(permissionHandler: IPermissionHandler) {
        if (mPermissionGuideDialog?.isShowing == true) return
        mPermissionGuideDialog = WmDialog(this).run {
            permissionHandler.getDialogText(0)?.let {
                title(it)
            }
            permissionHandler.getDialogText(3)?.let {
                content(it)
            }
            permissionHandler.getDialogText(1)?.let { text ->
                positiveBtn(
                    text,
                    onClickListener = SettingsGuidePositiveClickListener(permissionHandler, this)
                )
            }
            permissionHandler.getDialogText(2)?.let { text ->
                negativeBtn(
                    text,
                    onClickListener = SettingsGuideNegativeClickListener(permissionHandler, this)
                )
            }
            setOnDismissListener { mPermissionGuideDialog = null }
            show()
            this
        }
    }


    /**
     * Created with the default settings, so it keeps no replay. Results emitted while no collector
     * is active are not kept, and late collectors do not see earlier results.
     */
    private val permissionResultMutableFlow = MutableSharedFlow<PermissionResult>()

    val permissionResultFlow: Flow<PermissionResult>
        get() = permissionResultMutableFlow

    /**
     * Carries the raw arrays passed to onRequestPermissionsResult, unchanged.
     */
    class PermissionResult(
        val requestCode: Int,
        val permissions: Array<out String>,
        val grantResults: IntArray
    )

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            mPermissionProcessor.checkPermissionResult(permissions, grantResults)
        }
        /**
         * Every result, whatever its request code, is emitted from lifecycleScope, so emission
         * stops if the activity is destroyed first.
         */
        lifecycleScope.launch {
            permissionResultMutableFlow.emit(
                PermissionResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            )
        }


    }

    /**
     * Returns true only when the app is interactive, the intent has both a data URI and a data
     * string, and the URI scheme is accepted by ExternalLinkAdapterManger. In that case the
     * processed link is handed to ModuleBase.
     */
    fun handleUriJumping(intent: Intent): Boolean {

        LoggerHolder.log(7, LogTag.DEFAULT.name, "handleUriJumping", null, "unknown_file", "unknown_method", 0)
        //一定要先判断外链跳转时，app是否是“可交互”状态
        val isAppInteractive = AppUtil.isAppInteractive(this.baseContext)

        if (!isAppInteractive) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "app is not interactive!", null, "unknown_file", "unknown_method", 0)
            return false
        }

        val dataString: String? = intent.dataString
        val data: Uri? = intent.data

        LoggerHolder.log(7, LogTag.DEFAULT.name, "dataString：$dataString", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data.scheme：" + data + ".scheme", null, "unknown_file", "unknown_method", 0)
        //处理外链跳转
        if (data != null && dataString != null && ExternalLinkAdapterManger.checkScheme(data.scheme)) {
            ModuleBase.processExternalLink(ExternalLinkAdapterManger.processExternalLinkScheme(dataString))
            return true
        }
        return false
    }

    /**
     * Starts as UNINIT and is updated by each lifecycle override; it can be read through
     * activityState.
     */
    private var mActivityState = ACTIVITY_STATE_UNINIT

    private val ON_CREATE_SAFELY = "onCreateSafely"
    /**
     * Returns the bundle only if its stored version string equals the current full app version.
     * For example, a bundle saved without the key returns null, and so does one saved by an older
     * build.
     */
    private fun ensureSavedInstanceStateBinaryCompatibility(savedInstanceState: Bundle?): Bundle? {
        if (savedInstanceState == null) return null
        val versionName = savedInstanceState.getString(SAVED_INSTSANCE_STATE_VERSON)
        return if (versionName == ApplicationInfo.getFullAppVersion()) {
            savedInstanceState
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "savedInstanceState not compatible: version = $versionName, current version = ${ApplicationInfo.getFullAppVersion()}", null, "unknown_file", "unknown_method", 0)
            null
        }
    }

    /**
     * Receiver for the close-system-dialogs broadcast, registered and unregistered around the
     * resumed state.
     */
    private val mHomeReceiver: BroadcastReceiver = HomeReceiver()

    /**
     * Bound to the main looper, so baseHandleMessage always runs on the main thread whichever
     * thread posts.
     */
    val mBaseHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                baseHandleMessage(msg)
            }
        }

    /**
     * Copy-on-write, so listeners can be added or removed during the onKeyDown iteration without
     * affecting the pass in progress.
     */
    private val mKeyDownListeners: CopyOnWriteArrayList<KeyDownListener> = CopyOnWriteArrayList()
    /**
     * Logs the target component and the current stack trace minus its first two frames, then runs
     * the real start call.
     */
    private inline fun logStartActivity(intent: Intent?, action: () -> Unit) {
        val stackTrace = Thread.currentThread().stackTrace
        LoggerHolder.log(6, LogTag.DEFAULT.name, "component = ${intent?.component}, stack = ${stackTrace.slice(2 until stackTrace.size)}", null, "unknown_file", "unknown_method", 0)
        action()
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        logStartActivity(intent) {
            super.startActivity(intent, options)
        }
    }

    override fun startActivity(intent: Intent?) {
        logStartActivity(intent) {
            super.startActivity(intent)
        }
    }

    override fun getClassLoader(): ClassLoader {
        return super.getClassLoader()
    }

    private val actionSheetHolder: ActionSheetHolder = ActionSheetHolder()
    /**
     * The same holder is returned on every call; onStop clears it.
     */
    fun getActionSheetHolder(): ActionSheetHolder {
        return actionSheetHolder
    }

    override val providerRegistry: ProviderRegistry = ProviderRegistry()

    /**
     * Resolves both resource ids to strings and delegates; the strings go through overloads down
     * to the full version below.
     */
    fun requestPermission(
        permission: String,
        @StringRes rationale: Int,
        @StringRes settingTips: Int,
        callback: PermissionCallback
    ) {
        val rationaleMessage = getString(rationale)
        val settingTipsMessage = getString(settingTips)
        requestPermission(permission, rationaleMessage, settingTipsMessage, callback)
    }

    /**
     * Fills in empty title and button texts and turns off forced rationale before delegating.
     */
    fun requestPermission(permission: String, rationale: String, settingTips: String, callback: PermissionCallback) {
        requestPermission(
            permission = permission,
            title = "",
            rationale = rationale,
            settingTips = settingTips,
            positiveBtn = "",
            negativeBtn = "",
            forceShowRationale = false,
            callback = callback
        )
    }

    /**
     * Created on first use, so no processor exists until a permission request or result needs it.
     */
    internal val mPermissionProcessor: PermissionProcessor by lazy { PermissionProcessor(this) }
    fun requestPermission(
        permission: String,
        title: String,
        rationale: String,
        settingTips: String,
        positiveBtn: String,
        negativeBtn: String,
        forceShowRationale: Boolean,
        callback: PermissionCallback
    ) {
        // Wraps all arguments in one PermissionRequestAction that also gets this activity; the
        // processor drives the dialogs and callbacks from there.
        mPermissionProcessor.requestPermission(
            PermissionRequestAction(
                permission,
                title,
                this,
                positiveBtn,
                negativeBtn,
                settingTips,
                rationale,
                callback,
                forceShowRationale
            )
        )
    }

    fun requestPermission(
        permissionHandler: IPermissionHandler
    ) {
        mPermissionProcessor.requestPermission(
            PermissionHandlerRequestAction(permissionHandler, this)
        )
    }

    /**
     * Every method has an empty default body, so callers override only the events they care about.
     */
    interface PermissionCallback {
        fun onDenied(permission: String, ifAskAgain: Boolean) {}

        fun onDenied(permission: List<String>) {}

        fun onGranted(permission: String) {}

        fun onRationaleDialogClicked(positive: Boolean) {}

        fun onShowRationale() {}
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "requestCode = $requestCode, resultCode = $resultCode, data = $data", null, "unknown_file", "unknown_method", 0)
        super.onActivityResult(requestCode, resultCode, data)
        // Every registered callback receives every result, whatever the request code; nulls are
        // filtered out before dispatch.
        mActivityResultCallbacks.filterNotNull().forEach { callback ->
            callback.onBaseActivityResult(requestCode, resultCode, data)
        }
    }

    interface ActivityResultCallback {
        fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * A set, so registering the same callback twice keeps one entry and it is called once per
     * result.
     */
    private var mActivityResultCallbacks: CopyOnWriteArraySet<ActivityResultCallback?> =
        CopyOnWriteArraySet()

    /**
     * Always returns true, even when the callback was already registered.
     */
    fun registerActivityResultCallback(callback: ActivityResultCallback): Boolean {
        mActivityResultCallbacks += callback
        return true
    }

    fun unregisterActivityResultCallback(callback: ActivityResultCallback): Boolean {
        return mActivityResultCallbacks.remove(callback)
    }

    /**
     * Runs on every resource access. If the configuration's fontScale differs from 1.0, it is set
     * to 1.0 on that same configuration object and pushed to the base context. Module resources
     * are loaded on every call, not only after a reset.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        if (resources.configuration.fontScale != fontSizeOrigin) {
            val newConfig = resources.configuration.apply {
                fontScale = fontSizeOrigin //重置为固定大小
            }
            baseContext.resources.updateConfiguration(newConfig, resources.displayMetrics)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "resources update!", null, "unknown_file", "unknown_method", 0)
        }
        ModuleResourceHelper.loadResource(resources)
        return resources
    }


    override fun addKeyDownListener(listener: KeyDownListener) {
        mKeyDownListeners.add(listener)
    }

    override fun removeKeyDownListener(listener: KeyDownListener) {
        mKeyDownListeners.remove(listener)
    }

    /**
     * alert_type 2 marks a global alert, which is built on the current foreground activity if
     * there is one and on this activity otherwise.
     */
    open fun buildAlert(handler: InteractiveHandler, param: Variant.Map): Dialog {
        // 是否是全局弹窗
        val isGlobalAlert = param.getInt("alert_type") == 2
        val activity = if (isGlobalAlert) AppGlobals.foregroundActivity ?: this else this
        return WmNativeDialog(activity).makeNativeDialog(param, activity, handler)
    }

    /**
     * Empty strings leave out the title, content or button. The key listener consumes the back
     * key, so back does not dismiss the dialog.
     */
    fun showAlert(title: String, content: String, positiveBtn: String, negativeBtn: String = ""): Dialog {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showAlert    isDestroyed ${isDestroyed}", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isFinishing ${isFinishing}", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "activity state ${mActivityState}", null, "unknown_file", "unknown_method", 0)
        return WmDialog(this).apply {
            if (title.isNotEmpty()) {
                this.title(title)
            }
            if (content.isNotEmpty()) {
                this.content(content)
            }
            if (positiveBtn.isNotEmpty()) {
                this.positiveBtn(positiveBtn)
            }
            if (negativeBtn.isNotEmpty()) {
                this.negativeBtn(negativeBtn)
            }
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
            show()
        }
    }

    /**
     * Nothing is shown once finish() has been called.
     */
    fun showToast(text: String, @WmToast.Duration time: Int = Toast.LENGTH_SHORT) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast context: $this", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast isFinishing: $isFinishing", null, "unknown_file", "unknown_method", 0)
        // Activity已经执行了finish()，换句话说岗Activity对用户不可见，不显示Toast
        if (isFinishing) {
            return
        }
        WmToast.makeText(this, text, time).show()
    }

    /**
     * Checks isFinishing and then delegates, and the string overload checks it again.
     */
    fun showToast(@StringRes textId: Int, @WmToast.Duration time: Int = Toast.LENGTH_SHORT) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast context: $this", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast isFinishing: $isFinishing", null, "unknown_file", "unknown_method", 0)
        // Activity已经执行了finish()，换句话说岗Activity对用户不可见，不显示Toast
        if (isFinishing) {
            return
        }
        val text = getString(textId)
        showToast(text, time)
    }

    /**
     * Any earlier loading dialog is dismissed first. A new dialog is always created and stored,
     * but shown only while the state is below ONSTOP, so one created after onStop stays hidden
     * until dismissLoading.
     */
    fun showLoading(text: String = "", cancelable: Boolean = false) {
        if (isFinishing) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "showLoading: failed because isFinishing = true; activity = $this", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(7, LogTag.DEFAULT.name, "showLoading mActivityState: $mActivityState", null, "unknown_file", "unknown_method", 0)
        dismissLoading()
        WmProgressDialog(this).apply {
            setContent(text)
            // The text area is shown only when the text has non-whitespace characters; the default
            // empty text gives a spinner without text.
            showTextContent = text.isNotBlank()
            setCancelable(cancelable)
            if (mActivityState < ACTIVITY_STATE_ONSTOP) {
                show()
            }
        }.also { mLoadingDialog = it }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showLoading: dialog = $mLoadingDialog, activity = $this", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Safe to call repeatedly: it dismisses the stored dialog if there is one, and the field is
     * cleared either way.
     */
    fun dismissLoading() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, " dismissLoading ", null, "unknown_file", "unknown_method", 0)
        mLoadingDialog?.let { dialog ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "dismissLoading: dialog = $dialog, activity = $this", null, "unknown_file", "unknown_method", 0)
            dialog.dismiss()
        }
        mLoadingDialog = null
    }

    /**
     * Opens the system details screen for this app's package with
     * START_DETAIL_SETTING_REQUEST_CODE.
     */
    fun routerToAppDetailSettingForResult() {
        val detailSettingIntent = Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.parse("package:$packageName")
        }
        startActivityForResult(detailSettingIntent, START_DETAIL_SETTING_REQUEST_CODE)
    }

    val activityState: Int
        get() = mActivityState

    /**
     * Delegates to the companion helper so that subclasses and this path bind the same set of UI
     * handlers.
     */
    override fun initViewModel(view: View, viewModel: StatefulViewModel) {
        Companion.initViewModel(this, viewModel)
    }
}
