/*
 * Static helpers behind the actions a chat screen offers on messages: recall, reply, forward,
 * delete, favourite, and opening file, document, lucky-money and share messages. They also build
 * the one-line preview text shown for a message. Forwarding sorts messages by millisecond
 * timestamp and can optionally wrap them into a single merge message. It checks files for
 * availability and then opens ChooseActivity with the surviving messages, using REQUEST_FORWARD as
 * the request code. Deletion removes messages from MessageDao on an IO thread and appends each
 * deleted id to a per-session "delIds_" config entry. It then restores the mute state through
 * MuteDecorator. Results and UI updates are delivered back on the Android main thread.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.favorites.Favorites;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.FileBean;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLenovoCloud;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementLuckyMoney;
import com.drarezo.im.api.model.ElementMergeMsg;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.ElementSplitLucyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.im.biz.model.ElementOnlineDoc;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.emojicon.EmojiconHandler;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.connect.R;
import com.branoro.fragment.McDialogFragment;
import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.luckymoney.type.LMType;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.utils.GroupUtil;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.drarezo.im.core.AppContext;
import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MuteDecorator;
import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.im.api.utils.GsonHelper;
import com.drarezo.avchat.rest.result.IMBodyBean;
import app.util.message.MessageFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless utility class; every member is static and the only fields are constants.
 */
public class ChatMessageHelper {
    /**
     * 30 * 60 * 1000 = 1,800,000, i.e. thirty minutes in milliseconds; the window a group owner or
     * manager has for recalling a message.
     */
    public static final long MANAGER_RECALL_TIME_LIMIT = 30 * 60 * 1000L;
    /**
     * Same 1,800,000 window, applied to ordinary recalls.
     */
    public static final long RECALL_TIME_LIMIT = 30 * 60 * 1000L;

    /**
     * Request code passed to startActivityForResult when the contact chooser is opened for
     * forwarding, so the calling activity can match the result.
     */
    public static final int REQUEST_FORWARD = 20001;

    /**
     * Age is the current IM time minus the message timestamp; it must be strictly positive and at
     * most the limit. Example: a message 600,000 old gives true; one stamped in the future gives a
     * non-positive age and false.
     */
    public static boolean isInManagerRecallTimeLimit(@NonNull IMMessage message) {
        long timeLimitLong = IMTime.currentTimeMillis() - message.getTimestamp();
        return timeLimitLong <= MANAGER_RECALL_TIME_LIMIT && timeLimitLong > 0;
    }

    /**
     * Same positive-age check as the manager variant but against RECALL_TIME_LIMIT; both constants
     * are equal, so the two results currently agree for any message.
     */
    public static boolean isInRecallTimeLimit(@NonNull IMMessage message) {
        long timeLimitLong = IMTime.currentTimeMillis() - message.getTimestamp();
        return timeLimitLong <= RECALL_TIME_LIMIT && timeLimitLong > 0;
    }

    /**
     * Recall requires a connection; otherwise only a toast is shown. When connected, the send runs
     * on an IO thread with its result ignored and errors only logged, so the caller gets no
     * success signal.
     */
    @SuppressLint("MissingPermission")
    public static void recall(final @NonNull Context context, final @NonNull IMMessage message, final @NonNull String sid, @Nullable Member self) {
        if (NetworkUtils.isConnected(context)) {
            // Counts as a manager recall only when the build flag is on and the caller passes a
            // non-null member who is owner or manager; a null self always means a plain recall.
            boolean isManagerRecall = BuildConfigHelper.fManagerRecall() && self != null && (self.isOwner() || self.isManager());
            // The manager window is checked first, but either window being open is enough to allow
            // the recall.
            if ((isManagerRecall && isInManagerRecallTimeLimit(message)) || isInRecallTimeLimit(message)) {
                // The notification subtype is chosen here: the sender recalling their own message
                // without manager rights uses MSG_CANCEL; every other case, including an owner
                // recalling their own message, uses MSG_CANCEL2.
                Observable.fromCallable(() ->
                        MessageSender.getInstance().recall(
                                message,
                                sid,
                                message.isSender() && !isManagerRecall ? MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL :
                                        MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2
                        )
                ).subscribeOn(Schedulers.io()).subscribe(result -> {
                }, MLog::e);
            } else {
                // Shown when the time window has passed; the context is cast to AppCompatActivity
                // to obtain a fragment manager, so callers must pass such an activity.
                McDialogFragment.newInstance(new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.mc_recall_over2minute, 30))
                        .setPositiveButton(R.string.ok, null).create()).show(((AppCompatActivity) context).getSupportFragmentManager());
            }
        } else {
            // Reached only when NetworkUtils reports no connection.
            ToastUtils.showShort(context, R.string.p_session_msg_recalled_failed);
        }
    }

    /**
     * Delegates to the chat activity only when the context is a V5ChatActivity; from any other
     * context the call does nothing.
     */
    public static void reply(@NonNull Context context, @NonNull IMMessage message) {
        if (context instanceof V5ChatActivity) {
            ((V5ChatActivity) context).reply(message);
        }
    }

    /**
     * A message can be forwarded unless MessageFilter disables it or its subtype is in the
     * excluded set below.
     */
    public static boolean canForward(@NonNull IMMessage message) {
        if (MessageFilter.isForwardDisabled(message)) {
            return false;
        }
        // Audio is excluded only when the forward-voice-disable flag is on; UNKNOWN and the other
        // listed subtypes are always excluded.
        return !(
                (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO && BuildConfigHelper.fDisableForwardVoice())
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RED_PACKET
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_FILE
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE
                        || message.getMessageSubType() == MessageType.SubType.UNKNOWN);
    }

    /**
     * Single-message forward with file checking on and the online-document mode off.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> context, @NonNull IMMessage message, @Nullable String sourceSessionName) {
        forwardMessage(context, message, true, sourceSessionName, false);
    }

    /**
     * Wraps the single message in a one-element list and hands over to the collection overload.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> context, @NonNull IMMessage message, boolean needCheckFile
            , @Nullable String sourceSessionName, boolean isOnLineWps) {
        forwardMessage(context, Collections.singletonList(message), needCheckFile, sourceSessionName, isOnLineWps);
    }

    /**
     * Multi-message forward that keeps messages separate (merge = false).
     */
    public static void forwardMessage(@NonNull BaseActivity<?> context, @NonNull Collection<IMMessage> message, @Nullable String sourceSessionName) {
        forwardMessages(context, message, false, sourceSessionName);
    }

    /**
     * With more than one message the list is copied and sorted by millisecond timestamp. The merge
     * flag then decides between one merge message and the sorted list. A single message, or an
     * empty collection, is passed on unchanged.
     */
    public static void forwardMessages(@NonNull BaseActivity<?> context, @NonNull Collection<IMMessage> collection, boolean
            merge, @Nullable String sourceSessionName) {
        if (collection.size() > 1) {
            ArrayList<IMMessage> messages = new ArrayList<>(collection);
            // Sorting gives the merge body, and the order of forwarded messages, chronological
            // order regardless of the caller's selection order.
            CollectionsKt.sortBy(messages, IMMessage::getMillisTimestamp);
            if (merge) {
                ArrayList<IMMessage> list = new ArrayList<>();
                // The merge message's body is the Gson JSON of the whole sorted list, and its push
                // text is the localised merge label.
                list.add(MessageBuilder.builder()
                        .subType(MessageType.SubType.MESSAGE_CHAT_MERGE)
                        .body(IMMessage.getGson().toJson(messages))
                        .push(context.getString(R.string.message_session_type_merge))
                        .build());
                // The wrapper is forwarded with file checking on; it is not a file message, so it
                // passes straight through the check.
                forwardMessage(context, list, true, sourceSessionName, false);
            } else {
                forwardMessage(context, messages, true, sourceSessionName, false);
            }
        } else {
            forwardMessage(context, collection, true, sourceSessionName, false);
        }
    }

    /**
     * Shows an action sheet built from a string array resource and forwards the message once the
     * user picks an option.
     */
    public static void forwardOnLineWpsMsg(@NonNull BaseActivity<?> context, @NonNull IMMessage message, @Nullable String sourceSessionName) {
        String[] stringArray = context.getResources().getStringArray(R.array.p_session_doc_line_option);
        McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(stringArray);
        // Only the option at adapter position 1 sets isOnLineWps to true; every other position
        // forwards as a normal message.
        adapter.setOnItemClickListener((sheet, holder, name) -> ChatMessageHelper.forwardMessage(
                context,
                message,
                true,
                sourceSessionName,
                holder.getAdapterPosition() == 1));
        new McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(context.getSupportFragmentManager());
    }

    /**
     * Core forward path. Messages are sorted and processed one by one. Any file message that fails
     * the download check, when needCheckFile is set, is dropped with a toast. The chooser is then
     * opened with the remaining messages. An empty collection returns at once without showing
     * loading.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> context, @NonNull final Collection<IMMessage> collection
            , boolean needCheckFile, @Nullable String sourceSessionName, boolean isOnLineWps) {
        if (collection.isEmpty()) {
            return;
        }
        // Copy before sorting so the caller's collection is not reordered.
        ArrayList<IMMessage> messages = new ArrayList<>(collection);
        CollectionsKt.sortBy(messages, IMMessage::getMillisTimestamp);
        // Collects the messages that survive the checks; this stack, not the emitted booleans, is
        // what the chooser receives.
        Stack<IMMessage> stack = new Stack<>();
        Observable.fromIterable(messages)
                .concatMap(message -> {
                    // Pushed before the check resolves; concatMap processes one message at a time,
                    // so the following doOnNext always sees the result for the message just
                    // pushed.
                    stack.push(message);
                    // Non-file messages, or all messages when needCheckFile is false, yield true
                    // immediately and are kept.
                    return (needCheckFile && isFileMsg(message)) ? FileBean.checkFileCanDown(message) : Observable.just(true);
                })
                .doOnNext(canDown -> {
                    // A false result pops the message pushed for it, so unavailable files are left
                    // out of the forward. Example: three messages with the second unavailable
                    // leave the first and third in the stack.
                    if (!canDown) {
                        ToastUtils.showShort(context, R.string.mc_file_not_exist);
                        // Stack iterates from bottom to top, so the kept messages stay in
                        // timestamp order.
                        stack.pop();
                    }
                }).compose(context.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new SingleObserver<List<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Loading is shown as soon as the chain is subscribed and hidden in both
                        // onSuccess and onError.
                        context.showLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull List<Boolean> booleans) {
                        // Runs after every message has been checked; the list of booleans itself
                        // is unused.
                        context.hideTipsDialog();
                        // The chooser's action type is 16 in online-document mode and 0 otherwise;
                        // even an empty stack, when every file failed, still opens the chooser.
                        Intent intent = ChooseActivity.intent(context)
                                .actionType(isOnLineWps ? 16 : 0)
                                .canChooseOwn(true)
                                .supportCustomerTitle(true)
                                .messages(stack)
                                .get();
                        // The result comes back to the calling activity under REQUEST_FORWARD.
                        context.startActivityForResult(intent, REQUEST_FORWARD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from a file check ends the whole chain, so no chooser is
                        // opened.
                        MLog.e(e);
                        context.hideTipsDialog();
                    }
                });
    }

    /**
     * Deletes each message on an IO thread, records its id, then on the main thread removes the
     * collected messages from the adapter and leaves action mode.
     */
    public static void deleteMessages(BaseActivity<?> context, V5ChatAdapter adapter, Collection<IMMessage> collection) {
        // Filled by the observer with each message whose deletion step completed, and read when
        // the chain terminates.
        final ArrayList<IMMessage> messages = new ArrayList<>();
        Observable.fromIterable(collection)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> context.showLoading(false))
                .doOnNext((message) -> {
                    // Storage removal happens before the id is recorded; if remove throws, the
                    // chain errors and later messages are not processed.
                    MessageDao.getInstance().remove(message);
                    ConfigBean config = ConfigBean.getInstance();
                    // Deleted ids are stored per session under "delIds_" plus the session id.
                    String key = "delIds_" + message.getSId();
                    // The mid and a ";" are appended to the existing value. Example: an entry
                    // "m1;" with mid "m2" becomes "m1;m2;".
                    config.config(key, config.get(key, "", true) + message.getMid() + ";", true);
                })
                .doOnError(MLog::e)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    context.hideTipsDialog();
                    adapter.delete(messages);
                    context.exitActionMode();
                }).doFinally(() -> {
            // Uses the last message in the collection's iteration order as the argument to
            // restorePreMessage.
            int size = collection.size();
            // This runs in doFinally, so it also happens after an error or disposal.
            MuteDecorator.getInstance().restorePreMessage(collection.toArray(new IMMessage[size])[size - 1]);
        }).compose(context.bindToLifecycle())
                .subscribe(new McObserver<IMMessage>(context) {
                    @Override
                    public void onSuccess(IMMessage message) {
                        // Collects each deleted message for the adapter update in doOnTerminate.
                        messages.add(message);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    // Left empty; failures are only logged by onFailed.
                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Cold single-message variant: nothing is deleted until the returned Observable is subscribed,
     * and then the work runs on an IO thread.
     */
    public static Observable<IMMessage> deleteMessage(IMMessage message, int position) {
        return Observable.just(message)
                .subscribeOn(Schedulers.io())
                .map((msg) -> {
                    // Same removal and "delIds_" bookkeeping as deleteMessages. Here the mute
                    // state is restored with the deleted message itself, inside the map step.
                    MessageDao.getInstance().remove(msg);
                    ConfigBean config = ConfigBean.getInstance();
                    String key = "delIds_" + msg.getSId();
                    config.config(key, config.get(key, "", true) + msg.getMid() + ";", true);
                    MuteDecorator.getInstance().restorePreMessage(msg);
                    return msg;
                });
    }

    /**
     * Delegates to IMMessage.isFileType; used by the forward path to decide which messages need a
     * download check.
     */
    public static boolean isFileMsg(IMMessage message) {
        return message.isFileType();
    }

    /**
     * Treats a message as a local file when its local extension string contains the text
     * extra_file_path; a null extension gives false.
     */
    public static boolean isLocalChatFile(IMMessage message) {
        return message.getMsgLocalExt() != null && message.getMsgLocalExt().contains("extra_file_path");
    }

    /**
     * Online documents with a non-empty file id open the web editor. Online documents without an
     * id do nothing. Every other message opens ChatFileActivity.
     */
    public static void dealWithFile(@NonNull Context context, @NonNull IMMessage message, @Nullable Bundle bundle) {
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
            ElementOnlineDoc onlineDoc = (ElementOnlineDoc) message.getBodyElement();
            if (onlineDoc != null && !TextUtils.isEmpty(onlineDoc.getOnlineFileId())) {
                // The locale is passed to the editor as its string form.
                String locale = LocaleHelper.getLocale(context).toString();
                // The full message is saved as plugin extras under "com.branoro.document.edit"
                // before the editor page opens, so the page can read it.
                PluginBean.getInstance(context).setExtrasStr("com.branoro.document.edit", new Gson().toJson(message));
                // Query values are escaped with Uri.encode, e.g. an id "a b" becomes "a%20b"; the
                // size is appended as is.
                WebHelper.intent(context)
                        .url(BuildConfigHelper.onOnlineFileEditUrl() + "?onlineFileId="
                                + Uri.encode(onlineDoc.getOnlineFileId()) + "&fileName=" + Uri.encode(onlineDoc.fName) + "&fileSize="
                                + onlineDoc.fSize + "&locale=" + Uri.encode(locale) + "&msgId=" + Uri.encode(message.getMid())
                                + "&sId=" + Uri.encode(message.getSId()))
                        .from(From.WEB)
                        .forceHideTitle(true)
                        .start();
            }
        } else {
            // File screen for all non-online-document messages.
            Intent intent = new Intent(context, ChatFileActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Added after the caller's bundle, so a "message" key in the bundle is overwritten by
            // this message.
            intent.putExtra("message", (Serializable) message);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens the unpack screen for a lucky-money message using fields of its body element; a
     * message without a body element is ignored.
     */
    public static void dealWithLuckMoney(Context context, IMMessage message, String sid, String sidType,
                                         String sessionUid, String sessionType) {
        // The cast assumes the caller only passes lucky-money messages; another element type would
        // throw ClassCastException.
        ElementLuckyMoney bodyElement = (ElementLuckyMoney) message.getBodyElement();
        if (bodyElement != null) {
            Intent intent = new Intent(context, LMUnPackActivity.class);
            intent.putExtra("rid", bodyElement.getRid());
            intent.putExtra("sid", sidType);
            intent.putExtra("sessionUid", sessionUid);
            intent.putExtra("sessionName", sid);
            intent.putExtra("toAppkey", sessionType);
            intent.putExtra("coverUrl", bodyElement.getCoverUrl());
            // The raw type value from the body is converted through LMType before being put into
            // the intent.
            intent.putExtra("type", LMType.getLmType(bodyElement.getLmType()));
            intent.putExtra("sendRecordId", bodyElement.getSendRecordId());
            intent.putExtra("message", bodyElement.getMessage());
            intent.putExtra("sendId", bodyElement.getSendId());
            intent.putExtra("sendToName", message.getFName());
            intent.putExtra("messageMid", message.getMid());
            intent.putExtra("preRedState", bodyElement.getState());
            context.startActivity(intent);
        }
    }

    /**
     * Only share entries whose action type is "1" or "0" open anything; any other value, including
     * null, does nothing.
     */
    public static void dealWithShare(Context context, ElementShareInfo elementShareInfo) {
        String actionType = elementShareInfo.getActionType();
        // "openH5" opens a widget page by identifier; "openLocal" is skipped; any other action, or
        // none, opens the share URL.
        if ("1".equals(actionType) || "0".equals(actionType)) {
            String action = elementShareInfo.getAction();
            if ("openH5".equals(action)) {
                String widgetId = elementShareInfo.getWidgetId();
                WebHelper.intent(context)
                        .from(From.MAIN)
                        .title(elementShareInfo.getTitle())
                        .userAgent(UserAgentType.IMPush)
                        .identifier(widgetId, elementShareInfo.getWidgetExtra())
                        .start();
            } else if (!"openLocal".equals(action)) {//不传 或者 openUrl
                // The URL, title, image and share fields all come straight from the share element.
                String url = elementShareInfo.getUrl();
                int shareRange;
                // A missing or non-numeric share range is logged and falls back to 0.
                try {
                    shareRange = Integer.parseInt(elementShareInfo.getShareRange());
                } catch (Exception e) {
                    shareRange = 0;
                    MLog.e(e);
                }
                WebHelper.Builder builder = WebHelper.intent(context);
                // The session id is only set when present; a failure while setting it is logged
                // and the page still opens.
                if (!TextUtils.isEmpty(elementShareInfo.getSid())) {
                    try {
                        builder.sid(elementShareInfo.getSid());
                    } catch (Exception e) {
                        MLog.e(e);
                    }

                }
                // Both web paths use the IMPush user agent, but only this one is marked as coming
                // from WEB.
                builder.url(url)
                        .from(From.WEB)
                        .title(elementShareInfo.getTitle())
                        .imageUrl(elementShareInfo.getImageUrl())
                        .sharePageTitle(elementShareInfo.getSharePageTitle())
                        .shareRange(shareRange)
                        .userAgent(UserAgentType.IMPush)
                        .start();
            }
        }
    }

    /**
     * Favourites the selected messages. The activity's "name" intent extra is passed along, and
     * leaving action mode is the completion callback.
     */
    public static void favMessages(final BaseActivity<?> context, @NonNull Collection<IMMessage> collection) {
        Favorites.getInstance(context).addFavorite(context, context.getIntent().getStringExtra("name"), context::exitActionMode, collection.toArray(new IMMessage[0]));
    }

    /**
     * Returns the same message instance, possibly modified in place.
     */
    @NonNull
    public static IMMessage transferMergeMsg(@NonNull IMMessage message) {
        // Rewrites only merge chat messages, and only when the forward-voice-disable flag is on;
        // everything else is returned untouched.
        if (BuildConfigHelper.fDisableForwardVoice() && message.getMessageType() == MessageType.MESSAGE_CHAT
                && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_MERGE) {
            // serial() is called before getBodyElement so the body can be read as a merge element.
            message.serial();
            ElementMergeMsg bodyElement = (ElementMergeMsg) message.getBodyElement();
            if (bodyElement != null) {
                // Each inner message is adjusted, and then the outer body is rebuilt from the
                // element.
                for (IMMessage imMessage : bodyElement) {
                    // Inner audio becomes TRANSFER_AUDIO with no body; the null body makes the
                    // emoji check below skip it through the continue.
                    if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                        imMessage.setSubType(MessageType.SubType.MESSAGE_CHAT_TRANSFER_AUDIO.getValue());
                        imMessage.setBody(null);
                    }
                    // Inner messages with no body are left as they are.
                    String body = imMessage.getBody();
                    if (body == null) {
                        continue;
                    }
                    // Removing every double quote and comparing lengths counts the quotes in the
                    // body.
                    String replace = body.replace("\"", "");
                    // Applies only to bodies of at most 8 characters that contain exactly two
                    // quotes and whose stripped text EmojiconHandler recognises. Such a body is
                    // reset to the stripped text wrapped in one pair of quotes. Example: x"ab"
                    // (length 5, stripped xab, difference 2) becomes "xab" if xab is recognised.
                    if (body.length() <= 8 && body.length() - replace.length() == 2 && EmojiconHandler.isQQFaceCodeExist(replace)) {
                        imMessage.setBody("\"" + replace + "\"");
                    }
                }
                // The element's string form replaces the outer body, so the in-place edits to
                // inner messages are carried into it.
                message.setBody(bodyElement.toString());
            }
        }
        return message;
    }

    /**
     * Preview text for one rich-text piece: text as is, images as the image label, mentions with a
     * trailing space, and any other type as an empty string.
     */
    public static String getCommonText(@NonNull Context context, @NonNull ElementRichText elementRichText) {
        switch (elementRichText.getType()) {
            case "text":
                return elementRichText.getText();
            case "image":
                return context.getString(R.string.message_session_type_image);
            case "remind":
                // The trailing space separates a mention from the text that follows when pieces
                // are joined.
                return elementRichText.getText() + " ";
            default:
                return "";
        }
    }

    /**
     * Default preview without sidebar brackets.
     */
    public static String getCommonText(@NonNull Context context, @NonNull IMMessage message) {
        return getCommonText(context, message, false);
    }

    /**
     * Builds preview text by subtype. The sidebar flag only changes the non-trace and unknown
     * cases, where it wraps the label in square brackets. Some branches call serial() or set a
     * tag, so the message is modified as a side effect.
     */
    public static String getCommonText(@NonNull Context context, @NonNull IMMessage message, boolean sidebar) {
        StringBuilder text = new StringBuilder();
        // Subtypes without a case fall to default and show the unknown-type label.
        switch (message.getMessageSubType()) {
            case MESSAGE_CHAT_TOMAN:
            case MESSAGE_CHAT_COMMON:
            case MESSAGE_CHAT_NON_TRACE_TEXT: {
                // Plain text subtypes show their raw body.
                text.append(message.getBody());
                break;
            }
            case MESSAGE_CHAT_RICHTEXT: {
                // Empty or missing rich text shows the rich-text label; otherwise the pieces are
                // grouped by quote through QuoteTextKt and joined.
                message.serial();
                List<ElementRichText> texts = (List<ElementRichText>) message.getBodyElement();
                if (texts == null || texts.isEmpty()) {
                    text.append(context.getString(R.string.message_session_type_rich_text));
                } else {
                    text.append(QuoteTextKt.toString(context, QuoteTextKt.groupByQuoteWithText(context, texts, 1, true)));
                }
                break;
            }
            case MESSAGE_CHAT_IMAGE: {
                text.append(context.getString(R.string.message_session_type_image));
                break;
            }
            case MESSAGE_CHAT_STICKER: {
                // The parsed sticker is cached in the message tag, so later previews skip JSON
                // parsing.
                Sticker sticker = (Sticker) message.getTag(R.id.sticker_image);
                if (sticker == null) {
                    sticker = Sticker.parseFromJson(message.getBody());
                    message.setTag(R.id.sticker_image,sticker);
                }
                // A zero-width space is inserted after the first character of the sticker text, so
                // toShortString must return at least one character.
                text.append(new StringBuilder(sticker.toShortString(context)).insert(1,'\u200b'));
                break;
            }
            case MESSAGE_CHAT_SHARE: {
                message.serial();
                text.append(context.getString(R.string.message_session_type_link));
                ElementShareInfo elementShareInfo = (ElementShareInfo) message.getBodyElement();
                if (elementShareInfo != null) {
                    text.append(elementShareInfo.getTitle());
                }
                break;
            }
            case MESSAGE_CHAT_VIDEO: {
                text.append(context.getString(R.string.message_session_type_video));
                break;
            }
            case MESSAGE_CHAT_FILE: {
                message.serial();
                // A plain substring test on the body picks the online-file label; other file
                // messages show the file label plus the file name, when the file element is
                // present.
                if (!TextUtils.isEmpty(message.getBody()) && message.getBody().contains("\"online\":1")) {
                    text.append(context.getString(R.string.p_session_online_file_type));
                } else {
                    text.append(context.getString(R.string.message_session_type_file));
                    // The file name is omitted when ImMessageFileHelper yields no element.
                    IMElementFile elementFile = ImMessageFileHelper.elementFile(message);
                    if (elementFile != null) {
                        text.append(elementFile.fName);
                    }
                }
                break;
            }
            case MESSAGE_CHAT_ONLINE_WPS_DOCUMENT: {
                text.append("[");
                text.append(context.getString(R.string.online_document));
                text.append("]");
                ElementOnlineWps bodyElement = (ElementOnlineWps) message.getBodyElement();
                if (bodyElement != null) {
                    text.append(bodyElement.getFileName());
                }
                break;
            }
            case MESSAGE_CHAT_ONLINE_FILE: {
                text.append(context.getString(R.string.p_session_online_file_type));
                break;
            }
            case MESSAGE_CHAT_LENOVO_CLOUD:
                text.append(context.getString(R.string.message_session_type_wangpan));
                ElementLenovoCloud elementLenovoCloud = (ElementLenovoCloud) message.getBodyElement();
                if (elementLenovoCloud != null) {
                    text.append(elementLenovoCloud.getFileName());
                }
                break;
            // Body is read as a JsonObject; uType "4" picks the group-share label, and any other
            // value picks the cloud-disk label.
            case MESSAGE_CHAT_CLOUD_DISK: {
                JsonObject cloudDisk = (JsonObject) message.getBodyElement();
                String uType = GsonHelper.getString(cloudDisk, "uType");
                if ("4".equals(uType)) {
                    text.append(context.getString(R.string.message_session_type_group_share));
                } else {
                    text.append(context.getString(R.string.message_session_type_wangpan));
                }
                String title = GsonHelper.getString(cloudDisk, "title");
                if (!TextUtils.isEmpty(title)) {
                    // Titles are split on commas to limit how many names appear.
                    String[] fileName = title.split(",");
                    // More than three names shows the first three and a count suffix. Example:
                    // "a,b,c,d" gives "a,b,c" followed by the suffix formatted with 4. Exactly
                    // three names show the title unchanged.
                    if (fileName.length > 3) {
                        text.append(fileName[0]);
                        text.append(",");
                        text.append(fileName[1]);
                        text.append(",");
                        text.append(fileName[2]);
                        text.append(context.getString(R.string.sd_personal_share_title_end, fileName.length));
                    } else {
                        text.append(title);
                    }
                }
                break;
            }
            case MESSAGE_CHAT_TRANSFER_AUDIO:
            case MESSAGE_CHAT_AUDIO: {
                text.append(context.getString(R.string.message_session_type_audio));
                break;
            }
            case MESSAGE_CHAT_MERGE: {
                text.append(context.getString(R.string.message_session_type_merge));
                break;
            }
            case MESSAGE_CHAT_CARD: {
                text.append(context.getString(R.string.message_session_type_card));
                List<ElementMsgCard> cards = (List<ElementMsgCard>) message.getBodyElement();
                String title = ElementMsgCard.getLocaleTitle(context, cards);
                if (!TextUtils.isEmpty(title)) {
                    text.append(title);
                }
                break;
            }
            case MESSAGE_CHAT_LOCATION: {
                text.append(context.getString(R.string.message_session_type_location));
                ElementLocation bodyElement = (ElementLocation) message.getBodyElement();
                if (bodyElement != null) {
                    text.append(bodyElement.getDesc());
                }
                break;
            }
            case MESSAGE_CHAT_VIDEO_CONFERENCE: {
                text.append(context.getString(R.string.message_session_type_video_conference));
                break;
            }
            case MESSAGE_CHAT_BULLETIN: {
                text.append(context.getString(R.string.message_session_type_bulletin));
                text.append(message.getBody());
                break;
            }
            case MESSAGE_CHAT_TELEPHONE: {
                text.append(context.getString(R.string.message_session_type_telephone));
                break;
            }
            case MESSAGE_CHAT_RED_PACKET: {
                text.append(context.getString(R.string.message_session_type_red_pack));
                break;
            }
            // The text depends on who split the lucky money and who received it; a missing body
            // element leaves the preview empty.
            case MESSAGE_CHAT_RED_PACKET_TIP:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP: {
                ElementSplitLucyMoney elementSplitLucyMoney = (ElementSplitLucyMoney) message.getBodyElement();
                if (elementSplitLucyMoney != null) {
                    // Clears the builder, which is still empty at this point in this case.
                    text.delete(0, text.length());
                    // Sender-side text names either yourself or the receiver; the receiver side
                    // shows the splitter's name with "you".
                    if (message.isSender()) {
                        if (TextUtils.equals(elementSplitLucyMoney.getSendToId(), MucSdk.uid())) {
                            text.append(String.format(context.getString(R.string.message_session_type_split_redpack), context.getString(R.string.you), context.getString(R.string.yourself)));
                        } else {
                            text.append(String.format(context.getString(R.string.message_session_type_split_redpack), context.getString(R.string.you), elementSplitLucyMoney.getSendToName()));
                        }
                    } else {
                        text.append(String.format(context.getString(R.string.message_session_type_split_redpack), elementSplitLucyMoney.getSplitName(), context.getString(R.string.you)));
                    }
                }
                break;
            }
            case MESSAGE_CHAT_VIBRATE: {
                if (message.isSender()) {
                    text.append(context.getString(R.string.message_session_type_vibrate_other));
                } else {
                    text.append(context.getString(R.string.message_session_type_vibrate_you));
                }
                break;
            }
            // Body is parsed as JSON; a parse failure is logged and the preview stays empty.
            case MESSAGE_CHAT_AV_CHAT: {
                try {
                    JSONObject jsonObject = new JSONObject(message.getBody());
                    int roomType = jsonObject.optInt("roomType");
                    String operation = jsonObject.optString("operation");
                    // "START" shows an audio or video invitation with the sender name, depending
                    // on roomType. "NOTACCEPT" or "CANCEL" shows the not-answered label. Any other
                    // operation gives an empty preview.
                    boolean invite = "START".equals(operation);
                    if (invite) {
                        String name = message.getFName();
                        String contentTip;
                        if (roomType == IMBodyBean.CHAT_TYPE_AUDIO) {
                            contentTip = context.getString(R.string.av_chat_group_create_audio_header_tip);
                        } else {
                            contentTip = context.getString(R.string.av_chat_group_create_video_header_tip);
                        }
                        text.append(String.format(contentTip, name));
                    } else {
                        boolean noAccept = "NOTACCEPT".equals(operation);
                        boolean meCanceled = "CANCEL".equals(operation);
                        if (noAccept || meCanceled) {
                            text.append(context.getString(R.string.av_chat_not_answer_chat));
                        }
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
                break;
            }
            // Group call notices produce text only when the current user id is among
            // targetUserIds.
            case MESSAGE_NOTIFICATION_GROUP_AV_CHAT: {
                try {
                    JSONObject jsonObject = new JSONObject(message.getBody());
                    int roomType = jsonObject.optInt("roomType");
                    String operation = jsonObject.optString("operation");
                    JSONArray targetUserIdsJSON = null;
                    // A missing targetUserIds array is silently ignored, leaving an empty list, so
                    // no tip is produced.
                    try {
                        targetUserIdsJSON = jsonObject.getJSONArray("targetUserIds");
                    } catch (Exception e) {
                    }
                    ArrayList<String> targetUserIds = new ArrayList<>();
                    if (targetUserIdsJSON != null && targetUserIdsJSON.length() > 0) {
                        for (int i = 0; i < targetUserIdsJSON.length(); i++) {
                            targetUserIds.add(targetUserIdsJSON.getString(i).toString());
                        }
                    }
                    // "CREATE" or "INVITE" counts as an invitation, and "INVITED_OVER" gives the
                    // not-received tip. Either way, the current user must be a target.
                    boolean invite = "CREATE".equals(operation) || "INVITE".equals(operation);
                    String contentTip;
                    if (invite && targetUserIds.contains(MucSdk.uid())) {
                        String name = message.getFName();
                        if (roomType == IMBodyBean.CHAT_TYPE_AUDIO) {
                            contentTip = context.getString(R.string.av_chat_create_audio_header_group_tip);
                        } else {
                            contentTip = context.getString(R.string.av_chat_create_video_header_group_tip);
                        }
                        text.append(String.format(contentTip, name));
                    } else if ("INVITED_OVER".equals(operation) && targetUserIds.contains(MucSdk.uid())) {
                        text.append(context.getString(R.string.av_chat_unreceive_group_tip));
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
                break;
            }
            case MESSAGE_CHAT_COCO_TASK: {
                // Task messages show the "title" field of their JSON body; a null element gives an
                // empty preview.
                JsonElement elementTask = (JsonElement) message.getBodyElement();
                if (elementTask != null) {
                    text.append(GsonHelper.getString(elementTask.getAsJsonObject(), "title"));
                }
                break;
            }
            // A body without a "mid" value is shown as an invitation; one with a mid is shown as
            // ended.
            case MESSAGE_CHAT_ZOOM_CONFERENCE: {
                JsonElement bodyElement = (JsonElement) message.getBodyElement();
                // The null check guards against a missing body element before reading "mid".
                String mid = (bodyElement != null) ? GsonHelper.getString(bodyElement.getAsJsonObject(), "mid") : null;
                if (TextUtils.isEmpty(mid)) {
                    text.append(context.getString(R.string.p_session_zoom_invite));
                } else {
                    text.append(context.getString(R.string.p_session_zoom_end));
                }
                break;
            }
            case MESSAGE_CHAT_ZOOM_MEETING_START: {
                text.append(context.getString(R.string.meeting_meeting_created));
                break;
            }
            // Non-trace images and stickers hide their content and show only the non-trace label.
            case MESSAGE_CHAT_NON_TRACE_IMAGE:
            case MESSAGE_CHAT_NON_TRACE_STICKER: {
                // The sidebar form wraps the label in square brackets.
                if (sidebar) {
                    text.append("[").append(context.getString(R.string.p_session_non_trace_message)).append("]");
                } else {
                    text.append(context.getString(R.string.p_session_non_trace_message));
                }
                break;
            }
            // No break here, so CANCEL3 continues into the CANCEL logic.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3:
                // Overwrites the message's sender name with the localised manager string, so the
                // group branch below names the manager; this change stays on the message.
                message.setFName(AppContext.getInstance().string("im_manager"));
            // Own recalls show "you recalled"; group recalls name the sender; other sessions use
            // the generic withdrawn text.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL: {
                // The session type is looked up from the message's session id through
                // ChatSessionManager.
                SidType sidType = ChatSessionManager.getInstance().getType(message.getSId());
                if (message.isSender()) {
                    text.append(context.getString(R.string.you_msg_recall));
                } else if (sidType == SidType.GROUPCHAT) {
                    text.append(context.getString(R.string.msg_recall, message.getFName()));
                } else {
                    text.append(context.getString(R.string.mc_h_withdrawed_message));
                }
                break;
            }
            // MSG_CANCEL2, which recall uses for manager recalls, gets its text from GroupUtil.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2: {
                text.append(GroupUtil.getNotice(context, message));
                break;
            }
            // Download tips use the "fName" field, or an empty name when the body or field is
            // missing.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP: {
                JsonObject jsonElement = (JsonObject) message.getBodyElement();
                // PC messages and own messages use the "mine" wording; others use the general
                // wording.
                String fName = jsonElement != null && jsonElement.has("fName") ? jsonElement.get("fName").getAsString() : "";
                if (message.isPcMessage() || message.isSender()) {
                    text.append(String.format(context.getString(R.string.message_session_type_downloaded_file_mine), fName));
                } else {
                    text.append(String.format(context.getString(R.string.message_session_type_downloaded_file), fName));
                }
                break;
            }
            // Shows the edit-online label in brackets, followed by the document name when the
            // element is present.
            case MESSAGE_CHAT_ONLINE_DOCUMENT: {
                text.append("[");
                text.append(context.getString(R.string.mc_edit_online_file));
                text.append("]");
                ElementOnlineDoc onlineDoc = (ElementOnlineDoc) message.getBodyElement();
                if (onlineDoc != null) {
                    text.append(onlineDoc.fName);
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED: {
                ElementGroupBulletin map = (ElementGroupBulletin) message.getBodyElement();
                text.append(context.getString(R.string.message_session_type_bulletin));
                if (map != null && !TextUtils.isEmpty(map.getContent())) {
                    text.append(map.getContent());
                }
                break;
            }
            // All mixin subtypes share one subtitle regardless of content.
            case MESSAGE_MIXIN_CHAT_TEXT:
            case MESSAGE_MIXIN_CHAT_IMAGE:
            case MESSAGE_MIXIN_CHAT_STICKER:
            case MESSAGE_MIXIN_CHAT_VOICE:
            case MESSAGE_MIXIN_CHAT_VIDEO:
            case MESSAGE_MIXIN_CHAT_IMG_FILE:
                text.append(context.getString(R.string.p_session_mixin_sub_title));
                break;
            // Any subtype not handled above shows the unknown-type label.
            default: {
                if (sidebar) {
                    text.append("[").append(context.getString(R.string.mc_chat_unknown_type)).append("]");
                } else {
                    text.append(context.getString(R.string.mc_chat_unknown_type));
                }
                break;
            }
        }
        // Cases that append nothing return an empty string.
        return text.toString();
    }
}
