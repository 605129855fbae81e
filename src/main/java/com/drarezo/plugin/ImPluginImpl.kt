/*
 * Serves the IM plugin's calls from a headless fragment kept under one tag per FragmentManager.
 * Most calls do their work inside post and answer the given PluginCallback once, either directly
 * or through answer, which runs an Observable on the io scheduler and reports on the main thread.
 * File picks take two steps: pickFile stores the callback and arguments, and onActivityResult
 * reads them back to upload or send the picked file. watchImEvent keeps one message listener
 * registered until the fragment is destroyed.
 */
package com.drarezo.plugin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.events.callback.PluginCallback
import app.events.im.core.api.ImApi
import app.http.ApiClientHolder
import com.branoro.bean.ChatBean
import com.branoro.bean.MessageBuilder
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.core.impl.Organization
import com.branoro.filepicker.activity.FilePickerActivity
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.utils.OrgUtils
import com.drarezo.base.BaseActivity
import com.branoro.ConnectApplication
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.provider.ImProvider
import com.drarezo.lenovo.http.AddShareFileExtVo
import com.drarezo.lenovo.http.ForwardOnlineVo
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.UploadFile2PersonalVo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.utils.ChatHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Headless fragment serving the IM plugin's calls (ImPlugin): the IM store, sessions and messages
 * of the signed-in user, the chooser, chat files, the net disk and online documents.
 */
class ImPluginImpl : PluginFragment() {

    /** The callback of the call waiting for a picked file or a server answer (one at a time). */
    var mPluginCallback: PluginCallback? = null
    /**
     * Arguments of the pending pick, read back in onActivityResult; an empty object is stored when
     * the call had none.
     */
    private var pickArgs: JSONObject? = null
    /**
     * The one listener watchImEvent registered, kept so it can be unregistered on a new watch or
     * on destroy.
     */
    private var imListener: MessageListener? = null

    companion object {
        const val TAG = "ImPluginImpl"
        /**
         * Request codes of the two pick kinds; onActivityResult ignores any other code.
         */
        const val REQUEST_PICK_UPLOAD = 300
        const val REQUEST_PICK_SEND = 301

        @JvmStatic
        fun obtain(manager: FragmentManager): ImPluginImpl {
            // Reuses the fragment already added under TAG; otherwise adds a new one with no view,
            // committing even after the state is saved.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = ImPluginImpl()
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return fragment as ImPluginImpl
        }
    }

    /** The messages a call names: "msgs", a JSON array of messages (as a string or an array). */
    private fun messages(args: JSONObject?): Array<IMMessage> =
        IMMessage.getGson().fromJson(args?.opt("msgs")?.toString() ?: "[]", Array<IMMessage>::class.java)

    /**
     * Null, after failing the callback with "no page", when the host is not a BaseActivity;
     * callers then return without answering again.
     */
    private fun baseActivity(pluginCallback: PluginCallback): BaseActivity<*>? =
        (activity as? BaseActivity<*>).also { if (it == null) pluginCallback.fail("no page") }

    /**
     * Gson's field dump of the message plus two keys, timestamp from millisTimestamp and msgId
     * from mid, which replace any fields of those names.
     */
    private fun messageJson(msg: IMMessage): JSONObject =
        JSONObject(Gson().toJson(msg)).put("timestamp", msg.millisTimestamp).put("msgId", msg.mid)

    /**
     * Subscribes on the io scheduler and answers on the main thread: success with data's mapping
     * of each item (null by default), error with the throwable's message; a one-item Observable
     * thus answers once.
     */
    private fun <T> answer(observable: Observable<T>, pluginCallback: PluginCallback, data: (T) -> Any? = { null }) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pluginCallback.success(data(it)) }, { pluginCallback.error(it.message) })
    }

    private fun <T> answerResult(observable: Observable<com.drarezo.http.result.Result<T>>, pluginCallback: PluginCallback) {
        // A Result that isn't a success becomes an error carrying its msg; a success answers its
        // data as a Gson JSON string, or null when data is null.
        answer(observable.map { if (!it.isSuccess) throw IllegalStateException(it.msg) else it }, pluginCallback) {
            it.data?.let { data -> Gson().toJson(data) }
        }
    }

    fun queryMsg(args: JSONObject?, pluginCallback: PluginCallback) {
        // Null arguments become an empty object so the task never receives null.
        post(QueryMsgTask(this, args ?: JSONObject(), pluginCallback))
    }

    fun openImFile(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val activity = baseActivity(pluginCallback) ?: return@post
            // Needs at least one message: first() throws on an empty "msgs".
            ChatHelper.previewFile(messages(args).first(), activity, null)
            pluginCallback.success()
        }
    }

    fun forwardMsg(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val activity = baseActivity(pluginCallback) ?: return@post
            // sourceSessionName is null when args is null and empty when the key is missing.
            ChatMessageHelper.forwardMessage(activity, messages(args).toList(), args?.optString("sourceSessionName"))
            pluginCallback.success()
        }
    }

    /** The files shared in a group: its file messages in the IM store, newest first. */
    fun getGroupShareFileList(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            // groupId wins; sid is read only when groupId is missing or empty, and with neither
            // the query runs for an empty id.
            val sid = args?.optString("groupId").orEmpty().ifEmpty { args?.optString("sid").orEmpty() }
            val files = JSONArray()
            // Only file messages are kept, each in the messageJson shape.
            MessageDao.getInstance().query(sid, Long.MAX_VALUE, 0).filter { it.isFileType }
                .forEach { files.put(messageJson(it)) }
            pluginCallback.success(files)
        }
    }

    fun removeGroupShareFile(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val context = requireContext()
            // Ids go to the provider as longs; an entry that isn't a number becomes 0 through
            // optLong.
            val ids = args?.optJSONArray("shareFileList") ?: JSONArray()
            val extras = Bundle().apply {
                putString("teamId", args?.optString("groupId"))
                putString("nickName", ConnectApplication.getInstance().lastName)
                putLongArray("shareFileList", LongArray(ids.length()) { ids.optLong(it) })
            }
            answer(Observable.fromCallable {
                // A null bundle from the provider makes !! throw, which answer reports as an
                // error; a bundle with result=true answers {"result": true}, and a missing result
                // key reads as false.
                context.contentResolver.call(Uri.parse("content://" + ImProvider.getAuthority(context)), "remove_team_sharefile", "", extras)!!
            }, pluginCallback) { JSONObject().put("result", it.getBoolean("result")) }
        }
    }

    fun favouriteFile(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val activity = baseActivity(pluginCallback) ?: return@post
            ChatMessageHelper.favMessages(activity, messages(args).toList())
            pluginCallback.success()
        }
    }

    /** Opens the message's conversation at the message ("msgId", looked up in the IM store). */
    fun go2ChatAndScrollToTargetMsg(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val msg = MessageDao.getInstance().queryByMid(args?.optString("msgId"))
            if (msg == null) {
                pluginCallback.fail("no message")
                return@post
            }
            // The peer is toId when the user sent the message and fId otherwise, and the appkey
            // follows the same side.
            V5ChatActivity.intent(requireContext())
                .sid(msg.sId)
                .name(args?.optString("name"))
                .uid(if (msg.isSender) msg.toId else msg.fId)
                .appkey(if (msg.isSender) msg.app_key else msg.getfApp())
                .msg(msg)
                .rollback(1)
                .disableFindInChat(true)
                .start()
            pluginCallback.success()
        }
    }

    private fun pickFile(args: JSONObject?, pluginCallback: PluginCallback, requestCode: Int) {
        post {
            // Only one pick is tracked: a second pick before the first returns replaces the stored
            // callback and arguments.
            mPluginCallback = pluginCallback
            pickArgs = args ?: JSONObject()
            startActivityForResult(Intent(requireContext(), FilePickerActivity::class.java).putExtra("isSingle", true), requestCode)
        }
    }

    /** Picks a local file and uploads it to the net disk ("uploadNetDiskFile"'s arguments). */
    fun openFilePickerUpLoad(args: JSONObject?, pluginCallback: PluginCallback) = pickFile(args, pluginCallback, REQUEST_PICK_UPLOAD)

    /** Picks a local file and sends it into the chat "sid" (to "toId"). */
    fun openFilePickerSendChat(args: JSONObject?, pluginCallback: PluginCallback) = pickFile(args, pluginCallback, REQUEST_PICK_SEND)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of other requests are left to other code.
        if (requestCode != REQUEST_PICK_UPLOAD && requestCode != REQUEST_PICK_SEND) return
        // With no stored callback nothing is waiting, so the result is dropped.
        val callback = mPluginCallback ?: return
        val args = pickArgs ?: JSONObject()
        // The picker hands back a list of paths under "data"; only the first is used since it was
        // started in single mode.
        val path = data?.getStringArrayListExtra("data")?.firstOrNull()
        if (resultCode != Activity.RESULT_OK || path == null) {
            callback.fail("no file")
            return
        }
        if (requestCode == REQUEST_PICK_UPLOAD) {
            // The call's arguments are parsed as the upload task's settings; the answer gives the
            // path right away while the task does the uploading.
            TransmissionHelper.createUploadTask(requireContext(), Gson().fromJson(args.toString(), PluginUploadArgsInfo::class.java), File(path))
            callback.success(JSONObject().put("filePath", path))
        } else {
            // appkey falls back to the IM client's own key when the call names none; the answer is
            // the sent message in the messageJson shape.
            answer(ChatBean.getInstance().chatFileObservable(requireContext(), args.optString("sid"), args.optString("toId"), path, args.optString("appkey", MIMClient.getAppKey())), callback) { messageJson(it) }
        }
    }

    fun openNetDisk(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            LenovoHelper.openNetDiskWeb(requireContext(), args?.optString("title").orEmpty())
            pluginCallback.success()
        }
    }

    /** Saves an online document to the user's net disk, or to a group's ("teamId") share space. */
    fun transformOnlineDoc(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val json = (args ?: JSONObject()).toString()
            // A missing or empty teamId means the personal disk; the same arguments are parsed
            // into whichever request type the target needs.
            if (args?.optString("teamId").isNullOrEmpty()) {
                answerResult(LenovoClient.getClient().onlineToPersonDisk(Gson().fromJson(json, UploadFile2PersonalVo::class.java)), pluginCallback)
            } else {
                answerResult(LenovoClient.getClient().onlineToGroupDisk(Gson().fromJson(json, AddShareFileExtVo::class.java)), pluginCallback)
            }
        }
    }

    /** Saves a chat file into a group's share space. */
    fun transformGroupShareFile(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            answerResult(LenovoClient.getClient().uploadFileTeam(Gson().fromJson((args ?: JSONObject()).toString(), AddShareFileExtVo::class.java)), pluginCallback)
        }
    }

    fun fetchUserOnlineEditHistory(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            answerResult(ApiClientHolder.client.getOnlineDocList(Gson().fromJson((args ?: JSONObject()).toString(), OnlineDocList::class.java)), pluginCallback)
        }
    }

    /** Sends a text ("content") into the chat "sid" (to "toId"); answers the sent message. */
    fun sendMessageToChat(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val msg = MessageBuilder.builder()
                .sid(args?.optString("sid"))
                .uid(args?.optString("toId"))
                .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                .body(args?.optString("content"))
                .buildAndSend()
            pluginCallback.success(messageJson(msg))
        }
    }

    /** Each message the IM client receives from now on reaches the page through update. */
    fun watchImEvent(pluginCallback: PluginCallback) {
        post {
            // The earlier listener is removed first so repeated calls never leave two listeners
            // sending duplicate events.
            imListener?.let { MIMClient.unregisterListener(it) }
            val listener = object : MessageListener {
                override fun received(messages: List<IMMessage>) {
                    // Updates are posted to the UI thread; when the fragment has no activity, the
                    // received messages are dropped.
                    activity?.runOnUiThread {
                        // Each message becomes a separate update tagged eventName receive_message.
                        messages.forEach { pluginCallback.update(messageJson(it).put("eventName", "receive_message")) }
                    }
                }
            }
            imListener = listener
            MIMClient.registerListener(listener)
        }
    }

    override fun onDestroy() {
        // Unregistering here keeps the IM client from calling into a destroyed fragment.
        imListener?.let { MIMClient.unregisterListener(it) }
        imListener = null
        super.onDestroy()
    }

    fun deleteMsgFile(args: JSONObject?, pluginCallback: PluginCallback) {
        post(DeleteMsgFileAction(args ?: JSONObject(), pluginCallback))
    }

    fun getListGroupId(pluginCallback: PluginCallback) {
        post(GetListGroupIdAction(pluginCallback))
    }

    fun transformToNetDisk(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            // Needs at least one message; uploadPath becomes empty when missing.
            LenovoHelper.toNetDiskFile(messages(args).first(), args?.optString("uType"), args?.optString("uploadPath").orEmpty())
            pluginCallback.success()
        }
    }

    fun showSystemOtherAppMenu(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val activity = baseActivity(pluginCallback) ?: return@post
            ChatHelper.openFileByThirdPart(messages(args).first(), activity)
            pluginCallback.success()
        }
    }

    /** The ids a call lists: its first argument's array, else the arguments themselves. */
    private fun ids(args: JSONArray?): Array<String> {
        // Example: [["u1","u2"]] gives u1, u2 from the inner array; ["u1","u2"] has no array at
        // index 0, so the outer array is used; null gives no ids.
        val list = args?.optJSONArray(0) ?: args ?: JSONArray()
        return Array(list.length()) { list.optString(it) }
    }

    /** Answers [{uid, name}] with each user's shown name from the organisation directory. */
    fun queryEmployeeNamesWithUids(args: JSONArray?, pluginCallback: PluginCallback) {
        post {
            // Ids are looked up in the organisation directory; each user found answers its uid and
            // shown name.
            answer(Organization.getInstance(requireContext()).getUsers(OrgRequestHeaderBuilder.max(), ids(args)), pluginCallback) { users ->
                JSONArray(users.map { JSONObject().put("uid", it.uid).put("name", OrgUtils.getShowName(it)) })
            }
        }
    }

    /** Answers [{groupId, groupName}] for the groups the IM client knows. */
    fun queryGroupNamesWithGroupIds(args: JSONArray?, pluginCallback: PluginCallback) {
        post {
            // Groups the IM client doesn't know are left out, and the answer follows the client's
            // team order, not the order asked.
            val wanted = ids(args).toSet()
            pluginCallback.success(JSONArray(ImApi.getInstance().teams.filter { it.team_id in wanted }
                .map { JSONObject().put("groupId", it.team_id).put("groupName", it.name) }))
        }
    }

    fun getImAppAccess(args: JSONArray?, pluginCallback: PluginCallback) {
        post(GetImAppAccessAction(pluginCallback))
    }

    fun getOnlineEditUrl(pluginCallback: PluginCallback) {
        post(GetOnlineEditUrlAction(pluginCallback))
    }

    /** The online editor's address of a document message ("msgId") to edit or to preview. */
    private fun onlineUrl(args: JSONObject?, mode: String, pluginCallback: PluginCallback) {
        post {
            val msg = MessageDao.getInstance().queryByMid(args?.optString("msgId"))
            val doc = msg?.bodyElement as? ElementOnlineWps
            if (doc == null) {
                pluginCallback.fail("no online document")
                return@post
            }
            // Null fields become empty parameters and the size its decimal text; mode is edit or
            // preview, and locale is the Locale's toString form such as en_US.
            val url = Uri.parse(BuildConfigHelper.onOnlineFileEditUrl()).buildUpon()
                .appendQueryParameter("fileWpsId", doc.fileWpsId ?: "")
                .appendQueryParameter("fileKey", doc.fileKey ?: "")
                .appendQueryParameter("bucketId", doc.bucketId ?: "")
                .appendQueryParameter("fileName", doc.fName ?: "")
                .appendQueryParameter("fileSize", doc.fSize.toString())
                .appendQueryParameter("mode", mode)
                .appendQueryParameter("locale", LocaleHelper.getLocale(requireContext()).toString())
                .appendQueryParameter("msgId", msg.mid)
                .appendQueryParameter("sId", msg.sId)
                .build().toString()
            pluginCallback.success(JSONObject().put("url", url))
        }
    }

    fun getOnlineEditFetchUrl(args: JSONObject?, pluginCallback: PluginCallback) = onlineUrl(args, "edit", pluginCallback)

    fun getOnlinePreviewFetchUrl(args: JSONObject?, pluginCallback: PluginCallback) = onlineUrl(args, "preview", pluginCallback)

    /** Opens the online editor on a new document ("fileName", "fileType"). */
    fun onlineEditCreate(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            // No document id is sent; a missing name or type becomes an empty parameter next to
            // mode=create.
            val url = Uri.parse(BuildConfigHelper.onOnlineFileEditUrl()).buildUpon()
                .appendQueryParameter("fileName", args?.optString("fileName").orEmpty())
                .appendQueryParameter("fileType", args?.optString("fileType").orEmpty())
                .appendQueryParameter("mode", "create")
                .build().toString()
            // Starts the web page for the address and also answers the address itself.
            WebHelper.intent(requireContext()).url(url).from(From.WEB).forceHideTitle(true).start()
            pluginCallback.success(JSONObject().put("url", url))
        }
    }

    /** Forwards net-disk documents into chats: each argument is one ForwardOnlineVo. */
    fun onlineEditForward(args: JSONArray?, pluginCallback: PluginCallback) {
        post {
            val list = args ?: JSONArray()
            // concatMap sends the forwards one at a time in argument order, and the first failed
            // result stops the rest and answers an error; on success answer uses its default
            // mapping, so the call answers with no data, and an empty array succeeds at once.
            answer(Observable.range(0, list.length()).concatMap {
                LenovoClient.getClient().onlineToImFile(Gson().fromJson(list.get(it).toString(), ForwardOnlineVo::class.java))
                    .map { r -> if (!r.isSuccess) throw IllegalStateException(r.msg) else r }
            }.toList().toObservable(), pluginCallback)
        }
    }

    fun onlineEditTransfer(args: JSONArray, pluginCallback: PluginCallback) {
        post(OnlineEditTransferAction(this, pluginCallback, args))
    }

    /** The online document of a message ("msgId") as the IM store holds it. */
    fun getOnlineEditFileInfo(args: JSONObject?, pluginCallback: PluginCallback) {
        post {
            val msg = MessageDao.getInstance().queryByMid(args?.optString("msgId"))
            val doc = msg?.bodyElement as? ElementOnlineWps
            if (doc == null) {
                pluginCallback.fail("no online document")
                return@post
            }
            // The answer is the document's Gson fields plus msgId and sId of its message.
            pluginCallback.success(JSONObject(Gson().toJson(doc)).put("msgId", msg.mid).put("sId", msg.sId))
        }
    }
}
