/*
 * Sets up the contact picker for creating a group chat and creates the group when the user
 * confirms. The picker allows only users, shows departments and private groups, hides file
 * transfer, and caps the count one below the base limit to leave room for the creator.
 * handleResult first checks the group type id with the server when that feature is on. It then
 * calls createGroupByDepts if the first selected item is a department, otherwise createGroupChat.
 * Both build a comma-joined group name on an IO thread, create the group, open its chat screen and
 * finish with RESULT_OK; failures show a tip or toast and leave the picker open.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.UserHelper;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.rest.ImRestHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.ErrorTipBean;
import com.branoro.connect.R;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.AppUtil;
import com.branoro.utils.OrgUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.events.im.core.api.ImApi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CreateGroupHandler extends SelectHandler {
    public static final String GROUP_TITLE = "group_title";
    public static final String GROUP_BUSINESS_TYPE = "group_business_type";
    public static final String GROUP_TYPE_ID = "group_type_id";

    public CreateGroupHandler(@NonNull ChooseEnv chooseEnv) {
        super(chooseEnv);
    }

    @Override
    public int maxSelectedCount() {
        // One slot is kept for the creator, whom createGroupChat adds to the members; if the base
        // limit were 200, at most 199 others could be picked.
        return super.maxSelectedCount() - 1;
    }

    @Override
    public String title() {
        String defaultTitle = context().getString(R.string.p_contacts_create_group);
        Bundle extras = context().getIntent().getExtras();
        if (extras != null && extras.containsKey(GROUP_TITLE)) {
            // An extra present with a null value still yields the default title; an empty string
            // is returned as it is.
            return extras.getString(GROUP_TITLE, defaultTitle);
        }
        return defaultTitle;
    }

    @Override
    public boolean onlySelectUser() {
        return true;
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public boolean deptVisible() {
        return true;
    }

    @Override
    public boolean privateGroupVisible() {
        return true;
    }

    @Override
    public void handleResult(Bundle extras) {
        /**
         * 如果开启了群组分类功能则需要再次检查群组分类是否有效
         * 如果群组分类无效提示用户重新选择，并结束本次创建群组
         */
        String classId = context().getIntent().getExtras().getString(GROUP_TYPE_ID, null);
        // GROUP_TYPE_ID is read from the launching extras, which must be non-null for this
        // handler.
        Observable observable;
        // With group types enabled, an empty class id shows the type error dialog and stops at
        // once. Otherwise the server check emits whether the type exists, and filter drops a false
        // value after hiding the loading tip and showing the same dialog, so the subscriber below
        // gets no value and nothing is created.
        if (BuildConfigHelper.fGroupType()) {
            if (TextUtils.isEmpty(classId)) {
                GroupMarkHelper.showTypeErrorDialog(context().getActivity());
                return;
            }
            observable = ImRestHelper.getInstance()
                    .groupTypeExist(classId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(integer -> {
                        boolean exist = integer;
                        if (!exist) {
                            context().hideTipsDialog();
                            GroupMarkHelper.showTypeErrorDialog(context().getActivity());
                        }
                        return exist;
                    });
        } else {
            // Without the feature the chain emits true straight away.
            observable = Observable.just(true);
        }
        observable.subscribeOn(AppUtil.chatPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // An empty selection does nothing. The kind of group is chosen from the first
                    // item only, and the whole set is then handed over as departments, so this
                    // relies on the set holding a single kind of item.
                    if (env().getSelectedItemSet().size() > 0) {
                        if (env().getSelectedItemSet().iterator().next() instanceof DeptSelectedItem) {
                            createGroupByDepts((Set) env().getSelectedItemSet());
                        } else {
                            createGroupChat(env().getSelectedItemSet());
                        }
                    }
                }, throwable -> MLog.e((Throwable) throwable));
    }


    /**
     * departIds is filled inside the callable and read in flatMap, which runs after it on the same
     * chain, so the ids are ready when createByDepart is called. Items without a department or
     * display name are left out of both the name and the ids. The business type defaults to 0 when
     * absent.
     */
    private void createGroupByDepts(Set<DeptSelectedItem> selectedItemSet) {
        List<String> departIds = new ArrayList<>();
        Observable.fromCallable(() -> {
            StringBuilder stringBuilder = new StringBuilder();
            for (DeptSelectedItem item : selectedItemSet) {

                if (item != null && item.getDept() != null && !TextUtils.isEmpty(item.getDept().getDisplayName())) {
                    stringBuilder.append(item.getDept().getDisplayName());
                    stringBuilder.append(",");
                    departIds.add(item.getDept().getDeptId());
                }
            }
            // A name longer than the limit is cut there and may keep a trailing comma; a shorter
            // one loses its trailing comma. With a limit of 10, "Sales,Support," becomes
            // "Sales,Supp" and "Sales,HR," becomes "Sales,HR".
            if (stringBuilder.length() > BuildConfigHelper.groupNameLength()) {
                return stringBuilder.substring(0, BuildConfigHelper.groupNameLength());
            } else {
                if (stringBuilder.lastIndexOf(",") == stringBuilder.length() - 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                return stringBuilder.toString();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(s -> ImApi.getInstance().createByDepart(MucSdk.appKey(), s, context().getIntent().getExtras().getInt(GROUP_BUSINESS_TYPE, 0), departIds.toArray(new String[0])))
                .doOnSubscribe(disposable -> context().showLoading())
                .compose(context().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<TeamInfo>(context()) {
                    @Override
                    public void onFailed(Throwable e) {
                        // Server errors are shown as a tip with the localized message for their
                        // code; anything else is logged, the loading tip closed and the raw
                        // message toasted. Either way the picker stays open.
                        if (e instanceof ImResponseException) {
                            ImResponseException t = (ImResponseException) e;
                            context().showTips(3, ErrorTipBean.getErrorMsg(context(), t.getErrorCode(), t.getErrorMsg()));
                        } else {
                            MLog.e(e);
                            context().hideTipsDialog();
                            ToastUtils.showShort(context(), e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TeamInfo teamInfo) throws Exception {
                        // The new group's chat opens before the picker finishes with RESULT_OK.
                        context().hideTipsDialog();
                        V5ChatActivity.intent(context())
                                .sid(teamInfo.getTeam_id())
                                .name(teamInfo.getName())
                                .appkey(teamInfo.getApp_key())
                                .start();
                        context().setResult(Activity.RESULT_OK);
                        context().finish();
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    //创建群聊
    private void createGroupChat(Set<SelectedItem> selectedItemSet) {
        Bundle extras = context().getIntent().getExtras();
        int typeId = extras.getInt(GROUP_BUSINESS_TYPE, 0);
        String classId = extras.getString(GROUP_TYPE_ID, null);
        Set<SelectedItem> members = new LinkedHashSet<>(selectedItemSet);
        Observable.fromCallable(() -> {
            StringBuilder stringBuilder = new StringBuilder();

            //添加自己
            OrganizationUser organizationUser = new OrganizationUser();
            // The creator is built from the current SDK session: uid, app key, and a display name
            // made by OrgUtils.getShowName from the name and English name.
            organizationUser.setUid(MucSdk.uid());
            organizationUser.setAppkey(MucSdk.appKey());
            organizationUser.setCn(OrgUtils.getShowName(MucSdk.curUserInfo().getName(), MucSdk.curUserInfo().getNameEn()));
            SelectedItem selectedItem = new UserSelectedItem(organizationUser);
            // The current user is added to a copy of the set passed in, so the member arrays
            // built below include the creator.
            members.add(selectedItem);

            for (SelectedItem item: members) {
                // Each display name is fetched blocking, which is why this runs on the IO
                // scheduler, and the loop stops once the text passes the limit. With a limit of
                // 10, "Alice," then "Bob," reach exactly 10 and go on, while "Carol," pushes it to
                // 16 and stops. That gives "Alice,Bob,Carol" once the trailing comma is dropped,
                // and ellipsize later trims it to the limit.
                stringBuilder.append(UserHelper.getDisplayNameObservable(context(), item.uniqueKey(), MucSdk.appKey()).toFuture().get());
                stringBuilder.append(",");
                if (stringBuilder.length() > BuildConfigHelper.groupNameLength()) break;
            }
            // The length check keeps an empty name from deleting at index -1.
            if (stringBuilder.length() > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            return stringBuilder.toString();
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> context().showLoading())
                .compose(context().bindToLifecycle())
                .map(new Function<String, TeamInfo>() {
                    @Override
                    public TeamInfo apply(String s) throws Exception {
                        // Three parallel arrays are filled in the set's iteration order, so index
                        // i describes the same member in each; they include the creator.
                        String[] uids = new String[members.size()];
                        String[] appKeys = new String[members.size()];
                        String[] teamNames = new String[members.size()];
                        int i = 0;
                        for (SelectedItem item : members) {
                            uids[i] = item.avatarKey().toString();
                            appKeys[i] = item.appkey();
                            teamNames[i] = item.name();
                            i++;
                        }
                        // The group is created synchronously inside map, after the name callable
                        // and before the switch to the main thread, with typeId and classId from
                        // the launching extras (0 and null when absent).
                        return ImApi.getInstance().create(uids, appKeys, teamNames, null, MucSdk.uid(), StringUtils.ellipsize(s, BuildConfigHelper.groupNameLength()), typeId, classId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<TeamInfo>(context()) {
                    @Override
                    public void onFailed(Throwable e) {
                        if (e instanceof ImResponseException) {
                            ImResponseException t = (ImResponseException) e;
                            context().showTips(3, ErrorTipBean.getErrorMsg(context(), t.getErrorCode(), t.getErrorMsg()));
                        } else {
                            MLog.e(e);
                            context().hideTipsDialog();
                            ToastUtils.showShort(context(), e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TeamInfo teamInfo) throws Exception {
                        context().hideTipsDialog();
                        // Unlike the department path, the chat screen here also gets the team id
                        // as uid and starts with FLAG_ACTIVITY_CLEAR_TOP, so an instance already
                        // in the task is reused and the screens above it are closed.
                        V5ChatActivity.intent(context())
                                .sid(teamInfo.getTeam_id())
                                .uid(teamInfo.getTeam_id())
                                .name(teamInfo.getName())
                                .appkey(teamInfo.getApp_key())
                                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                        context().setResult(Activity.RESULT_OK);
                        context().finish();
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }
}
