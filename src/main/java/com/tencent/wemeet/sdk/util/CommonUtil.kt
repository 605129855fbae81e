package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

/**
 * Share sheet items: built from a label and icon, or from an installed app that resolved for an
 * intent (email, SMS, calendar); the invite rows come from the action sheet factory.
 */
object CommonUtil {
    private var actionSheetFactory: IActionSheetFactory = ActionSheetFactoryDefault()

    fun setActionSheetFactory(factory: IActionSheetFactory) {
        actionSheetFactory = factory
    }

    fun createShareActionSheetItem(label: String, @DrawableRes icon: Int, iconNeedBg: Boolean, action: Int): ShareActionSheetItem =
        ShareActionSheetItem().also {
            it.label = label
            it.icon = icon
            it.iconNeedBg = iconNeedBg
            it.action = action
        }

    /** The item carries the app's own label and icon; [icon] is used where the app has none. */
    fun transformToItem(context: Context, info: ResolveInfo, @DrawableRes icon: Int, iconNeedBg: Boolean, action: Int): ShareActionSheetItem {
        val pm = context.packageManager
        return createShareActionSheetItem(info.loadLabel(pm).toString(), icon, iconNeedBg, action).also {
            it.iconDrawable = info.loadIcon(pm)
        }
    }

    fun transformToItems(context: Context, infos: List<ResolveInfo>, action: Int): MutableList<ShareActionSheetItem> =
        infos.mapTo(mutableListOf()) { transformToItem(context, it, 0, false, action) }

    fun transformToItemArray(context: Context, infos: List<ResolveInfo>, action: Int): Array<List<ShareActionSheetItem>> =
        arrayOf(transformToItems(context, infos, action))

    /** The launcher icon of an installed package, or null when it is not installed. */
    fun getAppDrawable(context: Context, packageName: String): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun addScheduleActionSheetItems(
        context: Context, qrVisible: Boolean, origin: Array<MutableList<ShareActionSheetItem>>?
    ): Array<MutableList<ShareActionSheetItem>>? = actionSheetFactory.addScheduleActionSheetItems(context, qrVisible, origin)

    fun createShareActionSheetItems(context: Context, isHostOrCoHost: Boolean, isLive: Boolean): Array<MutableList<ShareActionSheetItem>> =
        actionSheetFactory.createShareActionSheetItems(context, isHostOrCoHost, isLive)
}
