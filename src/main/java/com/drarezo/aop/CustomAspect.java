package com.drarezo.aop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branoro.connect.R;
import com.branoro.model.OrganizationUser;
import com.drarezo.biz.McRemarksEditActivity;
import com.drarezo.muc.api.MucSdk;

import org.json.JSONObject;

/**
 * The app's own aspect: its advice is already woven into the classes it applies to (as in
 * SettingActivity.afterViews), which take the aspect's one instance from aspectOf().
 */
public class CustomAspect {
    private static final CustomAspect INSTANCE = new CustomAspect();

    public static CustomAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * The contact card's header (V5VCardActivity.customHeader): the user's remark on a colleague
     * (the "memo" of their private extras) under the name; a tap edits it. The view keeps the
     * person as its tag for the edit's result.
     */
    public void customHeader(Activity activity, View header, OrganizationUser user) {
        TextView remarks = header.findViewById(R.id.mc_text_vcard_remarks);
        if (remarks == null) return;
        if (TextUtils.equals(user.getUid(), MucSdk.uid())) {
            remarks.setVisibility(View.GONE);
            return;
        }
        String memo = null;
        if (!TextUtils.isEmpty(user.getPrivateExtras())) {
            try {
                memo = new JSONObject(user.getPrivateExtras()).optString("memo", null);
            } catch (Exception ignored) {
            }
        }
        final String oldRemarks = memo;
        remarks.setTag(user);
        remarks.setText(TextUtils.isEmpty(memo) ? activity.getString(R.string.mc_order_detail_remark) : memo);
        remarks.setVisibility(View.VISIBLE);
        remarks.setOnClickListener(v -> McRemarksEditActivity.start(activity, oldRemarks, user));
    }
}
