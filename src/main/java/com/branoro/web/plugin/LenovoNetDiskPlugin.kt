/*
 * Bridges web-page calls to native cloud-disk features: picking and uploading files, downloading,
 * forwarding to chats or the transfer station, previewing share links, and showing or hiding the
 * navigation bars. `execute` dispatches on the action string. For uploads, it stores the parsed
 * upload arguments in `pluginUploadArgsInfo`, asks for permissions and opens the file picker.
 * `onActivityResult` later reads that stored state to create one upload task per picked file. The
 * plugin registers with EventBus in `initialize` and unregisters in `onDestroy`. In between,
 * `onEvent` relays each `TransWatchEvent` to whichever callback the last `watchEvent` call saved.
 */
package com.branoro.web.plugin

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import com.drarezo.im.api.model.ElementLenovoCloud
import com.drarezo.im.api.model.IMMessage
import com.drarezo.lenovo.activity.TransmissionActivity
import com.drarezo.lenovo.event.TransWatchEvent
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.PluginTransArgsInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import com.branoro.events.BottomBarEvent
import com.branoro.events.ToolbarEvent
import com.branoro.filepicker.activity.FilePickerActivity
import java.io.File
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaArgs
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LenovoNetDiskPlugin : PermissionPlugin() {

    /**
     * Set by `uploadNetDiskFile` and read when the picker returns, so every file picked in one
     * round uses the same upload arguments.
     */
    var pluginUploadArgsInfo: PluginUploadArgsInfo? = null
    /**
     * Only the most recent `watchEvent` caller receives transfer events, because each call
     * replaces this value.
     */
    var watchEventCallbackContext: CallbackContext? = null

    override fun execute(action: String?, args: CordovaArgs?, callbackContext: CallbackContext?): Boolean {
        val context = this.cordova.activity
        when (action) {
            "uploadNetDiskFile" -> {
                //上传文件
                pluginUploadArgsInfo = null
                // Any parse failure is only logged, which leaves the field null and triggers the
                // error below.
                runCatching {
                    args?.let { it.optJSONObject(0)?.apply {
                        val toJson = this.toString()
                        pluginUploadArgsInfo = Gson().fromJson(toJson, PluginUploadArgsInfo::class.java)
                    } }
                }.onFailure {
                    MLog.e("uploadNetDiskFile args error:" + it.message)
                }
                if (pluginUploadArgsInfo == null) {
                    callbackContext?.error("invalid upload arguments")
                    return true
                }

                // The picker opens only if the permission request reports granted; a denial shows
                // a toast and never calls back to the page.
                requestPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .subscribe({ granted: Boolean ->
                            if (granted) {
                                // Request code 1 must match the check in `onActivityResult`, or
                                // the picked files are ignored.
                                cordova.startActivityForResult(this,Intent(cordova.activity, FilePickerActivity::class.java).apply {
                                    putExtra("key_send_button_text",context.getString(com.branoro.connect.R.string.sd_upload))
                                },1)
                            } else {
                                ToastUtils.showShort(cordova.activity,"Access to media permission denied")
                            }
                        }, { throwable: Throwable ->
                            MLog.e("request external storage error:" + throwable.message)
                        })


            }
            "downloadNetDiskFile" -> {
                //下载网盘文件
                runCatching {
                    args?.let {
                        it.optJSONObject(0)?.apply {
                            MLog.i("downloadNetDiskFile $this")
                            // The JSON object is mapped directly onto `FileInfo`, so its keys must
                            // match that model's fields.
                            val netDiskInfo = Gson().fromJson(this.toString(), FileInfo::class.java)
                            TransmissionHelper.download(context, netDiskInfo)
                        }
                    }
                }.onFailure {
                    MLog.e("downloadNetDiskFile error:" + it.message)
                    // This error is reached only when parsing or the download call throws; a
                    // missing first argument does nothing and still returns true.
                    callbackContext?.error(it.message ?: "download failed")
                }
                return true
            }
            "transformToImFile" -> {
                //转发到会话
                val intent = Intent(context.packageName + ".ChooseActivity").apply {
                    putExtra("actionType", 23)
                    putExtra("canChooseGroup", true)
                    putExtra("isSingle", false)
                    putExtra("mimSelectedCount", 1)
                    putExtra("forceMulti", true) //强制多选
                    putExtra("cancelAble", false)
                    putExtra("canChooseOwn", true)
                    putExtra("title", context.getString(com.branoro.connect.R.string.p_contacts_select_forward_title))
                    putExtra("singleChat", false)
                }
                // Parse failures here are swallowed, so the chooser still opens, just without the
                // `PluginTransArgsInfo` extra.
                runCatching {
                    args?.let {
                        it.optJSONObject(0)?.apply {
                            val toJson = this.toString()//json 转实体
                            val mPluginTransArgsInfo = Gson().fromJson(toJson, PluginTransArgsInfo::class.java)
                            intent.putExtra(PluginTransArgsInfo::class.java.simpleName, mPluginTransArgsInfo)
                        }
                    }
                }

                context.startActivity(intent)
                return true
            }
            "onSelectedFolderPath" -> {
                //梅云盘上传文件需要
                val imMessage: IMMessage = LenovoHelper.getTargetMessage() ?: run {
                    MLog.e("target message is null!")
                    return false
                }
                // A missing `uploadPath` key or a missing first argument both yield an empty path.
                val uploadPath = if (args?.optJSONObject(0)?.has("uploadPath") == true)
                    args?.optJSONObject(0)?.optString("uploadPath", "") ?: "" else ""
                MLog.d("uploadPath:$uploadPath")
                // Unlike most branches, this one does not return here; control falls to the final
                // `super.execute` call, which supplies the result.
                LenovoHelper.toNetDiskFile(imMessage, "1", uploadPath)
            }

            "watchEvent" -> {
                //设置watch 事件
                watchEventCallbackContext = callbackContext
                return true
            }

            "transformToNetDiskFile" -> {
                //转发到文件中转站
                runCatching {
                    args?.let {
                        it.optJSONObject(0)?.apply {
                            val uType = this.optString("uType")//来自js 参数uType
                            // Only the first entry of `msgs` is used; if it is absent, Gson parses
                            // an empty string and the resulting message may be null.
                            val imMessage = Gson().fromJson(
                                    this.optJSONArray("msgs")?.optJSONObject(0)?.toString() ?: "",
                                    IMMessage::class.java) //获取消息
                            val  uploadPath = this.optString("uploadPath","")//来自js 参数uploadPath
                            LenovoHelper.toNetDiskFile(imMessage, uType, uploadPath)
                        }
                    }
                }
                return true
            }
            "openNetDiskTransmission" -> {
                //打开文件中转站
                context?.startActivity(Intent(context, TransmissionActivity::class.java))
                return true
            }

            "viewLink" -> {//在线预览
                runCatching {

                    var fileName:String? = null
                    var shareLink:String? = null
                    var needLogin = true
                    if (args?.optJSONObject(0)?.has("shareLink") == true){
                        shareLink = args?.optJSONObject(0)?.optString("shareLink", "")
                    }else{
                        val toJson = args?.optJSONObject(0)?.optJSONObject("msg").toString()
                        val imMessage = Gson().fromJson(toJson, IMMessage::class.java)
                        // If the message body is another element type, the cast throws, and
                        // `onFailure` below reports it to the page.
                        val element= imMessage?.bodyElement as ElementLenovoCloud? //im分享的文件而这消息类型可以转换，其中包含需要的参数
                        if (imMessage!=null && element!=null){
                            fileName = element.getFileName()
                            shareLink = element.getShareLink()
                            // A null `needLogin` counts as true, so only an explicit false turns
                            // login off.
                            needLogin =  element.needLogin != false
                        }
                    }
                    // In the `shareLink` case, `fileName` stays null and `needLogin` stays true.
                    LenovoHelper.previewFile(context, fileName, shareLink, needLogin)
                }.onFailure {
                    MLog.e("viewLink error:" + it.message)
                    callbackContext?.error(it.message ?: "preview failed")
                }
                return true
            }
            "setNavigationBarHidden" -> {//"取值：0 ，显示; 取值：1，隐藏
                args?.let {
                    it.optJSONObject(0)?.apply {
                        // Any nonzero `hidden` hides both bars and a missing key shows them. For
                        // example, hidden 1 gives false and posts "hide" to both.
                        val mashowNavigationBar = this.optInt("hidden", 0)==0
                        val showToolbar = this.optInt("hidden", 0)==0
                        EventBus.getDefault().post(BottomBarEvent(mashowNavigationBar))
                        EventBus.getDefault().post(ToolbarEvent(showToolbar))
                    }
                }
            }
            else -> return super.execute(action, args, callbackContext)
        }
        // Only `onSelectedFolderPath` and `setNavigationBarHidden` fall through to this shared
        // return.
        return super.execute(action, args, callbackContext)
    }

    override fun initialize(cordova: CordovaInterface?, webView: CordovaWebView?) {
        super.initialize(cordova, webView)
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 上传文件
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The picker returns the chosen paths as a string list under the key "data".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            val selectedFiles = intent.getStringArrayListExtra("data")
            selectedFiles?.let {
                for (selectedFile in it) {
                    if (pluginUploadArgsInfo != null) {
                        val file = File(selectedFile)
                        if (file.exists() && file.length() > 0 && !TextUtils.isEmpty(file.name)) {
                            // The limit is 50 × 1024 × 1024 = 52,428,800 bytes. A larger file only
                            // gets a toast, while the rest of the list is still processed.
                            if (file.length() > 50 * 1024 * 1024) {
                                ToastUtils.showShort(cordova.activity, R.string.p_lenovo_upload_max_size)
                            } else {
                                TransmissionHelper.createUploadTask(cordova.activity, pluginUploadArgsInfo!!, File(selectedFile))
                            }
                        } else {
                            // This path covers files that are missing, zero-length, or have no
                            // name.
                            ToastUtils.showShort(cordova.activity, R.string.sd_upload_file_null)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering here matches the registration in `initialize`; without it, events would
        // reach a destroyed plugin.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(transWatchEvent: TransWatchEvent) {
        MLog.i("LenovoNetDiskPlugin TransWatchEvent :"+transWatchEvent.jsonObject.toString()+" watchEventCallbackContext is null: "+(watchEventCallbackContext==null))
        watchEventCallbackContext?.sendPluginResult(PluginResult(PluginResult.Status.OK, transWatchEvent.jsonObject).apply {
            // `keepCallback` keeps the JS callback open, so every later transfer event can reuse
            // it.
            keepCallback = true
        })  //发送给Cordova
    }
}
