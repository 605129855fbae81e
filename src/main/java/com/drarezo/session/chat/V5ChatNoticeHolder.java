package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;

/** A notice row in the chat: a recall, a tip, a group notification, with its time. */
public class V5ChatNoticeHolder extends RecyclerView.ViewHolder {
    public final TextView datetime;
    public final TextView text;

    public V5ChatNoticeHolder(View itemView) {
        super(itemView);
        datetime = itemView.findViewById(R.id.datetime);
        text = itemView.findViewById(R.id.text);
    }
}
