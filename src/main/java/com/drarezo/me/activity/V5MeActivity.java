/*
 * Shows the signed-in user's profile and lets the user edit the personal sign, telephone, address
 * and avatar. onCreate inflates the binding, starts two background loads (the full user record and
 * the personal sign) and wires throttled clicks that open editor screens for results 101, 102 and
 * 103. Each editor result updates its label and is also written back into this activity's own
 * Intent extras. Those extras act as shared state: they are read again when an editor is opened,
 * and finish() hands them back to the caller. Any other result code goes to the photo picker,
 * whose callback uploads the new avatar and refreshes the local user row and the header image.
 */
package com.drarezo.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarezo.UserHelper;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.decorate.WaterMarkHelper;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.me.adapter.MePositionAdapter;
import com.drarezo.me.bean.PhotoPickerHelper;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.R;
import com.branoro.connect.databinding.ActivityMyInfoBinding;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.GalleryUtil;
import com.branoro.widget.watermark.WaterContainer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 个人信息编辑
 */
public class V5MeActivity extends McBaseActivity implements UserAppAccess.Observer {

    /**
     * Assigned in onCreate before any load starts; every refresh method and result handler writes
     * to it, so none may run before the inflate.
     */
    public ActivityMyInfoBinding mBinding;
    /**
     * Created in onCreate and used by clickHead and by the fallback branch of onActivityResult.
     */
    public PhotoPickerHelper pickerHelper;

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_my_info;
    }

    /**
     * The extra is overwritten even when the address is null or empty, but the label only changes
     * for a non-empty value. So an empty result keeps the old text on screen while the returned
     * extra becomes empty.
     */
    private void refreshAddressUI(String address) {
        getIntent().putExtra("address", address);
        if (!TextUtils.isEmpty(address)) {
            mBinding.myInfoAddress.setText(address);
        }
    }

    /**
     * 更新状态信息
     */
    private void refreshEmpExtInfo() {
        // A sign passed in by the caller serves as a cache and avoids the network call. Otherwise
        // the sign is fetched off the main thread, and a failure shows the no-state placeholder.
        String state = getIntent().getStringExtra("state");
        if (TextUtils.isEmpty(state)) {
            Organization.getInstance(this).getOrgClient()
                .getPersonalExtInfoObservable(MucSdk.appKey(), MucSdk.uid())
                .map(Result::getData)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((info) -> refreshStateUI(info.getSign()),
                    e -> mBinding.myInfoState.setText(R.string.p_me_my_no_state));
        } else {
            refreshStateUI(state);
        }
    }

    /**
     * Both branches store the value in the extra, so a sign fetched in refreshEmpExtInfo is also
     * returned by finish().
     */
    private void refreshStateUI(String state) {
        getIntent().putExtra("state", state);
        if (!TextUtils.isEmpty(state)) {
            mBinding.myInfoState.setText(state);
        } else {
            mBinding.myInfoState.setText(R.string.p_me_my_no_state);
        }
    }

    private void refreshTelUI(String tel) {
        // An empty value overwrites the extra and clears the label as well.
        getIntent().putExtra("tel", tel);
        mBinding.myInfoTel.setText(tel);
    }

    private void refreshUser() {

        // Loading is shown when the request subscribes, and onFinal hides it after either success
        // or failure. A failure is only logged, and report has an empty body here.
        Organization.getInstance(getContext()).getUser(OrgRequestHeaderBuilder.max(), MucSdk.uid(), MucSdk.appKey())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe((s) -> showLoading())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new McObserver<OrganizationUser>(getContext()) {
                @Override
                public void onFailed(Throwable e) {
                    MLog.e(e);
                }

                @Override
                public void onFinal() {
                    V5MeActivity.this.hideTipsDialog();
                }

                @Override
                public void onSuccess(OrganizationUser organizationUser) throws Exception {
                    // Updates the organization's cached current user before the labels are filled
                    // from the same object.
                    Organization.getInstance(getContext()).refreshMe(organizationUser);

                    String[] sexs = getResources().getStringArray(com.branoro.wrap.R.array.sex);
                    // Only the exact string "1" selects the first sex entry; any other gender
                    // value, null included, selects the second.
                    mBinding.myInfoSex.setText("1".equals(organizationUser.getGender()) ? sexs[0] : sexs[1]);
                    mBinding.myInfoEmployee.setText(organizationUser.getEmployeenumber());
                    mBinding.myInfoMail.setText(organizationUser.getMail());
                    mBinding.myInfoAccount.setText(organizationUser.getUid());
                    UserHelper.setDisplayName(mBinding.myInfoName, organizationUser);
                    mBinding.myInfoPhone.setText(organizationUser.getMobile());
                    // The phone row is only ever made visible here, never hidden, so with an empty
                    // mobile it keeps its layout default.
                    if (!TextUtils.isEmpty(organizationUser.getMobile())) {
                        mBinding.phoneLayout.setVisibility(View.VISIBLE);
                    }
                    mBinding.myInfoTel.setText(organizationUser.getTelephonenumber());
                    // The JSONObject constructor throws on null or malformed extras; the
                    // address is then left as is and the rest of this method still runs.
                    try {
                        JSONObject jo = new JSONObject(organizationUser.getContactExtras());
                        mBinding.myInfoAddress.setText(jo.optString("address"));
                    } catch (Exception e) {
                        MLog.e(e);
                    }

                    // Example: a main position in department A with other positions in A, B and B
                    // gives two rows, the main position and the first B entry, in that order.
                    List<OrganizationUser> positions;
                    if (organizationUser.getOtherPositions() != null) {
                        // one entry per department, the main position first
                        LinkedHashMap<Object, OrganizationUser> map = new LinkedHashMap<>();
                        // Keyed by department id, so an other position with the same department
                        // as an earlier entry is skipped instead of adding a second row.
                        map.put(organizationUser.getDeptId(), organizationUser);
                        for (OrganizationUser otherPosition : organizationUser.getOtherPositions()) {
                            if (!map.containsKey(otherPosition.getDeptId())) {
                                map.put(otherPosition.getDeptId(), otherPosition);
                            }
                        }
                        positions = new ArrayList<>(map.values());
                    } else {
                        positions = Collections.singletonList(organizationUser);
                    }
                    // A new layout manager and adapter are installed on every successful load,
                    // replacing any earlier list.
                    mBinding.positionList.setLayoutManager(new LinearLayoutManager(getContext()));
                    mBinding.positionList.setAdapter(new MePositionAdapter(positions));
                    GlideUtil.createContactHead(mBinding.myInfoHead, MucSdk.uid(), MucSdk.appKey());
                    // The empty check is needed because isDigitsOnly is true for an empty string,
                    // and parseInt would then throw. A status of "2" shows the third entry of
                    // emp_status.
                    if (!TextUtils.isEmpty(organizationUser.getEmpstatus())
                        && TextUtils.isDigitsOnly(organizationUser.getEmpstatus())) {
                        mBinding.myInfoEmpStatus.setText(getResources().getStringArray(R.array.emp_status)[Integer.parseInt(organizationUser.getEmpstatus())]);
                    }
                    // Runs only after the user record has loaded. It reads the mobile from
                    // MucSdk.curUserInfo, not from organizationUser.
                    refreshVCardExtInfo(MucSdk.curUserInfo());
                }

                @Override
                public void report(Context context, Throwable error) {
                }
            });
    }

    /**
     * Looks up the phone's area for the current employee in the current locale. When both province
     * and city are present, the phone label becomes the formatted mobile-plus-area text. If either
     * is null, the label keeps the mobile set by refreshUser. On error it falls back to the plain
     * mobile from userInfo.
     */
    private void refreshVCardExtInfo(UserInfo userInfo) {
        Organization.getInstance(this).getOrgClient()
            .checkUserDetailAccess(LocaleHelper.getLocale(getContext()).toString(),
                MucSdk.empId())
            .map(result -> result.getData().getPhoneArea())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(area -> {
                if (area.getProvince() != null &&
                    area.getCity() != null) {
                    String text = getString(R.string.p_me_my_phone_msg, userInfo.getMobile(), area.getProvince(), area.getCity());
                    mBinding.myInfoPhone.setText(text);
                }
            }, e -> {
                mBinding.myInfoPhone.setText(userInfo.getMobile());
            });
    }

    /**
     * Opens the picker with an extra action that saves the current avatar to the gallery. That
     * action requests the storage permission, downloads the user's image through Glide, and copies
     * it into the gallery. A denied permission and an empty saved path both become errors that end
     * in the failure toast.
     */
    @SuppressLint("MissingPermission")
    public void clickHead() {
        pickerHelper.showPicker(this, null, () ->
            new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(Schedulers.io())
                .concatMap(aBoolean -> {
                    if (aBoolean) {
                        File file = GlideApp.with(getContext())
                            .download(McUri
                                .toUserUri(MucSdk.uid(), MucSdk.appKey())
                                .build()).submit().get();
                        String path = GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath());
                        if (!TextUtils.isEmpty(path)) {
                            return Observable.just(path);
                        }
                        return Observable.error(new Exception("Download image failed"));
                    } else {
                        return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permisssion denied"));
                    }
                })
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((s) -> ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success), (e) -> {
                    MLog.e(e);
                    ToastUtils.showShort(getContext(), R.string.p_session_save_to_gallery_failed);
                }));
    }

    @McAspect
    private void hiddenLayout(View view) {
    }

    @Override
    public void finish() {
        // Whichever way the screen closes, the caller receives RESULT_OK with the latest state,
        // tel and address extras.
        setResult(Activity.RESULT_OK, getIntent());
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes match the editors started in onCreate. resultCode is not checked for them,
        // and null data leaves the label unchanged.
        if (requestCode == 101) {
            if (data != null) {
                refreshStateUI(data.getStringExtra("state"));
            }
        } else if (requestCode == 102) {
            if (data != null) {
                refreshTelUI(data.getStringExtra("tel"));
            }
        } else if (requestCode == 103) {
            if (data != null) {
                refreshAddressUI(data.getStringExtra("address"));
            }
        } else {
            // The callback receives the local path of the picked image. The upload result's photo
            // URL is written to the local user row, and the row is read back on the io thread.
            pickerHelper.onActivityResult(this, requestCode, resultCode, data, path -> {
                MLog.i("上传头像路径：" + path);
                MucSdk.getInstance().uploadPhoto(MucSdk.accessToken(), path)
                    .map(Result::getData)
                    .map((uploadPhotoInfo -> {
                        OrgDaoFactory.getUserDao(getContext())
                            .updateUserPhoto(MucSdk.uid(), MucSdk.appKey(), uploadPhotoInfo.getPhotoUrl());
                        return OrgDaoFactory.getUserDao(getContext())
                            .searchUserByUid(MucSdk.uid(), MucSdk.appKey());
                    }))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading())
                    .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        MLog.i("上传头像成功：" + user.getPhoto());
                        // The header cache for this uid and appkey is updated first, so other
                        // views keyed by them stop showing the old image. The new URL is then
                        // loaded into this screen.
                        GlideUtil.updateHeaderCache(getContext(), user.getUid(), user.getAppkey());
                        GlideUtil.loadHeadFromUrl(mBinding.myInfoHead, user.getPhoto());
                        hideTipsDialog();
                    }, e -> {
                        MLog.e("上传头像失败：" + e.getMessage());
                        // Shows tip type 3 with the upload-failed text.
                        showTips(3, getString(com.branoro.wrap.R.string.tips_upload_head_image_error));
                    });
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyInfoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The two loads run independently and may finish in either order. Each one writes only its
        // own labels.
        refreshUser();
        refreshEmpExtInfo();
        hiddenLayout(mBinding.myInfoLayout2);
        // Registers against this lifecycle so refreshAccess is called back by UserAppAccess.
        UserAppAccess.addObserver(getLifecycle(), this);

        pickerHelper = PhotoPickerHelper.newInstance(getContext(), true);
        // throttleFirst lets the first click through and drops further clicks for 500 ms, so a
        // double tap opens one editor. The state editor gets the stored extra, while the tel and
        // address editors get the current label text.
        RxView.clicks(mBinding.state)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(o -> {
                Intent intent = new Intent(getActivity(), MyStateActivity.class);
                intent.putExtra("state", getIntent().getStringExtra("state"));
                startActivityForResult(intent, 101);
            });
        RxView.clicks(mBinding.myInfoLayout3)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(o -> clickHead());

        RxView.clicks(mBinding.qrcode)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(o -> {
                Intent intent = new Intent(getActivity(), MyQrCodeActivity.class);
                intent.putExtra("uid", MucSdk.uid());
                intent.putExtra("appkey", MucSdk.appKey());
                startActivity(intent);
            });

        RxView.clicks(mBinding.tel)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(o -> {
                Intent intent = new Intent(getActivity(), MyTelActivity.class);
                intent.putExtra("tel", mBinding.myInfoTel.getText().toString());
                startActivityForResult(intent, 102);
            });

        RxView.clicks(mBinding.address)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(o -> {
                Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                intent.putExtra("address", mBinding.myInfoAddress.getText().toString());
                startActivityForResult(intent, 103);
            });
    }

    @Override
    public void refreshAccess() {
        // Does nothing unless DifferentBean enables organization watermarks. Then base_view is
        // either given the organization mark or wrapped with a null drawable, depending on the
        // user's access.
        if (DifferentBean.getInstance().showOrgWaterMark()) {
            if (UserAppAccess.hasOrgWaterMark()) {
                WaterMarkHelper.renderOrgMark(findViewById(R.id.base_view));
            } else {
                WaterContainer.wrap(findViewById(R.id.base_view), (Drawable) null);
            }
        }
    }
}
