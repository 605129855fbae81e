/*
 * Lets the user edit the remark shown for a contact, with a counter of remaining characters out of
 * 20. start launches it for a result, passing the current remark and the contact's uid, appkey and
 * private extras. Tapping the send menu item trims the text and sends it to the server through
 * updateMemo. On success the remark is also merged into the contact's stored private extras, a
 * MemoEvent is posted and the activity finishes with RESULT_OK; on failure it stays open and shows
 * a toast.
 */
package com.drarezo.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.ContactChangeEvent;
import com.branoro.model.OrganizationUser;

import app.http.ApiClientHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 好友备注编辑界面
 */
public class McRemarksEditActivity extends McBaseActivity {
    public static final int REQUEST_EDIT = 201;
    public static final String OLD_REMARKS = "oldRemarks";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_APPKEY = "appkey";
    public static final String EXTRA_PRIVATE_EX = "privateExtra";
    public static final String EXTRA_RESULT = "result";

    @BindView(com.branoro.wrap.R.ViewIds.input)
    public EditText input;
    @BindView(R.ViewIds.word_number)
    public TextView wordNumber;

    public String oldRemarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_remarks_edit);
        ButterKnife.bind(this);

        // May be null when the launching intent had no remark, in which case setText leaves the
        // field empty.
        oldRemarks = getIntent().getStringExtra(OLD_REMARKS);

        afterView();
    }

    private void afterView() {
        input.setText(oldRemarks);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows characters left: for example, 7 typed characters give "13/20".
                wordNumber.setText(String.valueOf(20 - s.length()));
                wordNumber.append("/20");
            }
        });
        // The initial text was set before the watcher was added, so the counter is filled in here
        // by hand and the cursor is moved to the end of the existing remark.
        int position = input.getText().length();
        wordNumber.setText(String.valueOf(20 - position));
        wordNumber.append("/20");
        input.setSelection(position);
    }


    @Override
    public int getActionBarTitle() {
        return R.string.mc_order_detail_remark;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mc_edit_remarks_ok,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.ViewIds.action_send) {
            String remarks = input.getEditableText().toString().trim();
            updateRemarks(remarks);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result arrives in the caller's onActivityResult under REQUEST_EDIT; user must not be
     * null.
     */
    public static void start(Activity activity,String oldRemarks,OrganizationUser user){
        Intent intent = new Intent(activity, McRemarksEditActivity.class);
        intent.putExtra(OLD_REMARKS,oldRemarks);
        intent.putExtra(EXTRA_UID, user.getUid())
        .putExtra(EXTRA_APPKEY,user.getAppkey())
        .putExtra(EXTRA_PRIVATE_EX,user.getPrivateExtras());
        activity.startActivityForResult(intent,REQUEST_EDIT);
    }

    private void updateRemarks(final String remarks){
        showLoading();
        Map<String, String> paramMap = new HashMap<>();
        // uid and appKey come from the app context, while fUid is the contact's uid that start put
        // into the intent.
        paramMap.put("uid", getAppContext().getLastUid());
        paramMap.put("appKey",getAppContext().getBaseAppKey());
        paramMap.put("fUid",getIntent().getStringExtra(EXTRA_UID));
        paramMap.put("memo",remarks);
        ApiClientHolder.INSTANCE.getClient().updateMemo(paramMap)
        .subscribeOn(Schedulers.io())
        .doOnNext(result -> {
            // Runs on the io thread before the UI callback, so the local contact record is written
            // before the screen closes. If the stored extras are not valid JSON, privateObj stays
            // null and null is written as the private extras.
            if(result.isSuccess()){
                String privateStr = getIntent().getStringExtra(EXTRA_PRIVATE_EX);
                JSONObject privateObj = null;
                try {
                    privateObj = !TextUtils.isEmpty(privateStr) ? new JSONObject(privateStr) : new JSONObject();
                    privateObj.put("memo", remarks);
                }catch (Exception ignored){}
                OrgDaoFactory.getContactUserMapDao(getContext()).updatePrivateExtras(getIntent().getStringExtra(EXTRA_UID),getIntent().getStringExtra(EXTRA_APPKEY),privateObj != null ? privateObj.toString() : null);
            }
        }).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            hideTipsDialog();
            if(result.isSuccess()){
                EventBus.getDefault().post(new ContactChangeEvent.MemoEvent());
                Intent data = new Intent();
                // The result carries every extra the activity was started with, plus EXTRA_RESULT
                // holding the trimmed remark.
                data.putExtras(getIntent().getExtras());
                data.putExtra(EXTRA_RESULT,remarks);
                setResult(RESULT_OK,data);
                finish();
            }else {
                // The server's message is appended to the failure text.
                ToastUtils.showShort(this,getString(R.string.mc_vcard_remarks_edit_failed) + result.getMsg());
            }
        },throwable -> {
            hideTipsDialog();
            MLog.e("update memo error:" + throwable.getMessage());
            ToastUtils.showShort(this,R.string.mc_vcard_remarks_edit_failed);
        });
    }
}
