/*
 * Shares content from an Android send intent with one chosen contact, group or session.
 * handleSingleSelect asks for storage permission, then turns the intent's stream or data URIs into
 * local files on an io thread. createDialog shows a confirmation dialog with a preview and an
 * optional leave-message field, and stores the matching send action in a callback. Pressing OK
 * runs that callback: it sends a file, images, plain text or a share card, then any leave message,
 * shows a tip and finishes the activity after 500 ms. Every send path takes its target through
 * getSidAndUid.
 */
package com.drarezo.contacts.choose.handler

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.GroupManager as TeamManager
import app.permission.rx.PermissionRequester
import com.bumptech.glide.Glide
import com.drarezo.contacts.adapter.SelectedAdapter
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.ResUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.ToastUtils
import com.branoro.bean.ChatBean
import com.branoro.bean.MessageBuilder
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.fragment.PermissionSettingDialog
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.model.ShareInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Lint's CheckResult warning is suppressed because the Rx chains below are subscribed without
 * keeping their Disposable; sendFile, sendImage, sendText and sendShare tie theirs to the activity
 * lifecycle with bindToLifecycle.
 */
@SuppressLint("CheckResult")
class SysShareHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun requestCode(): Int {
        return 15
    }

    override fun showRecentGroup(): Boolean {
        return true
    }

    /**
     * Returns at once when the intent or its MIME type is missing or empty, because createDialog
     * reads intent.type with a non-null assertion and branches on its prefix.
     */
    override fun handleSingleSelect(item: SelectedItem?, intent: Intent?) {
        if (intent == null || intent.type == null || intent.type!!.isEmpty()) {
            return
        }
        // A denied result is filtered out, so no file loading or dialog follows. When the system
        // will no longer show a rationale, a settings dialog is opened so the user can grant the
        // permission there.
        PermissionRequester(context())
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter {
                    if (!it.granted) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(context(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionSettingDialog().showDialog(context().supportFragmentManager, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        return@filter false
                    }
                    return@filter true
                }
                .observeOn(Schedulers.io())
                .map {
                    // Runs on the io scheduler because getFilePathList blocks on Glide futures,
                    // which Glide rejects on the main thread.
                    return@map getFilePathList(intent)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    createDialog(item!!, intent, it)
                }, {
                    MLog.e("SysShareHandler handleSingleSelect error:" + it.message)
                })
    }

    override fun handleResult(bundle: Bundle?) {

    }

    /**
     * Builds the preview and chooses the send action from the MIME type. The image branch sets
     * only imageCallback; the other branch may set fileCallback, textCallback or both.
     */
    private fun createDialog(item: SelectedItem, intent: Intent, fileList: List<File>) {
        val type = intent.type!!
        var textCallback: TextCallback? = null
        var fileCallback: FileCallback? = null
        var imageCallback: ImageCallback? = null
        val content = LayoutInflater.from(context()).inflate(R.layout.p_contacts_dialog_share_message_content, null)
        val title = content.findViewById<TextView>(com.drarezo.contacts.R.id.title)
        title.text = context().getString(R.string.p_contacts_send_msg_to)

        val selected = HashSet<SelectedItem>()
        selected.add(item)
        // The set holds only the one item, so selectSize is 1 and 1 > 1 is false, which gives a
        // vertical list.
        val selectSize = selected.size
        val lm = LinearLayoutManager(context())
        lm.orientation = if (selectSize > 1) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        val selectedList = content.findViewById<RecyclerView>(R.id.selected_list)
        selectedList.layoutManager = lm
        val selectedAdapter = SelectedAdapter(selected, 5)
        selectedAdapter.showFileTransfer(env().supportFileTransfer())
        selectedList.adapter = selectedAdapter

        var tipView: View
        val contentFrame = content.findViewById<FrameLayout>(com.drarezo.contacts.R.id.content)
        // Matches types such as "image/png". Only the first file is previewed, as a centred 68 dp
        // square, even when several images are sent.
        if (type.startsWith("image/")) {
            val size = SizeUtils.dp2px(context(), 68f)
            val lp = FrameLayout.LayoutParams(size, size)
            lp.gravity = Gravity.CENTER
            val imageView = ImageView(context())
            GlideApp.with(imageView.context)
                    .load(fileList.first())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(context()))
                    .error(GlideUtil.getImageErrorDrawable(context()))
                    .centerCrop()
                    .into(imageView)
            imageView.layoutParams = lp
            tipView = imageView
            // Sends the fileList captured here; the OK button passes the same list, so the files
            // argument adds nothing.
            imageCallback = object : ImageCallback {
                override fun execute(files: List<File>, leaveMsg: String) {
                    sendImage(item, fileList, leaveMsg)
                }
            }

        } else {
            // The preview shows the first file's name when files were resolved, otherwise the
            // EXTRA_TEXT value.
            val tx = intent.getStringExtra(Intent.EXTRA_TEXT)
            val url = intent.getStringExtra("url")
            val textView = TextView(context())
            Emojix.wrapView(textView)
            textView.setTextColor(ResUtils.getAttrColor(context(), com.drarezo.contacts.R.attr.subtitleColor))
            if (fileList.isNotEmpty()) {
                textView.text = fileList.first().name
            } else {
                textView.text = tx
            }
            textView.maxLines = 5
            textView.ellipsize = TextUtils.TruncateAt.END
            StringUtils.setTextViewSpannableEllipsizeEnd(textView)
            tipView = textView
            // A file action exists only when at least one file was resolved, and it sends just the
            // first one.
            if (fileList.isNotEmpty()) {
                fileCallback = object : FileCallback {
                    override fun execute(file: File, leaveMsg: String) {
                        sendFile(item, file, leaveMsg)
                    }
                }
            }
            // Without a "url" extra, plain text is sent, and only if EXTRA_TEXT is non-null. For
            // example, type "text/plain" with EXTRA_TEXT "hi" and no stream gives an empty
            // fileList and a textCallback that sends "hi". With a "url" extra, a share card is
            // sent instead.
            if (TextUtils.isEmpty(url)) {
                tx?.also {
                    textCallback = object : TextCallback {
                        override fun execute(leaveMsg: String) {
                            sendText(item, it, leaveMsg)
                        }

                    }
                }
            } else {
                textCallback = object : TextCallback {
                    override fun execute(leaveMsg: String) {
                        sendShare(item, intent, leaveMsg)
                    }

                }
            }

        }

        contentFrame.addView(tipView)
        val leaveMessage = content.findViewById<EditText>(com.branoro.wrap.R.id.input)

        val builder = AlertDialog.Builder(context())
                .setView(content)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val message = leaveMessage.text.toString().trim()
                    // A callback that was never assigned is skipped. For a non-image share with
                    // both files and text, only the file is sent.
                    // With a safe call, the argument is not evaluated when fileCallback is null.
                    // So fileList.first() never runs on an empty list here.
                    fileCallback?.execute(fileList.first(), message) ?: textCallback?.execute(message)
                    // imageCallback is set only in the image branch, where the other two callbacks
                    // stay null, so one click never sends both images and text or a file.
                    imageCallback?.execute(fileList, message)
                }
                .setNegativeButton(android.R.string.cancel, null)
        val alertDialog = builder.create()
        // Tapping the selected target closes the dialog and returns to the selection screen
        // instead of sending.
        selectedAdapter.setOnItemClickListener(object : SelectedAdapter.OnItemClickListener {
            override fun onItemClick(holder: SelectedAdapter.ViewHolder, selectedItem: SelectedItem) {
                alertDialog.dismiss()
                env().showSelected()
            }
        })
        alertDialog.show()
    }

    /**
     * Sends one file with chatFileObservable and then any leave message. Completion shows the
     * success tip, and an error shows the failure tip and is logged.
     */
    private fun sendFile(item: SelectedItem, file: File, leaveMsg: String) {
        val sidUid = getSidAndUid(item)
        // The leave message is sent in doOnNext, before observeOn, so it runs on whatever thread
        // chatFileObservable emits on, once for each emitted message.
        ChatBean.getInstance().chatFileObservable(context(), sidUid[0], sidUid[1], file.path, item.appkey())
                .doOnNext {
                    leaveMessage(item, sidUid, leaveMsg)
                }
                .doOnSubscribe {
                    context().showLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    context().showTips(2, context().getString(R.string.p_contacts_share_success))
                    // Handler() binds to the current looper, which is the main one after
                    // observeOn. The 500 ms delay lets the tip show before the activity finishes.
                    Handler().postDelayed({ context().finish() }, 500)
                }
                .doOnError {
                    context().showTips(3, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(it)
                }
                .compose(context().bindToLifecycle<IMMessage>())
                .subscribe()
    }

    private fun sendImage(item: SelectedItem, fileList: List<File>, leaveMsg: String) {
        if (!UserAppAccess.hasImageAccess()) {
            //无权限
            ToastUtils.showShort(context(), R.string.no_privilege_image_access)
            return
        }
        // Observable.just has no subscribeOn, so every chatImage call and the single leave message
        // that follows run on the subscribing thread, the dialog's click thread. doOnSubscribe
        // shows the loading view before just emits.
        Observable.just(item)
                .doOnNext {
                    val sidUid = getSidAndUid(it)
                    fileList.forEach { file ->
                        ChatBean.getInstance().chatImage(context(), sidUid[0], sidUid[1], file.path, it.appkey(), false, false)
                    }
                    leaveMessage(it, sidUid, leaveMsg)
                }
                .doOnSubscribe {
                    context().showLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    context().showTips(2, context().getString(R.string.p_contacts_share_success))
                    Handler().postDelayed({ context().finish() }, 500)
                }
                .doOnError {
                    context().showTips(3, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(it)
                }
                .compose(context().bindToLifecycle<SelectedItem>())
                .subscribe()
    }

    /**
     * Two filters can drop the item. When that happens the chain completes empty, with no loading
     * view, no tip and no finish.
     */
    private fun sendText(item: SelectedItem, text: String, leaveMsg: String) {
        Observable.just(item)
                .filter {
                    // A target that is not a user must have its team cached locally. Otherwise a
                    // toast is shown and nothing is sent.
                    if (!it.isUser && TeamManager.get().getTeam(it.uniqueKey(), DataFetchType.LOCAL) == null) {
                        ToastUtils.showShort(context(), R.string.error_get_team_info)
                        return@filter false
                    }
                    return@filter true
                }
                .filter {
                    // Empty text is dropped silently. Text over 3000 characters is refused: 3001
                    // characters fails the length check, and the toast shows the limit 3000.
                    if (TextUtils.isEmpty(text)) {
                        return@filter false
                    }
                    if (text.length > 3000) {
                        ToastUtils.showShort(context(), String.format(context().getString(R.string.mc_tip_max_lenght), 3000))
                        return@filter false
                    }
                    return@filter true
                }
                .doOnNext {
                    context().showLoading()
                }
                .doOnNext {
                    val sidUid = getSidAndUid(it)
                    MessageBuilder.builder()
                            .sid(sidUid[0])
                            .uid(sidUid[1])
                            .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                            .body(text)
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(it.appkey())
                            .buildAndSend()
                    leaveMessage(it, sidUid, leaveMsg)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Success is shown in doOnNext rather than doOnComplete, so a message dropped
                    // by a filter does not show a success tip or close the screen.
                    context().showTips(2, context().getString(R.string.p_contacts_share_success))
                    Handler().postDelayed({ context().finish() }, 500)
                }
                .doOnError {
                    context().showTips(3, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(it)
                }
                .compose(context().bindToLifecycle<SelectedItem>())
                .subscribe()
    }

    /**
     * Has the same team guard as sendText but no length check. The message body is a share card,
     * not plain text.
     */
    private fun sendShare(item: SelectedItem, intent: Intent, leaveMsg: String) {
        Observable.just(item)
                .filter {
                    if (!it.isUser && TeamManager.get().getTeam(it.uniqueKey(), DataFetchType.LOCAL) == null) {
                        ToastUtils.showShort(context(), R.string.error_get_team_info)
                        return@filter false
                    }
                    return@filter true
                }
                .doOnNext {
                    context().showLoading()
                }
                .doOnNext {
                    val sidUid = getSidAndUid(it)
                    // Fields come from the EXTRA_SUBJECT, "content", "url" and "file" extras, and
                    // each may be null. The card is serialized to JSON with IMMessage's Gson.
                    val shareInfo = ShareInfo(intent.getStringExtra(Intent.EXTRA_SUBJECT), intent.getStringExtra("content"), "openUrl", null, null, intent.getStringExtra("url"), intent.getStringExtra("file"), 1, "")
                    MessageBuilder.builder()
                            .sid(sidUid[0])
                            .uid(sidUid[1])
                            .subType(MessageType.SubType.MESSAGE_CHAT_SHARE)
                            .body(IMMessage.getGson().toJson(shareInfo))
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(it.appkey())
                            .buildAndSend()
                    leaveMessage(it, sidUid, leaveMsg)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    context().showTips(2, context().getString(R.string.p_contacts_share_success))
                    Handler().postDelayed({ context().finish() }, 500)
                }
                .doOnError {
                    context().showTips(3, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(it)
                }
                .compose(context().bindToLifecycle<SelectedItem>())
                .subscribe()
    }

    /**
     * Blocks until every URI has been resolved to a local File by Glide's asFile load, so it must
     * run off the main thread. URIs that point inside the app's own data directory are skipped.
     */
    @WorkerThread
    private fun getFilePathList(intent: Intent): List<File> {
        val result = arrayListOf<File>()

        val uriList = arrayListOf<Uri>()
        if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            // ACTION_SEND carries one Uri in EXTRA_STREAM. Any other action, such as
            // ACTION_SEND_MULTIPLE, is read as a list.
            if (TextUtils.equals(intent.action, Intent.ACTION_SEND)) {
                uriList.add(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)
            } else {
                uriList.addAll(intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!)
            }
        } else if (intent.data != null && !isPrivateFile(intent.data!!)) {
            // intent.data is used only when there is no EXTRA_STREAM, and it passes the same
            // private-file check.
            result.add(Glide.with(env().context())
                    .asFile()
                    .load(intent.data)
                    .submit()
                    .get())
        }

        // Each stream URI is resolved one after another, so the total wait is the sum of the
        // loads. The result keeps the intent's order.
        uriList.filterNot { isPrivateFile(it) }.forEach {
            result.add(Glide.with(env().context())
                    .asFile()
                    .load(it)
                    .submit()
                    .get())
        }
        return result
    }

    /**
     * Only file-scheme URIs can be private. Content URIs and URIs without a path return false.
     */
    private fun isPrivateFile(uri: Uri): Boolean {
        if (!TextUtils.equals(uri.scheme, ContentResolver.SCHEME_FILE)) return false
        val path = uri.path ?: return false
        val dataDir = File(context().applicationInfo.dataDir).canonicalPath
        // Canonical paths resolve ".." and symbolic links before the comparison. The trailing
        // separator keeps a sibling directory from matching: with dataDir "/data/user/0/pkg", the
        // path "/data/user/0/pkg2/x" does not start with "/data/user/0/pkg/", so it is not
        // private.
        return File(path).canonicalPath.startsWith(dataDir + File.separator)
    }

    /**
     * Each of these three interfaces holds one send action chosen in createDialog and run from the
     * dialog's OK button with the trimmed leave message.
     */
    interface TextCallback {
        fun execute(leaveMsg: String)
    }

    interface FileCallback {
        fun execute(file: File, leaveMsg: String)
    }

    interface ImageCallback {
        fun execute(files: List<File>, leaveMsg: String)
    }

    /**
     * Maps the selected item to the [sid, uid] pair that every send path uses. A session counts as
     * a group when its own isGroup flag is set.
     */
    private fun getSidAndUid(item: SelectedItem): Array<String> {
        var isGroup = item is GroupSelectedItem
        if (!isGroup && item is SessionSelectedItem) {
            isGroup = item.isGroup
        }
        val uid: String
        val sid: String
        if (item is UserSelectedItem) {
            uid = item.avatarKey().toString()
            sid = ChatSessionManager.get().getChatSid(uid, MucSdk.uid())
        } else if (isGroup && item is GroupSelectedItem) {
            uid = item.uniqueKey()
            sid = item.teamInfo.team_id
        } else if (item is SessionSelectedItem) {
            // A group session uses its session sid as uid. Otherwise uid comes from avatarKey().
            uid = if (isGroup) item.session.sid else item.avatarKey().toString()
            // A session target always reuses the session's own sid, and no chat sid is looked up.
            sid = item.session.sid
        } else {
            uid = item.uniqueKey()
            sid = ChatSessionManager.get().getChatSid(uid, MucSdk.uid())
        }

        // The order is fixed: index 0 is sid and index 1 is uid, matching how every caller reads
        // the array.
        return arrayOf(sid, uid)
    }

    /**
     * Sends the leave message as a separate common chat message to the same sid and uid, after the
     * shared content.
     */
    private fun leaveMessage(item: SelectedItem, sidUid: Array<String>, leaveMsg: String?) {
        // The dialog trims the input first, so a message of only whitespace becomes empty and
        // nothing is sent.
        if (leaveMsg != null && leaveMsg.isNotEmpty()) {
            MessageBuilder.builder()
                    .sid(sidUid[0])
                    .uid(sidUid[1])
                    .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                    .body(leaveMsg)
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(item.appkey())
                    .buildAndSend()
        }
    }
}
