/*
 * Binds an in-memory list of chat messages to RecyclerView rows. getItemViewType asks ChatViewType
 * for each message's row kind, onCreateViewHolder builds holders through ChatViewHolderBuilder,
 * and onBindViewHolder picks a bind routine first by holder class and then by the cell's inner
 * holder class. Later changes reach a row as integer payloads whose bits select partial refreshes,
 * such as send state, read state, names, checkboxes, progress or quote recall, so the row is not
 * rebound in full. msgList is the source of every message position, midSet mirrors its messages'
 * keys for contains, selectedSet holds edit-mode choices, and up to two placeholder rows are
 * counted after the messages. add, addAll, update, delete, clear and the batch flushes synchronize
 * on updateLock, and clicks and selections are reported to OnChatItemClickListener.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.alibaba.fastjson.JSON;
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
import com.drarezo.UserHelper;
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
import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.connect.R;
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

import app.core.prefs.PreferencesProvider;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MuteDecorator;
import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.im.api.utils.GsonHelper;
import app.activity.LifecycleHost;
import app.util.file.FileStateHelper;
import app.util.text.format.CountFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class V5ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bit flags used as notifyItemChanged payloads, so several can travel in one int. For example,
     * addSelectedMsg sends NOTIFY_CHECK_CHANGE | UPDATE_CHECK_STATE, which is 256 | 32 = 288. The
     * payload path tests each bit on its own, so both refreshes run for that row. Each value is a
     * distinct power of two, and any new flag must be too, or its bit test would also match
     * existing flags.
     */
    public static final int UPDATE_SEND_STATUS = 1, UPDATE_READ_STATUS = 2, UPDATE_FNAME = 4, UPDATE_CHECK = 8, UPDATE_PROGRESS = 16, UPDATE_CHECK_STATE = 32,
            UPDATE_AVATAR = 128, NOTIFY_CHECK_CHANGE = 256, UPDATE_UN_TRACE = 64, NOTIFY_NOTICE_USER_NAME = 2048,
            NOTIFY_QUOTE_RECALL = 512, NOTIFY_REPLY_STICKER = 1024;
    /**
     * Monitor held by add, addAll, update, delete, clear, contains, doBatchAdd, doBatchUpdate,
     * updateNickName and the placeholder toggles. Binding, selection and the MiXin and BralaLin
     * expiry removals read or change msgList without taking it.
     */
    public final Object updateLock = new Object();
    /**
     * Backing list for every message position. findItemPosition binary-searches it by millisecond
     * timestamp, so that lookup only gives correct results while the list stays in ascending
     * timestamp order.
     */
    public final List<IMMessage> msgList;
    //缓存需要批量添加的消息
    public final List<IMMessage> newMsgList;
    //缓存需要更新的消息
    public final List<IMMessage> existMsgList;
    /**
     * App key read from the string resource named group_assistant_app_key. A group message whose
     * fApp equals it shows the extra assistant nickname label.
     */
    public final String mAssistantAppkey;
    /**
     * Largest adapter position seen in onViewAttachedToWindow. clear resets it to -1, addAll at an
     * index shifts it by the inserted count, and each delete lowers it by the number removed
     * without going below 0.
     */
    public int lastBindPosition;
    /**
     * Keys of the messages in msgList. A local message is keyed by its numeric id as a string, and
     * any other message by its mid. addMid, removeMid and contains must agree on this rule.
     */
    public final Set<String> midSet;
    public final ChatEnv env;
    /**
     * While true, taps on avatars, bubbles, tips icons and rich-text items are redirected to the
     * row's own click, which toggles selection instead of reporting the tap.
     */
    public boolean editMode = false;
    public OnChatItemClickListener mOnChatItemClickListener;
    /**
     * Messages checked in edit mode. Membership relies on IMMessage equals and hashCode, so a
     * message object that compares equal to a selected one shows as checked.
     */
    public final Set<IMMessage> selectedSet;

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        mOnCallBackListener = onCallBackListener;
    }

    /**
     * Told when a MiXin message expires and is removed from the list by refreshMiXinStatus. It is
     * called there without a null check, so it must be set before such rows bind.
     */
    public OnCallBackListener mOnCallBackListener;
    /**
     * Supplies the context for the assistant key lookup and the lifecycle passed to rich-text
     * quote recall checks.
     */
    public final LifecycleHost provider;

    public V5ChatAdapter(@NonNull LifecycleHost provider, @NonNull ChatEnv env) {
        this.provider = provider;
        this.msgList = new ArrayList<>();
        this.newMsgList = new ArrayList<>(8);
        this.existMsgList = new ArrayList<>(8);
        this.env = env;
        this.midSet = new HashSet<>();
        selectedSet = new HashSet<>();
        // Read once at construction, so later changes to the resource are not seen by this adapter
        // instance.
        mAssistantAppkey = StringUtils.getStringByName(provider.getContext(), "group_assistant_app_key");
    }

    public int getLastBindPosition() {
        return lastBindPosition;
    }

    /**
     * Positions past msgList, such as the placeholder rows counted by getItemCount, give null
     * instead of throwing.
     */
    @Nullable
    public IMMessage getItem(int position) {
        if (position >= msgList.size()) {
            return null;
        }
        return msgList.get(position);
    }

    public Set<IMMessage> getSelectedSet() {
        return selectedSet;
    }

    /**
     * Entering edit mode clears the previous selection; leaving keeps it. The payload UPDATE_CHECK
     * toggles checkbox visibility, re-ellipsizes file names and rebinds row clicks. The range
     * covers message rows only.
     */
    public void setEditMode(boolean editMode) {

        if (editMode) {
            selectedSet.clear();
        }
        this.editMode = editMode;
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK);
    }

    /**
     * Rich-text rows in the range that hold a quote re-run their quote recall check when they
     * receive this payload. Other rows ignore it.
     */
    public void notifyQuoteMsg(int start, int count) {
        notifyItemRangeChanged(start, count, NOTIFY_QUOTE_RECALL);
    }


    /**
     * 消息菜单选项的点击监听
     */
    public interface OnChatItemClickListener {
        /**
         * 消息气泡被长按时的回调
         *
         * @param holder       ViewHolder
         * @param message      IMMessage 实例
         * @param itemPosition item 的位置索引
         */
        boolean onBubbleLongClick(V5ChatCellHolder holder, IMMessage message, int itemPosition);


        /**
         * 消息气泡被点击
         *
         * @param holder       ViewHolder
         * @param message      IMMessage 实例
         * @param itemPosition item 的位置索引
         */
        void onBubbleClick(V5ChatCellHolder holder, IMMessage message, int itemPosition);

        /**
         * 点击卡片
         *
         * @param v              itemView
         * @param message        消息实例
         * @param elementMsgCard 视图定义
         */
        void onMsgCardClick(View v, IMMessage message, ElementMsgCard elementMsgCard);

        /**
         * Called with the whole live selection set and the checkbox state the row has just taken.
         */
        void onCheckChange(Set<IMMessage> checkedMessages, boolean isChecked);

        /**
         * 点击已读状态
         */
        void onReadStateClick(int all, int unReadCount, IMMessage message);

        /**
         * 点击好友头像
         */
        void onOppositeAvatarClick();

        /**
         * 点击自己头像
         */
        void onMineAvatarClick();

        /**
         * 点击网盘编辑按钮
         *
         * @param shareLink  分享链接
         * @param authCode   验证码
         * @param uType      所属用户类型
         */
        void onNetDiskLeftClick(String shareLink, @Nullable String authCode, int uType, com.alibaba.fastjson.JSONObject jsonObject);

        /**
         * 点击网盘打开按钮
         *
         * @param message            消息
         * @param link               分享链接
         * @param userType           所属用户类型
         */
        void onNetDiskRightClick(IMMessage message, String link, String userType);

        /**
         * 在线文档左边按钮
         */
        void onOnLineWpsLeftClick(@NonNull IMMessage message, String fileWpsId);

        /**
         * 在线文档右边按钮
         */
        void onOnLineWpsRightClick(@NonNull IMMessage message, String fileWpsId);

        /**
         * 文件左边按钮
         */
        void onFileLeftClick(@NonNull IMMessage message);

        /**
         * 文件右边按钮
         */
        void onFileRightClick(@NonNull IMMessage message);

        /**
         * Called from NotificationClickableSpan when the clickable part of a notice row is tapped.
         */
        void onNoticeClick(View view, IMMessage message);

        /**
         * Called when the send-state icon of a cell is tapped outside edit mode. The position is
         * read from the holder at tap time.
         */
        void onTipsBtnClick(V5ChatCellHolder holder, IMMessage message, int position);

        /**
         * Forwards the rich-text item that was tapped together with its message.
         */
        void onRichTextClick(View view, IMMessage message, int position);

        /**
         * Long press on the extended bubble area. The boolean result is returned to the view as
         * the long-click result.
         */
        boolean onExtBubbleLongClick(V5ChatCellHolder holder, IMMessage message, int position);

        /**
         * Tap on the extended bubble area. It also fires in edit mode, unlike the main bubble
         * click.
         */
        void onExtBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage message, int position);

        /**
         * Called when a web URL span inside a plain text message is tapped.
         */
        void onWebLinkClick(@NonNull IMMessage message, String url);

        /**
         * Called for avatar taps outside edit mode on messages that are not MiXin messages.
         */
        void onAvatarClick(View view, IMMessage message, int position);

        /**
         * Avatar long press, which only fires outside edit mode and outside roaming.
         */
        boolean onAvatarLongClick(View view, IMMessage message, int position);

        void onHasRead(IMMessage message, int position);

    }

    /**
     * Keys a local message by its numeric id and any other message by its mid, matching removeMid
     * and contains.
     */
    private void addMid(IMMessage message) {
        if (IMMessage.isLocalMsg(message)) {
            midSet.add(String.valueOf(message.getId()));
        } else {
            midSet.add(message.getMid());
        }
    }

    /**
     * Only file rows are touched. The name text is set again before ellipsizing so the ellipsis is
     * computed from the full file name rather than from the already shortened text. This runs in
     * the UPDATE_CHECK path after the checkbox visibility changes.
     */
    private void rebindTextForEllipsize(V5ChatCellHolder holder, IMMessage message) {
        if (holder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
            IMElementFile file = ImMessageFileHelper.elementFile(message);
            holder.asFileHolder().name.setText(file.fName);
            StringUtils.setTextViewSpannableEllipsizeEnd(holder.asFileHolder().name);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Glide requests pause while the list settles after a fling (SCROLL_STATE_SETTLING). The
        // next state change while paused resumes them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //快速滑动时暂停加载图片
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
     * Retries a failed image load at most twice per mid. Any exception, including one from the map
     * lookup, is logged and swallowed so that a retry never crashes the bind.
     */
    private void autoReloadImage(IMMessage message, V5ChatCellHolder.ImageHolder imageHolder) {
        MLog.e("reload image");
        if (message == null) return;
        try {
            // Worked example: the first failure finds no entry, stores 1 and reloads. The second
            // finds 1, stores 2 and reloads. The third finds 2, which fails the less-than-2 test,
            // so loading stops.
            Integer reloadCount = 0;
            if (reloadImage.containsKey(message.getMid())) {
                reloadCount = reloadImage.get(message.getMid());
            }
            if (reloadCount < 2) {
                reloadImage.put(message.getMid(), ++reloadCount);
                imageHolder.reload();
            }
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Retry counts per message mid for autoReloadImage. A ConcurrentHashMap is used because
     * failure callbacks post retries that may touch it outside a bind pass. Entries are never
     * cleared here, so the limit of two holds for the adapter's lifetime.
     */
    public Map<String, Integer> reloadImage = new ConcurrentHashMap<>();

    /**
     * Outside edit mode the row click is cleared. In edit mode each row click flips membership in
     * selectedSet and the checkbox together, then reports the new state.
     */
    private void bindCheckChangeListener(V5ChatCellHolder holder, IMMessage message) {
        if (editMode) {
            holder.checkBox.setChecked(selectedSet.contains(message));
            // A checkbox tap is forwarded to the row click, so the checkbox and the row share one
            // toggle path and cannot drift apart.
            holder.checkBox.setOnClickListener(v -> holder.itemView.performClick());
            holder.itemView.setOnClickListener(v -> {
                if (selectedSet.contains(message)) {
                    holder.checkBox.setChecked(false);
                    selectedSet.remove(message);
                } else {
                    holder.checkBox.setChecked(true);
                    selectedSet.add(message);
                }
                if (mOnChatItemClickListener != null) {
                    mOnChatItemClickListener.onCheckChange(selectedSet, holder.checkBox.isChecked());
                }
            });
        } else {
            // Setting a click listener, even a null one, marks a view clickable, so clickable is
            // cleared afterwards to stop the row from consuming taps outside edit mode.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @McAspect
    private void createContactHeader(ImageView view, IMMessage message) {
        if (MiXinManagerKt.isMiXinMsg(message)) {
            view.setImageResource(R.drawable.p_session_mi_xin_user_avatar);
        } else {
            GlideUtil.createContactHead(view, message);
        }
    }

    /**
     * Parses the call message body as JSON and reads operation and roomType. REFUSE, HANGUP and
     * BUSY set the text first, while CANCEL and NOTACCEPT set it after the avatar. START, ACCEPT
     * and TRANSFORM only log. Any other operation leaves the row's views unchanged, and a body
     * that fails to parse is logged and skipped.
     */
    private void onBindAudioCallHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        try {
            JSONObject jsonObject = new JSONObject(message.getBody());
            String operation = jsonObject.optString("operation");
            int roomType = jsonObject.optInt("roomType");

            // The outer check limits the first switch to the three operations it handles, so its
            // default branch is never reached.
            if (TextUtils.equals(operation, "REFUSE") || TextUtils.equals(operation, "HANGUP") ||
                    TextUtils.equals(operation, "BUSY")) {
                switch (operation) {
                    case "REFUSE":
                        String refuse = holder.itemView.getContext().getString(R.string.p_session_av_refuse_left);
                        // The sender sees the right-side refusal text and the receiver the
                        // left-side one.
                        refuse = message.isSender() ? holder.itemView.getContext().getString(R.string.p_session_av_refuse_right) : refuse;
                        holder.asAudioCallHolder().text.setText(refuse);
                        break;
                    case "HANGUP":
                        // Formats the callDuration string from the body into the end-of-call
                        // template. A missing field gives an empty string from optString.
                        String end = String.format(holder.itemView.getContext().getString(R.string.p_session_av_end), jsonObject.optString("callDuration"));
                        holder.asAudioCallHolder().text.setText(end);
                        break;
                    case "BUSY":
                        String busy = holder.itemView.getContext().getString(R.string.p_session_av_busy);
                        holder.asAudioCallHolder().text.setText(busy);
                        break;
                    default:
                        break;
                }

                // In the -113 row the call icon sits at the end of the text and the avatar is the
                // current user's from MucSdk. In the 113 row the icon sits at the start and the
                // avatar is the peer's from env. A video roomType picks the video icon, and any
                // other value picks the audio icon.
                switch (holder.getItemViewType()) {
                    case -113:
                        holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(0, 0, roomType == IMBodyBean.CHAT_TYPE_VIDEO ?
                                R.drawable.ic_av_chat_message_video : R.drawable.ic_av_chat_message_audio, 0);
                        GlideUtil.createContactHead(holder.avatar, MucSdk.uid(), MucSdk.appKey());
                        // In edit mode an avatar tap toggles selection through the row click
                        // instead of reporting the avatar.
                        holder.avatar.setOnClickListener((v) -> {
                            if (editMode) {
                                holder.itemView.performClick();
                            } else {
                                if (mOnChatItemClickListener != null) {
                                    mOnChatItemClickListener.onMineAvatarClick();
                                }
                            }
                        });
                        break;
                    case 113:
                        holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(roomType == IMBodyBean.CHAT_TYPE_VIDEO ?
                                R.drawable.ic_av_chat_message_video : R.drawable.ic_av_chat_message_audio, 0, 0, 0);
                        GlideUtil.createContactHead(holder.avatar, env.getUid(), env.getToAppkey());
                        holder.avatar.setOnClickListener((v) -> {
                            if (editMode) {
                                holder.itemView.performClick();
                            } else {
                                if (mOnChatItemClickListener != null) {
                                    mOnChatItemClickListener.onOppositeAvatarClick();
                                }
                            }
                        });
                        break;
                }
            } else {
                // Same avatar and icon setup as above, repeated for the two operations whose text
                // is set afterwards.
                if (TextUtils.equals(operation, "CANCEL") || TextUtils.equals(operation, "NOTACCEPT")) {
                    switch (holder.getItemViewType()) {
                        case -113:
                            holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(0, 0, roomType == IMBodyBean.CHAT_TYPE_VIDEO ?
                                    R.drawable.ic_av_chat_message_video : R.drawable.ic_av_chat_message_audio, 0);
                            GlideUtil.createContactHead(holder.avatar, MucSdk.uid(), MucSdk.appKey());
                            holder.avatar.setOnClickListener((v) -> {
                                if (editMode) {
                                    holder.itemView.performClick();
                                } else {
                                    if (mOnChatItemClickListener != null) {
                                        mOnChatItemClickListener.onMineAvatarClick();
                                    }
                                }
                            });
                            break;
                        case 113:
                            holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(roomType == IMBodyBean.CHAT_TYPE_VIDEO ?
                                    R.drawable.ic_av_chat_message_video : R.drawable.ic_av_chat_message_audio, 0, 0, 0);
                            GlideUtil.createContactHead(holder.avatar, env.getUid(), env.getToAppkey());
                            holder.avatar.setOnClickListener((v) -> {
                                if (editMode) {
                                    holder.itemView.performClick();
                                } else {
                                    if (mOnChatItemClickListener != null) {
                                        mOnChatItemClickListener.onOppositeAvatarClick();
                                    }
                                }
                            });
                            break;
                    }

                    // Only CANCEL and NOTACCEPT change the text here. The first three operations
                    // only log.
                    if (TextUtils.equals(operation, "START")) {
                        //开始呼叫
                        MLog.d("av chat start");
                    } else if (TextUtils.equals(operation, "ACCEPT")) {
                        //呼叫被接受
                        MLog.d("av chat accept");
                    } else if (TextUtils.equals(operation, "TRANSFORM")) {
                        //音频视频通话转换
                        MLog.d("av chat transform");
                    } else if (TextUtils.equals(operation, "CANCEL")) {
                        //取消通话
                        holder.asAudioCallHolder().text.setText(message.isSender() ? R.string.p_session_av_cancel_right :
                                R.string.p_session_av_cancel_left);
                    } else if (TextUtils.equals(operation, "NOTACCEPT")) {
                        //未接听
                        holder.asAudioCallHolder().text.setText(R.string.p_session_av_not_pick_up);
                    }
                }
            }
            // A tap on the call text is forwarded to the bubble so it reaches the bubble click
            // logic and obeys edit mode.
            holder.asAudioCallHolder().text.setOnClickListener(v -> holder.bubbleLayout.performClick());
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Shows duration and transcription at once, keeps the audio view disabled, and then resolves
     * the audio file through Glide as a File. The listener sets an error state for bucket, expiry
     * and other file failures and sets the path when the file arrives.
     */
    private void onBindAudioHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        holder.asAudioHolder().audioView.setDuration(file.getDuration());
        holder.asAudioHolder().audioView.setEnabled(false);
        holder.asAudioHolder().audioView.setAudioText(file.text);
        // The bucket-id and expiry cases both switch the description to black before showing their
        // error state. The plain file error keeps the current colour.
        RequestListener<File> requestListener = new ImUriRequestListener<File>() {
            @Override
            public boolean onBucketIdError(Object o, Target<File> target, boolean isFirstResource) {
                holder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                holder.asAudioHolder().audioView.setErrorState(FileState.ERROR_BUCKET);
                return true;
            }

            @Override
            public boolean onExpire(Object o, Target<File> target, boolean isFirstResource) {
                holder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                holder.asAudioHolder().audioView.setErrorState(FileState.ERROR_EXPIRE);
                return true;
            }

            @Override
            public boolean onFileError(int code, Object o, Target<File> target, boolean isFirstResource) {
                holder.asAudioHolder().audioView.setErrorState(FileState.ERROR);
                return true;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                holder.asAudioHolder().audioView.setErrorState(FileState.DONE);
                holder.asAudioHolder().audioView.setFilePath(resource.getAbsolutePath());
                // If this file is the one now playing, the row's view is reconnected to the
                // playback listener so a recycled row keeps showing progress.
                if (holder.asAudioHolder().audioView.isAudioPlaying(resource.getAbsolutePath())) {
                    holder.asAudioHolder().audioView.bindAudioListener();
                }
                return true;
            }
        };
        // The message itself is attached as the IMUriLoader.MSG option so the loader can resolve
        // the message's file from the IM URI.
        GlideApp.with(holder.itemView).asFile().load(McUri.toImUri(message).build())
                .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                .listener(requestListener)
                .into(new FileTarget(holder.asAudioHolder().audioView));
    }

    /**
     * The body element must already be a list of card elements. A card tap is forwarded to the
     * listener with the tapped card.
     */
    private void onBindCardHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        List<ElementMsgCard> elementMsgCards = (List<ElementMsgCard>) message.getBodyElement();
        holder.asCardHolder().msgCardView.render(elementMsgCards, message, message.getMid());
        holder.asCardHolder().msgCardView.setOnCardClickListener(item -> mOnChatItemClickListener.onMsgCardClick(holder.itemView, message, item));
    }

    /**
     * Reads title and summary from the JSON body through GsonHelper. A null body element leaves
     * both texts as they were.
     */
    private void onBindCocoTaskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        JsonElement jsonElement = (JsonElement) message.getBodyElement();
        if (jsonElement != null) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            holder.asCocoTaskHolder().title.setText(GsonHelper.getString(jsonObject, "title"));
            holder.asCocoTaskHolder().summary.setText(GsonHelper.getString(jsonObject, "summary"));
        }
    }

    /**
     * Shows name, an icon chosen by file extension and a readable size. The state text reads view
     * when FileStateHelper reports the file downloaded and not downloaded otherwise. The right
     * button is hidden and the whole inner view reports onFileRightClick.
     */
    private void onBindFileHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        holder.asFileHolder().name.setText(file.fName);
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.asFileHolder().name);
        String extension = FileUtils.getFileExtension(file.fName);
        holder.asFileHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
        holder.asFileHolder().size.setText(FileUtils.byte2FitMemorySize(file.fSize));
        if (FileStateHelper.isDownloaded(message)) {
            holder.asFileHolder().state.setText(R.string.p_session_action_view);
        } else {
            holder.asFileHolder().state.setText(com.branoro.wrap.R.string.no_download);
        }
        holder.asFileHolder().mcRightButton.setVisibility(View.GONE);
        holder.asFileHolder().state.setVisibility(View.VISIBLE);
        holder.asFileHolder().getView().setOnClickListener(v -> mOnChatItemClickListener.onFileRightClick(message));
    }

    /**
     * Only chat or MiXin chat messages of the bulletin subtype are rendered as admin bulletins.
     * Every other message in this holder goes to the console bulletin renderer. The date header is
     * set first in both cases.
     */
    private void onBindGroupBulletinHolder(@NonNull V5ChatGroupBulletinHolder holder, IMMessage message, int position) {
        showDateView(holder.datetime, message, position);
        if (message.getMessageType() == MessageType.MESSAGE_CHAT || message.getMessageType() == MessageType.MESSAGE_MIXIN_CHAT) {
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN) {
                renderAdminBulletin(holder, message);
                return;
            }
        }
        renderConsoleBulletin(holder, message);
    }

    /**
     * Sizes the image and loading views from the cached size info, sets the transition name, then
     * either shows the hidden-content background or loads a thumbnail. Sent images show upload
     * progress, and received ones show a spinner until the load finishes.
     */
    private void onBindImageHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ImageSizeInfo imageSizeInfo = getImageSizeInfo(holder.itemView.getContext(), message);
        resizeImageView(holder.asImageHolder().image, imageSizeInfo);
        resizeImageView(holder.asImageHolder().loading, imageSizeInfo);

        setImageTransitionName(holder, message);
        holder.asImageHolder().image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Messages that BralaLin must hide or that MiXin requires to be read first get only the
        // placeholder background. The corner badge appears only when both computed sides exceed
        // 120 pixels.
        if (BralaLinManagerKt.needHide(message) || MiXinManagerKt.needRead(message)) {
            holder.asImageHolder().image.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.p_session_mixin_image_background));
            //当图片大于120时，设置背景，并显示角标
            if (imageSizeInfo.width > 120 && imageSizeInfo.height > 120) {
                holder.asImageHolder().miXinLay.setVisibility(View.VISIBLE);
            }

        } else {
            holder.asImageHolder().miXinLay.setVisibility(View.GONE);
            if (message.isSender()) {
                // Progress strictly between 0 and 1 counts as an upload in flight. Exactly 0 or 1
                // hides the loading view.
                if (message.getProcess() > 0 && message.getProcess() < 1) {
                    holder.asImageHolder().showProgress(message.getProcess());
                } else {
                    holder.asImageHolder().hideLoading();
                }
            } else {
                // Received images start with the tips icon hidden and a spinner visible, and the
                // listener below clears or replaces them.
                holder.tipsIcon.setVisibility(View.GONE);
                holder.asImageHolder().showLoading();
            }
            // The request carries the message through IMUriLoader.MSG, adds the thum query
            // parameter to the message URI, and is overridden to the computed pixel size with
            // centre crop, so the decoded bitmap matches the resized view.
            GlideApp.with(holder.itemView.getContext())
                    .load(McUri.toImUri(message).appendQueryParameter("thum", "5").build())
                    .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.getContext()))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.getContext()))
                    .override(imageSizeInfo.width, imageSizeInfo.height)
                    .centerCrop()
                    .listener(new ImImageRequestListener<Drawable>(holder.asImageHolder().image,
                            R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips) {
                        @Override
                        public boolean onFileError(int code, Object o, Target<Drawable> target, boolean isFirstResource) {
                            // The failure icon appears only when the message itself was sent,
                            // because that state makes the missing file the failure. Every file
                            // error also schedules a bounded retry.
                            if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                                holder.tipsIcon.setImageResource(R.drawable.p_session_ic_send_failed);
                                holder.tipsIcon.setVisibility(View.VISIBLE);
                            }
                            // The retry is posted, so it runs on a later pass of the main loop
                            // instead of inside Glide's failure callback.
                            holder.itemView.post(() -> autoReloadImage(message, holder.asImageHolder()));
                            return super.onFileError(code, o, target, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                                holder.asImageHolder().hideLoading();
                            }
                            if (!message.isSender()) {
                                holder.tipsIcon.setImageResource(R.drawable.p_session_ic_send_failed);
                                holder.tipsIcon.setVisibility(View.VISIBLE);
                            }
                            holder.itemView.post(() -> autoReloadImage(message, holder.asImageHolder()));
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
     * Default image bounds: widths between 40 and 136 density-independent pixels, converted to
     * pixels for this context.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message) {
        return getImageSizeInfo(context, message, SizeUtils.dp2px(context, 40), SizeUtils.dp2px(context, 136));
    }

    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message, int widthMin, int widthMax) {
        return getImageSizeInfo(context, message, widthMin, widthMax, 1.0F);
    }

    /**
     * The computed size is cached on the message under R.id.image_size_info, so the bounds and
     * ratio given on the first call win for the message's later binds. When the message has no
     * file element, null is stored, so the next call tries again.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message, int widthMin, int widthMax, float sizeRatio) {
        ImageSizeInfo imageSizeInfo = (ImageSizeInfo) message.getTag(R.id.image_size_info);
        if (imageSizeInfo == null) {
            IMElementFile file = ImMessageFileHelper.elementFile(message);
            if (file != null) {
                imageSizeInfo = BitmapUtil.calculateImageSize(context, file.getWidth(), file.getHeight(), widthMin, widthMax);
                // The ratio scales both sides after BitmapUtil computes them. For example, a width
                // of 100 with a ratio of 3.0 becomes 300, and the int cast drops any fraction.
                imageSizeInfo.width = (int) (imageSizeInfo.width * sizeRatio);
                imageSizeInfo.height = (int) (imageSizeInfo.height * sizeRatio);
            }
            message.setTag(R.id.image_size_info, imageSizeInfo);
        }
        return imageSizeInfo;
    }

    /**
     * Binds a cloud-share element: a folder or extension icon, the file name, a size that is
     * hidden for folders, an allow-download label and an optional expiry date. The left button
     * previews the file and the right one copies the share link. A null body element leaves the
     * row as it was.
     */
    private void onBindLenovoNetDiskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        V5ChatCellHolder.NetDiskHolder netDiskHolder = holder.asNetDiskHolder();
        ElementLenovoCloud lenovoCloud = (ElementLenovoCloud) message.getBodyElement();
        if (lenovoCloud != null) {
            Context context = holder.innerHolder.getView().getContext();
            if (lenovoCloud.isFolderType()) {
                netDiskHolder.shareIcon.setImageResource(R.drawable.p_lenovo_ic_folder);
            } else {
                String extension = FileUtils.getFileExtension(lenovoCloud.getFileName());
                netDiskHolder.shareIcon.setImageResource(FileUtil.getFileIcon(extension));
            }
            netDiskHolder.netDiskTitle.setText(lenovoCloud.getFileName());
            netDiskHolder.shareTitle.setVisibility(View.GONE);
            netDiskHolder.shareLeftButton.setVisibility(View.VISIBLE);
            netDiskHolder.shareRightButton.setVisibility(View.VISIBLE);
            netDiskHolder.shareLeftButton.setText(context.getString(R.string.see));
            netDiskHolder.shareRightButton.setText(context.getString(R.string.netdisk_share_file_link));
            View itemView = netDiskHolder.getView();
            itemView.findViewById(R.id.p_session_chat_net_disk_lenovo_layout).setVisibility(View.VISIBLE);
            TextView size = itemView.findViewById(R.id.netdisk_lenovo_size);
            TextView allowDownload = itemView.findViewById(R.id.netdisk_lenovo_allow_download);
            TextView expiryDate = itemView.findViewById(R.id.netdisk_lenovo_expiry_date);
            size.setVisibility(lenovoCloud.isFolderType() ? View.GONE : View.VISIBLE);
            size.setText(lenovoCloud.getFileSize());
            allowDownload.setVisibility(lenovoCloud.allowDownload() ? View.VISIBLE : View.GONE);
            // A missing expiration or a value of 0 hides the expiry line. Any other value is
            // formatted as a year-month-day date.
            if (lenovoCloud.getExpiration() == null || lenovoCloud.getExpiration() == 0) {
                expiryDate.setVisibility(View.GONE);
            } else {
                expiryDate.setVisibility(View.VISIBLE);
                expiryDate.setText(context.getString(R.string.netdisk_expiry_date, TimeUtil.formatDateYMD(lenovoCloud.getExpiration())));
            }

            // When the element gives no need-login flag, preview defaults to requiring login.
            netDiskHolder.shareLeftButton.setOnClickListener(v -> {
                //预览
                LenovoHelper.previewFile(context, lenovoCloud.getFileName(), lenovoCloud.getShareLink(), lenovoCloud.getNeedLogin() != null ? lenovoCloud.getNeedLogin() : true);
            });

            // Copies the share link as plain text with no label. If the clipboard service is
            // absent, nothing is copied and no toast appears.
            netDiskHolder.shareRightButton.setOnClickListener(v -> {
                //复制链接
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(null, lenovoCloud.getShareLink());
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showShort(context, com.branoro.wrap.R.string.copy_success);
                }
            });
        }


    }

    /**
     * Shows the place description and a loading tip, then fetches a static map image for the
     * point. The tip changes to a failure text if the map fails and the tip group hides once it
     * arrives. A null location leaves the row untouched.
     */
    private void onBindLocationHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementLocation elementLocation = (ElementLocation) message.getBodyElement();

        if (elementLocation != null) {
            // The same longitude,latitude string is the map centre and the marker position, so the
            // marker always sits in the middle of the image.
            String locationId = elementLocation.getLongitude() + "," + elementLocation.getLatitude();
            String url = String.format("http://restapi.amap.com/v3/staticmap?key=%s&location=%s&zoom=15&markers=small,0xFF0000,A:%s",
                    BuildConfigHelper.string("gaode_key_web", "YOUR_GAODE_WEB_KEY"), locationId, locationId);
            holder.asLocationHolder().address.setText(elementLocation.getDesc());
            holder.asLocationHolder().tipsGroup.setVisibility(View.VISIBLE);
            holder.asLocationHolder().tip.setText(R.string.p_session_location_loading);
            // Both listener methods return false, so Glide still delivers the drawable or the
            // failure to the map view after the tip text is updated.
            GlideApp.with(holder.itemView)
                    .load(url)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.asLocationHolder().tip.setText(R.string.p_session_location_load_failed);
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

    /**
     * The row tag stores the last message bound, so rebinding the same message does not restart
     * the name lookups. Lookups are asynchronous, and each fills its line with name:text when the
     * name arrives.
     */
    private void onBindMergeHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        final boolean isNewData = holder.itemView.getTag() == null || !holder.itemView.getTag().equals(message);
        ElementMergeMsg mergeMsg = (ElementMergeMsg) message.getBodyElement();
        if (isNewData && mergeMsg != null) {
            int size = mergeMsg.size();
            for (int i = 0; i < 3; i++) {
                if (i < size - 1) {
                    TextView textView = holder.asMergeHolder().getChild(i);
                    IMMessage msg = mergeMsg.get(i);
                    textView.setVisibility(View.VISIBLE);
                    UserHelper.DisplayBuilder.create().textView(textView).canSetText(false).uid(msg.getFId()).appKey(msg.getfApp())
                            .callback(new UserHelper.Callback() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void onSuccess(@androidx.annotation.NonNull String name) {
                                    String msgText = ChatMessageHelper.getCommonText(textView.getContext(), msg);
                                    textView.setText(name + ":" + msgText);
                                }
                            }).show();
                } else {
                    holder.asMergeHolder().getChild(i).setVisibility(View.GONE);
                }
            }
            // The tag is set only after a real bind, so a null merge element leaves the tag
            // untouched and the next bind tries again.
            holder.itemView.setTag(message);
        }
    }

    /**
     * Builds a net-disk share row from JSON fields: title is a comma-separated file list, uType
     * selects the share kind, and shareFilesInfo is parsed with fastjson to decide single- or
     * multi-file buttons. A missing element or title ends the bind early.
     */
    private void onBindNetDiskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        V5ChatCellHolder.NetDiskHolder netDiskHolder = holder.asNetDiskHolder();
        JsonElement jsonElement = (JsonElement) message.getBodyElement();
        if (jsonElement == null || GsonHelper.getString(jsonElement.getAsJsonObject(), "title") == null) {
            return;
        }
        String[] fileList = GsonHelper.getString(jsonElement.getAsJsonObject(), "title").split(",");
        String uType = GsonHelper.getString(jsonElement.getAsJsonObject(), "uType");
        String shareFilesInfo = GsonHelper.getString(jsonElement.getAsJsonObject(), "shareFilesInfo");
        JSONArray fileJsonArray = JSON.parseArray(shareFilesInfo);

        String title = null;
        // Worked example: for a title of a,b,c,d only a, b and c are shown on separate lines and
        // the share title becomes the count template with 4. For one to three names, all of them
        // are shown and the share title is the generic disk label.
        if (fileList.length > 3) {
            title = fileList[0] + "\n" + fileList[1] + "\n" + fileList[2];
            netDiskHolder.shareTitle.setText(holder.itemView.getContext().getString(R.string.sd_personal_share_title_end, fileList.length));
        } else if (fileList.length > 2) {
            title = fileList[0] + "\n" + fileList[1] + "\n" + fileList[2];
            netDiskHolder.shareTitle.setText(R.string.chat_activity_disk);
        } else if (fileList.length > 1) {
            title = fileList[0] + "\n" + fileList[1];
            netDiskHolder.shareTitle.setText(R.string.chat_activity_disk);
        } else if (fileList.length > 0) {
            title = fileList[0];
            netDiskHolder.shareTitle.setText(R.string.chat_activity_disk);
        }
        netDiskHolder.netDiskTitle.setText(title);
        // uType 4 gets the group-share icon and replaces the share title set above. Every other
        // non-null uType keeps that title and gets the personal-share icon.
        if (uType != null) {
            if (uType.equals("4")) {//群共享
                netDiskHolder.shareIcon.setImageResource(R.drawable.ic_net_disk_group_file);
                netDiskHolder.shareTitle.setText(R.string.chat_activity_group_share);
            } else {
                netDiskHolder.shareIcon.setImageResource(R.drawable.ic_net_disk_share_file);
            }
            // With more than one shared file only the open button is shown, and it forwards the
            // sharelink field with the uType.
            if (fileJsonArray.size() > 1) {
                netDiskHolder.shareLeftButton.setVisibility(View.GONE);
                netDiskHolder.centerView.setVisibility(View.GONE);
                netDiskHolder.shareRightButton.setText(R.string.sd_action_open);
                netDiskHolder.shareRightButton.setOnClickListener((v) -> mOnChatItemClickListener.onNetDiskRightClick(message, GsonHelper.getString(jsonElement.getAsJsonObject(), "sharelink"), uType));
            } else {
                //判断是否支持在线编辑
                if (ChatHelper.INSTANCE.getSUPPORT_NET_DISK_ONLINE_PATTERN().matcher(fileJsonArray.getJSONObject(0).getString("filename")).find()) {
                    netDiskHolder.shareLeftButton.setVisibility(View.VISIBLE);
                    netDiskHolder.centerView.setVisibility(View.VISIBLE);
                    netDiskHolder.shareLeftButton.setText(R.string.mc_edit_online_file);
                    netDiskHolder.shareLeftButton.setOnClickListener(v -> handleNetDiskLeftClick(fileJsonArray, jsonElement, uType, holder, v));
                } else {
                    netDiskHolder.centerView.setVisibility(View.GONE);
                    netDiskHolder.shareLeftButton.setVisibility(View.GONE);
                }
                if (ChatHelper.INSTANCE.getNET_DISK_SUPPORT_PREVIEW().matcher(fileJsonArray.getJSONObject(0).getString("filename")).find()) {
                    netDiskHolder.shareRightButton.setText(R.string.mc_online_preview_file);
                } else {
                    netDiskHolder.shareRightButton.setText(R.string.sd_action_open);
                }
                netDiskHolder.shareRightButton.setOnClickListener((v) -> mOnChatItemClickListener.onNetDiskRightClick(message, GsonHelper.getString(jsonElement.getAsJsonObject(), "sharelink"), uType));
            }
        } else {
            // Without a uType the row always opens the share list screen for the link. env's
            // context is cast to BaseActivity, so that context must be one.
            netDiskHolder.shareLeftButton.setVisibility(View.GONE);
            netDiskHolder.centerView.setVisibility(View.GONE);
            netDiskHolder.shareRightButton.setText(R.string.sd_action_open);
            netDiskHolder.shareRightButton.setOnClickListener((v) -> NetDiskUtil.toNetDiskShareList((BaseActivity) env.getContext(), GsonHelper.getString(jsonElement.getAsJsonObject(), "sharelink")));
        }
    }


    /**
     * Opens online editing only when the first shared file is under the size limit, and shows a
     * toast naming the limit otherwise. uType is parsed as an int, so a non-numeric value throws
     * NumberFormatException.
     */
    public void handleNetDiskLeftClick(JSONArray jsonArray, JsonElement jsonElement, String uType, V5ChatCellHolder holder, View v) {
        // The limit is in megabytes. For example, a limit of 20 allows files below 20 × 1024 ×
        // 1024 = 20971520 bytes.
        if (jsonArray.getJSONObject(0).getLongValue("filesize") < (com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit() * 1024L * 1024L)) {
            mOnChatItemClickListener.onNetDiskLeftClick(GsonHelper.getString(jsonElement.getAsJsonObject(), "sharelink"), GsonHelper.getString(jsonElement.getAsJsonObject(), "code"), Integer.parseInt(uType), jsonArray.getJSONObject(0));
        } else {
            ToastUtils.showShort(holder.itemView.getContext(), env.getContext().getString(R.string.mc_online_file_oversize, com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit() + ""));
        }
    }

    /**
     * Content longer than 300 characters is cut to its first 300 with three dots appended. A null
     * element falls back to the raw message body.
     */
    private void onBindNewGroupBulletinHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementGroupBulletin bulletin = (ElementGroupBulletin) message.getBodyElement();
        if (bulletin != null) {
            String content = bulletin.getContent();
            if (content != null && content.length() > 300) {
                content = bulletin.getContent().substring(0, 300) + "...";
            }
            holder.asGroupBulletinHolder().text.setText(content);
        } else {
            holder.asGroupBulletinHolder().text.setText(message.getBody());
        }
    }

    /**
     * Notice rows show one line of system text below an optional date header. Recalled messages
     * get recall wording that depends on who recalled them. Otherwise the subtype chooses the
     * text, and an empty group notice hides the whole row.
     */
    private void onBindNoticeHolder(@NonNull V5ChatNoticeHolder holder, @NonNull IMMessage message, int position) {
        final Context context = holder.itemView.getContext();
        showDateView(holder.datetime, message, position);
        holder.itemView.setVisibility(View.VISIBLE);
        if (message.isRecalled()) {
            if (message.isSender()) {
                // The re-edit link is offered only outside roaming and quote preview, and only for
                // a text message still inside the recall time limit or for a bulletin-added
                // notification. Because && binds tighter than ||, the time limit applies only to
                // the text case.
                if (!env.isRoaming() && !env.isQuotePreview() &&
                        ((MessageType.isTextType(message.getMessageSubType()) && ChatMessageHelper.isInRecallTimeLimit(message)
                                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED))) {
                    final String text = context.getString(R.string.mc_u_withdrawed_message);
                    SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                    // The span starts where the base text ends, so only the appended re-edit words
                    // are clickable.
                    int start = spannable.length();
                    spannable.append(" " + holder.itemView.getContext().getString(R.string.mc_u_message_re_edit));
                    spannable.setSpan(new NotificationClickableSpan(message), start, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.text.setText(spannable);
                } else {
                    holder.text.setText(R.string.mc_u_withdrawed_message);
                }

            } else {
                // In group chats, a recall made by a manager, marked by the local extra
                // extra_manager_recall_uid, names that manager. Otherwise the sender is named.
                // Outside groups a fixed peer-recalled text is shown.
                if (env.isGroupChat()) {
                    String managerId = message.getLocalExtValue("extra_manager_recall_uid");
                    if (!TextUtils.isEmpty(managerId)) {
                        // When the current user is the manager, the message reads as the user's
                        // own recall rather than naming anyone.
                        if (TextUtils.equals(MucSdk.uid(), managerId)) {
                            holder.text.setText(context.getString(R.string.mc_u_withdrawed_message));
                        } else {
                            String cacheName = UserHelper.getCachedName(managerId);
                            if (TextUtils.isEmpty(cacheName)) {
                                // canSetText(false) leaves the text alone when the name arrives.
                                // The callback instead asks for a rebind of the position captured
                                // at bind time, and the notice payload path rebinds notice rows in
                                // full, so the now-cached name is used.
                                UserHelper.DisplayBuilder.create().textView(holder.text).uid(managerId).canSetText(false).callback(new UserHelper.Callback() {
                                    @Override
                                    public void onSuccess(@androidx.annotation.NonNull String name) {
                                        notifyItemChanged(position, NOTIFY_NOTICE_USER_NAME);
                                    }
                                }).show();
                            } else {
                                holder.text.setText(context.getString(R.string.msg_recall, cacheName));
                            }

                        }
                    } else {
                        String cacheName = UserHelper.getCachedName(message.getFId());
                        if (TextUtils.isEmpty(cacheName)) {
                            UserHelper.DisplayBuilder.create().textView(holder.text).uid(message.getFId()).canSetText(false).callback(new UserHelper.Callback() {
                                @Override
                                public void onSuccess(@androidx.annotation.NonNull String name) {
                                    notifyItemChanged(position, NOTIFY_NOTICE_USER_NAME);
                                }
                            }).show();
                        } else {
                            holder.text.setText(context.getString(R.string.msg_recall, cacheName));
                        }
                    }
                } else {
                    holder.text.setText(R.string.mc_h_withdrawed_message);
                }
            }
        } else {
            // A remotely deleted shared file overrides every subtype with the deleted-file text.
            if (message.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState()) {
                holder.text.setText(R.string.mc_share_file_deleted);
            } else {
                switch (message.getMessageSubType()) {
                    case MESSAGE_CHAT_VIBRATE:
                        holder.text.setVisibility(View.VISIBLE);
                        if (!message.isSender()) {
                            holder.text.setText(R.string.mc_h_vibration);
                        } else {
                            holder.text.setText(R.string.mc_u_vibration);
                        }
                        break;
                    case MESSAGE_CHAT_RED_PACKET_TIP:
                    case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                        // If the split-packet element is not parsed yet,
                        // ImMessageFileHelper.serial is run once and the element is read again. If
                        // it is still null, the text is left as it was.
                        ElementSplitLucyMoney tip = (ElementSplitLucyMoney) message.getBodyElement();
                        if (tip == null) {
                            ImMessageFileHelper.serial(message);
                            tip = (ElementSplitLucyMoney) message.getBodyElement();
                        }
                        if (tip != null) {
                            String templateText = context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack);
                            if (message.isSender()) {
                                // When the sender is also the packet's recipient, the template
                                // reads as you and yourself. Otherwise it names the recipient. On
                                // the receiving side the grabber is named and you is the owner.
                                if (TextUtils.equals(tip.getSendToId(), MucSdk.uid())) {//抢到自己的红包
                                    holder.text.setText(String.format(templateText, context.getString(R.string.you), context.getString(R.string.yourself)));
                                } else {
                                    holder.text.setText(String.format(templateText, context.getString(R.string.you), tip.getSendToName()));
                                }
                            } else {
                                holder.text.setText(String.format(templateText, tip.getSplitName(), context.getString(R.string.you)));
                            }

                        }
                        break;
                    case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                        // A missing body or missing fName field gives an empty file name in the
                        // template rather than failing.
                        JsonObject json = (JsonObject) message.getBodyElement();
                        String fileName;
                        if (json != null && json.has("fName")) {
                            fileName = json.get("fName").getAsString();
                        } else {
                            fileName = "";
                        }
                        // File-transfer sessions use the mine wording and other sessions the
                        // general downloaded-file wording.
                        if (ChatSessionManager.getInstance().isFileTransfer(message.getSId())) {
                            holder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file_mine, fileName));
                        } else {
                            holder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file, fileName));
                        }
                        break;
                    case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                        // The clickable span covers the first occurrence of the settings word
                        // inside the formatted sentence, so the template must contain that word.
                        String tipsStr = context.getString(R.string.mc_chat_tip_setting);
                        String content = context.getString(R.string.mc_chat_to_setting, tipsStr);
                        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                        int start = content.indexOf(tipsStr);
                        spannable.setSpan(new NotificationClickableSpan(message), start, start + tipsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.text.setText(spannable);
                        break;
                    case MESSAGE_CHAT_FILE:
                        // The online-file text is set only when the body contains the online
                        // marker with value 1.
                        if (!TextUtils.isEmpty(message.getBody()) && message.getBody().contains("\"online\":1")) {
                            holder.text.setText(context.getString(R.string.p_session_online_file_type));
                        }
                        break;
                    case MESSAGE_CHAT_ONLINE_FILE:
                        holder.text.setText(context.getString(R.string.p_session_online_file_type));
                        break;
                    case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
                        // The roaming helper builds the sync notice and attaches the clickable
                        // span to it.
                        holder.text.setText(Roaming.getLocalSyncNotificationSpan(holder.itemView.getContext(), message, new NotificationClickableSpan(message)));
                        break;
                    default:
                        // Any other subtype asks GroupUtil for notice text. Empty text hides the
                        // row, and the visibility is set back on the next non-empty bind.
                        CharSequence notice = GroupUtil.getNotice(context, message);
                        if (TextUtils.isEmpty(notice)) {
                            holder.itemView.setVisibility(View.GONE);
                        } else {
                            holder.itemView.setVisibility(View.VISIBLE);
                            holder.text.setText(notice);
                        }

                        break;
                }
            }
        }

    }

    /**
     * Binds an online-document element: name with end ellipsis, extension icon, size, initiator
     * and creation date. Both buttons check OnLineWpsHelper.Companion.suit() at tap time and show
     * an unsupported toast when it is false. The body element is cast and used without a null
     * check.
     */
    private void onBindOnLineWpsHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementOnlineWps elementOnlineDoc = (ElementOnlineWps) message.getBodyElement();
        holder.asOnLineWpsHolder().name.setText(elementOnlineDoc.getFileName());
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.asOnLineWpsHolder().name);
        String extension = FileUtils.getFileExtension(elementOnlineDoc.getFileName());
        holder.asOnLineWpsHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
        holder.asOnLineWpsHolder().size.setText(FileUtils.byte2FitMemorySize(elementOnlineDoc.getFileSize()));
        holder.asOnLineWpsHolder().initiatorName.setText(elementOnlineDoc.fName);
        holder.asOnLineWpsHolder().initiatorTime.setText(TimeUtil.formatDateYMD(elementOnlineDoc.getCreateTime()));
        holder.asOnLineWpsHolder().mcLeftButton.setOnClickListener(v -> {
            if (OnLineWpsHelper.Companion.suit()) {
                mOnChatItemClickListener.onOnLineWpsLeftClick(message, elementOnlineDoc.fileWpsId);
            } else {
                ToastUtils.showShort(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.no_support_online_wps));
            }
        });
        // The right button is shown only when the online_edit_preview_enabled preference is true,
        // and it defaults to hidden.
        boolean onlineEditPreviewEnabled = PreferencesProvider.getInstance().getBoolean("online_edit_preview_enabled", false);
        holder.asOnLineWpsHolder().mcRightButton.setVisibility(onlineEditPreviewEnabled ? View.VISIBLE : View.GONE);
        holder.asOnLineWpsHolder().mcRightButton.setOnClickListener(v -> {
            if (OnLineWpsHelper.Companion.suit()) {
                mOnChatItemClickListener.onOnLineWpsRightClick(message, elementOnlineDoc.fileWpsId);
            } else {
                ToastUtils.showShort(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.no_support_online_wps));
            }
        });
    }

    /**
     * Shows the document name, an extension icon and a creator description. A null element leaves
     * the previous content.
     */
    private void onBindOnlineDocHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementOnlineDoc doc = (ElementOnlineDoc) message.getBodyElement();
        if (doc != null) {
            holder.asOnlineDocHolder().name.setText(doc.fName);
            String extension = FileUtils.getFileExtension(doc.fName);
            holder.asOnlineDocHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
            holder.asOnlineDocHolder().description.setText(holder.itemView.getContext().getString(R.string.mc_create_online_file_format, doc.getFromName()));
        }
    }

    private void onBindOnlineFileHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asOnlineFileHolder().text.setText(R.string.p_session_online_file_type);
    }

    /**
     * Fades the bubble to 0.6 alpha for expired, received or empty packets, trims the title and
     * labels the type. If the body element is missing, serial is run once to parse it.
     */
    private void onBindRedPackHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementLuckyMoney elementLuckyMoney = (ElementLuckyMoney) message.getBodyElement();
        if (elementLuckyMoney == null) {
            ImMessageFileHelper.serial(message);
            elementLuckyMoney = (ElementLuckyMoney) message.getBodyElement();
        }
        int state = elementLuckyMoney.getState();
        boolean disableRedPack = state == LMState.Expired.getState() || state == LMState.Received.getState() || state == LMState.Nothing.getState();
        holder.asRedPackHolder().layout.setAlpha(disableRedPack ? 0.6F : 1.0F);

        String title = elementLuckyMoney.getMessage();
        // Titles longer than 10 characters are cut to 10 with three dots. For example, a
        // 12-character greeting shows its first 10.
        holder.asRedPackHolder().title.setText(title != null && title.length() > 10 ? title.substring(0, 10) + "..." : title);

        // Label combinations: directional and active shows the directional text, non-directional
        // and disabled shows the state name, both shows directional | state, and neither hides the
        // label.
        boolean direct = elementLuckyMoney.getLmType() == LMType.Direct.getType();
        holder.asRedPackHolder().type.setVisibility(direct || disableRedPack ? View.VISIBLE : View.GONE);
        Context context = holder.asRedPackHolder().type.getContext();
        if (direct && !disableRedPack) {
            holder.asRedPackHolder().type.setText(context.getString(com.branoro.wrap.R.string.lm_directional));
        }
        if (!direct && disableRedPack) {
            holder.asRedPackHolder().type.setText(LMState.getLmStateName(state));
        }
        if (direct && disableRedPack) {
            String templateText = context.getString(com.branoro.wrap.R.string.lm_directional);
            String stateText = context.getString(LMState.getLmStateName(state));
            holder.asRedPackHolder().type.setText(templateText + " | " + stateText);
        }

        // The custom bubble image falls back to the default red-pack background while loading and
        // on error.
        Glide.with(holder.asRedPackHolder().image)
                .load(elementLuckyMoney.getBubbleUrl())
                .placeholder(R.drawable.p_session_bg_chat_red_pack)
                .error(R.drawable.p_session_bg_chat_red_pack)
                .into(holder.asRedPackHolder().image);
    }

    /**
     * Stickers drop the bubble shape and are sized with raw pixel bounds of 40 and 136 scaled by
     * screen width over 360. They load with no disk or memory cache, and a signature built from
     * sticker id and update time tells Glide when the content changed.
     */
    private void onBindStickerHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.bubbleLayout.setDisableShape(true);
        Sticker sticker = Sticker.parseFromJson(message.getBody());
        DisplayMetrics metrics = holder.asStickerHolder().image.getContext().getApplicationContext().getResources().getDisplayMetrics();
        // Worked example: on a 1080-pixel-wide screen the ratio is 1080 / 360 = 3.0, so a size
        // computed at 100 becomes 300 pixels.
        ImageSizeInfo imageSizeInfo = getImageSizeInfo(holder.itemView.getContext(), message, 40, 136, metrics.widthPixels * 1.0f / 360);
        resizeImageView(holder.asStickerHolder().image, imageSizeInfo);
        // The image is reloaded on every bind except for a MiXin message that already carries a
        // sticker tag.
        if (message.getTag(com.branoro.wrap.R.id.sticker_image) == null || !MiXinManagerKt.isMiXinMsg(message)) {
            Glide.with(holder.asStickerHolder().image.getContext())
                    .load(sticker)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .signature(new StickerSignature(holder.asStickerHolder().image.getContext().getApplicationContext(), sticker.getId(), sticker.getUpdateTime()))
                    .apply(new RequestOptions().placeholder(com.branoro.wrap.R.drawable.sticker_ic_loading).error(com.branoro.wrap.R.drawable.sticker_ic_loading_failed))
                    .into(holder.asStickerHolder().image);
        }
        // The parsed sticker is tagged on the message after each bind, which is what the MiXin
        // skip above checks next time.
        message.setTag(com.branoro.wrap.R.id.sticker_image, sticker);
    }

    /**
     * Renders the rich text and checks quote recall without forcing it. Item taps follow edit
     * mode, and a long press reports the bubble long click with the message at the holder's
     * current position.
     */
    private void onBindRichTextHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asRichTextHolder().richText.render(message);
        holder.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
        holder.asRichTextHolder().richText.setLongClickable(false);
        holder.asRichTextHolder().richText.setOnRichItemClickListener((v, item) -> {
            if (editMode) {
                holder.itemView.performClick();
            } else {
                if (mOnChatItemClickListener != null) {
                    mOnChatItemClickListener.onRichTextClick(v, message, item);
                }
            }
        });
        holder.asRichTextHolder().richText.setOnLongClickListener(v -> {
            if (!editMode && mOnChatItemClickListener != null) {
                // The position is read at press time, so the row reports the right message even
                // after items were inserted or removed since binding.
                int position1 = holder.getAdapterPosition();
                return mOnChatItemClickListener.onBubbleLongClick(holder, getItem(position1), position1);
            }
            return false;
        });
    }

    /**
     * Loads the preview image with a placeholder and profile transform and sets title and
     * subtitle. A null share element leaves the row unchanged.
     */
    private void onBindShareHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementShareInfo shareInfo = (ElementShareInfo) message.getBodyElement();
        if (shareInfo != null) {
            GlideApp.with(holder.itemView)
                    .load(shareInfo.getImageUrl())
                    .placeholder(R.drawable.mc_ic_url_no_img)
                    .transform(GlideUtil.createProfileTransform(holder.itemView.getContext()))
                    .into(holder.asShareHolder().icon);
            holder.asShareHolder().title.setText(shareInfo.getTitle());
            holder.asShareHolder().description.setText(shareInfo.getSubTitle());
        }
    }

    /**
     * If the bulletin element is not parsed yet, serial is run once and the element is read again.
     * The from line names the console when isFromImConsole accepts the bulletin account, and the
     * sender's name otherwise.
     */
    private void renderConsoleBulletin(V5ChatGroupBulletinHolder holder, IMMessage message) {
        ElementGroupBulletin bulletin = (ElementGroupBulletin) message.getBodyElement();
        if (bulletin == null) {
            ImMessageFileHelper.serial(message);
            bulletin = (ElementGroupBulletin) message.getBodyElement();
        }
        holder.text.setText(bulletin.getContent());
        if (message.isFromImConsole(bulletin.getAccount())) {
            holder.from.setText(String.format(holder.itemView.getContext().getString(R.string.mc_chat_bulletin_from), holder.itemView.getContext().getString(R.string.mc_chat_bulletin_from_console)));
        } else {
            holder.from.setText(String.format(holder.itemView.getContext().getString(R.string.mc_chat_bulletin_from), message.getFName()));
        }
    }

    /**
     * An admin bulletin shows the raw body and the sender's name. The label's visibility is set
     * from isSender first, and the roaming branch then refines it.
     */
    private void renderAdminBulletin(V5ChatGroupBulletinHolder holder, IMMessage message) {
        holder.text.setText(message.getBody());
        holder.from.setText(String.format(holder.itemView.getContext().getString(R.string.mc_chat_bulletin_from), message.getFName()));
        holder.messageReadState.setVisibility(message.isSender() ? View.VISIBLE : View.GONE);
        if (!env.isRoaming()) {
            refreshReadStatus(message, holder.messageReadState);
        } else {
            holder.messageReadState.setVisibility(View.GONE);
        }

    }

    /**
     * 文本消息
     */
    private void onBindTextHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // The text view is made clickable and forwards taps to the bubble so message taps behave
        // like bubble taps, including in edit mode.
        holder.asTextHolder().text.setClickable(true);
        holder.asTextHolder().text.setOnClickListener(v -> holder.bubbleLayout.performClick());
        if (BralaLinManagerKt.needHide(message)) {
            holder.asTextHolder().text.setText(R.string.p_session_non_trace_txt_placeholder);
        } else {
            // Matches an at sign, the shortest run of characters after it, then the span_str
            // resource text. The resulting regex highlights mentions in the p_app_tab_state
            // colour.
            String pattern_str = "@(.*?)" + holder.bubbleLayout.getContext().getString(R.string.span_str);
            // MiXin messages colour their raw body. Others colour ChatMessageHelper's common text
            // for the message.
            holder.asTextHolder().text.setText(TranslateHelper.Companion.setRegexKeywordColor(holder.bubbleLayout.getContext(), MiXinManagerKt.isMiXinMsg(message) ? message.getBody() : ChatMessageHelper.getCommonText(holder.itemView.getContext(), message), pattern_str, R.color.p_app_tab_state));
            holder.asTextHolder().text.setOnLongClickListener(v -> holder.bubbleLayout.performLongClick());
            // Only web links are reported, and mail and phone link taps produce no action.
            holder.asTextHolder().text.setOnLinkClickListener(new McLinkTextView.OnLinkClickListener() {
                @Override
                public void onWebUrlLinkClick(String webUrl) {
                    mOnChatItemClickListener.onWebLinkClick(message, webUrl);
                }

                @Override
                public void onMailLinkClick(String mailAddress) {

                }

                @Override
                public void onTelLinkClick(String phoneNumber) {

                }
            });
        }
    }

    /**
     * Unknown message types show a fixed text, in white on the sender's side and black on the
     * receiver's.
     */
    private void onBindUnknownHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asUnknownHolder().text.setText(R.string.mc_chat_unknown_type);
        holder.asUnknownHolder().text.setTextColor(message.isSender() ? Color.WHITE : Color.BLACK);

    }

    /**
     * The vibration animation plays when the message is not yet locally read, or when it is the
     * user's own message still sending.
     */
    private void onBindVibrateHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asVibrateHolder().bind(message.isSender());
        if (message.getIsLocalRead() == 0 || (message.isSender() && message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SENDING)) {
            holder.asVibrateHolder().play();
        }
    }

    /**
     * Video previews use a wider minimum width of 80 density-independent pixels against 40 for
     * images, with the same 136 maximum. Because the size is cached per message, the first bounds
     * used stick.
     */
    private void onBindVideoHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        Context context = holder.itemView.getContext();
        ImageSizeInfo imageSizeInfo = getImageSizeInfo(holder.itemView.getContext(), message, SizeUtils.dp2px(context, 80), SizeUtils.dp2px(context, 136));
        resizeImageView(holder.asVideoHolder().videoView, imageSizeInfo);
        holder.asVideoHolder().videoView.setMessage(message);

    }

    /**
     * Rendering is left to the holder, and the caller also shows a version tip label.
     */
    private void onBindZoomCardHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asZoomCardHolder().render(message);
    }

    /**
     * An empty or missing mid field in the body selects the holder's start state. Any mid selects
     * its end state.
     */
    private void onBindZoomVideoHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position)   {
        JsonElement jsonElement = (JsonElement) message.getBodyElement();
        String mid = jsonElement == null ? null : GsonHelper.getString(jsonElement.getAsJsonObject(), "mid");
        if (TextUtils.isEmpty(mid)) {
            holder.asZoomVideoHolder().setStart();
        } else {
            holder.asZoomVideoHolder().setEnd();
        }
    }

    /**
     * MiXin sessions only. Read state 1 shows a countdown of remainTime + 1, and state 2 hides the
     * message in the database, notifies MuteDecorator, and removes the row 500 ms later. Any other
     * state hides the tip.
     */
    @SuppressLint("SetTextI18n")
    private void refreshMiXinStatus(V5ChatCellHolder holder, IMMessage message, int position) {
        if (holder.miXinTips == null) {
            return;
        }
        if (MiXinManagerKt.isMiXinWithSid(message.getSId())) {
            int remainTime = MiXinManager.Companion.get().remainingTime(message);
            int readTpe = MiXinManagerKt.getMiXInReadState(remainTime);
            switch (readTpe) {
                default:
                    holder.miXinTips.setVisibility(View.GONE);
                    break;
                case 1:
                    // Worked example: a remainTime of 4 shows the formatted value of 5 followed by
                    // the double-prime mark.
                    holder.miXinTips.setText(CountFormatter.format(remainTime + 1) + "˝");
                    holder.miXinTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // The database update and change notice run on the io scheduler. The removal
                    // is then posted back to the row's view.
                    Observable.just(message).subscribeOn(Schedulers.io()).subscribe(sentMessage -> {
                        //设置不可见
                        MessageDao.getInstance().updateVisible(message.getMid(), 0);
                        //发送通知
                        MuteDecorator.getInstance().notifyChanged(message);
                        holder.itemView.postDelayed(() -> {
                            // The row is removed only if its holder is still attached to the
                            // adapter and the message is still in msgList. The callback then gets
                            // the index it held just before removal.
                            if (holder.getAdapterPosition() != -1) {
                                int removedPosition = getMsgList().indexOf(message);
                                if (removedPosition > -1) {
                                    getMsgList().remove(removedPosition);
                                    notifyItemRemoved(removedPosition);
                                    mOnCallBackListener.removeMiXinMsg(message, removedPosition);
                                }
                            }
                        }, 500L);

                    }, MLog::e);
                    break;
            }
        }

    }

    /**
     * Both tip views are hidden first so a recycled row never shows a stale countdown or logo.
     * Only non-trace messages show one of them again.
     */
    private void refreshBralaLinStatus(V5ChatCellHolder holder, IMMessage message, int position) {
        if (holder.nonTrackTips == null) {
            return;
        }
        holder.nonTrackTips.setVisibility(View.GONE);
        holder.nonTrackLogo.setVisibility(View.GONE);
        if (BralaLinManagerKt.isNonTrackMsg(message)) {
            int remainTime = BralaLinManager.Companion.get().remainingTime(message.getMid());
            int readTpe = BralaLinManagerKt.getReadState(remainTime);
            switch (readTpe) {
                default:
                    holder.nonTrackLogo.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Worked example: a remainTime of 9 shows 10s.
                    holder.nonTrackTips.setText((remainTime + 1) + "s");
                    holder.nonTrackTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //过期的直接删除
                    // Expired non-trace message: it leaves msgList in the posted step that also
                    // notifies the removal. RecyclerView rejects notify calls made while it is
                    // binding or laying out. The database write runs on the io scheduler. The
                    // position it holds at that time is the one removed.
                    holder.itemView.post(() -> {
                        int removedPosition = getMsgList().indexOf(message);
                        if (removedPosition > -1) {
                            getMsgList().remove(removedPosition);
                            notifyItemRemoved(removedPosition);
                        }
                    });
                    Observable.just(message).subscribeOn(Schedulers.io()).subscribe(sentMessage -> {
                        MessageDao.getInstance().updateVisible(message.getMid(), 0);
                    }, MLog::e);
                    break;
            }
        }
    }

    /**
     * show message read state
     */
    private void refreshReadStatus(IMMessage message, TextView readState) {
        if (readState == null) {
            return;
        }
        // Rules are checked in order and the first match wins. For example, a PC message is always
        // hidden even when it carries at ids.
        if (!message.isSender() && !ChatSessionManager.getInstance().isGroupChat(message.getSId())) {
            readState.setVisibility(View.GONE);
        } else if (message.isPcMessage()) {
            readState.setVisibility(View.GONE);
        } else if (BralaLinManagerKt.isNonTrackMsg(message)) {
            readState.setVisibility(View.GONE);
        } else if (message.getMsgDeliveryState() == 2 || message.getMsgDeliveryState() == 1) {
            // Delivery states 1 and 2 hide the label.
            readState.setVisibility(View.GONE);
        } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN && !message.isSender()) {
            //公告接收方不显示
            readState.setVisibility(View.GONE);
        } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AV_CHAT// 音视频通话消息提醒不需要统计已读未读
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE) {
            readState.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(message.getAtIds()) && !"[]".equals(message.getAtIds())) {
            // Worked example: atIds a,b,c and readIds a give all = 3 and unread = 2. An empty
            // readIds counts as 0 read. An atIds value of [] counts as no mentions and falls
            // through to the later rules.
            int readCount = TextUtils.isEmpty(message.getReadIds()) ? 0 : message.getReadIds().split(",").length;
            int all = message.getAtIds().split(",").length;
            int unReadCount = all - readCount;
            setReadStateText(readState, all, unReadCount, message);
            readState.setVisibility(View.VISIBLE);
        } else if (message.isSender() && !ChatSessionManager.getInstance().isGroupChat(message.getSId())
                && !ChatSessionManager.getInstance().isFileTransfer(message.getSId())) {
            // a 1:1 message has one reader, the peer, whose read notice adds it to readIds
            setReadStateText(readState, 1, TextUtils.isEmpty(message.getReadIds()) ? 1 : 0, message);
            readState.setVisibility(View.VISIBLE);
        } else {
            readState.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a spinning progress icon while sending or uploading, a failure icon on failure, and
     * hides the icon otherwise. For received audio the same icon is then reused as a small unread
     * dot, and image rows refresh their transition name.
     */
    public void refreshSendStatus(V5ChatCellHolder holder, IMMessage message) {
        switch (message.getDeliveryStateType()) {
            case MSG_SENDING:
            case FILE_UPLOADING:
                // One CircularProgressDrawable is created per tips icon and kept in its
                // R.id.msg_state_progress tag, so repeated refreshes reuse and restart the same
                // drawable instead of allocating a new one.
                CircularProgressDrawable progressDrawable = ((CircularProgressDrawable) holder.tipsIcon.getTag(R.id.msg_state_progress));
                if (progressDrawable == null) {
                    progressDrawable = new CircularProgressDrawable(holder.itemView.getContext());
                    progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                    progressDrawable.setColorSchemeColors(ResUtils.getAttrColor(holder.itemView.getContext(), com.branoro.oss.R.attr.colorPrimary));
                    progressDrawable.setArrowEnabled(false);
                    holder.tipsIcon.setTag(R.id.msg_state_progress, progressDrawable);
                    progressDrawable.start();
                }
                holder.tipsIcon.setImageDrawable(progressDrawable);
                holder.tipsIcon.setVisibility(View.VISIBLE);
                if (!progressDrawable.isRunning()) {
                    progressDrawable.start();
                }
                break;
            case MSG_SEND_FAILED:
            case FILE_UPLOAD_FAILED:
                holder.tipsIcon.setImageResource(R.drawable.p_session_ic_send_failed);
                holder.tipsIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tipsIcon.setVisibility(View.GONE);
                break;
        }
        // This runs after the delivery-state switch and overrides its result: received audio sizes
        // the icon to 8 × 8 density-independent pixels and shows the unread dot only when
        // extra_audio_played is 0.
        if (!message.isSender() && holder.innerHolder instanceof V5ChatCellHolder.AudioHolder) {
            String audioPlayed = message.getLocalExtValue("extra_audio_played");
            ViewGroup.LayoutParams layoutParams = holder.tipsIcon.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(holder.tipsIcon.getContext(), 8);
            layoutParams.height = SizeUtils.dp2px(holder.tipsIcon.getContext(), 8);
            holder.tipsIcon.setLayoutParams(layoutParams);
            if (TextUtils.equals(audioPlayed, "0")) {
                holder.tipsIcon.setImageResource(R.drawable.p_session_audio_unread_shape);
                holder.tipsIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tipsIcon.setVisibility(View.GONE);
            }
        } else if (holder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
            setImageTransitionName(holder, message);
        }
    }

    /**
     * Writes the computed pixel size into the view's existing layout params, which must not be
     * null.
     */
    private void resizeImageView(View imageView, ImageSizeInfo imageSizeInfo) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageSizeInfo.getWidth();
        layoutParams.height = imageSizeInfo.getHeight();
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The transition name is built from the mid and the file id, so shared-element transitions can
     * find this exact image. It is also stored as the plain tag, and the file id under
     * R.id.task_id.
     */
    private void setImageTransitionName(@NonNull V5ChatCellHolder holder, IMMessage message) {
        String id = ImMessageFileHelper.id(message);
        String transitionName = holder.itemView.getContext().getString(R.string.p_session_recycler_image_transition_name, message.getMid(), id);
        ViewCompat.setTransitionName(holder.asImageHolder().image, transitionName);
        holder.asImageHolder().image.setTag(transitionName);
        holder.asImageHolder().image.setTag(R.id.task_id, id);
    }

    /**
     * Any unread count picks the first colour and none the second. One-to-one chats show unread or
     * read wording. Group chats show the unread count or all read, and only there does a tap
     * report the counts.
     */
    private void setReadStateText(TextView textView, int all, int unReadCount, IMMessage message) {
        final Context context = textView.getContext();
        if (unReadCount > 0) {
            textView.setTextColor(-16473874);
        } else {
            textView.setTextColor(-5656648);
        }
        if (!env.isGroupChat()) {
            if (unReadCount > 0) {
                textView.setText(context.getString(R.string.msg_unread));
            } else {
                textView.setText(context.getString(R.string.has_read));
            }
        } else {
            if (unReadCount > 0) {
                textView.setText(context.getString(R.string.unread_count, unReadCount));
            } else {
                textView.setText(context.getString(R.string.all_read));
            }
            textView.setOnClickListener(v -> mOnChatItemClickListener.onReadStateClick(all, unReadCount, message));
        }

    }

    /**
     * The first row always shows its time. Later rows show it only when more than 60000 ms, one
     * minute, passed since the previous message.
     */
    private void showDateView(TextView textView, IMMessage message, int position) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), com.branoro.wrap.R.color.M08));
        if (position > 0) {
            IMMessage prev = msgList.get(position - 1);
            // Worked example: messages at 10:00:00 and 10:00:59 give a 59000 ms gap, so the second
            // hides its time. At 10:01:01 the gap is 61000 ms and the time shows.
            final boolean showTime = message.getTimestamp() - prev.getTimestamp() > 60000;
            if (showTime) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(TimeUtil.transformMessageTime(textView.getContext(), message.getTimestamp()));
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(TimeUtil.transformMessageTime(textView.getContext(), message.getTimestamp()));
        }
    }

    /**
     * Refreshes every message row's checkbox from selectedSet, then reports the set once with
     * false.
     */
    public void notifyAllCheckState() {
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK_STATE);
        if (mOnChatItemClickListener != null) {
            mOnChatItemClickListener.onCheckChange(selectedSet, false);
        }
    }

    /**
     * The position comes from the timestamp binary search, so a message that is absent, or whose
     * timestamp is not found, is not selected at all.
     */
    public void addSelectedMsg(IMMessage t) {
        int position = findItemPosition(t);
        if (position > -1) {
            selectedSet.add(t);
            notifyItemChanged(position, NOTIFY_CHECK_CHANGE | UPDATE_CHECK_STATE);
        }
    }

    /**
     * Only queues the message. It reaches msgList when doBatchAdd runs. The queue is not locked,
     * so queuing and flushing should happen on one thread.
     */
    public V5ChatAdapter batchAdd(@NonNull IMMessage message) {
        newMsgList.add(message);
        return this;
    }

    public V5ChatAdapter batchUpdate(@NonNull IMMessage message) {
        this.existMsgList.add(message);
        return this;
    }

    /**
     * Flushes the queued messages through addAll, which appends them and drops any with visible at
     * or below 0.
     */
    public void doBatchAdd() {
        synchronized (updateLock) {
            if (newMsgList.size() > 0) {
                addAll(newMsgList);
                newMsgList.clear();
            }
        }
    }

    /**
     * Two or more queued updates replace their matches in place and refresh all rows. A single
     * update refreshes only its own row. Queued messages not found in msgList are dropped.
     */
    public void doBatchUpdate() {
        synchronized (updateLock) {
            if (existMsgList.size() > 1) {
                for (IMMessage e : existMsgList) {
                    int position = msgList.indexOf(e);
                    if (position > -1) {
                        msgList.set(position, e);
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
     * Resets every list and key set. lastBindPosition goes to -1 so the next attach sets it from
     * scratch.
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
     * A message first stored as local is keyed by id. When a non-local message with the same id is
     * checked, its key is moved to the mid and true is returned. Other non-local messages are
     * looked up by mid.
     */
    public boolean contains(IMMessage message) {
        synchronized (updateLock) {
            boolean exist = midSet.contains(String.valueOf(message.getId()));
            if (IMMessage.isLocalMsg(message)) {
                return exist;
            } else if (exist) {
                midSet.remove(String.valueOf(message.getId()));
                midSet.add(message.getMid());
                return true;
            }
            return midSet.contains(message.getMid());
        }
    }

    /**
     * add message item into ChatAdapter container
     */
    public void add(@NonNull IMMessage message) {
        // Always appends at the end, records the key, then notifies that single insertion.
        synchronized (updateLock) {
            final int index = msgList.size();
            addMid(message);
            msgList.add(index, message);
            notifyItemInserted(index);
        }

    }


    public void addAll(@NonNull List<IMMessage> messageList) {
        addAll(-1, messageList);
    }

    /**
     * Drops messages with visible at or below 0 from the caller's own list before inserting, so
     * the caller sees that list shrink. An index of -1 appends. Any other index inserts there and
     * shifts lastBindPosition by the count kept.
     */
    public void addAll(int index, @NonNull List<IMMessage> messageList) {
        synchronized (updateLock) {
            int totalCount = messageList.size();
            // The index steps back after each removal so the element shifted into that slot is
            // checked too. For example, visibilities 1, 0, 0, 1 keep the first and last.
            for (int i = 0; i < totalCount; i++) {
                if (messageList.get(i).getVisible() <= 0) {
                    messageList.remove(i);
                    i--;
                    totalCount--;
                }
            }
            if (index > -1) {
                msgList.addAll(index, messageList);
                lastBindPosition += messageList.size();
            } else {
                index = msgList.size();
                msgList.addAll(messageList);
            }
            // The insertion is announced only for the messages kept after filtering.
            notifyItemRangeInserted(index, messageList.size());
            for (IMMessage message : messageList) {
                addMid(message);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        // Each row is identified by its message's database id.
        return msgList.get(position).getId();
    }

    /**
     * The position is found with the messages' equals, and the stored object is replaced by the
     * given one before a full row rebind.
     */
    public void update(IMMessage message) {
        synchronized (updateLock) {
            int position = msgList.indexOf(message);
            if (position > -1) {
                msgList.set(position, message);
                notifyItemChanged(position);
            }
        }

    }


    /**
     * Same replacement as update, but the row gets the payload type so only the matching refresh
     * runs.
     */
    public void update(IMMessage message, int type) {
        synchronized (updateLock) {
            int position = msgList.indexOf(message);
            if (position > -1) {
                msgList.set(position, message);
                notifyItemChanged(position, type);
            }
        }
    }

    public void updateReadStatus(@NonNull IMMessage message) {
        update(message, UPDATE_READ_STATUS);
    }

    public void updateProgress(@NonNull IMMessage message) {
        update(message, UPDATE_PROGRESS);
    }

    public void updateSendStatus(@NonNull IMMessage message) {
        update(message, UPDATE_SEND_STATUS);
    }

    /**
     * fId is compared case-insensitively. All message rows get UPDATE_FNAME even if none matched.
     */
    public void updateNickName(String uid, String newName) {
        synchronized (updateLock) {
            for (IMMessage msg : msgList) {
                // Rows with an empty fId are skipped. An empty uid or new name renames no row, and
                // every row is still refreshed.
                if (!TextUtils.isEmpty(msg.getFId()) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(newName)) {
                    if (msg.getFId().equalsIgnoreCase(uid.toLowerCase())) {
                        msg.setFName(newName);
                    }
                }
            }
            notifyItemRangeChanged(0, msgList.size(), UPDATE_FNAME);
        }
    }

    /**
     * Removes the first equal message, lowers lastBindPosition by one but not below 0, and drops
     * its key.
     */
    public void delete(@NonNull IMMessage message) {
        synchronized (updateLock) {
            int position = msgList.indexOf(message);
            if (position > -1) {
                msgList.remove(position);
                lastBindPosition = Math.max(0, lastBindPosition - 1);
                notifyItemRemoved(position);
                removeMid(message);
            }
        }
    }

    /**
     * Binary search on millisecond timestamps, so msgList must be sorted by them. A miss returns a
     * negative insertion point. When timestamps tie, any of the tied rows may be returned, not
     * necessarily the equal message.
     */
    public int findItemPosition(@NonNull IMMessage message) {

        return Collections.binarySearch(msgList, message, (o1, o2) -> {
            long t1 = o1.getMillisTimestamp();
            long t2 = o2.getMillisTimestamp();
            return Long.compare(t1, t2);
        });
    }

    /**
     * Linear scan by equals from the newest end, giving the last equal message's index, or -1.
     */
    public int findItemPositionFromEnd(IMMessage message) {
        int start = msgList.size() - 1;
        for (int i = start; i >= 0; i--) {
            if (message.equals(msgList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear scan by equals from the start, giving the first equal message's index, or -1.
     */
    public int findItemPositionFromStart(@NonNull IMMessage message) {
        int start = 0;
        for (int i = start; i < msgList.size(); i++) {
            if (message.equals(msgList.get(i))) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Clickable part of notice text that reports the notice's message. It uses a fixed colour and
     * no underline, so the link looks like highlighted text.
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
            ds.setColor(-16473874);
            ds.setUnderlineText(false);
        }
    }

    /**
     * For each message, the matching entry nearest the end is removed. lastBindPosition drops by
     * the number actually removed, and all rows are refreshed at once.
     */
    public void delete(@NonNull Collection<IMMessage> messageList) {
        synchronized (updateLock) {
            final int originCount = msgList.size();
            for (IMMessage message : messageList) {
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    IMMessage source = msgList.get(i);
                    if (message.equals(source)) {
                        msgList.remove(i);
                        removeMid(message);
                        break;
                    }
                }
            }
            final int newCount = msgList.size();
            // Worked example: 20 rows before, 17 after and a lastBindPosition of 2 give max(0, 2 -
            // 3) = 0.
            lastBindPosition = Math.max(0, lastBindPosition - (originCount - newCount));
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same key rule as addMid, so a message must keep its local state between add and
     * remove for its key to be found.
     */
    private void removeMid(IMMessage message) {
        if (IMMessage.isLocalMsg(message)) {
            midSet.remove(String.valueOf(message.getId()));
        } else {
            midSet.remove(message.getMid());
        }
    }

    /**
     * Returns the live list, not a copy. The expiry removals change it directly and notify on
     * their own.
     */
    public List<IMMessage> getMsgList() {
        return msgList;
    }

    /**
     * Payload binds refresh only parts of a row. Cell rows handle each bit, bulletin rows handle a
     * read-state refresh, and notice rows are rebound in full.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof V5ChatCellHolder) {
            IMMessage message = msgList.get(position);
            V5ChatCellHolder cellHolder = (V5ChatCellHolder) holder;
            cellHolder.extLabel.setVisibility(View.GONE);
            // Duplicate payloads merged by RecyclerView are collapsed so each distinct flag value
            // runs once.
            HashSet<?> set = new HashSet<>(payloads);
            for (Object payload : set) {
                //不支持局部更新
                if (cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder) {
                    continue;
                }
                // Every payload must be an Integer, or the cast throws.
                final int type = (int) payload;
                if ((type & UPDATE_SEND_STATUS) == UPDATE_SEND_STATUS) {
                    refreshSendStatus(cellHolder, message);
                }
                if ((type & UPDATE_READ_STATUS) == UPDATE_READ_STATUS) {
                    // Read state refreshes only for the user's own messages outside roaming, and
                    // in groups only when the message has at ids, which matches the full bind
                    // rule.
                    if (message.isSender() && !env.isRoaming()) {
                        if (!env.isGroupChat() || !TextUtils.isEmpty(message.getAtIds())) {
                            refreshReadStatus(message, cellHolder.readState);
                        }
                    }
                }
                if ((type & UPDATE_FNAME) == UPDATE_FNAME) {
                    cellHolder.name.setText(message.getFName());
                }
                // Shows or hides the checkbox for the current edit mode, fixes the file name
                // ellipsis, and rebinds the selection click handling.
                if ((type & UPDATE_CHECK) == UPDATE_CHECK) {
                    cellHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                    rebindTextForEllipsize(cellHolder, message);
                    bindCheckChangeListener(cellHolder, message);
                }
                // Re-evaluates both countdown kinds, which may remove an expired row.
                if ((type & UPDATE_UN_TRACE) == UPDATE_UN_TRACE) {
                    refreshMiXinStatus(cellHolder, message, position);
                    refreshBralaLinStatus(cellHolder, message, position);
                }
                if ((type & UPDATE_PROGRESS) == UPDATE_PROGRESS) {
                    if (cellHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                        if (message.getProcess() > 0 && message.getProcess() < 1) {
                            cellHolder.asImageHolder().showProgress(message.getProcess());
                        } else {
                            cellHolder.asImageHolder().hideLoading();
                        }
                    } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
                        // File rows update their state text only once progress reaches 1.
                        // Intermediate progress is ignored.
                        if (message.getProcess() >= 1) {
                            if (FileStateHelper.isDownloaded(message)) {
                                cellHolder.asFileHolder().state.setText(R.string.p_session_action_view);
                            } else {
                                cellHolder.asFileHolder().state.setText(com.branoro.wrap.R.string.no_download);
                            }
                        }
                    }
                }
                if ((type & UPDATE_CHECK_STATE) == UPDATE_CHECK_STATE) {
                    cellHolder.checkBox.setChecked(selectedSet.contains(message));
                }
                // Reports the selection after the checkbox was synced, so the checked flag passed
                // is the row's new state.
                if ((type & NOTIFY_CHECK_CHANGE) == NOTIFY_CHECK_CHANGE) {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onCheckChange(selectedSet, cellHolder.checkBox.isChecked());
                    }
                }
                // Only rich-text messages whose body contains a quote re-run the recall check.
                if ((type & NOTIFY_QUOTE_RECALL) == NOTIFY_QUOTE_RECALL) {
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                            && QuoteTextKt.hasQuoteText((List) message.getBodyElement())) {
                        cellHolder.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
                    }
                }
            }
        } else if (holder instanceof V5ChatGroupBulletinHolder) {
            // Only the first payload is read, and it must equal UPDATE_READ_STATUS exactly. A
            // combined flag value does nothing.
            int type = (int) payloads.get(0);
            IMMessage message = msgList.get(position);
            V5ChatGroupBulletinHolder bulletinHolder = (V5ChatGroupBulletinHolder) holder;
            if (type == UPDATE_READ_STATUS) {
                refreshReadStatus(message, bulletinHolder.messageReadState);
            }
        } else if (holder instanceof V5ChatNoticeHolder) {
            onBindViewHolder(holder, position);
        }

    }

    /**
     * Holder type and layout are chosen by ChatViewHolderBuilder from the view type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolderBuilder().parent(parent).viewType(viewType).build();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IMMessage message = getItem(position);
        if (holder instanceof V5ChatNoticeHolder) {
            onBindNoticeHolder((V5ChatNoticeHolder) holder, message, position);
        } else if (holder instanceof V5ChatGroupBulletinHolder) {
            onBindGroupBulletinHolder((V5ChatGroupBulletinHolder) holder, message, position);
        } else if (holder instanceof V5ChatMiXinTipsHolder) {
            onBindMiXinTipsHolder((V5ChatMiXinTipsHolder) holder, message, position);
        } else if (holder instanceof V5ChatCellHolder) {
            V5ChatCellHolder cellHolder = (V5ChatCellHolder) holder;
            cellHolder.extLabel.setVisibility(View.GONE);
            // This branch returns before the message is read, so a null item from getItem does not
            // reach it. The row shows the user's avatar, a half-transparent bubble and a 100 dp
            // text width.
            if (cellHolder.innerHolder instanceof V5ChatCellHolder.PlaceHolder) {
                GlideUtil.createContactHead(cellHolder.avatar, MucSdk.uid(), MucSdk.appKey());
                cellHolder.name.setVisibility(View.GONE);
                cellHolder.readState.setVisibility(View.GONE);
                cellHolder.bubbleLayout.setAlpha(0.5f);
                ViewGroup.LayoutParams layoutParams = cellHolder.asPlaceHolder().text.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(cellHolder.itemView.getContext(), 100);
                cellHolder.asPlaceHolder().text.setLayoutParams(layoutParams);
                return;
            }

            createContactHeader(cellHolder.avatar, message);
            cellHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            bindCheckChangeListener(cellHolder, message);
            // Click handlers read the holder's current position when tapped, so they report the
            // right message after later inserts or removals.
            cellHolder.avatar.setOnClickListener((v) -> {
                if (!MiXinManagerKt.isMiXinMsg(message)) {
                    if (editMode) {
                        cellHolder.itemView.performClick();
                    } else {
                        if (mOnChatItemClickListener != null) {
                            int position1 = holder.getAdapterPosition();
                            mOnChatItemClickListener.onAvatarClick(v, getItem(position1), position1);
                        }
                    }
                }
            });
            // Avatar long press is disabled in edit mode and in roaming.
            cellHolder.avatar.setOnLongClickListener((v) -> {
                if (!editMode && !env.isRoaming()) {
                    if (mOnChatItemClickListener != null) {
                        int position1 = holder.getAdapterPosition();
                        return mOnChatItemClickListener.onAvatarLongClick(v, getItem(position1), position1);
                    }
                }
                return false;
            });
            cellHolder.bubbleLayout.setOnClickListener(v -> {
                if (editMode) {
                    cellHolder.itemView.performClick();
                } else {
                    if (mOnChatItemClickListener != null) {
                        int position1 = holder.getAdapterPosition();
                        mOnChatItemClickListener.onBubbleClick(cellHolder, getItem(position1), position1);
                    }
                }
            });
            // Zoom video cells never report bubble long presses.
            cellHolder.bubbleLayout.setOnLongClickListener(v -> {
                if (!(cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder)) {
                    if (!editMode && mOnChatItemClickListener != null) {
                        int position1 = holder.getAdapterPosition();
                        return mOnChatItemClickListener.onBubbleLongClick(cellHolder, getItem(position1), position1);
                    }
                }
                return false;
            });
            cellHolder.tipsIcon.setOnClickListener(v -> {
                if (editMode) {
                    cellHolder.itemView.performClick();
                } else {
                    if (mOnChatItemClickListener != null) {
                        int position1 = holder.getAdapterPosition();
                        mOnChatItemClickListener.onTipsBtnClick(cellHolder, getItem(position1), position1);
                    }
                }
            });

            // Sender names show only for received group messages. Messages whose fApp equals the
            // assistant key also get the assistant label.
            if (env.isGroupChat() && !message.isSender()) {
                cellHolder.name.setVisibility(View.VISIBLE);
                //显示群用户
                UserHelper.setDisplayNameByUid(cellHolder.name, message.getFId());
                //群助理特殊显示
                if (TextUtils.equals(mAssistantAppkey, message.getfApp())) {
                    cellHolder.groupAssistantNickName.setVisibility(View.VISIBLE);
                } else {
                    cellHolder.groupAssistantNickName.setVisibility(View.GONE);
                }
            } else {
                cellHolder.name.setVisibility(View.GONE);
                cellHolder.groupAssistantNickName.setVisibility(View.GONE);
            }
            // Date, send state and both countdowns refresh before read state. A countdown may post
            // the row's removal.
            showDateView(cellHolder.datetime, message, position);
            refreshSendStatus(cellHolder, message);
            refreshBralaLinStatus(cellHolder, message, position);
            refreshMiXinStatus(cellHolder, message, position);
            // Same read-state rule as the payload path: own messages outside roaming, and in
            // groups only when at ids exist.
            if (message.isSender() && !env.isRoaming()) {
                if (!TextUtils.isEmpty(message.getAtIds()) || !env.isGroupChat()) {
                    refreshReadStatus(message, cellHolder.readState);
                } else {
                    cellHolder.readState.setVisibility(View.GONE);
                }
            } else {
                cellHolder.readState.setVisibility(View.GONE);
            }
            // The extended bubble handlers report the position captured at bind time, not the
            // holder's position at tap time.
            if (cellHolder.extendBubbleLayout != null) {
                cellHolder.extendBubbleLayout.refresh(message, env);
                cellHolder.extendBubbleLayout.setOnLongClickListener(v -> {
                    if (mOnChatItemClickListener != null) {
                        return mOnChatItemClickListener.onExtBubbleLongClick(cellHolder, message, position);
                    }
                    return false;
                });
                cellHolder.extendBubbleLayout.setOnClickListener(v -> {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onExtBubbleClick(cellHolder, message, position);
                    }
                });
            }
            // The inner holder class decides the routine, and the first matching branch wins.
            // Net-disk holders use the cloud-share routine, and any unmatched class gets the
            // unknown-type text.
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
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.NetDiskHolder) {
                onBindLenovoNetDiskHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder) {
                onBindZoomVideoHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomCardHolder) {
                onBindZoomCardHolder(cellHolder, message, position);
                // Zoom card rows also show the meeting version tip in the label hidden at the
                // start of the bind.
                cellHolder.extLabel.setVisibility(View.VISIBLE);
                cellHolder.extLabel.setText(env.getContext().getString(R.string.meeting_support_version_tip));
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.OnlineFileHolder) {
                onBindOnlineFileHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.CardHolder) {
                onBindCardHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.OnlineDocHolder) {
                onBindOnlineDocHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.GroupBulletinHolder) {
                onBindNewGroupBulletinHolder(cellHolder, message, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.VibrateHolder) {
                onBindVibrateHolder(cellHolder, message, position);
            } else {
                onBindUnknownHolder(cellHolder, message, position);
            }
        }
    }

    private void onBindMiXinTipsHolder(V5ChatMiXinTipsHolder holder, IMMessage message, int position) {

    }

    /**
     * Tracks the furthest position attached so far. A holder whose position is -1 leaves the value
     * unchanged unless it was lower.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        lastBindPosition = Math.max(holder.getAdapterPosition(), lastBindPosition);
    }

    /**
     * Each enabled placeholder adds one row after the messages, so the count ranges from the
     * message count to that count plus 2.
     */
    @Override
    public int getItemCount() {
        int count = msgList.size();
        if (showLeftPlaceholder) {
            count = count + 1;
        }
        if (showRightPlaceholder) {
            count = count + 1;
        }
        return count;
    }

    /**
     * The first position past the messages gets 200 while the left placeholder is on; any other
     * position past them gets -200.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= msgList.size()) {
            return showLeftPlaceholder && position == msgList.size() ? 200 : -200;
        }
        return ChatViewType.getItemViewType(msgList.get(position));
    }

    public void setOnChatItemClickListener(OnChatItemClickListener onChatItemClickListener) {
        this.mOnChatItemClickListener = onChatItemClickListener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The count is read before the flag flips, so a new row is inserted at the old last index plus
     * one and a removed row is the old last index.
     */
    public void setShowLeftPlaceholder(boolean showLeftPlaceholder) {
        synchronized (updateLock) {
            if (this.showLeftPlaceholder != showLeftPlaceholder) {
                // Worked example: with 10 messages and no placeholders, turning one on inserts at
                // 10. With both on, the count is 12 and turning one off removes index 11.
                int count = getItemCount();
                this.showLeftPlaceholder = showLeftPlaceholder;
                if (showLeftPlaceholder) {
                    notifyItemInserted(count);
                } else {
                    notifyItemRemoved(count - 1);
                }
            }
        }
    }

    public void setShowRightPlaceholder(boolean showRightPlaceholder) {
        synchronized (updateLock) {
            if (this.showRightPlaceholder != showRightPlaceholder) {
                int count = getItemCount();
                this.showRightPlaceholder = showRightPlaceholder;
                if (showRightPlaceholder) {
                    notifyItemInserted(count);
                } else {
                    notifyItemRemoved(count - 1);
                }
            }
        }
    }

    /**
     * Flags for the extra rows after the messages. Change them only through the setters, which
     * also notify the RecyclerView.
     */
    public boolean showLeftPlaceholder = false, showRightPlaceholder = false;
    /**
     * True while Glide requests are paused because a fling is settling. The next scroll state
     * change resumes them.
     */
    public boolean pauseComplexRequest = false;

    /**
     * Receives the expired MiXin message and the index it held just before it was removed from the
     * list.
     */
    public interface OnCallBackListener {
        void removeMiXinMsg(IMMessage message, int position);
    }
}
