/*
 * Hosts the message list of one chat session: it pages stored or roaming messages into a
 * RecyclerView backed by V5ChatAdapter, applies live IM callbacks to that list, and routes taps on
 * each bubble to the matching viewer, player or action. The host context must implement ChatEnv,
 * which supplies the session id, the mode flags (roaming, quote preview, group, MiXin) and the
 * message manager. All loads share two bit masks, loadingMsgData and noMoreData, keyed by IDLE,
 * UP_LOAD_MORE and DOWN_LOAD_MORE. When the list settles, visible rows are marked read, the
 * new-message, unread and at-me tips are updated, and a located message flashes. A failed send is
 * retried automatically at most twice, or parked until the next login.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.drarezo.avchat.rest.AVChatBean;
import com.drarezo.http.result.Result;
import com.drarezo.avchat.rest.result.AvGroupChatInfo;
import com.drarezo.avchat.rest.result.AvGroupMember;
import com.drarezo.avchat.rest.result.IMGroupBodyBean;
import com.drarezo.avchat.rest.result.IMBodyBean;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.decorate.WaterMarkHelper;
import com.drarezo.favorites.Favorites;
import com.drarezo.favorites.MergeMsgListActivity;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.listener.ImLifecycleListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.MiXinMessageListener;
import com.drarezo.im.api.listener.BralaLinMessageListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.UserListener;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.MiXinManagerKt;
import com.drarezo.im.api.manager.BralaLinManagerKt;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SessionInitExtraType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.log.MLog;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.GroupAssistantDetailActivity;
import com.drarezo.session.activity.ImageViewerActivity;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.activity.MessageReadStateActivityV5;
import com.drarezo.session.events.GroupAVChatStatusEvent;
import com.drarezo.session.fragment.AVChatTipFragment;
import com.drarezo.session.roaming.Roaming;
import com.drarezo.session.roaming.RoamingSyncTipFragment;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.session.utils.ChatPopupMenuHelper;
import com.drarezo.session.utils.SessionChatTipFragment;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.session.widget.RichQuoteTextLayout;
import com.drarezo.start.bean.LanguageItemBean;
import com.drarezo.start.fragment.MultiLanguageFragment;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.ConnectApplication;
import com.branoro.bean.ChatBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.bean.MucServerListBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.fragment.McBaseFragment;
import com.drarezo.aop.MeetingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.branoro.glide.GlideApp;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImUriRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.target.FileTarget;
import com.branoro.luckymoney.dialog.LMMessageDialog;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.type.VideoStateType;
import com.branoro.utils.AppUtil;
import com.branoro.utils.AvChatUtil;
import com.branoro.utils.MeetingUtil;
import com.branoro.utils.NetDiskUtil;
import com.branoro.utils.NetWorkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.util.RxBus;
import app.platform.im.api.manager.AudioManagerHolder;
import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.im.core.Logger2;
import app.platform.im.api.manager.GroupManagerHolder;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.im.api.manager.MuteDecorator;
import app.platform.im.api.manager.UserManagerHolder;
import app.events.message.converter.BulletinHelper;
import app.message.converter.OnlineDocAspect;
import app.events.message.converter.OnlineWpsHelper;
import app.bralalin.MiXinCache;
import app.events.message.mixin.MiXinReadTracker;
import app.muc.relogin.LoginRetry;
import app.util.IntentExtras;
import app.util.fav.FavoriteChecker;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Implements IChatFragment for its host, observes UserAppAccess so the watermark is redrawn when
 * access settings change, and receives clicks from the group AV chat tip it adds. Code that runs
 * after view creation relies on mChatAdapter and linearLayoutManager, which are first assigned in
 * onViewCreated.
 */
public class V5ChatFragment extends McBaseFragment implements IChatFragment, UserAppAccess.Observer, AVChatTipFragment.AVChatTipClickListener {
    /**
     * Rows per page for stored and roaming loads. A result shorter than this sets the matching
     * noMoreData bit, so paging in that direction stops. The initial live load asks for PAGE_SIZE
     * plus the unread or location offset, and the initial roaming load asks for twice this.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Load types are single bits (IDLE is 1, UP_LOAD_MORE 2, DOWN_LOAD_MORE 4), so each can be
     * set, tested and cleared on its own in loadingMsgData and noMoreData.
     */
    public static final int UP_LOAD_MORE = 2;
    public static final int DOWN_LOAD_MORE = 4;
    /**
     * Serves as the floor for how many recent rows the first live load fetches, and as the unread
     * count above which the jump-to-first-unread tip appears. scrollToBottom also uses it minus 5
     * as a landing row ten places from the end.
     */
    public static final int LAST_UNREAD_RECORD = 15;
    /**
     * onActivityResult matches this code and keeps the returned extras in mReenterState for the
     * shared-element return into the list.
     */
    public static final int IMAGE_VIEWER_REQUEST_CODE = 1;
    /**
     * The views below are bound by ButterKnife in onCreateView and are null before that call.
     */
    @BindView(R.id.chat_list_view)
    public RecyclerView chatListView;
    @BindView(R.id.chat_new_msg_layout)
    public View chatNewMsgLayout;
    @BindView(R.id.chat_new_msg_tv)
    public TextView chatNewMsgTv;
    /**
     * This is the jump-to-first-unread tip. It is shown only when the unread count exceeds
     * LAST_UNREAD_RECORD, and hidden once the top visible row is at or before firstUnReadMsg by
     * timestamp.
     */
    @BindView(R.id.chat_unread_layout)
    public View chatUnreadLayout;
    @BindView(R.id.chat_unread_tv)
    public TextView chatUnreadTv;
    /**
     * This is the at-me tip. Each click removes the head of atMeMsgList and scrolls to it, and the
     * tip slides out once the list is empty.
     */
    @BindView(R.id.chat_tips_layout)
    public View chatTipsLayout;
    /**
     * This container carries the watermark foreground and is the parent that handleAudioPlay adds
     * its audio tips bar to.
     */
    @BindView(R.id.chat_layout)
    public FrameLayout chatLayout;
    /**
     * Created in onViewCreated as an anonymous subclass that adds the reply-sticker layout to
     * message cells.
     */
    public V5ChatAdapter mChatAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Kept in a field so onResume can call onScrollStateChanged with SCROLL_STATE_IDLE directly.
     * That marks the rows already on screen as read without waiting for a scroll.
     */
    public RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Set by an avatar long-press that inserts a mention, so the touch-up ending that press does
     * not also hide the input panel and keyboard. The touch listener clears it on every ACTION_UP.
     */
    public boolean skipTouch = false;
    /**
     * This bit marks the initial, non-paged load. Once noMoreData holds it, getIMMessageList
     * refuses every later load, paging included, until roamingSyncDone resets both masks.
     */
    public static final int IDLE = 1;

    /**
     * Holds the bits of the loads now running. A bit is set when the query starts on the worker
     * thread and cleared in onFinal, so a second request of the same type is dropped while the
     * first is in flight. fetchAtMsg also sets the UP_LOAD_MORE bit, which holds off upward paging
     * while it runs.
     */
    public int loadingMsgData = 0;
    /**
     * Holds the bits of the directions whose last result had fewer than PAGE_SIZE rows and so
     * count as exhausted.
     */
    public int noMoreData = 0;
    /**
     * locationMsg is the message to scroll to and flash. It is read from the "msg" argument during
     * the first live load and cleared once its row has flashed, and while it is set
     * refreshMessageListUI does not jump to the bottom. firstUnReadMsg is the row that
     * showUnreadTip picks as the oldest unread one.
     */
    public IMMessage locationMsg, firstUnReadMsg;
    /**
     * Read from the arguments on the first load. When true, the at-me lookup runs after the
     * located message finishes flashing, unless it has already run.
     */
    public boolean ifContinueFetchAtMeAfterLocationMsg;

    /**
     * Holds the unread messages that mention the current user, as the message manager returns
     * them. It is replaced on the worker thread by each fetchAtMsg. Entries leave it when they are
     * marked read, when they are on screen after the lookup, or when a tip click consumes them.
     */
    public List<IMMessage> atMeMsgList;
    /**
     * Set as soon as fetchAtMsg passes its mode checks, so the end-of-flash hook does not start a
     * second lookup.
     */
    public boolean hasFetchedUnreadAtMe;

    /**
     * Holds the extras returned by the image viewer. The shared-element callback in previewImage
     * reads them once and then clears them.
     */
    public Bundle mReenterState;
    /**
     * Holds the roaming sync tip, which is added only for live chats and stays null in roaming and
     * quote-preview modes. Whether it is visible to the user decides if a tap on the sync notice
     * starts another 30-day sync.
     */
    @Nullable
    public RoamingSyncTipFragment mSyncTipFragment;

    //true为向上加载消息，false为向下加载消息，默认true
    public boolean skipUpLoadMore = false;
    // 重发记录
    public HashMap<String, Integer> resendMsgCount = new HashMap<>();
    // 延迟发送的消息列表
    public List<IMMessage> waitResendMessage;

    /**
     * Cleared by onCloseConnect on the IM callback thread and set again on the main thread in
     * onLoginSuccess. While it is false, checkAndAutoResend adds failed messages once each to
     * waitResendMessage, which is replayed and then cleared after login, instead of retrying them.
     */
    public boolean isSocketConnected = true;


    public static V5ChatFragment newInstance() {
        return new V5ChatFragment();
    }


    public V5ChatFragment() {
        waitResendMessage = new ArrayList<>();
    }

    /**
     * UserAppAccess.Observer callback, tied to this lifecycle in onViewCreated. It redraws or
     * removes the watermark when access settings change.
     */
    @Override
    public void refreshAccess() {

        addWaterMarkDrawable(chatLayout, getChatEnv().getSid(), getChatEnv().getName());
    }

    /**
     * Draws the session watermark on chatLayout only when the background watermark is enabled and
     * the chat is not MiXin. Otherwise it clears the foreground, so a mark drawn earlier is
     * removed.
     */
    @McAspect
    private void addWaterMarkDrawable(FrameLayout chatLayout, String sid, String name) {
        if (UserAppAccess.hasBGWaterMark() && !getChatEnv().isMiXinChat()) {
            WaterMarkHelper.renderChatMarkBySid(chatLayout, sid, getChatEnv().getUid());
        } else {
            chatLayout.setForeground(null);
        }
    }


    /**
     * Casts the host context, so the fragment must be attached to a context that implements
     * ChatEnv. getContext returns null while the fragment is detached, and so does this method.
     */
    @Nullable
    @Override
    public ChatEnv getChatEnv() {
        return (ChatEnv) getContext();
    }

    /**
     * Forwards the selected messages. It first removes every message that cannot be forwarded from
     * the adapter's selection set itself. If nothing was removed it forwards straight away;
     * otherwise a dialog offers to forward the rest, or shows only OK when nothing remains.
     */
    public void showTransferMsgPopup() {
        if (getSelectedMessage() == null) {
            return;
        }
        // Size before filtering; comparing it with the size afterwards shows whether anything was
        // dropped. For example, 5 selected with 2 unsupported gives pre 5 and remaining 3, so the
        // dialog offers to forward the remaining three.
        final int pre = getSelectedMessage().size();
        Iterator<IMMessage> iterator = getSelectedMessage().iterator();
        while (iterator.hasNext()) {
            IMMessage msg = iterator.next();
            if (!ChatMessageHelper.canForward(msg)) {
                iterator.remove();
            }
        }
        // Shared forward action. A single message is forwarded directly. Several open an action
        // sheet whose first row passes false and any other row passes true as the third argument
        // of forwardMessages.
        DialogInterface.OnClickListener l = (dialog, which) -> {
            if (getSelectedMessage().size() == 1) {
                ChatMessageHelper.forwardMessages((BaseActivity) requireActivity(), getSelectedMessage(), false, getChatEnv().getName());
                return;
            }
            String[] items = getResources().getStringArray(R.array.p_session_forward_option);
            McActionSheet.ListAdapter adapter = new McActionSheet.ListAdapter<>(items);
            adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (menu, holder, data) -> {
                // The sheet can be tapped after the fragment has detached or the adapter is gone,
                // so both are checked again before forwarding.
                if (getActivity() == null || getSelectedMessage() == null) {
                    return;
                }
                ChatMessageHelper.forwardMessages((BaseActivity) requireActivity(), getSelectedMessage(), holder.getAdapterPosition() != 0, getChatEnv().getName());
            });
            new McActionSheet.Builder().setAdapter(adapter).build().show(getFragmentManager());
        };

        int remaining = getSelectedMessage() == null ? 0 : getSelectedMessage().size();
        if (pre == remaining) {
            // Nothing was filtered out, so the action runs without a dialog; the null dialog and
            // the 0 index are not read by it.
            l.onClick(null, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            if (remaining == 0) {
                builder.setMessage(R.string.p_session_cannot_forward_unsupported_msg)
                        .setPositiveButton(android.R.string.ok, null);
            } else {
                builder.setMessage(R.string.p_session_forward_contain_unsupported_msg_tip)
                        .setPositiveButton(R.string.p_session_forward_remaining_msg, l).setNegativeButton(android.R.string.cancel, null);
            }
            // However the dialog closes, every row's check state is redrawn, so the rows show the
            // selection as it stands after filtering.
            builder.setOnDismissListener(dialog -> mChatAdapter.notifyAllCheckState());
            builder.setCancelable(false).show();
        }

    }

    /**
     * Same filter-then-confirm flow as forwarding, but for favorites. A message is kept only if
     * its subtype can be favorited and FavoriteChecker does not flag it as unsupported.
     */
    public void favMsg() {
        if (getSelectedMessage() == null) {
            return;
        }
        final int pre = getSelectedMessage().size();
        Iterator<IMMessage> iterator = getSelectedMessage().iterator();
        while (iterator.hasNext()) {
            IMMessage msg = iterator.next();
            if (Favorites.Companion.canFav(msg.getMessageSubType()) && !FavoriteChecker.isUnsupported(msg)) {
                continue;
            }
            iterator.remove();
        }
        DialogInterface.OnClickListener l = (dialog, which) -> {
            ChatMessageHelper.favMessages((BaseActivity) getActivity(), getSelectedMessage());
        };

        int remaining = getSelectedMessage() == null ? 0 : getSelectedMessage().size();
        if (pre == remaining) {
            l.onClick(null, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            if (remaining == 0) {
                builder.setMessage(R.string.p_session_cannot_fav_unsupported_msg)
                        .setPositiveButton(android.R.string.ok, null);
            } else {
                builder.setMessage(R.string.p_session_fav_contain_unsupported_msg_tip)
                        .setPositiveButton(R.string.p_session_fav_remaining_msg, l).setNegativeButton(android.R.string.cancel, null);
            }
            builder.setOnDismissListener(dialog -> mChatAdapter.notifyAllCheckState());
            builder.setCancelable(false).show();
        }
    }


    /**
     * Null until onViewCreated creates the adapter.
     */
    @Nullable
    public V5ChatAdapter getChatAdapter() {
        return mChatAdapter;
    }

    /**
     * Starts one load of the given type unless that type is already running, that direction is
     * exhausted, or the first load already came back short. getDataSource picks the query, which
     * runs on the chat pool and passes each message through ImMessageFileHelper.serial. The result
     * reaches refreshMessageListUI on the main thread, and the loading bit is cleared in onFinal
     * on success and on failure alike.
     */
    private void getIMMessageList(int type) {
        // Bit test: with loadingMsgData at 6 (up and down both running), a request of type 2 gives
        // 6 & 2 == 2 and is dropped; with loadingMsgData at 4 it gives 0 and proceeds.
        if ((loadingMsgData & type) == type) {
            return;
        }
        // The IDLE bit in noMoreData means even the first load returned fewer than PAGE_SIZE rows,
        // so neither direction can hold more.
        if ((noMoreData & type) == type || (noMoreData & IDLE) == IDLE) {
            return;
        }

        getDataSource(type)
                .doOnNext(messages -> {
                    for (IMMessage message : messages) {
                        ImMessageFileHelper.serial(message);
                    }
                })
                .subscribeOn(AppUtil.chatPool())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<IMMessage>>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        refreshMessageListUI(messages, type);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        loadingMsgData = loadingMsgData & ~type;
                    }

                    // Left empty, so a failure is only logged in onFailed.
                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Builds the query for the current mode. Roaming reads stored roaming rows around a date
     * argument, or beyond the adapter's first or last item when paging. Quote preview expands the
     * "msg" argument into its quoted messages. Otherwise the message manager is asked for the
     * newest rows, and in the first two modes a missing arguments bundle gives an empty stream, so
     * nothing is added.
     */
    private Observable<List<IMMessage>> getDataSource(int type) {
        if (getChatEnv().isRoaming()) {
            if (getArguments() == null) {
                return Observable.empty();
            }
            // The date argument is wrapped only to start the chain. It drives the initial roaming
            // query and is ignored when paging.
            return Observable.just((Date) getArguments().getSerializable("date"))
                    .map(to -> {
                        // The running bit is set inside the map, so it is set on the worker thread
                        // at the moment the query starts, not when the stream is built.
                        loadingMsgData = loadingMsgData | type;
                        if (type == UP_LOAD_MORE) {
                            // Paging up asks for PAGE_SIZE rows ending at the first item's mid, so
                            // the adapter must already hold at least one row; paging down uses the
                            // last item in the same way.
                            return MessageDao.get().getRoamingMessageByEndId(getChatEnv().getSid(), mChatAdapter.getItem(0).getMid(), PAGE_SIZE, Roaming.getFilterSubType());
                        } else if (type == DOWN_LOAD_MORE) {
                            return MessageDao.get().getRoamingMessageByBeginId(getChatEnv().getSid(), mChatAdapter.getItem(mChatAdapter.getItemCount() - 1).getMid(), PAGE_SIZE, Roaming.getFilterSubType());
                        } else {
                            // Initial roaming load: the date is turned from milliseconds into
                            // seconds (for example, 5,000 ms becomes 5) and twice PAGE_SIZE, 30
                            // rows, are requested.
                            return MessageDao.get().getRoamingMessage(getChatEnv().getSid(), to.getTime() / 1000, 2 * PAGE_SIZE, Roaming.getFilterSubType());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(ArrayList::new);
        } else if (getChatEnv().isQuotePreview()) {
            if (getArguments() == null) {
                return Observable.empty();
            }
            return Observable.fromCallable(new Callable<List<IMMessage>>() {
                @Override
                public List<IMMessage> call() throws Exception {
                    // The arguments are read when the stream is subscribed, not when it is built,
                    // and requireArguments throws if they are gone by then.
                    IMMessage msg = (IMMessage) requireArguments().getSerializable("msg");
                    return QuoteTextKt.toQuoteMsgList(msg);
                }
            });
        } else {
            return Observable.fromCallable(() -> {
                loadingMsgData = loadingMsgData | type;
                // A non-initial live load asks for LAST_UNREAD_RECORD rows and passes the
                // adapter's current size as the third argument of queryChatList.
                long unReadCount = LAST_UNREAD_RECORD;
                if (type == IDLE) {
                    // The initial load covers at least the unread backlog. With 40 unread, max is
                    // 40 and the query asks for 15 + 40 = 55 rows; with 3 unread, max stays 15 and
                    // it asks for 30.
                    long max = Math.max(LAST_UNREAD_RECORD, getChatEnv().getUnReadCount());
                    if (getArguments() != null) {
                        locationMsg = (IMMessage) getArguments().getSerializable("msg");
                        ifContinueFetchAtMeAfterLocationMsg = getArguments().getBoolean("ifContinueFetchAtMeAfterLocationMsg");
                        if (locationMsg != null) {
                            // For a located message, the offset the manager reports for its
                            // timestamp widens the window. An offset of 80 with 40 unread gives a
                            // request of 15 + 80 = 95 rows.
                            long locationOffset = getChatEnv().getMessageManager().getMsgOffset(getChatEnv().getSid(), locationMsg.getTimestamp());
                            max = Math.max(max, locationOffset);
                        }
                    }
                    unReadCount = PAGE_SIZE + max;
                }
                return getChatEnv().getMessageManager().queryChatList(getChatEnv().getSid(), unReadCount, mChatAdapter.getMsgList().size(), true);
            });
        }

    }

    /**
     * Reloads from scratch after a roaming sync. Both masks are reset and the adapter is emptied,
     * so that old running or exhausted bits cannot block the fresh IDLE load and old rows are not
     * kept alongside the reloaded ones. All of this runs on the UI thread because it touches the
     * adapter.
     */
    private void roamingSyncDone() {
        runOnUiThread(() -> {
            loadingMsgData = 0;
            noMoreData = 0;
            mChatAdapter.clear();
            getIMMessageList(IDLE);
        });
    }

    /**
     * Applies one result. A short result marks its direction exhausted; upward pages go in at the
     * top, and every other type is appended. Only live chats with no located message then jump to
     * the bottom and offer the unread tip, so roaming, quote preview and location jumps keep their
     * own position.
     */
    private void refreshMessageListUI(List<IMMessage> messages, int type) {
        if (messages == null) {
            return;
        }
        // Example: an upward page of 9 rows sets bit 2 in noMoreData and upward paging stops. A
        // page of exactly 15 leaves the bit clear even if nothing older exists, which costs one
        // more empty query.
        if (messages.size() < PAGE_SIZE) {
            noMoreData = noMoreData | type;
        }
        if (type == UP_LOAD_MORE) {
            mChatAdapter.addAll(0, messages);
        } else {
            mChatAdapter.addAll(messages);
            if (!getChatEnv().isRoaming() && !getChatEnv().isQuotePreview() && locationMsg == null) {
                scrollToBottom();
                showUnreadTip();
            }
        }
    }


    /**
     * Marks a batch of messages read, but only in a live chat and only while resumed, so rows laid
     * out in the background are not acknowledged. It removes them from the at-me queue, sends one
     * session-level mine-read if any of them is still locally unread, and then sends a per-message
     * read receipt for each delivered or downloading message.
     */
    private void setMsgHasRead(final List<IMMessage> messages, final boolean showTips) {
        if (getChatEnv().isRoaming() || getChatEnv().isQuotePreview() || !isResumed()) {
            return;
        }
        // Done before any receipts are sent, so the at-me tip shrinks even when no receipt goes
        // out.
        removeAtMsgTip(messages);
        // One session-wide mine-read covers the batch, hence the break after the first locally
        // unread message.
        for (IMMessage m : messages) {
            if (m.getIsLocalRead() == 0) {
                // hasMineRead is invoked here, on the calling thread, to obtain the Callable; only
                // that Callable runs on the chat pool.
                Observable.fromCallable(MessageSender.get().hasMineRead(Collections.singleton(getChatEnv().getSid()), MucSdk.curUserInfo().getName()))
                        .subscribeOn(AppUtil.chatPool())
                        .subscribe();
                break;
            }
        }
        Observable.fromIterable(messages)
                .subscribeOn(Schedulers.io())
                .filter(imMessage -> {
                    // When called from scrolling (showTips true), a mention in an image, audio,
                    // voice, video or image-file message is not marked read. The voice tap passes
                    // false, so its mention is cleared.
                    if (imMessage.getIsAtMe() != 0 && showTips) {
                        switch (imMessage.getMessageSubType()) {
                            case MESSAGE_CHAT_NON_TRACE_IMAGE:
                            case MESSAGE_MIXIN_CHAT_IMAGE:
                            case MESSAGE_CHAT_AUDIO:
                            case MESSAGE_MIXIN_CHAT_VOICE:
                            case MESSAGE_MIXIN_CHAT_VIDEO:
                            case MESSAGE_MIXIN_CHAT_IMG_FILE:
                                return false;
                            default:
                                return true;
                        }
                    }
                    return true;
                })
                .filter(msg -> {
                    // Only messages that were delivered, or whose file is downloading, get a
                    // receipt; rows that are still sending or have failed are skipped.
                    IMMessage.DeliveryState state = msg.getDeliveryStateType();
                    return state == IMMessage.DeliveryState.MSG_SEND_SUCCESS
                            || state == IMMessage.DeliveryState.FILE_DOWNLOADING;
                })
                .compose(bindToLifecycle())
                .subscribe(new McObserver<IMMessage>(requireContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(IMMessage t) {
                        // In a MiXin chat a receipt goes out only when MiXinManagerKt.needRead
                        // allows it; every other chat always sends one.
                        if (getChatEnv().isMiXinChat()) {
                            if (MiXinManagerKt.needRead(t)) {
                                MessageSender.get().hasRead(t, MucSdk.curUserInfo().getName(), t.getfApp());
                            }
                        } else {
                            MessageSender.get().hasRead(t, MucSdk.curUserInfo().getName(), t.getfApp());
                        }
                        // The at-me flag is cleared in memory whether or not a receipt was sent.
                        t.setIsAtMe(0);
                        try {
                            // A read audio or voice message is also stored as played and persisted
                            // with update(). A failure here is logged and does not end the stream.
                            if (t.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO
                                    || t.getMessageSubType() == MessageType.SubType.MESSAGE_MIXIN_CHAT_VOICE) {
                                t.setLocalExtValue("extra_audio_played", "1");
                                t.update();
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }


    /**
     * For each read message that carries the at-me flag, removes one equal entry from atMeMsgList,
     * then hides the at-me tip if the list is now empty. Messages whose flag is already 0 are
     * skipped, so they never shrink the list.
     */
    private void removeAtMsgTip(List<IMMessage> messages) {
        if (atMeMsgList == null || atMeMsgList.isEmpty()) {
            return;
        }
        for (IMMessage readMsg : messages) {
            if (readMsg.getIsAtMe() == 0) {
                continue;
            }
            Iterator<IMMessage> atMsgIterator = atMeMsgList.iterator();
            while (atMsgIterator.hasNext()) {
                if (readMsg.equals(atMsgIterator.next())) {
                    atMsgIterator.remove();
                    break;
                }
            }
        }

        if (atMeMsgList.isEmpty()) {
            hideAtMsgTip();
        }
    }

    /**
     * Shows how many rows lie below the last bound one. It runs as an idle handler, so the count
     * is taken once the main queue is idle, after queued layout work; returning false removes the
     * handler after a single run.
     */
    private void showNewMsgTip() {
        Looper.myQueue().addIdleHandler(() -> {
            // Example: 50 items with the last bound row at 44 give 50 - 1 - 44 = 5 new rows. A
            // count of 120 is shown as 99+.
            int newCount = mChatAdapter.getItemCount() - 1 - mChatAdapter.getLastBindPosition();
            if (newCount > 0) {
                chatNewMsgTv.setText(newCount > 99 ? "99+" : String.valueOf(newCount));
                // The slide-in runs only on the change from hidden to visible; later calls just
                // update the number.
                if (chatNewMsgLayout.getVisibility() != View.VISIBLE) {
                    chatNewMsgLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_right);
                    chatNewMsgLayout.startAnimation(animation);
                }
            }
            return false;
        });
    }

    /**
     * Starts the slide-out and hides the view in the same step. Callers do not check visibility
     * first, so this can also run on a tip that is already hidden.
     */
    private void hideNewMsgTip() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right);
        chatNewMsgLayout.startAnimation(animation);
        chatNewMsgLayout.setVisibility(View.GONE);
    }


    /**
     * Slides out and hides the at-me tip. It is called when atMeMsgList has just become empty.
     */
    private void hideAtMsgTip() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right);
        chatTipsLayout.startAnimation(animation);
        chatTipsLayout.setVisibility(View.GONE);
    }


    /**
     * Offers a jump to the first unread row when more than LAST_UNREAD_RECORD messages are unread,
     * counting back from the end of the adapter. Example: 60 items with 25 unread pick item 35 as
     * firstUnReadMsg and show 25; with 80 unread the index clamps to 0. It runs as a one-shot idle
     * handler after the rows are added.
     */
    private void showUnreadTip() {
        Looper.myQueue().addIdleHandler(() -> {
            if (getChatEnv().getUnReadCount() > LAST_UNREAD_RECORD) {
                firstUnReadMsg = mChatAdapter.getItem(Math.max(0, mChatAdapter.getItemCount() - getChatEnv().getUnReadCount()));
                chatUnreadLayout.setVisibility(View.VISIBLE);
                chatUnreadTv.setText(getChatEnv().getUnReadCount() > 99 ? "99+" : String.valueOf(getChatEnv().getUnReadCount()));
                Animation animation = AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_right);
                chatUnreadLayout.startAnimation(animation);
            }
            return false;
        });
    }

    /**
     * Slides out and hides the unread tip, whether it was opened by its own click or closed by
     * scrolling past firstUnReadMsg.
     */
    private void hideUnreadTip() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right);
        chatUnreadLayout.startAnimation(animation);
        chatUnreadLayout.setVisibility(View.GONE);
    }


    /**
     * Blinks the bubble of a located row: alpha goes from 0.1 to 1 over 300 ms, repeated 3 times
     * in reverse mode, which gives four passes in about 1.2 s. Holders that are not
     * V5ChatCellHolder are left alone.
     */
    private void flashMsg(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof V5ChatCellHolder) {
            final View flashView = ((V5ChatCellHolder) viewHolder).bubbleLayout;
            AlphaAnimation flash = new AlphaAnimation(0.1f, 1.0f);
            flash.setDuration(300L);
            flash.setRepeatCount(3);
            flash.setRepeatMode(Animation.REVERSE);
            flash.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (flashView != null) {
                        flashView.setAnimation(null);
                    }

                    // This end-of-animation hook is the path that runs the at-me lookup after a
                    // location jump, because the idle pass in onScrolled calls fetchAtMsg only
                    // while locationMsg is null.
                    if (ifContinueFetchAtMeAfterLocationMsg) {
                        if (!hasFetchedUnreadAtMe) {
                            fetchAtMsg();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            flashView.startAnimation(flash);
        }
    }

    /**
     * Scrolls to the newest row, on the UI thread, once the view and adapter exist. When more than
     * ten rows lie below the last visible one, it first jumps to ten from the end and then smooth
     * scrolls the rest. For example, with 200 items and item 50 last visible it jumps to 190
     * instead of smooth scrolling across 150 rows.
     */
    public void scrollToBottom() {
        if (chatListView != null && mChatAdapter != null) {
            runOnUiThread(() -> {
                if (mChatAdapter.getItemCount() - linearLayoutManager.findLastVisibleItemPosition() > 10) {
                    chatListView.scrollToPosition(mChatAdapter.getItemCount() - (LAST_UNREAD_RECORD - 5));
                    chatListView.smoothScrollToPosition(mChatAdapter.getItemCount());
                } else {
                    chatListView.smoothScrollToPosition(mChatAdapter.getItemCount());
                }
            });
        }
    }


    /**
     * Smooth scrolls to a position and ignores -1 from a failed lookup. It sets skipUpLoadMore
     * first, so the next upward onScrolled event within five rows of the top clears that flag
     * instead of requesting a page.
     */
    public void scrollUpTo(int pos) {
        if (chatListView != null && mChatAdapter != null && pos > -1) {
            runOnUiThread(() -> {
                skipUpLoadMore = true;
                chatListView.smoothScrollToPosition(pos);
            });
        }
    }

    /**
     * Same as scrollUpTo, but it leaves skipUpLoadMore alone, so any upward movement it causes can
     * still load a page.
     */
    public void scrollDownTo(int pos) {
        if (chatListView != null && mChatAdapter != null && pos > -1) {
            runOnUiThread(() -> {
                chatListView.smoothScrollToPosition(pos);
            });
        }
    }

    /**
     * Returns null before the adapter exists. The forward and favorite flows remove entries
     * through this set's iterator.
     */
    @Nullable
    public Set<IMMessage> getSelectedMessage() {
        return mChatAdapter != null ? mChatAdapter.getSelectedSet() : null;
    }

    public void setEditMode(boolean editMode) {
        if (mChatAdapter != null) {
            mChatAdapter.setEditMode(editMode);
        }
    }

    public boolean isEditMode() {
        return mChatAdapter != null && mChatAdapter.isEditMode();
    }

    public void setShowLeftPlaceholder(boolean show) {
        if (mChatAdapter != null) {
            mChatAdapter.setShowLeftPlaceholder(show);
        }
    }

    public void setShowRightPlaceholder(boolean show) {
        if (mChatAdapter != null) {
            mChatAdapter.setShowRightPlaceholder(show);
        }
    }

    /**
     * Posts the update to the list's queue, so callers on any thread get the adapter change on the
     * UI thread.
     */
    public void notifyMsg(IMMessage message) {
        chatListView.post(() -> mChatAdapter.update(message));
    }

    /**
     * Inflates and binds the views and registers with EventBus. The isRegistered check stops a
     * second registration when the view is recreated while the fragment object survives.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p_session_fragment_chat, container, false);
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        return rootView;
    }

    /**
     * Flushes updates that were batched while paused (sendSuccess and readStatusChange defer
     * them), then re-runs the idle scroll logic to mark visible rows read. It also refreshes MiXin
     * rows and queries the group call state again. It relies on onViewCreated having created
     * mChatAdapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        mChatAdapter.doBatchUpdate();
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(chatListView, RecyclerView.SCROLL_STATE_IDLE);
        }
        updateMiXinMessage();
        getAvChatState();
    }

    // 发送失败的消息自动重发，最多重发两次；连接断开时先缓存，登录成功后再重发
    private void checkAndAutoResend(IMMessage message) {
        // Runs on the UI thread. Retries per message id are counted in resendMsgCount, whose
        // entries stay for the fragment's lifetime. Before resending, the row is redrawn as
        // sending or uploading, and then the message's own state is set back to the failed value.
        // An online document is shared again rather than resent.
        IMMessage.DeliveryState state = message.getDeliveryStateType();
        MLog.e("message send failed,state=" + state);
        MLog.e("message detail:" + message.toString());

        // While the socket is closed nothing is counted. The message is queued once, since
        // contains uses equals, and the retry budget is spent only after login.
        if (!isSocketConnected) {
            MLog.e("im socket has close,store message");
            if (waitResendMessage.contains(message)) {
                return;
            }
            waitResendMessage.add(message);
            return;
        }

        // Only the two failure states are retried. Other states that reach here, for example
        // through the notify callback, are just logged.
        if (state == IMMessage.DeliveryState.MSG_SEND_FAILED || state == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
            int count = 0;
            if (resendMsgCount.containsKey(message.getMid())) {
                count = resendMsgCount.get(message.getMid());
            }
            MLog.e("message resend count=" + count);
            // Example: on the first failure count is 0, 1 is stored and the message is resent; the
            // second failure stores 2 and resends; the third sees 2 and stops, leaving the row
            // failed.
            if (count < 2) {
                resendMsgCount.put(message.getMid(), ++count);
                if (state == IMMessage.DeliveryState.MSG_SEND_FAILED) {
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                }
                if (state == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                }
                // The adapter draws the in-progress state before the message's state is set back
                // to the failed value it had on entry.
                mChatAdapter.updateSendStatus(message);
                message.setMsgDeliveryState(state.getState());
                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
                    OnlineDocAspect.INSTANCE.shareOnlineDoc(requireContext(),
                            getChatEnv().getSid(),
                            getChatEnv().getUid(),
                            getChatEnv().getToAppkey(),
                            getChatEnv().isGroupChat(),
                            getChatEnv().getName(),
                            message);
                } else {
                    // The resend runs on the io scheduler. On error the row is set back to failed
                    // and the error is logged, and the success value is ignored.
                    ChatBean.getInstance().reSend(requireContext(), message).subscribeOn(Schedulers.io()).doOnError(throwable -> {
                        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
                        mChatAdapter.updateSendStatus(message);
                    }).subscribe(result -> { }, MLog::e);
                }
            }
        }
    }

    /**
     * Wires the whole screen and then starts the first load. That covers the layout manager and
     * adapter, the auto-scroll observer, touch handling, bubble click routing, the scroll listener
     * that drives reads, paging and tips, the tip click handlers and the IM listeners. Listeners
     * registered with getLifecycle() follow the fragment's lifecycle, not the view's.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Live chats stack from the end, so the newest rows sit at the bottom; roaming results
        // start from the top.
        linearLayoutManager.setStackFromEnd(!getChatEnv().isRoaming());
        chatListView.setLayoutManager(linearLayoutManager);
        chatListView.setHasFixedSize(false);
        // Item and layout animations are turned off, so inserts, updates and reply-sticker rebinds
        // appear without animation.
        chatListView.setItemAnimator(null);
        chatListView.setLayoutAnimation(null);

        mChatAdapter = new V5ChatAdapter(this, getChatEnv()) {

            // The reply-sticker view model is scoped to the activity, so every fragment of the
            // same activity gets the same instance.
            public final ReplyStickerViewModel replyStickerViewModel = new ViewModelProvider(requireActivity()).get(ReplyStickerViewModel.class);

            private void onBindReplyStickerLayout(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof V5ChatCellHolder) {
                    ReplyStickerLayout.bind(V5ChatFragment.this,
                            requireFragmentManager(),
                            replyStickerViewModel,
                            (V5ChatCellHolder) holder,
                            getItem(position));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                // A partial bind carrying the NOTIFY_REPLY_STICKER payload, as sent by
                // onReceiveReplyStickerNotice, also rebinds the sticker layout after the base
                // bind.
                if (payloads.contains(V5ChatAdapter.NOTIFY_REPLY_STICKER)) {
                    onBindReplyStickerLayout(holder, position);
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
                if (holder instanceof V5ChatCellHolder) {
                    // The sticker layout is attached only in live chats. File-transfer,
                    // quote-preview and roaming cells keep the plain holder.
                    if (!V5ChatFragment.this.getChatEnv().isFileTransfer() && !V5ChatFragment.this.getChatEnv().isQuotePreview() && !V5ChatFragment.this.getChatEnv().isRoaming()) {
                        return ReplyStickerLayout.attach((V5ChatCellHolder) holder);
                    }
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A full bind always refreshes the sticker layout too.
                onBindReplyStickerLayout(holder, position);
            }
        };

        // Auto-scroll for live chats. If the row just above the insert was the last visible one,
        // the user was at the bottom and the list follows; otherwise an insert at the end only
        // shows the new-message tip. Example: with 30 items and item 29 visible, one insert at 30
        // scrolls; with item 20 last visible it shows the tip instead. An insert at the top of a
        // non-empty list does neither.
        if (!getChatEnv().isRoaming()) {
            mChatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                    if ((lastPos == positionStart - 1) && lastPos != -1) {
                        scrollToBottom();
                    } else if (positionStart == mChatAdapter.getItemCount() - itemCount) {
                        showNewMsgTip();
                    }
                }
            });
        }
        // Ties refreshAccess to this fragment's lifecycle.
        UserAppAccess.addObserver(getLifecycle(), this);

        // Releasing a touch on the list or its parent closes the input panel and keyboard, unless
        // an avatar long-press has just added a mention. Returning false lets scrolling and item
        // clicks go on as usual.
        View.OnTouchListener touchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!skipTouch) {
                    getChatEnv().hidePanelAndKeyboard();
                }
                skipTouch = false;
            }
            return false;
        };
        chatListView.setOnTouchListener(touchListener);
        ((View) chatListView.getParent()).setOnTouchListener(touchListener);

        //bind adapter handle click event
        final ChatPopupMenuHelper chatPopupMenuHelper = new ChatPopupMenuHelper(getChatEnv());
        // One menu helper serves both the bubble and the extension-bubble long-press menus, and it
        // needs the adapter to act on rows.
        chatPopupMenuHelper.setChatAdapter(mChatAdapter);

        // Routes each gesture the adapter reports for a row; most handlers open another screen or
        // act on the message.
        mChatAdapter.setOnChatItemClickListener(new V5ChatAdapter.OnChatItemClickListener() {
            // Dispatches on the message subtype. The image and video cases refuse to open when the
            // file server is not valid, the file has expired or its bucket is in error, using tags
            // or flags the cell set while loading; those early returns skip the shared break.
            @Override
            public void onBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
                Member member;
                switch (message.getMessageSubType()) {
                    case MESSAGE_CHAT_NON_TRACE_STICKER:
                    case MESSAGE_CHAT_NON_TRACE_TEXT:
                        // Hidden non-trace text and stickers are revealed by sending a read
                        // request; a tap on one already shown does nothing.
                        if (BralaLinManagerKt.needHide(message)) {
                            requestReadBralaLin(message);
                        }
                        break;
                    case MESSAGE_CHAT_ONLINE_DOCUMENT:
                        // getExtras returns a copy of the activity's extras. It gains the
                        // findInChat flag and is passed to the document handler.
                        Bundle bundle1 = requireActivity().getIntent().getExtras();
                        bundle1.putBoolean("findInChat", getChatEnv().enableFindInChat());
                        ChatMessageHelper.dealWithFile(requireActivity(), message, bundle1);
                        break;
                    case MESSAGE_CHAT_LOCATION:
                        ElementLocation mediaLocation = (ElementLocation) message.getBodyElement();
                        if (mediaLocation != null) {
                            MapActivity.navigate(requireContext(), mediaLocation.getLatitude(), mediaLocation.getLongitude(), mediaLocation.getDesc());
                        }
                        break;
                    case MESSAGE_CHAT_IMAGE:
                        if (!MucServerListBean.isVaild(message)) {
                            ToastUtils.showShort(requireContext(), R.string.file_err_server);
                            return;
                        } else if (holder.asImageHolder().image.getTag(com.branoro.connect.R.id.file_expire) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(),R.string.p_session_file_expire_tips);
                            return;
                        } else if (holder.asImageHolder().image.getTag(com.branoro.connect.R.id.file_bucket_error) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(),R.string.p_session_file_bucket_error_tips);
                            return;
                        }
                        // Opens the thumbnail URI, with thum=1 appended, through previewImage,
                        // which picks the gallery source according to the mode.
                        previewImage(holder.asImageHolder().image, McUri.toImUri(message).appendQueryParameter("thum", "1").build().toString());
                        break;
                    case MESSAGE_CHAT_NON_TRACE_IMAGE:
                        if (!MucServerListBean.isVaild(message)) {
                            ToastUtils.showShort(requireContext(), R.string.file_err_server);
                            return;
                        } else if (holder.asImageHolder().image.getTag(com.branoro.connect.R.id.file_expire) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_expire_tips);
                            return;
                        } else if (holder.asImageHolder().image.getTag(com.branoro.connect.R.id.file_bucket_error) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                            return;
                        }
                        // A hidden non-trace image is first downloaded as a file while a loading
                        // dialog shows. Only when the file is ready is the read request sent. Each
                        // error callback shows a toast and returns true.
                        if (BralaLinManagerKt.needHide(message)) {
                            GlideApp.with(holder.bubbleLayout)
                                    .asFile()
                                    .load(McUri.toImUri(message).appendQueryParameter("thum", "1").build())
                                    .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                                    .listener(new ImUriRequestListener<File>() {
                                        @Override
                                        public boolean onBucketIdError(Object model, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                                            return true;
                                        }

                                        @Override
                                        public boolean onExpire(Object model, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), R.string.file_expire);
                                            return true;
                                        }

                                        @Override
                                        public boolean onFileError(int errorCode, Object model, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), R.string.mc_file_download_error);
                                            return true;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                            hideTipsDialog();
                                            return super.onLoadFailed(e, model, target, isFirstResource);
                                        }

                                        @Override
                                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                            hideTipsDialog();
                                            return false;
                                        }
                                    })
                                    .into(new FileTarget<View>(holder.bubbleLayout) {
                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            super.onResourceReady(resource, transition);
                                            requestReadBralaLin(message);
                                        }
                                    });
                            showLoading();
                        } else {
                            // A non-trace image that is already shown opens straight in the
                            // viewer, from the cell's image view.
                            ImageViewerActivity.previewImage(V5ChatFragment.this, holder.itemView.findViewById(com.branoro.oss.R.id.image), message, true);
                        }
                        break;
                    case MESSAGE_MIXIN_CHAT_IMAGE:
                        openMiXinImg(holder, message);
                        break;
                    case MESSAGE_CHAT_AUDIO:
                    case MESSAGE_MIXIN_CHAT_VOICE:
                        // Tapping voice or audio plays it, hides the tips icon on a received
                        // message, and marks it read at once with showTips false, so even a
                        // mentioned voice message is acknowledged.
                        holder.asAudioHolder().audioView.play(message);
                        if (!message.isSender()) {
                            holder.tipsIcon.setVisibility(View.GONE);
                        }
                        setMsgHasRead(Collections.singletonList(message), false);
                        break;
                    case MESSAGE_CHAT_ZOOM_CONFERENCE:
                        clickZoomVideoItem(getActivity(), holder, message);
                        break;
                    case MESSAGE_CHAT_CARD:
                        holder.asCardHolder().msgCardView.performCardClick();
                        break;
                    case MESSAGE_CHAT_MERGE:
                        MergeMsgListActivity.start(requireContext(), getChatEnv().getName(), message);
                        break;
                    case MESSAGE_CHAT_COCO_TASK:
                        CocoHelperKt.openCocoTask(requireActivity(), message);
                        break;
                    case MESSAGE_CHAT_SHARE:
                        ChatMessageHelper.dealWithShare(requireContext(), (ElementShareInfo) message.getBodyElement());
                        break;
                    case MESSAGE_CHAT_RED_PACKET:
                        // The chat name from the arguments is passed on only when it is present.
                        // Without a network, a dialog explains the problem instead of opening the
                        // packet.
                        String name = (getArguments() != null && getArguments().containsKey("name")) ? getArguments().getString("name") : null;
                        if (NetWorkUtil.isNetworkAvailable(getContext())) {
                            ChatMessageHelper.dealWithLuckMoney(requireContext(), message,
                                    name, getChatEnv().getSid(), getChatEnv().getUid(), getChatEnv().getToAppkey());
                        } else {
                            LMMessageDialog lm = new LMMessageDialog(getActivity(), getString(com.branoro.wrap.R.string.lm_tip), getString(com.branoro.wrap.R.string.lm_network_disabled));
                            lm.setCancelBtnText(null);
                            lm.show();
                        }
                        break;
                    case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED:
                        ElementGroupBulletin stageBannerBody = (ElementGroupBulletin) message.getBodyElement();
                        if (stageBannerBody != null && !TextUtils.isEmpty(stageBannerBody.getBulletin_id())) {
                            // When the member value is missing, the role passed to the bulletin
                            // viewer is "3".
                            member = getChatEnv().getMemberLiveData() == null ? null : getChatEnv().getMemberLiveData().getValue();
                            BulletinHelper.showBulletin(requireContext(), getChatEnv().getSid(), stageBannerBody.getBulletin_id(), member == null ? "3" : member.getRole());
                        }
                        break;
                    case MESSAGE_CHAT_VIDEO:
                    case MESSAGE_MIXIN_CHAT_VIDEO:
                        if (!MucServerListBean.isVaild(message)) {
                            ToastUtils.showShort(requireContext(), R.string.file_err_server);
                            return;
                        } else if (holder.asVideoHolder().videoView.isFileExpire()) {
                            ToastUtils.showShort(requireContext(),R.string.p_session_file_expire_tips);
                            return;
                        } else if (holder.asVideoHolder().videoView.isFileBucketError()) {
                            ToastUtils.showShort(requireContext(),R.string.p_session_file_bucket_error_tips);
                            return;
                        }
                        // The video state is resolved asynchronously. An existing file plays,
                        // unless the message still needs a MiXin read; in that case a receipt is
                        // sent and a loading dialog shown, and the MiXin read callback later opens
                        // the player. A missing file starts downloading, a downloading one pauses,
                        // and expiry or permission errors show a toast.
                        ChatBean.getInstance().getVideoState(message).compose(bindToLifecycle()).subscribe(videoState -> {
                            switch (videoState.getStateType()) {
                                case EXIST:
                                    if (MiXinManagerKt.needRead(message)) {
                                        MessageSender.get().hasRead(message, MucSdk.curUserInfo().getName(), message.getfApp());
                                        message.setIsAtMe(0);
                                        showLoading();
                                    } else {
                                        // The player is started by an implicit action built from
                                        // the package name. It carries the file path, the message
                                        // and the chat name, with findInChat off.
                                        Intent intent = new Intent(requireContext().getPackageName() + ".player");
                                        intent.putExtra("video_path", videoState.getVideoPath());
                                        intent.putExtra("msg", (Serializable) message);
                                        intent.putExtra("findInChat", false);
                                        intent.putExtra("name", getChatEnv().getName());
                                        startActivity(intent);
                                    }
                                    break;
                                case NO_EXIST:
                                    holder.asVideoHolder().videoView.download();
                                    break;
                                case DOWNLOAD:
                                    holder.asVideoHolder().videoView.pause();
                                    break;
                                case OUT_OF_DATE:
                                    ToastUtils.showShort(requireContext(),R.string.p_session_file_expire_tips);
                                    break;
                                case FILE_NO_PERMISSION:
                                    ToastUtils.showShort(requireContext(),R.string.p_session_file_bucket_error_tips);
                                    break;
                            }
                        }, MLog::e);
                        break;
                    case MESSAGE_CHAT_VIBRATE:
                        holder.asVibrateHolder().play();
                        break;
                    case MESSAGE_CHAT_AV_CHAT:
                        // In a one-to-one chat, tapping a call record starts a new call of the
                        // same room type, with audio as the default when the body has no roomType;
                        // group records do nothing. A JSON or creation error is only printed.
                        if (!ChatSessionManager.get().isGroupChat(message.getSId())) {
                            MLog.d("message body:" + message.getBody());
                            try {
                                if (!canCreateAVChat()) return;
                                JSONObject json = new JSONObject(message.getBody());
                                AvChatUtil.create(getChatEnv().getSid(), new String[]{getChatEnv().getUid()}, 2, json.optInt("roomType", IMBodyBean.CHAT_TYPE_AUDIO));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFileLeftClick(@NonNull IMMessage message) {
                ChatHelper.clickOnlineDoc((BaseActivity) requireActivity(), message);
            }

            @Override
            public void onFileRightClick(@NonNull IMMessage message) {
                // Passes a copy of the activity's extras, with findInChat and the chat name added,
                // to the file preview.
                Bundle bundle = requireActivity().getIntent().getExtras();
                bundle.putBoolean("findInChat", getChatEnv().enableFindInChat());
                bundle.putString("chatName", getChatEnv().getName());
                ChatHelper.previewFile(message, (BaseActivity) requireActivity(), bundle);
            }

            @Override
            public void onWebLinkClick(@NonNull IMMessage message, String url) {
                // The link opens in the in-app web view only when the aspect-backed URL check
                // below returns false.
                if (!checkTencentUrl(requireContext(), url)) {
                    WebHelper.intent(requireContext()).url(url).from(From.WEB).start();
                }
            }

            @Override
            public void onNetDiskLeftClick(String fileName, String spaceId, int fileType,com.alibaba.fastjson.JSONObject json) {
                NetDiskUtil.clickAdapterLeft((BaseActivity) getActivity(), fileType, fileName, json, spaceId);
            }

            @Override
            public void onNetDiskRightClick(IMMessage message, String elementUrl, String spaceId) {
                NetDiskUtil.clickAdapterRight((BaseActivity) getActivity(), message, elementUrl, spaceId);
            }

            @Override
            public void onHasRead(IMMessage imMessage, int type) {

            }

            @Override
            public boolean onAvatarLongClick(View v, IMMessage message, int position) {
                // In a live group chat, long-pressing another member's avatar inserts a mention,
                // as long as the sender's app key is empty, equals the current app key or is the
                // group assistant key. Returning true consumes the press, and skipTouch stops the
                // following touch-up from closing the keyboard.
                if (!getChatEnv().isRoaming() && !getChatEnv().isQuotePreview()) {
                    String group_assistant_app_key = StringUtils.getStringByName(v.getContext(),
                            "group_assistant_app_key");
                    if (getChatEnv().isGroupChat() && !TextUtils.equals(MucSdk.uid(), message.getFId()) &&
                            (TextUtils.isEmpty(message.getfApp()) || TextUtils.equals(MucSdk.appKey(), message.getfApp())
                                    || group_assistant_app_key.equals(message.getfApp()))) {
                        skipTouch = true;
                        getChatEnv().addRemind(message.getFId(), message.getfApp(), message.getFName());
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onAvatarClick(View v, IMMessage message, int position) {
                String group_assistant_app_key = StringUtils.getStringByName(v.getContext(),
                        "group_assistant_app_key");
                // A group assistant avatar first asks the server, with login retry, whether the
                // assistant is still there. A successful false shows a removal dialog; true, a
                // failed result or an error opens the assistant detail page. Every other avatar
                // opens the contact card for its uid and app key.
                if (group_assistant_app_key.equals(message.getfApp())) {
                    MrmSdk.Companion.getLazyInstance().getRestClient(v.getContext()).checkAssistantStatus(message.getSId(), message.getFId(), "YOUR_APP_ID")
                            .subscribeOn(Schedulers.io())
                            .compose(new LoginRetry<>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<com.drarezo.http.result.Result<Boolean>>() {
                                @Override
                                public void accept(com.drarezo.http.result.Result<Boolean> booleanResult) throws Exception {
                                    if (booleanResult.isSuccess() && !booleanResult.getData()) {
                                        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_assistant_remove_role_dialog, null);
                                        TextView textView = view.findViewById(R.id.dialog_confirm);
                                        TextView tv = view.findViewById(R.id.dialog_tv);
                                        tv.setText(getResources().getString(R.string.p_session_group_assistant_removed));
                                        AlertDialog dialog = new AlertDialog.Builder(requireContext(),
                                                R.style.InputDialog).setView(view).create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        textView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                    } else {
                                        GroupAssistantDetailActivity.Companion.startGroupAssistantDetailActivity(requireContext(),
                                                message.getFId(), message.getSId(), message.getFName(), false);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    GroupAssistantDetailActivity.Companion.startGroupAssistantDetailActivity(requireContext(),
                                            message.getFId(), message.getSId(), message.getFName(), false);
                                }
                            });
                } else {
                    Intent intent = new Intent(getContext(), V5VCardActivity.class);
                    intent.putExtra("uid", message.getFId());
                    intent.putExtra("appkey", message.getfApp());
                    startActivity(intent);
                }
            }

            @Override
            public void onOppositeAvatarClick() {
                Intent intent = new Intent(getContext(), V5VCardActivity.class);
                intent.putExtra("uid", getChatEnv().getUid());
                intent.putExtra("appkey", getChatEnv().getToAppkey());
                startActivity(intent);
            }

            @Override
            public void onMineAvatarClick() {
                Intent intent = new Intent(getContext(), V5VCardActivity.class);
                intent.putExtra("uid", MucSdk.uid());
                intent.putExtra("appkey", MucSdk.appKey());
                startActivity(intent);
            }

            // Opens group settings for this session; the p2p-joined notice uses it.
            private void toGroupSetting() {
                GroupSettingActivity.intent(getContext())
                        .sid(getChatEnv().getSid())
                        .uid(getChatEnv().getUid())
                        .name(getChatEnv().getName())
                        .start();
            }

            // A recalled bulletin notice reopens the bulletin editor with the member's role, which
            // defaults to "3". Any other recalled message is handed back to the input for
            // re-editing.
            private void onRecallReEditClick(IMMessage message) {
                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED) {
                    Member member = getChatEnv().getMemberLiveData() == null ? null : getChatEnv().getMemberLiveData().getValue();
                    ElementGroupBulletin bodyElement = (ElementGroupBulletin) message.getBodyElement();
                    BulletinHelper.editBulletin(requireContext(), getChatEnv().getSid(), bodyElement != null ? bodyElement.getBulletin_id() : null, member == null ? "3" : member.getRole());
                } else {
                    getChatEnv().reEdit(message);
                }
            }

            @Override
            public void onNoticeClick(View view, IMMessage message) {
                // A recalled notice offers re-editing. Otherwise, a p2p-joined notice opens group
                // settings, and a sync notice logs a click event and starts a 30-day sync unless
                // the sync tip is already visible. Other subtypes are ignored.
                if (message.isRecalled()) {
                    onRecallReEditClick(message);
                } else {
                    switch (message.getMessageSubType()) {
                        case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                            toGroupSetting();
                            break;
                        case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
                            Bundle bundle = new Bundle();
                            bundle.putString("module", "消息频道");
                            bundle.putString("sub_module", "会话列表");
                            bundle.putString("page_name", "消息频道_会话窗口");
                            bundle.putString("element_content", "30天同步");
                            IntentExtras.navigate("button_click", bundle);
                            if (mSyncTipFragment != null && !mSyncTipFragment.isUserVisible()) {
                                syncMsg(message);
                            }
                            break;
                    }
                }
            }

            // Shows the sync tip and syncs the last 30 days from this message. On success the tip
            // is marked done and, for MiXin chats, MiXinCache is told. On failure the tip turns
            // into a warning whose action calls this method again with the same message. Both
            // outcomes are posted to the UI thread.
            private void syncMsg(IMMessage message) {
                if (mSyncTipFragment != null) {
                    mSyncTipFragment.setUserVisible(true);
                }
                Roaming.syncRecent30(getChatEnv().getLifecycleProvider(), message, t -> {
                    runOnUiThread(() -> {
                        if (mSyncTipFragment != null) {
                            mSyncTipFragment.setSuccess();
                        }
                        if (getChatEnv().isMiXinChat()) {
                            MiXinCache.MiXinHelper.onSynced(message);
                        }
                    });
                }, throwable -> {
                    runOnUiThread(() -> {
                        if (mSyncTipFragment != null) {
                            mSyncTipFragment.setWarning(() -> syncMsg(message));
                        }
                    });
                });
            }


            @Override
            public boolean onBubbleLongClick(V5ChatCellHolder holder, IMMessage message, int position) {
                // Quote previews get no bubble menu, but the long-press is still consumed.
                if (!getChatEnv().isQuotePreview()) {
                    chatPopupMenuHelper.showMenu(((BaseActivity) requireActivity()), holder, message, position);
                }
                return true;
            }

            @Override
            public void onTipsBtnClick(V5ChatCellHolder holder, IMMessage message, int position) {
                // The tips button has three roles. On a playing voice message whose display mode
                // changed, it switches the play mode. On a failed message it resends at once, with
                // no retry limit and no connection check, unlike checkAndAutoResend. On a received
                // image it reloads the picture.
                if (holder.innerHolder instanceof V5ChatCellHolder.AudioHolder
                        && holder.asAudioHolder().audioView.isShowModeChanged()
                        && holder.asAudioHolder().audioView.isPlaying()) {
                    holder.asAudioHolder().audioView.switchPlayMode();
                    return;
                }
                IMMessage.DeliveryState state = message.getDeliveryStateType();
                if (state == IMMessage.DeliveryState.MSG_SEND_FAILED || state == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                    if (state == IMMessage.DeliveryState.MSG_SEND_FAILED) {
                        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    }
                    if (state == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                        message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    }
                    mChatAdapter.refreshSendStatus(holder, message);
                    message.setMsgDeliveryState(state.getState());
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
                        OnlineDocAspect.INSTANCE.shareOnlineDoc(requireContext(),
                                getChatEnv().getSid(),
                                getChatEnv().getUid(),
                                getChatEnv().getToAppkey(),
                                getChatEnv().isGroupChat(),
                                getChatEnv().getName(),
                                message);
                    } else {
                        ChatBean.getInstance().reSend(requireContext(), message).subscribeOn(Schedulers.io()).doOnError(throwable -> {
                            message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
                            mChatAdapter.refreshSendStatus(holder, message);
                        }).subscribe(result -> { }, MLog::e);
                    }
                } else if (!message.isSender()) {
                    if (holder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                        holder.asImageHolder().reload();
                    }
                }
            }

            @Override
            public void onExtBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
                // Handles the extension bubble under a message. For audio, speech-to-text is
                // retried only after a failure. For a message that can be translated, a failure
                // retries the translation; otherwise a language picker stores the chosen language
                // and translates again.
                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                    if (getChatEnv().getExtBubbleStateHelper().isFailed(message)) {
                        ChatPopupMenuHelper.SpeechToTextAction.convert((BaseActivity) requireActivity(), message, getChatEnv());
                    }
                } else if (mActivity != null && TranslateHelper.Companion.suit(mActivity, message)) {
                    if (getChatEnv().getExtBubbleStateHelper().isFailed(message)) {
                        ChatPopupMenuHelper.TranslateAction.translate(((BaseActivity) getActivity()), message, getChatEnv());
                    } else {
                        MultiLanguageFragment.Companion.get()
                                .setMultiType(1)
                                .setOnItemClickListener(new MultiLanguageFragment.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, @NotNull LanguageItemBean item) {
                                        ConfigBean.getInstance().config("sys_translate_language", item.getType());
                                        ChatPopupMenuHelper.TranslateAction.translate(((BaseActivity) getActivity()), message, getChatEnv());
                                    }
                                }).show(getFragmentManager());
                    }
                }
            }

            @Override
            public void onOnLineWpsLeftClick(@NonNull IMMessage message, String channel) {
                OnlineWpsHelper.open((BaseActivity) requireActivity(), message, true, "online-file");
            }

            @Override
            public void onOnLineWpsRightClick(@NonNull IMMessage message, String channel) {
                OnlineWpsHelper.open((BaseActivity) requireActivity(), message, false, "online-file");
            }

            @Override
            public boolean onExtBubbleLongClick(V5ChatCellHolder holder, IMMessage message, int position) {
                chatPopupMenuHelper.showExtMenu((BaseActivity) getActivity(), holder, message, position);
                return true;
            }

            @Override
            public void onRichTextClick(View v, IMMessage msg, int position) {
                // A quote layout opens a second chat screen in quote-preview mode for the quoted
                // message. The counterpart id and app key depend on whether the current user sent
                // it. An image inside rich text opens the viewer with the view's tag as taskId, so
                // that tag must be set.
                if (v instanceof RichQuoteTextLayout) {
                    Intent intent = V5ChatActivity.intent(getContext())
                            .sid(getChatEnv().getSid())
                            .name(v.getContext().getString(R.string.p_favorites_merge_msg_list_title))
                            .uid(msg.isSender() ? msg.getToId() : msg.getFId())
                            .appkey(msg.isSender() ? msg.getApp_key() : msg.getfApp())
                            .msg(msg)
                            .disableFindInChat(true)
                            .rollback(2)
                            .get();
                    intent.putExtra("previewQuote", true);
                    startActivity(intent);
                } else if (v instanceof ImageView) {
                    previewImage(v, McUri.toImUri(msg).appendQueryParameter("thum", "1")
                            .appendQueryParameter("taskId", v.getTag().toString()).build().toString());
                }
            }

            @Override
            public void onReadStateClick(int adapterPosition, int layoutPosition, IMMessage item) {
                // Opens the read-state screen for this message, keyed by its mid.
                Intent intent = new Intent(getContext(), MessageReadStateActivityV5.class);
                intent.putExtra("msgId", item.getMid());
                startActivity(intent);
            }

            @Override
            public void onMsgCardClick(View v, IMMessage message, ElementMsgCard msgCard) {
                if (!TextUtils.isEmpty(msgCard.getUrl())) {
                    WebHelper.intent(v.getContext())
                            .url(msgCard.getUrl())
                            .from(From.WEB)
                            .title(msgCard.getTitle())
                            .start();
                }
            }

            @Override
            public void onCheckChange(Set<IMMessage> selectedMessage, boolean checkState) {
                // The three more-action buttons are enabled together exactly when at least one
                // message is selected.
                if (getActivity() instanceof V5ChatActivity) {
                    boolean canMulti = !selectedMessage.isEmpty();
                    ((V5ChatActivity) getActivity()).setMessageMoreLayoutEnable(canMulti, canMulti, canMulti);
                }
            }
        });
        // After a MiXin message is removed, a remote sync starts when the list is empty, or when
        // its only row is not the MiXin tip. The syncRemote extra is cleared first, so a recreated
        // view does not sync again.
        mChatAdapter.setOnCallBackListener(new V5ChatAdapter.OnCallBackListener() {
            @Override
            public void removeMiXinMsg(IMMessage message, int mixinMsgType) {
                if (mChatAdapter.getMsgList().size() == 0 ||
                        (mChatAdapter.getMsgList().size() == 1 && mChatAdapter.getMsgList().get(0).getMessageSubType() != MessageType.SubType.MESSAGE_MI_XIN_TIPS)) {
                    hideUnreadTip();
                    getActivity().getIntent().putExtra("syncRemote", false);
                    syncRemoteMsg();
                }
            }
        });
        chatListView.setAdapter(mChatAdapter);

        // Drives read receipts, the three tips, paging and location flashing from scroll events.
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // Passes the visible slice of the adapter list to setMsgHasRead, with the end clamped
            // to the list size. Negative positions, reported when nothing is laid out, skip the
            // call. Example: visible 10..14 in a 12-item list reads items 10 and 11.
            private void setHasRead(int firstItemPos, int lastItemPos) {
                if (firstItemPos >= 0 && lastItemPos >= 0 && lastItemPos >= firstItemPos) {
                    setMsgHasRead(mChatAdapter.getMsgList().subList(firstItemPos, Math.min(mChatAdapter.getMsgList().size(), lastItemPos + 1)), true);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Each time the list settles, visible rows are marked read. The new-message tip
                // hides once the last row is bound, and the unread tip hides once the top row is
                // at or before firstUnReadMsg by timestamp.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && mChatAdapter.getItemCount() > 0) {
                    int firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                    setHasRead(firstItemPos, linearLayoutManager.findLastVisibleItemPosition());

                    if ((chatNewMsgLayout.getVisibility() == View.VISIBLE) && (mChatAdapter.getItemCount() - 1 == mChatAdapter.getLastBindPosition())) {
                        hideNewMsgTip();
                    }

                    if ((chatUnreadLayout.getVisibility() == View.VISIBLE)
                            && firstUnReadMsg != null
                            && firstItemPos > -1
                            && (mChatAdapter.getItem(firstItemPos).getTimestamp() <= firstUnReadMsg.getTimestamp())) {
                        hideUnreadTip();
                    }
                }

                // If the located row is laid out by now, it flashes once and locationMsg is
                // cleared, so later settles do not repeat the flash.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && locationMsg != null) {
                    RecyclerView.ViewHolder viewHolder = chatListView.findViewHolderForLayoutPosition(mChatAdapter.findItemPosition(locationMsg));
                    if (viewHolder != null) {
                        flashMsg(viewHolder);
                        locationMsg = null;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Moving up with the first visible row under 5 requests an upward page, except for
                // the one event that follows a programmatic scroll.
                if ((dy < 0) && linearLayoutManager.findFirstVisibleItemPosition() < 5) {
                    //向上滑动
                    if (skipUpLoadMore) {
                        //程序触发滑动，不加载数据
                        skipUpLoadMore = false;
                    } else {
                        //用户触发，加载缓存数据
                        getIMMessageList(UP_LOAD_MORE);
                    }
                }

                int totalItemCount = mChatAdapter.getItemCount();

                // Only roaming lists page downward, when fewer than five rows remain below the
                // last visible one.
                if (getChatEnv().isRoaming() && dy > 0 && totalItemCount - linearLayoutManager.findLastVisibleItemPosition() < 5) {
                    getIMMessageList(DOWN_LOAD_MORE);
                }

                if (totalItemCount <= 0) {
                    return;
                }

                // An onScrolled with dy 0 while idle is the callback RecyclerView makes after a
                // layout, not a user scroll. This pass marks the first screen read and starts the
                // move to a located message.
                if (dy == 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    final int firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                    setHasRead(firstItemPos, linearLayoutManager.findLastVisibleItemPosition());

                    //flash location msg
                    if (locationMsg != null) {
                        final int pos = mChatAdapter.findItemPosition(locationMsg);
                        // A located row above the first visible one is scrolled to once the queue
                        // is idle; a row already in range flashes now. With no located message,
                        // this pass runs the at-me lookup instead, and it can run again on later
                        // passes.
                        if (pos < firstItemPos) {
                            Looper.myQueue().addIdleHandler(() -> {
                                scrollUpTo(pos);
                                return false;
                            });
                        } else {
                            RecyclerView.ViewHolder viewHolder = chatListView.findViewHolderForLayoutPosition(pos);
                            if (viewHolder != null) {
                                flashMsg(viewHolder);
                                locationMsg = null;
                            }
                        }
                    } else {
                        fetchAtMsg();
                    }

                }

                // Keeps the new-message count current while scrolling, and hides the tip once no
                // unbound rows remain below.
                if (chatNewMsgLayout.getVisibility() == View.VISIBLE) {
                    int newCount = mChatAdapter.getItemCount() - 1 - mChatAdapter.getLastBindPosition();
                    if (newCount > 0) {
                        chatNewMsgTv.setText(newCount > 99 ? "99+" : String.valueOf(newCount));
                    } else {
                        hideNewMsgTip();
                    }
                }
            }
        };
        chatListView.addOnScrollListener(mOnScrollListener);

        // The first tap on the at-me tip uses scrollUpTo, which also blocks one upward page load,
        // and later taps use scrollDownTo. Each tap consumes one entry, and the tip slides out
        // when none remain. first belongs to this listener instance.
        chatTipsLayout.setOnClickListener(new View.OnClickListener() {
            public boolean first = true;

            @Override
            public void onClick(View v) {
                if (atMeMsgList != null && !atMeMsgList.isEmpty()) {
                    IMMessage target = atMeMsgList.remove(0);
                    if (first) {
                        first = false;
                        scrollUpTo(mChatAdapter.findItemPosition(target));
                    } else {
                        scrollDownTo(mChatAdapter.findItemPosition(target));
                    }
                }
                if (atMeMsgList != null && atMeMsgList.isEmpty()) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right);
                    v.startAnimation(animation);
                    v.setVisibility(View.GONE);
                }
            }
        });


        // Jumps to the same index showUnreadTip used for the oldest unread row, then hides the
        // tip.
        chatUnreadLayout.setOnClickListener(v -> {
            scrollUpTo(Math.max(0, mChatAdapter.getItemCount() - getChatEnv().getUnReadCount()));
            hideUnreadTip();
        });


        chatNewMsgLayout.setOnClickListener(v -> {
            scrollToBottom();
            hideNewMsgTip();
        });

        // MiXin chats write the fixed tips message to the store before the first load runs.
        if (getChatEnv().isMiXinChat()) {
            insertMiXinTipsMsg();
        }

        // The listeners and sync tip in this block apply only to live chats. Roaming and
        // quote-preview screens get only the recall and connection listeners registered after it.
        if (!getChatEnv().isRoaming() && !getChatEnv().isQuotePreview()) {
            // When a non-trace message is read, its row is redrawn, and a non-trace image opens in
            // the viewer at once. The image view is null when the row's holder is not laid out.
            MIMClient.registerListener(getLifecycle(), new BralaLinMessageListener() {
                @Override
                public void read(@NotNull IMMessage message) {
                    // the notice comes on the IM connection's thread: the list is touched on the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread(() -> read(message)); return; }
                    final int pos = mChatAdapter.findItemPositionFromEnd(message);
                    mChatAdapter.notifyItemChanged(pos);
                    RecyclerView.ViewHolder holder = chatListView.findViewHolderForAdapterPosition(pos);
                    ImageView iv = holder != null ? holder.itemView.findViewById(com.branoro.oss.R.id.image) : null;
                    switch (message.getMessageSubType()) {
                        case MESSAGE_CHAT_NON_TRACE_IMAGE:
                            ImageViewerActivity.previewImage(V5ChatFragment.this, iv, message, true);
                            break;
                        case MESSAGE_CHAT_NON_TRACE_STICKER:
                            break;
                        case MESSAGE_CHAT_NON_TRACE_TEXT:
                            break;
                    }
                }
            });
            // MiXin read callback: it redraws the row, then opens an image, or for video dismisses
            // the loading dialog and plays the file if it exists. This finishes the
            // receipt-then-wait flow that the image and video taps start.
            MIMClient.registerListener(getLifecycle(), new MiXinMessageListener() {
                @Override
                public void read(@NotNull IMMessage message) {
                    if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread(() -> read(message)); return; }
                    int pos = mChatAdapter.findItemPositionFromEnd(message);
                    mChatAdapter.notifyItemChanged(pos);
                    RecyclerView.ViewHolder holder = chatListView.findViewHolderForAdapterPosition(pos);
                    ImageView iv = holder != null ? holder.itemView.findViewById(com.branoro.oss.R.id.image) : null;
                    switch (message.getMessageSubType()) {
                        case MESSAGE_MIXIN_CHAT_IMAGE:
                            ImageViewerActivity.previewImage(V5ChatFragment.this, iv, message, true);
                            break;
                        case MESSAGE_MIXIN_CHAT_VIDEO:
                            hideTipsDialog();
                            ChatBean.getInstance().getVideoState(message).compose(bindToLifecycle()).subscribe(videoState -> {
                                if (videoState.getStateType() == VideoStateType.EXIST) {
                                    Intent intent = new Intent(requireContext().getPackageName() + ".player");
                                    intent.putExtra("video_path", videoState.getVideoPath());
                                    intent.putExtra("msg", (Serializable) message);
                                    intent.putExtra("findInChat", false);
                                    intent.putExtra("name", getChatEnv().getName());
                                    startActivity(intent);
                                }
                            });
                    }
                }

                @Override
                public void notifyScreenShot(@NonNull IMMessage message) {
                    if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread(() -> notifyScreenShot(message)); return; }
                    // A screenshot notice adds the screenshot tip fragment to the tooltips area
                    // and stores false under this session's screenshot key.
                    switch (message.getMessageSubType()) {
                        case MESSAGE_NOTIFICATION_NORMAL_P2P_MIXIN_SCREENSHOT:
                            requireFragmentManager().beginTransaction().add(R.id.chat_tooltips_layout, SessionChatTipFragment.Companion.newInstance(getString(R.string.p_session_mixin_screenshot))).commit();
                            MMKVExtension.defaultMMKV().putBoolean("mixin_screenshot_tips_" + getChatEnv().getSid(), false);
                            break;
                    }
                }
            });

            // Main listener for live messages. Each callback keeps only this session's visible
            // messages, passes them through ImMessageFileHelper.serial on the calling thread, and
            // changes the adapter on the UI thread.
            MIMClient.registerListener(getLifecycle(), new MessageListener() {
                @Override
                public void notify(IMMessage imMessage) {
                    // A generic notify is handled as a sending update and then passed to the
                    // auto-resend check.
                    sending(imMessage);
                    runOnUiThread(() -> {
                        checkAndAutoResend(imMessage);
                    });
                }

                @Override
                public void roamingSyncDone() {
                    V5ChatFragment.this.roamingSyncDone();
                }

                @Override
                public void sending(final IMMessage msg) {
                    // Messages with visible 0 never enter the list.
                    if (msg == null || msg.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(msg);
                    runOnUiThread(() -> {
                        // An existing row is updated, with a meeting status refresh for the
                        // meeting start and end subtypes. A new row is appended, and the data
                        // observer may then scroll to the bottom.
                        if (TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                            if (mChatAdapter.contains(msg)) {
                                mChatAdapter.update(msg);
                                if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                                        || msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                    refreshZoomStatus();
                                }
                                MLog.d(msg);
                            } else {
                                mChatAdapter.add(msg);
                                MLog.d(msg);
                            }
                        }
                    });
                }

                @Override
                public void sendSuccess(IMMessage msg) {
                    if (msg == null || msg.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(msg);
                    runOnUiThread(() -> {
                        if (getChatEnv() != null && TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                            if (mChatAdapter.contains(msg)) {
                                // While paused the change is only batched, and onResume flushes it
                                // with doBatchUpdate.
                                if (isResumed()) {
                                    mChatAdapter.update(msg, 3);
                                } else {
                                    mChatAdapter.batchUpdate(msg);
                                }
                            } else {
                                mChatAdapter.add(msg);
                            }
                        }
                    });
                }

                @Override
                public void beforeSend(IMMessage msg, Throwable e) {
                    // The message is shown before sending through the same path as sending.
                    sending(msg);
                }

                @Override
                public void sendFailed(final IMMessage message, String code, String errorMsg) {
                    if (message == null || message.getVisible() == 0 || !TextUtils.equals(message.getSId(), getChatEnv().getSid())) {
                        return;
                    }
                    ImMessageFileHelper.serial(message);
                    // Redraws the failed row, then hands it to the auto-resend logic, which may
                    // retry it or queue it until login.
                    runOnUiThread(() -> {
                        mChatAdapter.updateSendStatus(message);
                        checkAndAutoResend(message);
                    });
                }

                @Override
                public void clear(String sid) {
                    runOnUiThread(() -> {
                        // When this session is cleared, the adapter's list is emptied directly and
                        // redrawn in full.
                        if (TextUtils.equals(sid, getChatEnv().getSid())) {
                            mChatAdapter.getMsgList().clear();
                            mChatAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void readStatusChange(final IMMessage message) {
                    if (message == null || message.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(message);
                    runOnUiThread(() -> {
                        if (TextUtils.equals(message.getSId(), getChatEnv().getSid())) {
                            // Read-status changes for this session update the row now when
                            // resumed, and are otherwise batched until onResume.
                            if (isResumed()) {
                                mChatAdapter.updateReadStatus(message);
                            } else {
                                mChatAdapter.batchUpdate(message);
                            }
                        }
                    });
                }

                @Override
                public void received(List<IMMessage> msgList) {

                    // Incoming messages for this session are batched on the callback thread and
                    // applied together on the UI thread. A message already in the list becomes a
                    // batched update, and a row with visible 0 is neither added nor updated.
                    for (IMMessage msg : msgList) {
                        if (msg != null && !TextUtils.isEmpty(msg.getSId()) && TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                            ImMessageFileHelper.serial(msg);
                            if (!mChatAdapter.contains(msg)) {
                                // A member-info change also fetches the member, locally and then
                                // remotely, and updates that member's nickname on the rows.
                                if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED) {
                                    Observable
                                            .fromCallable(() -> GroupManagerHolder.get().getMember(
                                                    getChatEnv().getSid(), msg.getFId(), msg.getfApp(), DataFetchType.LOCAL_REMOTE))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(bindToLifecycle())
                                            .doOnError(MLog::e)
                                            .subscribe(member -> mChatAdapter.updateNickName(member.getAccount(), member.getNick_in_team()), MLog::e);
                                }
                                if (msg.getVisible() > 0) {
                                    mChatAdapter.batchAdd(msg);
                                }
                            } else {
                                if (msg.getVisible() > 0) {
                                    mChatAdapter.batchUpdate(msg);
                                }
                            }

                            if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                                    || msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                refreshZoomStatus();
                            }
                        }
                    }
                    runOnUiThread(() -> {
                        mChatAdapter.doBatchAdd();
                        mChatAdapter.doBatchUpdate();
                    });
                }

                @Override
                public void mineRead(final String[] ids, String[] sids) {
                    // Only the local read flags change here; this callback does not redraw any
                    // row.
                    if ((sids == null || sids.length == 0) && (ids != null && ids.length > 0)) {
                        // 服务端没有维护，此消息已读
                        for (IMMessage imMessage : mChatAdapter.getMsgList()) {
                            if (Arrays.asList(ids).contains(imMessage.getMid())) {
                                imMessage.setIsLocalRead(1);
                            }
                        }
                    } else if (sids != null && Arrays.asList(sids).contains(getChatEnv().getSid())) {
                        // 服务端维护了该会话，直接设为已读
                        for (IMMessage imMessage : mChatAdapter.getMsgList()) {
                            imMessage.setIsLocalRead(1);
                        }
                    }
                }

                @Override
                public void hasRead(String... mids) {
                    // For MiXin messages reported read, the stored copies are re-stamped with the
                    // current IM time and passed to MiXinReadTracker. This runs on the callback
                    // thread and queries the store directly.
                    List<IMMessage> list = MessageDao.get().queryByMid(mids);
                    for (IMMessage msg : list) {
                        if (MiXinManagerKt.isMiXinMsg(msg)) {
                            msg.setTimestamp(IMTime.currentTimeMillis());
                            MiXinReadTracker.INSTANCE.onRead(msg);
                            MiXinReadTracker.INSTANCE.update(msg);
                        }
                    }
                }

                @Override
                public void onReceiveReplyStickerNotice(@NonNull IMMessage message) {

                    if (message.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(message);

                    runOnUiThread(() -> {
                        // 收到回执(SourceMessage，ReplyMessage，Reply)更新消息
                        if (TextUtils.equals(message.getSId(), getChatEnv().getSid())) {
                            // Only rows already in the list are updated. The sticker payload makes
                            // the cell rebind just its sticker layout.
                            if (mChatAdapter.contains(message)) {
                                mChatAdapter.update(message, V5ChatAdapter.NOTIFY_REPLY_STICKER);
                                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                    refreshZoomStatus();
                                }
                                MLog.d(message);
                            }
                        }
                    });
                }
            });

            MIMClient.registerListener(getLifecycle(), new TeamListener() {
                @Override
                public void p2pJoined(TeamInfo teamInfo, IMMessage msg) {
                    // The joined notice shows only when the current user owns the team; it is then
                    // updated or appended like a sent message.
                    if (!TextUtils.equals(teamInfo.getOwner(), MucSdk.uid())) {
                        return;
                    }
                    if (msg != null && msg.getVisible() != 0) {
                        ImMessageFileHelper.serial(msg);
                        runOnUiThread(() -> {
                            if (TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                                if (mChatAdapter.contains(msg)) {
                                    mChatAdapter.update(msg);
                                } else {
                                    mChatAdapter.add(msg);
                                }
                            }
                        });
                    }
                }
            });

            MIMClient.listener(new UserListener() {
                @Override
                public void avatarChange(String toUid) {
                    // An avatar change redraws every row with a payload, whichever uid changed.
                    mChatAdapter.notifyItemRangeChanged(0, mChatAdapter.getMsgList().size(), Integer.valueOf(128));
                }

            }).lifecycle(getLifecycle()).register();

            // The sync tip is added with its lifecycle capped at STARTED, so it never reaches
            // RESUMED.
            mSyncTipFragment = RoamingSyncTipFragment.newInstance(getChatEnv().getSid());
            requireFragmentManager().beginTransaction().add(R.id.chat_tooltips_layout, mSyncTipFragment).setMaxLifecycle(mSyncTipFragment, Lifecycle.State.STARTED).commit();
        }

        // Registered in every mode. Recalled messages are batched, the visible range is redrawn so
        // quotes of a recalled message change too, and then the batch is applied.
        MIMClient.registerListener(getLifecycle(), new MessageListener() {

            private void checkQuoteRecall() {
                final int firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                final int lastItemPos = linearLayoutManager.findLastVisibleItemPosition();
                if (firstItemPos > -1) {
                    mChatAdapter.notifyItemRangeChanged(firstItemPos, lastItemPos - firstItemPos + 1);
                }
            }

            @Override
            public void recall(List<IMMessage> msgs) {
                runOnUiThread(() -> {
                    for (IMMessage temp : msgs) {
                        mChatAdapter.batchUpdate(temp);
                    }
                    checkQuoteRecall();
                    mChatAdapter.doBatchUpdate();
                });
            }
        });

        // Tracks the socket state for checkAndAutoResend. A close clears isSocketConnected; a
        // login success sets it again, replays each queued message through the resend check, and
        // then empties the queue.
        MIMClient.registerListener(getLifecycle(), new ImLifecycleListener() {
            @Override
            public void onCloseConnect() {
                ImLifecycleListener.super.onCloseConnect();
                MLog.i("onCloseConnect");
                isSocketConnected = false;
            }

            @Override
            public void onConnect(MIMSdkOption option) {
                ImLifecycleListener.super.onConnect(option);
                MLog.i("onConnect:" + option.toString());
            }

            @Override
            public void onConnectSuccess() {
                ImLifecycleListener.super.onConnectSuccess();
                MLog.i("onConnectSuccess");
            }

            @Override
            public void onLoginSuccess() {
                ImLifecycleListener.super.onLoginSuccess();
                MLog.i("onLoginSuccess,waitResendMessage.size=" + waitResendMessage.size());
                runOnUiThread(() -> {
                    isSocketConnected = true;
                    if (!waitResendMessage.isEmpty()) {
                        for (IMMessage imMessage : waitResendMessage) {
                            checkAndAutoResend(imMessage);
                        }
                    }
                    waitResendMessage.clear();
                });
            }
        });

        // A remote sync requested by the launching intent runs before the first local load. The
        // flag is reset, so a recreated view does not repeat the sync.
        if (getActivity().getIntent().getBooleanExtra("syncRemote", false)) {
            getActivity().getIntent().putExtra("syncRemote", false);
            syncRemoteMsg();
        } else {
            getIMMessageList(IDLE);
        }

        // File progress events update the progress of rows in this list. ERROR resets progress to
        // 0, PROCESS copies the task's value and DONE sets 1.
        RxBus.getDefault().toObservable(IMFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    if (!(event.getRequest().getTag() instanceof IMMessage)) {
                        return;
                    }
                    IMMessage m = (IMMessage) event.getRequest().getTag();
                    // Image, non-trace image and MiXin image messages are ignored unless their
                    // file is local; other subtypes pass this check.
                    if (!ImMessageFileHelper.isLocalChatFile(m)
                            && (m.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                            || m.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE
                            || m.getMessageSubType() == MessageType.SubType.MESSAGE_MIXIN_CHAT_IMAGE)) {
                        return;
                    }
                    if (!mChatAdapter.contains(m)) {
                        return;
                    }
                    switch (event.getState()) {
                        case ERROR:
                            m.setProcess(0f);
                            mChatAdapter.updateProgress(m);
                            break;
                        case PROCESS:
                            m.setProcess(event.getImFileTask().getProcess());
                            mChatAdapter.updateProgress(m);
                            break;
                        case DONE:
                            m.setProcess(1f);
                            mChatAdapter.updateProgress(m);
                            break;
                    }
                }, MLog::e);

        // MiXin chats start the 500 ms refresh timer, check the peer's MiXin access and may show
        // the screenshot tip.
        if (getChatEnv().isMiXinChat()) {
            startTimer();
            getUserMiXInAuth();
            isShowMiXinScreenShotTips();
        }

        // The organisation watermark goes on the activity's decor view; a failure is logged and
        // not thrown.
        try {
            WaterMarkHelper.renderOrgMark(requireActivity().getWindow().getDecorView());
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Reads this session's screenshot flag. When the flag is true, it shows the screenshot tip and
     * stores false, so the tip appears once for each stored true.
     */
    private void isShowMiXinScreenShotTips() {
        boolean isNoScreenShot = MMKVExtension.defaultMMKV().getBoolean("mixin_screenshot_tips_" + getChatEnv().getSid(), false);
        if (isNoScreenShot) {
            requireFragmentManager().beginTransaction().add(R.id.chat_tooltips_layout, SessionChatTipFragment.Companion.newInstance(getString(R.string.p_session_mixin_screenshot))).commit();
            MMKVExtension.defaultMMKV().putBoolean("mixin_screenshot_tips_" + getChatEnv().getSid(), false);
        }
    }

    /**
     * 密信未授权信息更新
     */

    private void getUserMiXInAuth() {
        // Reads the peer's access info as JSON. Unless IM_MIXIN is present with the value "1", the
        // MiXin tip is added; errors go to Logger2. The presence test searches the whole JSON
        // text.
        UserManagerHolder.get().getUserAppAccessByUid(getChatEnv().getAppkey(), getChatEnv().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(element -> {
                    Logger2.get().i("UserAccessInfo: " + element.toString());
                    JSONObject json = new JSONObject(element.toString());
                    String devicesState = "0";
                    if (json.toString().contains("IM_MIXIN")) {
                        devicesState = json.getString("IM_MIXIN");
                    }
                    if (!devicesState.equals("1")) {
                        requireFragmentManager().beginTransaction().add(R.id.chat_tooltips_layout, SessionChatTipFragment.Companion.newInstance(getString(R.string.p_session_mixin_tip))).commit();

                    }
                }, Logger2.get()::e);

    }

    /**
     * 每隔500ms刷新列表中阅后即焚与密信的气泡，并检查撤回消息是否超过重新编辑时限
     */
    private void startTimer() {
        // Starts at once and ticks every 500 ms on the main thread until the lifecycle binding
        // disposes it. Both checks return early unless the fragment is resumed.
        Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    updateMiXinMessage();
                    checkReEditExpire();
                }, MLog::e);
    }

    /**
     * Redraws each visible recalled text message whose re-edit window has passed. It runs on every
     * tick, so such a row is redrawn twice a second while it stays visible.
     */
    private void checkReEditExpire() {
        if (!isResumed() || getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
            return;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (first < 0) {
            return;
        }
        for (int pos = first; pos <= last; pos++) {
            IMMessage msg = mChatAdapter.getItem(pos);
            if (msg != null && msg.isRecalled() && MessageType.isTextType(msg.getMessageSubType())) {
                if (!ChatMessageHelper.isInRecallTimeLimit(msg)) {
                    chatListView.post(() -> mChatAdapter.notifyItemChanged(mChatAdapter.findItemPosition(msg)));
                }
            }
        }
    }

    /**
     * Redraws every visible non-trace or MiXin row, posting each change to the list's queue.
     * Driven by the timer, this refreshes those rows twice a second; it also runs once in
     * onResume.
     */
    private void updateMiXinMessage() {
        if (!isResumed()) {
            return;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (first < 0) {
            return;
        }
        for (int pos = first; pos <= last; pos++) {
            IMMessage msg = mChatAdapter.getItem(pos);
            if (msg != null && (BralaLinManagerKt.isNonTrackMsg(msg) || MiXinManagerKt.isMiXinMsg(msg))) {
                int position = pos;
                chatListView.post(() -> mChatAdapter.notifyItemChanged(position));
            }
        }
    }

    /**
     * 从服务端获取消息
     */
    private void syncRemoteMsg() {
        // Fetches up to 100 roaming messages for the session, records a sync notice, clears bit 4
        // of the session flags, and decides whether to restore the session's previous preview
        // message. Any error becomes an empty list. The second error handler records a failed-sync
        // notice only if that bit is still set, and in every case the local IDLE load runs
        // afterwards on the main thread.
        MessageDao.get().syncRoamingMessage(getChatEnv().getSid(), null, 100, Roaming.getFilterSubType())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> {
                    MLog.e(throwable);
                    return Observable.just(Collections.emptyList());
                })
                .doOnNext(b -> {
                    Roaming.addLocalSyncNotification(getChatEnv().getSid(), 1);
                    IMSession session = MuteDecorator.get().query(getChatEnv().getSid());
                    session.removeFlag(4);
                    session.update();
                    long last;
                    if (!b.isEmpty()) {
                        // If the newest synced message is hidden, the last stored message of the
                        // session is used instead. In a MiXin chat, a hidden one at or after the
                        // session's last time is also reported to the mute decorator first.
                        IMMessage roamEnd = b.get(b.size() - 1);
                        if (roamEnd.getVisible() == 0) {
                            if (roamEnd.getMillisTimestamp() >= session.getLast() && getChatEnv().isMiXinChat()) {
                                MuteDecorator.get().notifyChanged(roamEnd);
                            }
                            //拉取最后一条消息
                            roamEnd = MessageDao.get().queryLast(roamEnd.getSId());
                        }
                        last = roamEnd.getMillisTimestamp();
                    } else {
                        last = 0;
                    }

                    // Example: the newest synced message at 5,000 ms against a session last of
                    // 4,000 passes and restores the previous message. An empty result gives last
                    // 0, which passes only when the session extra is a local-init type.
                    if (last >= session.getLast() || SessionInitExtraType.inLocalExtra(session.getExtra())) {
                        MuteDecorator.get().restorePreMessage(getChatEnv().getSid());
                    }
                })
                .compose(bindToLifecycle())
                .onErrorResumeNext(throwable -> {
                    MLog.e(throwable);
                    IMSession session = MuteDecorator.get().query(getChatEnv().getSid());
                    if ((session.getFlags() & 4) == 4) {
                        Roaming.addLocalSyncNotification(getChatEnv().getSid(), 0);
                        session.removeFlag(4);
                        session.update();
                    }
                    return Observable.just(Collections.emptyList());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iMMessages -> getIMMessageList(IDLE));
    }


    /**
     * Builds a bar above the chat that names the current audio route and offers a switch. It stays
     * hidden until playback starts, and clicks are throttled to one per second. The audio listener
     * is tied to the lifecycle and removes itself from the chat's audio manager in onDestroy.
     */
    private void handleAudioPlay() {
        //init audio tips view
        String tipMode = getString(R.string.p_session_chat_audio_tips_mode);
        String tipSwitch = getString(R.string.p_session_chat_audio_tips_switch);
        String speaker = getString(R.string.p_session_chat_audio_tips_speaker);
        String receiver = getString(R.string.p_session_chat_audio_tips_receiver);
        final AudioManager audioManager = AudioManagerHolder.get();
        int mode = audioManager.getPlayMode();
        //inflate layout
        View audioPlayTopTips = LayoutInflater.from(getActivity()).inflate(R.layout.p_session_chat_audio_tips, null, false);
        audioPlayTopTips.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // bind view
        TextView audioTipsMode = audioPlayTopTips.findViewById(R.id.p_session_audio_tip_mode);
        TextView audioTipsSwitch = audioPlayTopTips.findViewById(R.id.p_session_audio_tip_switch);
        ImageView audioTipsClose = audioPlayTopTips.findViewById(R.id.p_session_audio_tip_close);

        // Example: in mode 3 the mode line names the receiver and the switch offers the speaker;
        // in any other mode the two labels swap.
        audioTipsMode.setText(String.format(tipMode, mode == 3 ? receiver : speaker));
        audioTipsSwitch.setText(String.format(tipSwitch, mode == 3 ? speaker : receiver));

        RxView.clicks(audioTipsClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    audioPlayTopTips.setVisibility(View.GONE);
                });
        RxView.clicks(audioTipsSwitch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // Toggles between the two routes, then reads the mode back, so
                                   // the labels follow what the manager actually applied.
                                   if (audioManager.getPlayMode() == 3) {
                                       audioManager.changeToSpeaker();
                                   } else {
                                       audioManager.changeToReceiver();
                                   }
                                   int currentMode = audioManager.getPlayMode();
                                   audioTipsMode.setText(String.format(tipMode, currentMode == 3 ? receiver : speaker));
                                   audioTipsSwitch.setText(String.format(tipSwitch, currentMode == 3 ? speaker : receiver));
                               }
                           }
                );


        chatLayout.addView(audioPlayTopTips);
        audioPlayTopTips.setVisibility(View.GONE);

        final AudioManager.OnAudioListener onAudioListener = new AudioManager.OnAudioListener() {
            @Override
            public void onPlay() {
                audioPlayTopTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                audioPlayTopTips.setVisibility(View.GONE);
            }

            @Override
            public void onChangeMode() {
                int currentMode = audioManager.getPlayMode();
                audioTipsMode.setText(String.format(tipMode, currentMode == 3 ? receiver : speaker));
                audioTipsSwitch.setText(String.format(tipSwitch, currentMode == 3 ? speaker : receiver));
            }

            @Override
            public void onDestroy() {
                getChatEnv().getAudioManager().removeOnAudioModeChangeListener(this);
            }
        };
        getLifecycle().addObserver(onAudioListener);
        getChatEnv().getAudioManager().addOnAudioModeChangeListener(onAudioListener);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the AV chat tip text view from the layout two levels above chatLayout when that
        // field has been set.
        if (mAVChatTip != null) {
            ((ViewGroup) chatLayout.getParent().getParent()).removeView(mAVChatTip);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the image viewer request code replaces mReenterState; any other
        // result leaves it unchanged.
        if (requestCode == IMAGE_VIEWER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mReenterState = data.getExtras();
            }
        }
    }

    /**
     * Roaming and quote-preview lists pass their own non-recalled image and rich-text messages as
     * the gallery. Live chats pass the session id and a shared-element callback. On return, if the
     * viewer ended on a different image than it started with, the callback remaps the transition
     * onto the list view tagged with the end id, so the return animation lands on that row.
     */
    private void previewImage(@NonNull View imageView, @NonNull String path) {
        if (getChatEnv().isQuotePreview() || getChatEnv().isRoaming()) {
            ImageViewerActivity.previewImage(this, imageView, path, CollectionsKt.filter(mChatAdapter.getMsgList(), imMessage -> {
                return !imMessage.isRecalled() && (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE || imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT);
            }));
        } else {
            ImageViewerActivity.previewImage(this, imageView, getChatEnv().getSid(), path, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mReenterState != null) {
                        String startId = mReenterState.getString("start_share_element_id");
                        String endId = mReenterState.getString("end_share_element_id");
                        if (!TextUtils.equals(startId, endId)) {
                            View target = chatListView.findViewWithTag(endId);
                            if (target != null) {
                                names.clear();
                                sharedElements.clear();
                                names.add(ViewCompat.getTransitionName(target));
                                sharedElements.put(ViewCompat.getTransitionName(target), target);
                            }
                        }
                        mReenterState = null;
                    }
                }
            });
        }
    }

    /**
     * Loads unread mentions in a live group chat. If the first mention lies beyond the rows
     * already loaded, it fetches the missing older rows plus a page and keeps those before the
     * current first row, which are inserted at the top. Mentions already visible are then dropped,
     * and the at-me tip is shown for the rest.
     */
    private void fetchAtMsg() {
        if (!getChatEnv().isGroupChat() || getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
            return;
        }
        hasFetchedUnreadAtMe = true;
        Observable.fromCallable(() -> {
            // Sets the UP_LOAD_MORE bit (2), so upward paging waits until onFinal clears it.
            loadingMsgData = loadingMsgData | 2;
            atMeMsgList = getChatEnv().getMessageManager().queryAtMsgList(getChatEnv().getSid(), true);
            if (!atMeMsgList.isEmpty()) {
                IMMessage lastUnreadAtMsg = atMeMsgList.get(0);
                long offset = getChatEnv().getMessageManager().queryMsgOffset(lastUnreadAtMsg);
                List<IMMessage> current = mChatAdapter.getMsgList();
                // Example: with 20 rows loaded and the mention at offset 50, it asks for 15 + 30 =
                // 45 rows, passing 20 as the third argument; the overlap search then trims the
                // result at the current first row.
                if (offset > current.size() && !current.isEmpty()) {
                    List<IMMessage> temp = getChatEnv().getMessageManager().queryChatList(getChatEnv().getSid(), PAGE_SIZE + (offset - current.size()), current.size(), true);
                    IMMessage currentFirst = current.get(0);
                    int end = temp.size() - 1;
                    // Searches from the end for the current first row. When it is found only the
                    // rows before it are kept; otherwise the whole result is used.
                    for (; end >= 0; end--) {
                        if (temp.get(end).equals(currentFirst)) {
                            break;
                        }
                    }
                    if (end > -1) {
                        return temp.subList(0, end);
                    }
                    return temp;
                }
            }
            return Collections.<IMMessage>emptyList();
        })
                .doOnNext(incremental -> {
                    for (IMMessage message : incremental) {
                        ImMessageFileHelper.serial(message);
                    }
                })
                .subscribeOn(AppUtil.chatPool())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<IMMessage>>(requireContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(List<IMMessage> imMessages) {
                        if (!imMessages.isEmpty()) {
                            refreshMessageListUI(imMessages, UP_LOAD_MORE);
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (atMeMsgList != null && !atMeMsgList.isEmpty()) {
                            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                            // Mentions inside the visible slice count as seen and are removed
                            // before the tip is shown.
                            List<IMMessage> visible = mChatAdapter.getMsgList().subList(firstVisible, Math.min(mChatAdapter.getMsgList().size(), lastVisible + 1));
                            for (IMMessage message : visible) {
                                Iterator<IMMessage> iterator = atMeMsgList.iterator();
                                while (iterator.hasNext()) {
                                    if (message.equals(iterator.next())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            showAtMsgTip();
                        }
                        loadingMsgData = loadingMsgData & ~UP_LOAD_MORE;
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Shows the at-me tip once the queue is idle, checking the list again because entries may be
     * removed in between.
     */
    private void showAtMsgTip() {
        if (atMeMsgList == null || atMeMsgList.isEmpty()) {
            return;
        }
        Looper.myQueue().addIdleHandler(() -> {
            if (atMeMsgList == null || atMeMsgList.isEmpty()) {
                return false;
            }
            chatTipsLayout.setVisibility(View.VISIBLE);
            //just display the first at msg
            IMMessage first = atMeMsgList.get(0);

            Animation animation = AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_right);
            chatTipsLayout.startAnimation(animation);
            return false;
        });
    }

    /**
     * Builds and sends an invisible non-trace notification naming this message, on the app pool;
     * only errors are observed.
     */
    private void requestReadBralaLin(IMMessage msg) {
        Observable.fromCallable(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                MessageBuilder.notifyMsgBuilder().mids(msg).visible(false).subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE).buildAndSend();
                return new JsonObject();
            }
        }).subscribeOn(AppUtil.appPool()).subscribe(result -> { }, MLog::e);
    }

    @Override
    public void onJoinGroupAVChat(@NonNull String sid, String toAppkey, int avType) {
        // Joins the running group call from the tip, passing this chat's session id along with the
        // session id the tip reports.
        AvChatUtil.joinByGroupTop(getActivity(), getChatEnv().getSid(), sid, avType);
    }

    /**
     * For group chats only, asks the server whether a call is running. A non-zero code or empty
     * data hides the tip; otherwise the room users are resolved to fill it.
     */
    private void getAvChatState() {
        if (getChatEnv().isGroupChat() && isAdded()) {
            MLog.d("getAvChatState");
            Map<String, Object> map = new HashMap<>();
            map.put("sId", getChatEnv().getSid());
            AVChatBean.getInstance().getClient(getContext()).getHasAvChat(map)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result<AvGroupChatInfo>>() {
                        @Override
                        public void accept(Result<AvGroupChatInfo> avGroupChatInfoResult) throws Exception {
                            if (avGroupChatInfoResult.getCode() != 0 || avGroupChatInfoResult.getData() == null) {
                                hideAVChatTopTip();
                            } else {
                                dealAvGroupChatList(avGroupChatInfoResult.getData());
                            }
                        }
                    }, MLog::e);
        }

    }

    /**
     * Hides and forgets the current tip fragment, so the next show creates a new one; the fragment
     * stays added.
     */
    private void hideAVChatTopTip() {
        if (mAVChatTipFragment != null) {
            mAVChatTipFragment.setTipVisible(false);
        }
        mAVChatTipFragment = null;


    }

    /**
     * Each room user of type 1 triggers its own organisation lookup, and each success calls
     * showAVChatTopTip. A later success only shows again a tip whose view already exists.
     */
    private void dealAvGroupChatList(final AvGroupChatInfo groupChatInfo) {
        for (final AvGroupMember user : groupChatInfo.getRoomUsers()) {
            if (user.getUserType() == 1) {
                Organization.getInstance(getContext()).getUser(OrgRequestHeaderBuilder.min(), user.getUserId(), MucSdk.appKey())
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrgObserver<OrganizationUser>(getContext()) {
                            @Override
                            public void onFailed(Throwable errMsg) {
                                MLog.e(errMsg);
                            }

                            @Override
                            public void onSuccess(OrganizationUser u) {
                                showAVChatTopTip(u.getName(), user.getUserId(), groupChatInfo.getRoomId(), groupChatInfo.getRoomType());
                            }
                        });
            }
        }

    }

    /**
     * The tip currently shown for a group call, or null after hideAVChatTopTip.
     */
    public AVChatTipFragment mAVChatTipFragment;

    /**
     * Reuses the tip when its view exists. Otherwise it adds a new one with its lifecycle capped
     * at STARTED, using commitAllowingStateLoss so a late network result does not fail after the
     * state is saved.
     */
    private void showAVChatTopTip(String userName, String userId, String roomId, int roomType) {
        if (mAVChatTipFragment != null && mAVChatTipFragment.getView() != null) {
            mAVChatTipFragment.setTipVisible(true);
        } else {
            mAVChatTipFragment = AVChatTipFragment.newInstance(userName, userId, roomId, roomType);
            mAVChatTipFragment.setClickListener(this);
            getParentFragmentManager()
                    .beginTransaction()
                    .add(R.id.chat_tooltips_layout, mAVChatTipFragment)
                    .setMaxLifecycle(mAVChatTipFragment, Lifecycle.State.STARTED)
                    .commitAllowingStateLoss();
        }
    }

    public TextView mAVChatTip;
    /**
     * A group call create or end message for this session triggers a fresh state query; the body
     * is parsed with Gson into IMGroupBodyBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAVChatStatusEvent event) {
        IMMessage message = event.getMessage();
        if (!message.getSId().equals(getChatEnv().getSid())) {
            return;
        }
        String body = message.getBody();
        IMGroupBodyBean avChatBody = new Gson().fromJson(body, IMGroupBodyBean.class);
        if ("CREATE".equals(avChatBody.getOperation()) || "END".equals(avChatBody.getOperation())) {
            getAvChatState();
        }
    }

    /**
     * Writes the MiXin tip message into the store with timestamp 0, visible 1 and a fixed id and
     * mid. Because the id is fixed, createOrUpdate writes the same row each time, and a runtime
     * failure is only printed.
     */
    private void insertMiXinTipsMsg() {
        try {
            IMMessage message = MessageBuilder.builder()
                    .sid(getChatEnv().getSid())
                    .uid(getChatEnv().getUid())
                    .subType(MessageType.SubType.MESSAGE_MI_XIN_TIPS)
                    .body("这是密信常驻提示")
                    .atIds("")
                    .atAppkeys("")
                    .toAppkey(getChatEnv().getToAppkey())
                    .build();
            message.setTimestamp(0);
            message.setId(123456789);
            message.setVisible(1);
            message.setMid("123456789");
            MessageDao.get().createOrUpdate(message);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when no call window is showing. Otherwise it shows a toast saying whether
     * a meeting or a call is in the way and returns false. The do-while(false) only gives the
     * first check a break target.
     */
    private boolean canCreateAVChat() {
        boolean canCreate = false;
        do {
            if (!AvChatUtil.isAVChatShow()) {
                canCreate = true;
                break;
            }
            String tip;
            if (MeetingUtil.isMeetingShow()) {
                tip = ConnectApplication.getInstance().getApplicationContext()
                        .getString(R.string.av_chat_in_meeting_tips);
            } else {
                tip = ConnectApplication.getInstance().getApplicationContext()
                        .getString(R.string.av_chat_in_chat_tips);
            }
            ToastUtils.showShort(ConnectApplication.getInstance().getApplicationContext(), tip);
            return false;
        } while (false);
        return canCreate;
    }

    /**
     * Runs the same server, expiry and bucket checks as the image tap. An image that still needs a
     * MiXin read is downloaded while a loading dialog shows; once the file is ready the receipt is
     * sent and the mention cleared, and the MiXin read callback then opens the viewer. An image
     * that is already read opens in the viewer at once.
     */
    private void openMiXinImg(V5ChatCellHolder viewHolder, IMMessage imMessage) {
        if (!MucServerListBean.isVaild(imMessage)) {
            ToastUtils.showShort(requireContext(), R.string.file_err_server);
            return;
        } else if (viewHolder.asImageHolder().image.getTag(com.branoro.connect.R.id.file_expire) == Boolean.TRUE) {
            ToastUtils.showShort(requireContext(),R.string.p_session_file_expire_tips);
            return;
        } else if (viewHolder.asImageHolder().image.getTag(com.branoro.connect.R.id.file_bucket_error) == Boolean.TRUE) {
            ToastUtils.showShort(requireContext(),R.string.p_session_file_bucket_error_tips);
            return;
        }

        if (MiXinManagerKt.needRead(imMessage)) {
            GlideApp.with(viewHolder.bubbleLayout)
                    .asFile()
                    .load(McUri.toImUri(imMessage).appendQueryParameter("thum", "1").build())
                    .apply(new RequestOptions().set(IMUriLoader.MSG, imMessage))
                    .listener(new ImUriRequestListener<File>() {
                        @Override
                        public boolean onBucketIdError(Object model, Target<File> target, boolean isFirstResource) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                            return true;
                        }

                        @Override
                        public boolean onExpire(Object model, Target<File> target, boolean isFirstResource) {
                            ToastUtils.showShort(requireContext(), R.string.file_expire);
                            return true;
                        }

                        @Override
                        public boolean onFileError(int errorCode, Object model, Target<File> target, boolean isFirstResource) {
                            ToastUtils.showShort(requireContext(), R.string.mc_file_download_error);
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            hideTipsDialog();
                            return super.onLoadFailed(e, model, target, isFirstResource);
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            hideTipsDialog();
                            return false;
                        }
                    })
                    .into(new FileTarget<View>(viewHolder.bubbleLayout) {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            super.onResourceReady(resource, transition);
                            MessageSender.get().hasRead(imMessage, MucSdk.curUserInfo().getName(), imMessage.getfApp());
                            imMessage.setIsAtMe(0);
                        }
                    });
            showLoading();
        } else {
            ImageViewerActivity.previewImage(V5ChatFragment.this, viewHolder.itemView.findViewById(com.branoro.oss.R.id.image), imMessage, true);
        }
    }

    // 实际判断由 @McAspect 切面织入
    @McAspect
    private boolean checkTencentUrl(Context context, String url) {
        // Woven around-advice: MeetingAspect decides; its closure runs the original body below.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, context, url);
        // Wraps the call in a join point and returns what MeetingAspect decides. The closure lets
        // the aspect run the body below, which returns false and so lets onWebLinkClick open the
        // link.
        return MeetingAspect.aspectOf().checkTencentUrl(
                new V5ChatFragment$AjcClosure1(new Object[]{this, context, url, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body reached through the closure; it always returns false.
     */
    static final boolean checkTencentUrl_aroundBody0(V5ChatFragment ajc$this, Context context, String url, JoinPoint joinPoint) {
        return false;
    }

    /**
     * Static join-point description for checkTencentUrl, built once in the static block below.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("V5ChatFragment.java", V5ChatFragment.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "checkTencentUrl",
                "com.drarezo.session.chat.V5ChatFragment", "android.content.Context:java.lang.String", "context:url", "", "boolean"), 2460);
    }

    @McAspect
    public void clickZoomVideoItem(Activity activity, V5ChatCellHolder holder, IMMessage message) {
    }

    public void refreshZoomStatus() {
    }
}
