/*
 * Turns each snapshot into its url and shows one image per url through GlideUtil. On a tap it
 * reports the url list and the row's current position to the registered listener, if one is set.
 */
package com.drarezo.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.rest.result.Snapshot;

import java.util.ArrayList;
import java.util.List;

/** A module's screenshots in a row; a tap hands all their addresses and the tapped one's position. */
public class AppSnapshotAdapter extends RecyclerView.Adapter<AppSnapshotAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ArrayList<String> urls, int position);
    }

    private final ArrayList<String> urls = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces all urls. The list is iterated directly, so it must not be null.
     */
    public void setData(List<Snapshot> snapshots) {
        urls.clear();
        for (Snapshot snapshot : snapshots) {
            urls.add(snapshot.getUrl());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.p_app_item_snapshot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GlideUtil.loadImage(holder.image, urls.get(position));
        // The position is read from the holder at tap time, not captured at bind time, so it stays
        // right after rows move. The listener gets a copy of the urls, so changing it leaves the
        // adapter's list alone.
        holder.image.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(new ArrayList<>(urls), holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
