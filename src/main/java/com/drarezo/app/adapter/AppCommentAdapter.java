/*
 * Keeps a comment list and a separate total count. With a header, adapter positions are shifted by
 * one: position 0 shows the total and position n shows comment n-1. setList replaces and redraws
 * everything, addList appends and notifies only the new range, and setTotal refreshes just the
 * header row.
 */
package com.drarezo.app.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;
import com.drarezo.mam.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * A module's comments (name, stars, text, date). With a header, the first row tells how many
 * comments the module has in all (the full comment list); without, the rows are the comments only
 * (the preview on the module detail page).
 */
public class AppCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;

    private final boolean withHeader;
    private final List<Comment> list = new ArrayList<>();
    /**
     * Shown only in the header row; it stays zero until setTotal is called.
     */
    private int total;

    public AppCommentAdapter() {
        this(false);
    }

    public AppCommentAdapter(boolean withHeader) {
        this.withHeader = withHeader;
    }

    public void setList(List<Comment> comments) {
        list.clear();
        if (comments != null) list.addAll(comments);
        notifyDataSetChanged();
    }

    public void addList(List<Comment> comments) {
        if (comments == null || comments.isEmpty()) return;
        // Start is taken before adding, so it already counts the header. For example, with a
        // header and 5 comments it is 6, which is where comment index 5 lands.
        int start = getItemCount();
        list.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
    }

    public void setTotal(int total) {
        this.total = total;
        // Without a header, position 0 is a comment, so nothing is notified; the total is still
        // stored.
        if (withHeader) notifyItemChanged(0);
    }

    /**
     * Returns the backing list itself, not a copy. Changing it skips the adapter's notifications.
     */
    public List<Comment> getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        return withHeader && position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        return list.size() + (withHeader ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.p_app_item_comment_header, parent, false));
        }
        return new CommentHolder(inflater.inflate(R.layout.p_app_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            TextView count = ((HeaderHolder) holder).count;
            // The header shows the stored total, not the number of loaded comments, so it can be
            // larger than the rows shown.
            count.setText(count.getContext().getString(R.string.p_app_detail_comment_count, total));
            return;
        }
        // Undoes the header shift: with a header, position 3 reads list index 2.
        Comment comment = list.get(withHeader ? position - 1 : position);
        CommentHolder h = (CommentHolder) holder;
        // An anonymous comment shows a fixed string in place of the user name.
        h.name.setText(comment.isAnonymous() ? h.name.getContext().getString(R.string.p_app_comment_anonymous) : comment.getUserName());
        h.score.setRating(comment.getScore());
        h.content.setText(comment.getContent());
        // Only the day is shown, as year-month-day.
        h.time.setText(DateFormat.format("yyyy-MM-dd", comment.getCreateTime()));
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView count;

        HeaderHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.comment_total);
        }
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RatingBar score;
        final TextView content;
        final TextView time;

        CommentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.comment_user);
            score = itemView.findViewById(R.id.comment_score);
            content = itemView.findViewById(R.id.comment_content);
            time = itemView.findViewById(R.id.comment_time);
        }
    }
}
