/*
 * Builds the long-press menus of a chat as lists of Item pairs, each a title and a Runnable, and
 * shows them in an McActionSheet; picking a row runs its Runnable. showMenu decides which rows a
 * message gets from its kind, whether it is only local, and the user's role read from ChatEnv.
 * showExtMenu serves the extra bubble under a message. The voice-to-text and translate actions
 * store the bubble's text in the message's local ext value through setExtText and then call
 * ChatEnv.notifyMsg. A deleted message reaches the list only after setChatAdapter has been called.
 */
package com.drarezo.session.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.branoro.connect.R;
import com.drarezo.base.BaseActivity;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.session.widget.ChatExtendBubbleLayout;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.file.FileMessageUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import session.chat.action.ExtBubbleHideCallable;

/**
 * The menu a long press on a chat message opens (copy, forward, quote, favourite, recall, delete,
 * multi-select, voice to text, translate), and the one on the bubble under it that holds the
 * voice text or translation (copy, hide).
 */
public class ChatPopupMenuHelper {
    private final ChatEnv env;
    /**
     * This may stay null, and then the delete row's result is not passed to any adapter.
     */
    private V5ChatAdapter chatAdapter;

    public ChatPopupMenuHelper(@NonNull ChatEnv env) {
        this.env = env;
    }

    public void setChatAdapter(V5ChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    public void showMenu(BaseActivity<?> activity, V5ChatCellHolder holder, IMMessage message, int position) {
        List<Item> items = new ArrayList<>();
        // A message that is only local (IMMessage.isLocalMsg) gets no forward, quote, favourite or
        // recall rows.
        boolean sent = !IMMessage.isLocalMsg(message);
        // Copy is offered for text kinds only, and it uses the same text the chat list shows.
        if (MessageType.isTextType(message.getMessageSubType())) {
            items.add(new Item(R.string.p_session_chat_pop_menu_copy,
                    () -> copy(activity, ChatMessageHelper.getCommonText(activity, message))));
        }
        if (sent && ChatMessageHelper.canForward(message)) {
            items.add(new Item(R.string.p_session_chat_pop_menu_forward, () -> {
                // Online document messages take their own forward path, and every other
                // forwardable kind goes through forwardMessage.
                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
                    ChatMessageHelper.forwardOnLineWpsMsg(activity, message, env.getName());
                } else {
                    ChatMessageHelper.forwardMessage(activity, message, env.getName());
                }
            }));
        }
        if (sent) {
            items.add(new Item(R.string.p_session_chat_pop_menu_reply, () -> ChatMessageHelper.reply(activity, message)));
            items.add(new Item(R.string.p_session_chat_pop_menu_favorite,
                    () -> ChatMessageHelper.favMessages(activity, Collections.singletonList(message))));
        }
        // The user's member entry may be missing, either with no live data or no value yet; then
        // only the message's sender may recall it.
        Member self = env.getMemberLiveData() != null ? env.getMemberLiveData().getValue() : null;
        // Owners and managers may recall other people's messages only when the fManagerRecall
        // build flag is on. For example, a manager with the flag off sees recall only on their own
        // sent messages.
        boolean manager = BuildConfigHelper.fManagerRecall() && self != null && (self.isOwner() || self.isManager());
        if (sent && (message.isSender() || manager)) {
            items.add(new Item(R.string.p_session_chat_pop_menu_recall,
                    () -> ChatMessageHelper.recall(activity, message, env.getSid(), self)));
        }
        // Delete is always offered. The position goes to deleteMessage, and the deleted message it
        // emits is removed from the adapter on the main thread.
        items.add(new Item(R.string.p_session_chat_pop_menu_delete, () -> ChatMessageHelper.deleteMessage(message, position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    if (chatAdapter != null) {
                        chatAdapter.delete(msg);
                    }
                }, e -> MLog.e(e))));
        items.add(new Item(R.string.p_session_chat_pop_menu_multi_select, () -> env.selectMessage(message)));
        // Voice to text appears only for audio messages, and translate only where
        // TranslateHelper.suit accepts the message.
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
            items.add(new Item(R.string.p_session_voice_type_to_text, () -> SpeechToTextAction.convert(activity, message, env)));
        }
        if (TranslateHelper.Companion.suit(activity, message)) {
            items.add(new Item(R.string.p_session_chat_pop_menu_translate, () -> TranslateAction.translate(activity, message, env)));
        }
        show(activity, items);
    }

    public void showExtMenu(BaseActivity<?> activity, V5ChatCellHolder holder, IMMessage message, int position) {
        List<Item> items = new ArrayList<>();
        // The bubble's text is read from the same local ext key that setExtText writes, and a null
        // text drops the copy row.
        String text = message.getLocalExtValue(ChatExtendBubbleLayout.EXTRA_TEXT);
        if (text != null) {
            items.add(new Item(R.string.p_session_chat_pop_menu_copy, () -> copy(activity, text)));
        }
        // The hide call runs on the IO scheduler. Its result is cast to IMMessage and redrawn on
        // the main thread.
        items.add(new Item(R.string.p_session_chat_pop_menu_hide, () -> Observable.fromCallable(() -> new ExtBubbleHideCallable(message, env).call())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> env.notifyMsg((IMMessage) msg), e -> MLog.e(e))));
        show(activity, items);
    }

    private static void show(BaseActivity<?> activity, List<Item> items) {
        McActionSheet.ListAdapter<Item> adapter = new McActionSheet.ListAdapter<Item>(items) {
            @Override
            public String getTitle(Context context, Item item) {
                return context.getString(item.title);
            }
        };
        // Each row's click runs its action, and the sheet and holder are ignored.
        adapter.setOnItemClickListener((sheet, holder, item) -> item.action.run());
        new McActionSheet.Builder().setAdapter(adapter).build().show(activity.getSupportFragmentManager());
    }

    private static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            ToastUtils.showShort(context, R.string.copy_success);
        }
    }

    /** Keeps the text made of a message under it (or clears it) and redraws the message. */
    private static void setExtText(IMMessage message, ChatEnv env, String text, boolean failed) {
        // The failed flag goes to the ext-bubble state helper, separately from the text. Callers
        // that need a redraw call notifyMsg afterwards.
        message.setLocalExtValue(ChatExtendBubbleLayout.EXTRA_TEXT, text);
        env.getExtBubbleStateHelper().setFailed(message, failed);
    }

    private static final class Item {
        @StringRes
        final int title;
        final Runnable action;

        Item(@StringRes int title, Runnable action) {
            this.title = title;
            this.action = action;
        }
    }

    /** A voice message's text, heard from its file on this device. */
    public static final class SpeechToTextAction {
        private SpeechToTextAction() {
        }

        public static void convert(BaseActivity<?> activity, IMMessage message, ChatEnv env) {
            // A voice message with no local file path cannot be recognized, so it is marked failed
            // at once and redrawn.
            String path = FileMessageUtil.getTransferFilePath(message);
            if (path == null) {
                setExtText(message, env, null, true);
                env.notifyMsg(message);
                return;
            }
            // The result is applied on the UI thread through runOnUiThread, and a null result
            // marks the bubble failed.
            VoiceRecognizeUtils.getInstance().recognize(path, text -> activity.runOnUiThread(() -> {
                setExtText(message, env, text, text == null);
                env.notifyMsg(message);
            }));
        }
    }

    /**
     * A text message's translation into the language the user picked (setting
     * "sys_translate_language"). No translation service is in this tree (no client call, no
     * server endpoint), so the bubble says that it failed; a tap on it tries again.
     */
    public static final class TranslateAction {
        private TranslateAction() {
        }

        public static void translate(BaseActivity<?> activity, IMMessage message, ChatEnv env) {
            setExtText(message, env, null, true);
            env.notifyMsg(message);
        }
    }

    /** Takes the bubble under a message away (its text is dropped). */
    public static final class ExtBubbleHideAction {
        private ExtBubbleHideAction() {
        }

        public static void hideExtBubble(IMMessage message, ChatEnv env) {
            // This clears both the text and the failed state but does not redraw, so the caller
            // calls notifyMsg if needed.
            setExtText(message, env, null, false);
        }
    }
}
