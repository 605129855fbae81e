/*
 * Drives the contact picker when it is launched with plugin-style intent extras, which set the
 * title, which tabs are shown and whether groups may be chosen. getOriginalSelectedItems seeds
 * SelectedViewModel from the user, department and group ids passed in, and getIndexFragment picks
 * the first screen from the same extras. On confirm, handleResult or handleSingleSelect return the
 * choice through setResult and finish. Department objects go back under chooseDepart and
 * GroupSelectedItem objects under chooseGroup. Otherwise users are resolved on an IO thread by
 * convertToUser and sent as a Gson JSON string plus the raw selected list.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.ChooseIndexFragment;
import com.drarezo.contacts.choose.GroupsFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.events.im.core.api.ImApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class CordovaPluginSelectHandler extends SelectHandler{
    /**
     * Result key set by onError; its presence is how the caller can tell the pick failed, since
     * the result code stays RESULT_OK.
     */
    public static final String RESULT_ERROR_MSG = "msg";
    public static final String EXTRA_SELECTED_UID = "uids";
    public static final String EXTRA_SELECTED_DEPART_ID = "departIds";
    public static final String EXTRA_SELECTED_DEPART_NAME = "departNames";
    public static final String EXTRA_SELECTED_GROUP_ID = "groupIds";
    public static final String EXTRA_NAV_DEPT_ID = "navDeptId";
    public static final String EXTRA_SHOWN_ITEM = "shownItem";
    public static final String EXTRA_CONTACTS_TYPE = "contactsType";
    /**
     * Used both as the request flag read from the launching extras and as the result key under
     * which the department list goes back.
     */
    public static final String EXTRA_SELECT_DEPT = "chooseDepart";
    /**
     * Like EXTRA_SELECT_DEPT, this key is both the group-mode flag and the result key for the
     * chosen GroupSelectedItem list.
     */
    public static final String EXTRA_SELECTED_GROUP = "chooseGroup";

    public CordovaPluginSelectHandler(@NonNull ChooseEnv chooseEnv) {
        super(chooseEnv);
    }

    private boolean isSelectDept(Bundle bundle) {
        return bundle.getBoolean(EXTRA_SELECT_DEPT);
    }
    private boolean isSelectGroup(Bundle bundle) {
        return bundle.getBoolean(EXTRA_SELECTED_GROUP);
    }
    @Override
    public boolean checkSelect(@NonNull SelectedItem selectedItem) {
    	// With maxSelectedCount of 1, picking an item not yet selected first empties the set, so a
    	// new pick replaces the old one; picking the one already selected skips the clear and
    	// leaves it to the base check. A missing extras bundle or missing key reads as 0 and keeps
    	// normal multi-select.
    	Bundle bundle = context().getIntent().getExtras();
	    if (bundle != null && bundle.getInt("maxSelectedCount") == 1 && !env().getSelectedItemSet().contains(selectedItem)) {
	        env().clearSelected();
        }
    	return super.checkSelect(selectedItem);
    }

    @Override
    public boolean useSelectedSetCount() {
        return true;
    }

    @Override
    public String title() {
        Intent intent = env().getIntent();
        String extra = intent.getStringExtra("title");
        // A missing or empty "title" extra falls back to the base title.
        return TextUtils.isEmpty(extra) ? super.title() : extra;
    }

    @Override
    public boolean onlySelectUser() {
        // Groups are off unless the caller passes canChooseGroup true; the same flag drives
        // showRecentGroup below, so both change together.
        return !env().getIntent().getBooleanExtra("canChooseGroup", false);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public boolean supportFileTransfer() {
        // The "fileTransfer" key inside the shownItem bundle wins whenever it is present, even
        // when false; only without it is the top-level supportFileTransfer extra read, defaulting
        // to false.
        Bundle bundle = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if(bundle != null && bundle.containsKey("fileTransfer")){
            return bundle.getBoolean("fileTransfer");
        }
        return env().getIntent().getBooleanExtra("supportFileTransfer", false);
    }

    @Override
    public boolean showRecentGroup() {
        return env().getIntent().getBooleanExtra("canChooseGroup", false);
    }

    @Override
    public boolean orgVisible() {
        // The same override rule applies to all three visibility switches: a key present in
        // shownItem ("org", "group" or "star") decides, otherwise the base class default applies.
        Bundle bundle = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if(bundle != null && bundle.containsKey("org")){
            return bundle.getBoolean("org");
        }
        return super.orgVisible();
    }

    @Override
    public boolean groupVisible() {
        Bundle bundle = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if(bundle != null && bundle.containsKey("group")){
            return bundle.getBoolean("group");
        }
        return super.groupVisible();
    }
    @Override
    public boolean startVisible() {
       Bundle bundle = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if(bundle != null && bundle.containsKey("star")){
            return bundle.getBoolean("star");
        }
        return super.startVisible();
    }

    /**
     * Each of the three id keys that is present makes its own setSelectedItems call with only that
     * kind of item, passing cancelAble, which is false when absent. The returned set is read back
     * from the model, so it reflects model state even when none of the keys is present.
     */
    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItems(Bundle bundle) {
        SelectedViewModel model = SelectedViewModel.attachViewModelProvider(context());
        if (bundle.containsKey(EXTRA_SELECTED_UID)) {
            Set<SelectedItem> selectedItemSet = new LinkedHashSet<>();
            // The uids list may mix full OrganizationUser objects and plain uid strings; strings
            // become compact user items and any other element type is dropped.
            ArrayList<Object> organizationUsers = (ArrayList<Object>) bundle.getSerializable(EXTRA_SELECTED_UID);
            if(organizationUsers!=null && !organizationUsers.isEmpty()){
                Iterator<Object> iterator =  organizationUsers.iterator();
                while (iterator.hasNext()){
                    Object item = iterator.next();
                    if(item instanceof OrganizationUser){
                        OrganizationUser organizationUser = (OrganizationUser) item;
                        // A user without an appkey is given the current SDK app key before it is
                        // wrapped.
                        if (TextUtils.isEmpty(organizationUser.getAppkey())) organizationUser.setAppkey(MucSdk.appKey());
                        UserSelectedItem selectedItem = new UserSelectedItem(organizationUser);
                        selectedItemSet.add(selectedItem);
                    }else if(item instanceof String){
                        selectedItemSet.add(UserSelectedItem.compact(item.toString()));
                    }
                }
            }
            model.setSelectedItems(selectedItemSet,bundle.getBoolean("cancelAble"));

        }
        if (bundle.containsKey(EXTRA_SELECTED_DEPART_ID)) {
            Set<SelectedItem> selectedItemSet = new LinkedHashSet<>();
            ArrayList<String> departIds = bundle.getStringArrayList(EXTRA_SELECTED_DEPART_ID);
            ArrayList<String> departNames = bundle.getStringArrayList(EXTRA_SELECTED_DEPART_NAME);
            if(departIds!=null && !departIds.isEmpty()){
                for (int i=0;i<departIds.size();i++){
                    // departNames is read at the same index as departIds, so the two lists are
                    // expected to be parallel, e.g. ids [d1, d2] with names [Sales, HR] give items
                    // (d1, Sales) and (d2, HR).
                    selectedItemSet.add(DeptSelectedItem.compact(departIds.get(i),departNames.get(i)));
                }
            }
            model.setSelectedItems(selectedItemSet,bundle.getBoolean("cancelAble"));
        }
        if (bundle.containsKey(EXTRA_SELECTED_GROUP_ID)) {
            Set<SelectedItem> selectedItemSet = new LinkedHashSet<>();
            ArrayList<String> groups = bundle.getStringArrayList(EXTRA_SELECTED_GROUP_ID);
            if(groups!=null && !groups.isEmpty()){
                for (int i=0;i<groups.size();i++){
                    try {
                        String targetId = groups.get(i);
                        // Groups are looked up only in local data; an id with no local team, or
                        // whose lookup throws, is left out rather than failing the whole seeding.
                        TeamInfo teamInfo = ImApi.getInstance().getTeam(targetId,DataFetchType.LOCAL,false);
                        if (teamInfo != null){
                            selectedItemSet.add(new GroupSelectedItem(teamInfo));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            model.setSelectedItems(selectedItemSet,bundle.getBoolean("cancelAble"));
        }
        return model.getReadOnlySelectedItems();
    }


    /**
     * Blocks on futures for name lookups, so it must run off the main thread; both callers invoke
     * it inside Observable.fromCallable on the IO scheduler. Items with an empty uniqueKey are
     * skipped, as are items that are neither user items nor session items tagged with an
     * OrganizationUser, such as departments or groups. A user without a name is re-fetched by
     * empId when it has one, otherwise by avatarKey. If the lookup finds nothing the original user
     * is kept, and when there was none a bare user with only uid and appkey is built from the
     * item.
     */
    @NonNull
    private List<OrganizationUser> convertToUser(Collection<SelectedItem> selectedItems) throws ExecutionException, InterruptedException {
        List rsp = new ArrayList<>();
        for (SelectedItem item : selectedItems) {
            if (TextUtils.isEmpty(item.uniqueKey())) {
                continue;
            }
            OrganizationUser user;
            if (item instanceof UserSelectedItem) {
                user = ((UserSelectedItem) item).getUser();
            } else if (item instanceof SessionSelectedItem) {
                SessionSelectedItem selectedItem = (SessionSelectedItem)item;
                if (selectedItem.getTag() instanceof OrganizationUser) {
                    user = (OrganizationUser) selectedItem.getTag();
                } else {
                    continue;
                }
            } else {
                continue;
            }

            // Fetch the full user when the item carries no name
            if (user == null || TextUtils.isEmpty(user.getName())) {
                OrganizationUser find;
                if (user != null && !TextUtils.isEmpty(user.getEmpId())) {
                    find = Organization.getInstance(context()).getUser5(OrgRequestHeaderBuilder.max(), user.getEmpId(), item.appkey(), null).toFuture().get();
                } else {
                    find = Organization.getInstance(context()).getUser(OrgRequestHeaderBuilder.max(), item.avatarKey().toString(), item.appkey()).toFuture().get();
                }
                if (find != null) {
                    user = find;
                }
            }

            if (user == null) {
                user = new OrganizationUser();
                user.setUid(item.avatarKey().toString());
                user.setAppkey(item.appkey());
            }

            rsp.add(user);
        }
        return rsp;
    }

    /**
     * Maps the extras to a mode number for OrganizationFragment: 3 whenever chooseDepart is true
     * (isSingle is then ignored), otherwise 1 when isSingle is set and 2 when it is not.
     */
    private int getOrgSelectMode(Bundle bundle) {
        if (bundle.getBoolean(EXTRA_SELECT_DEPT)) {
            return 3;
        } else {
            return bundle.getBoolean("isSingle") ? 1 : 2;
        }
    }

    /**
     * The organization tree opens when departments are being chosen or a navDeptId is given,
     * starting at that department; otherwise chooseGroup opens the groups list and anything else
     * the default index. Only contactsType is forwarded as arguments, and the groups fragment
     * returns early without them.
     */
    @Override
    public McChooseFragment getIndexFragment(@NonNull Bundle extras) {
        Bundle params = new Bundle();
        params.putInt(EXTRA_CONTACTS_TYPE, extras.getInt(EXTRA_CONTACTS_TYPE));

        McChooseFragment fragment;
        if (isSelectDept(extras) || !TextUtils.isEmpty(extras.getString(EXTRA_NAV_DEPT_ID))) {
            fragment = OrganizationFragment.newInstance(getOrgSelectMode(extras)).deptId(extras.getString(EXTRA_NAV_DEPT_ID));
        } else {
            boolean chooseGroup = extras.getBoolean(EXTRA_SELECTED_GROUP, false);
            if (chooseGroup){
                return GroupsFragment.newInstance();
            }else{
                fragment = new ChooseIndexFragment();
            }
        }
        fragment.setArguments(params);
        return fragment;
    }
    /**
     * Department and group modes answer at once with only the matching item types from the
     * selected set; the user mode resolves users asynchronously before answering.
     */
    @Override
    public void handleResult(Bundle extras) {
        //判断是否是选择部门
        if (isSelectDept(extras)) {
            ArrayList rsp = new ArrayList<>(env().getSelectedItemSet().size());
            for (SelectedItem item : env().getSelectedItemSet()) {
                if (item instanceof DeptSelectedItem) {
                    rsp.add(((DeptSelectedItem) item).getDept());
                }
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECT_DEPT, rsp);
            context().setResult(Activity.RESULT_OK, intent);
            context().finish();
            return;
        }
        //判断是否选择群聊
        if (isSelectGroup(extras)){
            ArrayList<GroupSelectedItem> rsp = new ArrayList<>(env().getSelectedItemSet().size());
            for (SelectedItem item : env().getSelectedItemSet()) {
                if (item instanceof GroupSelectedItem){
                    rsp.add(((GroupSelectedItem)item));
                }
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECTED_GROUP, rsp);
            context().setResult(Activity.RESULT_OK, intent);
            context().finish();
            return;
        }
        // The conversion runs on the IO scheduler with a loading dialog shown on subscribe and
        // hidden on terminate, and the chain is bound to the screen lifecycle before results move
        // to the main thread. On failure the error is only logged, so the screen stays open
        // without a result.
        Observable.fromCallable((Callable<List<OrganizationUser>>) () -> {
            return convertToUser(env().getSelectedItemSet());
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(value -> context().showLoading())
                .doOnTerminate(() -> context().hideTipsDialog())
                .compose(context().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<OrganizationUser>>(context()) {

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(List<OrganizationUser> organizationUsers) throws Exception {
                        Intent data = new Intent();
                        data.putExtra("EXTRA_CHOOSE_RESULT", true);
                        // Users go back as one JSON string, while EXTRA_CHOOSE_LIST carries a copy
                        // of the whole selected set, including items that convertToUser skipped.
                        data.putExtra("EXTRA_CHOOSE_USER", new Gson().toJson(organizationUsers));
                        data.putExtra("EXTRA_CHOOSE_LIST", new ArrayList<>(env().getSelectedItemSet()));
                        context().setResult(Activity.RESULT_OK, data);
                        context().finish();
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * The mode is read from data's extras, not from the launching intent, and selectedItem is cast
     * to that mode's type, so it must be a DeptSelectedItem in department mode and a
     * GroupSelectedItem in group mode. Each branch returns a one-element list under the same keys
     * handleResult uses.
     */
    @Override
    public void handleSingleSelect(SelectedItem selectedItem, Intent data) {
        if (isSelectDept(data.getExtras())) {
            ArrayList rsp = new ArrayList<>(env().getSelectedItemSet().size());
            rsp.add(((DeptSelectedItem) selectedItem).getDept());
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECT_DEPT, rsp);
            context().setResult(Activity.RESULT_OK, intent);
            context().finish();
        } else if (isSelectGroup(data.getExtras())){
            ArrayList<GroupSelectedItem> rsp = new ArrayList<>(env().getSelectedItemSet().size());
            rsp.add(((GroupSelectedItem)selectedItem));
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECTED_GROUP, rsp);
            context().setResult(Activity.RESULT_OK, intent);
            context().finish();
        }else {
            // Same pipeline as the user path of handleResult, but over just this item, so
            // EXTRA_CHOOSE_LIST holds only it.
            Observable.fromCallable((Callable<List<OrganizationUser>>) () -> {
                return convertToUser(Collections.singleton(selectedItem));
            }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(value -> context().showLoading())
                    .doOnTerminate(() -> context().hideTipsDialog())
                    .compose(context().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<List<OrganizationUser>>(context()) {
                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onSuccess(List<OrganizationUser> organizationUsers) throws Exception {
                            Intent data = new Intent();
                            data.putExtra("EXTRA_CHOOSE_RESULT", true);
                            data.putExtra("EXTRA_CHOOSE_USER", new Gson().toJson(organizationUsers));
                            data.putExtra("EXTRA_CHOOSE_LIST", new ArrayList<>(Collections.singleton(selectedItem)));
                            context().setResult(Activity.RESULT_OK, data);
                            context().finish();
                        }

                        @Override
                        public void report(Context context, Throwable e) {
                        }
                    });

        }
    }



    /**
     * After the base handling the result is still RESULT_OK; the caller can tell an error only by
     * the msg extra, which is absent when error is null.
     */
    @Override
    public void onError(Throwable error) {
        super.onError(error);
        Intent data = new Intent();
        if(error!=null){
            data.putExtra(RESULT_ERROR_MSG, error.getMessage());
        }
        context().setResult(Activity.RESULT_OK, data);
        context().finish();
    }
}
