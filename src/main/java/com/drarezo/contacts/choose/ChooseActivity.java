/*
 * A contact picker screen that hosts a stack of chooser fragments in one content frame and keeps a
 * strip of chosen items in a bottom bar. Startup reads intent extras and asks a select handler,
 * fetched lazily from the ChooseEnv default and cached, for the title, the initial selections and
 * the first fragment. It then wires a back-stack listener that switches the navigation button and
 * options menu. Each candidate item passes through checkSelected before addSelected or
 * removeSelected update both the env and the adapter, and adapter changes redraw the count label
 * and confirm button. Confirming hands the intent extras to the select handler, and IntentBuilder
 * assembles those extras for callers.
 */
package com.drarezo.contacts.choose;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.StatusBarUtil;
import com.drarezo.contacts.R;
import com.drarezo.contacts.R2;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.widget.McCheckBox;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.model.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;

public class ChooseActivity extends McBaseActivity implements ChooseEnv, UserAppAccess.Observer {

    /**
     * Count label pattern of selected over maximum, for example 3 chosen with a limit of 50
     * renders "3/50".
     */
    public static final String MAX_SELECTED_COUNT_FORMAT = "%d/%d";
    /**
     * Tag used both when a fragment replaces the content frame and when the back-stack listener
     * looks the visible fragment up again, so the two must stay equal.
     */
    public static final String VISIBLE_TAG = "visible_fragment";
    /**
     * Intent extra keys written by IntentBuilder and read back through getIntent in this class, so
     * changing a key string here changes both sides of the round trip.
     */
    public static final String ACTION_TYPE_EXTRA = "actionType";
    public static final String SELECTED_ITEMS_EXTRA = "selectedItems";
    public static final String FORCE_MULTI = "forceMulti";
    public static final String IS_SINGLE_EXTRA = "isSingle";
    /**
     * Read by minSelectedCount, which falls back to 1 when the extra is absent.
     */
    public static final String MIN_SELECTED_COUNT_EXTRA = "mimSelectedCount";
    public static final String MAX_SELECTED_COUNT_EXTRA = "maxSelectedCount";
    /**
     * String array of unique keys that checkSelected refuses outright, whether or not the item is
     * already selected.
     */
    public static final String HAS_CHOOSE_UIDS = "hasChooseUids";
    /**
     * Consulted by onBackPressed only when the fragment back stack is empty.
     */
    public static final String FINISH_AND_REMOVE_TASK_EXTRA = "finishAndRemoveTask";
    public static final String CAN_CHOOSE_OWN_EXTRA = "canChooseOwn";
    public static final String CANCEL_ABLE_EXTRA = "cancelAble";
    public static final String HAS_GROUP_ASSISTANT = "hasGroupAssistant";
    public static final String CONFIRM_TEXT_EXTRA = "confirmText";
    public static final String SUPPORT_CUSTOM_TITLE_EXTRA = "supportCustomTitle";

    /**
     * Payload extras that this class never reads by key; they reach the select handler inside the
     * whole extras bundle passed to getOriginalSelectedItems, getIndexFragment and handleResult.
     */
    public static final String QR_CODE_PATH_EXTRA = "qrCodePath";
    public static final String V_CARD_STR_EXTRA = "vCardStr";

    public static final String MESSAGES_EXTRA = "messages";
    public static final String FILE_EXTRA = "file";
    public static final String SHARE_EXTRA = "share";
    public static final String IMAGE_FILE_EXTRA = "imageFile";
    public static final String SID_EXTRA = "sid";

    /**
     * ButterKnife-bound views, which are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R2.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R2.id.multiple_bottom_bar)
    public View multipleBottomBar;
    @BindView(R2.id.selected_list)
    public RecyclerView selectedList;
    @BindView(R2.id.selected_count)
    public TextView selectedCount;
    @BindView(R2.id.scale_button)
    public FrameLayout scaleButton;
    @BindView(R2.id.ok_btn)
    public Button okBtn;
    @BindView(R2.id.content_frame)
    public View contentFrame;


    /**
     * Adapter over the view model's selected items; getSelectedItemSet and totalCount read from
     * it, and totalCount reports 0 while it is still null.
     */
    public SelectedAdapter selectedAdapter;

    /**
     * Starts false and is only ever set to true in this class, either by the FORCE_MULTI extra or
     * by startMultipleSelect.
     */
    public boolean isMultiple = false;
    /**
     * When true, the multi-select menu entry is never inflated and forceMultiple does nothing.
     */
    public boolean disableMultiple = false;
    public boolean canChooseOwn;
    /**
     * Defaults to true when extras exist; when false, checkSelected refuses items that were in
     * originalSelectedItemSet, so initial picks cannot be toggled.
     */
    public boolean cancelAble;

    /**
     * True only while the back stack is empty, as set by the back-stack listener;
     * onCreateOptionsMenu reads it to decide whether the multi-select entry appears.
     */
    public boolean showMultiBtn;
    /**
     * The fragment last placed in the content frame; addFragment sets it and the back-stack
     * listener re-reads it by VISIBLE_TAG after each pop.
     */
    public McChooseFragment currentFragment;
    public SelectHandler selectHandler;
    /**
     * Initial selections supplied by the handler from the extras; may be null, which checkSelected
     * treats like an empty set.
     */
    public Set<SelectedItem> originalSelectedItemSet;
    /**
     * Cached value written each time getActionType runs; checkSelected and isBeyondLevel read this
     * field directly instead of calling getActionType.
     */
    public int actionType;
    public boolean supportCustomTitle;

    /**
     * 从活动参数中获取
     */
    private void getExtras() {
        // isMultiple is ORed with the extra, so a true value set earlier is never cleared here;
        // with no extras at all every flag keeps its field default.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            isMultiple = isMultiple || extras.getBoolean(FORCE_MULTI);
            disableMultiple = extras.getBoolean(IS_SINGLE_EXTRA);
            cancelAble = extras.getBoolean(CANCEL_ABLE_EXTRA, true);
            canChooseOwn = extras.getBoolean(CAN_CHOOSE_OWN_EXTRA);
            supportCustomTitle = extras.getBoolean(SUPPORT_CUSTOM_TITLE_EXTRA, true);
        }
        // Goes through getSelectHandler rather than the field so the handler is created here,
        // before onCreate and other methods use selectHandler directly.
        originalSelectedItemSet = getSelectHandler().getOriginalSelectedItems(extras);
    }

    public static IntentBuilder intent(Activity context) {
        return new ChooseActivity.IntentBuilder(context);
    }

    public int getToolbarId() {
        return R.id.toolbar;
    }

    /**
     * Lazily obtains the handler from the ChooseEnv default once and caches it; onlySelectUser,
     * maxSelectedCount and supportFileTransfer read the field without this guard, so they rely on
     * getExtras having run first.
     */
    @NonNull
    public SelectHandler getSelectHandler() {
        if (selectHandler == null) {
            selectHandler = ChooseEnv.super.getSelectHandler();
        }
        return selectHandler;
    }

    public boolean onlySelectUser() {
        return selectHandler.onlySelectUser();
    }

    @Nullable
    public Set<SelectedItem> getOriginalSelectedItemSet() {
        return originalSelectedItemSet;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public int maxSelectedCount() {
        return selectHandler.maxSelectedCount();
    }

    public boolean canChooseOwn() {
        return canChooseOwn;
    }

    @Override
    public boolean canRemoveOrigin() {
        return getViewModel().getCanRemove();
    }

    public boolean supportFileTransfer() {
        return selectHandler.supportFileTransfer();
    }

    public boolean supportCustomTitle() {
        return supportCustomTitle;
    }

    /**
     * Decides whether an item may change its selection state, running the handler rule, the count
     * limit, self exclusion, the already-chosen list, the rank gap and the original-set lock in
     * that order, and stopping at the first refusal; for example with a limit of 10 and 10 items
     * chosen, a new item is refused with a tip, while a chosen item passes the limit check so it
     * can still be deselected.
     */
    public boolean checkSelected(SelectedItem item) {
        boolean defaultResult = selectHandler.checkSelect(item);
        if (!defaultResult) return false;
        Set<SelectedItem> selectedItemSet = getSelectedItemSet();
        boolean isPresent = selectedItemSet.contains(item);

        boolean beyondLimit;
        // Department items add their whole member count; for example a running total of 45 plus a
        // department of 8 against a limit of 50 gives 53, so the department is refused.
        if (actionType == 4 && item instanceof DeptSelectedItem) {
            //选择部门时,特殊处理选中人数
            beyondLimit = !isPresent && (selectedAdapter.getSelectedItemTotalCount(selectHandler.useSelectedSetCount()) + item.count()) > maxSelectedCount();
        } else
            beyondLimit = !isPresent && getSelectedItemSet().size() >= maxSelectedCount();

        //超过最大限制
        if (beyondLimit) {
            showTips(3, getString(R.string.p_contacts_cannot_select_limit_tip_format, maxSelectedCount()));
            return false;
        }
        // Blocks only adding the current user, matched on either the uid or the employee id; an
        // already-present own entry can still be removed.
        if (!isPresent && item instanceof UserSelectedItem && !canChooseOwn && (TextUtils.equals(item.uniqueKey(), MucSdk.uid()) || TextUtils.equals(item.uniqueKey(), MucSdk.empId())))
            return false;

        boolean res = true;
        // Any key in the HAS_CHOOSE_UIDS array makes the item unselectable in either direction.
        if (getIntent().getStringArrayExtra(HAS_CHOOSE_UIDS) != null) {
            String[] iids = getIntent().getStringArrayExtra(HAS_CHOOSE_UIDS);
            if (iids != null) {
                for (String iid : iids) {
                    if (TextUtils.equals(iid, item.uniqueKey())) {
                        res = false;
                        break;
                    }
                }
            }
        }
        if (!res) return false;

        // Rank-gap limit; the tip text here differs from the one setResult shows on the
        // single-select path.
        if (isBeyondLevel(item)) {
            showTips(3, getString(R.string.p_choose_beyond_level2));
            return false;
        }
        // Original selections are locked only when the original set is non-empty and cancelAble is
        // false; everything else passes.
        return originalSelectedItemSet == null ||
                originalSelectedItemSet.isEmpty() ||
                cancelAble ||
                !originalSelectedItemSet.contains(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so the select handler exists before the title, fragment and
        // adapter setup below ask it for anything.
        getExtras();
        setContentView(R.layout.p_contacts_activity_choose);

        setToolbarTitle(getSelectHandler().title());
        // Must run before any bound view is touched, which the first call of the back-stack
        // listener and the adapter setup below both do.
        ButterKnife.bind(this);
        // Tied to this activity's lifecycle; each access change calls refreshAccess to redraw the
        // count label.
        UserAppAccess.addObserver(getLifecycle(), this);
        getSelectHandler().onCreate(savedInstanceState);
        // With fragments on the back stack the navigation button shows a back icon and the
        // multi-select entry is hidden; at the root it shows close text and restores the handler
        // title. The menu is then rebuilt, and the visible fragment is re-synced to the current
        // multi mode because it may have been created before multi mode started.
        FragmentManager.OnBackStackChangedListener backStackChangedListener = () -> {
            KeyboardUtils.hideSoftInput(getActivity());
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                showMultiBtn = false;
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(getNavigationIconDrawable(), null, null, null);
                getNavigationButton().setText(null);
            } else {
                showMultiBtn = true;
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                getNavigationButton().setText(R.string.p_contacts_close_btn);
                setToolbarTitle(selectHandler.title());
            }
            supportInvalidateOptionsMenu();
            currentFragment = (McChooseFragment) getSupportFragmentManager().findFragmentByTag(VISIBLE_TAG);
            if (currentFragment != null && currentFragment.isAdded()) {
                currentFragment.setMultiMode(isMultiple());
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(backStackChangedListener);
        // Run once by hand so the root state applies right away, since the listener fires only on
        // later back-stack changes.
        backStackChangedListener.onBackStackChanged();

        // currentFragment is still null here, so addFragment does not push this first fragment
        // onto the back stack and the depth stays 0.
        addFragment(selectHandler.getIndexFragment(getIntent().getExtras()));


        selectedAdapter = new SelectedAdapter(this, getViewModel().getSelectedItems());
        getViewModel().observe(this, selectedAdapter);
        selectedAdapter.showFileTransfer(supportFileTransfer());
        // Initial label uses the adapter's item count; later redraws in updateBottomBar use
        // totalCount instead.
        selectedCount.setText(String.format(Locale.getDefault(), MAX_SELECTED_COUNT_FORMAT, selectedAdapter.getItemCount(), maxSelectedCount()));
        // Every adapter change redraws the bottom bar; insertions also scroll the strip so the
        // newly added item comes into view.
        selectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateBottomBar();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                selectedList.smoothScrollToPosition(selectedAdapter.getItemCount());
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        // Horizontal list laid out in reverse and stacked from the end, so the strip fills from
        // the end side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        selectedList.setLayoutManager(layoutManager);
        selectedList.setAdapter(selectedAdapter);
        selectedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading is paused while a fling is settling and resumed for idle or
                // dragging, which keeps the strip scrolling smoothly.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                } else {
                    Glide.with(recyclerView.getContext()).resumeRequests();
                }
            }
        });

        scaleButton.setOnClickListener(v -> showSelected());
        // Confirming hands the full extras bundle to the handler, which builds the result from the
        // current selection.
        okBtn.setOnClickListener(v -> selectHandler.handleResult(getIntent().getExtras()));

        // When multi mode was forced by the extras, the bar slides in immediately instead of
        // waiting for the menu action.
        if (isMultiple) {
            showBottomBar();
            updateBottomBar();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean b = super.onPrepareOptionsMenu(menu);
        // Posted so the styling runs after the toolbar has laid out the menu item view; before
        // that findViewById returns null and the item is skipped.
        getToolbar().post(() -> {
            TextView textView = getToolbar().findViewById(R.id.action_multiple_select);
            if (textView != null) {
                textView.setTextColor(ResUtils.getAttrColor(getActivity(), R.attr.colorPrimary));
                textView.setTypeface(Typeface.DEFAULT);
            }
        });


        return b;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The multi-select entry appears only at the root, when single mode is not forced and
        // multi mode is not already on; otherwise the menu is emptied.
        if (showMultiBtn && !disableMultiple && !isMultiple)
            getMenuInflater().inflate(R.menu.p_contacts_menu_multiple_select, menu);
        else
            menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_multiple_select) {
            startMultipleSelect();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Invalidating the menu hides the entry because isMultiple is now true; currentFragment must
     * already be set, which onCreate ensures.
     */
    private void startMultipleSelect() {
        isMultiple = true;
        supportInvalidateOptionsMenu();
        currentFragment.setMultiMode(true);
        showBottomBar();
    }

    private void showBottomBar() {
        multipleBottomBar.setVisibility(View.VISIBLE);
        // Slides the bar up from one bar height below its place to 0 while fading it in, both over
        // 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(multipleBottomBar, "translationY", getResources().getDimension(R.dimen.p_contacts_multiple_bottom_bar_height), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(multipleBottomBar, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.play(animator).with(animator2);
        set.start();

    }

    /**
     * Applies only to the listed action types and only to user items or session items whose tag
     * holds an OrganizationUser. It subtracts the current user's numeric rank from the selected
     * user's and flags the item when the gap reaches the configured threshold; for example a
     * threshold of 3, own rank 5 and selected rank 8 give a gap of 3, which is beyond. A threshold
     * of 0 or less disables the check, and a rank that does not parse is logged and the item
     * allowed.
     */
    private boolean isBeyondLevel(SelectedItem selectedItem) {
        if (actionType == 0 ||
                actionType == 1 ||
                actionType == 10 ||
                actionType == 4 ||
                actionType == 18 ||
                actionType == 14 ||
                actionType == 17 ||
                actionType == 13 ||
                actionType == 9
        ) {
            OrganizationUser self = null;
            //获取到当前用户信息
            self = Organization.getInstance(this).getMe();
            if (null != self) {
                //获取config 控制阈值
                int differenceThreshold = ConfigBean.getInstance().getInt("longi_level_config", false);
                MLog.d("differenceThreshold=" + differenceThreshold);
                OrganizationUser seleUser = null;
                try {
                    if (selectedItem instanceof UserSelectedItem) {
                        seleUser = ((UserSelectedItem) selectedItem).getUser();
                    } else if (selectedItem instanceof SessionSelectedItem) {
                        seleUser = (OrganizationUser) ((SessionSelectedItem) selectedItem).getTag();
                    }
                    if (null != seleUser) {
                        //获取差值
                        if (differenceThreshold > 0) {
                            int selfRank = Integer.parseInt(self.getRank());
                            int seleRank = Integer.parseInt(seleUser.getRank());
                            int difference = seleRank - selfRank;
                            if (difference >= differenceThreshold) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }

            }
        }
        return false;
    }

    public Set<SelectedItem> getSelectedItemSet() {
        return selectedAdapter.getSelectedItemSet();
    }

    public void setResultForMulti() {
        selectHandler.handleResult(getIntent().getExtras());
    }

    /**
     * Single-select path: a rank-gap refusal shows a tip and leaves the screen open, otherwise the
     * handler receives the item with the launching intent.
     */
    public void setResult(SelectedItem item) {
        if (isBeyondLevel(item)) {
            showTips(3, getString(R.string.p_choose_beyond_level));
        } else
            selectHandler.handleSingleSelect(item, getIntent());
    }

    /**
     * Updates the env state first, then the adapter; the adapter insertion fires the data
     * observer, which redraws the bottom bar.
     */
    public void addSelected(SelectedItem item) {
        ChooseEnv.super.addSelected(item);
        selectedAdapter.addSelectedItem(item);
    }


    /**
     * Redraws the bottom bar explicitly as well as through the adapter observer.
     */
    public void removeSelected(SelectedItem item) {
        ChooseEnv.super.removeSelected(item);
        selectedAdapter.removeSelectedItem(item);
        updateBottomBar();
    }

    /**
     * Clears the adapter and asks the visible fragment to redraw its check states, since it does
     * not observe the adapter.
     */
    public void clearSelected() {
        selectedAdapter.clear();
        if (null != currentFragment) {
            currentFragment.notifyDataSetChanged();
        }
        updateBottomBar();
    }

    /**
     * Only the first fragment replaces the frame without a back-stack entry; each later one pushes
     * the previous state so Back returns to it. currentFragment is set right away although commit
     * runs asynchronously.
     */
    public void addFragment(McChooseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.content_frame, fragment, VISIBLE_TAG);
        if (null != currentFragment) {
            currentFragment.setUserVisibleHint(false);
            transaction.addToBackStack(null);
        }
        transaction.commit();
        this.currentFragment = fragment;
        fragment.setUserVisibleHint(true);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; both the view model and the visible fragment are
        // refreshed before deciding whether to finish.
        if (requestCode == 1) {
            getViewModel().notifyDataSetChanged();
            if (null != currentFragment)
                currentFragment.notifyDataSetChanged();
            // On an OK result with something selected, multi mode confirms exactly as the button
            // would, and single mode submits the first item the selection set yields.
            if (resultCode == Activity.RESULT_OK && !getViewModel().getSelectedItems().isEmpty()) {
                if (isMultiple())
                    okBtn.performClick();
                else
                    setResult(getViewModel().getSelectedItems().iterator().next());
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // At the root with the flag set, the task is removed on API 21 and above and the activity
        // simply finished below that; all other cases use the default Back handling, which pops a
        // fragment when one is stacked.
        if (intent.getBooleanExtra(FINISH_AND_REMOVE_TASK_EXTRA, false) && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
                return;
            } else
                finish();
        } else
            super.onBackPressed();
    }


    /**
     * Builder that writes one extra per call and returns itself for chaining. start uses
     * startActivityForResult only when both an activity and a request code above 0 were given; for
     * example a request code of 0 starts the screen with no result delivered.
     */
    public static class IntentBuilder {
        public Context context;
        public Intent intent;
        public int requestCode;
        public Activity activity;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, ChooseActivity.class);
        }

        @Deprecated
        public IntentBuilder selectedItems(ArrayList<SelectedItem> selectedItems) {
            intent.putExtra(SELECTED_ITEMS_EXTRA, selectedItems);
            return this;
        }

        public IntentBuilder actionType(int action) {
            intent.putExtra(ACTION_TYPE_EXTRA, action);
            return this;
        }

        public IntentBuilder isSingle(boolean val) {
            intent.putExtra(IS_SINGLE_EXTRA, val);
            return this;
        }

        public IntentBuilder forceMulti(boolean val) {
            intent.putExtra(FORCE_MULTI, val);
            return this;
        }

        public IntentBuilder minSelectedCount(int min) {
            intent.putExtra(MIN_SELECTED_COUNT_EXTRA, min);
            return this;
        }

        public IntentBuilder maxSelectedCount(int max) {
            intent.putExtra(MAX_SELECTED_COUNT_EXTRA, max);
            return this;
        }

        public IntentBuilder hasChooseUids(String[] uids) {
            intent.putExtra(HAS_CHOOSE_UIDS, uids);
            return this;
        }

        public IntentBuilder confirmText(String confirmText) {
            intent.putExtra(CONFIRM_TEXT_EXTRA, confirmText);
            return this;
        }

        public IntentBuilder hasGroupAssistant(boolean var) {
            intent.putExtra(HAS_GROUP_ASSISTANT, var);
            return this;
        }

        public IntentBuilder vCardStr(String var) {
            intent.putExtra(V_CARD_STR_EXTRA, var);
            return this;
        }


        public IntentBuilder qrCodePath(String var) {
            intent.putExtra(QR_CODE_PATH_EXTRA, var);
            return this;
        }

        /**
         * An empty collection throws, and the cast to Serializable throws a ClassCastException
         * when the collection type is not serializable.
         */
        public IntentBuilder messages(@NonNull Collection<IMMessage> messages) {
            if (messages.isEmpty()) {
                throw new IllegalArgumentException("Forward message list can not be empty");
            }
            intent.putExtra(MESSAGES_EXTRA, (Serializable) messages);
            return this;
        }

        public IntentBuilder file(String path) {
            intent.putExtra(FILE_EXTRA, path);
            return this;
        }

        public IntentBuilder share(ShareInfo shareInfo) {
            intent.putExtra(SHARE_EXTRA, shareInfo);
            return this;
        }


        public IntentBuilder imageFile(String path) {
            intent.putExtra(IMAGE_FILE_EXTRA, path);
            return this;
        }

        public IntentBuilder sid(String sid) {
            intent.putExtra(SID_EXTRA, sid);
            return this;
        }

        public IntentBuilder canChooseOwn(boolean var) {
            intent.putExtra(CAN_CHOOSE_OWN_EXTRA, var);
            return this;
        }

        @Deprecated
        public IntentBuilder cancelAble(boolean var) {
            intent.putExtra(CANCEL_ABLE_EXTRA, var);
            return this;
        }

        public IntentBuilder supportCustomerTitle(boolean var) {
            intent.putExtra(SUPPORT_CUSTOM_TITLE_EXTRA, var);
            return this;
        }

        public IntentBuilder flags(int flag) {
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(flag);
            return this;
        }

        public void start() {
            if (activity != null && requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

        }

        public IntentBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public IntentBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Intent get() {
            // Returns the builder's own intent, so later builder calls still change it.
            return intent;
        }
    }

    @Override
    public void refreshAccess() {
        selectedCount.setText(String.format(Locale.getDefault(), MAX_SELECTED_COUNT_FORMAT, selectedAdapter.getItemCount(), maxSelectedCount()));
    }

    /**
     * Label shows totalCount, which may count department members rather than items, against the
     * maximum. The confirm button follows the env rule, and two action types get their own confirm
     * text, one of them preferring the CONFIRM_TEXT_EXTRA value when it is non-empty.
     */
    private void updateBottomBar() {
        selectedCount.setText(String.format(Locale.getDefault(), MAX_SELECTED_COUNT_FORMAT, totalCount(), maxSelectedCount()));
        okBtn.setEnabled(isEnableConfirm());
        if (getActionType() == 18) {
            String confirmText = getIntent().getStringExtra(CONFIRM_TEXT_EXTRA);
            if (TextUtils.isEmpty(confirmText)) {
                okBtn.setText(R.string.p_app_audio_choose_ok);
            } else {
                okBtn.setText(confirmText);
            }
        } else if (getActionType() == 17) {
            okBtn.setText(R.string.p_app_video_choose_ok);
        }
    }

    public void setStatusBarColor(@ColorInt int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * Public entry to multi mode that respects the single-only flag from the extras.
     */
    public void forceMultiple() {
        if (!disableMultiple) {
            startMultipleSelect();
        }
    }

    public void showSelected() {
        SelectedBottomDialogFragment.newInstance(ChooseActivity.this).show(getSupportFragmentManager());
    }

    public void setCheckBoxCanChooseOwn(McCheckBox cb, SelectedItem selectedItem) {
        ChooseEnv.super.setCheckBoxCanChooseOwn(cb, selectedItem);
    }

    @Override
    public void setCheckBoxCanChooseByHasChoose(@NonNull McCheckBox cb, String[] hasChooseIds, String key) {
        ChooseEnv.super.setCheckBoxCanChooseByHasChoose(cb, hasChooseIds, key);

    }

    public SelectedViewModel getViewModel() {
        return ChooseEnv.super.getViewModel();
    }

    @Override
    public int getActionType() {
        // Refreshes the cached actionType field on every call, so any caller of this method also
        // updates what checkSelected and isBeyondLevel see.
        actionType = ChooseEnv.super.getActionType();
        return actionType;
    }

    public BaseActivity context() {
        return this;
    }

    public boolean isEnableConfirm() {
        return ChooseEnv.super.isEnableConfirm();
    }

    public int minSelectedCount() {
        // Defaults to 1 when the launcher did not set a minimum.
        return getIntent().getIntExtra(MIN_SELECTED_COUNT_EXTRA, 1);
    }

    @Override
    public int totalCount() {
        // Returns 0 before onCreate has built the adapter; otherwise the handler's flag decides
        // how the adapter totals the selection.
        return selectedAdapter == null ? 0 : selectedAdapter.getSelectedItemTotalCount(selectHandler.useSelectedSetCount());
    }

    @Override
    public void notifyItemChange(SelectedItem item) {
        // Forwards to the visible fragment only; a call with no fragment placed does nothing.
        if (currentFragment != null) {
            currentFragment.notifyItemChange(item);
        }
    }

}
