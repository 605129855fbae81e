/*
 * Builds one online-document chat message for each entry of the first argument array, groups them
 * by file key, and hands the map to OnLineWpsHelper.transferOnLineWps on the io scheduler. The
 * result is observed on the main thread. It is reported through impl.mPluginCallback, which invoke
 * stores first and the observer reads back.
 */
package com.drarezo.plugin

import android.content.Context
import com.alibaba.fastjson.JSON
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.MessageType
import com.drarezo.muc.api.MucSdk
import com.drarezo.onlinewps.MsgSendBean
import com.drarezo.onlinewps.OnLineWpsHelper
import com.branoro.connect.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.events.callback.PluginCallback
import org.json.JSONArray
import org.json.JSONObject

class OnlineEditTransferAction(
    private val impl: ImPluginImpl,
    private val pluginCallback: PluginCallback,
    private val args: JSONArray,
) : Function0<Unit> {
    override fun invoke() {
        // This is stored before any async work because the observer below reads the callback from
        // impl, not from this class's field.
        impl.mPluginCallback = pluginCallback
        val datas = HashMap<String, ArrayList<MsgSendBean>>()
        // Throws if the first argument is not a JSON array; each element must also be a JSONObject
        // or the cast below throws.
        val array = args.getJSONArray(0)
        array?.let {
            for (i in 0 until it.length()) {
                val obj = it[i] as JSONObject
                val atAppkeys = JSON.parseArray(obj.optString("atAppkeys"), String::class.java)
                val atIds = JSON.parseArray(obj.optString("atIds"), String::class.java)

                val appKey = MIMClient.getAppKey()
                val myId = MucSdk.uid()
                val fileKey = obj.optString("fileKey")
                val fileName = obj.optString("fileName")
                // An empty or non-numeric fileSize throws NumberFormatException, which propagates
                // out of invoke since nothing here catches it.
                val fileSize = obj.optString("fileSize").toLong()
                val fileType = obj.optString("fileType")
                val myName = MucSdk.curUserInfo().name
                // The content is the localized online document label in square brackets.
                val content = "[" + impl.requireActivity().getString(R.string.online_document) + "]"
                val scene = obj.optString("scene")
                val sid = obj.optString("sid")
                val subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
                val targetName = obj.optString("toName")
                val targetId = obj.optString("toId")
                val type = MessageType.MESSAGE_CHAT.typeValue
                val option = ""
                val msgId = ""

                val sendInfo = MsgSendBean(
                    atAppkeys,
                    atIds,
                    appKey,
                    myId,
                    fileKey,
                    fileName,
                    fileSize,
                    fileType,
                    myName,
                    content,
                    scene,
                    sid,
                    subType,
                    targetName,
                    targetId,
                    type,
                    option,
                    msgId
                )

                val list = ArrayList<MsgSendBean>()
                list.add(sendInfo)


                // Each file key maps to a list holding this one bean; a repeated fileKey replaces
                // the earlier entry, so two elements with key k leave only the second.
                datas["" + obj.optString("fileKey")] = list
            }
        }

        (impl.context ?: return)
            .let { context ->
                OnLineWpsHelper.transferOnLineWps(
                    impl.requireActivity(),
                    datas
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<String>(context) {
                        override fun onFailed(e: Throwable) {
                            impl.mPluginCallback?.error(e.message)
                        }

                        override fun onSuccess(t: String?) {
                            impl.mPluginCallback?.success()
                        }

                        // Failures go to the plugin callback only, nothing is reported here
                        override fun report(context: Context, throwable: Throwable) {
                        }
                    })
            }
    }
}
