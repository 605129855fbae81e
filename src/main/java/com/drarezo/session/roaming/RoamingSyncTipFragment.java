package com.drarezo.session.roaming;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branoro.connect.R;

/**
 * The chat's tip while its last 30 days are fetched from the server: shown once the user starts the
 * sync, then "synced" (hidden after a moment) or "failed" with a tap to try again.
 */
public class RoamingSyncTipFragment extends Fragment {

    private static final long SUCCESS_SHOWN_MS = 2000;

    private TextView tip;
    private boolean userVisible;

    public static RoamingSyncTipFragment newInstance(String sid) {
        RoamingSyncTipFragment fragment = new RoamingSyncTipFragment();
        Bundle args = new Bundle();
        args.putString("sid", sid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tip = new TextView(inflater.getContext());
        tip.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        show(userVisible ? R.string.p_session_roaming_syncing : 0, null);
        return tip;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    /** Shows the syncing tip (true) or hides the tip. */
    public void setUserVisible(boolean visible) {
        userVisible = visible;
        show(visible ? R.string.p_session_roaming_syncing : 0, null);
    }

    public void setSuccess() {
        show(R.string.p_session_roaming_synced, null);
        if (tip != null) tip.postDelayed(() -> setUserVisible(false), SUCCESS_SHOWN_MS);
    }

    /** The sync failed: a tap on the tip runs retry. */
    public void setWarning(Runnable retry) {
        show(R.string.p_session_roaming_sync_failed, retry);
    }

    private void show(int text, @Nullable Runnable onClick) {
        if (tip == null) return;
        tip.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) tip.setText(text);
        tip.setOnClickListener(onClick == null ? null : v -> onClick.run());
    }
}
