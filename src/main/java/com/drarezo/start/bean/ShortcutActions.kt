package com.drarezo.start.bean

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.bumptech.glide.Glide
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.model.ModuleInfo
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// The listeners and steps of ShortcutHelper's dialogs, popup and shortcut starts.

/** "Permission settings": the app's page in the system settings. */
class SettingsPositiveListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = ShortcutHelper.toSelfSetting(activity)
}

/** "Don't remind me again": the add-to-home-screen tip stays away from now on. */
object NeutralNoRemindListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        MMKVExtension.defaultMMKV().putBoolean("shortcut_setting_not_show_tip", true)
    }
}

object NegativeBackListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** The popup's default handling: pin the module, open its page, or drop it from the favourites. */
class PinShortcutOptionCallback(private val context: Context, private val module: ModuleInfo) :
    ShortcutHelper.Companion.OptionCallback {
    override fun detail() {
        WebHelper.intent(context).identifier(module.identifier).from(From.MAIN).userAgent(UserAgentType.AppStore).start()
    }

    override fun add() = ShortcutHelper.requestAddShortcut(context, module)

    override fun removeSort() {
        module.setFavorite(false)
        ModuleBean.getInstance(context).update(module)
    }
}

/** The anchor's icon loses its grey tint when the popup closes. */
class ShortcutDismissListener(private val icon: ImageView?) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        icon?.drawable?.clearColorFilter()
    }
}

class ShortcutItemClickListener(
    private val callback: ShortcutHelper.Companion.OptionCallback,
    private val window: PopupWindow
) : ShortcutOptionAdapter.OnItemClickListener {
    override fun onItemClick(type: SessionShortcutType) {
        window.dismiss()
        when (type) {
            SessionShortcutType.SHORTCUT_ADD_TO_DESKTOP -> callback.add()
            SessionShortcutType.SHORTCUT_MODULE_DETAIL -> callback.detail()
            SessionShortcutType.SHORTCUT_REMOVE_SORT -> callback.removeSort()
        }
    }
}

/** After the camera permission's answer: the scanner opens and the launch screen closes. */
class CameraTerminateListener(private val activity: McLaunchActivity, private val context: Context) : Action {
    override fun run() {
        val intent = Intent("${context.packageName}.CaptureActivity")
        intent.putExtra("from", 1)
        activity.startActivity(intent)
        activity.finish()
    }
}

class CameraSubscriber(private val activity: McLaunchActivity) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (!granted) {
            ToastUtils.showShort(activity, R.string.permission_camera_failed)
        }
    }
}

/** A module shortcut's module, or an error when the store has none under its identifier. */
class WidgetDetailMapper(private val context: Context, private val identifier: String) :
    Function<Result<ModuleInfo>, ModuleInfo> {
    override fun apply(result: Result<ModuleInfo>): ModuleInfo =
        result.data ?: throw IllegalStateException("no module $identifier")
}

/** Opens the module of a shortcut, then closes the launch screen. */
class WidgetDetailConsumer(private val context: Context) : Consumer<ModuleInfo> {
    override fun accept(module: ModuleInfo) {
        WebHelper.intent(context).identifier(module.identifier).from(From.MAIN).userAgent(UserAgentType.AppStore).start()
        (context as? Activity)?.finish()
    }
}

class WidgetDetailErrorConsumer(private val context: Context) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        MLog.e(e)
        ToastUtils.showShort(context, R.string.module_no_right)
        (context as? Activity)?.finish()
    }
}

/** After a pin request: the hint to allow shortcuts in the settings, should none appear. */
class ShortcutFinallyAction(private val context: Context) : Action {
    override fun run() = ShortcutHelper.showSnackbar(context)
}

/** A module's icon as a bitmap (blocks: run off the main thread). */
class IconBitmapMapper(private val context: Context, private val icon: String) : Function<String, Bitmap> {
    override fun apply(url: String): Bitmap = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
}

class SnackbarRetryListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = ShortcutHelper.toSelfSetting(activity)
}
