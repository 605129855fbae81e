/*
 * Connects the chat module with the net-disk web plugin. It opens and previews disk pages in a web
 * view, forwards disk files into chat targets, and uploads chat file messages to personal,
 * enterprise or team disk space. Network calls go through LenovoClient as Rx observables that run
 * on the io scheduler and deliver on the main thread, with a loading dialog on the top activity
 * that is hidden in doFinally. After the server accepts a forward, toImFile builds and sends local
 * chat messages for the picked session through MessageBuilder and ChatBean. The object also keeps
 * one process-wide target message.
 */
package com.drarezo.lenovo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.lenovo.database.LenovoDatabaseHelper
import com.drarezo.lenovo.http.AddShareFileExtVo
import com.drarezo.lenovo.http.ForwardOnlineVo
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.UploadFile2PersonalVo
import com.drarezo.lenovo.model.PluginTransArgsInfo
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.sysconfig.SysConfigClient
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ChatBean
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.MessageBuilder
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.map.sdk.bean.PluginBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.GroupManager
import app.activity.ActivityStack
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object LenovoHelper {
    //是否拥有联想网盘模块
    @JvmStatic
    fun hasNetDisk(): Boolean {
        // The same config flag is also written into the plugin extras as MX_IM_DISK by
        // createLenovoExtra.
        return SysConfigClient.isNetdiskTabVisible()
    }

    //打开网盘
    @JvmStatic
    fun openNetDiskWeb(context: Context, title: String) {
        // Extras are stored before the page starts so the plugin can read them; passing true sets
        // the "to" extra to "save-file" instead of "file-center".
        createLenovoExtra(context, true)
        // The URL comes from the lenovoUrl getter, so it is rebuilt from the current base host on
        // every call.
        WebHelper.intent(context)
                .from(From.WEB)
                .url(lenovoUrl)
                .title(title)
                .shareFlag(false)
                .start()
    }

    /**
     * 预览文件
     */
    @JvmStatic
    fun previewFile(context: Context?, title: String?, previewUrl: String?, needLogin: Boolean) {
        // Signs in first; the data of the sign-in result becomes the page URL, while previewUrl is
        // passed separately as the net-disk URL.
        LenovoClient.getClient().signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t ->
                    WebHelper.intent(context!!)
                            .from(From.WEB)
                            .url(t.data)
                            .title(title)
                            .netDiskUrl(previewUrl)
                            .shareFlag(false)
                            .start()
                }.subscribe({}, {
                    // Reached when sign-in fails or when starting the page throws inside doOnNext,
                    // and both cases show the same network-failure toast.
                    MLog.e(it)
                    ToastUtils.showShort(context, R.string.p_contacts_load_network_failed)
                })
    }


    /**
     * Sends a chat-file message whose body is the JSON the server returned for a forwarded disk
     * file. It mutates bodyObject in place.
     */
    private fun sendFileMessage(sid: String, fileName: String?, bodyObject: JsonObject) {


        var fName: String? = bodyObject.get("fName")?.asString
        // When the server body has no fName or an empty one, the caller's fileName is written into
        // the body. For example, a body without fName and fileName "a.pdf" ends up with fName
        // "a.pdf".
        if (fName.isNullOrEmpty() && !fileName.isNullOrEmpty()){
            fName = fileName
            bodyObject.addProperty("fName",fName)
        }

        // Serialized only after the fallback above, so the sent body includes the patched name.
        val body = Gson().toJson(bodyObject)


        val builder = MessageBuilder.builder()
        builder.body(body)
        builder.atIds(null)
        builder.atAppkeys(null)
        builder.subType(MessageType.SubType.MESSAGE_CHAT_FILE)
        builder.sid(sid)
        builder.uid(MucSdk.uid())
        builder.toAppkey(MucSdk.appKey())
        val message: IMMessage = builder.build()
        // The chat type is set on the built message rather than through the builder.
        message.type = MessageType.MESSAGE_CHAT.typeValue
        val baseApplication: ConnectApplication = ConnectApplication.getInstance()
        // Push text is derived from the finished message, and the current user's lastName serves
        // as both the push title and the sender name.
        val text = ChatMessageHelper.getCommonText(baseApplication, message)
        val isGroup: Boolean = ChatSessionManager.getSidManager().isGroupChat(sid)
        message.setPush(baseApplication.lastName, text, baseApplication.lastName,isGroup)
        // The push label is the localized file-session prefix followed by the file name, which
        // prefers the body's fName.
        MessageBuilder.formatPush(message, sid, baseApplication.getString(R.string.message_session_type_file)+(fName?:fileName))
        ChatBean.getInstance().sendChatMessage(baseApplication, message)
    }

    /**
     * Same construction as sendFileMessage, but with the common subtype, the raw content as the
     * body and no formatPush step.
     */
    private fun sendTextMessage(sid: String, content: String) {

        val builder = MessageBuilder.builder()
        builder.body(content)
        builder.atIds(null)
        builder.atAppkeys(null)
        builder.subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
        builder.sid(sid)
        builder.uid(MucSdk.uid())
        builder.toAppkey(MucSdk.appKey())
        val message: IMMessage = builder.build()
        message.type = MessageType.MESSAGE_CHAT.typeValue
        val baseApplication: ConnectApplication = ConnectApplication.getInstance()
        val text = ChatMessageHelper.getCommonText(baseApplication, message)
        val isGroup: Boolean = ChatSessionManager.getSidManager().isGroupChat(sid)
        message.setPush(baseApplication.lastName, text, baseApplication.lastName,isGroup)
        ChatBean.getInstance().sendChatMessage(baseApplication, message)
    }

    /**
     * 转发网盘文件到im
     */
    @JvmStatic
    fun toImFile(transArgsInfo: PluginTransArgsInfo, item: SelectedItem, msg: String?) {
        // Without a top activity the forward is dropped silently; later steps cast this activity
        // to BaseActivity.
        val activity = ActivityStack.getTopActivity() ?: return
        // this call's target session (one call per picked target)
        var toImFileTempSid: String? = null

        // The request object is built lazily inside fromCallable, so it is built on the io
        // scheduler only after subscription.
        Observable.fromCallable {
            val onlineVo = ForwardOnlineVo()

            onlineVo.neid = transArgsInfo.neid
            onlineVo.nsid = transArgsInfo.nsid.toString()
            onlineVo.groupSign = transArgsInfo.groupSign

            val msgSendBean = ForwardOnlineVo.MsgSendBean()
            msgSendBean.fileName = transArgsInfo.fileName
            msgSendBean.fileType = FileUtils.getFileExtension(transArgsInfo.fileName)
            msgSendBean.type = MessageType.MESSAGE_CHAT.typeValue
            // isOnline drives three choices: this subtype, the endpoint in flatMap, and whether a
            // local file message is sent afterwards.
            if(transArgsInfo.isOnline) {
                msgSendBean.subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
            }else{
                msgSendBean.subType = MessageType.SubType.MESSAGE_CHAT_FILE.value
            }
            var isGroup = false
            val message = IMMessage()
            // Resolves the target sid by item kind. A session uses its own sid and group flag, a
            // user gets the one-to-one sid built from both uids, and a group uses its team id.
            // Anything else falls back to uniqueKey.
            if (item is SessionSelectedItem) {
                //会话
                msgSendBean.sid = item.session.sid
                isGroup = item.isGroup
            } else if (item is UserSelectedItem) {
                //用户
                msgSendBean.sid = ChatSessionManager.getSidManager().getChatSid(MucSdk.uid(), item.user.uid)
            } else if (item is GroupSelectedItem) {

                msgSendBean.sid = item.teamInfo.team_id
                msgSendBean.scene = "team_g"
                msgSendBean.teamId = item.teamInfo.team_id
                msgSendBean.teamName = item.teamInfo.name
                isGroup = true
                message.setPush(item.teamInfo.name,transArgsInfo.fileName,msgSendBean.fname?:"",true)
            } else {
                //组织架构
                msgSendBean.sid = item.uniqueKey()
            }

            // Captured here on the io thread and read later in the main-thread subscriber to
            // address the follow-up messages.
            toImFileTempSid = msgSendBean.sid

            // Overrides any scene set in the branches; group items set isGroup to true, so they
            // keep "team_g".
            msgSendBean.scene = if (isGroup) "team_g" else "p2p"
            // Called for every target kind, after the group-specific setPush in the branch above.
            message.setPush("",transArgsInfo.fileName,msgSendBean.fname?:"",false)

            msgSendBean.tname = item.name()
            msgSendBean.fid = MucSdk.uid()
            // Sender fields are filled after the push calls above, which read fname before this
            // assignment.
            msgSendBean.fname = MucSdk.curUserInfo()?.name
            msgSendBean.fapp = MucSdk.appKey()
            msgSendBean.toId = item.uniqueKey()
            msgSendBean.appKey = item.appkey()
            // Both lists hold exactly one entry: the target key (or "" if it is null) and the
            // current app key.
            msgSendBean.atIds = java.util.ArrayList<String>().apply {
                add(msgSendBean.toId ?: "")
            }
            msgSendBean.atAppkeys = java.util.ArrayList<String>().apply {
                add(MucSdk.appKey())
            }
            // Only the push data of the local IMMessage is used; the message itself is never sent.
            msgSendBean.push = message.push


            onlineVo.msgSendBean = msgSendBean

            return@fromCallable onlineVo
        }.flatMap {
            // Online WPS documents and plain files use separate forwarding endpoints.
            if(transArgsInfo.isOnline){
                LenovoClient.getClient().onlineToImFile(it)
            }else {
                LenovoClient.getClient().toImFile(it)
            }
        }.doOnSubscribe {
            (activity as BaseActivity<*>).showLoading(false)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    (activity as BaseActivity<*>).hideTipsDialog()
                }.subscribe({
                    // On success the picker activity is closed before the follow-up messages are
                    // sent, so they do not depend on that screen.
                    if (it.isSuccess) {
                        activity.finish()
                        MLog.i(Gson().toJson(it))
                        ToastUtils.showShort(activity, R.string.sd_net_disk_to_chat)
                        if (!transArgsInfo.isOnline&&!toImFileTempSid.isNullOrEmpty()){
                            // The response data is re-serialized and parsed so that its "body"
                            // member can be edited as a Gson JsonObject by sendFileMessage.
                            val body = JsonParser().parse(Gson().toJson(it.data)).asJsonObject.getAsJsonObject("body")
                            sendFileMessage(toImFileTempSid!!,transArgsInfo.fileName,body)
                        }
                        // The optional note is sent after the file message, for online and plain
                        // forwards alike, and only when both the note and the sid are non-empty.
                        if (!msg.isNullOrEmpty() && !toImFileTempSid.isNullOrEmpty()){
                            sendTextMessage(toImFileTempSid!!,msg)
                        }
                    } else {
                        // A server-side failure maps its code to localized text, with the server
                        // msg passed along.
                        ToastUtils.showShort(activity, ErrorTipBean.getErrorMsg(activity, it.code.toString(), it.msg))
                    }
                }, {
                    // Covers network errors and anything thrown earlier in the chain, including
                    // inside the fromCallable block.
                    MLog.e(it)
                    ToastUtils.showShort(activity, activity.getString(R.string.p_contacts_load_network_failed))
                })


    }


    /**
     * 上传文件到网盘
     */
    @JvmStatic
    fun toNetDiskFile(message: IMMessage, uType: String?, uploadPath: String = "") {
        // Normalizes the folder to end with a slash: "" becomes "/" and "docs" becomes "docs/", so
        // file "a.pdf" is stored at "docs/a.pdf".
        var uploadPath = uploadPath;
        if (TextUtils.isEmpty(uploadPath)) {
            uploadPath = "/"
        }

        if (!uploadPath.endsWith("/")) {
            uploadPath = "$uploadPath/"
        }

        // Silently does nothing without a top activity, which must be a BaseActivity for the
        // loading dialog.
        val activity = ActivityStack.getTopActivity() ?: return
        val baseActivity = activity as BaseActivity<*>;
        var ob: Observable<Result<Any>>
        // Online WPS documents are identified by wpsId from ElementOnlineWps, while plain files
        // use bucketId from the file element. Each kind has its own pair of endpoints.
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
            val elementFile = message.bodyElement as ElementOnlineWps?
            val maxSize: Long = 50 * 1024 * 1024
            val fileSize = elementFile?.fileSize ?: 0L
            if (fileSize > maxSize) {
                ToastUtils.showShort(activity, R.string.p_lenovo_upload_max_size)
                return
            }
            // uType "3" targets team share space, with the team id taken from the message sid.
            if (uType == "3"){
                val bodyVo = AddShareFileExtVo()
                val teamShareFile = AddShareFileExtVo.ShareFileExtVo()
                teamShareFile.wpsId = elementFile?.fileWpsId
                teamShareFile.fileName = elementFile?.fileName
                teamShareFile.fileType = FileUtils.getFileExtension(elementFile?.fileName)
                teamShareFile.fileKey = elementFile?.fileKey
                teamShareFile.toPath = "$uploadPath${teamShareFile.fileName}"
                teamShareFile.teamId = message.sId
                // The team name is read from the local cache only and is null when the team is not
                // cached.
                teamShareFile.teamName = GroupManager.getInstance().getTeam(message.sId,DataFetchType.LOCAL)?.name
                bodyVo.teamShareFile = teamShareFile
                ob = LenovoClient.getClient().onlineToGroupDisk(bodyVo)
            }else {

                val bodyVo = UploadFile2PersonalVo()

                bodyVo.wpsId = elementFile?.fileWpsId
                bodyVo.fileName = elementFile?.fileName
                bodyVo.fileType = FileUtils.getFileExtension(elementFile?.fileName)
                bodyVo.fileKey = elementFile?.fileKey
                bodyVo.path = "$uploadPath${elementFile?.fileName}"
                // For personal-style uploads, "1" means "self" and every other uType value means
                // "ent".
                bodyVo.pathType = if (uType == "1") {
                    "self"
                } else {
                    "ent"
                }
                ob = LenovoClient.getClient().onlineToPersonDisk(bodyVo)

            }
        } else {
            val elementFile = ImMessageFileHelper.elementFile(message)
            val maxSize: Long = 50 * 1024 * 1024
            val fileSize = elementFile?.fSize ?: 0L
            if (fileSize > maxSize) {
                ToastUtils.showShort(activity, R.string.p_lenovo_upload_max_size)
                return
            }
            // Mirrors the online branch, but takes bucketId and fName from the plain file element.
            if (uType == "3"){

                val bodyVo = AddShareFileExtVo()
                val teamShareFile = AddShareFileExtVo.ShareFileExtVo()
                teamShareFile.bucketId = elementFile?.bucketId
                teamShareFile.fileName = elementFile?.fName
                teamShareFile.fileType = FileUtils.getFileExtension(teamShareFile.fileName)
                teamShareFile.fileKey = elementFile?.fileKey
                teamShareFile.toPath = "$uploadPath${teamShareFile.fileName}"
                teamShareFile.teamId = message.sId
                teamShareFile.teamName = GroupManager.getInstance().getTeam(message.sId,DataFetchType.LOCAL)?.name
                bodyVo.teamShareFile = teamShareFile


                ob = LenovoClient.getClient().uploadFileTeam(bodyVo)

            }else {
                val bodyVo = UploadFile2PersonalVo()

                bodyVo.bucketId = elementFile?.bucketId
                bodyVo.fileName = elementFile?.fName
                bodyVo.fileType = FileUtils.getFileExtension(bodyVo.fileName)
                bodyVo.fileKey = elementFile?.fileKey
                bodyVo.path = "$uploadPath${bodyVo.fileName}"
                bodyVo.pathType = if (uType == "1") {
                    "self"
                } else {
                    "ent"
                }

                ob = LenovoClient.getClient().uploadImFile(bodyVo)
            }
        }

        // The dialog is shown on the caller's thread before subscribing, and doFinally hides it on
        // success or error.
        baseActivity.showLoading(false)

        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    baseActivity.hideTipsDialog()
                }
                .subscribe({ it ->
                    if (it.isSuccess) {
                        MLog.i(Gson().toJson(it))
                        // Any uType other than "1", "2" or "3" gets no success toast, though the
                        // success response is still logged.
                        when (uType) {
                            "1" -> {
                                ToastUtils.showShort(activity, R.string.sd_to_person_disk_file)
                            }
                            "2" -> {
                                ToastUtils.showShort(activity, R.string.sd_has_submit_request)
                            }
                            "3" -> {
                                ToastUtils.showShort(activity, R.string.sd_to_group_share_file)
                            }
                        }


                    } else {
                        // A server failure is shown through the same code-to-message mapping that
                        // toImFile uses.
                        ToastUtils.showShort(activity, ErrorTipBean.getErrorMsg(activity, it.code.toString(), it.msg))
                    }
                }, {
                    MLog.e(it)
                    ToastUtils.showShort(activity, activity.getString(R.string.p_contacts_load_network_failed))
                })

    }

    /**
     * Recomputed on each access by joining the base host with the file-center path string
     * resource.
     */
    val lenovoUrl: String
        get() = BuildConfigHelper.baseHost() + ConnectApplication.getInstance().getString(R.string.file_center_path)

    /**
     * Builds the JSON extras the net-disk plugin reads and stores them in PluginBean under the key
     * "im.group.files", replacing any earlier extras for that key.
     */
    fun createLenovoExtra(context: Context, isChoosePath: Boolean = false ) {
        val language = LocaleHelper.getLocale(context).toString()
        val extras = JSONObject()
        // The supported types come from MMKV, with a default Office list when the key is absent.
        // Splitting on commas turns "doc,docx" into the JSON array ["doc","docx"].
        val supportFileType = MMKVExtension.defaultMMKV().getString("support_file_type", "doc,docx,ppt,pptx,xls,xlsx")
        extras.put("eomSupportFileType", JSONArray(supportFileType?.split(",")))
        extras.put("lang", language)
        extras.put("to", if (isChoosePath) "save-file" else "file-center")
        extras.put("MX_IM_ONLINE_EDIT", UserAppAccess.hasMxImOnlineEdit())
        extras.put("MX_IM_GROUP_SHAREFILE", UserAppAccess.hasMxImShareFile())
        extras.put("MX_IM_ALLOW_DWONLOAD_NETDISC_FILE", UserAppAccess.hasMX_IM_ALLOW_DWONLOAD_NETDISC_FILE())
        extras.put("MX_IM_DISK", SysConfigClient.isNetdiskTabVisible())
        // Two identifiers are sent: the IM uid from MucSdk and the application's own uid as the
        // user account.
        extras.put("uid", MucSdk.uid())
        extras.put("userAccount", ConnectApplication.getInstance().uid)
        MLog.i("createExtra $extras")
        PluginBean.getInstance(context).setExtras("im.group.files", extras)
    }

    /**
     * Returns the asset script netdisk.js as one string. Lines are appended without newline
     * separators, and any failure is swallowed by runCatching, leaving whatever was read so far,
     * possibly an empty string.
     */
    fun getNetDiskJs(context: Context): String {

        val builder = StringBuilder()
        kotlin.runCatching {
            val assets = context.assets
            val bufferedReader = BufferedReader(InputStreamReader(assets.open("netdisk.js")))
            var line = bufferedReader.readLine()

            while (line != null) {
                builder.append(line)
                line = bufferedReader.readLine()
            }
        }

        return builder.toString();
    }

    /**
     * This field is process-wide singleton state. setTargetMessage only accepts non-null values,
     * so clearing it requires assigning the public property directly.
     */
    var message: IMMessage? = null

    fun getTargetMessage(): IMMessage? {
        return message
    }

    fun setTargetMessage(message: IMMessage) {
        this.message = message
    }

    fun isNumber(str: String?): Boolean {
        // The whole string must match an optional minus, one or more digits, and an optional
        // fraction with digits. "12" and "-3.5" pass; "1.", ".5", "+1" and "" fail, and null
        // returns false.
        val regex = "-?[0-9]+(\\.[0-9]+)?".toRegex()
        return str?.matches(regex)?:false
    }

    fun release() {
        // Closes the database helper obtained for the application context.
        LenovoDatabaseHelper.getHelper(BaseApplication.getInstance()).close()
    }
}
