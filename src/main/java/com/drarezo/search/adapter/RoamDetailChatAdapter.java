/*
 * Renders a chat message history in a RecyclerView: one row per IMMessage in msgList, then up to
 * two placeholder rows. Messages enter through add, addAll, or batchAdd followed by doBatchAdd,
 * and leave through delete or clear; these hold updateLock and keep midSet, the keys used for
 * duplicate checks, in step with the list. Partial changes reach RecyclerView as int bit-flag
 * payloads, which the payload onBindViewHolder overload tests bit by bit, while a full bind picks
 * a binder by holder class and inner holder class. In edit mode the avatar, bubble, tips and
 * checkbox clicks become item view clicks, which toggle the message in selectedSet.
 */
package com.drarezo.search.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.avchat.rest.result.IMBodyBean;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.manager.MiXinManager;
import com.drarezo.im.api.manager.MiXinManagerKt;
import com.drarezo.im.api.manager.BralaLinManager;
import com.drarezo.im.api.manager.BralaLinManagerKt;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLenovoCloud;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementLuckyMoney;
import com.drarezo.im.api.model.ElementMergeMsg;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.ElementSplitLucyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.im.biz.model.ElementOnlineDoc;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.lenovo.utils.LenovoHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.chat.ChatViewHolderBuilder;
import com.drarezo.session.chat.ChatViewType;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.chat.V5ChatGroupBulletinHolder;
import com.drarezo.session.chat.V5ChatMiXinTipsHolder;
import com.drarezo.session.chat.V5ChatNoticeHolder;
import com.drarezo.session.roaming.Roaming;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.ui.StickerSignature;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.UserAppAccess;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImImageRequestListener;
import com.branoro.glide.listener.ImUriRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.target.FileTarget;
import com.branoro.luckymoney.type.LMState;
import com.branoro.luckymoney.type.LMType;
import com.branoro.model.ImageSizeInfo;
import com.branoro.utils.BitmapUtil;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.utils.FileUtil;
import com.branoro.utils.GroupUtil;
import com.branoro.utils.NetDiskUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MuteDecorator;
import com.drarezo.im.api.manager.ChatSessionManager;
import app.activity.LifecycleHost;
import com.drarezo.im.api.utils.GsonHelper;
import app.util.file.FileStateHelper;
import app.util.text.format.CountFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import ui.listener.defaults.ChatItemClickDefaults;

/**
 * Adapter positions 0 to msgList.size() - 1 are messages in list order. Positions at or past
 * msgList.size() are placeholder rows; for these getItem returns null and getItemViewType returns
 * a fixed type.
 */
public class RoamDetailChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The payload flags are distinct single bits, so several can be OR-ed into one payload and
     * each is tested with a mask. For example, UPDATE_SEND_STATUS | UPDATE_PROGRESS is 1 | 16 =
     * 17, and a partial bind with 17 runs both the send-status and the progress branches. The
     * shifts are not in declaration order (UPDATE_PROGRESS is 1 << 4 and UPDATE_CHECK_STATE is 1
     * << 5), so a new flag needs a shift not yet taken, from 1 << 11 upward.
     */
    public static final int UPDATE_SEND_STATUS = 1;
    public static final int UPDATE_READ_STATUS = 1 << 1;
    public static final int UPDATE_FNAME = 1 << 2;

    public static final int UPDATE_CHECK = 1 << 3;
    public static final int UPDATE_CHECK_STATE = 1 << 5;
    public static final int UPDATE_PROGRESS = 1 << 4;
    public static final int UPDATE_UN_TRACE = 1 << 6;
    public static final int UPDATE_AVATAR = 1 << 7;
    public static final int NOTIFY_CHECK_CHANGE = 1 << 8;
    public static final int NOTIFY_QUOTE_RECALL = 1 << 9;
    public static final int NOTIFY_REPLY_STICKER = 1 << 10;

    /**
     * Supplies the Context read in the constructor and the Lifecycle passed to checkQuoteRecall on
     * rich text rows.
     */
    public final LifecycleHost provider;
    /**
     * Backing list for message rows: index i is adapter position i. findItemPosition
     * binary-searches it by millis timestamp, so that lookup only gives the right row while the
     * list stays in ascending timestamp order.
     */
    public final List<IMMessage> msgList;
    /**
     * Staging list filled by batchAdd and drained by doBatchAdd. Queued messages stay off screen
     * until doBatchAdd runs.
     */
    public final List<IMMessage> newMsgList;
    /**
     * Staging list filled by batchUpdate, then applied and emptied by doBatchUpdate.
     */
    public final List<IMMessage> existMsgList;
    /**
     * Keys of the listed messages: String.valueOf(id) for local messages and the server mid for
     * the rest. addMid and removeMid use the same rule, and contains() may swap a local id key for
     * the mid.
     */
    public final Set<String> midSet;
    /**
     * Messages checked in edit mode, matched by IMMessage equals and hashCode. Entering edit mode
     * empties it; leaving edit mode or calling clear() leaves it as is.
     */
    public final Set<IMMessage> selectedSet;
    /**
     * Highest adapter position seen attached, kept in step with list edits. Inserting at an index
     * adds the inserted count, deletes subtract and stop at 0, and clear() sets it to -1.
     */
    public int lastBindPosition;
    public boolean isGroupChat;
    public OnChatItemClickListener mOnChatItemClickListener;
    public OnCallBackListener mOnCallBackListener;
    /**
     * When true, rows show checkboxes, and the avatar, bubble, tips and checkbox clicks are turned
     * into item view clicks that toggle selection.
     */
    public boolean editMode = false;
    public BaseActivity mActivity;
    /**
     * Each flag that is true adds one row after the messages in getItemCount. Change them through
     * the setters so that RecyclerView is told about the row.
     */
    public boolean showLeftPlaceholder = false;
    public boolean showRightPlaceholder = false;

    /**
     * Read once in the constructor from the string resource named group_assistant_app_key. A group
     * message whose getfApp() equals it shows groupAssistantNickName.
     */
    public final String mAssistantAppkey;

    /**
     * getItemCount is read before the flag flips, so it is the row count without the change.
     * Showing inserts at that count, which becomes the new last index; hiding removes count - 1,
     * the old last index. Example: 10 messages and no placeholders give a count of 10, so showing
     * notifies an insert at 10; hiding later reads 11 and removes 10. Setting the same value again
     * notifies nothing.
     */
    public void setShowLeftPlaceholder(boolean showLeftPlaceholder) {
        synchronized (updateLock) {
            if (this.showLeftPlaceholder != showLeftPlaceholder) {
                int pos = getItemCount();
                this.showLeftPlaceholder = showLeftPlaceholder;
                if (showLeftPlaceholder) {
                    notifyItemInserted(pos);
                } else {
                    notifyItemRemoved(pos - 1);
                }
            }
        }
    }

    /**
     * Uses the same ordering as setShowLeftPlaceholder: the count is taken before the flag
     * changes, and the row added or removed is the last one in the list.
     */
    public void setShowRightPlaceholder(boolean showRightPlaceholder) {
        synchronized (updateLock) {
            if (this.showRightPlaceholder != showRightPlaceholder) {
                int pos = getItemCount();
                this.showRightPlaceholder = showRightPlaceholder;
                if (showRightPlaceholder) {
                    notifyItemInserted(pos);
                } else {
                    notifyItemRemoved(pos - 1);
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Edits made through it bypass updateLock, midSet
     * and notifications; refreshMiXinStatus and refreshBralaLinStatus edit it this way and then
     * notify the removal themselves.
     */
    public List<IMMessage> getMsgList() {
        return msgList;
    }

    public Set<IMMessage> getSelectedSet() {
        return selectedSet;
    }

    public void setOnChatItemClickListener(OnChatItemClickListener onChatItemClickListener) {
        this.mOnChatItemClickListener = onChatItemClickListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.mOnCallBackListener = onCallBackListener;
    }


    /**
     * Click callbacks for rows. Each method has a default body that forwards to
     * ChatItemClickDefaults, so a listener overrides only the callbacks it needs. Where a position
     * is passed, the adapter reads it from getAdapterPosition at click time.
     */
    public interface OnChatItemClickListener {
        /**
         * 头像单击
         */
        default void onAvatarClick(View view, IMMessage message, int pos) {
            ChatItemClickDefaults.$default$onAvatarClick(this, view, message, pos);
        }

        /**
         * 头像长按
         */
        default boolean onAvatarLongClick(View view, IMMessage message, int pos) {
            return ChatItemClickDefaults.$default$onAvatarLongClick(this, view, message, pos);
        }

        /**
         * 气泡区域单击
         */

        default void onBubbleClick(V5ChatCellHolder holder, IMMessage message, int pos) {
            ChatItemClickDefaults.$default$onBubbleClick(this, holder, message, pos);
        }

        /**
         * 气泡长按
         */
        default boolean onBubbleLongClick(V5ChatCellHolder holder, IMMessage message, int pos) {
            return ChatItemClickDefaults.$default$onBubbleLongClick(this, holder, message, pos);
        }


        /**
         * 消息状态点击
         */

        default void onTipsBtnClick(V5ChatCellHolder holder, IMMessage message, int pos) {
            ChatItemClickDefaults.$default$onTipsBtnClick(this, holder, message, pos);
        }

        /**
         * 已读/未读点击
         */
        default void onReadStateClick(int totalCount, int arrCount, IMMessage message) {
            ChatItemClickDefaults.$default$onReadStateClick(this, totalCount, arrCount, message);
        }

        /**
         * 文件点击方法
         */
        default void onFileRightClick(@NonNull IMMessage message) {
            ChatItemClickDefaults.$default$onFileRightClick(this, message);
        }

        default void onFileLeftClick(@NonNull IMMessage message) {
            ChatItemClickDefaults.$default$onFileLeftClick(this, message);
        }

        default void onHasRead(IMMessage message, int type) {
            ChatItemClickDefaults.$default$onHasRead(this, message, type);
        }

        default void onCheckChange(Set<IMMessage> selectedSet, boolean isAll) {
            ChatItemClickDefaults.$default$onCheckChange(this, selectedSet, isAll);
        }

        /**
         * 网盘分享点击
         */
        default void onNetDiskRightClick(IMMessage message, String shareLink, String type) {
            ChatItemClickDefaults.$default$onNetDiskRightClick(this, message, shareLink, type);
        }

        default void onNetDiskLeftClick(String shareLink, @Nullable String fileCode, int fileCount, com.alibaba.fastjson.JSONObject file) {
            ChatItemClickDefaults.$default$onNetDiskLeftClick(this, shareLink, fileCode, fileCount, file);
        }

        /**
         * 卡片按钮点击
         */
        default void onMsgCardClick(View view, IMMessage message, ElementMsgCard elementMsgCard) {
            ChatItemClickDefaults.$default$onMsgCardClick(this, view, message, elementMsgCard);
        }

        /**
         * 在线WPS文档
         */
        default void onOnLineWpsRightClick(@NonNull IMMessage message, String fileId) {
            ChatItemClickDefaults.$default$onOnLineWpsRightClick(this, message, fileId);
        }

        default void onOnLineWpsLeftClick(@NonNull IMMessage message, String fileId) {
            ChatItemClickDefaults.$default$onOnLineWpsLeftClick(this, message, fileId);
        }

        default void onOppositeAvatarClick() {
            ChatItemClickDefaults.$default$onOppositeAvatarClick(this);
        }

        default void onMineAvatarClick() {
            ChatItemClickDefaults.$default$onMineAvatarClick(this);
        }

        default void onRichTextClick(@Nullable View view, IMMessage msg, int index) {
            ChatItemClickDefaults.$default$onRichTextClick(this, view, msg, index);
        }

        default void onNoticeClick(View view, IMMessage msg) {
            ChatItemClickDefaults.$default$onNoticeClick(this, view, msg);
        }

        default void onExtBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage msg, int pos) {
            ChatItemClickDefaults.$default$onExtBubbleClick(this, holder, msg, pos);
        }

        default boolean onExtBubbleLongClick(V5ChatCellHolder holder, IMMessage msg, int pos) {
            return ChatItemClickDefaults.$default$onExtBubbleLongClick(this, holder, msg, pos);
        }
    }

    /**
     * Called by refreshMiXinStatus after it removes a message whose countdown has finished. The
     * position passed is the holder's adapter position, read after the removal notice.
     */
    public interface OnCallBackListener {
        void removeMiXinMsg(IMMessage message, int pos);
    }

    /**
     * Monitor for msgList and midSet edits. It is held by the placeholder setters, contains, add,
     * both addAll paths, clear, both deletes, both updates, updateNickName and the doBatch
     * methods. Java monitors are reentrant, so doBatchAdd can call addAll while already holding
     * it.
     */
    public final Object updateLock = new Object();

    //滑动时暂停图片请求
    public boolean pauseComplexRequest;

    /**
     * The provider's context must resolve the assistant appkey resource. All lists start empty;
     * the two staging lists start with capacity 8, which only sizes their first allocation.
     */
    public RoamDetailChatAdapter(@NonNull LifecycleHost provider, BaseActivity activity) {
        this.provider = provider;
        mActivity = activity;
        msgList = new ArrayList<>();
        //临时变量，用于批量添加或者刷新
        newMsgList = new ArrayList<>(8);
        existMsgList = new ArrayList<>(8);
        midSet = new HashSet<>();

        selectedSet = new HashSet<>();
        mAssistantAppkey = StringUtils.getStringByName(provider.getContext(), "group_assistant_app_key");
    }

    /**
     * Local messages are keyed by their numeric id and all others by mid. removeMid applies the
     * same test, so a message must keep the same local or server status between add and remove for
     * its key to be found.
     */
    private void addMid(IMMessage message) {
        if (IMMessage.isLocalMsg(message)) {
            midSet.add(String.valueOf(message.getId()));
        } else {
            midSet.add(message.getMid());
        }
    }

    private void removeMid(IMMessage message) {
        if (IMMessage.isLocalMsg(message)) {
            midSet.remove(String.valueOf(message.getId()));
        } else {
            midSet.remove(message.getMid());
        }
    }

    /**
     * Checks the local id key first, and a local message is answered from that check alone. For a
     * server message whose local id key is present, the key is swapped for the mid and true is
     * returned, so the set follows the message from its local form to its server form. Example: a
     * local message with id 42 is stored as "42"; when the server copy with id 42 and mid "m1" is
     * checked, "42" is replaced by "m1" and later checks find "m1". This query therefore writes to
     * midSet.
     */
    public boolean contains(IMMessage message) {
        synchronized (updateLock) {
            boolean isContained = midSet.contains(String.valueOf(message.getId()));
            //只有本地消息需要判断是否contain local ID
            if (IMMessage.isLocalMsg(message)) {
                return isContained;
            }
            //本地ID已存在时，换成服务端mid
            if (isContained) {
                midSet.remove(String.valueOf(message.getId()));
                midSet.add(message.getMid());
                return true;
            } else {
                return midSet.contains(message.getMid());
            }
        }
    }

    private boolean isGroupChat() {
        return isGroupChat;
    }

    public void setIsGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Entering edit mode clears selectedSet; leaving it keeps the selection. Every message row is
     * rebound with UPDATE_CHECK, which sets checkbox visibility, re-ellipsizes file names and
     * rewires click listeners without a full bind. Placeholder rows fall outside the range and are
     * not touched.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            selectedSet.clear();
        }
        this.editMode = editMode;
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK);
    }

    /**
     * Finds the row by a binary search on timestamp. A negative result means no message has that
     * timestamp, and nothing is selected. The NOTIFY_CHECK_CHANGE bind then reports selectedSet to
     * the listener along with the checkbox's current state.
     */
    public void addSelectedMsg(IMMessage imMessage) {
        int pos = findItemPosition(imMessage);
        if (pos > -1) {
            selectedSet.add(imMessage);
            notifyItemChanged(pos, NOTIFY_CHECK_CHANGE);
        }
    }

    /**
     * Appends one message at the end and records its key before notifying. Unlike addAll, it
     * neither drops invisible messages nor checks for duplicates.
     */
    public void add(@NonNull IMMessage message) {
        synchronized (updateLock) {
            int index = msgList.size();
            addMid(message);
            msgList.add(index, message);
            notifyItemInserted(index);
        }

    }

    /**
     * Appends through addAll(-1, ...), which filters the passed list in place.
     */
    public void addAll(@NonNull List<IMMessage> messages) {
        addAll(-1, messages);
    }

    /**
     * Queues a message without touching msgList or RecyclerView. It returns this so that calls can
     * be chained before doBatchAdd.
     */
    public RoamDetailChatAdapter batchAdd(@NonNull IMMessage message) {
        newMsgList.add(message);
        return this;
    }

    /**
     * Queues a replacement for doBatchUpdate, which later matches it to a listed message by
     * equals.
     */
    public RoamDetailChatAdapter batchUpdate(@NonNull IMMessage message) {
        existMsgList.add(message);
        return this;
    }

    /**
     * Drops all messages, keys and queued batch entries, then rebinds everything. lastBindPosition
     * becomes -1, below the floor of 0 that the delete methods use, so the next row attached sets
     * it through the max in onViewAttachedToWindow.
     */
    public void clear() {
        synchronized (updateLock) {
            msgList.clear();
            midSet.clear();
            existMsgList.clear();
            newMsgList.clear();
            lastBindPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by equals, removes that one row with a targeted notice and drops its key.
     * lastBindPosition drops by one even when the removed row was after it, and never goes below
     * 0.
     */
    public void delete(@NonNull IMMessage message) {
        synchronized (updateLock) {
            int index = msgList.indexOf(message);
            if (index > -1) {
                msgList.remove(index);
                lastBindPosition = Math.max(0, lastBindPosition - 1);
                notifyItemRemoved(index);
                removeMid(message);
            }
        }
    }

    /**
     * Each message removes at most one row, the last equal one, found by scanning from the end.
     * The removed count is the size difference. Example: with 30 rows and lastBindPosition 20,
     * finding three messages leaves 27 rows and a lastBindPosition of 17. Messages that are not
     * listed change nothing, and the whole list is rebound once rather than row by row.
     */
    public void delete(@NonNull Collection<IMMessage> messages) {
        synchronized (updateLock) {
            int oldSize = msgList.size();
            for (IMMessage message : messages) {
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    if (message.equals(msgList.get(i))) {
                        msgList.remove(i);
                        removeMid(message);
                        break;
                    }
                }
            }
            int newSize = msgList.size();
            lastBindPosition = Math.max(0, lastBindPosition - (oldSize - newSize));
            notifyDataSetChanged();
        }
    }

    /**
     * 进行批量添加处理
     */
    public void doBatchAdd() {
        // Does nothing when the queue is empty. addAll filters invisible messages out of
        // newMsgList itself and takes updateLock again, which the reentrant monitor allows. The
        // queue is cleared only after the insert has been notified.
        synchronized (updateLock) {
            if (newMsgList.size() <= 0) {
                return;
            }
            addAll(newMsgList);
            newMsgList.clear();
        }
    }

    /**
     * Two or more queued updates replace their equal rows in place and rebind the whole list once.
     * Exactly one goes through update() for a single-row notice. Queued messages with no equal row
     * are ignored, and the queue is emptied in every case.
     */
    public void doBatchUpdate() {
        synchronized (updateLock) {
            if (existMsgList.size() > 1) {
                for (IMMessage m : existMsgList) {
                    int index = msgList.indexOf(m);
                    if (index > -1) {
                        msgList.set(index, m);
                    }
                }
                notifyDataSetChanged();
            } else if (existMsgList.size() > 0) {
                update(existMsgList.get(0));
            }
            existMsgList.clear();
        }
    }

    /**
     * @param index insert position, -1 to append
     */
    public void addAll(int index, @NonNull List<IMMessage> messages) {
        // An index of -1 appends; any other index inserts at that position and must lie between 0
        // and msgList.size(), or List.addAll throws. Invisible messages are removed from the
        // caller's list, so the caller sees that list shrink.
        synchronized (updateLock) {
            int count = messages.size();
            //业务层过滤不可显示的消息
            for (int i = 0; i < count; i++) {
                IMMessage message = messages.get(i);
                if (message.getVisible() <= 0) {
                    messages.remove(i);
                    count--;
                    i--;
                }
            }
            // Inserting before existing rows moves every row already bound down by the inserted
            // count, so lastBindPosition moves with them. Appending leaves it unchanged.
            if (index > -1) {
                msgList.addAll(index, messages);
                lastBindPosition = lastBindPosition + messages.size();
            } else {
                index = msgList.size();
                msgList.addAll(messages);
            }
            // The notice uses the filtered size, so RecyclerView is told exactly how many rows
            // appeared at index. Keys are recorded afterwards, still under the lock.
            notifyItemRangeInserted(index, messages.size());
            for (IMMessage message : messages) {
                addMid(message);
            }
        }
    }

    /**
     * @param message
     * @return negative if not contained
     */
    public int findItemPosition(@NonNull IMMessage message) {
        // Compares only getMillisTimestamp, so another message with the same timestamp can be
        // returned, and the result is valid only on a list sorted by ascending timestamp. A miss
        // returns -(insertion point) - 1. Example: timestamps [100, 200, 300] and a message at 250
        // give -3.
        return Collections.binarySearch(msgList, message, (o1, o2) -> Long.compare(o1.getMillisTimestamp(), o2.getMillisTimestamp()));
    }

    /**
     * Linear scan by equals from the front; returns the first match or -1.
     */
    public int findItemPositionFromStart(@NonNull IMMessage message) {
        for (int i = 0; i < msgList.size(); i++) {
            if (message.equals(msgList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear scan by equals from the back; returns the last match or -1.
     */
    public int findItemPositionFromEnd(IMMessage message) {
        for (int i = msgList.size() - 1; i >= 0; i--) {
            IMMessage m = msgList.get(i);
            if (message.equals(m)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for placeholder positions, that is, positions at or past msgList.size().
     */
    @Nullable
    public IMMessage getItem(int position) {
        if (position >= msgList.size()) {
            return null;
        }
        return msgList.get(position);
    }

    public int getLastBindPosition() {
        return lastBindPosition;
    }

    /**
     * Rebinds count rows from start with NOTIFY_QUOTE_RECALL. In the payload bind, only rich text
     * rows that contain quote text act on it, by calling checkQuoteRecall.
     */
    public void notifyQuoteMsg(int start, int count) {
        notifyItemRangeChanged(start, count, NOTIFY_QUOTE_RECALL);
    }


    /**
     * Replaces the equal row with the passed object, so a new instance equal to the old one takes
     * its place, and fully rebinds that row. Messages that are not listed are ignored.
     */
    public void update(IMMessage message) {
        synchronized (updateLock) {
            int index = msgList.indexOf(message);
            if (index > -1) {
                msgList.set(index, message);
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Replaces the row as update(message) does, but rebinds it with type as the payload, so only
     * the branches whose bits are set in type run.
     */
    public void update(IMMessage message, int type) {
        synchronized (updateLock) {
            int index = msgList.indexOf(message);
            if (index > -1) {
                msgList.set(index, message);
                notifyItemChanged(index, type);
            }
        }
    }

    /**
     * Every message from the given sender id, compared ignoring case, gets the new name. Empty ids
     * or names change no message, but all message rows are still rebound with UPDATE_FNAME.
     */
    public void updateNickName(String fId, String fName) {
        synchronized (updateLock) {
            for (IMMessage message : msgList) {
                if (!TextUtils.isEmpty(message.getFId()) && !TextUtils.isEmpty(fId) && !TextUtils.isEmpty(fName)
                        && message.getFId().equalsIgnoreCase(fId.toLowerCase())) {
                    // The name is written into the message object itself, and the UPDATE_FNAME
                    // rebind below reads it back through getFName.
                    message.setFName(fName);
                }
            }
            notifyItemRangeChanged(0, msgList.size(), UPDATE_FNAME);
        }
    }

    /**
     * A progress rebind only touches the image loading overlay and the file state text.
     */
    public void updateProgress(@NonNull IMMessage message) {
        update(message, UPDATE_PROGRESS);
    }

    /**
     * A read status rebind recomputes the read label through refreshReadStatus, for own messages
     * in single chats, or in group chats when the message has at ids.
     */
    public void updateReadStatus(@NonNull IMMessage message) {
        update(message, UPDATE_READ_STATUS);
    }

    /**
     * A send status rebind redraws tipsIcon through refreshSendStatus.
     */
    public void updateSendStatus(@NonNull IMMessage message) {
        update(message, UPDATE_SEND_STATUS);
    }

    /**
     * Placeholder positions get 200 when the left placeholder is shown and -200 otherwise,
     * whichever flag added the row. Message rows get the type that ChatViewType derives from the
     * message. Example: five messages with only the right placeholder shown make position 5 return
     * -200.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= msgList.size()) {
            return showLeftPlaceholder ? 200 : -200;
        }
        IMMessage message = msgList.get(position);
        return ChatViewType.getItemViewType(message);
    }

    /**
     * Uses the message's local id. RecyclerView calls this only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return msgList.get(position).getId();
    }

    /**
     * Rebinds the checkbox state of every message row from selectedSet, then reports the set to
     * the listener with isAll false.
     */
    public void notifyAllCheckState() {
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK_STATE);
        if (mOnChatItemClickListener != null) {
            mOnChatItemClickListener.onCheckChange(selectedSet, false);
        }
    }

    /**
     * Example: 10 messages with both placeholders shown give 12.
     */
    @Override
    public int getItemCount() {
        int count = msgList.size();
        if (showLeftPlaceholder) {
            count++;
        }
        if (showRightPlaceholder) {
            count++;
        }
        return count;
    }


    /**
     * 对时间差大于一分钟的消息显示时间
     */
    private void showDateView(TextView datetime, IMMessage message, int position) {
        datetime.setTextColor(ContextCompat.getColor(datetime.getContext(), com.branoro.wrap.R.color.M08));
        // The first row always shows its time. Other rows compare getTimestamp with the previous
        // message and show the time only when the gap is greater than 60 * 1000. Example: a
        // previous value of 1,000,000 and a current value of 1,060,000 differ by exactly 60,000,
        // so the time is hidden; 1,060,001 would show it.
        if (position > 0) {
            IMMessage preMessage = msgList.get(position - 1);
            boolean isShow = message.getTimestamp() - preMessage.getTimestamp() > 60 * 1000;
            if (isShow) {
                datetime.setVisibility(View.VISIBLE);
                datetime.setText(TimeUtil.transformMessageTime(datetime.getContext(), message.getTimestamp()));
            } else {
                datetime.setVisibility(View.GONE);
            }
        } else {
            datetime.setVisibility(View.VISIBLE);
            datetime.setText(TimeUtil.transformMessageTime(datetime.getContext(), message.getTimestamp()));
        }

    }

    /**
     * Adds a scroll listener on every attach. Entering SETTLING pauses Glide for the RecyclerView
     * if it is not already paused, and the next state change while paused, such as IDLE or
     * DRAGGING, resumes it. Trace: DRAGGING leaves requests running, SETTLING pauses them, and
     * IDLE resumes them.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                if (!pauseComplexRequest && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    pauseComplexRequest = true;
                    Glide.with(recyclerView).pauseRequests();
                } else if (pauseComplexRequest) {
                    pauseComplexRequest = false;
                    Glide.with(recyclerView).resumeRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * ChatViewHolderBuilder chooses the holder class from viewType, and onBindViewHolder then
     * dispatches on that class.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolderBuilder().parent(parent).viewType(viewType).build();
    }


    /**
     * 音视频
     *
     * @param message
     */
    private void onBindAudioCallHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int pos) {
        // Reads operation and roomType from the JSON body. A roomType equal to
        // IMBodyBean.CHAT_TYPE_VIDEO picks the video icon, and any other value the audio icon. For
        // view type -113 the icon sits at the end of the text and the current user's avatar is
        // loaded. For 113 the icon sits at the start and the avatar is loaded for the id and
        // cross-domain appkey that ChatSessionManager derives from the session id with the "|"
        // separator. A JSON parse error is logged and the row keeps what it had.
        try {
            JSONObject jsonObject = new JSONObject(message.getBody());
            String operation = jsonObject.optString("operation");
            int roomType = jsonObject.optInt("roomType");
            if (TextUtils.equals(operation, "REFUSE") || TextUtils.equals(operation, "HANGUP") || TextUtils.equals(operation, "BUSY")) {
                // The REFUSE text depends on direction: the right-side string for the sender and
                // the left-side string otherwise. HANGUP fills the end template with callDuration
                // as given in the body; optString gives an empty string when the key is absent.
                String s = "";
                switch (operation) {
                    case "REFUSE":
                        Context context = holder.itemView.getContext();
                        s = context.getString(com.branoro.connect.R.string.p_session_av_refuse_left);
                        s = message.isSender() ? context.getString(com.branoro.connect.R.string.p_session_av_refuse_right) : s;
                        break;
                    case "HANGUP":
                        String duration = jsonObject.optString("callDuration");
                        s = String.format(holder.itemView.getContext().getString(com.branoro.connect.R.string.p_session_av_end), duration);
                        break;
                    case "BUSY":
                        s = holder.itemView.getContext().getString(com.branoro.connect.R.string.p_session_av_busy);
                        break;
                }
                holder.asAudioCallHolder().text.setText(s);
                switch (holder.getItemViewType()) {
                    case -113:
                        holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(0, 0, roomType == IMBodyBean.CHAT_TYPE_VIDEO ? com.branoro.connect.R.drawable.ic_av_chat_message_video : com.branoro.connect.R.drawable.ic_av_chat_message_audio, 0);
                        GlideUtil.createContactHead(holder.avatar, MucSdk.uid(), MucSdk.appKey());
                        holder.avatar.setOnClickListener(v -> {
                            if (editMode) {
                                holder.itemView.performClick();
                            } else if (mOnChatItemClickListener != null) {
                                mOnChatItemClickListener.onMineAvatarClick();
                            }
                        });
                        break;
                    case 113:
                        holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(roomType == IMBodyBean.CHAT_TYPE_VIDEO ? com.branoro.connect.R.drawable.ic_av_chat_message_video : com.branoro.connect.R.drawable.ic_av_chat_message_audio, 0, 0, 0);
                        String uId = message.getSId();
                        String oppoId = ChatSessionManager.getInstance().getToId(uId, "|");
                        String appKey = ChatSessionManager.getInstance().getCrossDomainAppkey(uId);
                        GlideUtil.createContactHead(holder.avatar, oppoId, appKey);
                        holder.avatar.setOnClickListener(v -> {
                            if (editMode) {
                                holder.itemView.performClick();
                            } else if (mOnChatItemClickListener != null) {
                                mOnChatItemClickListener.onOppositeAvatarClick();
                            }
                        });
                        break;
                }

            } else if (TextUtils.equals(operation, "CANCEL") || TextUtils.equals(operation, "NOTACCEPT")) {
                // CANCEL and NOTACCEPT set the icon and avatar the same way as above. CANCEL then
                // picks its text by direction, and NOTACCEPT uses one fixed string.
                switch (holder.getItemViewType()) {
                    case -113:
                        holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(0, 0, roomType == IMBodyBean.CHAT_TYPE_VIDEO ? com.branoro.connect.R.drawable.ic_av_chat_message_video : com.branoro.connect.R.drawable.ic_av_chat_message_audio, 0);
                        GlideUtil.createContactHead(holder.avatar, MucSdk.uid(), MucSdk.appKey());
                        holder.avatar.setOnClickListener(v -> {
                            if (editMode) {
                                holder.itemView.performClick();
                            } else if (mOnChatItemClickListener != null) {
                                mOnChatItemClickListener.onMineAvatarClick();
                            }
                        });
                        break;
                    case 113:
                        holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(roomType == IMBodyBean.CHAT_TYPE_VIDEO ? com.branoro.connect.R.drawable.ic_av_chat_message_video : com.branoro.connect.R.drawable.ic_av_chat_message_audio, 0, 0, 0);
                        String uId = message.getSId();
                        String oppoId = ChatSessionManager.getInstance().getToId(uId, "|");
                        String appKey = ChatSessionManager.getInstance().getCrossDomainAppkey(uId);
                        GlideUtil.createContactHead(holder.avatar, oppoId, appKey);
                        holder.avatar.setOnClickListener(v -> {
                            if (editMode) {
                                holder.itemView.performClick();
                            } else if (mOnChatItemClickListener != null) {
                                mOnChatItemClickListener.onOppositeAvatarClick();
                            }
                        });
                        break;
                }
                if (TextUtils.equals(operation, "START")) {
                    MLog.d("av chat start");
                } else if (TextUtils.equals(operation, "ACCEPT")) {
                    MLog.d("av chat accept");
                } else if (TextUtils.equals(operation, "TRANSFORM")) {
                    MLog.d("av chat transform");
                } else if (TextUtils.equals(operation, "CANCEL")) {
                    holder.asAudioCallHolder().text.setText(message.isSender() ? com.branoro.connect.R.string.p_session_av_cancel_right : com.branoro.connect.R.string.p_session_av_cancel_left);
                } else if (TextUtils.equals(operation, "NOTACCEPT")) {
                    holder.asAudioCallHolder().text.setText(com.branoro.connect.R.string.p_session_av_not_pick_up);
                }
            }
            // Clicking the call text fires the bubble click, so edit-mode selection and
            // onBubbleClick behave as they do for the rest of the bubble.
            holder.asAudioCallHolder().text.setOnClickListener(v -> {
                holder.bubbleLayout.performClick();
            });
        } catch (Exception e) {
            MLog.e(e);

        }
    }


    /**
     * 绑定群公告消息
     */
    private void onBindGroupBulletinHolder(@NonNull V5ChatGroupBulletinHolder holder, IMMessage message, int pos) {
        // Chat or mixin chat messages with the bulletin subtype go to renderAdminBulletin, which
        // shows the body text directly. Other messages take the console path, which reads a parsed
        // ElementGroupBulletin.
        showDateView(holder.datetime, message, pos);
        if ((message.getMessageType() == MessageType.MESSAGE_CHAT || message.getMessageType() == MessageType.MESSAGE_MIXIN_CHAT)
                && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN) {
            renderAdminBulletin(holder, message);
        } else {
            // 判断是否是消息中心发送的群公告
            renderConsoleBulletin(holder, message);
        }
    }

    /**
     * Content longer than 300 characters is cut to its first 300 plus "..."; for example, 350
     * characters display as 303. Without a parsed element, the raw body is shown uncut.
     */
    private void onBindNewGroupBulletinHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int pos) {
        ElementGroupBulletin elementGroupBulletin = ((ElementGroupBulletin) message.getBodyElement());
        if (elementGroupBulletin != null) {
            String content = elementGroupBulletin.getContent();
            if (content != null && content.length() > 300) {
                content = elementGroupBulletin.getContent().substring(0, 300) + "...";
            }
            holder.asGroupBulletinHolder().text.setText(content);
        } else {
            holder.asGroupBulletinHolder().text.setText(message.getBody());
        }
    }

    /**
     * 渲染群成员发布的群公告
     */

    private void renderAdminBulletin(V5ChatGroupBulletinHolder holder, IMMessage message) {
        holder.text.setText(message.getBody());
        holder.from.setText(String.format(holder.itemView.getContext().getString(com.branoro.connect.R.string.mc_chat_bulletin_from), message.getFName()));
        // The read label is first hidden and then set again by the second call, which shows it
        // only for the sender's own bulletin.
        holder.messageReadState.setVisibility(View.GONE);
        holder.messageReadState.setVisibility(message.isSender() ? View.VISIBLE : View.GONE);
    }

    /**
     * 渲染系统发送的群公告，必要时反序列化消息体
     */
    private void renderConsoleBulletin(V5ChatGroupBulletinHolder holder, IMMessage message) {
        // When the body has not been parsed yet, ImMessageFileHelper.serial is called and the
        // element is read again; the lines after it need a non-null element. The from line uses
        // the console label when isFromImConsole accepts the bulletin's account, and the sender
        // name otherwise.
        ElementGroupBulletin elementGroupBulletin = ((ElementGroupBulletin) message.getBodyElement());
        if (elementGroupBulletin == null) {
            ImMessageFileHelper.serial(message);
            elementGroupBulletin = ((ElementGroupBulletin) message.getBodyElement());
        }
        holder.text.setText(elementGroupBulletin.getContent());
        if (message.isFromImConsole(elementGroupBulletin.getAccount())) {
            holder.from.setText(String.format(holder.itemView.getContext().getString(com.branoro.connect.R.string.mc_chat_bulletin_from), holder.itemView.getContext().getString(com.branoro.connect.R.string.mc_chat_bulletin_from_console)));
        } else {
            holder.from.setText(String.format(holder.itemView.getContext().getString(com.branoro.connect.R.string.mc_chat_bulletin_from), message.getFName()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the payloads are de-duplicated
        // through a set and each is cast to an int of flag bits, so callers must pass Integer
        // payloads.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof V5ChatCellHolder) {
            Set<Object> set = new HashSet<>(payloads);
            IMMessage message = msgList.get(position);
            V5ChatCellHolder cellHolder = (V5ChatCellHolder) holder;
            // extLabel is hidden before the flags are applied; only the full bind of a ZoomCard
            // row shows it.
            cellHolder.extLabel.setVisibility(View.GONE);
            for (Object payload : set) {
                // Zoom video cells ignore every payload flag.
                if ((cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder)) {
                    continue;
                }
                int flag = (int) payload;
                // UPDATE_UN_TRACE refreshes both countdown displays. Either refresh may remove the
                // message from msgList when its timer has run out.
                if ((flag & UPDATE_UN_TRACE) == UPDATE_UN_TRACE) {
                    refreshMiXinStatus(cellHolder, message, position);
                    refreshBralaLinStatus(cellHolder, message, position);
                }

                if ((flag & UPDATE_SEND_STATUS) == UPDATE_SEND_STATUS) {
                    refreshSendStatus(cellHolder, message);
                }
                // Uses the same visibility rule as the full bind: own messages, in single chats or
                // in group chats with at ids.
                if ((flag & UPDATE_READ_STATUS) == UPDATE_READ_STATUS) {
                    if (message.isSender() && (!isGroupChat() || !TextUtils.isEmpty(message.getAtIds()))) {
                        refreshReadStatus(message, cellHolder.readState);
                    }
                }
                // Images show progress only when it lies strictly between 0 and 1, and hide the
                // overlay otherwise. Files change their state text only once progress reaches 1,
                // so a progress of 0.5 leaves the text as it was.
                if ((flag & UPDATE_PROGRESS) == UPDATE_PROGRESS) {
                    if (cellHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                        if (message.getProcess() > 0 && message.getProcess() < 1) {
                            cellHolder.asImageHolder().showProgress(message.getProcess());
                        } else {
                            cellHolder.asImageHolder().hideLoading();
                        }
                    }
                    if (cellHolder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
                        if (message.getProcess() >= 1) {
                            boolean downloaded = FileStateHelper.isDownloaded(message);
                            if (downloaded) {
                                cellHolder.asFileHolder().state.setText(com.branoro.connect.R.string.p_session_action_view);
                            } else {
                                cellHolder.asFileHolder().state.setText(com.branoro.wrap.R.string.no_download);
                            }
                        }
                    }
                }
                if ((flag & UPDATE_FNAME) == UPDATE_FNAME) {
                    cellHolder.name.setText(message.getFName());
                }

                // Edit mode was toggled, so checkbox visibility, file name ellipsis and click
                // listeners are rebound together.
                if ((flag & UPDATE_CHECK) == UPDATE_CHECK) {
                    cellHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                    rebindTextForEllipsize((cellHolder), message);
                    bindCheckChangeListener(cellHolder, message);
                }
                if ((flag & UPDATE_CHECK_STATE) == UPDATE_CHECK_STATE) {
                    cellHolder.checkBox.setChecked(selectedSet.contains(message));
                }
                // Passes the checkbox's current state as the isAll argument.
                if ((flag & NOTIFY_CHECK_CHANGE) == NOTIFY_CHECK_CHANGE) {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onCheckChange(selectedSet, cellHolder.checkBox.isChecked());
                    }
                }
                // Only rich text rows with quote text re-run checkQuoteRecall; the body element is
                // passed to hasQuoteText as a raw List.
                if ((flag & NOTIFY_QUOTE_RECALL) == NOTIFY_QUOTE_RECALL) {
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT &&
                            QuoteTextKt.hasQuoteText((List) message.getBodyElement())) {
                        cellHolder.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
                    }
                }


            }
        } else if (holder instanceof V5ChatGroupBulletinHolder) {
            // Bulletin rows look only at the first payload and act only when it equals
            // UPDATE_READ_STATUS exactly.
            int adv = (int) payloads.get(0);
            IMMessage message = msgList.get(position);
            V5ChatGroupBulletinHolder chatGroupBulletinHolder = (V5ChatGroupBulletinHolder) holder;
            if (adv == UPDATE_READ_STATUS) {
                refreshReadStatus(message, chatGroupBulletinHolder.messageReadState);
            }
        } else if (holder instanceof V5ChatNoticeHolder) {
            // Notice rows are fully rebound for any payload.
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Outside edit mode, the item view loses its click listener and its clickability. In edit mode
     * the checkbox is synced from selectedSet and its click is forwarded to the item view, so
     * selection changes happen in one place: the item click toggles membership, updates the
     * checkbox and reports the set with the new checked state.
     */
    private void bindCheckChangeListener(V5ChatCellHolder cellHolder, final IMMessage message) {
        if (!editMode) {
            cellHolder.itemView.setOnClickListener(null);
            cellHolder.itemView.setClickable(false);
            return;
        }
        cellHolder.checkBox.setChecked(selectedSet.contains(message));
        cellHolder.checkBox.setOnClickListener(v -> cellHolder.itemView.performClick());
        cellHolder.itemView.setOnClickListener(v -> {
            if (selectedSet.contains(message)) {
                cellHolder.checkBox.setChecked(false);
                selectedSet.remove(message);
            } else {
                cellHolder.checkBox.setChecked(true);
                selectedSet.add(message);
            }
            if (mOnChatItemClickListener != null) {
                mOnChatItemClickListener.onCheckChange(selectedSet, cellHolder.checkBox.isChecked());
            }
        });
    }

    //多选模式切换时重新处理文件名省略号
    private void rebindTextForEllipsize(V5ChatCellHolder holder, IMMessage message) {
        // Only file rows change. Setting the full name before setTextViewSpannableEllipsizeEnd
        // makes the ellipsis start from the whole name rather than from earlier shortened text.
        if (holder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
            IMElementFile file = ImMessageFileHelper.elementFile(message);
            holder.asFileHolder().name.setText(file.fName);
            StringUtils.setTextViewSpannableEllipsizeEnd(holder.asFileHolder().name);
        }
    }

    /**
     * Mixin messages get a fixed avatar drawable instead of a loaded contact head.
     */
    @McAspect
    private void createContactHeader(ImageView view, IMMessage message) {
        if (MiXinManagerKt.isMiXinMsg(message)) {
            view.setImageResource(com.branoro.connect.R.drawable.p_session_mi_xin_user_avatar);
        } else {
            GlideUtil.createContactHead(view, message);
        }
    }

    /**
     * Dispatches by holder class. Chat cells first get their shared parts (avatar, checkbox, click
     * listeners, name, date, send status, countdowns and read label) and then the binder for their
     * inner holder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem returns null at placeholder positions; the PlaceHolder branch below returns
        // before any message field is read.
        final IMMessage message = getItem(position);
        if (holder instanceof V5ChatNoticeHolder) {
            onBindNoticeHolder((V5ChatNoticeHolder) holder, message, position);
        } else if (holder instanceof V5ChatGroupBulletinHolder) {
            onBindGroupBulletinHolder((V5ChatGroupBulletinHolder) holder, message, position);
        } else if (holder instanceof V5ChatMiXinTipsHolder) {
            onBindMiXinTipsHolder((V5ChatMiXinTipsHolder) holder, message, position);
        } else if (holder instanceof V5ChatCellHolder) {
            V5ChatCellHolder cellHolder = (V5ChatCellHolder) holder;
            cellHolder.extLabel.setVisibility(View.GONE);
            // Placeholder rows show the current user's avatar, a half-transparent bubble and a
            // text 100 dp wide, with the name and read label hidden.
            if (cellHolder.innerHolder instanceof V5ChatCellHolder.PlaceHolder) {
                GlideUtil.createContactHead(cellHolder.avatar, MucSdk.uid(), MucSdk.appKey());
                cellHolder.name.setVisibility(View.GONE);
                cellHolder.readState.setVisibility(View.GONE);
                cellHolder.bubbleLayout.setAlpha(0.5F);
                ViewGroup.LayoutParams layoutParams = cellHolder.asPlaceHolder().text.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(cellHolder.itemView.getContext(), 100);
                cellHolder.asPlaceHolder().text.setLayoutParams(layoutParams);
                return;
            }


            createContactHeader(cellHolder.avatar, message);
            cellHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            bindCheckChangeListener(cellHolder, message);
            // The listeners look up the position at click time through getAdapterPosition, so they
            // stay correct after rows are inserted or removed above without a rebind. Avatar
            // clicks on mixin messages do nothing, even in edit mode, because that check comes
            // first.
            cellHolder.avatar.setOnClickListener(v -> {
                if (MiXinManagerKt.isMiXinMsg(message)) {
                    return;
                }
                if (editMode) {
                    cellHolder.itemView.performClick();
                } else if (mOnChatItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    mOnChatItemClickListener.onAvatarClick(v, getItem(pos), pos);
                }
            });
            cellHolder.avatar.setOnLongClickListener(v -> {
                if (!editMode && mOnChatItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    return mOnChatItemClickListener.onAvatarLongClick(v, getItem(pos), pos);
                }
                return false;
            });
            cellHolder.bubbleLayout.setOnClickListener(v -> {
                if (editMode) {
                    cellHolder.itemView.performClick();
                } else if (mOnChatItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    mOnChatItemClickListener.onBubbleClick(cellHolder, getItem(pos), pos);
                }
            });
            // Long press is off for zoom video cells and in edit mode; returning false leaves the
            // press unhandled.
            cellHolder.bubbleLayout.setOnLongClickListener(v -> {
                if (!(cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder) && !editMode && mOnChatItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    return mOnChatItemClickListener.onBubbleLongClick(cellHolder, getItem(pos), pos);
                }
                return false;
            });
            cellHolder.tipsIcon.setOnClickListener(v -> {
                if (editMode) {
                    cellHolder.itemView.performClick();
                } else if (mOnChatItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    mOnChatItemClickListener.onTipsBtnClick(cellHolder, getItem(pos), pos);
                }
            });
            //群组显示name
            if (isGroupChat() && !message.isSender()) {
                cellHolder.name.setVisibility(View.VISIBLE);
                cellHolder.name.setText(message.getFName());
                // The assistant marker shows only when the sender's app equals the appkey read
                // from resources. Both visibilities are set on every branch because RecyclerView
                // reuses cells.
                if (TextUtils.equals(mAssistantAppkey, message.getfApp())) {
                    cellHolder.groupAssistantNickName.setVisibility(View.VISIBLE);
                } else {
                    cellHolder.groupAssistantNickName.setVisibility(View.GONE);
                }
            } else {
                cellHolder.name.setVisibility(View.GONE);
                cellHolder.groupAssistantNickName.setVisibility(View.GONE);
            }
            //对时间差大于一分钟的set显示
            showDateView(cellHolder.datetime, message, position);
            //发送状态处理
            refreshSendStatus(cellHolder, message);
            //非追踪消息处理
            refreshBralaLinStatus(cellHolder, message, position);
            //密信消息处理
            refreshMiXinStatus(cellHolder, message, position);
            // Own messages show the read label always in single chats and only with at ids in
            // group chats; refreshReadStatus can still hide it.
            if (message.isSender() && (!TextUtils.isEmpty(message.getAtIds()) || !isGroupChat())) {
                refreshReadStatus(message, cellHolder.readState);
            } else {
                cellHolder.readState.setVisibility(View.GONE);
            }

            // The first matching inner holder class wins; anything unmatched gets the unknown-type
            // text.
            if (cellHolder.innerHolder instanceof V5ChatCellHolder.TextHolder) {
                onBindTextHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.RichTextHolder) {
                onBindRichTextHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                onBindImageHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.AudioHolder) {
                onBindAudioHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.StickerHolder) {
                onBindStickerHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.RedPackHolder) {
                onBindRedPackHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.LocationHolder) {
                onBindLocationHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
                onBindFileHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.OnLineWpsHolder) {
                onBindOnLineWpsHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ShareHolder) {
                onBindShareHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.AudioCallHolder) {
                onBindAudioCallHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.VideoHolder) {
                onBindVideoHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.MergeHolder) {
                onBindMergeHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.CocoTaskHolder) {
                onBindCocoTaskHolder(cellHolder, message, position);
            } else if ((cellHolder.innerHolder instanceof V5ChatCellHolder.NetDiskHolder)) {
                onBindLenovoNetDiskHolder(cellHolder, message, position);
            } else if ((cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder)) {
                onBindZoomVideoHolder(cellHolder, message, position);
            } else if ((cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomCardHolder)) {
                onBindZoomCardHolder(cellHolder, message, position);
                // ZoomCard is the only type that shows extLabel; every full bind hides it earlier
                // in this branch.
                cellHolder.extLabel.setVisibility(View.VISIBLE);
                cellHolder.extLabel.setText(cellHolder.extLabel.getContext().getString(com.branoro.connect.R.string.meeting_support_version_tip));
            }else if ((cellHolder.innerHolder instanceof V5ChatCellHolder.OnlineFileHolder)) {
                onBindOnlineFileHolder(cellHolder, message, position);
            }  else if ((cellHolder.innerHolder instanceof V5ChatCellHolder.CardHolder)) {
                onBindCardHolder(cellHolder, message, position);
            } else if ((cellHolder.innerHolder instanceof V5ChatCellHolder.OnlineDocHolder)) {
                onBindOnlineDocHolder(cellHolder, message, position);
            } else if ((cellHolder.innerHolder instanceof V5ChatCellHolder.GroupBulletinHolder)) {
                //群公告
                onBindNewGroupBulletinHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.VibrateHolder) {
                onBindVibrateHolder(cellHolder, message, position);
            } else {
                onBindUnknownHolder(cellHolder, message, position);
            }
        }
    }

    private void onBindZoomCardHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asZoomCardHolder().render(message);
    }

    private void onBindZoomVideoHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        JsonElement jsonElement = (JsonElement) message.getBodyElement();
        // The body is a Gson JsonElement here. A null body or a missing or empty mid puts the view
        // in its start state; a non-empty mid puts it in its end state.
        String mid = jsonElement == null ? null : GsonHelper.getString(jsonElement.getAsJsonObject(), "mid");
        if (TextUtils.isEmpty(mid)) {
            holder.asZoomVideoHolder().setStart();
        } else {
            holder.asZoomVideoHolder().setEnd();
        }
    }

    private void onBindMiXinTipsHolder(V5ChatMiXinTipsHolder holder, IMMessage message, int pos) {
    }


    /**
     * The state text reads "view" or "not downloaded" according to FileStateHelper. The right
     * button is hidden, and a click on the file view calls onFileRightClick.
     */
    private void onBindFileHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        holder.asFileHolder().name.setText(file.fName);
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.asFileHolder().name);
        String s = FileUtils.getFileExtension(file.fName);
        holder.asFileHolder().icon.setImageResource(FileUtil.getFileIcon(s));
        holder.asFileHolder().size.setText(FileUtils.byte2FitMemorySize(file.fSize));
        boolean downloaded = FileStateHelper.isDownloaded(message);
        if (downloaded) {
            holder.asFileHolder().state.setText(com.branoro.connect.R.string.p_session_action_view);
        } else {
            holder.asFileHolder().state.setText(com.branoro.wrap.R.string.no_download);
        }
        holder.asFileHolder().mcRightButton.setVisibility(View.GONE);
        holder.asFileHolder().state.setVisibility(View.VISIBLE);
        holder.asFileHolder().getView().setOnClickListener(v -> mOnChatItemClickListener.onFileRightClick(message));
    }

    /**
     * Both buttons check OnLineWpsHelper.Companion.suit() at click time; when it fails, a toast is
     * shown instead of calling the listener. The creation time is formatted as year-month-day.
     */
    private void onBindOnLineWpsHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementOnlineWps data = (ElementOnlineWps) message.getBodyElement();
        holder.asOnLineWpsHolder().name.setText(data.getFileName());
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.asOnLineWpsHolder().name);
        String s = FileUtils.getFileExtension(data.getFileName());
        holder.asOnLineWpsHolder().icon.setImageResource(FileUtil.getFileIcon(s));
        holder.asOnLineWpsHolder().size.setText(FileUtils.byte2FitMemorySize(data.getFileSize()));
        holder.asOnLineWpsHolder().initiatorName.setText(data.fName);
        holder.asOnLineWpsHolder().initiatorTime.setText(TimeUtil.formatDateYMD(data.getCreateTime()));
        holder.asOnLineWpsHolder().mcLeftButton.setOnClickListener(v -> {
            if (OnLineWpsHelper.Companion.suit()) {
                mOnChatItemClickListener.onOnLineWpsLeftClick(message, data.fileWpsId);
            } else {
                ToastUtils.showShort(holder.itemView.getContext(), holder.itemView.getContext().getString(com.branoro.connect.R.string.no_support_online_wps));
            }
        });
        holder.asOnLineWpsHolder().mcRightButton.setOnClickListener(v -> {
            if (OnLineWpsHelper.Companion.suit()) {
                mOnChatItemClickListener.onOnLineWpsRightClick(message, data.fileWpsId);
            } else {
                ToastUtils.showShort(holder.itemView.getContext(), holder.itemView.getContext().getString(com.branoro.connect.R.string.no_support_online_wps));
            }
        });
    }

    /**
     * A null element leaves the views untouched. The description fills a template with the creator
     * name from getFromName.
     */
    private void onBindOnlineDocHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementOnlineDoc elementOnlineDoc = (ElementOnlineDoc) message.getBodyElement();
        if (elementOnlineDoc != null) {
            holder.asOnlineDocHolder().name.setText(elementOnlineDoc.fName);
            String s = FileUtils.getFileExtension(elementOnlineDoc.fName);
            holder.asOnlineDocHolder().icon.setImageResource(FileUtil.getFileIcon(s));
            String content = holder.itemView.getContext().getString(com.branoro.connect.R.string.mc_create_online_file_format, elementOnlineDoc.getFromName());
            holder.asOnlineDocHolder().description.setText(content);
        }
    }

    /**
     * Shows a fixed online file label without reading the message body.
     */
    private void onBindOnlineFileHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asOnlineFileHolder().text.setText(com.branoro.connect.R.string.p_session_online_file_type);
    }

    /**
     * The icon loads the share image with a fixed placeholder and the profile transform. A null
     * element leaves the views untouched.
     */
    private void onBindShareHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementShareInfo shareInfo = (ElementShareInfo) message.getBodyElement();
        if (shareInfo != null) {
            GlideApp.with(holder.itemView)
                    .load(shareInfo.getImageUrl())
                    .placeholder(com.branoro.connect.R.drawable.mc_ic_url_no_img)
                    .transform(GlideUtil.createProfileTransform(holder.itemView.getContext()))
                    .into(holder.asShareHolder().icon);
            holder.asShareHolder().title.setText(shareInfo.getTitle());
            holder.asShareHolder().description.setText(shareInfo.getSubTitle());
        }

    }

    /**
     * Title and summary come from the JSON body through GsonHelper.getString.
     */
    private void onBindCocoTaskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        JsonElement json = ((JsonElement) message.getBodyElement());
        if (json != null) {
            holder.asCocoTaskHolder().title.setText(GsonHelper.getString(json.getAsJsonObject(), "title"));
            holder.asCocoTaskHolder().summary.setText(GsonHelper.getString(json.getAsJsonObject(), "summary"));
        }
    }

    private void onBindLocationHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementLocation data = (ElementLocation) message.getBodyElement();
        if (data != null) {
            // The same "longitude,latitude" string serves as both map centre and marker position.
            // The tip group shows a loading text until the image is ready, which hides it, or the
            // load fails, which swaps in the failure text. Both callbacks return false, so Glide
            // still updates the target as usual.
            String latLng = data.getLongitude() + "," + data.getLatitude();
            String mapUrl = String.format("http://restapi.amap.com/v3/staticmap?key=%s&location=%s&zoom=15&markers=small,0xFF0000,A:%s",
                    BuildConfigHelper.string("gaode_key_web", "YOUR_GAODE_WEB_KEY"), latLng, latLng);
            holder.asLocationHolder().address.setText(data.getDesc());
            holder.asLocationHolder().tipsGroup.setVisibility(View.VISIBLE);
            holder.asLocationHolder().tip.setText(com.branoro.connect.R.string.p_session_location_loading);
            GlideApp.with(holder.itemView)
                    .load(mapUrl)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.asLocationHolder().tip.setText(com.branoro.connect.R.string.p_session_location_load_failed);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.asLocationHolder().tipsGroup.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.asLocationHolder().map);
        }
    }

    private void onBindRedPackHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // A missing element triggers ImMessageFileHelper.serial and a second read; the element
        // must exist after that.
        ElementLuckyMoney e = ((ElementLuckyMoney) message.getBodyElement());
        if (e == null) {
            ImMessageFileHelper.serial(message);
            e = ((ElementLuckyMoney) message.getBodyElement());
        }
        int state = e.getState();
        // Expired, Received and Nothing count as finished and dim the packet to 0.6 alpha. A title
        // longer than 10 characters is cut to 10 plus "...", so 12 characters display as 13.
        boolean isRedPackExpire = state == LMState.Expired.getState() ||
                state == LMState.Received.getState() ||
                state == LMState.Nothing.getState();
        holder.asRedPackHolder().layout.setAlpha(isRedPackExpire ? 0.6F : 1.0F);
        String message1 = e.getMessage();
        holder.asRedPackHolder().title.setText(message1 != null && message1.length() > 10 ? message1.substring(0, 10) + "..." : message1);
        boolean isDirect = e.getLmType() == LMType.Direct.getType();
        // The type label shows "directional" alone, the state name alone, or both joined with " |
        // ". It is hidden when the packet is neither directional nor finished.
        holder.asRedPackHolder().type.setVisibility(isDirect || isRedPackExpire ? View.VISIBLE : View.GONE);
        Context context = holder.asRedPackHolder().type.getContext();
        if (isDirect && !isRedPackExpire) {
            holder.asRedPackHolder().type.setText(context.getString(com.branoro.wrap.R.string.lm_directional));
        }
        if (!isDirect && isRedPackExpire) {
            holder.asRedPackHolder().type.setText(LMState.getLmStateName(state));
        }
        if (isDirect && isRedPackExpire) {
            String string = context.getString(com.branoro.wrap.R.string.lm_directional);
            String string1 = context.getString(LMState.getLmStateName(state));
            holder.asRedPackHolder().type.setText(string + " | " + string1);
        }

        // The same drawable serves as both placeholder and error image.
        Glide.with(holder.asRedPackHolder().image)
                .load(e.getBubbleUrl())
                .placeholder(com.branoro.connect.R.drawable.p_session_bg_chat_red_pack)
                .error(com.branoro.connect.R.drawable.p_session_bg_chat_red_pack)
                .into(holder.asRedPackHolder().image);
    }

    /**
     * Runs only when the cell has a miXinTips view and the session id is a mixin session. The
     * value from getMiXInReadState selects one of three outcomes: case 1 shows the countdown, case
     * 2 deletes the row, and any other value hides the tips.
     */
    @SuppressLint("SetTextI18n")
    private void refreshMiXinStatus(V5ChatCellHolder holder, IMMessage message, int position) {
        if (holder.miXinTips == null) {
            return;
        }
        if (MiXinManagerKt.isMiXinWithSid(message.getSId())) {
            int remainingTime = MiXinManager.Companion.get().remainingTime(message);
            switch (MiXinManagerKt.getMiXInReadState(remainingTime)) {
                case 1:
                    // Countdown text is one more than the remaining value, formatted by
                    // CountFormatter, followed by the "˝" mark.
                    holder.miXinTips.setText(CountFormatter.format((remainingTime + 1)) + "˝");
                    holder.miXinTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // On an io thread, the stored message is marked invisible and MuteDecorator is
                    // notified. 500 ms later, on the main thread through postDelayed, the row is
                    // removed and the callback listener is told.
                    Observable.just(message)
                            .subscribeOn(Schedulers.io())
                            .subscribe(m -> {
                                MessageDao.getInstance().updateVisible(message.getMid(), 0);
                                MuteDecorator.getInstance().notifyChanged(message);
                                holder.itemView.postDelayed(() -> {
                                    // The position is read again after the delay. NO_POSITION
                                    // means the holder no longer has a row, and then nothing is
                                    // removed.
                                    int pos = holder.getAdapterPosition();
                                    if (pos != RecyclerView.NO_POSITION) {
                                        //倒计时结束，才移除
                                        getMsgList().remove(message);
                                        notifyItemRemoved(pos);
                                        mOnCallBackListener.removeMiXinMsg(message, holder.getAdapterPosition());
                                    }
                                }, 500);


                            }, MLog::e);
                    break;
                default:
                    holder.miXinTips.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 非追踪消息刷新
     */
    private void refreshBralaLinStatus(V5ChatCellHolder holder, IMMessage message, int pos) {
        // Both markers are hidden first, so rows that are not non-track messages end with neither
        // one shown.
        if (holder.nonTrackTips == null) {
            return;
        }
        holder.nonTrackTips.setVisibility(View.GONE);
        holder.nonTrackLogo.setVisibility(View.GONE);
        if (BralaLinManagerKt.isNonTrackMsg(message)) {
            int remainingTime = BralaLinManager.Companion.get().remainingTime(message.getMid());
            // Case 1 shows remaining + 1 seconds, so 4 displays as "5s". Case 2 removes the
            // message from msgList at once, posts the removal notice for the position passed in,
            // and marks the message invisible in storage on an io thread. Any other value shows
            // the non-track logo.
            switch (BralaLinManagerKt.getReadState(remainingTime)) {
                case 1:
                    holder.nonTrackTips.setText((remainingTime + 1) + "s");
                    holder.nonTrackTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    getMsgList().remove(message);
                    holder.itemView.post(() -> notifyItemRemoved(pos));
                    Observable.just(message)
                            .subscribeOn(Schedulers.io())
                            .subscribe(m -> MessageDao.getInstance().updateVisible(message.getMid(), 0), MLog::e);
                    break;
                default:
                    //需要标记为非追踪消息
                    holder.nonTrackLogo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 发送状态
     */
    public void refreshSendStatus(V5ChatCellHolder holder, IMMessage imMessage) {
        // One CircularProgressDrawable is kept in tipsIcon's tag under msg_state_progress, so
        // recycled cells reuse it. It is started when created and started again if found stopped.
        // Failed sends and uploads show the failed icon, and other states hide the icon.
        IMMessage.DeliveryState state = imMessage.getDeliveryStateType();
        switch (state) {
            case MSG_SENDING:
            case FILE_UPLOADING:
                CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) holder.tipsIcon.getTag(com.branoro.connect.R.id.msg_state_progress);
                if (circularProgressDrawable == null) {
                    circularProgressDrawable = new CircularProgressDrawable(holder.itemView.getContext());
                    circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                    circularProgressDrawable.setColorSchemeColors(ResUtils.getAttrColor(holder.itemView.getContext(), com.branoro.oss.R.attr.colorPrimary));
                    circularProgressDrawable.setArrowEnabled(false);
                    holder.tipsIcon.setTag(com.branoro.connect.R.id.msg_state_progress, circularProgressDrawable);
                    circularProgressDrawable.start();
                }
                holder.tipsIcon.setImageDrawable(circularProgressDrawable);
                holder.tipsIcon.setVisibility(View.VISIBLE);
                if (!circularProgressDrawable.isRunning()) {
                    circularProgressDrawable.start();
                }
                break;
            case MSG_SEND_FAILED:
            case FILE_UPLOAD_FAILED:
                holder.tipsIcon.setImageResource(com.branoro.connect.R.drawable.p_session_ic_send_failed);
                holder.tipsIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tipsIcon.setVisibility(View.GONE);
                break;
        }
        // Received audio cells reuse tipsIcon as an 8 dp dot, shown only when the local extra
        // extra_audio_played equals "0". Image cells refresh their transition name and tags here
        // as well.
        if (!imMessage.isSender() && holder.innerHolder instanceof V5ChatCellHolder.AudioHolder) {
            String audio = imMessage.getLocalExtValue("extra_audio_played");
            ViewGroup.LayoutParams layoutParams1 = holder.tipsIcon.getLayoutParams();
            layoutParams1.width = SizeUtils.dp2px(holder.tipsIcon.getContext(), 8);
            layoutParams1.height = SizeUtils.dp2px(holder.tipsIcon.getContext(), 8);
            holder.tipsIcon.setLayoutParams(layoutParams1);
            if (TextUtils.equals(audio, "0")) {
                holder.tipsIcon.setImageResource(com.branoro.connect.R.drawable.p_session_audio_unread_shape);
                holder.tipsIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tipsIcon.setVisibility(View.GONE);
            }
        } else if (holder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
            setImageTransitionName(holder, imMessage);
        }
    }


    /**
     * 格式化网盘聊天记录
     */
    private void onBindNetDiskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Title entries are comma-separated. Three or more entries give three lines, and more than
        // three also switch the header to a count template; for example, "a,b,c,d" shows a, b and
        // c with a count of 4. A uType of "4" gets the group icon and title, and other non-null
        // values get the share icon. With uType set, several files get one open button, while a
        // single file shows an edit button when its name matches the online pattern and a preview
        // label when it matches the preview pattern. A null uType opens the share list through
        // NetDiskUtil.
        V5ChatCellHolder.NetDiskHolder shareHolder = holder.asNetDiskHolder();
        JsonElement json = ((JsonElement) message.getBodyElement());
        //判断json合法性
        if (json != null && GsonHelper.getString(json.getAsJsonObject(), "title") != null) {
            String[] titleArray = GsonHelper.getString(json.getAsJsonObject(), "title").split(",");
            String uType = GsonHelper.getString(json.getAsJsonObject(), "uType");
            String shareFileInfo = GsonHelper.getString(json.getAsJsonObject(), "shareFilesInfo");

            JSONArray files = com.alibaba.fastjson.JSON.parseArray(shareFileInfo);
            String title = null;
            if (titleArray.length > 3) {
                title = titleArray[0] + "\n" + titleArray[1] + "\n" + titleArray[2];
                shareHolder.shareTitle.setText(holder.itemView.getContext().getString(com.branoro.connect.R.string.sd_personal_share_title_end, titleArray.length));
            } else if (titleArray.length > 2) {
                title = titleArray[0] + "\n" + titleArray[1] + "\n" + titleArray[2];
                shareHolder.shareTitle.setText(com.branoro.connect.R.string.chat_activity_disk);
            } else if (titleArray.length > 1) {
                title = titleArray[0] + "\n" + titleArray[1];
                shareHolder.shareTitle.setText(com.branoro.connect.R.string.chat_activity_disk);
            } else if (titleArray.length > 0) {
                title = titleArray[0];
                shareHolder.shareTitle.setText(com.branoro.connect.R.string.chat_activity_disk);
            }
            shareHolder.netDiskTitle.setText(title);
            if (uType != null) {
                if (uType.equals("4")) { // 群共享
                    shareHolder.shareIcon.setImageResource(com.branoro.connect.R.drawable.ic_net_disk_group_file);
                    shareHolder.shareTitle.setText(com.branoro.connect.R.string.chat_activity_group_share);
                } else {
                    shareHolder.shareIcon.setImageResource(com.branoro.connect.R.drawable.ic_net_disk_share_file);
                }
            }

            if (uType != null) {
                if (files.size() > 1) {
                    shareHolder.shareLeftButton.setVisibility(View.GONE);
                    shareHolder.centerView.setVisibility(View.GONE);
                    shareHolder.shareRightButton.setText(com.branoro.connect.R.string.sd_action_open);
                    shareHolder.shareRightButton.setOnClickListener(v -> {
                        mOnChatItemClickListener.onNetDiskRightClick(message, GsonHelper.getString(json.getAsJsonObject(), "sharelink"), uType);
                    });
                } else {
                    if (ChatHelper.INSTANCE.getSUPPORT_NET_DISK_ONLINE_PATTERN().matcher(files.getJSONObject(0).getString("filename")).find()) {
                        shareHolder.shareLeftButton.setVisibility(View.VISIBLE);
                        shareHolder.centerView.setVisibility(View.VISIBLE);
                        shareHolder.shareLeftButton.setText(com.branoro.connect.R.string.mc_edit_online_file);
                        shareHolder.shareLeftButton.setOnClickListener(v -> onNetDiskEditClick(files, json, uType, holder, v));
                    } else {
                        shareHolder.centerView.setVisibility(View.GONE);
                        shareHolder.shareLeftButton.setVisibility(View.GONE);
                    }
                    if (ChatHelper.INSTANCE.getNET_DISK_SUPPORT_PREVIEW().matcher(files.getJSONObject(0).getString("filename")).find()) {
                        shareHolder.shareRightButton.setText(com.branoro.connect.R.string.mc_online_preview_file);
                    }else {
                        shareHolder.shareRightButton.setText(com.branoro.connect.R.string.sd_action_open);
                    }
                    shareHolder.shareRightButton.setOnClickListener(v -> {
                        mOnChatItemClickListener.onNetDiskRightClick(message, GsonHelper.getString(json.getAsJsonObject(), "sharelink"), uType);
                    });
                }
            } else {
                shareHolder.shareLeftButton.setVisibility(View.GONE);
                shareHolder.centerView.setVisibility(View.GONE);
                shareHolder.shareRightButton.setText(com.branoro.connect.R.string.sd_action_open);
                shareHolder.shareRightButton.setOnClickListener(v -> {
                    NetDiskUtil.toNetDiskShareList(((BaseActivity) holder.itemView.getContext()), GsonHelper.getString(json.getAsJsonObject(), "sharelink"));
                });
            }
        }
    }

    /**
     * 在线编辑网盘文件，超过大小限制时提示
     */
    public void onNetDiskEditClick(JSONArray files, JsonElement json, String uType, V5ChatCellHolder holder, View view) {
        // The limit from BuildConfigHelper is multiplied by 1024 * 1024 as a long. Example: a
        // limit of 20 gives 20,971,520, and a file of exactly that size is refused with a toast.
        // Integer.parseInt on uType throws NumberFormatException for a non-numeric value.
        if (files.getJSONObject(0).getLongValue("filesize")
                < com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit() * 1024L * 1024L) {
            mOnChatItemClickListener.onNetDiskLeftClick(GsonHelper.getString(json.getAsJsonObject(), "sharelink"),
                    GsonHelper.getString(json.getAsJsonObject(), "code"), Integer.parseInt(uType), files.getJSONObject(0));
        } else {
            ToastUtils.showShort(holder.itemView.getContext(),
                    holder.itemView.getContext().getString(com.branoro.connect.R.string.mc_online_file_oversize,
                            "" + com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit()));
        }
    }

    /**
     * 联想云盘 会话项
     */
    private void onBindLenovoNetDiskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Folders get a folder icon and no size; files get an icon chosen by extension. The left
        // button previews through LenovoHelper, treating a missing needLogin as true, and the
        // right button copies the share link to the clipboard and shows a toast once it is copied.
        // The download label needs both the app permission and the element's allowDownload, and
        // the expiry line shows only for a non-null, non-zero expiration.
        V5ChatCellHolder.NetDiskHolder shareHolder = holder.asNetDiskHolder();
        ElementLenovoCloud elementLenovoCloud = ((ElementLenovoCloud) message.getBodyElement());
        if (elementLenovoCloud != null) {
            Context context = holder.innerHolder.getView().getContext();
            if (elementLenovoCloud.isFolderType()) {
                shareHolder.shareIcon.setImageResource(com.branoro.connect.R.drawable.p_lenovo_ic_folder);
            } else {
                String s = FileUtils.getFileExtension(elementLenovoCloud.getFileName());
                shareHolder.shareIcon.setImageResource(FileUtil.getFileIcon(s));
            }
            shareHolder.netDiskTitle.setText(elementLenovoCloud.getFileName());
            shareHolder.shareTitle.setVisibility(View.GONE);
            shareHolder.shareLeftButton.setVisibility(View.VISIBLE);
            shareHolder.shareRightButton.setVisibility(View.VISIBLE);
            shareHolder.shareLeftButton.setText(context.getString(com.branoro.connect.R.string.see));
            shareHolder.shareRightButton.setText(context.getString(com.branoro.connect.R.string.netdisk_share_file_link));

            View view = shareHolder.getView();
            view.findViewById(com.branoro.connect.R.id.p_session_chat_net_disk_lenovo_layout).setVisibility(View.VISIBLE);
            TextView sizeTV = view.findViewById(com.branoro.connect.R.id.netdisk_lenovo_size);
            TextView allowDownLoadTV = view.findViewById(com.branoro.connect.R.id.netdisk_lenovo_allow_download);
            TextView expireDateTV = view.findViewById(com.branoro.connect.R.id.netdisk_lenovo_expiry_date);


            sizeTV.setVisibility(elementLenovoCloud.isFolderType() ? View.GONE : View.VISIBLE);
            sizeTV.setText(elementLenovoCloud.getFileSize());

            allowDownLoadTV.setVisibility(UserAppAccess.hasMX_IM_ALLOW_DWONLOAD_NETDISC_FILE()
                    && elementLenovoCloud.allowDownload() ? View.VISIBLE : View.GONE);
            if (elementLenovoCloud.getExpiration() != null && elementLenovoCloud.getExpiration() != 0) {
                expireDateTV.setVisibility(View.VISIBLE);
                expireDateTV.setText(context.getString(com.branoro.connect.R.string.netdisk_expiry_date, TimeUtil.formatDateYMD(elementLenovoCloud.getExpiration())));
            } else {
                expireDateTV.setVisibility(View.GONE);
            }

            shareHolder.shareLeftButton.setOnClickListener(v -> {
                LenovoHelper.previewFile(context, elementLenovoCloud.getFileName(), elementLenovoCloud.getShareLink(),
                        elementLenovoCloud.getNeedLogin() != null ? elementLenovoCloud.getNeedLogin() : true);
            });

            shareHolder.shareRightButton.setOnClickListener(v -> {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText(null, elementLenovoCloud.getShareLink()));
                    ToastUtils.showShort(context, com.branoro.wrap.R.string.copy_success);
                }
            });

        }

    }

    private void onBindMergeHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        boolean needUpdate = holder.itemView.getTag() == null || !holder.itemView.getTag().equals(message);

        ElementMergeMsg data = (ElementMergeMsg) message.getBodyElement();
        if (needUpdate && data != null) {
            int size = data.size();
            //每条数据显示一行
            for (int i = 0; i < 3; i++) {
                if (i >= size) {
                    holder.asMergeHolder().getChild(i).setVisibility(View.GONE);
                } else {
                    TextView textView = holder.asMergeHolder().getChild(i);
                    textView.setVisibility(View.VISIBLE);
                    IMMessage m = data.get(i);
                    textView.setText(m.getFName());
                    textView.append(":");
                    textView.append(ChatMessageHelper.getCommonText(holder.itemView.getContext(), m));
                }
            }
            holder.itemView.setTag(message);
        }
    }

    /**
     * The image and loading views take the cached size. Non-track messages that are still hidden
     * and unread mixin messages show a fixed background, and the overlay becomes visible only when
     * both sides exceed 120 px. Otherwise Glide loads the image URI with the thum=5 query, the
     * message attached under IMUriLoader.MSG and the computed size.
     */
    private void onBindImageHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ImageSizeInfo sizeInfo = getImageSizeInfo(holder.itemView.getContext(), message);
        resizeImageView(holder.asImageHolder().image, sizeInfo);
        resizeImageView(holder.asImageHolder().loading, sizeInfo);
        setImageTransitionName(holder, message);
        holder.asImageHolder().image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //阅后即焚或未读密信只显示占位图
        if (BralaLinManagerKt.needHide(message) ||
                MiXinManagerKt.needRead(message)) {
            holder.asImageHolder().image.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), com.branoro.connect.R.drawable.p_session_mixin_image_background));
            if (sizeInfo.width > 120 && sizeInfo.height > 120) {
                holder.asImageHolder().miXinLay.setVisibility(View.VISIBLE);
            }
        } else {
            holder.asImageHolder().miXinLay.setVisibility(View.GONE);
            // On full bind the sender's progress, a fraction, counts as in progress when strictly
            // between 0 and 1.
            if (message.isSender()) {
                if (message.getProcess() > 0 && message.getProcess() < 1) {
                    holder.asImageHolder().showProgress(message.getProcess());
                } else {
                    holder.asImageHolder().hideLoading();
                }
            } else {
                holder.tipsIcon.setVisibility(View.GONE);
                holder.asImageHolder().showLoading();
            }
            GlideApp.with(holder.itemView.getContext())
                    .load(McUri.toImUri(message).appendQueryParameter("thum", "5").build())
                    .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.getContext()))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.getContext()))
                    .override(sizeInfo.width, sizeInfo.height)
                    .centerCrop()
                    .listener(new ImImageRequestListener<Drawable>(holder.asImageHolder().image, com.branoro.connect.R.string.p_session_file_expire_tips, com.branoro.connect.R.string.p_session_file_bucket_error_tips) {
                        @Override
                        public boolean onFileError(int errorState, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The listener changes the loading and tips views only for messages
                            // already sent successfully, except that load failures on received
                            // messages also show the failed icon.
                            if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                                holder.tipsIcon.setImageResource(com.branoro.connect.R.drawable.p_session_ic_send_failed);
                                holder.tipsIcon.setVisibility(View.VISIBLE);
                            }
                            return super.onFileError(errorState, model, target, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                                holder.asImageHolder().hideLoading();
                            }
                            if (!message.isSender()) {
                                holder.tipsIcon.setImageResource(com.branoro.connect.R.drawable.p_session_ic_send_failed);
                                holder.tipsIcon.setVisibility(View.VISIBLE);
                            }
                            return super.onLoadFailed(e, model, target, isFirstResource);
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                                holder.asImageHolder().hideLoading();
                                holder.tipsIcon.setVisibility(View.GONE);
                            }
                            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                    })
                    .into(holder.asImageHolder().image);
        }

    }

    /**
     * 设置图片的转场名称和tag
     */
    private void setImageTransitionName(@NonNull V5ChatCellHolder imageHolder, IMMessage message) {
        // The transition name comes from a template filled with the mid and task id. The same
        // string is also the image's default tag, and the task id sits under the task_id tag, so
        // all three change together.
        String taskId = ImMessageFileHelper.id(message);
        String id = imageHolder.itemView.getContext().getString(com.branoro.connect.R.string.p_session_recycler_image_transition_name, message.getMid(), taskId);
        ViewCompat.setTransitionName(imageHolder.asImageHolder().image, id);
        imageHolder.asImageHolder().image.setTag(id);
        imageHolder.asImageHolder().image.setTag(com.branoro.connect.R.id.task_id, taskId);
    }

    /**
     * The 80 dp and 136 dp bases apply only if no size is cached on the message yet; the video
     * view receives the message itself.
     */
    private void onBindVideoHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        Context context = holder.itemView.getContext();
        ImageSizeInfo sizeInfo = getImageSizeInfo(holder.itemView.getContext(), message, SizeUtils.dp2px(context, 80), SizeUtils.dp2px(context, 136));
        resizeImageView(holder.asVideoHolder().videoView, sizeInfo);
        holder.asVideoHolder().videoView.setMessage(message);
    }

    private void onBindAudioHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int pos) {
        final IMElementFile file = ImMessageFileHelper.elementFile(message);
        // The audio view is disabled at bind time. The listener callbacks set its error state, or
        // its file path once the file is ready, and bucket and expiry errors also turn the
        // description text black. Each override returns true, which under Glide's listener
        // contract keeps the FileTarget from also receiving that result.
        holder.asAudioHolder().audioView.setDuration(file.getDuration());
        holder.asAudioHolder().audioView.setEnabled(false);
        holder.asAudioHolder().audioView.setAudioText(file.text);
        GlideApp.with(holder.itemView)
                .asFile()
                .load(McUri.toImUri(message).build())
                .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                .listener(new ImUriRequestListener<File>() {
                    @Override
                    public boolean onBucketIdError(Object model, Target<File> target, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                        holder.asAudioHolder().audioView.setErrorState(FileState.ERROR_BUCKET);
                        return true;
                    }

                    @Override
                    public boolean onExpire(Object model, Target<File> target, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                        holder.asAudioHolder().audioView.setErrorState(FileState.ERROR_EXPIRE);
                        return true;
                    }

                    @Override
                    public boolean onFileError(int errorState, Object model, Target<File> target, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setErrorState(FileState.ERROR);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setErrorState(FileState.DONE);
                        holder.asAudioHolder().audioView.setFilePath(resource.getAbsolutePath());
                        if (holder.asAudioHolder().audioView.isAudioPlaying(resource.getAbsolutePath())) {
                            //setFilePath之后去查询播放进度
                            holder.asAudioHolder().audioView.bindAudioListener();
                        }
                        return true;
                    }
                })
                .into(new FileTarget(holder.asAudioHolder().audioView));
    }

    private void onBindCardHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // The body element is passed as a raw List together with the mid. Card clicks reach
        // onMsgCardClick with the whole row view.
        holder.asCardHolder().msgCardView.render(((List) message.getBodyElement()), message, message.getMid());
        holder.asCardHolder().msgCardView.setOnCardClickListener((card) -> {
            mOnChatItemClickListener.onMsgCardClick(holder.itemView, message, card);
        });
    }

    //未知类型
    private void onBindUnknownHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Own messages use white text and others use black.
        holder.asUnknownHolder().text.setText(com.branoro.connect.R.string.mc_chat_unknown_type);
        holder.asUnknownHolder().text.setTextColor(message.isSender() ? Color.WHITE : Color.BLACK);
    }

    private void onBindVibrateHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asVibrateHolder().bind(message.isSender());
        if (message.getIsLocalRead() == 0 || (message.isSender() && message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SENDING)) {
            //未读或正在发送时播放振动
            holder.asVibrateHolder().play();
        }
    }

    private void onBindStickerHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int pos) {
        holder.bubbleLayout.setDisableShape(true);
        // The sticker_image tag on the image view gates the load. While it holds this message's
        // mid, later binds into the same cell skip parsing, resizing and the request.
        Object stickerTag = holder.asStickerHolder().image.getTag(com.branoro.wrap.R.id.sticker_image);
        if (stickerTag == null || !stickerTag.equals(message.getMid())) {
            Sticker sticker = Sticker.parseFromJson(message.getBody());
            holder.asStickerHolder().image.setTag(com.branoro.wrap.R.id.sticker_image, message.getMid());
            // The bases 40 and 136 are passed as raw pixels, not dp, and the result is then scaled
            // by screen width over 360. On a 1080 px wide screen the factor is 3, so a computed
            // 100 by 136 becomes 300 by 408. The size goes into the message tag cache, so only the
            // first computation for a message counts.
            DisplayMetrics metrics = holder.asStickerHolder().image.getContext().getApplicationContext().getResources().getDisplayMetrics();
            ImageSizeInfo info = getImageSizeInfo(holder.itemView.getContext(), message, 40, 136, metrics.widthPixels * 1.0F / 360);
            resizeImageView(holder.asStickerHolder().image, info);
            // Memory and disk caching are off, and the request is keyed by a StickerSignature
            // built from the sticker id and update time.
            Glide.with(holder.asStickerHolder().image.getContext())
                    .load(sticker)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .signature(new StickerSignature(holder.asStickerHolder().image.getContext(), sticker.getId(), sticker.getUpdateTime()))
                    .apply(new RequestOptions().placeholder(com.branoro.wrap.R.drawable.sticker_ic_loading).error(com.branoro.wrap.R.drawable.sticker_ic_loading_failed))
                    .into(holder.asStickerHolder().image);
        }

    }

    /**
     * Uses default bases of 40 dp and 136 dp with no scaling.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message) {
        return getImageSizeInfo(context, message, SizeUtils.dp2px(context, 40.0F), SizeUtils.dp2px(context, 136.0F));
    }

    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message, int baseWidth, int baseHeight) {
        return getImageSizeInfo(context, message, baseWidth, baseHeight, 1.0F);
    }

    /**
     * The result is cached on the message under the image_size_info tag, so later calls return it
     * whatever bases or percent they pass. Scaling truncates: with percent 1.5, a computed 101 by
     * 136 becomes 151 by 204. A message without a file element gets null back, and because null is
     * what is stored, the next call computes again.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message, int baseWidth, int baseHeight, float percent) {
        ImageSizeInfo sizeInfo = (ImageSizeInfo) message.getTag(com.branoro.connect.R.id.image_size_info);
        //计算结果缓存在message的tag中
        if (sizeInfo == null) {
            IMElementFile file = ImMessageFileHelper.elementFile(message);
            if (file != null) {
                sizeInfo = BitmapUtil.calculateImageSize(context,
                        file.getWidth(),
                        file.getHeight(),
                        baseWidth,
                        baseHeight);
                sizeInfo.width = (int) (sizeInfo.width * percent);
                sizeInfo.height = (int) (sizeInfo.height * percent);
            }
            message.setTag(com.branoro.connect.R.id.image_size_info, sizeInfo);
        }
        return sizeInfo;
    }

    /**
     * Writes the size into the existing layout params and sets them back, so the view lays itself
     * out again.
     */
    private void resizeImageView(View imageView, ImageSizeInfo imageSizeInfo) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageSizeInfo.getWidth();
        params.height = imageSizeInfo.getHeight();
        imageView.setLayoutParams(params);
    }

    /**
     * Text clicks are forwarded to the bubble, so edit mode and onBubbleClick apply. Non-track
     * messages that are still hidden show a placeholder string. Otherwise, mentions matching "@"
     * followed by the shortest run up to the span_str resource are coloured, and mixin messages
     * show their raw body while others use ChatMessageHelper's common text.
     */
    private void onBindTextHolder(@NonNull final V5ChatCellHolder holder, final IMMessage message, int pos) {
        holder.asTextHolder().text.setClickable(true);
        holder.asTextHolder().text.setOnClickListener(v -> holder.bubbleLayout.performClick());
        if (BralaLinManagerKt.needHide(message)) {
            //如果是阅后即焚
            holder.asTextHolder().text.setText(com.branoro.connect.R.string.p_session_non_trace_txt_placeholder);
        } else {
            //设置@关键字显示色值
            String regex = "@(.*?)" + holder.bubbleLayout.getContext().getString(com.branoro.connect.R.string.span_str);
            holder.asTextHolder().text.setText(TranslateHelper.Companion.setRegexKeywordColor(holder.bubbleLayout.getContext(),
                    MiXinManagerKt.isMiXinMsg(message) ? message.getBody() : ChatMessageHelper.getCommonText(holder.itemView.getContext(), message),
                    regex,
                    com.branoro.connect.R.color.p_app_tab_state));
            holder.asTextHolder().text.setOnLongClickListener(v -> holder.bubbleLayout.performLongClick());
        }
    }

    /**
     * Renders the rich body and checks quoted content against the provider's lifecycle. Item
     * clicks inside the rich text become item view clicks in edit mode, and long presses reuse
     * onBubbleLongClick with the position read at press time.
     */
    private void onBindRichTextHolder(@NonNull V5ChatCellHolder holder, final IMMessage message, int pos) {
        holder.asRichTextHolder().richText.render(message);
        holder.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
        holder.asRichTextHolder().richText.setLongClickable(false);
        holder.asRichTextHolder().richText.setOnRichItemClickListener((view, type) -> {
            if (editMode) {
                holder.itemView.performClick();
            } else if (mOnChatItemClickListener != null) {
                mOnChatItemClickListener.onRichTextClick(view, message, type);
            }
        });
        holder.asRichTextHolder().richText.setOnLongClickListener(v -> {
            if (!editMode && mOnChatItemClickListener != null) {
                int position = holder.getAdapterPosition();
                return mOnChatItemClickListener.onBubbleLongClick(holder, getItem(position), position);
            }
            return false;
        });
    }

    /**
     * Each early exit hides the label. The exits cover received single-chat messages, PC messages,
     * non-track messages, delivery states 1 and 2, received bulletins, call and vibrate messages,
     * and messages whose at ids are empty or "[]". Otherwise the read and total counts are the
     * lengths of the comma-split lists; for example, at ids "a,b,c" and read ids "a" give 3 in
     * total and 2 unread.
     */
    private void refreshReadStatus(IMMessage message, TextView textView) {
        if (textView == null) {
            return;
        }
        //单聊中接收的消息不显示已读状态
        if (!message.isSender() && !ChatSessionManager.getInstance().isGroupChat(message.getSId())) {
            textView.setVisibility(View.GONE);
            return;
        }
        //如果是pc端发来的消息，默认按照已读处理
        if (message.isPcMessage()) {
            textView.setVisibility(View.GONE);
            return;
        }
        if (BralaLinManagerKt.isNonTrackMsg(message)) {
            textView.setVisibility(View.GONE);
            return;
        }
        if (message.getMsgDeliveryState() == 2 ||
                message.getMsgDeliveryState() == 1) {
            textView.setVisibility(View.GONE);
            return;
        }
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN && !message.isSender()) {
            textView.setVisibility(View.GONE);
            return;
        }

        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AV_CHAT ||
                message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE) {
            textView.setVisibility(View.GONE);
            return;
        }
        //群发消息只显示@消息
        if (TextUtils.isEmpty(message.getAtIds()) || "[]".equals(message.getAtIds())) {
            textView.setVisibility(View.GONE);
            return;
        }
        // An empty read list counts as 0 read, not as one empty entry.
        int readArrCount = TextUtils.isEmpty(message.getReadIds()) ? 0 : message.getReadIds().split(",").length;
        int arrCount = message.getAtIds().split(",").length;
        int unreadCount = arrCount - readArrCount;
        setReadStateText(textView, arrCount, unreadCount, message);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Labels with unread recipients get one colour and fully read labels another. Single chats
     * show unread or read text with no click action. Group chats show the unread count or the
     * all-read text, and on click pass the total and unread counts to onReadStateClick.
     */
    private void setReadStateText(TextView textView, int totalCount, int unreadCount, IMMessage message) {
        Context context = textView.getContext();
        if (unreadCount > 0) {
            textView.setTextColor(0xFF04A0EE);
        } else {
            textView.setTextColor(0xFFA9AFB8);
        }
        if (!isGroupChat()) {
            if (unreadCount > 0) {
                textView.setText(context.getString(com.branoro.connect.R.string.msg_unread));
            } else {
                textView.setText(context.getString(com.branoro.connect.R.string.has_read));
            }
        } else {
            if (unreadCount > 0) {
                textView.setText(context.getString(com.branoro.connect.R.string.unread_count, unreadCount));
            } else {
                textView.setText(context.getString(com.branoro.connect.R.string.all_read));
            }
            textView.setOnClickListener(v -> mOnChatItemClickListener.onReadStateClick(totalCount, unreadCount, message));
        }
    }

    /**
     * Keeps the highest position ever attached. A holder without a position reports -1, which
     * never raises it.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        lastBindPosition = Math.max(holder.getAdapterPosition(), lastBindPosition);
    }


    /**
     * An own recalled message gets a re-edit link when it is text within the recall time limit or
     * a group bulletin addition; && binds tighter than || in that test. For others' recalls in
     * groups, the manager is named from the local extras: the current user gets the self text, and
     * others get their name or, failing that, their uid. Without a manager uid the sender's name
     * is used. Single chats use a fixed string.
     */
    private void onBindNoticeHolder(@NonNull V5ChatNoticeHolder holder, @NonNull IMMessage message, int position) {
        Context context = holder.itemView.getContext();
        showDateView(holder.datetime, message, position);
        if (message.isRecalled()) {
            //撤回消息，本人操作
            if (message.isSender()) {
                //可撤回时间内的文本消息或群公告支持重新编辑
                if (MessageType.isTextType(message.getMessageSubType()) && ChatMessageHelper.isInRecallTimeLimit(message) ||
                        message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED) {
                    String quoteString = context.getString(com.branoro.connect.R.string.mc_u_withdrawed_message);
                    SpannableStringBuilder spanStr = new SpannableStringBuilder(quoteString);
                    int len = spanStr.length();
                    // The span starts at the old length, so it covers the space and the re-edit
                    // text but not the withdrawn-message text.
                    spanStr.append(" " + holder.itemView.getContext().getString(com.branoro.connect.R.string.mc_u_message_re_edit));
                    spanStr.setSpan(new NotificationClickableSpan(message), len, spanStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.text.setText(spanStr);
                } else {
                    holder.text.setText(com.branoro.connect.R.string.mc_u_withdrawed_message);
                }
            } else {
                if (isGroupChat()) {
                    String uid = message.getLocalExtValue("extra_manager_recall_uid");
                    String name = message.getLocalExtValue("extra_manager_recall_name");
                    if (!TextUtils.isEmpty(uid)) {
                        //别人的消息，管理员删除
                        if (TextUtils.equals(MucSdk.uid(), uid)) {
                            holder.text.setText(context.getString(com.branoro.connect.R.string.mc_u_withdrawed_message));
                        } else {
                            holder.text.setText(!TextUtils.isEmpty(name)
                                    ? context.getString(com.branoro.connect.R.string.msg_recall, name) : context.getString(com.branoro.connect.R.string.msg_recall, uid));
                        }
                    } else {
                        //正常撤回
                        holder.text.setText(context.getString(com.branoro.connect.R.string.msg_recall, message.getFName()));
                    }
                } else {
                    holder.text.setText(com.branoro.connect.R.string.mc_h_withdrawed_message);
                }
            }
        } else {
            // A remotely deleted file overrides the subtype and ends the bind here.
            if (message.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState()) {
                holder.text.setText(com.branoro.connect.R.string.mc_share_file_deleted);
                return;
            }
            switch (message.getMessageSubType()) {
                //点击设置去启动权限
                case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                    String settingTips = context.getString(com.branoro.connect.R.string.mc_chat_tip_setting);
                    String nitice = context.getString(com.branoro.connect.R.string.mc_chat_to_setting, settingTips);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(nitice);
                    // The clickable span covers only the settings phrase, which indexOf locates
                    // within the formatted notice.
                    int startIndex = nitice.indexOf(settingTips);
                    spannableString.setSpan(new NotificationClickableSpan(message), startIndex, startIndex + settingTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.text.setText(spannableString);
                    break;
                case MESSAGE_CHAT_RED_PACKET_TIP:
                case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                    // A sender sending to themselves is named as the current user on both sides; a
                    // sender sending to someone else names the recipient; receivers see the
                    // splitter's name and themselves. Nothing is set if the element is still null
                    // after serial.
                    ElementSplitLucyMoney split = ((ElementSplitLucyMoney) message.getBodyElement());
                    if (split == null) {
                        ImMessageFileHelper.serial(message);
                        split = ((ElementSplitLucyMoney) message.getBodyElement());
                    }
                    if (split != null) {
                        String resId = context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack);
                        if (message.isSender()) {
                            if (TextUtils.equals(split.getSendToId(), MucSdk.uid())) {
                                holder.text.setText(String.format(resId, context.getString(com.branoro.connect.R.string.you), context.getString(com.branoro.connect.R.string.yourself)));
                            } else {
                                holder.text.setText(String.format(resId, context.getString(com.branoro.connect.R.string.you), split.getSendToName()));
                            }
                        } else {
                            holder.text.setText(String.format(resId, split.getSplitName(), context.getString(com.branoro.connect.R.string.you)));
                        }
                    }
                    break;

                case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
                    //展示同步通知消息
                    holder.text.setText(Roaming.getLocalSyncNotificationSpan(holder.itemView.getContext(), message, new NotificationClickableSpan(message)));
                    break;
                case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                    JsonObject jsonObject = (JsonObject) message.getBodyElement();
                    String fileName = "";
                    // fName falls back to an empty string when it is missing, and file transfer
                    // sessions use the "mine" wording.
                    if (jsonObject != null && jsonObject.has("fName")) {
                        fileName = jsonObject.get("fName").getAsString();
                    }
                    if(ChatSessionManager.getInstance().isFileTransfer(message.getSId())){
                        holder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file_mine, fileName));
                    }else {
                        holder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file, fileName));
                    }

                    break;
                case MESSAGE_CHAT_VIBRATE:
                    holder.text.setVisibility(View.VISIBLE);
                    if (!message.isSender()) {
                        holder.text.setText(com.branoro.connect.R.string.mc_h_vibration);
                    } else {
                        holder.text.setText(com.branoro.connect.R.string.mc_u_vibration);
                    }
                    break;
                case MESSAGE_CHAT_ONLINE_FILE:
                    holder.text.setText(context.getString(com.branoro.connect.R.string.p_session_online_file_type));
                    break;
                case MESSAGE_CHAT_FILE:
                    // Only bodies that contain the exact text "online":1 get the online file
                    // label.
                    if (!TextUtils.isEmpty(message.getBody()) && message.getBody().contains("\"online\":1")) {
                        holder.text.setText(context.getString(com.branoro.connect.R.string.p_session_online_file_type));
                    }
                    break;
                default:
                    // An empty notice from GroupUtil hides the whole item view.
                    CharSequence notice = GroupUtil.getNotice(context, message);
                    if (!TextUtils.isEmpty(notice)) {
                        holder.itemView.setVisibility(View.VISIBLE);
                        holder.text.setText(notice);
                    } else {
                        holder.itemView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so a click reads the adapter's current listener and passes the
     * original message to onNoticeClick. It draws in a fixed colour without an underline.
     */
    public class NotificationClickableSpan extends ClickableSpan {
        public final IMMessage message;

        public NotificationClickableSpan(IMMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (mOnChatItemClickListener != null) {
                mOnChatItemClickListener.onNoticeClick(widget, message);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(0xFF04A0EE);
            ds.setUnderlineText(false);
        }
    }

}
