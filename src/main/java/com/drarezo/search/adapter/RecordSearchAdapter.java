/*
 * Shows chat-message search hits as rows whose avatar and title depend on the message's session
 * type: file transfer, one-to-one contact, or group. Two integer tag keys on each IMMessage carry
 * extra search data, a group name and a count of matching messages; when the count exceeds one the
 * row shows that count instead of a snippet. View type 1 builds the message row, while other view
 * types, and the title and footer rows apart from their text, are left to BaseSearchAdapter.
 */
package com.drarezo.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.UserHelper;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.SidType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.SearchEnv;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.StringUtils;
import com.branoro.connect.R;
import com.branoro.glide.GlideUtil;

import com.drarezo.im.api.manager.ChatSessionManager;

import java.util.List;

public class RecordSearchAdapter extends BaseSearchAdapter<IMMessage> {
    /**
     * Tag key whose value is read as an Integer count of related matching messages; an absent tag
     * or a count of 1 means a single hit.
     */
    public static final int TAG_COUNT = 1;
    /**
     * Tag key whose toString() supplies the group title; it must be set on messages from group
     * sessions, since the group branch calls toString() on it directly.
     */
    public static final int TAG_NAME = 2;

    public RecordSearchAdapter(List<IMMessage> items, @NonNull SearchEnv env) {
        super(items, env);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        // Super runs first, then the footer's description is replaced with the more-records text.
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, final int position) {
        ItemHolder h = (ItemHolder) holder;
        final IMMessage item = getItem(position);
        // The session type is looked up from the session id through ChatSessionManager on each
        // branch test, not read from the message itself.
        if (ChatSessionManager.getInstance().getType(item.getSId()) == SidType.FILE_TRANSFER) {
            GlideUtil.createContactHead(h.avatar, item);
            h.name.setText(R.string.p_contacts_file_transfer);
        } else if (ChatSessionManager.getInstance().getType(item.getSId()) == SidType.CONTACT) {
            // For a contact chat the row shows the other party: if the current user sent the
            // message, the recipient's id and app key are used, otherwise the sender's id and app.
            if (TextUtils.equals(item.getFId(), MucSdk.uid())) {
                GlideUtil.createContactHead(h.avatar, item.getToId(), item.getApp_key());
                UserHelper.setDisplayNameWithUidAndKeyword(h.name, null, item.getToId(), getKeyword());

            } else {
                GlideUtil.createContactHead(h.avatar, item.getFId(), item.getfApp());
                UserHelper.setDisplayNameWithUidAndKeyword(h.name, null, item.getFId(), getKeyword());
            }
        } else {
            // Only the team id is filled in, and that is all loadGroupHead receives to pick the
            // group avatar.
            TeamInfo teamInfo = new TeamInfo();
            teamInfo.setTeam_id(item.getSId());
            h.name.setText(StringUtils.setKeywordColor(h.itemView.getContext(), item.getTag(TAG_NAME).toString(), getKeyword(),
                    com.branoro.wrap.R.color.A06));
            GlideUtil.loadGroupHead(h.avatar, teamInfo);
        }
        // The null check comes first so the Integer unboxing cannot fail; a count of 3 shows the
        // count format string with 3, while a count of 1 falls through to the snippet.
        if (item.getTag(TAG_COUNT) != null && (Integer) item.getTag(TAG_COUNT) > 1) {
            h.description.setText(h.itemView.getContext().getString(
                    R.string.p_search_relative_record_count_format, (Integer) item.getTag(TAG_COUNT)));
        } else {
            String commonText = ChatMessageHelper.getCommonText(h.itemView.getContext(), item);
            // Snippets here are cut to at most 20 chars, so a 35-char text keeps its first 20.
            String s = commonText.substring(0, Math.min(commonText.length(), 20));
            h.description.setText(StringUtils.setKeywordColor(h.itemView.getContext(), s, getKeyword(),
                    com.branoro.wrap.R.color.A06));
        }

        h.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Passes the holder given to this method, not the cast h, along with the message
                // from this bind.
                mOnItemClickListener.onItemClick(holder, item);
            }
        });
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        holder.title.setText(R.string.p_search_tab_chat_record);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // View type 1 is the message row; every other type is built by the base adapter.
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_record, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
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
            ButterKnife.bind(this, itemView);
            // The date view is hidden on every holder built here, so the date field is bound but
            // never shown in search results.
            date.setVisibility(View.GONE);
        }
    }
}
