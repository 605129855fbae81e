package com.drarezo.session.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The fixed row that tells a secret (no-trace) chat's rules. */
public class V5ChatMiXinTipsHolder extends RecyclerView.ViewHolder {
    public V5ChatMiXinTipsHolder(View itemView) {
        super(itemView);
    }
}
