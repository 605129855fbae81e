/*
 * Runs a tabbed search screen that can also act as a contact picker. Typing a keyword waits for a
 * pause and then searches the selected tab's result fragment. An empty box shows saved history and
 * optional shortcut buttons instead. Launch options come in as intent extras, mostly written
 * through IntentBuilder, and are re-read from the intent on each query: tab menu, type bit flags,
 * select and multi-select flags, count limits and action type. In select mode the selected-items
 * adapter, the shared SelectedViewModel and every tab fragment are kept in step, and any adapter
 * change refreshes the count text and OK button. Search history is a per-user list of up to 20
 * keywords, stored as JSON in preferences.
 */
package com.drarezo.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedBottomDialogFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.adapter.TabPagerAdapter;
import com.drarezo.search.fragment.SearchResultFragment;
import com.drarezo.session.activity.GroupNoticeActivity;
import com.drarezo.session.activity.V5AidActivity;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.McSearchView;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.PreferencesBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.core.impl.Organization;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.drarezo.im.api.manager.MuteDecorator;
import app.util.IntentExtras;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements SearchEnv; most overrides below delegate to its default methods and add adapter,
 * bottom-bar or fragment refreshes around them.
 */
public class V5SearchActivity extends McBaseActivity implements SearchEnv {

    /**
     * Enforced by an InputFilter on the search box in onCreate, and used again to clamp the cursor
     * when a history chip is reapplied.
     */
    public static final int MAX_KEYWORD_LENGTH = 50;
    /**
     * Upper bound on saved keywords; addHistory drops the oldest entry once the list grows past
     * it.
     */
    public static final int MAX_HISTORY_COUNT = 20;

    /**
     * Resource id of a menu for the tabs; createTabMenu prefers it over EXTRA_TYPE when both are
     * present.
     */
    public static final String EXTRA_MENU = "menu_extra";
    public static final String EXTRA_TYPE = "type_extra";

    public static final String EXTRA_SHOW_SHORTCUT = "showShortcut";
    public static final String EXTRA_FINAL_SELECTED_ITEMS = "finalSelectedItems";
    /**
     * When the caller passed this extra, the OK handler returns the current selection under the
     * same key.
     */
    public static final String EXTRA_SELECTED_ITEMS = "selectedItems";
    public static final String EXTRA_SELECT = "select";
    public static final String EXTRA_MULTI_SELECT = "isMulti";
    public static final String EXTRA_MAX_SELECTED_COUNT = "maxSelectedCount";
    public static final String EXTRA_MIN_SELECTED_COUNT = "mimSelectedCount";
    public static final String EXTRA_HIDE_TAB_BAR = "hideTabBar";
    public static final String EXTRA_TAB_POSITION = "tabPosition";
    public static final String SELECT_ACTION_TYPE = "selectActionType";
    public static final String EXTRA_CAN_CHOOSE_OWN = "canChooseOwn";


    /**
     * Bit flags for EXTRA_TYPE. createTabMenu masks the value with TYPE_MASK and matches single
     * flags or the contacts|group and dept|contacts pairs. For example, 0x01|0x04 = 0x05 picks the
     * contacts-and-group menu. Any other value, including TYPE_ALL and TYPE_CHAT_RECORD, keeps the
     * default tab menu.
     */
    public static final int TYPE_DEPT = 0x02;
    public static final int TYPE_CONTACTS = 0x01;
    public static final int TYPE_GROUP = 0x04;
    public static final int TYPE_SUBSCRIPTION = 0x20;
    public static final int TYPE_APP = 0x10;
    public static final int TYPE_CHAT_RECORD = 0x8;
    public static final int TYPE_ALL = 0x00;
    public static final int TYPE_MASK = 0x000000FF;


    /**
     * Page size passed, together with 0, to every fresh search started from this screen.
     */
    public static final int PAGE_SIZE = 15;
    @BindView(R2.id.shortcut_layout)
    public View shortcutLayout;

    @BindView(R2.id.file_transfer_btn)
    public View fileTransferBtn;

    @BindView(R2.id.notice_btn)
    public View noticeBtn;

    @BindView(R2.id.group_btn)
    public View groupBtn;

    @BindView(R2.id.subscription_btn)
    public View subscriptionBtn;

    @BindView(R2.id.multiple_bottom_bar)
    public View multipleBottomBar;

    @BindView(R2.id.ok_btn)
    public McButton okBtn;

    @BindView(R2.id.selected_count)
    public TextView selectedCount;

    @BindView(R2.id.selected_list)
    public RecyclerView selectedList;

    @BindView(R2.id.scale_button)
    public FrameLayout scaleButton;

    @Override
    public BaseActivity context() {
        return this;
    }

    @BindView(R2.id.ext_layout)
    public View extLayout;

    @BindView(R2.id.icon_description)
    public TextView iconDescription;

    @BindView(R2.id.label)
    public TextView label;

    @BindView(R2.id.pager)
    public ViewPager pager;

    @BindView(R2.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R2.id.search_view)
    public McSearchView searchView;

    @BindView(R2.id.history_group)
    public Group historyGroup;

    @BindView(R2.id.history_list)
    public FlexboxLayout historyList;

    @BindView(R2.id.history_layout)
    public ConstraintLayout historyLayout;

    /**
     * Assigned in onCreate only after the text listeners subscribe, so code reached from the first
     * text event must cope with it being null.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Cached by getSelectHandler and set in onCreate only in select mode; totalCount and
     * checkSelected depend on select mode having set it.
     */
    public SelectHandler mSelectHandler;
    /**
     * The view model's live selected set, handed to mSelectedAdapter so both read the same items.
     */
    public Set<SelectedItem> originalSelectedItemSet;
    /**
     * Ordered snapshot of the view model's read-only items, taken once in select mode. Its members
     * cannot be toggled in checkSelected, and because it is non-null, canRemoveOrigin returns
     * false.
     */
    public Set<SelectedItem> finalSelectedItemSet;
    public SelectedAdapter mSelectedAdapter;
    /**
     * Most recent keyword first; getSearchHistory replaces it with the persisted list when it is
     * empty.
     */
    public List<String> mHistory = new ArrayList<>();
    /**
     * True until the one-time guide flag has been stored in ConfigBean.
     */
    public boolean showGuide = false;

    /**
     * Order matters here. Views are bound before any listener is attached, and select-mode state
     * is built before the count text reads the adapter. The pager adapter must also exist before
     * the tab layout is wired to the pager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_search_activity_index);
        ButterKnife.bind(this);
        //只显示一次[搜索] 箭头指示页面
        showGuide = !ConfigBean.getInstance().getBoolean("show_first_search_guide");

        // Select mode only: builds the selection strip and ties it to the shared view model.
        // Outside select mode the adapter and handler stay null.
        if (selectable()) {
            mSelectHandler = getSelectHandler();
            // The bar with the count and OK button appears only for multi-select; single-select
            // finishes on the first pick through setResult(SelectedItem).
            multipleBottomBar.setVisibility(isMultiple() ? View.VISIBLE : View.GONE);
            originalSelectedItemSet = getViewModel().getSelectedItems();
            finalSelectedItemSet = new LinkedHashSet<>(getViewModel().getReadOnlySelectedItems());
            mSelectedAdapter = new SelectedAdapter(this, originalSelectedItemSet);
            mSelectedAdapter.showFileTransfer(supportFileTransfer());
            selectedList.setAdapter(mSelectedAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Reverse layout combined with stack-from-end lays the horizontal strip out from its
            // end edge instead of its start.
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
            selectedList.setLayoutManager(linearLayoutManager);
            selectedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Image loads pause while a fling settles and resume in every other scroll
                    // state, so images are not fetched for chips that fly past.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Glide.with(recyclerView.getContext()).pauseRequests();
                    } else {
                        Glide.with(recyclerView.getContext()).resumeRequests();
                    }
                }
            });
            // Insertions and removals are routed to onChanged, so the count text and OK button
            // refresh after every adapter change.
            mSelectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateBottomBar();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    this.onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    this.onChanged();
                }
            });

            // Selected items are put into the result only if the caller passed
            // EXTRA_SELECTED_ITEMS; otherwise RESULT_OK is returned with an empty intent.
            okBtn.setOnClickListener(view -> {
                Intent intent = new Intent();
                if (getIntent().hasExtra(EXTRA_SELECTED_ITEMS)) {
                    intent.putExtra(EXTRA_SELECTED_ITEMS, new ArrayList<>(getSelectedItemSet()));
                }
                setResult(RESULT_OK, intent);
                finish();
            });

            scaleButton.setOnClickListener(view -> showSelected());

            // Initial count text, e.g. "2/9" for two preselected items against a limit of nine. It
            // uses the adapter's item count; later updates go through updateBottomBar and
            // totalCount.
            selectedCount.setText(String.format(Locale.getDefault(), "%d/%d", mSelectedAdapter.getItemCount(), maxSelectedCount()));
        }


        searchView.setInputEnable(true);
        searchView.showCancelButton(true);
        // Typed or pasted keywords are cut to MAX_KEYWORD_LENGTH characters.
        searchView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_KEYWORD_LENGTH)});
        searchView.setOnCancelListener(view -> onBackPressed());
        // Runs on every edit, with no debounce. An empty box shows the history and shortcut area,
        // wipes every tab's results and hides the pager; any text shows the pager. RxBinding emits
        // the current text once on subscribe, before pagerAdapter is assigned, which is why
        // pagerAdapter is null-checked.
        RxTextView.afterTextChangeEvents(searchView.getEditText()).subscribe(textChangeEvent -> {
            // Shortcut buttons follow EXTRA_SHOW_SHORTCUT, which startWithShortcut sets.
            shortcutLayout.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_SHORTCUT, false) ? View.VISIBLE : View.GONE);
            extLayout.setVisibility(textChangeEvent.editable().length() == 0 ? View.VISIBLE : View.GONE);
            if (textChangeEvent.editable().length() == 0) {
                if (pagerAdapter != null) {
                    for (int i = 0, size = pagerAdapter.getFragmentArrayMap().size(); i < size; i++) {
                        SearchResultFragment fragment = pagerAdapter.getFragmentArrayMap().get(i);
                        if (fragment != null) {
                            fragment.clearData();
                        }

                    }
                }
                // INVISIBLE rather than GONE keeps the pager's layout space while it is hidden.
                pager.setVisibility(View.INVISIBLE);
            } else {
                pager.setVisibility(View.VISIBLE);
            }
        });

        // Searches only after typing has paused for 500 ms. Debounce emits on a background
        // scheduler, so events are moved back to the main thread before they touch fragments.
        // Empty text, including the initial emission, is skipped. Each non-empty keyword is saved
        // to history before the current tab is searched.
        RxTextView.textChanges(searchView.getEditText())
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (!TextUtils.isEmpty(charSequence)) {
                        addHistory();
                        getSelectedFragment().search(PAGE_SIZE, 0, true);
                    }

                });


        // Tabs come from the menu resource chosen by createTabMenu; with a single tab the whole
        // tab bar container is hidden.
        Menu menu = createTabMenu();
        pagerAdapter = new TabPagerAdapter(getActivity(), menu);
        View tabParent = (View) tabLayout.getParent();
        tabParent.setVisibility(menu.size() > 1 ? View.VISIBLE : View.GONE);
        pager.setAdapter(pagerAdapter);

        // Up to three tabs are laid out in fixed mode; more tabs keep the TabLayout's default
        // mode.
        if (menu.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Keeps every page's fragment alive, not only the neighbours of the current page.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(pager);
        iconDescription.setOnClickListener(v -> clearHistory());
        // EXTRA_TAB_POSITION picks the first tab shown. Even with hideTabBar, the tabs stay wired
        // to the pager, so getSelectedFragment still tracks the visible page.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB_POSITION, 0));

        boolean hideTabBar = getIntent().getBooleanExtra(EXTRA_HIDE_TAB_BAR, false);
        if (hideTabBar) {
            tabLayout.setVisibility(View.GONE);
        }

        // Switching tabs re-runs the current keyword on the newly selected tab; with an empty box
        // nothing is searched.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (searchView.getEditText().length() > 0) {
                    getSelectedFragment().search(PAGE_SIZE, 0, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Loads saved history off the main thread, then draws the history chips.
        getSearchHistory();

        showGuideView();

        // Each shortcut logs a navigation event first and then opens its screen.
        fileTransferBtn.setOnClickListener(v -> clickFileTransfer());
        subscriptionBtn.setOnClickListener(v -> clickSubscriptAid());
        noticeBtn.setOnClickListener(v -> clickGroupNotice());
        groupBtn.setOnClickListener(v -> clickGroupAid());

    }

    /**
     * Opens a chat whose sid joins the current uid to itself with the SDK's delimiter, so both
     * ends of the session are the current user.
     */
    private void clickFileTransfer() {
        IntentExtras.navigate("search_enter_fileTransfer", null);
        //进入用户的文件传输助手
        String sid = MucSdk.uid() + BuildConfigHelper.sidDelimiter() + MucSdk.uid();
        V5ChatActivity.intent(getActivity())
                .sid(sid)
                .name(getString(R.string.p_contacts_file_transfer))
                .appkey(MucSdk.appKey())
                .rollback(1)
                .uid(MucSdk.uid())
                .start();
    }

    /**
     * This and clickSubscriptAid both open V5AidActivity and differ only in the "type" extra: 1
     * here, 2 there.
     */
    private void clickGroupAid() {
        IntentExtras.navigate("search_enter_groups", null);
        Intent intent = new Intent(getActivity(), V5AidActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    private void clickSubscriptAid() {
        IntentExtras.navigate("search_enter_officialAccount", null);
        Intent intent = new Intent(getActivity(), V5AidActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Looks up the session for sid "team|" + uid on an I/O thread. If none is stored, a session
     * holding only that sid is built, so the notice screen can still open. Failures are only
     * logged.
     */
    private void clickGroupNotice() {
        IntentExtras.navigate("search_enter_groupNotice", null);
        Observable.fromCallable(() -> {
            String sid = "team|" + MucSdk.uid();
            IMSession model = MuteDecorator.get().query(sid);
            if (model == null) {
                model = IMSession.builder()
                        .sid(sid)
                        .build();
            }
            return model;
        })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(imSession -> {
                    GroupNoticeActivity.intent(getActivity())
                            .sid(imSession.getSid())
                            .start();
                }, throwable -> {
                    MLog.e("Click group notice error:" + throwable.getMessage());
                });
    }


    /**
     * Resolves the menu in this order: an explicit EXTRA_MENU resource, then EXTRA_TYPE mapped
     * through the switch, else the default tab menu. MenuBuilder is a restricted AppCompat class,
     * hence the lint suppression; it supplies a standalone Menu that can be inflated without an
     * action bar.
     */
    @SuppressLint("RestrictedApi")
    private Menu createTabMenu() {
        int res = R.menu.p_search_menu_tab;
        if (getIntent().hasExtra(EXTRA_MENU)) {
            res = getIntent().getIntExtra(EXTRA_MENU, R.menu.p_search_menu_tab);
        } else if (getIntent().hasExtra(EXTRA_TYPE)) {
            int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
            // Only the low eight bits choose the menu, so any higher bits in the type value are
            // ignored.
            type &= TYPE_MASK;
            switch (type) {
                case TYPE_CONTACTS:
                    res = R.menu.p_search_menu_contacts;
                    break;
                case TYPE_DEPT:
                    res = R.menu.p_search_menu_dept;
                    break;
                case TYPE_APP:
                    res = R.menu.p_search_menu_app;
                    break;
                case TYPE_CONTACTS | TYPE_GROUP:
                    res = R.menu.p_search_menu_contacts_and_group;
                    break;
                case TYPE_DEPT | TYPE_CONTACTS:
                    res = R.menu.p_search_menu_contacts_and_dept;
                    break;
                case TYPE_SUBSCRIPTION:
                    res = R.menu.p_search_menu_suscriptions;
                    break;
            }
        }

        
        MenuBuilder menu = new MenuBuilder(this);
        getMenuInflater().inflate(res, menu);
        return menu;
    }

    /**
     * The count comes from totalCount(), which asks the adapter using the handler's
     * useSelectedSetCount flag. The OK button's enabled state follows SearchEnv's isEnableConfirm.
     */
    private void updateBottomBar() {
        selectedCount.setText(String.format(Locale.getDefault(), "%d/%d", totalCount(), maxSelectedCount()));
        okBtn.setEnabled(isEnableConfirm());
    }

    /**
     * Applies only to the listed action types. Returns true when the picked user's rank exceeds
     * the current user's rank by at least the configured threshold. Example: threshold 3, own rank
     * "2", other rank "5" gives 5 - 2 = 3, so the pick is blocked. False results when the
     * threshold is 0 or less, there is no current user, the item is neither a user nor a session,
     * or a rank will not parse. Parse and cast errors are logged and swallowed.
     */
    private boolean isBeyondLevel(SelectedItem selectedItem) {
        int actionType = getActionType();
        if ((    actionType == 0 || actionType == 1 || actionType == 10
                || actionType == 4 || actionType == 18 || actionType == 14
                || actionType == 17 || actionType == 13 || actionType == 9))
        {
            Organization organization = Organization.getInstance(this);
            BaseOrganizationUser meMember= organization.getMe();
            if (meMember==null){
                return false;
            }
            int differenceThreshold = ConfigBean.getInstance().getInt("longi_level_config");
            MLog.d("differenceThreshold="+differenceThreshold);
            BaseOrganizationUser othUser=null;
            try {
                if (selectedItem instanceof UserSelectedItem) {
                     othUser=((UserSelectedItem) selectedItem).getUser();
                }else if (selectedItem instanceof SessionSelectedItem){
                     // A session item is expected to carry an OrganizationUser as its tag; any
                     // other non-null tag throws a ClassCastException, which the catch below turns
                     // into false.
                     othUser= (OrganizationUser) ((SessionSelectedItem) selectedItem).getTag();
                }
                if (othUser!=null &&
                        differenceThreshold>0 && Integer.parseInt(othUser.getRank())-Integer.parseInt(meMember.getRank())>=differenceThreshold){
                    return true;
                }
             }catch (Exception e){
                MLog.e(e);
            }
        }
        return false;
    }

    /**
     * Uses the tab layout's selected position, which stays in step with the pager through
     * setupWithViewPager.
     */
    private SearchResultFragment getSelectedFragment() {
        return pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, V5SearchActivity.class));
    }

    /**
     * Same as start, but with the shortcut buttons shown under an empty search box.
     */
    public static void startWithShortcut(Context context) {
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(EXTRA_SHOW_SHORTCUT, true);
        context.startActivity(intent);
    }

    /**
     * EXTRA_MENU takes priority over EXTRA_TYPE in createTabMenu, so this forces the group-only
     * tab set.
     */
    public static void searchGroup(Context context) {
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(V5SearchActivity.EXTRA_MENU, R.menu.p_search_menu_group);
        context.startActivity(intent);
    }

    /**
     * 搜索企业外部群
     *
     * @param context
     */
    public static void searchRemoteGroup(Context context) {
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(V5SearchActivity.EXTRA_MENU, R.menu.p_search_menu_remote_group);
        context.startActivity(intent);
    }

    /**
     * Reads preferences only when the in-memory list is empty; either way the chips are redrawn on
     * the main thread. History is stored per user under the uid from getLastUid() as a JSON string
     * array. A missing or empty string leaves the list unchanged, so the blank value written by
     * clearHistory reads back as no history.
     */
    private void getSearchHistory() {
        boolean isEmpty = mHistory == null || mHistory.isEmpty();
        Observable.just(isEmpty)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        String spHistory = PreferencesBean.getInstance().getUserPreferences(
                                ConnectApplication.getInstance().getLastUid())
                                .getString("user_search_history", null);
                        if (TextUtils.isEmpty(spHistory)) {
                            return;
                        }
                        mHistory = new Gson().fromJson(spHistory, new TypeToken<List<String>>() {
                        }.getType());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new McObserver<Boolean>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Boolean t) throws Exception {
                        refreshHistoryUI();
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    /**
     * Moves the current keyword to the front without duplicates, trims the list to
     * MAX_HISTORY_COUNT, persists it and redraws. Example: with 20 saved entries a new keyword
     * makes 21, and index 20, the oldest, is dropped; reusing an existing keyword just moves it to
     * index 0. The debounced caller skips empty text before calling this.
     */
    public void addHistory() {
        String keyword = searchView.getEditText().getText().toString();
        mHistory.remove(keyword);
        mHistory.add(0, keyword);
        if (mHistory.size() > MAX_HISTORY_COUNT)
            mHistory.remove(MAX_HISTORY_COUNT);
        PreferencesBean.getInstance().getUserPreferences(getAppContext().getLastUid())
                .edit().putString("user_search_history", new Gson().toJson(mHistory))
                .apply();
        refreshHistoryUI();
    }

    /**
     * Always makes the history group visible and animates the constraint change; fillFlexLayout
     * supplies either the chips or the empty placeholder.
     */
    private void refreshHistoryUI() {
        fillFlexLayout();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(historyLayout);
        constraintSet.setVisibility(R.id.history_group, View.VISIBLE);
        label.setText(R.string.p_search_history);
        TransitionManager.beginDelayedTransition(historyLayout);
        constraintSet.applyTo(historyLayout);
    }

    /**
     * Rebuilds the chip row from scratch each time, one styled TextView per keyword in list order.
     */
    private void fillFlexLayout() {
        historyList.removeAllViews();

        // The placeholder spans the full width at 76dp tall with a 16dp top inset, in translucent
        // black 16sp text.
        if (mHistory == null || mHistory.isEmpty()) {
            TextView historyText = new TextView(this);
            historyText.setText(getString(R.string.p_search_has_not_history));
            historyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            historyText.setTextColor(Color.parseColor("#40000000"));
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(this, 76));
            historyText.setPadding(0, SizeUtils.dp2px(this, 16), 0, 0);
            historyText.setGravity(Gravity.CENTER_HORIZONTAL);
            historyList.addView(historyText, lp);

        } else {
            int size = mHistory.size();
            TextView chip;
            for (int i = 0; i < size; i++) {
                chip = (TextView) historyList.getChildAt(i);
                if (chip == null) {
                    chip = new TextView(new ContextThemeWrapper(getContext(),
                            R.style.SearchChipStyle));
                    historyList.addView(chip);
                }
                chip.setText(mHistory.get(i));

                // Tapping a chip puts its text into the box, which starts the normal debounced
                // search. The cursor goes to the end, clamped to the length cap, and the keyword
                // moves to the front of history at once.
                chip.setOnClickListener(v -> {
                    TextView clickedChip = (TextView) v;
                    CharSequence text = clickedChip.getText();
                    searchView.getEditText().setText(text);
                    searchView.getEditText().setSelection(Math.min(text.length(), MAX_KEYWORD_LENGTH));
                    addHistory();
                });
            }
        }


    }

    /**
     * Clears memory first so the redraw shows the placeholder, then stores an empty string that
     * getSearchHistory treats as no history.
     */
    private void clearHistory() {
        mHistory.clear();
        refreshHistoryUI();
        PreferencesBean.getInstance().getUserPreferences(
                getAppContext().getLastUid()).edit()
                .putString("user_search_history", "").apply();
    }

    /**
     * False outside select mode, where no handler exists.
     */
    @Override
    public boolean onlySelectUser() {
        return mSelectHandler != null && mSelectHandler.onlySelectUser();
    }

    @Override
    public boolean selectable() {
        return getIntent().getBooleanExtra(EXTRA_SELECT, false);
    }

    @Override
    public boolean isMultiple() {
        return getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
    }

    /**
     * Defaults to UserAppAccess.getGroupLimit() when the caller set no explicit limit.
     */
    @Override
    public int maxSelectedCount() {
        return getIntent().getIntExtra(EXTRA_MAX_SELECTED_COUNT, UserAppAccess.getGroupLimit());
    }

    @Override
    public int minSelectedCount() {
        return getIntent().getIntExtra(EXTRA_MIN_SELECTED_COUNT, 0);
    }

    /**
     * Defaults to 0 when absent; 0 is one of the values isBeyondLevel checks, so the rank rule
     * applies by default.
     */
    @Override
    public int getActionType() {
        return getIntent().getIntExtra(SELECT_ACTION_TYPE, 0);
    }

    /**
     * Records the item through SearchEnv and mirrors it into the adapter, whose observer refreshes
     * the bottom bar. Then every tab is refreshed so the check states match.
     */
    @Override
    public void addSelected(SelectedItem selectedItem) {
        SearchEnv.super.addSelected(selectedItem);

        if (mSelectedAdapter != null) {
            mSelectedAdapter.addSelectedItem(selectedItem);
        }

        SparseArray<SearchResultFragment<?>> array = getFragmentArrayMap();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                array.valueAt(i).notifyDataSetChange();
            }
        }

    }

    /**
     * Single-pick path. An item blocked by the rank rule shows a tip and keeps the screen open.
     * Otherwise the item goes into the shared view model, appended in multi-select and replacing
     * the selection otherwise. The activity then finishes with RESULT_OK and an empty intent, so
     * the pick is carried by the view model rather than by result extras.
     */
    @Override
    public void setResult(SelectedItem selectedItem) {
        if (isBeyondLevel(selectedItem)){
            showTips(3, getString(R.string.p_choose_beyond_level));
            return;
        }
        Intent data = new Intent();
        if (isMultiple()) {
            getViewModel().addSelectedItem(selectedItem);
        } else {
            getViewModel().replaceSelectedItem(selectedItem);
        }

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reuses the OK button handler, so both paths return the same result.
     */
    @Override
    public void setResultForMulti() {
        okBtn.performClick();
    }

    @Override
    public void showSelected() {
        SelectedBottomDialogFragment.newInstance(this).show(getSupportFragmentManager());
    }


    /**
     * Returns 0 outside select mode. Inside it, onCreate sets mSelectHandler together with the
     * adapter, so the handler is non-null here.
     */
    @Override
    public int totalCount() {
        return mSelectedAdapter == null ? 0 : mSelectedAdapter.getSelectedItemTotalCount(
                mSelectHandler.useSelectedSetCount());
    }

    @Nullable
    @Override
    public String getKeyword() {
        return searchView.getEditText().getText().toString();
    }


    /**
     * True only when no locked snapshot exists, that is, outside select mode, because onCreate
     * sets finalSelectedItemSet whenever selectable() is true.
     */
    @Override
    public boolean canRemoveOrigin() {
        return finalSelectedItemSet == null;
    }


    /**
     * Checks run in order, and the first failure shows its tip: count limit, choosing oneself, the
     * rank rule, then items locked in finalSelectedItemSet, which fail silently. A department that
     * is already selected passes the count check if the current total is within the limit. A new
     * department needs total + count() within the limit, e.g. limit 10, total 8 and a department
     * of 3 gives 11 and is refused. Any other item needs the selected set to hold fewer entries
     * than the limit.
     */
    @Override
    public boolean checkSelected(SelectedItem selectedItem) {
        boolean enable = true;
        boolean b = selectedItem instanceof DeptSelectedItem ? getSelectedItemSet().contains(selectedItem) ? mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount()) <= maxSelectedCount() : mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount()) + selectedItem.count() <= maxSelectedCount() : getSelectedItemSet().size() < maxSelectedCount();
        if (!b) {
            showTips(3, getString(R.string.p_contacts_cannot_select_limit_tip_format, maxSelectedCount()));
            enable = false;
        } else if (((selectedItem instanceof UserSelectedItem && !canChooseOwn()) && (TextUtils.equals(selectedItem.uniqueKey(), MucSdk.uid()) || TextUtils.equals(selectedItem.uniqueKey(), MucSdk.empId())))) {
            showTips(3, getString(R.string.p_contacts_cannot_select_yourself_tip));
            enable = false;
        } else if (isBeyondLevel(selectedItem)) {//级别过大检测
            showTips(3, getString(R.string.p_choose_beyond_level2));
            enable = false;
        } else if (!canRemoveOrigin() && finalSelectedItemSet.contains(selectedItem)) {
            enable = false;
        }
        return enable;
    }


    @Override
    public boolean canChooseOwn() {
        return getIntent().getBooleanExtra(EXTRA_CAN_CHOOSE_OWN, false);
    }

    /**
     * Refreshes only the visible tab, unlike addSelected and removeSelected, which refresh every
     * tab.
     */
    @Override
    public void notifyItemChange(SelectedItem selectedItem) {
        getSelectedFragment().notifyDataSetChange();
    }

    @Override
    public SparseArray<SearchResultFragment<?>> getFragmentArrayMap() {
        return pagerAdapter.getFragmentArrayMap();
    }

    @Override
    public SelectedViewModel getViewModel() {
        return SearchEnv.super.getViewModel();
    }

    @Override
    public void setCheckBoxCanChooseByHasChoose(@NonNull McCheckBox checkBox, String[] currentUniqueKeyByType, @NonNull String uniqueKey) {
        SearchEnv.super.setCheckBoxCanChooseByHasChoose(checkBox, currentUniqueKeyByType, uniqueKey);
    }

    @Override
    public void setCheckBoxCanChooseOwn(@NonNull McCheckBox checkBox, @Nullable SelectedItem selectedItem) {
        SearchEnv.super.setCheckBoxCanChooseOwn(checkBox, selectedItem);
    }

    @Override
    public boolean isEnableConfirm() {
        return SearchEnv.super.isEnableConfirm();
    }

    /**
     * Calls updateBottomBar directly, on top of the adapter observer, and then refreshes every
     * tab.
     */
    @Override
    public void removeSelected(SelectedItem selectedItem) {
        SearchEnv.super.removeSelected(selectedItem);

        if (mSelectedAdapter != null) {
            mSelectedAdapter.removeSelectedItem(selectedItem);
        }

        updateBottomBar();

        SparseArray<SearchResultFragment<?>> array = getFragmentArrayMap();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                array.valueAt(i).notifyDataSetChange();
            }
        }

    }

    @Override
    public void forceMultiple() {
        SearchEnv.super.forceMultiple();
    }

    @Override
    public void setCurrentTab(int index) {
        pager.setCurrentItem(index);
    }

    @Override
    public void addFragment(McChooseFragment fragment) {
        SearchEnv.super.addFragment(fragment);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean supportCustomTitle() {
        return SearchEnv.super.supportCustomTitle();
    }

    @Override
    @Deprecated
    public boolean supportFileTransfer() {
        return SearchEnv.super.supportFileTransfer();
    }

    /**
     * Empties the adapter's set, whose observer updates the bottom bar, and refreshes every tab.
     */
    @Override
    public void clearSelected() {

        if (mSelectedAdapter != null) {
            mSelectedAdapter.clear();
        }

        SparseArray<SearchResultFragment<?>> array = getFragmentArrayMap();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                array.valueAt(i).notifyDataSetChange();
            }
        }
    }

    /**
     * Created once from SearchEnv's default and cached in mSelectHandler for later calls.
     */
    @NonNull
    @Override
    public SelectHandler getSelectHandler() {
        if (mSelectHandler == null) {
            mSelectHandler = SearchEnv.super.getSelectHandler();
        }
        return mSelectHandler;
    }

    /**
     * Requires select mode, since the adapter is null otherwise.
     */
    @Override
    public Set<SelectedItem> getSelectedItemSet() {
        return mSelectedAdapter.getSelectedItemSet();
    }


    /**
     * Returns the locked snapshot built in onCreate, which is null outside select mode.
     */
    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItemSet() {
        return finalSelectedItemSet;
    }


    /**
     * Every touch anywhere, the search box included, hides the soft keyboard before normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideSoftInput(this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * In multi-select the result is explicitly marked cancelled, so the caller can tell backing
     * out from confirming with OK.
     */
    @Override
    public void onBackPressed() {
        if (isMultiple()) {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    private void showGuideView() {
        //已经引导过了，不再显示
        if (!showGuide) {
            return;
        }
        //只显示一次
        ConfigBean.getInstance().config("show_first_search_guide", true);
        ViewTreeObserver vto = getActivity().getWindow().getDecorView()
                .getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().getWindow().getDecorView().getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    getActivity().getWindow().getDecorView().getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Builds the launch intent. When started from an Activity, it first copies all of that
     * activity's extras, so the current options carry over unless a setter overwrites them.
     * Example: a caller launched with isMulti=true passes it on unless multiSelect(false) is
     * called.
     */
    public static class IntentBuilder {

        public final Context context;
        public final Intent intent;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, V5SearchActivity.class);
            if (context instanceof Activity) {
                Intent aIntent = ((Activity) context).getIntent();
                Bundle bundle = aIntent.getExtras();
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
            }
        }

        public IntentBuilder selectedItems(ArrayList<SelectedItem> selectedItems) {
            intent.putExtra(EXTRA_SELECTED_ITEMS, selectedItems);
            return this;
        }

        public IntentBuilder finalSelectedItems(ArrayList<SelectedItem> selectedItems) {
            intent.putExtra(EXTRA_FINAL_SELECTED_ITEMS, selectedItems);
            return this;
        }

        /**
         * Without this flag onCreate skips all selection setup, leaving the adapter and handler
         * null.
         */
        public IntentBuilder toSelect() {
            intent.putExtra(EXTRA_SELECT, true);
            return this;
        }

        /**
         * See the TYPE_ constants; this is ignored when an EXTRA_MENU value was also copied in
         * from the launching activity.
         */
        public IntentBuilder type(int type) {
            intent.putExtra(EXTRA_TYPE, type);
            return this;
        }

        public IntentBuilder multiSelect(boolean select) {
            intent.putExtra(EXTRA_MULTI_SELECT, select);
            return this;
        }

        public IntentBuilder maxSelectedCount(int count) {
            intent.putExtra(EXTRA_MAX_SELECTED_COUNT, count);
            return this;
        }

        public IntentBuilder minSelectedCount(int count) {
            intent.putExtra(EXTRA_MIN_SELECTED_COUNT, count);
            return this;
        }

        public IntentBuilder selectActionType(int selectActionType) {
            intent.putExtra(SELECT_ACTION_TYPE, selectActionType);
            return this;
        }

        public IntentBuilder tabPosition(int position) {
            intent.putExtra(EXTRA_TAB_POSITION, position);
            return this;
        }

        public IntentBuilder hideTabBar(boolean hideTabBar) {
            intent.putExtra(EXTRA_HIDE_TAB_BAR, hideTabBar);
            return this;
        }

        public IntentBuilder canChooseOwn(boolean yes) {
            intent.putExtra(EXTRA_CAN_CHOOSE_OWN, yes);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        /**
         * Returns the intent for callers that launch it themselves, e.g. to receive the picker's
         * result.
         */
        public Intent get() {
            return intent;
        }

    }
}
