/*
 * Shows and stores message-notification preferences held by the SettingBean singleton. onCreate
 * fills the toggles from the cached client settings and only then registers this activity as their
 * checked-change listener. onResume recomputes the master message-notification toggle from the
 * stored flag together with the system notification permission. enableResetView and
 * setNotificationSettingVisible then show or hide the dependent rows: on Android O and later two
 * rows open the system notification-channel pages, and on earlier versions the rows mirroring
 * sound and vibration are shown instead. onCheckedChanged finds the changed row by its parent
 * view's id and writes the new value back through SettingBean.
 */
package com.drarezo.me.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.notification.V5NotificationHelper;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.SettingBean;
import com.branoro.connect.R;
import com.branoro.connect.databinding.ActivitySettingMessageBinding;
import com.branoro.utils.AppUtil;

public class SettingMessageActivity extends McBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created in onCreate; every other method reads it, so none of them may run before onCreate.
     */
    public ActivitySettingMessageBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingMessageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        ButterKnife.bind(this);

        // The client cache can be null, in which case the else branch supplies defaults.
        CacheInfo cacheInfo = SettingBean.getInstance().getClientCache();
        if (null != cacheInfo){
            // The push-plain value can be null, and null counts as off, which avoids unboxing a
            // null.
            mBinding.d.setChecked(null != cacheInfo.getPush_plain() && cacheInfo.getPush_plain());
            mBinding.b.setChecked(cacheInfo.isSetMuteStartEndTime());
        }else {
            // With no cache, both rows start checked.
            mBinding.d.setChecked(true);
            mBinding.b.setChecked(true);
        }
        //是否开启声音
        boolean messageVoiceEnable = SettingBean.getInstance().isMessageVoiceEnableByCacheInfo();
        mBinding.h.setChecked(messageVoiceEnable);
        //是否震动
        boolean messageVibrateEnable = SettingBean.getInstance().isMessageVibrateEnableByCacheInfo();
        mBinding.f.setChecked(messageVibrateEnable);

        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // state does not fire onCheckedChanged and write the same values back.
        mBinding.c.setOnCheckedChangeListener(this);
        mBinding.d.setOnCheckedChangeListener(this);
        mBinding.b.setOnCheckedChangeListener(this);
        mBinding.h.setOnCheckedChangeListener(this);
        mBinding.f.setOnCheckedChangeListener(this);
        mBinding.e.setOnClickListener(v -> {
            // Notification channels exist only from Android O, so below it this click does
            // nothing; setNotificationSettingVisible keeps the row hidden there anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                V5NotificationHelper.getInstance(getContext()).openChannelSetting(
                        V5NotificationHelper.getMsgChannelId(getContext())
                );
            }
        });
        mBinding.g.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                V5NotificationHelper.getInstance(getContext()).openChannelSetting(
                        V5NotificationHelper.getVideoChannelId(getContext())
                );
            }
        });
    }

    @Override
    public void onResume() {
        // Runs again when the user comes back from the system settings, so the toggle picks up any
        // permission change made there.
        super.onResume();
        //是否开启消息推送
        boolean isNotifyMessage = SettingBean.getInstance().isNotifyMessageEnableByCacheInfo() && NotificationManagerCompat.from(this).areNotificationsEnabled();
        // If this changes the checked state, onCheckedChanged also runs: for example, with the
        // stored flag on but system notifications off, the toggle becomes false and the handler
        // stores false.
        mBinding.c.setChecked(isNotifyMessage);
        enableResetView(isNotifyMessage);
    }

    /**
     * The two preview and mute rows and the settings rows all follow the master toggle, and hiding
     * them uses GONE so they take no space.
     */
    private void enableResetView(boolean enable){
        if (enable){
            mBinding.d.setVisibility(View.VISIBLE);
            mBinding.b.setVisibility(View.VISIBLE);
        }else {
            mBinding.d.setVisibility(View.GONE);
            mBinding.b.setVisibility(View.GONE);
        }
        setNotificationSettingVisible(enable);
    }

    /**
     * When visible on O or later, the channel rows e and g show and the in-app sound and vibration
     * rows h and f hide; below O it is the reverse, and when not visible all four are hidden.
     */
    private void setNotificationSettingVisible(boolean visible) {
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBinding.e.setVisibility(View.VISIBLE);
                mBinding.g.setVisibility(View.VISIBLE);
                mBinding.h.setVisibility(View.GONE);
                mBinding.f.setVisibility(View.GONE);
            } else {
                mBinding.e.setVisibility(View.GONE);
                mBinding.g.setVisibility(View.GONE);
                mBinding.h.setVisibility(View.VISIBLE);
                mBinding.f.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.e.setVisibility(View.GONE);
            mBinding.g.setVisibility(View.GONE);
            mBinding.h.setVisibility(View.GONE);
            mBinding.f.setVisibility(View.GONE);
        }
    }

    @Override
    public int getActionBarTitle() {
        // Supplies the title as a string resource id rather than as text.
        return R.string.setting_new_msg;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle sits inside an option row, so the id of its parent view, not of the toggle
        // itself, tells which setting changed.
        int id = ((View) buttonView.getParent()).getId();
        if (id == R.ViewIds.message_notice_option){
            if (isChecked){
                // The flag is stored as on even when system notifications are off; in that case
                // the rows stay as they were until the user answers the dialog.
                SettingBean.getInstance().setMessageNotify(isChecked);
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()){
                    enableResetView(isChecked);
                }else {
                    showNotificationSettingTips();
                }
            }else {
                //关闭全部消息推送
                if (SettingBean.getInstance().isNotifyMessageEnableByCacheInfo()) {
                    SettingBean.getInstance().setMessageNotify(isChecked);
                    enableResetView(isChecked);
                }
            }
        }else if (id == com.longi.meixin.product.R.ProductViewIds.message_show_option){
            SettingBean.getInstance().setMessagePlain(isChecked);
        }else if (id == R.ViewIds.message_harass_option){
            //打开免打扰时间
            if (isChecked) {
                // Checking calls the no-argument form, while unchecking stores a start and end of
                // zero.
                SettingBean.getInstance().setMuteTime();
            } else {//关闭免打扰时间
                SettingBean.getInstance().setMuteTime(0, 0);
            }
        }else if (id == R.ViewIds.message_voice_option){
            SettingBean.getInstance().setMessageVoice(isChecked);
        }else if (id == R.ViewIds.message_vibration_option){
            SettingBean.getInstance().setMessageVibrate(isChecked);
        }
    }

    private void showNotificationSettingTips() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must either open
        // settings or cancel.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.mc_show_notification_disable_tips)
                .setPositiveButton(R.string.go_setting, (dialog, which) -> {
                    // From O, the app's notification settings page is opened; below O, the app
                    // details screen is shown instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        V5NotificationHelper.getInstance(getContext()).openNotificationSetting();
                    } else {
                        AppUtil.startInstalledAppDetailsActivity(getActivity());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // Unchecking fires onCheckedChanged(false); the flag was stored as on just
                    // before, so it is cleared and the dependent rows are hidden.
                    mBinding.c.setChecked(false);
                })
                .show();
    }
}
