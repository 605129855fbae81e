/*
 * Previews one stored message inside an AlertDialog and, if the user confirms, forwards it to a
 * chat. The companion show() puts a Bundle into the fragment arguments. onCreate reads the session
 * name, sid, uid and serialized message from that Bundle, and onCreateDialog inflates one layout
 * chosen by the message sub type and fills its views. isSupportSend decides whether a send button
 * exists, so onClick only runs for messages that pass it. onClick then forwards on an io thread
 * and reports loading, success or failure through a tips delegate.
 */
package com.drarezo.favorites

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.request.RequestOptions
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.bean.ChatBean
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.utils.FileUtil

import com.drarezo.im.api.manager.ChatSessionManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 转发消息dialog
 *
 */
class FavoriteSendDialog : androidx.fragment.app.DialogFragment(), DialogInterface.OnClickListener {
    /**
     * Set only in onCreate from the "msg" argument, so reading it earlier throws, and the non-null
     * cast throws when that argument is missing.
     */
    private lateinit var mMsg: IMMessage
    /**
     * Passed as the first argument of setPush when forwarding.
     */
    private var mSessionName: String? = null
    /**
     * Looked up in ChatSessionManager to decide group or single chat, and used as the target when
     * the session is a group chat.
     */
    private var mSid: String? = null
    /**
     * Used as the forward target when mSid is not a group chat session.
     */
    private var mUid: String? = null
    /**
     * Stored in onAttach, before onCreateDialog and onClick dereference it with !!.
     */
    private var mContext: Context? = null

    companion object {
        /**
         * The bundle must carry the keys "name", "sid", "uid" and "msg" that onCreate reads; the
         * dialog is tagged with the class simple name.
         */
        fun show(fragmentManager: androidx.fragment.app.FragmentManager, bundle: Bundle) {
            val dialog = FavoriteSendDialog()
            dialog.arguments = bundle
            dialog.show(fragmentManager, FavoriteSendDialog::class.java.simpleName)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSessionName = arguments?.getString("name")
        mSid = arguments?.getString("sid")
        mUid = arguments?.getString("uid")
        mMsg = arguments?.getSerializable("msg") as IMMessage
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every branch below inflates into this ConstraintLayout with attachToRoot true, so the
        // later findViewById calls on container reach the inflated views.
        val container = ConstraintLayout(mContext!!)
        val padding = SizeUtils.dp2px(context!!, 25f)
        container.setPadding(padding, padding, padding, padding)
        // Each branch looks up ids that must exist in the layout it inflated; every unmatched sub
        // type falls through to the plain text layout.
        when (mMsg.messageSubType) {
            SubType.MESSAGE_CHAT_FILE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_file, container, true)
                val file = ImMessageFileHelper.elementFile(mMsg)
                val name = file.fName
                // The icon is picked from the file name extension, and the size line formats fSize
                // as a readable memory size.
                container.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(name)))
                container.findViewById<TextView>(R.id.name).apply {
                    text = name
                    StringUtils.setTextViewSpannableEllipsizeEnd(this)
                }
                container.findViewById<TextView>(R.id.size).apply {
                    text = FileUtils.byte2FitMemorySize(file.fSize.toLong())
                }
            }
            SubType.MESSAGE_CHAT_IMAGE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_image, container, true)
                val icon = container.findViewById<ImageView>(R.id.icon)
                // The image view is switched to wrap content and pinned to the parent's right
                // edge; clone copies the container's current constraints first so applyTo keeps
                // them.
                val layoutParams = container.findViewById<ImageView>(R.id.icon).layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                icon.layoutParams = layoutParams
                ConstraintSet().apply {
                    clone(container)
                    connect(R.id.icon, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                    applyTo(container)
                }

                // Requests the thumbnail by adding thum=1 to the message URI. The message itself
                // goes in as the IMUriLoader.MSG option, and the listener gets the string ids for
                // expired-file and bucket errors.
                GlideApp.with(container)
                    .load(McUri.toImUri(mMsg).appendQueryParameter("thum", "1").build())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(context!!))
                    .error(GlideUtil.getImageErrorDrawable(context!!))
                    .centerCrop()
                    .apply(RequestOptions().set(IMUriLoader.MSG, mMsg))
                    .listener(
                        ImImageRequestListener(
                            container.findViewById<ImageView>(R.id.icon),
                            R.string.p_session_file_expire_tips,
                            R.string.p_session_file_bucket_error_tips
                        )
                    )
                    .into(container.findViewById<ImageView>(R.id.icon))
            }
            SubType.MESSAGE_CHAT_SHARE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_link, container, true)
                container.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.p_favorites_link_icon)
                // The title is read through a nullable cast, so a missing body element formats the
                // link text with null.
                container.findViewById<TextView>(R.id.description).text = context!!.getString(
                    R.string.p_favorites_link,
                    (mMsg.bodyElement as ElementShareInfo?)?.title
                )
            }
            SubType.MESSAGE_CHAT_LOCATION -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_location, container, true)
                container.findViewById<TextView>(R.id.name).text = (mMsg.bodyElement as ElementLocation?)?.desc
            }
            SubType.MESSAGE_CHAT_MERGE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_merge, container, true)

                // Child 0 of the merge layout is skipped, and child i shows message i-1 as
                // "fName:text". For example, with children 0 to 3 and two merged messages,
                // children 1 and 2 are shown and child 3 is hidden.
                val msgs = (mMsg.bodyElement as ElementMergeMsg?)
                msgs?.let {
                    for (i in 1 until container.childCount) {
                        // Every child after the first must be a TextView, or this cast throws.
                        val textView = container.getChildAt(i) as TextView
                        val index = i - 1
                        if (index < it.size) {
                            textView.visibility = View.VISIBLE
                            textView.text = ((msgs[index]).fName + ":" + ChatMessageHelper.getCommonText(
                                container.context,
                                msgs[index]
                            ))
                        } else {
                            textView.visibility = View.GONE
                        }
                    }
                }
            }
            SubType.MESSAGE_CHAT_AUDIO -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_txt, container, true)
                // When voice forwarding is disabled, a centred unsupported tip replaces the text,
                // matching isSupportSend returning false for audio.
                if (BuildConfigHelper.fDisableForwardVoice()) {
                    container.findViewById<TextView>(R.id.description).gravity = Gravity.CENTER
                    container.findViewById<TextView>(R.id.description)
                            .setText(R.string.p_favorites_unsupported_type_send_tips)
                } else {
                    container.findViewById<TextView>(R.id.description).text = ChatMessageHelper.getCommonText(context!!, mMsg)
                }
            }
            SubType.MESSAGE_CHAT_RICHTEXT -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_merge, container, true)

                // Same child indexing as the merge branch, but each row shows only the common text
                // with no name prefix.
                val msgs = mMsg.bodyElement as List<ElementRichText>?
                msgs?.let {
                    for (i in 1 until container.childCount) {
                        val textView = container.getChildAt(i) as TextView
                        val index = i - 1
                        if (index < it.size) {
                            textView.visibility = View.VISIBLE
                            textView.text =
                                    ChatMessageHelper.getCommonText(
                                            container.context,
                                            msgs[index]
                                    )
                        } else {
                            textView.visibility = View.GONE
                        }
                    }
                }

            }
            SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_online_wps, container, true)

                val element = mMsg.bodyElement as ElementOnlineWps?
                element?.fileName.apply fileName@{
                    container.findViewById<ImageView>(R.id.icon)
                            .setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(this)))
                    container.findViewById<TextView>(R.id.name).apply {
                        text = this@fileName
                        StringUtils.setTextViewSpannableEllipsizeEnd(this)
                    }
                }

                // The !! requires a body element here, even though the lines above tolerate a null
                // one.
                container.findViewById<TextView>(R.id.size).text =
                        FileUtils.byte2FitMemorySize(element!!.fileSize)

            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_txt, container, true)
                container.findViewById<TextView>(R.id.description).text =
                    ChatMessageHelper.getCommonText(context!!, mMsg)
            }
        }

        // The preview container becomes the dialog's custom view.
        val builder = AlertDialog.Builder(context!!)
            .setView(container)
        // Supported messages get a send button wired to onClick plus cancel. Otherwise only an
        // acknowledge button with no listener is shown, so nothing can be sent.
        if (isSupportSend(mMsg)) {
            builder.setPositiveButton(R.string.p_favorites_send, this)
                .setNegativeButton(android.R.string.cancel, null)
        } else {
            builder.setPositiveButton(R.string.p_favorites_known, null)
        }

        return builder.create()
    }

    private fun isSupportSend(msg: IMMessage): Boolean {
         // Returns false only for audio messages while voice forwarding is disabled; every other
         // sub type returns true.
         return msg.messageSubType != MessageType.SubType.MESSAGE_CHAT_AUDIO ||
                 !BuildConfigHelper.fDisableForwardVoice()
    }

    @SuppressLint("CheckResult")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Null when the fragment has no activity, in which case every tip and loading call below
        // is skipped.
        val tipsDelegate = activity?.let {
            McTipsDialogDelegate(
                it
            )
        }
        // Image messages need image access; without it a failure tip is shown and the method
        // returns before anything is forwarded.
        if (mMsg.messageSubType == SubType.MESSAGE_CHAT_IMAGE) {
            if (!UserAppAccess.hasImageAccess()) {
                tipsDelegate?.showTips(
                    3,
                    getString(R.string.p_favorites_send_failed_for_no_access)
                )
                return
            }
        }

        // Runs on the io scheduler because the first subscribeOn upstream is the one that applies.
        // It picks mSid or mUid as the target and converts the message with transferMergeMsg. The
        // common text of the result becomes the push text, and forwardMsg's Boolean is emitted
        // downstream.
        Observable.fromCallable {
            val isGroupMsg = ChatSessionManager.getInstance().getType(mSid) == SidType.GROUPCHAT
            val sid = if (isGroupMsg) mSid else mUid
            val mergeMsg = ChatMessageHelper.transferMergeMsg(mMsg)
            val lastMsg = ChatMessageHelper.getCommonText(mContext!!, mergeMsg)
            val nickname = ConnectApplication.getInstance().lastName
            // The push data is set on mMsg, while mergeMsg is the message passed to forwardMsg.
            mMsg.setPush(mSessionName, lastMsg, nickname, isGroupMsg)
            ChatBean.getInstance().forwardMsg(mergeMsg, isGroupMsg, sid, MucSdk.appKey())
        }
            .subscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Shows the loading state as soon as the chain is subscribed, before the forward
                // result arrives.
                tipsDelegate?.showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Logs the error and shows the failure tip on the main thread; the empty error
                // consumer in subscribe only stops the error from going unhandled.
                MLog.e(it)
                tipsDelegate?.showTips(
                    3,
                    tipsDelegate.context()?.getString(R.string.p_favorites_send_failed)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // A true result shows the success tip. The delayed post then finishes whatever
                // tipsDelegate.context() returns after 1000 ms on the main looper.
                if (it) {
                    tipsDelegate?.showTips(
                        2,
                        tipsDelegate.context()?.getString(R.string.p_favorites_send_success)
                    )
                    Handler(Looper.getMainLooper()).postDelayed({
                        tipsDelegate?.context()?.finish()
                    }, 1000L)
                } else {
                    // A false result shows the same failure tip as the error path, without
                    // logging.
                    tipsDelegate?.showTips(
                        3,
                        tipsDelegate.context()?.getString(R.string.p_favorites_send_failed)
                    )
                }
            }, Consumer {
                // doOnError above has already logged the failure and shown its tip.
            })
    }
}
