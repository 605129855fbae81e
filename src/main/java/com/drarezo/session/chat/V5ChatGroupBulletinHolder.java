/*
 * Row holder for a group bulletin message. ButterKnife.bind fills the four annotated fields
 * (datetime, from, text and read state) from the item view when the holder is constructed.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoro.wrap.R;

public class V5ChatGroupBulletinHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.datetime)
    public TextView datetime;

    @BindView(R.id.from)
    public TextView from;

    @BindView(butterknife.R.id.text)
    public TextView text;

    @BindView(com.branoro.connect.R.id.message_read_state)
    public TextView messageReadState;

    public V5ChatGroupBulletinHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
