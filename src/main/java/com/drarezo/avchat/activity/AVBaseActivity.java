/*
 * Base activity for the chat screens that adds a user cache and profile lookups. Member records
 * fetched by initMemberData go into one static map shared by every subclass instance, and the
 * loadUserSuccess and loadUserFailed hooks tell the subclass how the fetch ended. The
 * UserProfileProvider methods forward each call to the provider stored in AVChatSDK, so
 * AVChatSDK.init must run before any of them is used.
 */
package com.drarezo.avchat.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarezo.avchat.AVChatSDK;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.http.rx.McObserver;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.profile.UserProfileProvider;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public abstract class AVBaseActivity extends BaseActivity<BaseApplication> implements UserProfileProvider {
    /**
     * The map is static, so entries outlive any one activity and every subclass sees them.
     * ConcurrentHashMap rejects null keys and values, so storing a user whose uid is null throws.
     */
    public static ConcurrentHashMap<String, OrganizationUser> orgUserMap = new ConcurrentHashMap<>();

    /**
     * This is a direct key lookup, so it only finds entries stored under exactly this key.
     * initMemberData keys entries by uid; setOrganizationUser uses whatever key the caller passes.
     */
    @Nullable
    public OrganizationUser getOrganizationUser(String uPath) {
        return orgUserMap.get(uPath);
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(this);
    }

    /**
     * Back presses never reach the base handler in any subclass except AVGroupManagerActivity. All
     * other keys go to the base class as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !(this instanceof AVGroupManagerActivity)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOrganizationUser(String uid, OrganizationUser user) {
        orgUserMap.put(uid, user);
    }

    /**
     * Empty hooks that subclasses override. They are called from the initMemberData callbacks once
     * the fetch succeeds or fails.
     */
    public void loadUserSuccess() {

    }

    public void loadUserFailed(String msg) {

    }

    /**
     * Unlike getOrganizationUser, this scans every cached value and compares its uid, so it works
     * whatever key the entry was stored under. The cost grows with the map size, and uid must not
     * be null because equals is called on it.
     */
    public OrganizationUser getUserByUid(String uid) {
        Set<Map.Entry<String, OrganizationUser>> iterator = orgUserMap.entrySet();
        for (Map.Entry<String, OrganizationUser> entry : iterator) {
            if (uid.equals(entry.getValue().getUid())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Uses the same linear scan, matching on employee id instead. empId must not be null, and if
     * several entries share it, the first one in map iteration order wins.
     */
    public OrganizationUser getUserByEmpId(String empId) {
        Set<Map.Entry<String, OrganizationUser>> iterator = orgUserMap.entrySet();
        for (Map.Entry<String, OrganizationUser> entry : iterator) {
            if (empId.equals(entry.getValue().getEmpId())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public void initMemberData(String[] empIds) {
        // The request runs on an IO thread and its results are delivered on the Android main
        // thread.
        Organization.getInstance(getContext()).getUsers(OrgRequestHeaderBuilder.max(), empIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<OrganizationUser>>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        loadUserFailed(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<OrganizationUser> users) throws Exception {
                        // Entries are keyed by uid, so a record replaces any earlier one with the
                        // same uid. loadUserSuccess runs once, after the whole list is stored; an
                        // empty list stores nothing but still calls it.
                        for (OrganizationUser user : users) {
                            orgUserMap.put(user.getUid(), user);
                        }
                        loadUserSuccess();
                    }

                    @Override
                    public void report(Context pContext, Throwable pE) {
                    }
                });
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean disableConvertActivityFromTranslucent() {
        return true;
    }

    /**
     * Each profile method from here on delegates to the provider in AVChatSDK. Each one throws
     * IllegalArgumentException if init has not run.
     */
    @Override
    public String getBaseAppKey() {
        return AVChatSDK.getContext().getBaseAppKey();
    }

    @Override
    public String getUid() {
        return AVChatSDK.getContext().getUid();
    }

    @Override
    public String getEmpId() {
        return AVChatSDK.getContext().getEmpId();
    }

    @Override
    public void loadProfilePicture(Context context, ImageView imageView, TextView textView, String uid) {
        AVChatSDK.getContext().loadProfilePicture(context, imageView, textView, uid);
    }
}
