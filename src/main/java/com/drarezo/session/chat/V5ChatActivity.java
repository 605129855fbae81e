/*
 * Hosts one chat session: it reads the session identity from intent extras, adds the message list
 * fragment, and builds the bottom input bar with voice, gallery, sticker and options panels.
 * onCreate runs initExtras first because every later step reads sid, isGroupChat, isMiXinChat and
 * toAppkey. Roaming or quote-preview mode skips the input bar entirely, so its fragments,
 * remindHandler and group member data stay null. Text sending, drafts, @-mentions and the
 * onActivityResult request codes all share state through fields: remindHandler spans, the quote
 * layout and the rollback flag. Fragments reach session state through the ChatEnv getters.
 */
package com.drarezo.session.chat;

import com.drarezo.aop.MeetingAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LiveData;

import com.drarezo.MxCallHelper;
import com.drarezo.UserHelper;
import com.drarezo.base.StatusBarUtil;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.fragment.OrgCallFragment;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.MiXinManagerKt;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.OnlineStatusUser;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.model.GroupMemberLiveData;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.push.core.UnifiedPush;
import com.drarezo.session.activity.LikedActivity;
import com.drarezo.session.activity.MyPcActivity;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.bean.MemberUserLiveData;
import com.drarezo.session.bean.V5BralaLinHelper;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.session.fragment.ChatGuideViewFragment;
import com.drarezo.session.setting.GroupBulletinActivity;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.setting.PersonAssistantSettingDetailActivity;
import com.drarezo.session.setting.V5ChatSettingActivity;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.emojicon.Emoticon;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.ui.StickerAdapter;
import com.drarezo.sticker.ui.StickerFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileProvider7;
import com.drarezo.util.ResUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.drarezo.widget.kpswitch.util.KPSwitchConflictUtil;
import com.drarezo.widget.kpswitch.util.KeyboardUtil;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.util.URL;
import com.branoro.connect.R;
import com.branoro.connect.databinding.PSessionActivityChatBinding;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.ChatDraftsInfo;
import com.branoro.model.EmpExtInfo;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.utils.AppUtil;
import com.branoro.utils.AvChatUtil;
import com.branoro.utils.FragmentUtil;
import com.branoro.utils.MeetingUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.utils.RemindHandler;
import com.branoro.videorecord.record.CameraActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import app.core.prefs.PreferencesProvider;
import app.platform.im.api.manager.AudioManagerHolder;
import com.drarezo.im.api.manager.MessageSender;
import app.platform.im.api.manager.GroupManagerHolder;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MuteDecorator;
import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.avchat.rest.result.IMBodyBean;
import app.platform.im.api.manager.UserManagerHolder;
import app.activity.LifecycleHost;
import app.util.IntentExtras;
import session.chat.bridge.ChatUnreadListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天会话界面
 */
public class V5ChatActivity extends McBaseActivity implements ChatEnv,View.OnClickListener {
    /**
     * Extra keys read by initExtras and the getters, and written by IntentBuilder. No code here
     * reads EXTRA_FROM; only IntentBuilder.from writes it.
     */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_APPKEY = "appkey";
    public static final String EXTRA_LAST_UNREAD = "lastUnread";
    /** 文本消息最大长度 */
    public static final int MSG_MAX_LENGTH = 3000;
    /**
     * These two keys are declared here, but no code here reads or writes them.
     */
    public static final String EXTRA_SHOW_SYNC_REMOTE = "showSyncRemote";
    public static final String EXTRA_SYNC_REMOTE = "syncRemote";
    /**
     * Starts as the cross-domain appkey derived from sid in initExtras. In a person assistant chat
     * it is replaced by the EXTRA_APPKEY value, so it always names the peer's appkey and never the
     * own one returned by getAppkey.
     */
    @Nullable
    public String toAppkey;

    /**
     * getExtBubbleStateHelper returns this single shared instance, so every caller sees the same
     * bubble state for the life of the activity.
     */
    public final ExtBubbleStateHelper extBubbleStateHelper = new ExtBubbleStateHelper();
    public static final String EXTRA_PREVIEW_QUOTE = "previewQuote";
    public static final String EXTRA_ROLLBACK = "rollback";
    /**
     * Set by restoreFromDrafts when a draft with text is restored. The group AtInputFilter
     * consumes it and resets it on the next "@" it sees, so an "@" that arrives while the draft is
     * written back does not open the member picker.
     */
    public boolean skipSelectAction = false;
    /**
     * Declared for callers to put on the intent. Only V5ChatFragment, which receives all extras
     * through initChatLayout, could read it; no code here does.
     */
    public static final String EXTRA_IF_CONTINUE_FETCH_AT_ME_AFTER_LOCATION_MSG = "ifContinueFetchAtMeAfterLocationMsg";
    public static final String EXTRA_ROAMING = "roaming";
    public static final String EXTRA_DATE = "date";
    /**
     * Inflated at the start of onCreate. Every view access goes through it, so code that touches
     * it before onCreate would throw a NullPointerException.
     */
    public PSessionActivityChatBinding binding;

    /**
     * 是否禁用聊天内查找,true 是,false 否
     */
    public static final String EXTRA_DISABLE_FIND_IN_CHAT = "disableFindInChat";

    /** 不回滚 */
    public final static int NOT_ROLL_BACK = 0;

    /**
     * 回滚
     *
     * <p> 返回时结束当前页面，发送消息后重置为不回滚
     */
    public final static int ROLL_BACK = 1;

    /**
     * 总是回滚
     *
     * <p> 返回时结束当前页面
     */
    public final static int ALWAYS_ROLL_BACK = 2;

    public static final String EXTRA_AUTO_REPLY = "autoReply";

    public static final String EXTRA_IS_PERSON_ASSISTANT_CHAT = "isPersonAssistantChat";
    /**
     * 目标用户名称，单聊就是用户名，群聊是群名称
     */
    public String name;

    public String sid;

    public String uid;

    public boolean isGroupChat;

    public boolean isMiXinChat;

    /**
     * 进入会话前的未读数
     */
    public int lastUnread;

    /**
     * Read from EXTRA_ROLLBACK; a missing extra yields 0, which is NOT_ROLL_BACK. onBackPressed
     * finishes with a result for ROLL_BACK and ALWAYS_ROLL_BACK, and a successful sendTextMsg
     * downgrades ROLL_BACK to NOT_ROLL_BACK. ALWAYS_ROLL_BACK is never changed here.
     */
    public int rollback = NOT_ROLL_BACK;

    /**
     * Built lazily by showGroupAlertDialog and then reused, so repeated membership failures show
     * at most one dialog.
     */
    public AlertDialog groupAlertDialog;

    /** 图片保存路径，in camera */
    public String filePathCamera;

    /**
     * These three are created only in initBottomBar, which is skipped in roaming and quote-preview
     * mode. That is why callers such as hidePanelAndKeyboard and the keyboard listener check for
     * null.
     */
    public ChatVoiceFragment chatVoiceFragment;
    public ChatPhotoFragment chatPhotoFragment;
    public StickerFragment stickerFragment;
    /**
     * Captured in onCreateOptionsMenu so that checkLevelPermission, which answers asynchronously,
     * can still hide the call item after the menu exists.
     */
    public Menu mMenu;
    /**
     * Set from EXTRA_IS_PERSON_ASSISTANT_CHAT or from an appkey match in initExtras. It hides the
     * more button and online status and routes settings to the person assistant page.
     */
    public boolean isPersonAssistantChat = false;
    /**
     * Result of checkLevelPermission. It starts false, so the call menu item can appear first and
     * be hidden once the rank comparison ends.
     */
    public boolean isBeyondLevel = false;

    /**
     * Created in initChatLayout for every mode, including roaming, so unlike the bottom bar
     * fragments it is set for the whole life of the activity.
     */
    public V5ChatFragment chatFragment;
    /**
     * Wraps the edit text to insert and replace @-mention spans. Created in initBottomBar, so it
     * is null when the input bar is skipped.
     */
    public RemindHandler remindHandler;
    /**
     * Created only for group chats in initBottomBar. getMemberLiveData returns it, so in a roaming
     * group chat that value is null.
     */
    @Nullable
    public GroupMemberLiveData mGroupMemberLiveData;
    public MessageManager messageManager;
    public UserManager userManager;
    public GroupManager groupManager;
    public AudioManager audioManager;
    /**
     * Created lazily by getBralaLinHelper. sendTextMsg reads the field directly and treats null as
     * "not in that mode".
     */
    public V5BralaLinHelper bralaLinHelper;

    /**
     * zoomIn saves the collapsed edit height here and zoomOut animates back to it, so zoomOut is
     * only meaningful after a zoomIn.
     */
    public int originalEditHeight;
    /**
     * Pixel cap for the collapsed edit box, taken from a dimension resource. zoomIn lifts the cap
     * and zoomOut puts it back.
     */
    public int maxEditHeight;
    /**
     * Line-count threshold for the expand button. Text longer than 2 lines shows it; at 2 lines or
     * fewer the expand button is hidden.
     */
    public static final int SCALE_LINES = 2;

    @Override
    @androidx.annotation.NonNull
    public String getSid() {
        return sid;
    }

    @androidx.annotation.NonNull
    @Override
    public String getUid() {
        return uid;
    }

    @Nullable
    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getUnReadCount() {
        return lastUnread;
    }

    /**
     * Returns null for a single chat. In a group chat it is also null until initBottomBar has
     * created the live data.
     */
    @Nullable
    @Override
    public LiveData<Member> getMemberLiveData() {
        if (isGroupChat()) {
            return mGroupMemberLiveData;
        }
        return null;
    }

    @Nullable
    @Override
    public String getToAppkey() {
        return toAppkey;
    }

    @Nullable
    @Override
    public String getAppkey() {
        // Returns the own base app key from the app context, not the peer key held in toAppkey.
        return getAppContext().getBaseAppKey();
    }

    @Override
    public LifecycleHost getLifecycleProvider() {
        return this;
    }

    @Override
    public boolean isGroupChat() {
        return isGroupChat;
    }

    @Override
    public boolean isFileTransfer() {
        // Asks ChatSessionManager on each call instead of caching, so the answer follows whatever
        // that manager reports for sid.
        return ChatSessionManager.get().isFileTransfer(sid);
    }

    /** 是否是米信聊天 */
    @Override
    public boolean isMiXinChat() {
        return isMiXinChat;
    }

    /**
     * When the edit layout is hidden because the voice panel owns the bar, clicking the voice
     * button switches back to text input before the mention is inserted. The keyboard is then
     * shown on the edit text.
     */
    @Override
    public void addRemind(@androidx.annotation.NonNull String uid, @androidx.annotation.NonNull String appKey, @Nullable String name) {
        if(binding.sendMessageBar.editLayout.getVisibility()  != View.VISIBLE) {
            binding.sendMessageBar.voiceButton.performClick();
        }
        appendRemind(uid, appKey, name);
        KeyboardUtil.showKeyboard(binding.sendMessageBar.editText);
    }

    private void appendRemind(String uid, String appKey, @Nullable String name) {
        if (TextUtils.isEmpty(uid)) return;

        if (ConnectApplication.getInstance()
                .getLastUid().equals(uid) && TextUtils.equals(MIMClient.getAppKey(), appKey)) {
            ToastUtils.showShort(getContext(), R.string.mc_hit_not_support_at_me);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            BaseOrganizationUser baseUser = OrgDaoFactory.getUserDao(getContext()).getUserFromCache(uid, appKey);
            name = baseUser != null ? baseUser.getCn() : uid;
        }
        String replaceStr = "@" + name + getContext().getString(R.string.span_str);
        remindHandler.insert(Objects.requireNonNull(StringUtils.setKeywordColor(getContext(), replaceStr, replaceStr, com.branoro.wrap.R.color.A06)).toString(), uid, appKey);
    }

    @Override
    public GroupManager getGroupChatManager() {
        return groupManager;
    }

    @Override
    public UserManager getUserManager() {
        return userManager;
    }

    @Override
    public MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * Keeps at most one bottom-bar button selected. Clicking a selected button clears it. Clicking
     * anything else selects only the child equal to v. Passing binding.panelRoot, which is not a
     * child, therefore deselects every button, and several methods here use that to reset the bar.
     */
    public final View.OnClickListener bottomBtnClickListener = v -> {
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            int childCount = binding.sendMessageBar.buttonLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = binding.sendMessageBar.buttonLayout.getChildAt(i);
                childAt.setSelected(childAt == v);
            }
        }
    };

    /**
     * Order matters: the binding and extras must exist before initAppbar and initChatLayout read
     * sid, name and the chat type. The bottom bar and keyboard panel are then built only outside
     * roaming and quote-preview mode.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PSessionActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Logs only whether a push token is present, never the token itself.
        MLog.d("UnifiedPush token available:" + !TextUtils.isEmpty(UnifiedPush.getInstance().getToken()));

        initExtras();
        initAppbar();
        initChatLayout();
        setWindowLightStatusBar(true);
        // For an isMiXinChat session without access, the upgrade layout is shown over the chat.
        if(!UserAppAccess.hasMiXinAccess() && isMiXinChat()){
            binding.upgradeLayout.setVisibility(View.VISIBLE);//upgrade mode
        }

        if (!isRoaming() && !isQuotePreview()) {
            V5SessionBean.getInstance().setOpenSessionSid(sid);
            initBottomBar();
            initKeyboardPanel();

            if (!isMiXinChat()) {
                ChatGuideViewFragment.Companion.checkIfShowGuide(this, isGroupChat);
            }
            // Drafts are restored unless the intent carries both a message and auto-reply. In that
            // case the message is quoted once the main looper is idle, after the first layout
            // pass; returning false removes the idle handler, so the reply runs only once.
            if (!getIntent().hasExtra(EXTRA_MSG) || !getIntent().getBooleanExtra(EXTRA_AUTO_REPLY, false)) {
                restoreFromDrafts();
            } else {
                Looper.myQueue().addIdleHandler(() -> {
                    reply((IMMessage) getIntent().getSerializableExtra(EXTRA_MSG));
                    return false;
                });
            }

            // Registered with the activity lifecycle, so the unread listener is released without
            // an explicit unregister.
            MIMClient.listener(new ChatUnreadListener(this)).lifecycle(getLifecycle()).register();
            V5SessionBean.getInstance().clearReplyStickerFlag(getSid());
            MuteDecorator.get().refreshUnread();
        } else {
            binding.sendMessageBar.getRoot().setVisibility(View.GONE);
        }

        // Each callback filters on sid, but the session id sits in a different parameter per
        // callback, so these positions must not be moved. While resumed, membership changes
        // refetch from REMOTE; otherwise they use LOCAL_REMOTE.
        MIMClient.listener(new TeamListener() {
            @Override
            public void infoChange(TeamInfo teamInfo) {
                if (TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                    refreshTitle4Group(DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void quit(String s, String account, String s1, String s2) {
                if (TextUtils.equals(s, sid)) {
                    // Only when the current user is the one who quit does the page close; another
                    // member quitting just refreshes the title and member count.
                    if (TextUtils.equals(account, MIMClient.getUsername())) {
                        finish();
                    } else {
                        refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                    }
                }
            }

            @Override
            public void memberLeaved(String s, String s1, String s2, String s3, String operatorId) {
                if (TextUtils.equals(s1, sid)) {
                    refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void membersAdded(List<String> list, String s, String operId, List<String> names, List<String> appkeys) {
                if (TextUtils.equals(s, sid)) {
                    refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void p2pJoined(TeamInfo teamInfo, IMMessage imMessage) {
                if (TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                    refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void dismissed(String s, String s1, String s2, String s3) {
                // A dismissed group closes the page at once, without the alert dialog that
                // showGroupAlertDialog would show.
                if (TextUtils.equals(s2, sid)) {
                    finish();
                }
            }
        }).lifecycle(getLifecycle()).register();

        getLifecycle().addObserver(V5SessionBean.getInstance());

        // Runs when access changes: capture and image buttons follow image access, and the video
        // button needs both small-video access and an isMiXinChat session.
        UserAppAccess.addObserver(getLifecycle(), () -> {
            if (UserAppAccess.hasImageAccess()) {
                binding.sendMessageBar.captureButton.setVisibility(View.VISIBLE);
                binding.sendMessageBar.imageButton.setVisibility(View.VISIBLE);
            } else {
                binding.sendMessageBar.captureButton.setVisibility(View.GONE);
                binding.sendMessageBar.imageButton.setVisibility(View.GONE);
            }
            binding.sendMessageBar.videoButton.setVisibility(UserAppAccess.hasSmallVideoAccess() && isMiXinChat() ? View.VISIBLE : View.GONE);
        });

        // Binds group app entries for this sid on every non-roaming page, including quote preview.
        if (!isRoaming()) {
            GroupAppBean.create(GroupAppBean.From.CHAT_PAGE)
                    .sid(sid)
                    .bind(this);
        }

        // FLAG_SECURE blocks screenshots and display on non-secure screens for isMiXinChat
        // sessions. It is cleared otherwise, so a recycled window does not keep it.
        if (isMiXinChat) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        checkLevelPermission();
    }

    /**
     * Sets the toolbar title. A file transfer session uses a fixed string and hides voice. A group
     * uses name. A single chat fills the title through UserHelper by uid instead of using name,
     * and the cast is wrapped because the title view might not be a TextView. An isMiXinChat
     * session blanks the title and shows a drawable instead. Only normal sessions fetch a missing
     * name, group validity, online status and signature; roaming groups still check validity.
     */
    private void initAppbar() {
        if(isFileTransfer()) {
            setToolbarTitle(R.string.p_contacts_file_transfer);
            binding.sendMessageBar.voiceButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(name)) {
            if (isGroupChat()) {
                setToolbarTitle(name);
            } else {
                try {
                    TextView textView = (TextView) getToolbar().findViewById(getToolbarTitleId());
                    UserHelper.DisplayBuilder.create().textView(textView).uid(getUid()).show();
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        }

        if(isMiXinChat()) {
            if (getToolbar() != null) {
                TextView textView = (TextView) getToolbar().findViewById(getToolbarTitleId());
                textView.setText("");
                textView.setBackgroundResource(R.drawable.p_session_mi_xin_user_title);
            }
        } else if (!isRoaming() && !isQuotePreview()) {
            if(TextUtils.isEmpty(name)) {
                // 单聊 | 文件传输助手
                getSingleChatName();
            }

            checkSessionValid();

            // The subscriber's onSuccess is empty because doOnNext in
            // getRefreshOnlineStatusObservable already updates the title. The empty report
            // override keeps failures limited to the log.
            getRefreshOnlineStatusObservable()
                    .subscribe(new McObserver<OnlineStatusUser>(getContext()) {
                        @Override
                        public void onSuccess(OnlineStatusUser onlineStatusUser) {
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }
                    });

            getSignature();
        }

        if(isRoaming() && isGroupChat()) {
            checkSessionValid();
        }
    }

    /**
     * Does nothing for group chats. File transfer takes a fixed name. Otherwise it looks up the
     * peer by the to-id parsed from sid and the cross-domain appkey, and writes the title only if
     * name is still null, so a name set in the meantime is kept.
     */
    private void getSingleChatName() {
        if (!isGroupChat) {
            if(isFileTransfer()) {
                name = getString(R.string.p_contacts_file_transfer);
                setToolbarTitle(name);
            } else {
                SidManager sidManager = MIMClient.getManager(SidManager.class);
                Organization.getInstance(getContext())
                        .getUser(OrgRequestHeaderBuilder.min(),
                                sidManager.getToId(sid, BuildConfigHelper.sidDelimiter()),
                                sidManager.getCrossDomainAppkey(sid))//跨域情况，获取对端appkey
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrgObserver<OrganizationUser>(getContext()) {
                            @Override
                            public void onSuccess(OrganizationUser user) throws Exception {
                                if (user != null) {
                                    if (V5ChatActivity.this.name == null) {
                                        name = user.getCn();
                                        setToolbarTitle(name);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                MLog.e(e);
                            }
                        });
            }
        }
    }

    /**
     * Only single, non-file-transfer chats fetch the peer's extended info. The subtitle is set, in
     * the toolbar title color, only when a non-empty signature comes back; otherwise the subtitle
     * stays as it was.
     */
    private void getSignature() {
        if(!isGroupChat && !ChatSessionManager.get().isFileTransfer(sid)) {
            Organization.getInstance(getContext()).getOrgClient().getPersonalExtInfoObservable(getToAppkey(), getUid())
                    .subscribeOn(Schedulers.io())
                    .compose(this.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrgObserver<Result<EmpExtInfo>>(getContext()) {
                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onSuccess(Result<EmpExtInfo> data) throws Exception {
                            if (data.getData() != null && !TextUtils.isEmpty(data.getData().getSign())) {
                                V5ChatActivity.this.setToolbarSubtitle(data.getData().getSign());
                                V5ChatActivity.this.setToolbarSubtitleColor(ResUtils.getAttrColor(V5ChatActivity.this, com.branoro.wrap.R.attr.actionbarTitleColor));
                            }
                        }
                    });
        }
    }

    /**
     * 检查群聊的有效性
     */
    private void checkSessionValid() {
        // The LOCAL fetch fills the title quickly from cache. The REMOTE fetch then corrects it,
        // and because it is REMOTE it also runs checkGroupState.
        if (isGroupChat()) {
            //本地数据
            refreshTitle4Group(DataFetchType.LOCAL);
            //远程数据
            refreshTitle4Group(DataFetchType.REMOTE);
        }
    }

    /**
     * For group, file transfer and person assistant chats, the filter drops the single value, so
     * the observable completes empty and no request is made. Otherwise the online status lookup
     * runs on the chat pool, and the title drawable is set on the main thread.
     */
    public Observable<OnlineStatusUser> getRefreshOnlineStatusObservable() {
        return Observable.just(!isGroupChat && !ChatSessionManager.get().isFileTransfer(sid) && !isPersonAssistantChat)
                .filter(b -> b)
                .map(value -> userManager.refreshOnlineStatus(new String[]{uid},new String[]{toAppkey}))
                .subscribeOn(AppUtil.chatPool())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(user -> {
                    // One uid is requested, so one entry is expected. If several came back, the
                    // last one's icon would win because each pass overwrites the drawable.
                    for (OnlineStatusUser.UsersBean bean : user.getUsers()) {
                        int drawableId;

                        // Mobile 1 with PC 0 gives the mobile icon, 0 with 1 gives the PC icon,
                        // and 1 with 1 gives both. Any other pair, for example 0 and 0, yields 0,
                        // which clears the right drawable.
                        if (bean.getMobile_online_status() == 1 && bean.getPc_online_status() == 0) {
                            drawableId = R.drawable.p_session_chat_mobile_online_icon;
                        } else if (bean.getMobile_online_status() == 0 && bean.getPc_online_status() == 1) {
                            drawableId = R.drawable.p_session_chat_pc_online_icon;
                        } else if (bean.getMobile_online_status() == 1 && bean.getPc_online_status() == 1) {
                            drawableId = R.drawable.p_session_chat_all_online_icon;
                        } else {
                            drawableId = 0;
                        }

                        if (getToolbar() != null) {
                            TextView title = getToolbar().findViewById(getToolbarTitleId());
                            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
                            title.setCompoundDrawablePadding(16);
                        }
                    }
                });
    }

    @Override
    public int showNavigationText() {
        return R.string.message;
    }

    /**
     * Every click stream uses throttleFirst(500 ms): the first tap passes and further taps in the
     * next half second are dropped, which prevents double sends and double launches.
     */
    private void initBottomBar() {
        //发送
        RxView.clicks(binding.sendMessageBar.sendButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // While the voice fragment intercepts input, send goes to it with the typed
                    // text, or null when the box is empty, instead of sending a text message.
                    if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) {
                        chatVoiceFragment.onClickSend(TextUtils.isEmpty(binding.sendMessageBar.editText.getText()) ? null : binding.sendMessageBar.editText.getText().toString());
                        return;
                    }
                    sendTextMsg();
                });

        binding.sendMessageBar.atButton.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);
        // Poke is offered only in plain single chats: never in groups, file transfer or
        // isMiXinChat sessions.
        binding.sendMessageBar.pokeButton.setVisibility(isGroupChat || isFileTransfer() || isMiXinChat ? View.GONE : View.VISIBLE);

        //at按钮
        RxView.clicks(binding.sendMessageBar.atButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Opens the member picker first. It then forces the edit layout visible and
                    // clears voice selection, so the chosen mentions land in the text box.
                    toSelectMember();
                    binding.sendMessageBar.editLayout.setVisibility(View.VISIBLE);
                    binding.sendMessageBar.voiceButton.setSelected(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("module", "消息频道");
                    bundle.putString("sub_module", "会话窗口");
                    bundle.putString("page_name", "消息频道_会话窗口");
                    bundle.putString("element_content", "@");
                    IntentExtras.navigate("button_click", bundle);
                });

        //戳一戳
        RxView.clicks(binding.sendMessageBar.pokeButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    ChatVibrate.sendVibrateMsg(getActivity(), getSid(), getUid(), getAppkey());
                    Bundle bundle = new Bundle();
                    bundle.putString("module", "消息频道");
                    bundle.putString("sub_module", "会话窗口");
                    bundle.putString("page_name", "消息频道_会话窗口");
                    bundle.putString("element_content", "戳一戳");
                    IntentExtras.navigate("button_click", bundle);
                });

        //相机
        RxView.clicks(binding.sendMessageBar.captureButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(new RxPermissions(this).ensure(Manifest.permission.CAMERA))
                .subscribe(granted -> {
                    if (granted) {
                        showCamera();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("module", "消息频道");
                    bundle.putString("sub_module", "会话窗口");
                    bundle.putString("page_name", "消息频道_会话窗口");
                    bundle.putString("element_content", "拍摄");
                    IntentExtras.navigate("button_click", bundle);
                });

        //视频
        RxView.clicks(binding.sendMessageBar.videoButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> clickSmallVideo());

        //对文本内容进行控制，若为空，则隐藏发送按钮，否则显示
        RxTextView.afterTextChangeEvents(binding.sendMessageBar.editText)
                .skipInitialValue()
                .subscribe(event -> {
                    try {
                        if (!binding.sendMessageBar.actionScale.isSelected()) {
                            binding.sendMessageBar.actionScale.post(() -> binding.sendMessageBar.actionScale.setVisibility(event.view().getLineCount() > SCALE_LINES ? View.VISIBLE : View.GONE));
                        }
                        if (TextUtils.isEmpty(binding.sendMessageBar.editText.getText())) {
                            binding.sendMessageBar.sendButton.setVisibility(View.GONE);
                            binding.sendMessageBar.placeholder.setVisibility(View.GONE);
                        } else {
                            binding.sendMessageBar.sendButton.setVisibility(View.VISIBLE);
                            binding.sendMessageBar.placeholder.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        binding.sendMessageBar.likedButton.setVisibility(isGroupChat() || isFileTransfer()? View.GONE : View.VISIBLE);
        binding.sendMessageBar.likedButton.setVisibility(View.VISIBLE);
        RxView.clicks(binding.sendMessageBar.likedButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    LikedActivity.start(this, getUid());
                });

        maxEditHeight = getResources().getDimensionPixelSize(R.dimen.p_session_chat_bottom_edit_max_height);
        binding.sendMessageBar.editText.setMaxHeight(maxEditHeight);

        // Must be created before the group filter below and before restoreFromDrafts and reEdit,
        // which all insert mention spans through it.
        remindHandler = new RemindHandler(binding.sendMessageBar.editText);
        if (isGroupChat()) {
            // Only group chats get the filter that opens the member picker on "@". Single chats
            // can type "@" freely.
            binding.sendMessageBar.editText.setFilters(new InputFilter[]{new AtInputFilter() {
                @Override
                public void onPressAt() {
                    if (skipSelectAction) {
                        skipSelectAction = false;
                        return;
                    }
                    // If the text already holds an @all span, typing "@" does not open the picker.
                    RemindHandler.RemindAllDynamicDrawableSpan[] spans = binding.sendMessageBar.editText.getText().getSpans(0, binding.sendMessageBar.editText.length(), RemindHandler.RemindAllDynamicDrawableSpan.class);
                    if (spans != null&&spans.length>0) {
                        //说明已有@所有人，不调整至@界面
                        return;
                    }
                    toSelectMember();
                }
            }});

            // The empty observer keeps the LiveData active, because LiveData only loads while it
            // has an active observer, so member data is kept current for getMemberLiveData.
            if (mGroupMemberLiveData == null) {
                mGroupMemberLiveData = new GroupMemberLiveData(this, getSid(), MucSdk.uid(), MucSdk.appKey());
                mGroupMemberLiveData.observe(this, member -> {
                });
            }
        }

        // With the keyboard up, this toggles between expanded and collapsed edit box. With the
        // keyboard down, the first tap only brings the keyboard back.
        RxView.clicks(binding.sendMessageBar.actionScale)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (binding.panelRoot.isKeyboardShowing()) {
                        if (binding.sendMessageBar.actionScale.isSelected()) {
                            zoomOut();
                        } else {
                            zoomIn();
                        }
                    } else {
                        KPSwitchConflictUtil.showKeyboard(binding.panelRoot, binding.sendMessageBar.editText);
                    }
                });

        chatVoiceFragment = ChatVoiceFragment.newInstance(1);
        chatVoiceFragment.setOnV5ChatVoiceListener(new ChatVoiceFragment.onV5ChatVoiceListener() {
            @Override
            public boolean checkPermission() {
                // Returns the current permission state at once. A missing permission starts an
                // asynchronous request, so that call returns false even if the user then grants. A
                // denial offers the app settings dialog.
                boolean hasPermission = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED;
                if (!hasPermission) {
                    new RxPermissions(getActivity())
                            .requestEach(Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> {
                                if (!granted.granted) {
                                    requestSetting();
                                }
                            });
                }
                return hasPermission;
            }

            // Opens this app's details page in system settings, where the user can enable the
            // microphone after a denial.
            private void requestSetting() {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.mc_request_permission_title)
                        .setMessage(R.string.mc_request_audio_permission)
                        .setPositiveButton(R.string.mc_request_permission_to_settings, (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getPackageName(), null))))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }

            @Override
            public void onSend(String filepath, long duration) {
                ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), ChatSessionManager.get().getCrossDomainAppkey(getSid()), filepath, duration, isMiXinChat);
                onClear();
            }

            @Override
            public void onSend(String message, String filepath, long duration) {
                // An empty recognized text sends a plain audio message; otherwise the text goes
                // along with the audio. Either way, onClear empties the edit box afterwards.
                if (TextUtils.isEmpty(message)) {
                    ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), ChatSessionManager.get().getCrossDomainAppkey(getSid()), filepath, duration, isMiXinChat);
                } else {
                    ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), ChatSessionManager.get().getCrossDomainAppkey(getSid()), filepath, duration, message, isMiXinChat);
                }
                onClear();
            }

            @Override
            public void onSend(String message) {
                sendTextMsg();
            }

            @Override
            public void onRecognize(String text) {
                // Recognized text replaces the box contents and the cursor moves to the end. Empty
                // results leave the box alone.
                if (!TextUtils.isEmpty(text)) {
                    binding.sendMessageBar.editText.setText(text);
                    binding.sendMessageBar.editText.setSelection(binding.sendMessageBar.editText.getText().length());
                }
            }

            @Override
            public void onClear() {
                binding.sendMessageBar.editText.setText(null);
            }

            @Override
            public void onShowInputLayoutVisibility(int visibility) {
                binding.sendMessageBar.editLayoutWrapper.setVisibility(visibility);
            }

            @Override
            public void onShowLineLayoutVisibility(int visibility) {
                binding.lineLayout.setVisibility(visibility);
            }

            @Override
            public void onShowButtonLayoutVisibility(int visibility) {
                binding.sendMessageBar.buttonLayout.setVisibility(visibility);
            }

            @Override
            public void onShowRightPlaceholder(boolean show) {
                chatFragment.setShowRightPlaceholder(show);
            }

            @Override
            public void onChatRecordScrollToBottom() {
                chatFragment.scrollToBottom();
            }

            @Override
            public void onStartTimer(long duration) {
                binding.sendMessageBar.timeText.setVisibility(View.VISIBLE);
                binding.sendMessageBar.timeIcon.setVisibility(View.VISIBLE);
                // The duration is shown as a number followed by two apostrophes; for example 5
                // becomes 5''.
                binding.sendMessageBar.timeText.setText(String.format(Locale.getDefault(), "%d''", duration));
            }

            @Override
            public void onTimer(long duration) {
                binding.sendMessageBar.timeText.setText(String.format(Locale.getDefault(), "%d''", duration));
            }

            @Override
            public void onStopTimer() {
                binding.sendMessageBar.timeIcon.setVisibility(View.GONE);
                binding.sendMessageBar.timeText.setVisibility(View.GONE);
            }

            @Override
            public void onChangeVoiceType(int type) {
                // Types 1 and 2 pick their own icon; any other value uses the voice-with-text
                // icon.
                switch (type) {
                    case 1:
                        binding.sendMessageBar.voiceButton.setImageResource(R.drawable.mc_ic_chat_voice_only_selector);
                        break;
                    case 2:
                        binding.sendMessageBar.voiceButton.setImageResource(R.drawable.mc_ic_chat_voice_to_txt_selector);
                        break;
                    default:
                        binding.sendMessageBar.voiceButton.setImageResource(R.drawable.mc_ic_chat_voice_with_txt_selector);
                        break;
                }
            }
        });
        // The fragments are added under their class-name tags, which the findFragmentByTag calls
        // in initKeyboardPanel depend on.
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatVoiceFragment, R.id.chat_voice_panel);

        chatPhotoFragment = ChatPhotoFragment.newInstance();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatPhotoFragment, R.id.chat_gallery_panel);

        stickerFragment = StickerFragment.newInstance();
        stickerFragment.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public <T> void onItemClick(T item) {
                // A null item means the delete key and removes one character. An Emoticon is
                // inserted inline. Any other item is cast to Sticker and sent at once as its own
                // message.
                if (item == null) {
                    StickerFragment.backspace(binding.sendMessageBar.editText);
                } else {
                    if (item instanceof Emoticon) {
                        StickerFragment.input(binding.sendMessageBar.editText, (Emoticon) item);
                    } else {
                        ChatBean.getInstance().chatStickerMessage(getContext(), sid, uid, (Sticker) item, toAppkey);
                    }
                }
            }
        });
        FragmentUtil.replaceFragment(getSupportFragmentManager(), stickerFragment, com.branoro.wrap.R.id.chat_sticker_panel);
        // The sticker fragment starts hidden; the sticker button toggles it through
        // setUserVisible.
        stickerFragment.setUserVisible(getSupportFragmentManager(), false);

        ChatAddFragment chatAddFragment = ChatAddFragment.newInstance();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatAddFragment, R.id.chat_options_panel);

        // Runs after the earlier visibility settings so file transfer always ends with voice and @
        // hidden.
        if(isFileTransfer()) {
            binding.sendMessageBar.voiceButton.setVisibility(View.GONE);
            binding.sendMessageBar.atButton.setVisibility(View.GONE);
        }
        binding.sendMessageBar.quoteTextLayout.setAuthorView(binding.sendMessageBar.editText);
    }

    private void clickSmallVideo() {
        // requestEachCombined emits a single result for all four permissions. When any is missing,
        // its name holds the permission names joined by ", ", which the loop splits apart.
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // REQUEST_RECORD pairs with onActivityResult, where a video or picture result
                    // is sent. The recording time limit comes from user access.
                    if (granted.granted) {
                        Intent intent = new Intent(this, CameraActivity.class);
                        //该界面允许录制视频的最大时间
                        intent.putExtra("record_time_limit", UserAppAccess.getVideoMaxLength());
                        // REQUEST_RECORD pairs with the case in onActivityResult that reads the
                        // recorded video or picture.
                        startActivityForResult(intent, CameraActivity.REQUEST_RECORD);
                        return;
                    }
                    for (String p: granted.name.split(", ")) {
                        // A permission that is denied and has no rationale to show counts as
                        // permanently refused. Only the first such permission gets the settings
                        // dialog, because of the break; a plain denial shows nothing.
                        if (ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_DENIED
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                            new PermissionSettingDialog().showDialog(getSupportFragmentManager(), p);
                            break;
                        }
                    }
                });
    }

    private void initChatLayout() {
        chatFragment = V5ChatFragment.newInstance();
        // All intent extras go to the list fragment unchanged, so flags such as roaming, date or
        // find-in-chat reach it without separate copying.
        chatFragment.setArguments(getIntent().getExtras());
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatFragment, R.id.chat_list_layout);
    }

    /**
     * Managers are fetched before the extras so the getters never return null. Without extras,
     * sid, uid and name stay null and both chat flags stay false. A person assistant chat is set
     * either by its flag or when EXTRA_APPKEY equals the person_assistant_app_key string; only
     * then does toAppkey take the extra appkey.
     */
    private void initExtras() {
        messageManager = MessageDao.get();
        userManager = UserManagerHolder.get();
        groupManager = GroupManagerHolder.get();
        audioManager = AudioManagerHolder.get();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sid = extras.getString(EXTRA_SID);
            isGroupChat = ChatSessionManager.get().getType(sid) == SidType.GROUPCHAT;
            isMiXinChat = MiXinManagerKt.isMiXinWithSid(sid);
            toAppkey = ChatSessionManager.get().getCrossDomainAppkey(sid);//获取对端appkey
            name = extras.getString(EXTRA_NAME);
            uid = extras.getString(EXTRA_UID);
            rollback = extras.getInt(EXTRA_ROLLBACK);
            lastUnread = extras.getInt(EXTRA_LAST_UNREAD, 0);
            String appkey = extras.getString(EXTRA_APPKEY);
            isPersonAssistantChat = extras.getBoolean(EXTRA_IS_PERSON_ASSISTANT_CHAT, false);
            //person assistant
            if (TextUtils.equals(StringUtils.getStringByName(getContext(), "person_assistant_app_key"), appkey)) {
                isPersonAssistantChat = true;
            }
            toAppkey = isPersonAssistantChat?appkey:toAppkey;//取得是对端的appkey，不是我的
        }
    }

    /**
     * Wires the keyboard and four sub-panels to their trigger buttons. It must run after
     * initBottomBar because it uses the fragments created there.
     */
    @SuppressLint("ClickableViewAccessibility")
    @McAspect
    private void initKeyboardPanel() {
        binding.sendMessageBar.moreButton.setVisibility(isPersonAssistantChat?View.GONE:View.VISIBLE);
        binding.sendMessageBar.moreButton.setVisibility(isPersonAssistantChat || isMiXinChat?View.GONE:View.VISIBLE);
        KeyboardUtil.attach(this,
                binding.panelRoot,
                isShowing -> {
                    // Keyboard visibility is broadcast on EventBus as a KeyboardEvent for other
                    // listeners.
                    EventBus.getDefault().post(new GroupAppBean.Companion.KeyboardEvent(isShowing));

                    if (isShowing) {
                        // The auto-reply flag is cleared the first time the keyboard appears, so
                        // that one appearance skips scrolling to the bottom; later appearances
                        // scroll normally.
                        if (getIntent().getBooleanExtra(EXTRA_AUTO_REPLY, false)) {
                            getIntent().putExtra(EXTRA_AUTO_REPLY, false);
                        } else {
                            chatFragment.scrollToBottom();
                        }
                        // Showing the keyboard deselects every panel button, since panelRoot is
                        // not one of them. During voice intercept the button row is forced
                        // visible.
                        bottomBtnClickListener.onClick(binding.panelRoot);
                        if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) {
                            binding.sendMessageBar.buttonLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On keyboard hide, the reset runs only if no panel replaced the keyboard
                        // and voice is not selected: buttons deselected, photo picker reset,
                        // expanded box collapsed.
                        if (!binding.panelRoot.isVisible() && !binding.sendMessageBar.voiceButton.isSelected()) {
                            bottomBtnClickListener.onClick(binding.panelRoot);
                            if (chatPhotoFragment != null) {
                                chatPhotoFragment.reset();
                            }
                            if (binding.sendMessageBar.actionScale.isSelected()) {
                                zoomOut();
                            }
                        }
                    }

                    // Whenever the keyboard hides, the button row is made visible again, undoing
                    // any hiding done by the voice fragment.
                    if (!isShowing) {
                        if (binding.sendMessageBar.buttonLayout.getVisibility() != View.VISIBLE) {
                            binding.sendMessageBar.buttonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

        View.OnClickListener subPanelBtnOnClickListener = v -> {
            // In BralaLin mode, the more button leaves that mode instead of opening the options
            // panel, and nothing else on this listener runs.
            if (v.getId() == R.id.chat_bottom_more_btn && getBralaLinHelper().isBralaLinMode()) {
                getBralaLinHelper().restore();
                return;
            }
            // Opening a panel scrolls the list to the bottom and shows the edit layout. Typed text
            // is handed to an intercepting voice fragment before the button selection changes.
            chatFragment.scrollToBottom();
            binding.sendMessageBar.editLayout.setVisibility(View.VISIBLE);
            if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) {
                chatVoiceFragment.setMessage(TextUtils.isEmpty(binding.sendMessageBar.editText.getText()) ? null : binding.sendMessageBar.editText.getText().toString());
            }
            bottomBtnClickListener.onClick(v);
        };

        KPSwitchConflictUtil.attach(binding.panelRoot,
                binding.sendMessageBar.editText,
                (switchToPanel, hide) -> {
                    // When the panel library hides everything, focus leaves the edit text;
                    // otherwise focus returns to it.
                    if (hide) {
                        binding.sendMessageBar.editText.clearFocus();
                    } else {
                        binding.sendMessageBar.editText.requestFocus();
                    }
                },
                // 语音
                new KPSwitchConflictUtil.SubPanelAndTrigger(binding.voicePanel, binding.sendMessageBar.voiceButton,
                        v -> {
                            // The voice fragment is looked up by its class-name tag (replaceFragment's).
                            getSupportFragmentManager().findFragmentByTag(ChatVoiceFragment.class.getName()).setUserVisibleHint(true);
                            subPanelBtnOnClickListener.onClick(v);
                            Bundle bundle = new Bundle();
                            bundle.putString("module", "消息频道");
                            bundle.putString("sub_module", "会话窗口");
                            bundle.putString("page_name", "消息频道_会话窗口");
                            bundle.putString("element_content", "语音");
                            IntentExtras.navigate("button_click", bundle);
                        }),
                // 图库
                new KPSwitchConflictUtil.SubPanelAndTrigger(binding.galleryPanel, binding.sendMessageBar.imageButton,
                        v -> {
                            getSupportFragmentManager().findFragmentByTag(ChatPhotoFragment.class.getName()).setUserVisibleHint(true);
                            subPanelBtnOnClickListener.onClick(v);
                            Bundle bundle = new Bundle();
                            bundle.putString("module", "消息频道");
                            bundle.putString("sub_module", "会话窗口");
                            bundle.putString("page_name", "消息频道_会话窗口");
                            bundle.putString("element_content", "图片");
                            IntentExtras.navigate("button_click", bundle);
                        }),
                // 表情包
                new KPSwitchConflictUtil.SubPanelAndTrigger(binding.stickerPanel, binding.sendMessageBar.stickerButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isResumed decides the toggle: a sticker fragment that is not resumed is
                        // shown, and a resumed one is hidden.
                        if (!stickerFragment.isResumed()) {
                            show();
                        } else {
                            hide();
                        }
                        subPanelBtnOnClickListener.onClick(v);
                        Bundle bundle = new Bundle();
                        bundle.putString("module", "消息频道");
                        bundle.putString("sub_module", "会话窗口");
                        bundle.putString("page_name", "消息频道_会话窗口");
                        bundle.putString("element_content", "表情");
                        IntentExtras.navigate("button_click", bundle);
                    }

                    private void show() {
                        stickerFragment.setUserVisible(getSupportFragmentManager(), true);
                    }

                    private void hide() {
                        stickerFragment.setUserVisible(getSupportFragmentManager(), false);
                    }
                }),
                // 更多
                new KPSwitchConflictUtil.SubPanelAndTrigger(binding.optionsPanel, binding.sendMessageBar.moreButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Visibility is checked before delegating to the shared listener, and the
                        // analytics event is sent only when optionsPanel is already shown at that
                        // point.
                        if(binding.optionsPanel.isShown()) {
                            show();
                        }
                        subPanelBtnOnClickListener.onClick(v);
                    }

                    private void show() {
                        IntentExtras.navigate("message_enter_messageMenu",null);
                    }
                })
        );
    }

    /**
     * Entry point for callers: chain the IntentBuilder setters, then get() or start().
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * 检查当前用户是否仍在群内
     */
    private void checkGroupState() {
        // Fetches, from REMOTE, the member for this sid, getUid() and the own appkey. If that
        // member's account is the current user, no dialog is shown. Any other member, or error
        // code 19005 or 19006, raises the group alert dialog. Other errors are only logged.
        final String uid = getUid();
        final String appkey = getAppkey();
        Observable.fromCallable(() -> GroupManagerHolder.get().getMember(sid, uid, appkey, DataFetchType.REMOTE))
                .map(new Function<Member, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Member member) throws Exception {
                        if (TextUtils.equals(member.getAccount(), MIMClient.getUsername())) {
                            return Boolean.FALSE;
                        } else {
                            return Boolean.TRUE;
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> {
                    if (aBoolean)
                        showGroupAlertDialog();
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        MLog.e("errorCode:"+code+" errorMsg:"+msg);
                        if ("19005".equals(code) || "19006".equals(code)) {
                            showGroupAlertDialog();
                        }
                    }
                });
    }

    /**
     * Single chats emit nothing because of the filter. For a group, the team is fetched with the
     * given type on the chat pool. A non-null result updates name, EXTRA_NAME, the toolbar title
     * and group mark, and a REMOTE fetch also runs checkGroupState. Writing EXTRA_NAME into the
     * intent means later readers of the intent, such as toGroupAnnouncement, see the refreshed
     * name.
     */
    private void refreshTitle4Group(DataFetchType fetchType) {
        // 非群聊不支持
        Observable.just(isGroupChat())
                .filter(isGroupChat -> isGroupChat)
                .map(isGroupChat -> new Pair<>(GroupManagerHolder.get().getTeam(sid, fetchType), isGroupChat))
                .subscribeOn(AppUtil.chatPool())
                .compose(this.<Pair<TeamInfo, Boolean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<Pair<TeamInfo, Boolean>>(getContext()) {
                    @Override
                    public void onSuccess(Pair<TeamInfo, Boolean> stringBooleanPair) {
                        TeamInfo t = stringBooleanPair.first;
                        if (t != null) {
                            // 异常群，提示用户被踢出
                            if (fetchType == DataFetchType.REMOTE) {
                                checkGroupState();
                            }

                            name = t.getName();
                            getIntent().putExtra(EXTRA_NAME, t.getName());

                            ViewGroup toolbarParent = getToolbar();
                            if (toolbarParent != null) {//群名称
                                TextView title = toolbarParent.findViewById(getToolbarTitleId());
                                if (title != null) {
                                    // The title combines the group name and member count through a
                                    // format string. Only the name part is cut, so the count stays
                                    // visible.
                                    String name2 = getString(R.string.p_session_chat_group_name, t.getName(), t.getMember_num());
                                    // Example: 300 px available and a full title of 360 px. If the
                                    // format with "..." in place of the name measures 60 px, the
                                    // name is ellipsized to 240 px and reformatted. A title that
                                    // already fits is used unchanged.
                                    int availableWidth = title.getMaxWidth() - title.getPaddingLeft() - title.getPaddingRight();
                                    float name2Width = title.getPaint().measureText(name2);
                                    float maxWidth = Math.min(name2Width, availableWidth);
                                    if (name2Width > maxWidth) {
                                        float payloadWidth = title.getPaint().measureText(getString(R.string.p_session_chat_group_name, "...", t.getMember_num()));
                                        CharSequence ellipsizeText = TextUtils.ellipsize(t.getName(),
                                                title.getPaint(),
                                                maxWidth - payloadWidth,
                                                TextUtils.TruncateAt.END);
                                        name2 = getString(R.string.p_session_chat_group_name, ellipsizeText, t.getMember_num());
                                        setToolbarTitle(name2);
                                    } else {
                                        setToolbarTitle(name2);
                                    }
                                    GroupMarkHelper.mark(getContext(), t.getTeam_id(), title);
                                }
                            }

                            if(CocoHelperKt.isCocoEnabled() && !TextUtils.isEmpty(t.getClientCustom())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(t.getClientCustom());
                                    JSONObject coco = jsonObject.optJSONObject("coco");
                                    if(coco != null) {
                                        coco.optBoolean("open");
                                    }
                                } catch (Exception e) {
                                    MLog.e("coco parse error:"+e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Error code 19005 raises the alert dialog instead of just being logged.
                        if (e instanceof ImResponseException) {
                            ImResponseException exception = (ImResponseException) e;
                            if ("19005".equals(exception.getErrorCode())) {
                                showGroupAlertDialog();
                                return;
                            }
                        }
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    /**
     * The dialog cannot be cancelled. Confirming removes the session from V5SessionBean and closes
     * the page. Later calls reshow the same instance only when it is not already showing.
     */
    private void showGroupAlertDialog(){
        if (groupAlertDialog == null) {
            groupAlertDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.p_session_group_dismissed_or_permission_deny).setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                V5SessionBean.getInstance().removeSession(getSid());
                finish();
            }).setCancelable(false).show();
        } else if (!groupAlertDialog.isShowing()) {
            groupAlertDialog.show();
        }
    }

    /**
     * A new intent for another sid starts a fresh page and finishes this one. The same sid, or an
     * intent without "sid", keeps the current page as it is.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 打开的是另一个会话时，重新启动页面
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("sid") && !TextUtils.equals(sid, bundle.getString("sid"))) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Back first leaves multi-select. With ROLL_BACK or ALWAYS_ROLL_BACK it returns RESULT_OK with
     * tabPosition 0 and finishes. Otherwise it starts MainActivity on tab 0 with backward
     * animations and does not call finish here.
     */
    @Override
    public void onBackPressed() {
        if (chatFragment != null && chatFragment.isEditMode()) {
            exitActionMode();
        }else if (rollback == ROLL_BACK || rollback == ALWAYS_ROLL_BACK) {
            Intent intent = new Intent();
            intent.putExtra("tabPosition", 0);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("tabPosition", 0);
            startActivity(intent);
            overridePendingTransition(com.branoro.wrap.R.anim.activity_backward_enter, com.branoro.wrap.R.anim.activity_backward_exit);
        }
    }

    /**
     * A RESULT_OK reentry is forwarded to the list fragment as request code 1.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode == RESULT_OK && data != null && chatFragment != null) {
            chatFragment.onActivityResult(1, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void notifyMsg(IMMessage msg) {
        if (chatFragment != null) chatFragment.notifyMsg(msg);
    }

    /**
     * Drafts are saved before super.onStop, while the edit text still holds its current contents.
     */
    @Override
    public void onStop() {
        saveDrafts();
        super.onStop();
        KeyboardUtil.hideKeyboard(binding.sendMessageBar.editText);
    }

    /**
     * Only the back key's ACTION_UP is handled. With the panel visible, it clears selection, hides
     * panel and keyboard, and consumes the event so the activity stays.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (binding.panelRoot.getVisibility() == View.VISIBLE) {
                // 点击回退的时候把面板和键盘都隐藏掉
                bottomBtnClickListener.onClick(binding.panelRoot);
                KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starting a swipe gesture hides the keyboard so it does not stay open during the swipe.
     */
    @Override
    public void onSwipeLayoutScroll(float fractionAnchor, int fractionScreen) {
        if (binding.panelRoot.isKeyboardShowing()) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
        }
    }

    /**
     * Skipped while the multi-select bar is visible, because the navigation button then shows
     * cancel. Counts above 99 show "99+"; zero or less clears the text.
     */
    public void setLeftUnread(int unread) {
        if(binding.messageMoreLayout.getRoot().getVisibility() == View.VISIBLE){
            return;
        }

        getNavigationButton().setIncludeFontPadding(false);
        if (unread > 0) {
            getNavigationButton().setText(unread > 99 ? getSpannableString("99+") : getSpannableString(String.format(Locale.getDefault(), "%d", unread)));
        } else {
            getNavigationButton().setText(null);
        }
    }

    /**
     * The span covers the whole string, drawing it as a rounded badge with the unread background
     * color and black text.
     */
    private SpannableString getSpannableString(String unread) {
        SpannableString unreadSpannable = new SpannableString(unread);
        unreadSpannable.setSpan(new RoundBackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.p_session_unread_count_bg), Color.BLACK), 0, unread.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return unreadSpannable;
    }

    /**
     * Handles the multi-select bar buttons set up by setMessageMoreLayoutEnable: forward,
     * favourite and delete. Delete runs only when a selection exists.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_transfer) {
            // 转发
            chatFragment.showTransferMsgPopup();
        } else if (v.getId() == R.id.action_favourite) {
            // 收藏
            chatFragment.favMsg();
        }else if (v.getId() == com.longi.meixin.product.R.id.action_delete){
            // 删除
            if(chatFragment.getSelectedMessage() != null){
                ChatMessageHelper.deleteMessages(getActivity(), chatFragment.getChatAdapter(), chatFragment.getSelectedMessage());
            }
        }
    }

    @Override
    public ExtBubbleStateHelper getExtBubbleStateHelper() {
        return extBubbleStateHelper;
    }

    /**
     * Hides input first, then enters edit mode with the message preselected and shows the
     * multi-select bar.
     */
    @Override
    public void selectMessage(@androidx.annotation.NonNull IMMessage message) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
        if(chatFragment != null){
            chatFragment.setEditMode(true);
            if(chatFragment.getChatAdapter() != null){
                chatFragment.getChatAdapter().addSelectedMsg(message);
            }
            showMessageMoreLayout(true);
        }
    }

    /**
     * Leaves edit mode only if it is active. super.exitActionMode runs in both cases.
     */
    @Override
    public void exitActionMode() {
        if(chatFragment.isEditMode()){
            KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);

            if(chatFragment != null){
                chatFragment.setEditMode(false);
                showMessageMoreLayout(false);
            }

        }
        super.exitActionMode();
    };

    /**
     * 设置消息多选功能面板
     *
     * @param isEdit 是否进入多选
     */
    public void showMessageMoreLayout(boolean isEdit){
        // Entering replaces the navigation button with a cancel action, disables every bar button
        // until a selection exists, and hides the input bar. Leaving restores the back handler and
        // icon and refreshes the session list.
        if(isEdit){
            getNavigationButton().setOnClickListener(v -> exitActionMode());
            getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null ,null);
            getNavigationButton().setText(android.R.string.cancel);
            binding.messageMoreLayout.getRoot().setVisibility(View.VISIBLE);
            setMessageMoreLayoutEnable(false);
            binding.sendMessageBar.getRoot().setVisibility(View.GONE);
        }else{
            getNavigationButton().setOnClickListener(v -> onBackPressed());
            getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(getNavigationIconDrawable(),null,null,null);
            binding.messageMoreLayout.getRoot().setVisibility(View.GONE);
            binding.sendMessageBar.getRoot().setVisibility(View.VISIBLE);
            ImSessionCore.getInstance().refreshSession();
        }
    }

    /**
     * 多选消息的底部功能控制
     *
     * @param isEnable 是否可点击
     */
    public void setMessageMoreLayoutEnable(boolean... isEnable){
        // Each child takes the value at its index, or the first value when the array is shorter.
        // For example, (true, false) over three children gives enabled, disabled, enabled; a
        // single false disables all. Each call also makes this activity the click listener of
        // every child.
        int count = binding.messageMoreLayout.getRoot().getChildCount();
        for(int i=0;i<count;i++){
            boolean enable = isEnable == null ? false:i < isEnable.length ? isEnable[i] : isEnable[0];
            binding.messageMoreLayout.getRoot().getChildAt(i).setEnabled(enable);
            binding.messageMoreLayout.getRoot().getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * 编辑框草稿存储
     */
    private void saveDrafts() {
        // A draft is built only when there is text or a quote. Otherwise null goes to
        // handleDrafts. Mention uid, appkey and nickname go into parallel arrays with matching
        // indexes. Only the first @all span is saved.
        ChatDraftsInfo chatDraftsInfo = null;
        String s = binding.sendMessageBar.editText.getText().toString();
        if (!TextUtils.isEmpty(s) || binding.sendMessageBar.quoteTextLayout.getQuoteMsg() != null) {
            chatDraftsInfo = new ChatDraftsInfo(binding.sendMessageBar.quoteTextLayout.getQuoteMsg(), s);

            RemindHandler.RemindDynamicDrawableSpan[] remindDynamicDrawableSpans = binding.sendMessageBar.editText.getText().getSpans(0, binding.sendMessageBar.editText.length(), RemindHandler.RemindDynamicDrawableSpan.class);
            if (remindDynamicDrawableSpans != null && remindDynamicDrawableSpans.length > 0) {
                final String[] atUids = new String[remindDynamicDrawableSpans.length];
                final String[] atAppkeys = new String[remindDynamicDrawableSpans.length];
                final String[] atNicknames = new String[remindDynamicDrawableSpans.length];
                for (int i = 0; i < remindDynamicDrawableSpans.length; i++) {
                    atUids[i] = remindDynamicDrawableSpans[i].getUid();
                    atAppkeys[i] = remindDynamicDrawableSpans[i].getAppkey();
                    atNicknames[i] = remindDynamicDrawableSpans[i].getNickname();
                }
                chatDraftsInfo.setAtIds(atUids);
                chatDraftsInfo.setAtAppkeys(atAppkeys);
                chatDraftsInfo.setAtNicknames(atNicknames);
            }
            RemindHandler.RemindAllDynamicDrawableSpan[] remindAllDynamicDrawableSpan = binding.sendMessageBar.editText.getText().getSpans(0, binding.sendMessageBar.editText.length(), RemindHandler.RemindAllDynamicDrawableSpan.class);
            if (remindAllDynamicDrawableSpan != null&&remindAllDynamicDrawableSpan.length>0) {
                chatDraftsInfo.setAtAllDisplayName(remindAllDynamicDrawableSpan[0].getDisplayName());
                chatDraftsInfo.setAtAllUserInfoJson(remindAllDynamicDrawableSpan[0].getUserInfoJson());
            }

        }
        if (getIntent().getExtras() != null) {
            V5SessionBean.getInstance().handleDrafts(getIntent().getExtras(), chatDraftsInfo);
        }
    }

    /**
     * Drafts are stored under "<uid>_<sid>_drafts"; for example uid "u1" and sid "s9" give
     * "u1_s9_drafts". A missing key ends the stream empty.
     */
    private void restoreFromDrafts() {
        // If getParcelable returns null, RxJava 2 map raises a NullPointerException, which
        // onFailed below silently ignores.
        Observable.just(String.format("%s_%s_drafts", MucSdk.uid(), sid))
                .filter(key -> PreferencesProvider.get().contains(key))
                .map(key -> PreferencesProvider.get().getParcelable(key, ChatDraftsInfo.class))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<ChatDraftsInfo>(getContext()) {
                    @Override
                    public void onSuccess(ChatDraftsInfo chatDraftsInfo) {
                        //草稿含文本时，跳过一次输入@触发的选人
                        skipSelectAction = !TextUtils.isEmpty(chatDraftsInfo.getDrafts());

                        binding.sendMessageBar.editText.setText(chatDraftsInfo.getDrafts());
                        binding.sendMessageBar.editText.setSelection(chatDraftsInfo.getDrafts().length());

                        // Each mention is restored by its nickname and index. A failure is logged
                        // per item, so the other mentions are still restored.
                        if (chatDraftsInfo.getAtNicknames() != null) {
                            for (int i = 0; i < chatDraftsInfo.getAtNicknames().length; i++) {
                                try {
                                    remindHandler.replace(chatDraftsInfo.getAtNicknames()[i], chatDraftsInfo.getAtIds()[i], chatDraftsInfo.getAtAppkeys()[i]);
                                } catch (Exception e) {
                                    MLog.e(e);
                                }
                            }
                        }
                        if(!TextUtils.isEmpty(chatDraftsInfo.getAtAllUserInfoJson())){
                            remindHandler.replaceAtAll(chatDraftsInfo.getAtAllDisplayName(), chatDraftsInfo.getAtAllUserInfoJson());
                        }
                        binding.sendMessageBar.quoteTextLayout.setQuoteMsg(chatDraftsInfo.getQuoteMsg());
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // NullPointerException, from a missing draft object, is expected and not
                        // logged; other failures go to the debug log.
                        if (!(e instanceof NullPointerException)) {
                            MLog.d(e);
                        }
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                        
                    }
                });
    }

    /**
     * Animates the edit text's layout height over 300 ms. zoomIn and zoomOut play it together with
     * the placeholder width animator from scaleChatBottomPlaceholder.
     */
    private ValueAnimator scaleChatBottomEdit(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams layoutParams = binding.sendMessageBar.editText.getLayoutParams();
            layoutParams.height = (Integer) animation.getAnimatedValue();
            binding.sendMessageBar.editText.setLayoutParams(layoutParams);
        });
        animator.setDuration(300);
        return animator;
    }

    private ValueAnimator scaleChatBottomPlaceholder(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams layoutParams = binding.sendMessageBar.placeholder.getLayoutParams();
            layoutParams.width = (Integer) animation.getAnimatedValue();
            binding.sendMessageBar.placeholder.setLayoutParams(layoutParams);
        });
        animator.setDuration(300);
        return animator;
    }

    private void sendTextMsg() {
        // The checks run on the chat pool, the box is read and cleared on the main thread, and the
        // message is built and sent back on the chat pool. A group whose team is missing locally,
        // empty text or text over MSG_MAX_LENGTH stops the chain before the box is cleared.
        Observable.just(isGroupChat())
                .subscribeOn(AppUtil.chatPool())
                .filter(isGroup -> {
                    if (isGroup && GroupManagerHolder.get().getTeam(sid, DataFetchType.LOCAL) == null) {
                        ToastUtils.showShort(getContext(), R.string.error_get_team_info);
                        return false;
                    }
                    return true;
                })
                .filter(isGroup -> {
                    String content = binding.sendMessageBar.editText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        return false;
                    }
                    if (content.length() > MSG_MAX_LENGTH) {
                        ToastUtils.showShort(getContext(), String.format(getString(R.string.mc_tip_max_lenght), MSG_MAX_LENGTH));
                        return false;
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(isGroup -> {
                    // Reading and clearing happen in one main-thread step, so text typed after
                    // this point is not part of the message.
                    Editable text = binding.sendMessageBar.editText.getText();
                    binding.sendMessageBar.editText.setText(null);
                    return text;
                })
                .observeOn(AppUtil.chatPool())
                .doOnNext(text -> {
                    // The quote layout builds the body, which includes any quoted message, before
                    // sid, uid and the peer appkey are set.
                    MessageBuilder builder = binding.sendMessageBar.quoteTextLayout.generateMsgBody(text).sid(sid).uid(uid).toAppkey(toAppkey);
                    // The non-trace subtype needs both BralaLin mode and a quote. The isMiXinChat
                    // subtype is set after it, so it takes the place of that subtype when both
                    // apply.
                    if (bralaLinHelper != null && bralaLinHelper.isBralaLinMode() && binding.sendMessageBar.quoteTextLayout.getQuoteMsg() != null) {
                        builder.subType(MessageType.SubType.MESSAGE_CHAT_NON_TRACE_TEXT);
                    }
                    if (isMiXinChat()) {
                        builder.subType(MessageType.SubType.MESSAGE_MIXIN_CHAT_TEXT);
                    }
                    IMMessage message = builder.build();
                    // The push payload gets the session name, plain text and own display name, and
                    // is flagged for groups.
                    String commonText = ChatMessageHelper.getCommonText((Context) getAppContext(), message);
                    message.setPush(getName(), commonText, getAppContext().getLastName(), isGroupChat());
                    ChatBean.getInstance().sendChatMessage(getContext(), message);
                    ConfigBean.getInstance().config(sid, "", true);
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<CharSequence>(getContext()) {
                    @Override
                    public void onSuccess(CharSequence charSequence) throws Exception {
                        // Runs only after a successful send: it clears the quote, drops ROLL_BACK
                        // to NOT_ROLL_BACK so back stays in the app, and collapses an expanded
                        // box.
                        binding.sendMessageBar.quoteTextLayout.clearMsg();
                        if (rollback == ROLL_BACK) {
                            rollback = NOT_ROLL_BACK;
                        }
                        if (binding.sendMessageBar.actionScale.isSelected()) {
                            zoomOut();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    /** 展开输入框至标题栏下方 */
    private void zoomIn() {
        // The edit box grows by the gap between the toolbar bottom and the input wrapper top. For
        // example, toolbar bottom 200, wrapper top 1500 and edit height 120 animate from 120 to
        // 1420. The placeholder shrinks to width 1, and the wrapper turns white at the end.
        Bundle bundle = new Bundle();
        bundle.putString("module", "消息频道");
        bundle.putString("sub_module", "会话列表");
        bundle.putString("page_name", "消息频道_会话窗口");
        bundle.putString("element_content", "长文本输入");
        IntentExtras.navigate("button_click", bundle);
        binding.sendMessageBar.actionScale.setSelected(true);
        binding.sendMessageBar.editText.setMaxHeight(-1);
        int[] location = new int[2];
        ViewGroup toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.getLocationOnScreen(location);
        }
        // Without a toolbar, location keeps zeros, so the gap is measured from the top of the
        // screen.
        int toolbarBottom = location[1] + (toolbar == null ? 0 : toolbar.getHeight());
        binding.sendMessageBar.editLayoutWrapper.getLocationOnScreen(location);
        int extraHeight = location[1] - toolbarBottom;
        originalEditHeight = binding.sendMessageBar.editText.getHeight();
        ValueAnimator editAnimator = scaleChatBottomEdit(binding.sendMessageBar.editText.getHeight(), binding.sendMessageBar.editText.getHeight() + extraHeight);
        ValueAnimator placeholderAnimator = scaleChatBottomPlaceholder(binding.sendMessageBar.placeholder.getWidth(), 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(editAnimator, placeholderAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.sendMessageBar.editLayoutWrapper.setBackground(new ColorDrawable(Color.WHITE));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /** 输入框恢复原高度 */
    private void zoomOut() {
        // Animates back to the height saved by zoomIn and restores the placeholder width to the
        // mc_px_55 dimension. At start, short text makes the button INVISIBLE, keeping its space
        // during the animation. At end, the cap and WRAP_CONTENT come back and the button becomes
        // GONE. A cancel runs the same end steps.
        binding.sendMessageBar.actionScale.setSelected(false);
        ValueAnimator editAnimator = scaleChatBottomEdit(binding.sendMessageBar.editText.getHeight(), originalEditHeight);
        ValueAnimator placeholderAnimator = scaleChatBottomPlaceholder(1, getResources().getDimensionPixelOffset(com.branoro.wrap.R.dimen.mc_px_55));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    binding.sendMessageBar.editLayoutWrapper.setBackground(null);
                    if (binding.sendMessageBar.editText.getLineCount() <= SCALE_LINES) {
                        binding.sendMessageBar.actionScale.setVisibility(View.INVISIBLE);
                    }
                    if (TextUtils.isEmpty(binding.sendMessageBar.editText.getText())) {
                        binding.sendMessageBar.placeholder.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    binding.sendMessageBar.editText.setMaxHeight(maxEditHeight);
                    ViewGroup.LayoutParams layoutParams = binding.sendMessageBar.editText.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.sendMessageBar.editText.setLayoutParams(layoutParams);
                    if (binding.sendMessageBar.editText.getLineCount() <= SCALE_LINES) {
                        binding.sendMessageBar.actionScale.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(editAnimator, placeholderAnimator);
        animatorSet.start();
    }

    /**
     * Collects extras on an intent aimed at this activity. start() calls startActivity on the
     * stored context, which by Android's rules needs FLAG_ACTIVITY_NEW_TASK when that context is
     * not an Activity.
     */
    public static class IntentBuilder {
        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, V5ChatActivity.class);
        }

        public IntentBuilder from(String from) {
            intent.putExtra(EXTRA_FROM, from);
            return this;
        }

        public IntentBuilder name(String name) {
            intent.putExtra(EXTRA_NAME, name);
            return this;
        }

        /**
         * Fails fast with IllegalArgumentException on a null or empty uid, instead of opening a
         * page without a peer.
         */
        public IntentBuilder uid(String uid) {
            if (TextUtils.isEmpty(uid)) {
                throw new IllegalArgumentException("Uid can not be null");
            }

            intent.putExtra(EXTRA_UID, uid);
            return this;
        }

        public IntentBuilder msg(IMMessage msg) {
            // The cast throws ClassCastException at runtime if the message object does not
            // implement Serializable.
            intent.putExtra(EXTRA_MSG, (Serializable) msg);
            return this;
        }

        public IntentBuilder msg(IMMessage msg, boolean autoReply) {
            intent.putExtra(EXTRA_MSG, (Serializable) msg);
            intent.putExtra(EXTRA_AUTO_REPLY, autoReply);
            return this;
        }

        public IntentBuilder sid(String sid) {
            intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public IntentBuilder appkey(String appkey) {
            intent.putExtra(EXTRA_APPKEY, appkey);
            return this;
        }

        public IntentBuilder lastUnread(int lastUnread) {
            intent.putExtra(EXTRA_LAST_UNREAD, lastUnread);
            return this;
        }

        public IntentBuilder disableFindInChat(boolean disableFindInChat) {
            intent.putExtra(EXTRA_DISABLE_FIND_IN_CHAT, disableFindInChat);
            return this;
        }

        public IntentBuilder rollback(int rollback) {
            intent.putExtra(EXTRA_ROLLBACK, rollback);
            return this;
        }

        public IntentBuilder ifContinueFetchAtMeAfterLocationMsg(boolean ifContinue) {
            intent.putExtra(EXTRA_IF_CONTINUE_FETCH_AT_ME_AFTER_LOCATION_MSG, ifContinue);
            return this;
        }

        public IntentBuilder roaming(boolean isRoaming) {
            intent.putExtra(EXTRA_ROAMING, isRoaming);
            return this;
        }

        public IntentBuilder date(Date date) {
            intent.putExtra(EXTRA_DATE, date);
            return this;
        }

        public IntentBuilder extraMsg(String key, boolean v) {
            intent.putExtra(key, v);
            return this;
        }

        /**
         * setFlags replaces every flag set before, so call it once with the full combination.
         */
        public IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            context.startActivity(intent);
        }
    }

    @Override
    public AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * Never changes the typed text; it only watches it. The private constructor limits subclasses
     * to code inside this activity.
     */
    public abstract static class AtInputFilter implements InputFilter {
        private AtInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The callback fires only when the inserted text is exactly an ASCII "@" or a
            // fullwidth "＠". Pasting "a@" does not fire it.
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                onPressAt();
            }
            return source;
        }

        /**
         * 当输入了@符号后调用
         */
        public abstract void onPressAt();
    }

    private void toSelectMember() {
        // The team is loaded first, showing loading, only to surface an error toast; its value is
        // not used. The picker result comes back under request code 13 in onActivityResult.
        Observable.fromCallable(() -> GroupManagerHolder.get().getTeam(sid, DataFetchType.LOCAL_REMOTE))
                .subscribeOn(AppUtil.chatPool())
                .doOnSubscribe(disposable -> showLoading())
                .compose(this.bindToLifecycle())
                .doOnTerminate(this::hideTipsDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(team -> {
                    startActivityForResult(ChooseActivity.intent(getActivity()).forceMulti(true).actionType(11).sid(getSid()).hasGroupAssistant(true).get(), 13);
                }, new ImExceptionConsumer(){
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getAppContext(), errorCode, errorMsg));
                    }
                });
    }

    private void toGroupAnnouncement() {
        // Looks up the current user's member record from local data and opens the bulletin page
        // with this page's extras plus that member. Failures show an error toast instead.
        Observable.fromCallable(() -> GroupManagerHolder.get().getMember(sid, MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL))
                .subscribeOn(AppUtil.chatPool())
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::hideTipsDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Member>() {
                    @Override
                    public void accept(Member member) {
                        Intent intent = new Intent(getContext(), GroupBulletinActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("member", member);
                        startActivity(intent);
                    }
                }, new ImExceptionConsumer(){
                    @Override
                    public void onError(String code, String errorMsg) {
                        ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getAppContext(),code, errorMsg));
                    }
                });
    }

    private void toSettingOption() {
        // File transfer reuses the current intent's extras with MyPcActivity as the component.
        // Groups open group settings. Single chats open the person assistant or regular settings,
        // passing toAppkey.
        if (ChatSessionManager.get().isFileTransfer(sid)) {
            // 文件传输助手
            Intent intent = new Intent(getIntent());
            intent.setComponent(new ComponentName(getActivity(), MyPcActivity.class));
            startActivity(intent);
        } else {
            if (isGroupChat()) {
                // 群聊
                GroupSettingActivity.intent(this).sid(sid).uid(getUid()).name(name).start();

            } else {
                if (isPersonAssistantChat) {
                    PersonAssistantSettingDetailActivity.Companion.intent(getContext()).sid(sid).uid(uid).name(name).appkey(toAppkey).extraMsg(EXTRA_IS_PERSON_ASSISTANT_CHAT, isPersonAssistantChat).start();
                } else {
                    V5ChatSettingActivity.intent(getContext()).sid(sid).uid(uid).name(name).appkey(toAppkey).start();
                }
            }
        }
    }

    /**
     * 进入会话前存在未读消息时，上报本会话已读
     */
    public void hasMineRead() {
        // Reports read only when the session had unread messages on entry. The report runs on the
        // chat pool with no result handling.
        if(getUnReadCount() > 0) {
            //存在未读消息
            Observable.fromCallable(MessageSender.get().hasMineRead(Collections.singleton(getSid()), MucSdk.curUserInfo().getName()))
                    .subscribeOn(AppUtil.chatPool())
                    .subscribe();
        }
    }

    /**
     * Read is reported and voice recognition released before super.onDestroy. The cached member
     * data is cleared after it.
     */
    @Override
    public void onDestroy() {
        hasMineRead();//设置该会话已读
        VoiceRecognizeUtils.getInstance().release();
        super.onDestroy();
        // 清除会话页面缓存数据
        MemberUserLiveData.INSTANCE.destroy();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        KPSwitchConflictUtil.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * The photo goes to a new "tp_*.jpg" file in the chat temp directory. Its path is kept in
     * filePathCamera for request 11, and a FileProvider URI is handed to the camera app. An
     * IOException is logged and reported, and no camera is opened.
     */
    private void showCamera() {
        try {
            File file = new File(URL.CHAT_SEND_TEMP_FILE);
            file.mkdirs();

            File f = File.createTempFile("tp_", ".jpg", file);
            filePathCamera = f.getPath();

            Uri uri = FileProvider7.getUriForFile(getContext(), f);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 11);

        } catch (IOException e) {
            MLog.e(e);
            reportException(e);
        }
    }

    /**
     * Request codes match the calls in this file: 11 from showCamera, REQUEST_RECORD from
     * clickSmallVideo, 13 from toSelectMember, and 18 and 19 from the group call pickers in
     * showVideoMenu. Unknown codes go to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 11:
                // Sends the photo only on RESULT_OK with a known path, so a cancelled capture
                // sends nothing.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(filePathCamera)) {
                    // 拍照后发送图片
                    ChatBean.getInstance()
                            .chatCaptureImage(this, filePathCamera, getSid(), getUid(), getToAppkey(), isBralaLinMode(), isMiXinChat());
                }
                break;
            case CameraActivity.REQUEST_RECORD://录完视频后的回调
                // For REQUEST_RECORD, RESULT_RECORD carries the video path, thumbnail and duration,
                // and RESULT_PICTURE carries a single picture. Other results are ignored.
                if (resultCode == CameraActivity.RESULT_RECORD) {
                    if (data != null) {
                        String videoThumb = data.getStringExtra("data_picture");
                        String videoPath = data.getStringExtra("data_video");
                        // 录完视频后发送视频消息
                        int duration = data.getIntExtra("data_duration", 0);
                        final String crossDomainAppkey = ChatSessionManager.get().getCrossDomainAppkey(getSid());//获取对端appkey
                        ChatBean.getInstance().chatVideo(this, getSid(), getUid(), videoThumb, videoPath, duration, crossDomainAppkey, isMiXinChat());
                    }
                } else if (resultCode == CameraActivity.RESULT_PICTURE) {
                    // 拍照结果
                    if (data != null) {
                        String imgPath = data.getStringExtra("data_picture");
                        ChatBean.getInstance().chatImage(this,
                                getSid(),
                                getUid(),
                                imgPath,
                                ChatSessionManager.get().getCrossDomainAppkey(getSid()),
                                isBralaLinMode(), isMiXinChat());
                    }
                }
                break;
            case 18:
            case 19:
                if (resultCode == RESULT_OK) {
                    // Only "account" is read from each JSON entry. Request 18 starts an audio chat
                    // and 19 a video chat, and only when no other call or meeting is showing.
                    if (data.hasExtra("uidAppkeyMapJson")) {
                        String uidAndAccountArrayStr = data.getStringExtra("uidAppkeyMapJson");
                        try {
                            JSONArray uidArray = new JSONArray(uidAndAccountArrayStr);
                            String[] uids = new String[uidArray.length()];
                            for (int i = 0; i < uidArray.length(); i++) {
                                uids[i] = uidArray.optJSONObject(i).optString("account");
                            }

                            if (canCreateAVChat()) {
                                AvChatUtil.create(sid, uids, 1, requestCode == 18 ? IMBodyBean.CHAT_TYPE_AUDIO : IMBodyBean.CHAT_TYPE_VIDEO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("uidAppkeyMapJson")) {
                        // The "@" typed to open the picker is removed first, so mentions do not
                        // leave an extra "@" in front. With "all", a single @all span takes the
                        // raw JSON.
                        deleteAt();
                        String uidAndAccountArrayStr = data.getStringExtra("uidAppkeyMapJson");
                        if(data.getBooleanExtra("all", false)){
                            remindHandler.insertAtAll("@" + getString(R.string.all), uidAndAccountArrayStr);
                        }else {
                            try {
                                JSONArray uidArray = new JSONArray(uidAndAccountArrayStr);
                                List<String> uids = new ArrayList<>();
                                List<String> appkeys = new ArrayList<>();
                                List<String> names = new ArrayList<>();
                                for (int i = 0; i < uidArray.length(); i++) {
                                    JSONObject object = uidArray.optJSONObject(i);
                                    uids.add(object.optString("account"));
                                    appkeys.add(object.optString("appKey"));
                                    names.add(object.optString("name"));
                                }

                                showLoading();
                                // Display names come back in request order, so index i pairs with
                                // uids.get(i) and appkeys.get(i). The "name" values read from the
                                // JSON are not used for the inserted text.
                                UserHelper.getDisplayNames(this, uids, appkeys)
                                        .doFinally(this::hideTipsDialog)
                                        .subscribe(displayNames -> {
                                            for (int i = 0; i < displayNames.size(); i++) {
                                                appendRemind(uids.get(i), appkeys.get(i), displayNames.get(i));
                                            }
                                        }, e -> {
                                            MLog.e(e);
                                            ToastUtils.showShort(this, e.getMessage());
                                        });

                            } catch (JSONException e) {
                                MLog.e(e);
                            }
                        }

                        // The keyboard cannot be shown reliably until the window regains focus.
                        // onWindowFocusChanged reads this flag, clears it and shows the keyboard.
                        showKeyboardOnResume = true;
                    }

                }
                break;
            case 20001:
                // On RESULT_OK for this request code, the page leaves multi-select mode.
                if (resultCode == RESULT_OK) {
                    exitActionMode();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void reEdit(IMMessage msg) {
        // The at-id and at-appkey JSON fields become lists. When the appkey list is missing or
        // shorter, entry i falls back to the client appkey.
        final List<String> atIds = IMMessage.getGson().fromJson(msg.getAtIds(), List.class);
        final List<String> atAppkeys = IMMessage.getGson().fromJson(msg.getAtAppkeys(), List.class);
        Observable.just(getReEditContent(msg))
                .subscribeOn(Schedulers.io())
                .map(new Function<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence apply(@NotNull CharSequence text) throws Exception {
                        if (atIds != null && !atIds.isEmpty()) {
                            String content = text.toString();
                            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
                            // If the content holds "@" plus the "all" string, an @all span is
                            // built from every at-id and appkey as a JSON array of account and
                            // appKey objects, and placed at the occurrences found by indexOf.
                            String allStr = "@" + getString(R.string.all);
                            if (content.contains(allStr)) {
                                JSONArray jsonArray = new JSONArray();
                                for(int i = 0;i < atIds.size();i++){
                                    String uid = atIds.get(i);
                                    String appKey = (atAppkeys != null && atAppkeys.size() > i) ? atAppkeys.get(i) : MIMClient.getAppKey();
                                    JSONObject accountObject = new JSONObject();
                                    try {
                                        accountObject.put("account", uid);
                                        accountObject.put("appKey", appKey);
                                    } catch (JSONException e) {
                                        MLog.e(e);
                                    }
                                    jsonArray.put(accountObject);
                                }
                                RemindHandler.RemindAllDynamicDrawableSpan span = new RemindHandler.RemindAllDynamicDrawableSpan(allStr, jsonArray.toString(), getContext());
                                int index = content.indexOf(allStr);
                                while (index != -1) {
                                    spannableBuilder.setSpan(span, index, index + allStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    index = content.indexOf(allStr, index + allStr.length());
                                }
                            }
                            for (int i = 0; i < atIds.size(); i++) {
                                String uid = atIds.get(i);
                                String appkey = atAppkeys != null && atAppkeys.size() > i ? atAppkeys.get(i)
                                        : MIMClient.getAppKey();
                                // Users come from the local user DAO on the io thread. A uid with
                                // no local user gets no span and stays plain text.
                                OrganizationUser user = OrgDaoFactory.getUserDao(getContext()).searchUserByUid(uid, appkey);
                                if (user != null) {
                                    String nickname = "@" + OrgUtils.getShowName(user);
                                    int index = content.indexOf(nickname);
                                    RemindHandler.RemindDynamicDrawableSpan span = new RemindHandler.RemindDynamicDrawableSpan(getContext(), uid, appkey, nickname);
                                    while (index != -1) {
                                        spannableBuilder.setSpan(span, index, index + nickname.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        index = content.indexOf(nickname, index + nickname.length());
                                    }
                                }
                            }
                            return spannableBuilder;
                        }
                        return text;
                    }
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally shows the keyboard on success and on error, so the user can
                        // keep editing in both cases.
                        KPSwitchConflictUtil.showKeyboard(binding.panelRoot, binding.sendMessageBar.editText);
                    }
                })
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if(msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT){
                            ToastUtils.showShort(getContext(), R.string.p_session_rich_text_recall_tips);
                        }
                        // The content is appended, not set, so text already in the box is kept in
                        // front of it. Rich text gets a toast because non-text parts are dropped.
                        binding.sendMessageBar.editText.append(charSequence);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }

                });
    }

    private CharSequence getReEditContent(IMMessage msg) {
        // Rich text with a quote is split: the last group is the editable body and every earlier
        // group becomes the quote shown in the quote layout. Only text and remind elements
        // survive. Other messages use the raw body in isMiXinChat sessions and the common text
        // otherwise.
        if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            List<ElementRichText> elements = (List<ElementRichText>) msg.getBodyElement();
            if (QuoteTextKt.hasQuoteText(elements)) {
                List<List<ElementRichText>> grouped = QuoteTextKt.groupByQuote(elements);
                elements = CollectionsKt.last(grouped);
                List<ElementRichText> quote = new ArrayList<>();
                for (int i = 0; i < grouped.size() - 1; i++) {
                    quote.addAll(grouped.get(i));
                }
                binding.sendMessageBar.quoteTextLayout.setQuoteElements(quote);
            }

            //编辑时只保留文本和@元素
            return QuoteTextKt.toString(this, CollectionsKt.filter(elements, ele ->
                    "text".equals(ele.getType()) || "remind".equals(ele.getType())));
        }
        return isMiXinChat() ? msg.getBody() : ChatMessageHelper.getCommonText(this, msg);
    }

    /** 删除输入框末尾的@ */
    private void deleteAt() {
        // Removes only one trailing "@"; an "@" elsewhere in the text stays.
        if (binding.sendMessageBar.editText.getText()
                .toString()
                .endsWith("@")) {
            binding.sendMessageBar.editText.getText()
                                     .delete(binding.sendMessageBar.editText
                                             .getText()
                                             .length() - 1, binding.sendMessageBar.editText
                                             .getText()
                                             .length());
        }
    }

    /**
     * 引用回复消息
     */
    public void reply(IMMessage msg) {
        //消息引用
        runOnUiThread(() -> {
            // runOnUiThread lets reply be called from any thread. The keyboard is shown after a
            // short delay so the quote layout is in place first.
            binding.sendMessageBar.quoteTextLayout.setQuoteMsg(msg);
            showKeyboardOnIdle();
        });
    }

    /**
     * The 100 ms delay gives the view time to settle; showing the keyboard at once can be ignored.
     */
    private void showKeyboardOnIdle() {
        binding.sendMessageBar.editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(binding.sendMessageBar.editText);
            }
        }, 100);
    }

    /**
     * Set in onActivityResult after member picking and cleared on the next focus gain, so it shows
     * the keyboard once.
     */
    public boolean showKeyboardOnResume;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && showKeyboardOnResume) {
            showKeyboardOnResume = false;
            showKeyboardOnIdle();
        }
    }

    /**
     * The menu is cleared first so reinflating does not duplicate items. Roaming, quote preview
     * and isMiXinChat sessions get no items. The call item is visible with either call access
     * outside file transfer while isBeyondLevel is false; checkLevelPermission hides it later
     * through mMenu if needed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        this.mMenu = menu;
        if (!isRoaming() && !isQuotePreview() && !isMiXinChat()) {
            getMenuInflater().inflate(R.menu.chat_more, menu);
            if (UserAppAccess.hasWY_AVCHAT() && !isFileTransfer() && !isBeyondLevel){
                menu.findItem(R.id.action_call).setVisible(true);
                menu.findItem(R.id.action_call).setIcon(getResources().getDrawable(R.drawable.avchat_ic_call_video));
            }else if (UserAppAccess.hasIM_ZOOM_VIDEO() && !isFileTransfer() && !isBeyondLevel){
                //支持云视频
                menu.findItem(R.id.action_call).setVisible(true);
                menu.findItem(R.id.action_call).setIcon(getResources().getDrawable(R.drawable.meeting_ic_video));
            } else {
                menu.findItem(R.id.action_call).setVisible(false);
            }

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_setting) {
            toSettingOption();
            Bundle bundle = new Bundle();
            bundle.putString("module", "消息频道");
            bundle.putString("sub_module", "会话窗口");
            // The page name sent for analytics depends on whether this is a group chat.
            bundle.putString("page_name",isGroupChat?"群聊会话设置":"单聊会话设置");
            IntentExtras.navigate("page_view", bundle);
            return true;
        }else if (item.getItemId() == R.id.action_coco) {
            CocoHelperKt.openCoco(this, sid, null, "create");
            return true;
        } else if (item.getItemId() == R.id.action_call) {
            // option true lets showOptionMenu offer the virtual number call.
            showOptionMenu(true);
            return true;
        }else if (item.getItemId() == com.branoro.wrap.R.id.action_cancel) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initActionbar(@androidx.annotation.NonNull Toolbar actionbar) {
        super.initActionbar(actionbar);
        actionbar.setBackgroundResource(com.branoro.wrap.R.color.M03);
    }

    @Override
    public boolean enableFindInChat() {
        // Find-in-chat stays enabled unless the caller passed EXTRA_DISABLE_FIND_IN_CHAT as true.
        return !getIntent().getBooleanExtra(EXTRA_DISABLE_FIND_IN_CHAT, false);
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    @Override
    public boolean isBralaLinMode() {
        return getBralaLinHelper().isBralaLinMode();
    }

    @Override
    public void toggleBralaLinMode() {
        getBralaLinHelper().toggle();
    }

    /**
     * Creates the helper on first use, so isBralaLinMode and toggleBralaLinMode always have one.
     */
    public V5BralaLinHelper getBralaLinHelper() {
        if(bralaLinHelper == null) {
            this.bralaLinHelper = new V5BralaLinHelper(this);
        }
        return bralaLinHelper;
    }

    /**
     * 单聊时比较双方职级，差值超过配置阈值时屏蔽输入和通话入口
     */
    private void checkLevelPermission() {
        // Applies only to single chats. Ranks count only when non-empty and all digits; anything
        // else counts as 0. Example: peer rank 12, own rank 8, threshold 3 gives a difference of
        // 4, which is not below 3, so input is covered and calls are hidden. A negative threshold
        // turns the check off, and any error clears the cover.
        if (isGroupChat) {
            return;
        }
        final SidManager sidManager = MIMClient.getManager(SidManager.class);
        // A one-element array holds the peer rank, because the lambdas below can only capture
        // effectively final variables.
        int[] positionIndexArray = new int[]{0};
        Organization.getInstance(getContext()).getUser(
                OrgRequestHeaderBuilder.min(),
                sidManager.getToId(sid, BuildConfigHelper.sidDelimiter()),
                sidManager
                .getCrossDomainAppkey(sid))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .flatMap(organizationUser -> {
                    try {
                        if (!TextUtils.isEmpty(organizationUser.getRank()) && TextUtils.isDigitsOnly(organizationUser.getRank())){
                            positionIndexArray[0] = Integer.parseInt(organizationUser.getRank());
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                        positionIndexArray[0] = 0;
                    }
                    MLog.d("opposite position index="+positionIndexArray[0]);
                    // A cached own user is used when present; otherwise it is fetched by the SDK
                    // uid and appkey.
                    if (Organization.getInstance(this).getMe() != null) {
                        return Observable.just(Organization.getInstance(this).getMe());
                    }else {

                        return Organization.getInstance(getContext()).getUser(OrgRequestHeaderBuilder.min(), MucSdk.uid(), MucSdk.appKey());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meOrganizationUser -> {
                    int myPositionIndex = 0;
                    try {
                        if (!TextUtils.isEmpty(meOrganizationUser.getRank()) && TextUtils.isDigitsOnly(meOrganizationUser.getRank())){
                            myPositionIndex = Integer.parseInt(meOrganizationUser.getRank());
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                        myPositionIndex = 0;
                    }
                    MLog.d("my position index="+myPositionIndex);
                    int difference = positionIndexArray[0]-myPositionIndex;
                    int differenceThreshold = ConfigBean.getInstance().getInt("longi_level_config");
                    MLog.d("differenceThreshold="+differenceThreshold);
                    if(differenceThreshold < 0 || difference < differenceThreshold) {
                        isBeyondLevel = false;
                        binding.sendMessageBar.coverNoPermission.setVisibility(View.GONE);
                        binding.sendMessageBar.coverNoPermission.invalidate();
                    } else {
                        isBeyondLevel = true;
                        if (mMenu != null) {
                            mMenu.findItem(R.id.action_call).setVisible(false);
                        }
                        // The cover matches the input bar height. If the bar has not been laid out
                        // yet, a one-time layout listener sets the height and then removes itself.
                        if(binding.sendMessageBar.getRoot().getHeight() != 0) {
                            binding.sendMessageBar.coverNoPermission.setVisibility(View.VISIBLE);
                            binding.sendMessageBar.coverNoPermission.getLayoutParams().height = binding.sendMessageBar.getRoot().getHeight();
                            binding.sendMessageBar.coverNoPermission.invalidate();
                        } else {
                            binding.sendMessageBar.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                                @Override
                                public void onGlobalLayout() {
                                    binding.sendMessageBar.coverNoPermission.setVisibility(View.VISIBLE);
                                    binding.sendMessageBar.coverNoPermission.getLayoutParams().height = binding.sendMessageBar.getRoot().getHeight();
                                    binding.sendMessageBar.coverNoPermission.invalidate();
                                    binding.sendMessageBar.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    }
                }, e -> {
                    MLog.e(e);
                    isBeyondLevel = false;
                    binding.sendMessageBar.coverNoPermission.setVisibility(View.GONE);
                    binding.sendMessageBar.coverNoPermission.invalidate();
                });
    }

    @Override
    public boolean isQuotePreview() {
        // Both mode checks read the intent on each call, so an intent changed with putExtra takes
        // effect right away.
        return getIntent().getBooleanExtra(EXTRA_PREVIEW_QUOTE, false);
    }

    @Override
    public boolean isRoaming() {
        return getIntent().getBooleanExtra(EXTRA_ROAMING, false);
    }

    private void startMeeting() {
        // 实际逻辑由 MeetingAspect 织入 (around advice, woven by hand)
        MeetingAspect.aspectOf().v5ChatActivityStartMeeting((ProceedingJoinPoint) Factory.makeJP(startMeetingPart, this, this));
    }

    private static final JoinPoint.StaticPart startMeetingPart;

    static {
        // Built once when the class loads, describing startMeeting's signature for the join point
        // used in startMeeting.
        Factory factory = new Factory("V5ChatActivity.java", V5ChatActivity.class);
        startMeetingPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "startMeeting",
                "com.drarezo.session.chat.V5ChatActivity", "", "", "", "void"), 2602);
    }

    @Override
    public void setStatusBarColor(int color) {
        // The color is first adjusted through compactWhiteBackgroundTxtColor. API 21 and above use
        // the direct setter; older versions use the compat path.
        color = compactWhiteBackgroundTxtColor(color);
        // 5.0以上可以修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, color);
        } else {
            StatusBarUtil.setColorCompat(this, color);
        }
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(com.branoro.wrap.R.color.M03);
    }

    @Override
    public void hidePanelAndKeyboard() {
        // While voice intercepts input, the call does nothing, so panels are not pulled away
        // during a voice session.
        if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) return;// 语音拦截时不处理
        bottomBtnClickListener.onClick(binding.panelRoot);
        if (chatPhotoFragment != null) {
            chatPhotoFragment.reset();
        }
        KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
    }

    /**
     * 显示通话方式菜单
     * @param option 是否允许电话外呼
     */
    public void showOptionMenu(boolean option){
        // Groups go straight to the menu. Single chats fetch call access and then the peer with
        // full headers; the virtual-number flag comes from refreshPhoneAccessVcard on the peer's
        // empId, not from the first step. Loading is hidden by the inner doFinally, or by the
        // outer error handler.
        if(isGroupChat()){
            showVideoMenu(option, false);
        }else {
            MxCallHelper.fetchUserAccess(this)
                    .flatMap(isOpenVirtualNumber -> {
                        return Organization.getInstance(this).getUser(OrgRequestHeaderBuilder.max(), uid, toAppkey);
                    })
                    .doOnSubscribe(disposable -> {
                        showLoading();
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(organizationUser -> {
                        MxCallHelper.refreshPhoneAccessVcard(this, organizationUser.getEmpId())
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(this::hideTipsDialog)
                                .subscribe(isOpenVirtualNumberReal -> {
                                    showVideoMenu(option, isOpenVirtualNumberReal);
                                },error -> {
                                    MLog.e(error);
                                    ToastUtils.showShort(getBaseContext(), R.string.mc_get_user_info_error);
                                });

                    }, error -> {
                        MLog.e(error);
                        hideTipsDialog();
                        ToastUtils.showShort(getBaseContext(), R.string.mc_get_user_info_error);
                    });
        }
    }

    /**
     * Choices: audio and video with one call access, or a meeting with the other outside file
     * transfer. A virtual-number call is added only in single chats with the real flag and option
     * true. Items are matched by label text, checked in the order meeting, virtual, video, audio.
     * Group calls open a picker of up to 60 members, answered under requests 19 and 18.
     */
    public void showVideoMenu(boolean option, boolean isOpenVirtualNumberReal) {
        String meeting = getString(R.string.p_custom_video_meeting);

        String videoCall = getString(R.string.p_custom_video_call);
        String audioCall = getString(R.string.p_custom_audio_call);
        //已开通虚拟号：拨打文案追加虚拟号说明
        String virtualCall = Boolean.TRUE.equals(MxCallHelper.getCachedUserAccess())
                ? getString(R.string.p_custom_call) + getString(R.string.p_custom_mxcall_virtual_number)
                : getString(R.string.p_custom_call);

        List<String> list = new ArrayList<>();
        if(UserAppAccess.hasWY_AVCHAT()){
            list.add(audioCall);
            list.add(videoCall);
        }else if(UserAppAccess.hasIM_ZOOM_VIDEO() && !isFileTransfer()){
            list.add(meeting);
        }

        if(!isGroupChat && isOpenVirtualNumberReal && option){
            list.add(virtualCall);
        }

        McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(list);
        adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (actionSheet, holder, item) -> {
            if(TextUtils.equals(item, meeting)) {
                startMeeting();
            } else if(TextUtils.equals(item, virtualCall)) {
                OrgCallFragment.showCallActionSheet(this, uid, MucSdk.appKey());
            } else if(TextUtils.equals(item, videoCall)) {
                if (!canCreateAVChat()) return;
                if(isGroupChat) {
                    ChooseActivity.intent(getActivity())
                            .activity(this).requestCode(19)
                            .actionType(17)
                            .forceMulti(true)
                            .supportCustomerTitle(true)
                            .sid(sid)
                            .maxSelectedCount(60)
                            .start();
                } else {
                    AvChatUtil.create(sid, new String[]{uid}, 2, IMBodyBean.CHAT_TYPE_VIDEO);
                }
            } else if(TextUtils.equals(item, audioCall)) {
                if (!canCreateAVChat()) return;
                if (isGroupChat) {
                    ChooseActivity.intent(getActivity())
                            .activity(this).requestCode(18)
                            .actionType(18)
                            .forceMulti(true)
                            .supportCustomerTitle(true)
                            .sid(sid)
                            .maxSelectedCount(60)
                            .start();
                } else {
                    AvChatUtil.create(sid, new String[]{uid}, 2, IMBodyBean.CHAT_TYPE_AUDIO);
                }
            }
        });

        new McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Returns true when no audio or video chat is showing. Otherwise it shows a toast, using the
     * in-meeting text when a meeting is showing and the in-chat text otherwise, and returns false.
     */
    private boolean canCreateAVChat() {
        if(!AvChatUtil.isAVChatShow()){
            return true;
        }

        String errorMessage;
        if(MeetingUtil.isMeetingShow()){
            errorMessage = ConnectApplication.getInstance().getApplicationContext().getString(R.string.av_chat_in_meeting_tips);
        }else{
            errorMessage = ConnectApplication.getInstance().getApplicationContext().getString(R.string.av_chat_in_chat_tips);
        }
        ToastUtils.showShort(ConnectApplication.getInstance().getApplicationContext(), errorMessage);
        return false;
    }
}
