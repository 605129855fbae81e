/*
 * Builds and routes app shortcuts: it pins a launcher shortcut for a module after loading the
 * module's icon off the main thread, publishes four fixed dynamic shortcuts, and shows a
 * long-press option popup beside a workplace icon. Every shortcut, fixed or pinned, launches
 * McLaunchActivity with the IDENTIFIER extra, and start() reads that extra back to open search,
 * organization, the QR code card or the camera-permission flow, or else looks the value up as a
 * module widget. When pinning is supported, requestAddShortcut may first show a reminder dialog
 * and then calls addShortcut in every case. The pin result comes back as a broadcast to
 * ShortcutReceiver. showSnackbar and toSelfSetting are internal helpers that show a prompt on the
 * main or web screen and open this app's system details page.
 */
package com.drarezo.start.bean

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.app.PendingIntent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.drarezo.base.StatusBarUtil
import com.drarezo.contacts.activity.OrganizationActivity
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.search.V5SearchActivity
import com.drarezo.session.widget.sessionshortcut.SessionShortcutDecoration
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.start.widget.ShortcutReceiver
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ScreenUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.drarezo.web.McCordovaActivity
import com.branoro.connect.R
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import app.activity.ActivityStack
import app.util.IntentExtras
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlin.math.abs

class ShortcutHelper {
    companion object {
        /**
         * Each of these four strings serves two purposes: it is the shortcut ID given to
         * ShortcutInfo.Builder, and it is the value put under IDENTIFIER, which start() matches in
         * its when branches. Changing one changes both the published ID and the routing key.
         */
        const val IDENTIFIER_SCAN = "mc://com.drarezo.shortcut.scan"
        const val IDENTIFIER_SEARCH = "mc://com.drarezo.shortcut.search"
        const val IDENTIFIER_ORG = "mc://com.drarezo.shortcut.org"
        const val IDENTIFIER_MYQRCODE = "mc://com.drarezo.shortcut.myqrcode"
        const val IDENTIFIER = "identifier"

        /**
         * Pinning needs launcher support, and when it is missing the user gets a toast and nothing
         * else happens. When it is supported and the MMKV flag "shortcut_setting_not_show_tip" is
         * false (the default), a three-button dialog appears on the Activity context or on the top
         * activity. addShortcut runs right after show() and does not wait for a button press. If
         * no activity is available, the dialog is skipped silently.
         */
        @JvmStatic
        fun requestAddShortcut(context: Context, module: ModuleInfo) {
            IntentExtras.navigate(
                "workplace_click_h5Menu_addToHomeScreen",
                null
            )
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                val sp = MMKVExtension.defaultMMKV()
                val noRemind = sp.getBoolean("shortcut_setting_not_show_tip", false)
                if (!noRemind) {
                    (context as? Activity ?: ActivityStack.getTopActivity())?.let {
                        AlertDialog.Builder(it).run {
                            setTitle(R.string.p_start_try_to_add_to_desktop)
                            setMessage(R.string.p_start_try_to_add_to_desktop_msg)
                            setPositiveButton(
                                R.string.p_start_permission_setting,
                                SettingsPositiveListener(it)
                            )
                            setNeutralButton(
                                R.string.p_start_no_longer_remind,
                                NeutralNoRemindListener
                            )
                            setNegativeButton(
                                R.string.p_start_back,
                                NegativeBackListener
                            )
                            show()
                        }
                    }
                }
                addShortcut(context, module)
            } else {
                ToastUtils.showShort(context, R.string.p_start_app_shortcut_unspported)
            }
        }

        /**
         * A caller-supplied optionCallback replaces the default PinShortcutOptionCallback, and the
         * early return keeps the popup from being shown twice. The module's isDeletable flag
         * decides whether the popup offers the third, remove-sort item.
         */
        @JvmStatic
        fun pinShortcutCompat(
            context: Context,
            module: ModuleInfo,
            anchorView: View,
            optionCallback: OptionCallback?
        ) {
            IntentExtras.navigate(
                "workplace_longpress_h5",
                null
            )
            val isMove = module.isDeletable
            if (optionCallback != null) {
                showOptionDialog(
                    context, anchorView, optionCallback, isMove
                )
                return
            }
            showOptionDialog(
                context, anchorView, PinShortcutOptionCallback(
                    context, module
                ), isMove
            )
        }

        /**
         * Converts a PopupWindow size into a measure spec. WRAP_CONTENT is measured UNSPECIFIED,
         * so the content takes its natural size. Any other value is treated as an EXACTLY size in
         * pixels.
         */
        private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
            val mode: Int = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
                View.MeasureSpec.UNSPECIFIED
            } else {
                View.MeasureSpec.EXACTLY
            }
            return View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(measureSpec),
                mode
            )
        }

        /**
         * Inflates the shortcut option list, wraps it in a focusable PopupWindow, greys the
         * anchor's icon while the popup is open, measures the content and drops it below the
         * anchor. Clicks are routed through ShortcutItemClickListener, which receives both the
         * callback and the window.
         */
        private fun showOptionDialog(
            context: Context,
            anchorView: View,
            callback: OptionCallback,
            isMove: Boolean
        ) {
            val contentView: View = LayoutInflater.from(context)
                .inflate(R.layout.view_workplace_shortcut_layout, null)
            val iv: View = contentView.findViewById<ImageView>(
                R.id.iv_triangle
            )
            iv.visibility = View.GONE
            val recyclerView = contentView.findViewById<RecyclerView>(
                com.longi.meixin.product.R.id.recyclerView
            )
            val decoration = SessionShortcutDecoration(
                context
            )
            decoration.setColor(0x4CFFFFFF)
            recyclerView.addItemDecoration(decoration)
            (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
            val manager = LinearLayoutManager(context)
            manager.orientation = RecyclerView.VERTICAL
            recyclerView.layoutManager = manager
            // The list always has add-to-desktop and module detail, in that order. Remove-sort is
            // appended only when isMove is true, so the list has either two or three rows.
            val datas: MutableList<SessionShortcutType> = ArrayList<SessionShortcutType>()
            datas.add(SessionShortcutType.SHORTCUT_ADD_TO_DESKTOP)
            datas.add(SessionShortcutType.SHORTCUT_MODULE_DETAIL)
            if (isMove) {
                datas.add(SessionShortcutType.SHORTCUT_REMOVE_SORT)
            }
            val adapter = ShortcutOptionAdapter(
                datas,
                datas
            )
            recyclerView.adapter = adapter
            val window = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            contentView.isFocusable = true
            contentView.isFocusableInTouchMode = true
            // The anchor may not contain icon_iv, so the lookup is nullable and the tint is
            // skipped in that case. The same ImageView is handed to the dismiss listener.
            val iconIv: ImageView? = anchorView.findViewById<ImageView>(com.branoro.wrap.R.id.icon_iv)
            iconIv?.drawable?.setColorFilter(
                Color.GRAY,
                PorterDuff.Mode.MULTIPLY
            )
            window.setOnDismissListener(ShortcutDismissListener(iconIv))
            // A non-null background together with isOutsideTouchable lets touches outside the
            // popup dismiss it. isFocusable lets the popup take key events such as back.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isFocusable = true
            window.isOutsideTouchable = true
            adapter.setOnItemClickListener(ShortcutItemClickListener(callback, window))
            // The content has to be measured before it is shown, because the measured width drives
            // the horizontal offset below. The window itself was created with WRAP_CONTENT for
            // both dimensions.
            run { // popup container
                window.contentView
                    .measure(
                        makeDropDownMeasureSpec(window.width),
                        makeDropDownMeasureSpec(window.height)
                    )
                val location = IntArray(2)
                anchorView.getLocationOnScreen(location)
                val screenWidth: Int = ScreenUtils.getScreenWidth(context)
                val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
                val popupHeight = window.contentView.measuredHeight
                val popupWidth = window.contentView.measuredWidth
                val anchorHeight = anchorView.height
                val adjustWidth = anchorView.width
                val realY =
                    location[1] - statusBarHeight - SizeUtils.dp2px(
                        context,
                        44f
                    )
                val offsetX: Int
                var offsetY: Int
                val margin = SizeUtils.dp2px(
                    context,
                    10f
                )
                // An anchor in the left half of the screen keeps its left edge aligned with the
                // popup. In the right half the popup shifts left by the width difference. For
                // example, with a 300 px popup and a 200 px anchor, offsetX is -100, so the right
                // edges meet.
                if (location[0] < screenWidth / 2) {
                    offsetX = 0
                } else {
                    offsetX = -(abs(popupWidth - adjustWidth))
                }
                if (realY > popupHeight) {
                    offsetY = abs(popupHeight + anchorHeight + margin)
                } else {
                    offsetY = abs(margin)
                }
                // The popup is shown below the anchor with a vertical gap of margin (10 dp
                // converted to pixels), and x offsets are measured from the START edge.
                PopupWindowCompat.showAsDropDown(
                    window,
                    anchorView,
                    offsetX,
                    margin,
                    Gravity.START
                )
            }
        }

        /**
         * Runs only when the shortcut feature flag is on and the API level is at least N_MR1 (25),
         * where ShortcutManager exists. Setting dynamicShortcuts replaces the app's whole dynamic
         * set with these four. Their ranks, 0 to 3, order them as scan, search, card and
         * organization.
         */
        fun dynamicShortcuts(context: Context) {
            if (BuildConfigHelper.fShortCut()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    val manager: ShortcutManager =
                        context.getSystemService(ShortcutManager::class.java)
                    val shortcuts: MutableList<ShortcutInfo> = ArrayList<ShortcutInfo>()
                    shortcuts.add(createScanShortcut(context))
                    shortcuts.add(createSearchShortcut(context))
                    shortcuts.add(createMyQrcodeShortcut(context))
                    shortcuts.add(createOrgShortcut(context))
                    manager.dynamicShortcuts = shortcuts
                }
            }
        }

        /**
         * Every fixed shortcut follows the same pattern: an ACTION_VIEW intent to McLaunchActivity
         * carrying its identifier, with the same string used as the shortcut ID. Only the label,
         * icon and rank differ.
         */
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createOrgShortcut(context: Context): ShortcutInfo {
            val intent = Intent(context, McLaunchActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(
                IDENTIFIER,
                IDENTIFIER_ORG
            )
            return ShortcutInfo.Builder(context, IDENTIFIER_ORG)
                .setShortLabel(context.getString(com.branoro.wrap.R.string.organization))
                .setLongLabel(context.getString(com.branoro.wrap.R.string.organization))
                .setIcon(Icon.createWithResource(context, R.drawable.p_start_shortcut_org))
                .setIntent(intent)
                .setRank(3)
                .build()
        }

        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createMyQrcodeShortcut(context: Context): ShortcutInfo {
            // Besides the identifier, this intent also carries the current uid. start() does not
            // read that uid back; it fetches MucSdk.uid() again when it opens the card.
            val intent = Intent(context, McLaunchActivity::class.java)
            intent.putExtra(
                "uid",
                MucSdk.uid()
            )
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(
                IDENTIFIER,
                IDENTIFIER_MYQRCODE
            )
            return ShortcutInfo.Builder(context, IDENTIFIER_MYQRCODE)
                .setShortLabel(context.getString(R.string.p_start_visiting_card))
                .setLongLabel(context.getString(R.string.p_start_visiting_card))
                .setIcon(
                    Icon.createWithResource(
                        context,
                        R.drawable.p_start_shortcut_visiting_card
                    )
                )
                .setIntent(intent)
                .setRank(2)
                .build()
        }

        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createSearchShortcut(context: Context): ShortcutInfo {
            val intent = Intent(context, McLaunchActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(
                IDENTIFIER,
                IDENTIFIER_SEARCH
            )
            return ShortcutInfo.Builder(context, IDENTIFIER_SEARCH)
                .setShortLabel(context.getString(com.branoro.wrap.R.string.message_search))
                .setLongLabel(context.getString(com.branoro.wrap.R.string.message_search))
                .setIcon(Icon.createWithResource(context, R.drawable.p_start_shortcut_search))
                .setRank(1)
                .setIntent(intent)
                .build()
        }

        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createScanShortcut(context: Context): ShortcutInfo {
            val intent = Intent(context, McLaunchActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(
                IDENTIFIER,
                IDENTIFIER_SCAN
            )
            return ShortcutInfo.Builder(context, IDENTIFIER_SCAN)
                .setShortLabel(context.getString(R.string.session_shortcut_new_scan))
                .setLongLabel(context.getString(R.string.session_shortcut_new_scan))
                .setIcon(Icon.createWithResource(context, R.drawable.p_start_shortcut_scan))
                .setRank(0)
                .setIntent(intent)
                .build()
        }

        /** Opens the target of the shortcut identifier carried by [intent]. */
        fun start(context: Context, intent: Intent) {
            val identifier = intent.getStringExtra(IDENTIFIER)
            MLog.d("McLaunch: $identifier")
            start(context, identifier!!)
        }

        /**
         * Built-in identifiers return early. Any other value is treated as a module identifier and
         * resolved asynchronously through ModuleBean, with the result and any error delivered on
         * the main thread.
         */
        private fun start(context: Context, identifier: String) {
            when (identifier) {
                IDENTIFIER_SCAN -> {
                    // The scan branch requires the context to be McLaunchActivity, and the cast
                    // throws for any other context. The camera permission is requested before
                    // anything else, and what happens next is left to CameraSubscriber and
                    // CameraTerminateListener.
                    val mcLaw = context as McLaunchActivity
                    RxPermissions(mcLaw).request(Manifest.permission.CAMERA).doOnTerminate(
                        CameraTerminateListener(mcLaw, context)
                    ).subscribe(
                        CameraSubscriber(
                            mcLaw
                        )
                    )
                    return
                }

                IDENTIFIER_SEARCH -> {
                    val intent = Intent(context, V5SearchActivity::class.java)
                    // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, and
                    // the launcher activity then finishes itself. The finish() cast requires a
                    // FragmentActivity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                    (context as FragmentActivity).finish()
                    return
                }

                IDENTIFIER_ORG -> {
                    val intent = Intent(context, OrganizationActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                    (context as FragmentActivity).finish()
                    return
                }

                IDENTIFIER_MYQRCODE -> {
                    val intent = Intent(context, MyQrCodeActivity::class.java)
                    intent.putExtra(
                        "uid",
                        MucSdk.uid()
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                    (context as FragmentActivity).finish()
                    return
                }
            }
            ModuleBean.getInstance(context.applicationContext)
                .getWidget(identifier)
                .map(WidgetDetailMapper(context, identifier))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    WidgetDetailConsumer(context),
                    WidgetDetailErrorConsumer(context)
                )
        }

        /**
         * The icon is loaded on AppUtil.appPool, and the shortcut is built and the pin requested
         * on the main thread. ShortcutFinallyAction runs after completion or error, and errors are
         * only logged.
         */
        private fun addShortcut(context: Context, module: ModuleInfo) {
            val iconUrl = module.icon
            iconObservable(context, iconUrl).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bitmap: Bitmap ->
                    MLog.d(
                        "Icon bitmap size: " + bitmap.rowBytes * bitmap.height
                    )
                    val intent = Intent(
                        context, McLaunchActivity::class.java
                    )
                    intent.action = Intent.ACTION_VIEW
                    intent.putExtra(IDENTIFIER, module.identifier)
                    val shortcut = ShortcutInfoCompat.Builder(
                        context, "mc://" + module.identifier
                    ).setIcon(IconCompat.createWithBitmap(bitmap))
                        .setShortLabel(module.name)
                        .setIntent(intent)
                        .build()
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every pin request share one
                    // broadcast PendingIntent to ShortcutReceiver. FLAG_IMMUTABLE is required for
                    // apps targeting Android 12 and above.
                    val sender = PendingIntent.getBroadcast(
                        context, 0, Intent(context, ShortcutReceiver::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    ShortcutManagerCompat.requestPinShortcut(
                        context, shortcut,
                        sender.intentSender
                    )
                }
                .doFinally(ShortcutFinallyAction(context))
                .subscribe(
                    { bitmap: Bitmap? ->
                        MLog.i("addShortcut successfully")
                    },
                    {
                        MLog.e(
                            it
                        )
                    }
                )
        }

        /**
         * Emits a single bitmap produced by IconBitmapMapper from the icon string. subscribeOn
         * moves that loading onto AppUtil.appPool, so callers must switch threads before touching
         * views.
         */
        private fun iconObservable(
            context: Context,
            icon: String
        ): Observable<Bitmap> {
            return Observable.just(icon).map(
                IconBitmapMapper(
                    context,
                    icon
                )
            ).subscribeOn(AppUtil.appPool())
        }

        /**
         * A snackbar appears only when the context is MainActivity or McCordovaActivity, since
         * only those supply a root view. For any other context rootLayout is null and nothing is
         * shown. The top activity is used only for colors and the action listener.
         */
        internal fun showSnackbar(context: Context) {
            val activity = if (context is Activity) {
                context
            } else {
                ActivityStack.getTopActivity()
            }
            val rootLayout: View? = when (context) {
                is MainActivity -> {
                    context.findViewById<View>(R.id.main)
                }

                is McCordovaActivity -> {
                    context.findViewById<View>(R.id.framelayout)
                }

                else -> null
            }
            if (activity != null && rootLayout != null) {
                // setDuration(2000) replaces LENGTH_INDEFINITE, so the snackbar closes itself
                // after 2000 ms.
                val snackbar = Snackbar.make(
                    rootLayout,
                    R.string.p_start_try_to_add_to_desktop,
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setText(
                        R.string.p_start_try_to_add_to_desktop
                    )
                    .setActionTextColor(
                        ContextCompat.getColor(activity, com.branoro.wrap.R.color.A06)
                    )
                    .setAction(
                        R.string.p_start_permission_setting,
                        SnackbarRetryListener(activity)
                    ).setDuration(
                        2000
                    )
                val textView = snackbar.view.findViewById<TextView>(
                    com.branoro.wrap.R.id.snackbar_text
                )
                textView.setTextColor(ContextCompat.getColor(activity, com.branoro.wrap.R.color.white))
                snackbar.show()
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the settings screen. On API 9
         * and above the intent opens the application details page for this package.
         */
        internal fun toSelfSetting(context: Context) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts(
                    "package",
                    context.packageName, null
                )
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName(
                    "com.android.settings",
                    "com.android.setting.InstalledAppDetails"
                )
                intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
            }
            context.startActivity(intent)
        }

        /**
         * Receives the choice made in the option popup. pinShortcutCompat uses the caller's
         * implementation when one is given, otherwise PinShortcutOptionCallback.
         */
        interface OptionCallback {
            fun detail()
            fun add()
            fun removeSort()
        }
    }
}
