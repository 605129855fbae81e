/*
 * Binds one chat message per cursor row into a search row showing avatar, display name, send time
 * and a text snippet, and forwards row clicks to an optional listener. Each bind parses the
 * current cursor row into a fresh IMMessage, so the click lambda set on the row carries the
 * message from its latest bind. The row's views come from the ButterKnife bindings in ItemHolder.
 */
package com.drarezo.search.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.UserHelper;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.widget.adapter.RecyclerViewCursorAdapter;
import com.branoro.connect.R;
import com.branoro.glide.GlideUtil;

public class RecordLoaderAdapter extends RecyclerViewCursorAdapter<RecordLoaderAdapter.ItemHolder> {

    /**
     * Null until setOnItemClickListener is called; the click lambda reads it at click time, so a
     * listener set after binding still receives clicks.
     */
    public OnItemClickListener mOnItemClickListener;

    public RecordLoaderAdapter(Cursor cursor) {
        super(cursor);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Always returns null, so the name and snippet helpers are both given a null keyword.
     */
    public String getKeyword() {
        return null;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, Cursor cursor) {
        IMMessage IMMessage = ImProvider.parseCursor(cursor, new IMMessage());
        GlideUtil.createContactHead(holder.avatar, IMMessage);
        // PC-message rows show the fixed file-transfer label instead of looking up a contact name
        // from the sender id.
        if (IMMessage.isPcMessage()) {
            holder.name.setText(R.string.p_contacts_file_transfer);
        } else {
            UserHelper.setDisplayNameWithUidAndKeyword(holder.name, null, IMMessage.getFId(), getKeyword());
        }
        holder.date.setText(TimeUtil.transformMessageTime2(holder.itemView.getContext(), IMMessage.getTimestamp()));
        String commonText = ChatMessageHelper.getCommonText(holder.itemView.getContext(), IMMessage);
        // Caps the snippet at 50 chars: a 120-char text keeps its first 50, while a 12-char text
        // is used whole because Math.min picks its length.
        String s = commonText.substring(0, Math.min(commonText.length(), 50));
        holder.description.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), s, getKeyword(),
                com.branoro.wrap.R.color.A06));
        // The lambda captures this bind's holder and message; a later bind of the same holder
        // replaces it with a new one.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, IMMessage);
            }
        });
    }

    @NonNull
    @Override
    public RecordLoaderAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_record, parent, false));
    }

    @Override
    public String getIdColumnName() {
        // Tells the superclass which cursor column holds the row id.
        return "id";
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(com.drarezo.meeting.R.id.date)
        public TextView date;

        public ItemHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the four view fields once per holder, so
            // onBindViewHolder can use them on every rebind.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecordLoaderAdapter.ItemHolder holder, IMMessage entity);
    }
}
