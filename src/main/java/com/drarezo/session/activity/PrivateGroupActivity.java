/*
 * Runs a four-digit code entry screen for making a private group. Digits typed on an on-screen
 * keypad fill four slots in order, and the fourth digit triggers request(). request() rejects easy
 * codes, gets location permission and a single location fix, then sends the code and coordinates
 * to createPrivate on an IO thread. On success, the returned members appear in a four-column grid
 * and the keypad is replaced by an enter button; addMember can append further members for the same
 * code. Tapping enter calls applyPrivateGroup, which builds a chat session and opens the chat
 * screen. The steps share the fields privateGroupId, privateCreateResult and session.
 */
package com.drarezo.session.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.transition.Transition;
import com.drarezo.UserHelper;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ErrorTipBean;
import com.branoro.connect.R;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.drarezo.util.GPSUtils;
import com.drarezo.im.api.manager.MuteDecorator;
import app.events.im.core.manager.PrivateGroupApi;
import session.listener.bridge.PrivateGroupListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PrivateGroupActivity extends McBaseActivity {
    /**
     * Fade-in time, in milliseconds, for the enter button after a successful create.
     */
    public static final int DURATION = 200;
    @BindView(R.id.view_num_keyboard)
    public RelativeLayout view_num_keyboard;
    @BindView(R.id.num0)
    public TextView num0;
    @BindView(R.id.num1)
    public TextView num1;
    @BindView(R.id.num2)
    public TextView num2;
    @BindView(R.id.num3)
    public TextView num3;
    @BindView(R.id.num4)
    public TextView num4;
    @BindView(R.id.num5)
    public TextView num5;
    @BindView(R.id.num6)
    public TextView num6;
    @BindView(R.id.num7)
    public TextView num7;
    @BindView(R.id.num8)
    public TextView num8;
    @BindView(R.id.num9)
    public TextView num9;
    @BindView(com.branoro.wrap.R.id.delete_layout)
    public RelativeLayout deleteBtn;

    @BindView(R.id.private_group_input_num)
    public View private_group_input_num;
    /**
     * An empty text marks a free slot. The fill logic scans the slots from 1 to 4 and the delete
     * logic from 4 to 1, so a slot always shows either its digit or its oval.
     */
    @BindView(R.id.private_group_num1)
    public TextView private_group_num1;
    @BindView(R.id.private_group_num2)
    public TextView private_group_num2;
    @BindView(R.id.private_group_num3)
    public TextView private_group_num3;
    @BindView(R.id.private_group_num4)
    public TextView private_group_num4;
    /**
     * Placeholder image shown while the matching slot is empty; it is hidden when a digit is set
     * and shown again on reset.
     */
    @BindView(R.id.private_group_num1_oval)
    public ImageView oval1;
    @BindView(R.id.private_group_num2_oval)
    public ImageView oval2;
    @BindView(R.id.private_group_num3_oval)
    public ImageView oval3;
    @BindView(R.id.private_group_num4_oval)
    public ImageView oval4;
    @BindView(R.id.private_group_top)
    public RelativeLayout private_group_top;
    @BindView(R.id.private_group_same_num_msg)
    public TextView private_group_same_num_msg;
    @BindView(R.id.private_group_info)
    public TextView private_group_info;
    @BindView(R.id.private_group_enter)
    public Button enterBtn;
    @BindView(com.drarezo.mail.R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(com.longi.meixin.product.R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Set only by a successful create and cleared on any create error; EnterListener does nothing
     * while it is null.
     */
    public PrivateCreateResult privateCreateResult;
    /**
     * The code last sent to createPrivate. addMember filters incoming members by it, and
     * applyPrivateGroup sends it again.
     */
    public String privateGroupId;
    public UserAdapter userAdapter;

    /**
     * Assigned in the map step on the IO thread and read in doFinally on the main thread to decide
     * whether to open the chat.
     */
    public IMSession session;

    /**
     * Holds the createPrivateGroup subscription; disposing it in onDestroy stops a late result
     * from touching views of a finished activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_group);
        ButterKnife.bind(this);

        // Replaces the navigation icon with a plain Cancel label.
        TextView textView = getNavigationButton();
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setText(android.R.string.cancel);
        }

        initNumViews(true);

        userAdapter = new UserAdapter();
        recyclerView.setAdapter(userAdapter);
        recyclerView.setHasFixedSize(true);
        // Four members per row in the member grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        MIMClient.listener(new PrivateGroupListener(this))
                .lifecycle(getLifecycle())
                .register();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public int getActionBarTitle() {
        return R.string.session_shortcut_new_private_group;
    }

    /**
     * Sends the code, the server group id, the app key, the uid, the display name and the business
     * type from the intent (0 if absent) on an IO thread. doFinally runs after both success and
     * error, so the tips dialog is always hidden and the chat only opens when a session exists.
     */
    private void applyPrivateGroup(final String groupId) {
        showLoading();
        Observable
                .fromCallable(() -> PrivateGroupApi.getInstance().applyPrivate(
                        privateGroupId,
                        groupId,
                        MucSdk.appKey(),
                        MucSdk.uid(),
                        OrgUtils.getShowName(MucSdk.curUserInfo().getName(), MucSdk.curUserInfo().getNameEn()),
                        getIntent().getIntExtra("group_business_type", 0)))
                .subscribeOn(Schedulers.io())
                .map(account -> {
                    // Runs on the IO thread because map comes before observeOn. It turns the
                    // returned account into a session titled with the code and announces the
                    // change.
                    session = MuteDecorator.getInstance().privateGroupCreate(account, getString(R.string.private_group_team_tip, privateGroupId));
                    MuteDecorator.getInstance().notifyChanged(session);
                    return session;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // The map step is the only place that sets session, so it stays null here when
                    // no apply has succeeded, and the user stays on this page.
                    if (session != null) {
                        //进入群聊页面
                        V5ChatActivity.intent(PrivateGroupActivity.this)
                                .sid(session.getSid())
                                .rollback(0)
                                .name(session.getName())
                                .appkey(session.getAppkey())
                                .lastUnread(session.getUnread())
                                .uid(session.getUid())
                                .start();
                        finish();
                    }
                    hideTipsDialog();

                })
                .subscribe(session -> {

                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String des) {
                        // Close finishes the activity; OK only dismisses the dialog, so the user
                        // can tap enter again.
                        new AlertDialog.Builder(PrivateGroupActivity.this)
                                .setMessage(ErrorTipBean.getErrorMsg(PrivateGroupActivity.this.getContext(), code, des))
                                .setNegativeButton(R.string.close, (dialog, which) -> {
                                    finish();
                                })
                                .setPositiveButton(android.R.string.ok, null)
                                .create().show();
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        super.onOtherError(e);
                        MLog.e(e);
                    }
                });
    }

    /**
     * Creates or looks up the group for the code and coordinates. On success it stores the result,
     * restores the keypad, switches to the joined view and fills the grid. On error code "19200"
     * it shows a toast and clears the entry; any other error shows red text and clears the slots.
     */
    private void createPrivateGroup(final String groupId, final float longitude, final float latitude) {
        disposables.add(Flowable.fromCallable(() -> {
            // Blocks on the display-name future; this is acceptable only because the callable runs
            // on Schedulers.io.
            String displayName = UserHelper.getSelfDisplayNameObservable(getBaseContext()).toFuture().get();
            String username = MIMClient.getUsername();
            return PrivateGroupApi.getInstance().createPrivate(groupId, MucSdk.appKey(), username, displayName, longitude, latitude);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(privateCreateResult -> {

                    PrivateGroupActivity.this.privateCreateResult = privateCreateResult;

                    view_num_keyboard.setAlpha(1.0f);
                    // Listeners are reattached here, and the keypad is hidden right after by
                    // createPrivateGroupSuccessfully.
                    initNumViews(true);

                    createPrivateGroupSuccessfully();

                    // account and app_key are read as parallel lists with the same index, so
                    // app_key must have at least as many entries as account.
                    if (privateCreateResult.getAccount() != null && !privateCreateResult.getAccount().isEmpty()) {
                        List<OrganizationUser> list = new ArrayList<>(privateCreateResult.getAccount().size());
                        for (int i = 0; i < privateCreateResult.getAccount().size(); i++) {
                            String account = privateCreateResult.getAccount().get(i);
                            String appkey = privateCreateResult.getApp_key().get(i);
                            OrganizationUser user = new OrganizationUser();
                            user.setUid(account);
                            user.setAppkey(appkey);

                            // Duplicates are dropped through OrganizationUser.equals, so repeated
                            // account and app key pairs show once.
                            if (!list.contains(user)) {
                                list.add(user);
                            }
                        }

                        // setData merges into the adapter's set, so members already added by
                        // addMember are kept, and the LinkedHashSet keeps them first.
                        userAdapter.setData(list);
                        userAdapter.notifyDataSetChanged();
                    }
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String des) {
                        privateCreateResult = null;
                        // An empty description falls back to the generic server error text.
                        String msg = ErrorTipBean.getErrorMsg(PrivateGroupActivity.this.getContext(), code, TextUtils.isEmpty(des) ? getString(com.branoro.wrap.R.string.mc_exception_server) : des);
                        if (TextUtils.equals(code, "19200")) {
                            ToastUtils.showShort(PrivateGroupActivity.this.getContext(), msg);
                            reset();
                        } else {
                            setErrorView(msg);
                        }
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        super.onOtherError(e);
                        privateCreateResult = null;
                        setErrorView(getString(com.branoro.wrap.R.string.mc_exception_server));
                    }
                }));
    }

    private void createPrivateGroupSuccessfully() {
        showInfo(false, getString(R.string.private_group_join_msg));
        progressBar.setVisibility(View.GONE);

        // The top block moves up by the message height plus 15 dp in pixels. For example, a 40 px
        // message at 3x density gives 40 + 45 = 85 px.
        int h = private_group_same_num_msg.getHeight() + SizeUtils.dp2px(PrivateGroupActivity.this, 15);
        private_group_top.animate().translationY(-h).start();

        view_num_keyboard.setVisibility(View.GONE);
        enterBtn.setVisibility(View.VISIBLE);
        enterBtn.animate().alpha(1f).setDuration(DURATION).start();
        enterBtn.setOnClickListener(new EnterListener());
    }

    /**
     * Passing false sets null listeners on all ten digit keys and the delete key, which disables
     * the keypad; true attaches one shared NumListener and a new DelListener.
     */
    private void initNumViews(boolean init) {
        NumListener numListener = null;
        if (init) {
            numListener = new NumListener();
        }
        num0.setOnClickListener(numListener);
        num1.setOnClickListener(numListener);
        num2.setOnClickListener(numListener);
        num3.setOnClickListener(numListener);
        num4.setOnClickListener(numListener);
        num5.setOnClickListener(numListener);
        num6.setOnClickListener(numListener);
        num7.setOnClickListener(numListener);
        num8.setOnClickListener(numListener);
        num9.setOnClickListener(numListener);
        deleteBtn.setOnClickListener(init ? new DelListener() : null);
    }

    /**
     * Joins the four slot texts into the code. "1234", or four equal digits such as "7777", shows
     * a red message and clears the slots after 500 ms. Otherwise it waits for permission and one
     * location fix before sending.
     */
    @SuppressLint("MissingPermission")
    private void request() {
        String num1 = private_group_num1.getText().toString();
        String num2 = private_group_num2.getText().toString();
        String num3 = private_group_num3.getText().toString();
        String num4 = private_group_num4.getText().toString();
        String privateGroupId = num1 + num2 + num3 + num4;
        if (TextUtils.equals(num1 + num2 + num3 + num4, "1234")
                || (TextUtils.equals(num1, num2) && TextUtils.equals(num2, num3) && TextUtils.equals(num3, num4))) {
            showInfo(true, getString(R.string.private_group_error_num_msg));
            // Bound to the lifecycle, so the delayed clear does not run after the activity is
            // gone.
            Flowable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        resetAllNumView();
                    });
        } else {
            requestLocationPermission(() -> {
                LocationManager.getInstance().requestSingleUpdate(new LocationRequest.Builder().setSingleShot(true).build(), location -> {
                    // The keys stay disabled while the create call is pending, so the code can't
                    // change under it; both the success path and the error paths turn them back
                    // on.
                    initNumViews(false);

                    private_group_info.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    view_num_keyboard.setAlpha(0.3f);

                    // Stored before the call so that addMember can match members for this code.
                    PrivateGroupActivity.this.privateGroupId = privateGroupId;
                    // Longitude and latitude are narrowed from double to float for the API.
                    createPrivateGroup(privateGroupId, (float) location.getLongitude(), (float) location.getLatitude());
                });
            });
        }
    }

    /**
     * Runs the callback only when GPS is on and both location permissions are granted. It is used
     * on every key tap, so a digit appears only after these checks pass.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationPermission(@Nullable PermissionCallback callback) {
        if (!GPSUtils.isGpsAvailable(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.p_session_gps_unavailable, getString(R.string.connect)))
                    .setCancelable(false)
                    .setNegativeButton(R.string.close, null)
                    .setPositiveButton(R.string.p_session_group_manager_set, (dialog1, which1) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    })
                    .create().show();
            // The callback is skipped here, so the tapped digit is lost and the user must tap
            // again after turning GPS on.
            return;
        }

        RxPermissions mPermissionRequester = new RxPermissions(this);
        //请求位置权限
        mPermissionRequester
                .requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(r -> {
                    if (r.granted) {
                        if (callback != null) {
                            callback.onResult();
                        }
                    } else {
                        // With requestEachCombined, r.name joins the permission names with ", ".
                        // The loop shows the settings dialog for the first permission that is
                        // denied with no rationale allowed, which happens after "don't ask again",
                        // and breaks so only one dialog opens.
                        for (String p : r.name.split(", ")) {
                            if (ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_DENIED
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), p)) {
                                PermissionSettingDialog permissionSettingDialog = new PermissionSettingDialog();
                                permissionSettingDialog.showDialog(getSupportFragmentManager(), p);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Returns the screen to an empty, active keypad with no message or spinner.
     */
    private void reset() {
        private_group_info.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resetAllNumView();
        view_num_keyboard.setAlpha(1.0F);
        initNumViews(true);
    }

    private void resetAllNumView() {
        resetNumView(private_group_num1, oval1);
        resetNumView(private_group_num2, oval2);
        resetNumView(private_group_num3, oval3);
        resetNumView(private_group_num4, oval4);
    }

    private void resetNumView(TextView textView, ImageView imageView) {
        // A null text counts as empty in the TextUtils.isEmpty checks, which frees the slot.
        textView.setText(null);
        textView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Same clearing as reset, but leaves an error message in the error color.
     */
    private void setErrorView(String text) {
        showInfo(true, text);

        progressBar.setVisibility(View.GONE);

        resetAllNumView();

        view_num_keyboard.setAlpha(1.0f);

        initNumViews(true);
    }

    /**
     * error picks between two theme colors for the message text.
     */
    private void showInfo(boolean error, String text) {
        private_group_info.setVisibility(View.VISIBLE);
        private_group_info.setTextColor(error ? ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.R06) : ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.M08));
        private_group_info.setText(text);

    }

    /**
     * Clears the last filled slot, so each tap removes one digit from the end; it does nothing
     * when all slots are empty.
     */
    public class DelListener implements View.OnClickListener {

        private DelListener() {
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(private_group_num4.getText())) {
                resetNumView(private_group_num4, oval4);
            } else if (!TextUtils.isEmpty(private_group_num3.getText())) {
                resetNumView(private_group_num3, oval3);
            } else if (!TextUtils.isEmpty(private_group_num2.getText())) {
                resetNumView(private_group_num2, oval2);
            } else if (!TextUtils.isEmpty(private_group_num1.getText())) {
                resetNumView(private_group_num1, oval1);
            }
        }
    }

    public class NumListener implements View.OnClickListener {

        private NumListener() {
        }

        private void setNumber(TextView textView, String number, ImageView imageView) {
            textView.setText(number);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }

        /**
         * Puts the digit into the first empty slot, and filling the fourth slot submits the code.
         * Once all four slots are full a tap changes nothing until delete or reset frees a slot.
         */
        @Override
        public void onClick(View v) {
            requestLocationPermission(() -> {
                // v is one of the num0 to num9 keys, and its label is the digit itself.
                String num = ((TextView) v).getText().toString();
                if (TextUtils.isEmpty(private_group_num1.getText())) {
                    setNumber(private_group_num1, num, oval1);
                } else if (TextUtils.isEmpty(private_group_num2.getText())) {
                    setNumber(private_group_num2, num, oval2);
                } else if (TextUtils.isEmpty(private_group_num3.getText())) {
                    setNumber(private_group_num3, num, oval3);
                } else if (TextUtils.isEmpty(private_group_num4.getText())) {
                    setNumber(private_group_num4, num, oval4);

                    request();
                }
            });
        }
    }

    public class EnterListener implements View.OnClickListener {

        private EnterListener() {
        }

        @Override
        public void onClick(View v) {
            // A tap before a successful create, or after a failed one, is ignored.
            if (privateCreateResult != null) {
                applyPrivateGroup(privateCreateResult.getGroup_id());
            }
        }
    }

    /**
     * Ignores members whose groupId differs from the current code; the adapter drops duplicates
     * and animates the new item in.
     */
    public void addMember(String groupId, String uid, String appKey) {
        if (TextUtils.equals(groupId, privateGroupId)) {
            OrganizationUser user = new OrganizationUser();
            user.setUid(uid);
            user.setAppkey(appKey);
            userAdapter.add(user);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        private ViewHolder(View view) {
            super(view);
            icon = view.findViewById(com.branoro.wrap.R.id.icon_iv);
            name = view.findViewById(com.branoro.wrap.R.id.name_tv);
        }
    }


    /**
     * data is the ordered list bound to the grid, and set is used to check for duplicates; both
     * must hold the same users.
     */
    public class UserAdapter extends RecyclerView.Adapter<ViewHolder> {
        public final List<OrganizationUser> data;
        public final Set<OrganizationUser> set;

        private UserAdapter() {
            set = new LinkedHashSet<>();
            data = new ArrayList<>();
        }

        /**
         * Synchronized so that concurrent adds can't both pass the contains check for the same
         * user.
         */
        public synchronized void add(OrganizationUser user) {
            if (!set.contains(user)) {
                data.add(user);
                set.add(user);
                // After the add, the new user sits at the last index; for example, with 3 members
                // before, it is inserted at 3.
                notifyItemInserted(getItemCount() - 1);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * A null or empty list is ignored and keeps the current members. The caller must call
         * notifyDataSetChanged itself.
         */
        public void setData(List<OrganizationUser> userList) {
            if (userList != null && !userList.isEmpty()) {
                set.addAll(userList);
                data.clear();
                data.addAll(set);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final BaseOrganizationUser user = data.get(position);

            // The uid is shown first and is replaced by the display name once Glide loads the
            // contact info.
            holder.name.setText(user.getUid());
            GlideUtil.createContactHead(holder.icon, user.getUid(), user.getAppkey());
            UserTarget<View> target = new UserTarget<View>(holder.name) {
                @Override
                public void onResourceReady(@NonNull OrganizationUser resource, @Nullable Transition<? super OrganizationUser> transition) {
                    holder.name.setText(OrgUtils.getShowName(resource));
                }
            };
            GlideUtil.loadContactInfo(target, null, user.getUid(), user.getAppkey());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_private_group_user_item, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Called only after GPS is on and the combined location permission request is granted.
     */
    public interface PermissionCallback {
        void onResult();
    }
}
