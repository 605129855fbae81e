/*
 * Runs a verbose network diagnosis against the IM message host from BuildConfigHelper when the
 * screen is created. Each progress log is appended to a text view. The finish callback does
 * nothing, so the view holds only the accumulated update logs.
 */
package com.drarezo.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.util.BuildConfigHelper;
import com.branoro.activity.McBaseActivity;

import app.events.diagnosis.NetDiagnoListener;
import app.events.diagnosis.NetDiagnoTask;

public class NetworkDetectionActivity extends McBaseActivity {

    @BindView(com.branoro.oss.R.id.content)
    public TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.branoro.connect.R.layout.app_activity_bytes);
        ButterKnife.bind(this);
        setToolbarTitle("网络诊断");

        // Update callbacks append log chunks in arrival order; requestFocus keeps the text view
        // focused as it grows.
        NetDiagnoTask task = new NetDiagnoTask(this, BuildConfigHelper.imMsgHost(), new NetDiagnoListener() {
            @Override
            public void onNetDiagnoUpdated(String log) {
                content.append(log);
                content.requestFocus();
            }

            @Override
            public void onNetDiagnoFinished(String log) {

            }
        });
        task.setVerbose(true);
        task.start(new String[0]);
    }
}
