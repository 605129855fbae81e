/*
 * Shows a login chooser screen with four options: password login for the last signed-in user,
 * login as another user, camera-based face login and a language switch. onCreate inflates the
 * layout, binds the views and wires the click handlers. It then fills the logo and name from the
 * last uid's preferences and organization record, and registers a connection-status listener tied
 * to the activity lifecycle. Face login asks for the camera permission, launches a live-detection
 * activity and reads its JSON reply in onActivityResult. onLoginStatus turns login outcomes into
 * either a jump to MainActivity or a non-cancelable error dialog.
 */
package com.drarezo.start.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.widget.LanguageOptionAdapter;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.DiffBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.commonui.event.FinanceEvent;
import com.branoro.connect.R;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.type.MainFromType;
import com.branoro.utils.OrgUtils;

import io.reactivex.functions.Consumer;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.events.im.listener.ConnectStatusListener;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LoginSelectActivity extends McBaseActivity implements View.OnClickListener {
    /**
     * Format for the per-user preference file name; initHeaderName fills it with the last uid, so
     * uid "42" reads "42_personal_pref".
     */
    public static final String PREF_NAME_FORMAT = "%s_personal_pref";
    /**
     * Key in that preference file whose value is the local path of the head photo shown in place
     * of the logo.
     */
    public static final String PREF_HEAD_PHOTO = "photo";
    @BindView(R.id.tv_pwdLogin)
    public TextView tvPwdLogin;
    @BindView(R.id.tv_faceLogin)
    public TextView tvFaceLogin;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    @BindView(R.id.sv_loginSelect)
    public ScrollView svLoginSelect;
    @BindView(R.id.tv_other_login)
    public TextView tvOtherLogin;
    /**
     * Request code passed to startActivityForResult in faceLogin and checked first in
     * onActivityResult.
     */
    public static final int START_LIVEDETECT = 100;
    public static final int LOGIN_REQUEST_FOR_RECOGNIZE = 101;
    /**
     * Fallback for a missing "errCode" in the face result; a failure carrying this value closes
     * the tips dialog without showing an error dialog.
     */
    public static final int FACE_BACK = -1000;

    @Override
    public boolean hasActionbar() {
        return false;
    }

    // The back key is always consumed; other keys are not handled
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        // Status bar coloring needs API 21; any exception here is only logged so the screen still
        // builds.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.login_status_bar_bg));
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        // Binding must follow setContentView so the views exist, and must precede afterViews,
        // which dereferences the bound fields.
        ButterKnife.bind(this);

        afterViews();


        // Runs after afterViews so a stored head photo replaces the logo set there.
        initHeaderName();

        // Passing the lifecycle ties the listener's registration to this activity's lifetime.
        MIMClient.registerListener(this.getLifecycle(), new ConnectStatusListener(this));
    }

    private void afterViews() {
        // The version label is a fixed string, not read from the package info.
        tvVersion.setText(String.format("V%s", "2.1.2"));
        ivLogo.setImageResource(DiffBean.getInstance().getLoginLogo());
        tvPwdLogin.setOnClickListener(this);
        tvFaceLogin.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        tvOtherLogin.setOnClickListener(this);
    }

    /**
     * Lists languages in an action sheet; picking one stores the locale on the application context
     * and finishes this screen. The lambda returns Unit.INSTANCE because the listener is a Kotlin
     * function type.
     */
    private void clickChangeLanguage() {
        LanguageOptionAdapter optionAdapter = new LanguageOptionAdapter(getContext());
        optionAdapter.setLanguageListener((holder, title, content) -> {
            LocaleHelper.setLocale(getContext().getApplicationContext(), content);
            finish();
            return Unit.INSTANCE;
        });
        new McActionSheet.Builder()
                .setAdapter(optionAdapter)
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Maps a login status to a screen action; every handled branch first calls hideTipsDialog, and
     * statuses not listed here are ignored.
     */
    public void onLoginStatus(StatusCode statusCode) {
        if (StatusCode.LOGIN_SUCCESS.equals(statusCode)) {
            {
                hideTipsDialog();
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity starts with FLAG_ACTIVITY_NEW_TASK and this screen then finishes,
                // so it is not left under the main screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", MainFromType.LOGIN);
                startActivity(intent);
                finish();
            }
        } else if (StatusCode.LOGIN_FAILED.equals(statusCode) || StatusCode.KICKED.equals(statusCode)) {
                hideTipsDialog();
                // The status codes "61008" and "61003" get the specific username and password
                // messages; any other failure or kick falls back to ErrorTipBean's message for the
                // status.
                if (TextUtils.equals(statusCode.code, "61008")) {
                    showErrorDialog(getString(R.string.p_start_username_error));
                    return;
                }
                if (TextUtils.equals(statusCode.code, "61003")) {
                    showErrorDialog(getString(R.string.p_start_password_error));
                    return;
                }
                showErrorDialog(ErrorTipBean.getErrMsg(getContext(), statusCode));
        } else if (StatusCode.NETWORK_ERROR.equals(statusCode)) {
                hideTipsDialog();
                showErrorDialog(getString(R.string.mc_tip_net_unavailable));
        } else if (StatusCode.CONNECT_FAILED.equals(statusCode)) {
                hideTipsDialog();
                // After a connect failure the client is disconnected before the error is shown.
                MIMClient.disconnect();
                showErrorDialog(getString(R.string.mc_tip_net_connect_server_error));
        }
    }

    /**
     * Requests CAMERA first; on denial only a toast is shown. On grant, it starts the
     * live-detection activity with its settings in a "comprehensive_set" bundle and shows loading
     * until onActivityResult.
     */
    @SuppressLint("CheckResult")
    public void faceLogin() {
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    ToastUtils.showShort(LoginSelectActivity.this, com.branoro.wrap.R.string.permission_camera_failed);
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRandomable", true);
                bundle.putString("actions", "09");
                bundle.putString("selectActionsNum", "1");
                bundle.putString("singleActionDectTime", "5");
                bundle.putBoolean("openSound", false);
                intent.putExtra("comprehensive_set", bundle);
                // The component is given by class name within this app's package; if that activity
                // is not declared, startActivityForResult throws ActivityNotFoundException.
                intent.setComponent(new ComponentName(getContext(), "com.livedetect.LiveDetectActivity"));
                startActivityForResult(intent, START_LIVEDETECT);
                showLoading();
            }
        });
    }



    /**
     * Reads the head-photo path from the last uid's preference file and loads it into ivLogo when
     * non-empty, then looks that uid up under the base app key and shows its display name. With no
     * matching user, the name label is left as is.
     */
    public void initHeaderName() {
        SharedPreferences preferences = getContext().getSharedPreferences(String.format(PREF_NAME_FORMAT, getAppContext().getLastUid()), Context.MODE_PRIVATE);
        String localPath = preferences.getString(PREF_HEAD_PHOTO, null);
        if (!TextUtils.isEmpty(localPath)) {
            GlideUtil.loadHeadFromUrl(ivLogo, localPath);
        }
        OrganizationUser user = OrgDaoFactory.getUserDao(getContext()).searchUserByUid(getAppContext().getLastUid(), getAppContext().getBaseAppKey());
        if (user != null) {
            String userName = OrgUtils.getShowName(user);
            tvUsername.setText(userName);
        }
    }

    /**
     * Both dialog and fragment are non-cancelable, so only the OK button, whose null listener just
     * dismisses, closes the message.
     */
    public void showErrorDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(com.branoro.wrap.R.string.ok, null)
                .setCancelable(false)
                .create();
        McDialogFragment dialogFragment = McDialogFragment.newInstance(alertDialog);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != START_LIVEDETECT) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String retData = FinanceEvent.handleResult(data);
                try {
                    // The returned string is parsed as JSON; a JSONException is logged and shows
                    // the generic face error after hiding the tips dialog.
                    JSONObject re = new JSONObject(retData);
                    boolean succse = re.optBoolean("isSuccess", false);
                    // Example: {"isSuccess":false} gives errcode -1000 and only hides the tips;
                    // {"isSuccess":false,"errCode":2} also shows the face-failure dialog.
                    int errcode = re.optInt("errCode", FACE_BACK);
                    if (succse) {
                        String imgUrl = re.optString("imgUrl", "");
                    } else {
                        hideTipsDialog();
                        if (errcode != FACE_BACK)
                            showErrorDialog(getString(R.string.login_select_face_faile_text));
                    }
                } catch (JSONException e) {
                    MLog.e(e);
                    hideTipsDialog();
                    showErrorDialog(getString(R.string.login_select_face_error_text));
                }
            }
        } else {
            hideTipsDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Password login reuses the last uid; "other login" passes a blank user instead.
        int id = v.getId();
        if (id == R.id.tv_pwdLogin) {
            otherLogin(true);
        } else if (id == R.id.tv_faceLogin) {
            faceLogin();
        } else if (id == R.id.tv_language) {
            clickChangeLanguage();
        } else if (id == R.id.tv_other_login) {
            otherLogin(false);
        }
    }

    /**
     * Opens LoginActivity with either the last uid or a single-space user and a null password. It
     * then applies the right-in/right-out transition, which must come right after starting the
     * activity to take effect.
     */
    public void otherLogin(boolean isLastUser) {
        String user;
        if (isLastUser) {
            user = getAppContext().getLastUid();
        } else {
            user = " ";
        }
        LoginActivity.intent(getContext())
                .user(user)
                .password(null)
                .start();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
