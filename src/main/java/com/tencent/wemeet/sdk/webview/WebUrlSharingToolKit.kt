/*
 * Holds the page's sharing config. When the page sends a sharing action, it builds an action sheet
 * with one button per configured item. Each button shares the title, the summary and a url (the
 * page's url, else the config's url) through the activity, while action 22 copies the url instead.
 * The activity is held weakly, so once it is gone the request is dropped.
 */
package com.tencent.wemeet.sdk.webview

import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference

/**
 * The web page's sharing: when the page hands over what it shares (title, summary, url), the
 * sharing apps of the page's config are offered in an action sheet; a picked app gets the page
 * through the activity's sharing (onRequireSharingImpl), the copy item copies the url.
 */
class WebUrlSharingToolKit(web: UIWebViewActivity) : SharingToolKit(WeakReference(web)) {

    /**
     * The default config until setUpConfig replaces it whole.
     */
    private var config = WebSharingConfig()

    override fun setUpConfig(config: WebSharingConfig) {
        this.config = config
    }

    override fun handleSharingAction(newValue: Map<String, Any>) {
        // The shared fields sit under "param". A request without them is ignored.
        val params = newValue["param"] as? Map<*, *> ?: return
        // When the config turns sharing off, the request is logged and ignored.
        if (!config.enabled) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "sharing disabled for ${config.url}", null, "unknown_file", "unknown_method", 0)
            return
        }
        val activity = webAct.get() ?: return
        // An empty page url falls back to the config's url, as a missing one does.
        val url = (params["url"] as? String)?.takeIf { it.isNotEmpty() } ?: config.url
        val title = params["title"] as? String ?: ""
        val summary = params["summary"] as? String ?: ""
        // With no configured items, no sheet is shown.
        val items = config.sharingItems ?: return
        val sheet = ActionSheetHolder.getUnmanaged(activity) ?: return
        if (config.sharingTitle.isNotEmpty()) {
            sheet.setMainTitle(config.sharingTitle)
        }
        // Each button captures its item's action. Title, summary and url are fixed when the sheet
        // is built.
        for (item in items) {
            sheet.addButton(item.label, 0, 0, 0) { _, _, _ ->
                share(activity, item.action, title, summary, url)
            }
        }
        sheet.setOnButtonClickListener { _, _, _ -> sheet.dismissAnimated() }
        sheet.addCancelButton(R.string.wm_cancel)
        sheet.showAnimated()
    }

    private fun share(activity: UIWebViewActivity, action: Int, title: String, summary: String, url: String) {
        // 22 is the copy item, which needs no sharing app.
        if (action == 22) {
            ClipboardUtil.copyTextToClipboard(activity, url)
            return
        }
        val sharingParams = SharingParams(
            title = title,
            summary = summary,
            url = url,
            thumb = Thumb(JsShareTool.THUMB_NAME, ModuleBase.appLogoRes),
            packageName = activity.packageName,
            appName = PackageUtil.getAppName(activity),
            message = summary
        )
        // The activity may answer null for an action it has no sharing for, and then nothing is
        // sent.
        activity.onRequireSharingImpl(action, sharingParams)?.send(activity)
    }
}
