/*
 * Shows the organization browser inside a single fragment container and offers a sync action from
 * the toolbar. onCreate reads a department id or a serialized organization user from the launching
 * intent, and afterViews turns these into the user the fragment opens with. It falls back to the
 * signed-in user's record, and a department id replaces whatever user was found. Later intents
 * with either extra redirect the existing fragment instead of rebuilding it. Sync runs only after
 * a confirmation dialog, which first checks connectivity and then tells the user whether Wi-Fi or
 * mobile data will be used.
 */
package com.drarezo.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.NetworkUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.DiffBean;
import com.branoro.core.impl.Organization;
import com.branoro.fragment.McDialogFragment;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.FragmentUtil;

import java.io.Serializable;
import java.util.List;

public class OrganizationActivity extends McBaseActivity {

    /**
     * Intent extra keys read in onCreate and onNewIntent; each start overload sets only one of
     * them.
     */
    public static final String DEPART_ID_EXTRA = "deptId";
    public static final String ORG_USER_EXTRA = "organizationUser";
    public String deptId;
    public OrganizationUser user;
    public OrganizationFragment mNewOrganizationFragment;
    public TextView titleBarTvRight;

    private void showDialog() {
        // When offline it only shows a tip and returns, so no dialog is built and sync cannot
        // start from here.
        if (!NetworkUtils.isConnected(this)) {
            showTips(3, getString(com.branoro.connect.R.string.p_contacts_network_warning));
            return;
        }

        String org_update_msg = getString(com.drarezo.contacts.R.string.mc_org_update_msg);
        String org_update_mobile_msg = getString(com.drarezo.contacts.R.string.mc_org_update_mobile_msg);
        String org_update_wifi_msg = getString(com.drarezo.contacts.R.string.mc_org_update_wifi_msg);

        // The header text gets its own size and color spans, then the network-specific text is
        // appended after it.
        SpannableStringBuilder builder =
                new SpannableStringBuilder(org_update_msg);
        builder.setSpan(new AbsoluteSizeSpan(17,
                        true),
                0,
                org_update_msg.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK),
                0,
                org_update_msg.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The appended text depends on whether the connection is Wi-Fi or mobile.
        if (NetworkUtils.isWifiConnected(this)) {
            builder.append(org_update_wifi_msg);
        } else {
            builder.append(org_update_mobile_msg);
        }
        // This span starts at the header's length, so it covers only the appended text at 14dp.
        builder.setSpan(
                new AbsoluteSizeSpan(14, true),
                org_update_msg.length(),
                builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(builder)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        syncOrganization())
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create();
        // The AlertDialog is wrapped in McDialogFragment and shown through the fragment manager.
        McDialogFragment.newInstance(alertDialog)
                .show(getSupportFragmentManager());
    }

    public static void start(Context context, String orgId) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra(DEPART_ID_EXTRA, orgId);
        context.startActivity(intent);
    }

    public static void start(Context context, OrganizationUser user) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        intent.putExtra(ORG_USER_EXTRA, (Serializable) user);
        context.startActivity(intent);
    }

    /**
     * Builds the text view that onCreateOptionsMenu attaches as the sync item's action view, so it
     * must run before the menu is created.
     */
    public void afterViews() {
        // 同步
        titleBarTvRight = new TextView(this);
        titleBarTvRight.setTextColor(Color.parseColor("#04A0EE"));
        titleBarTvRight.setText(getString(com.branoro.connect.R.string.mc_org_sync));
        int padding1 = (int) getResources().getDimension(com.drarezo.contacts.R.dimen.mc_px_16);
        int padding2 = (int) getResources().getDimension(com.drarezo.contacts.R.dimen.mc_px_5);
        titleBarTvRight.setPadding(padding1, padding2, padding1, padding2);
        titleBarTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        setToolbarTitle(getString(com.drarezo.contacts.R.string.organization));
        // The fragment handles back first; the activity finishes only when goBack returns false
        // and it is not already finishing.
        getToolbar().setNavigationOnClickListener(v -> {
            if (!mNewOrganizationFragment.goBack() && !getActivity().isFinishing()) {
                finish();
            }
        });

        // With no user passed in, the signed-in user's record is looked up by MucSdk.uid() and the
        // first match is used.
        if (null == user) {
            List<OrganizationUser> userList = Organization.getInstance(this).getUsersByIds(MucSdk.uid());
            if (null != userList && userList.size() > 0) {
                user = userList.get(0);
            }
        }

        // A non-empty department id always wins. For example, start(context, "42") discards any
        // looked-up user and opens a bare user whose dept id is "42".
        if (null == user || !TextUtils.isEmpty(deptId)) {
            user = new OrganizationUser();
            user.setDeptId(deptId);
        }

        mNewOrganizationFragment = OrganizationFragment.newInstance(user);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), mNewOrganizationFragment, com.drarezo.contacts.R.id.container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.branoro.connect.R.layout.activity_fragment_container);
        deptId = getIntent().getStringExtra(DEPART_ID_EXTRA);
        // Either extra may be absent, so deptId and user can both be null here.
        user = (OrganizationUser) getIntent().getSerializableExtra(ORG_USER_EXTRA);
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sync menu is added only outside the SaaS version; returning true still shows the
        // menu either way.
        if (!DiffBean.getInstance().isSaasVersion()) {
            menu.clear();
            getMenuInflater().inflate(com.branoro.connect.R.menu.organization, menu);
            // Item 0 uses the text view as its action view, and the view's own click listener
            // opens the sync dialog.
            menu.getItem(0).setActionView(titleBarTvRight);
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The department id is checked first, so an intent carrying both extras navigates by
        // department. In that branch the user field is left unchanged.
        if (intent.hasExtra(DEPART_ID_EXTRA)) {
            deptId = intent.getStringExtra(DEPART_ID_EXTRA);
            // If the fragment has not been created yet, only the field is updated.
            if (null != mNewOrganizationFragment) {
                OrganizationUser newUser = new OrganizationUser();
                newUser.setDeptId(deptId);
                mNewOrganizationFragment.navigateTo(newUser, false);
            }
        } else if (intent.hasExtra(ORG_USER_EXTRA)) {
            user = (OrganizationUser) intent.getSerializableExtra(ORG_USER_EXTRA);
            if (null != mNewOrganizationFragment) {
                mNewOrganizationFragment.navigateTo(user, false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The sync menu item opens the same connectivity-checked confirmation dialog.
        if (id == com.branoro.connect.R.id.action_synchronous) {
            showDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void syncOrganization() {
        // The progress dialog is shown before sync starts, on the same Organization instance.
        Organization.getInstance(getContext()).showProgressDialog(this);
        Organization.getInstance(getContext()).syncOrganization(true);
    }
}
