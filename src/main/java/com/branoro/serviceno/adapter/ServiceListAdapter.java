/*
 * Rows are the data list shifted by offset(). With showSearch on, position 0 is the search row and
 * account i sits at position i + 1; with it off, account i sits at i. getItemViewType,
 * getItemCount, getPosition, addData and onBindViewHolder all apply the same shift. Clicks go to
 * an optional OnItemClickListener, and the subscribe button forwards only for accounts not yet
 * subscribed.
 */
package com.branoro.serviceno.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.glide.GlideUtil;
import com.branoro.serviceno.R;
import com.branoro.serviceno.info.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Service accounts in a list: a search row first (unless turned off), then one row per account
 * with its picture, name, description and a subscribe button (shown as "subscribed" once it is).
 */
public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these and onCreateViewHolder checks them.
     */
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_SERVICE = 1;

    public interface OnItemClickListener {
        void onItemClick(Holder holder, ServiceInfo serviceInfo);

        void onButtonClick(Holder holder, ServiceInfo serviceInfo);

        void onSearchClick(RecyclerView.ViewHolder holder);
    }

    /**
     * Only account rows use this class; onBindViewHolder recognises the search row because its
     * holder is not a Holder.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView description;
        public final TextView button;

        public Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            button = itemView.findViewById(R.id.btn_add);
        }
    }

    /**
     * setData and addData copy elements into this list, so the caller's list is not kept.
     */
    private final List<ServiceInfo> data = new ArrayList<>();
    private OnItemClickListener listener;
    private boolean showSearch = true;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, since each account's position shifts by one.
     */
    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
        notifyDataSetChanged();
    }

    private int offset() {
        return showSearch ? 1 : 0;
    }

    public void setData(List<ServiceInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ServiceInfo> list) {
        // For example, with the search row and 3 accounts, adding 2 gives start = 3 + 1, inserting
        // at positions 4 and 5.
        int start = data.size() + offset();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /** The adapter position of the account, or -1. */
    public int getPosition(ServiceInfo serviceInfo) {
        // indexOf uses ServiceInfo.equals, so a different object that compares equal is also
        // found.
        int index = data.indexOf(serviceInfo);
        // For example, index 2 with the search row gives position 3.
        return index < 0 ? -1 : index + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? TYPE_SEARCH : TYPE_SERVICE;
    }

    @Override
    public int getItemCount() {
        return data.size() + offset();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SEARCH) {
            View view = inflater.inflate(R.layout.sn_item_service_search, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new Holder(inflater.inflate(R.layout.sn_item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof Holder)) {
            // The search row carries no data, so binding only sets its click.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onSearchClick(holder);
            });
            return;
        }
        Holder h = (Holder) holder;
        // Subtracting offset() maps the position back to data; for example, position 1 with the
        // search row is account 0.
        ServiceInfo info = data.get(position - offset());
        h.name.setText(info.getName());
        h.description.setText(info.getDescription());
        // TextUtils.isEmpty also covers null, so a missing description hides the line as well.
        h.description.setVisibility(TextUtils.isEmpty(info.getDescription()) ? View.GONE : View.VISIBLE);
        GlideUtil.INSTANCE.loadHeadFromUrl(h.avatar, info.getAvatar());
        h.button.setEnabled(!info.isHasSubed());
        h.button.setText(info.isHasSubed() ? R.string.service_subscribed : R.string.service_subscribe);
        // Listeners are set again on every bind, so a recycled holder reports the account it shows
        // now.
        h.button.setOnClickListener(v -> {
            // The flag is read at tap time, in addition to the button being disabled when bound.
            if (listener != null && !info.isHasSubed()) listener.onButtonClick(h, info);
        });
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(h, info);
        });
    }
}
