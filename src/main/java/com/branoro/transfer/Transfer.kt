/*
 * Serves as a process-wide entry point for transfers of IM message files: it builds requests
 * through the replaceable requestFactory, starts tasks on a cached background thread, reads and
 * cancels transfer state per message, and chooses the send protocol. initContext has to run before
 * sending, because it sets cacheDir, the OSS setup for matching packages and the
 * sendTransferProtocol selector; until then the selector returns MideaOSS for every subtype.
 * Protocol preferences come from the default MMKV store, and cancellation goes to the library that
 * owns the message's protocol.
 */
package com.branoro.transfer

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.network.file.FileTaskHelper
import com.drarezo.imfile.FileSDK
import com.drarezo.log.MLog
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ThreadUtils
import com.branoro.oss.db.OssRepository
import core.messaging.im.file.helper.FileTransferHelper
import core.storage.oss.sdk.OssConfig
import core.storage.oss.sdk.OssSdk
import core.storage.transfer.MessageProtocolResolver
import core.storage.transfer.MessageTaskIds
import core.storage.transfer.RequestFactory
import core.storage.transfer.TransferRequest
import core.storage.transfer.TransferStates
import core.storage.transfer.impl.DefaultRequestFactory
import core.storage.transfer.impl.oss.OssTaskManager
import java.io.File
import java.io.InputStream

object Transfer {
    /**
     * Every builder and task method here uses this factory, so replacing it changes how all later
     * requests and tasks are made; a factory that returns null makes those methods throw.
     */
    var requestFactory: RequestFactory = DefaultRequestFactory()

    // 发送一条消息使用哪种协议 可根据条件动态配置
    var sendTransferProtocol: (MessageType.SubType?) -> TransferProtocol = {
        TransferProtocol.MideaOSS
    }

    // 文件存储目录
    var cacheDir: String = ""


    /**
     * Takes a task id directly; for a message, stateInfoFor resolves the task id first.
     */
    @JvmStatic
    fun stateInfoById(id: String): TransferStateInfo? {

        return TransferStates.of(id)

    }

    fun cacheProtocol(id: String, protocol: TransferProtocol) {
    }


    fun clearProtocol(id: String, protocol: TransferProtocol) {
    }

    // 启动一条传输任务
    @JvmStatic
    fun startTransfer(request: TransferRequest): TransferTask {
        // The task is created synchronously so the caller gets it back at once, while start runs
        // on a cached-pool thread; a null from the factory throws here, before anything is queued.
        val transferTask = requestFactory.createTask(request)
            ?: throw IllegalArgumentException("can't found suit request factory!")
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<TransferTask>() {
            @Throws(Exception::class)
            override fun doInBackground(): TransferTask {
                // Any exception thrown by start lands in onFail below rather than reaching the
                // caller.
                transferTask.start()
                return transferTask
            }

            override fun onSuccess(task: TransferTask?) {
                MLog.i("[Transfer] 任务开始 protocol:${request.protocol} , id:${request.id} , method:${request.method}")
            }

            override fun onFail(e: Throwable?) {
                MLog.e(e)
                // Failures of start reach each registered listener with the original request; a
                // null listener list is skipped.
                request.listeners?.forEach {
                    it.onFail(request, e)
                }
            }
        })
        // Returned before start has run, so callers must not assume the task is already active.
        return transferTask
    }

    // 根据消息创建传输请求构建器
    @JvmStatic
    fun newMessageRequestBuilder(msg: IMMessage, tag: String? = null): TransferRequest.Builder {
        // A null from the factory means no builder fits this message, and it is turned into a
        // RuntimeException.
        return requestFactory.newMessageBuilder(msg, tag)
            ?: throw  RuntimeException("can't found suit request converter!")
    }

    // 根据文件路径创建传输请求构建器
    @JvmStatic
    fun newFileRequestBuilder(filePath: String, tag: Any): TransferRequest.Builder {
        return requestFactory.newFileBuilder(filePath, tag)
            ?: throw  RuntimeException("can't found suit request converter!")
    }

    // 创建消息的下载任务
    @JvmStatic
    fun createDownloadTask(msg: IMMessage, tag: String?, thumbLevel: Int = 0): DownloadTask? {
        // Builds the request and the task without starting them, so the caller decides when to run
        // the returned task.
        val builder = newMessageRequestBuilder(msg, tag)
        builder.thumbLevel = thumbLevel
        val request = builder.build()
        // The cast is nullable, so a null task gives null, but a task of another type throws
        // ClassCastException.
        return requestFactory.createTask(request) as DownloadTask?
    }

    // 获取当前消息的传输状态信息
    @JvmStatic
    fun <T> stateInfoFor(msgOrId: T): TransferStateInfo? {
        // A message goes through its mapped task id, so a message that never had a task yields
        // null; any other argument type also yields null.
        return when (msgOrId) {
            is IMMessage -> MessageTaskIds.taskIdOf(msgOrId)?.let { TransferStates.of(it) }
            is String -> TransferStates.of(msgOrId)
            else -> null
        }
    }

    // 处理传输状态
    @JvmStatic
    internal fun dispatchTransferState(msg: IMMessage, request: TransferRequest, info: TransferStateInfo?) {
        // Only callable inside this module; it forwards state changes to TransferStates.
        TransferStates.dispatch(msg, request, info)
    }

    // 取消传输
    @JvmStatic
    fun cancelTransfer(msg: IMMessage) {
        // Without a mapped task id there is nothing to cancel, so the call returns quietly.
        val taskId = MessageTaskIds.taskIdOf(msg)
        if (taskId == null) {
            return
        }
        // The protocol comes from the message itself, not from sendTransferProtocol, so the
        // message is cancelled by the library matching its own protocol even if the send setting
        // has changed since.
        val protocol = MessageProtocolResolver.resolve(msg)
        when (protocol) {
            TransferProtocol.IMFileV4 -> {
                // The V4 path pauses the task and then drops every message queued under the same
                // task id.
                FileTransferHelper.getInstance().pause(taskId, msg)
                FileTaskHelper.popAllMessagesByTaskId(taskId)
            }
            TransferProtocol.IMFileV5 -> {
                FileSDK.getImFileManagerV5().cancelDownload(msg)
            }
            TransferProtocol.MideaOSS -> {
                OssTaskManager.instance.cancel(msg)
            }
            else -> {
                //not supported
            }
        }
    }

    @JvmStatic
    fun clearFileCache() {
        FileTransferHelper.getInstance().clearFileCache()
    }

    private fun uniqueFileName(name: String, suffix: Int = 0): String {
        val temp = if (suffix > 0) {
            "$name($suffix)"
        } else {
            name
        }
        val file = File(temp)
        if (file.exists()) {
            return uniqueFileName(name, suffix + 1)
        } else {
            return temp
        }
    }

    // 该方法的执行由 CustomAspect 切面拦截
    @JvmStatic
    fun getFileSendProtocol(context: Context): TransferProtocol {
        // A missing, unrecognised or "unknown" stored name parses to UNKNOWN and falls back to V5
        // or V4 depending on FileSDK.v5Sender, so this never returns UNKNOWN.
        val string = MMKVExtension.defaultMMKV().getString("file_send_protocol", null)
        var protocol = TransferProtocol.parse(string)
        if (protocol == TransferProtocol.UNKNOWN) {
            protocol = if (FileSDK.v5Sender) {
             TransferProtocol.IMFileV5
            } else {
             TransferProtocol.IMFileV4
            }
        }
        return protocol
    }

    // 解析传输协议
    @JvmStatic
    fun parseProtocol(scheme:String?,docId:String?,objId:String?):TransferProtocol{
        // Branch order matters: with a null scheme and both objId and docId present, the result is
        // V5 because that branch is checked first, while a null scheme with only docId gives V4;
        // oss needs an explicit scheme plus objId. For example, scheme "file4" with only objId set
        // gives UNKNOWN.
        return when {
            // file5
            (scheme == null || scheme == "file5") && !TextUtils.isEmpty(objId) -> {
                TransferProtocol.IMFileV5
            }
            // file4
            (scheme == null || scheme == "file4") && !TextUtils.isEmpty(docId) -> {
                TransferProtocol.IMFileV4
            }
            // oss
            scheme == "oss" && !TextUtils.isEmpty(objId) -> {
                TransferProtocol.MideaOSS
            }
            // unknown
            else -> {
                TransferProtocol.UNKNOWN
            }
        }
    }

    @JvmStatic
    fun initContext(context: Context) {
        //缓存目录
        prepareCacheDir(context)
        // OSS is configured only when the package name matches, so OssSdk is left unset otherwise.
        if(isMideaPackage(context)){
            configureOss(context)
        }

        //单独图片&视频的发送协议
        val imageProtocolName = MMKVExtension.defaultMMKV().getString("file_send_image_protocol", null)
        val protocol: TransferProtocol = getFileSendProtocol(context)
        var imageProtocol = TransferProtocol.parse(imageProtocolName)
        // Images and videos use their own stored protocol when it parses to a known value;
        // otherwise they share the general file protocol.
        if (imageProtocol == TransferProtocol.UNKNOWN) {
            imageProtocol = protocol
        }
        // Replaces the default selector with a lambda that captures the protocols resolved now, so
        // later MMKV changes take effect only after initContext runs again.
        sendTransferProtocol = { t: MessageType.SubType? ->
            when (t) {
                MessageType.SubType.MESSAGE_CHAT_VIDEO, MessageType.SubType.MESSAGE_MIXIN_CHAT_VIDEO, MessageType.SubType.MESSAGE_CHAT_IMAGE, MessageType.SubType.MESSAGE_MIXIN_CHAT_IMAGE, MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE -> //单独图片视频的发送协议
                    imageProtocol
                //整体的发送协议
                else ->
                    protocol
            }
        }

        MLog.i("发送文件使用协议:$protocol")

        MLog.addLogStackClass(Transfer::class.java)
    }

    private fun prepareCacheDir(context: Context) {
        // Uses the app-specific external files directory when storage is mounted, and the internal
        // filesDir when it is not or when the external call returns null; on an exception cacheDir
        // keeps its previous value, which is empty by default.
        try {
            //外部有卡，使用外部存储
            val dir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.getExternalFilesDir(null)
            } else {
                context.filesDir
            } ?: context.filesDir

            Transfer.cacheDir = dir.path
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    private fun configureOss(context: Context) {
        // Starts from a default OssConfig and overlays fields from the stored JSON; with no stored
        // JSON, the defaults are installed unchanged.
        val ossStr = MMKVExtension.defaultMMKV().getString("oss_config", null)
        val config = OssConfig()
        if (!TextUtils.isEmpty(ossStr)) {
            try {
                // Fields are read in a fixed order inside one try, so a parse error or an absent
                // key stops the reading at that point: fields already copied stay set, the rest
                // keep their defaults, and the error is only logged.
                val ossConfigJson = Gson().fromJson<JsonObject>(ossStr, JsonObject::class.java)
                ossConfigJson["trans_url"].asString?.apply {
                    config.transUrl = this
                }
                ossConfigJson["rest_url"].asString?.apply {
                    config.restUrl = this
                }
                ossConfigJson["oss_appkey"].asString?.apply {
                    config.appKey = this
                }
                ossConfigJson["oss_appId"].asString?.apply {
                    config.appId = this
                }
                ossConfigJson["oss_bucket"].asString?.apply {
                    config.bucket = this
                }
            } catch (e: Exception) {
                MLog.e(e)
            }
        }
        // Config, repository and log printer are set on the shared OssSdk instance even when
        // parsing failed.
        OssSdk.instance.config = config
        OssSdk.instance.repository = OssRepository(context)
        OssSdk.instance.logPrinter = TransferLogPrinter()
    }


    @JvmStatic
    fun isMideaPackage(context: Context): Boolean {
        // A case-sensitive substring match on the package name.
        return context.packageName.contains("midea")
    }

    /**
     * 获取IM消息输入流
     *
     * @param thumbLevel 图片等级
     */
    @JvmStatic
    @Throws(Exception::class)
    fun openInputStream(message: IMMessage, tag: String?, thumbLevel:Int = 0): InputStream {
        val builder = newMessageRequestBuilder(message, tag = tag)
        builder.thumbLevel = thumbLevel
        val request = builder.build()
        // Creates a task but never calls start; the stream is taken from the task directly, and a
        // null or non-download task makes the cast below throw.
        val downloadTask = requestFactory.createTask(request)
        MLog.i("[Transfer] inputStream 任务开始 " + " protocol:${request.protocol} , id:${request.id} , thumbLevel:$thumbLevel")
        return (downloadTask as DownloadTask).inputStream()
    }

}
