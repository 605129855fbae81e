/*
 * Opens, previews and hands off files carried by chat messages. previewFile sorts a message by
 * subtype and file-name suffix. Online documents and small editable files go to a web editor,
 * after the message is stored as JSON through the web AIDL plugin. Images and videos go to in-app
 * viewers, other previewable names go to local or remote document screens, and everything else
 * goes to ChatFileActivity. For a file not yet on the device, a subscriber on the RxBus
 * IMFileEvent stream is set up first and downLoadFile is called next, so the viewer opens when
 * this message's DONE event arrives. shareFile and openFileByThirdPart copy the transferred file
 * into the app's external files directory and build a typed ACTION_VIEW intent so another app can
 * open it.
 */
package com.drarezo.session.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import app.util.file.FileMessageUtil
import com.google.gson.Gson
import com.drarezo.base.BaseActivity
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.manager.FileBean
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.log.MLog
import com.drarezo.session.activity.ChatFileActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.RxBus
import com.drarezo.util.FileProvider7
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import com.branoro.bean.ChatBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.utils.NetWorkUtil
import com.branoro.web.WebAidlManger
import com.umeng.socialize.utils.ContextUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject

object ChatHelper {

    /**
     * 在线编辑支持的文件后缀
     */
    val SUPPORT_ONLINE_PATTERN = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt)$")
    /**
     * Same suffix list as SUPPORT_ONLINE_PATTERN but without txt; the match is case-sensitive, so
     * a name such as "REPORT.DOCX" does not match.
     */
    val SUPPORT_NET_DISK_ONLINE_PATTERN = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx)$")

    /**
     * 图片和视频、在线文档预览文件后缀
     */
    val SUPPORT_PREVIEW_PATTERN = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf|.mp4|.MP4|.JPG|.png|.jpeg|.jpg|.PNG)$")
    /**
     * The image and video patterns are checked only after SUPPORT_PREVIEW_PATTERN has matched, and
     * they decide which viewer previewFile starts; the image one is tried first.
     */
    private val SUPPORT_PREVIEW_IMAGE_PATTERN = Pattern.compile(".+(.JPG|.png|.jpeg|.jpg|.PNG)$")
    private val SUPPORT_PREVIEW_VIDEO_PATTERN = Pattern.compile(".+(.mp4|.MP4)$")

    /**
     * Declared as var, unlike the other patterns, so other code can replace the suffix list at run
     * time.
     */
    var NET_DISK_SUPPORT_PREVIEW = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf)$")


    /**
     * 复制文件
     *
     * @param source 输入流
     * @param target 输出流
     */
    fun copyFile( source:InputStream,  target:OutputStream) {
        // Copies in chunks of at most 1024 bytes: a 2500-byte stream takes reads of 1024, 1024 and
        // 452 bytes, then read returns -1 and the loop ends.
        val buf = ByteArray(1024)
        var len:Int = 0
        while (true){
            len= source.read(buf)
            if(len==-1){
                break
            }
            // Only len bytes are written, because the last chunk usually fills only part of buf;
            // neither stream is closed here, so the caller owns both, as shareFile does with use
            // blocks.
            target.write(buf, 0, len)
        }
    }

    /**
     * Asks the file layer whether the message's file can be downloaded and starts the download if
     * so; callers that want the result subscribe to IMFileEvent before calling this, as
     * previewFile and openFileByThirdPart do.
     */
    private fun downLoadFile(message: IMMessage, activity: BaseActivity<*>) {
        // The loading dialog is shown first, so every exit path below that does not lead to a
        // download calls hideTipsDialog to close it again.
        activity.showLoading(false)
        // A network type of 0 stops here with a warning toast, before any download check runs.
        if (NetWorkUtil.getNetWorkType(activity) == 0) {
            ToastUtils.showShort(activity, R.string.p_session_network_warning)
           activity. hideTipsDialog()
            return
        }
        // Results come back on the main thread, and bindToLifecycle drops them if the activity
        // ends before the check completes.
        FileBean.checkFileCanDown(message)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity . bindToLifecycle<Boolean>())
                .subscribe({ t ->
                    if (t) {
                        ChatBean.getInstance().downFile(message)
                    } else {
                        // When the file cannot be downloaded, the dialog is closed and a second
                        // check looks for a remote deletion so the user can be told.
                        activity.hideTipsDialog()
                        //判断文件所有人是否删除了该文件
                        if (FileMessageUtil.isLocalFile(message)) {
                            // A file already held locally needs no remote-deletion check, so the
                            // branch ends quietly.
                            return@subscribe
                        }
                        FileBean.checkFileRemoteDelByCache(message)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ t ->
                                    if (t) {
                                        // A false result from the cache check shows nothing, so
                                        // the user gets a message only when the file is known to
                                        // be deleted.
                                        ToastUtils.showLong(activity, R.string.mc_file_not_exist)
                                    }
                                })
                    }
                }) { throwable -> activity.hideTipsDialog()
                    MLog.e("checkFileCanDown error:" + throwable.message)
                }
    }

    /**
     * Opens a document screen through implicit intent actions built from the package name: a local
     * file goes to the file entry screen with its on-disk path, and a remote file goes to the
     * document viewer with ext passed as "type". runCatching swallows any failure, including a
     * startActivity that finds no matching activity.
     */
    private fun openInLocal(message: IMMessage, activity: BaseActivity<*>, efile: IMElementFile, extras: Bundle?, ext: String?) {
        runCatching {
            if (FileMessageUtil.isLocalFile(message)) {
                val intent = Intent(ContextUtil.getPackageName() + ".FileEntryActivity")
                if (extras != null)
                    intent.putExtras(extras)
                intent.putExtra("path", FileMessageUtil.getTransferFilePath(message))
                intent.putExtra("message", message as Serializable)
                intent.putExtra("name", efile.fName)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity.packageName + ".DocumentViewerActivity")
                if (extras != null)
                    intent.putExtras(extras)
                intent.putExtra("title", efile.fName)
                intent.putExtra("message", message as Serializable)
                intent.putExtra("type", ext)
                activity.startActivity(intent)
            }
        }
    }


    /**
     * 文件预览、打开
     * @param message
     * @param activity
     * @param extras
     */
    @JvmStatic
    fun previewFile(message: IMMessage, activity: BaseActivity<*>, extras: Bundle?) {

        // Online documents skip all suffix checks; they need a non-empty editUrl, but the page
        // opened below is built from onLineEditUrl and the document's id, name and size.
        if (message.messageSubType === MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
            val edoc = message.bodyElement as ElementOnlineDoc?
            if (edoc == null || TextUtils.isEmpty(edoc.editUrl))
                return
            // The locale string is passed to the editor page as the locale query parameter.
            val lan = LocaleHelper.getLocale(activity).toString()

            // The full message is serialised with Gson and given an extra "timestamp" field before
            // it is handed to the plugin, so the web page can read the message. Only
            // RemoteException is caught, so a failure to reach the plugin still lets the page
            // open.
            try {
                val obj = JSONObject(Gson().toJson(message))
                obj.put("timestamp", message.millisTimestamp)
                WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier("com.branoro.document.edit", obj.toString())
            } catch (e: RemoteException) {
                MLog.e(e)
            }
            // The file name is URI-encoded because it may contain spaces or '&'; the message id
            // and session id are added so the page can refer back to the message.
            val url = WebAidlManger.getInterface().iim?.onLineEditUrl + "" + "?onlineFileId=" + edoc.onlineFileId + "&fileName=" + Uri.encode(edoc.fName) + "&fileSize=" + edoc.fSize + "&locale=" + lan +
                    "&msgId=" + message.mid + "&sId=" + message.sId
            WebHelper.intent(activity)
                    .url(url)
                    .from(From.WEB)
                    .forceHideTitle(true)
                    .start()

        } else {
            //普通文件
            val efile = ImMessageFileHelper.elementFile(message)
            // ext is the lowercased text after the last dot: "Report.PDF" gives "pdf", and a name
            // with no dot gives the whole name lowercased, because lastIndexOf returns -1 and
            // substring starts at 0.
            var ext: String? = null
            if (efile.fName != null)
                ext = efile.fName.substring(efile.fName.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault())
            // A null name is matched as an empty string, which fails the pattern and sends the
            // message to the unsupported branch rather than throwing here.
            if (SUPPORT_PREVIEW_PATTERN.matcher(efile.fName ?: "").find()) {
                // Any Exception raised while choosing or starting a viewer falls to the outer
                // catch, which closes the dialog and shows a cannot-open toast.
                try {
                    if (SUPPORT_PREVIEW_IMAGE_PATTERN.matcher(efile.fName).find()) {
                        //查看图片
                        if (FileMessageUtil.isLocalFile(message)) {
                            val i = Intent(activity.packageName + ".UrlImageViewer")
                            // The !! makes a missing transfer path throw, which the outer catch
                            // turns into the cannot-open toast.
                            val path = FileMessageUtil.getTransferFilePath(message)!!
                            i.putExtra("urlList", arrayOf("file://$path"))
                            i.putExtra("position", 0)
                            i.putExtra("more", false)
                            activity.startActivity(i)
                        } else {
                            // The subscription is made before downLoadFile starts, so the DONE or
                            // ERROR event cannot be missed. The bus carries events for every
                            // download, so only events whose tagged message id matches this
                            // message are handled. It ends at this message's DONE or ERROR, or
                            // through bindToLifecycle together with the activity.
                            RxBus.getDefault().toObservable(IMFileEvent::class.java)
                                    .compose(activity.bindToLifecycle<IMFileEvent>())
                                    .takeUntil(Predicate<IMFileEvent> { ev -> (ev.request.tag as? IMMessage)?.id == message.id && (ev.state == IMFileEvent.STATE.DONE || ev.state == IMFileEvent.STATE.ERROR) })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ imFileEvent ->
                                        val tag = (imFileEvent.request.tag) as IMMessage
                                        // takeUntil lets events for other downloads through and
                                        // completes only after passing this message's DONE or
                                        // ERROR on, so this id check is what filters the bus to
                                        // this message.
                                        if(tag?.id==message.id){
                                            when(imFileEvent.state){
                                                IMFileEvent.STATE.DONE->{
                                                    // The dialog opened by downLoadFile is closed before
                                                    // the viewer starts; unlike the local branch, "more"
                                                    // is not set here.
                                                    activity.hideTipsDialog()
                                                    val i = Intent(activity.packageName + ".UrlImageViewer")
                                                    val path = FileMessageUtil.getTransferFilePath(message)!!
                                                    i.putExtra("urlList", arrayOf("file://$path"))
                                                    i.putExtra("position", 0)
                                                    activity.startActivity(i)
                                                }
                                                IMFileEvent.STATE.ERROR->{
                                                    activity.hideTipsDialog()
                                                    activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                                }
                                                else -> {}
                                            }
                                        }
                                    }) { e ->
                                        MLog.e(e)
                                        activity.hideTipsDialog()
                                        activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                    }
                            // Runs only after the subscription above exists, so the download's
                            // final event is delivered to it.
                            downLoadFile(message, activity)
                        }
                    } else if (SUPPORT_PREVIEW_VIDEO_PATTERN.matcher(efile.fName).find()) {
                        //查看视频
                        if (FileMessageUtil.isLocalFile(message)) {
                            // Local videos go straight to the player action with both the file
                            // path and the serialised message.
                            val intent = Intent(activity.packageName + ".player")
                            intent.putExtra("video_path", FileMessageUtil.getTransferFilePath(message))
                            intent.putExtra("msg", message as Serializable)
                            activity.startActivity(intent)
                        } else {
                            // Same subscribe-then-download pattern as the image branch: it ends on
                            // this message's DONE or ERROR, and on DONE it opens the player with
                            // the downloaded file's path.
                            RxBus.getDefault().toObservable(IMFileEvent::class.java)
                                    .compose(activity.bindToLifecycle<IMFileEvent>())
                                    .takeUntil(Predicate<IMFileEvent> { ev -> (ev.request.tag as? IMMessage)?.id == message.id && (ev.state == IMFileEvent.STATE.DONE || ev.state == IMFileEvent.STATE.ERROR) })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ imFileEvent ->
                                        val tag = (imFileEvent.request.tag) as IMMessage
                                        if(tag?.id==message.id){
                                            when(imFileEvent.state){
                                                IMFileEvent.STATE.DONE->{
                                                    activity.hideTipsDialog()
                                                    val intent = Intent(activity.packageName + ".player")
                                                    intent.putExtra("msg", message as Serializable)
                                                    intent.putExtra("video_path", FileMessageUtil.getTransferFilePath(message))
                                                    activity.startActivity(intent)
                                                }
                                                IMFileEvent.STATE.ERROR->{
                                                    activity.hideTipsDialog()
                                                    activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                                }
                                                else -> {}
                                            }
                                        }
                                    }) { e ->
                                        MLog.e(e)
                                        activity.hideTipsDialog()
                                        activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                    }
                            downLoadFile(message, activity)
                        }
                    } else if (SUPPORT_ONLINE_PATTERN.matcher(efile.fName).find()) {
                        //在线编辑
                        try {
                            // Web preview needs a fileKey; a file without one always opens through
                            // openInLocal.
                            if (efile.fileKey != null) {
                                // The limit is in megabytes and is compared in bytes: a limit of
                                // 20 gives 20 × 1024 × 1024 = 20971520, so a 25 MB file opens
                                // locally and a 10 MB file opens in the web preview.
                                if (efile.fSize > BuildConfigHelper.onLineEditFileSizeLimit() * 1024 * 1024L) {
                                    openInLocal(message, activity, efile, extras, ext)
                                } else {
                                    // As in the online-document branch, the message JSON with
                                    // "timestamp" is handed to the plugin before the page opens;
                                    // here the URL carries only preview=1, so the page relies on
                                    // that stored message.
                                    val obj = JSONObject(Gson().toJson(message))
                                    obj.put("timestamp", message.millisTimestamp)
                                    WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier("com.branoro.document.edit", obj.toString())
                                    val url = WebAidlManger.getInterface().iim?.onLineEditUrl + "" + "?preview=1"
                                    WebHelper.intent(activity)
                                            .url(url)
                                            .from(From.WEB)
                                            .forceHideTitle(true)
                                            .start()
                                }
                            } else {
                                openInLocal(message, activity, efile, extras, ext)
                            }
                        } catch (throwable: Throwable) {
                            // Any failure in the online branch, including a plugin
                            // RemoteException, is handled here and is not passed to the outer
                            // catch.
                            MLog.e(throwable)
                            activity.hideTipsDialog()
                            ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file))
                        }

                    } else {
                        // Previewable names that are neither image, video nor online-editable
                        // (such as pdf) open through openInLocal.
                        openInLocal(message, activity, efile, extras, ext)
                    }
                } catch (e: Exception) {
                    activity.hideTipsDialog()
                    ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file))
                }

            } else {
                //不支持预览的直接下载
                var intent = Intent(activity, ChatFileActivity::class.java)
                // Names outside the preview list open ChatFileActivity with "unknown" set, plus
                // any extras from the caller.
                if (extras != null)
                    intent.putExtras(extras)
                intent.putExtra("message", message as Serializable)
                intent.putExtra("unknown", true)
                activity.startActivity(intent)

            }

        }


    }

    /**
     * The body is empty, so this method does nothing of its own.
     */
    @JvmStatic
    @McAspect
    fun clickOnlineDoc(activity: BaseActivity<*>, msg: IMMessage) {

    }

    /**
     * Copies the transferred file on the io scheduler, then picks a viewer intent by extension on
     * the main thread. A null transfer path, a bad name or an IO error reaches the error handler
     * at the end, which shows the cannot-open toast; doFinally closes the loading dialog on every
     * path.
     */
    fun shareFile(message: IMMessage, activity: BaseActivity<*>) {
        Observable.just(1).subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> activity.showLoading() }
                .doFinally { activity.hideTipsDialog() }
                .map { t ->
                val path= FileMessageUtil.getTransferFilePath(message)!!
                    //将文件复制到临时路径下
                    val tf = File(path)
                    // The target name comes from the "fName" field of the message body JSON, not
                    // from the stored file's own name.
                    val json = JSONObject(message.getBody())
                    val fName = json.optString("fName")
                    // The copy goes into the app's external files directory; resolveInDir rejects
                    // a name that would land outside it.
                    val targetFile = resolveInDir(activity.getExternalFilesDir(""), fName)
                    FileOutputStream(targetFile).use { out ->
                        FileInputStream(tf).use { ins -> copyFile(ins, out) }
                    }
                    targetFile
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    val path = file.path
                    // The extension is taken from the copied file's name with the same last-dot
                    // rule as previewFile, so "Song.MP3" selects the audio intent.
                    var name = file.name
                    val ext = name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault())
                    val intent = when (ext) {
                        "m4a", "mp3", "mid", "xmf", "ogg", "wav" //音频
                        -> ChatHelper.getAudioFileIntent(activity, path)
                        "3gp", "mp4" //视频
                        -> ChatHelper.getVideoFileIntent(activity, path)
                        "jpg", "gif", "png", "jpeg", "bmp" //图片
                        -> ChatHelper.getImageFileIntent(activity, path)
                        "apk" //apk
                        -> ChatHelper.getApkFileIntent(activity, path)
                        "ppt", "pptx" //ppt
                        -> ChatHelper.getPptFileIntent(activity, path)
                        "xls", "xlsx" //excel
                        -> ChatHelper.getExcelFileIntent(activity, path)
                        "doc", "docx" //word
                        -> ChatHelper.getWordFileIntent(activity, path)
                        "chm" //chm
                        -> ChatHelper.getChmFileIntent(activity, path)
                        "txt" //文本
                        -> ChatHelper.getTextFileIntent(activity, path)
                        "pdf" //pdf文件
                        -> ChatHelper.getPdfFileIntent(activity, path)
                        "rar", "zip", "7z" //压缩文件
                        -> ChatHelper.getZipIntent(activity, path)
                        else -> ChatHelper.getAllIntent(activity, path)
                    }
                    runCatching {
                        // From API 24 on, FileProvider7 returns a content URI, and the receiving
                        // app needs this read grant to open it.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            intent.addFlags(Intent. FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT,
                        // which is what startActivity uses for implicit intents.
                        val resolveInfo = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

                        if(resolveInfo!= null) {
                            if (!TextUtils.equals("apk", ext)) {
                                val finalClassName = resolveInfo.activityInfo.name
                                // For a non-apk file, resolving to the package installer means no
                                // real viewer claims the type, so a type-access toast is shown and
                                // nothing is started.
                                if (finalClassName.contains("PackageInstallerActivity")) {
                                    ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.check_file_type_access_err, ext))
                                } else {
                                    activity.startActivity(intent)
                                }
                            } else {
                                activity.startActivity(intent)
                            }
                        }else{
                            ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.check_file_type_access_err, ext))
                        }


                    }.onFailure {
                        // A failure to resolve or start the activity shows the same type-access
                        // toast with the extension and is logged, without reaching the
                        // subscriber's error handler.
                        ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.check_file_type_access_err, ext))
                        MLog.e(it)
                    }
                    activity.hideTipsDialog()
                }) { e ->
                    MLog.e(e)
                    ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file))
                }
    }


    /**
     * Resolves name inside dir and checks the canonical form: "a.pdf" becomes dir/a.pdf, while
     * "../a.pdf" resolves outside dir and throws IOException. The separator added to basePath
     * stops a sibling folder that shares the prefix from passing the check.
     */
    private fun resolveInDir(dir: File?, name: String): File {
        val target = File(dir, name)
        val basePath = (dir ?: File("")).canonicalPath
        if (!target.canonicalPath.startsWith(basePath + File.separator)) {
            throw IOException("Invalid file name: $name")
        }
        return target
    }


    /**
     * Android获取一个用于打开分享文件的intent
     */
    fun getAllIntent( context: Context, filePath:String): Intent {
        // Uses a wildcard MIME type, so any app that views files may be offered.
        return getFileIntent(context, filePath, "*/*")
    }


    fun getApkFileIntent( context: Context, filePath:String): Intent {
        return getFileIntent(context, filePath, "application/vnd.android.package-archive")
    }


    fun getAudioFileIntent(context: Context, filePath:String):Intent {
        // Unlike getFileIntent, this adds no CATEGORY_DEFAULT, and it sets the "oneshot" and
        // "configchange" extras to 0.
        val intent = Intent("android.intent.action.VIEW")
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        intent.setDataAndType(FileProvider7.getUriForFile(context, File(filePath)), "audio/*")
        return intent
    }


    fun getChmFileIntent( context: Context, filePath:String):Intent {

        return getFileIntent(context, filePath, "application/x-chm")
    }

    fun getExcelFileIntent( context: Context, filePath:String):Intent {

        return getFileIntent(context, filePath, "application/vnd.ms-excel")
    }

    /**
     * The shared builder for most types: an ACTION_VIEW intent with CATEGORY_DEFAULT, whose data
     * is the FileProvider7 URI for filePath and whose type is the given MIME string.
     */
    fun getFileIntent( context: Context, filePath:String,  type:String):Intent{

        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(FileProvider7.getUriForFile(context, File(filePath)), type)
        return intent
    }


    fun  getHtmlFileIntent(filePath:String): Intent {
        // Builds a content URI by hand from the raw path, with a fixed authority, and does not go
        // through FileProvider7.
        val uri = Uri.parse(filePath).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(filePath).build()
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(uri, "text/html")
        return intent
    }

    fun getImageFileIntent( context: Context,filePath:String):Intent {

        return getFileIntent(context, filePath, "image/*")
    }

    fun getPdfFileIntent( context: Context,filePath:String): Intent {

        return getFileIntent(context, filePath, "application/pdf")
    }


    fun getPptFileIntent( context: Context,filePath:String):Intent {

        return getFileIntent(context, filePath, "application/vnd.ms-powerpoint")
    }


    fun getTextFileIntent( context: Context, filePath: String): Intent {

        return getFileIntent(context, filePath, "text/plain")
    }


    fun getVideoFileIntent(context: Context, filePath:String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        intent.setDataAndType(FileProvider7.getUriForFile(context, File(filePath)), "video/*")
        return intent
    }


    fun getWordFileIntent( context: Context,filePath:String):Intent {

        return getFileIntent(context, filePath, "application/msword")
    }

    fun getZipIntent(context: Context, filePath: String): Intent {

        // Used by shareFile for rar, zip and 7z alike, so all three are offered with the same MIME
        // type.
        return getFileIntent(context, filePath, "application/x-gzip")
    }

    /**
     * Opens a message's file in another app. A local file goes straight to shareFile; otherwise
     * the bus subscriber is set up before downLoadFile, and this message's DONE event calls
     * shareFile. There is no takeUntil here, so the subscription lasts until the activity's
     * lifecycle ends, and each later DONE for the same message id calls shareFile again.
     */
    fun openFileByThirdPart(message: IMMessage, activity: BaseActivity<*>) {
        runCatching {
            if (FileMessageUtil.isLocalFile(message)) {
                shareFile(message, activity)
            } else {
                RxBus.getDefault().toObservable(IMFileEvent::class.java)
                        .compose(activity.bindToLifecycle<IMFileEvent>())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ imFileEvent ->
                            val tag = (imFileEvent.request.tag) as IMMessage
                            // Bus events for other messages reach this handler too; only ones
                            // whose tag id matches this message are acted on.
                            if(tag?.id==message.id){
                                when(imFileEvent.state){
                                    IMFileEvent.STATE.DONE->{
                                        // The loading dialog stays open on DONE; shareFile shows
                                        // its own loading dialog and closes it in doFinally.
                                        shareFile(message,activity)
                                    }
                                    IMFileEvent.STATE.ERROR->{
                                        activity.hideTipsDialog()
                                        activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                    }
                                    else -> {}
                                }
                            }
                        }) { e ->
                            MLog.e(e)
                            activity.hideTipsDialog()
                            activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                        }
                downLoadFile(message, activity)
            }
        }.onFailure {
            // Errors thrown while setting up the subscription or starting the download close the
            // dialog and are only logged, with no toast.
            activity.hideTipsDialog()
            MLog.e(it)
        }

    }

}
