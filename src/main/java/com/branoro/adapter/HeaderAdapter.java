/*
 * Shows one header view above the rows of other adapters by putting a one-row header adapter in
 * front of them inside a MergeAdapter. The header adapter reports one item while visible and none
 * while hidden, so hiding it takes the row out of the list; the outer setVisible and isVisible
 * just forward to it.
 */
package com.branoro.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.adapter.MergeAdapter;

/**
 * One header view above the rows of the given adapters; the header can be hidden.
 */
public class HeaderAdapter extends MergeAdapter {
    public HeaderViewAdapter viewAdapter;

    public HeaderAdapter(View headerView, RecyclerView.Adapter<?>... adapters) {
        super(prependAdapter(new HeaderViewAdapter(headerView), adapters));
        viewAdapter = (HeaderViewAdapter) getAdapters()[0];
    }

    /**
     * Builds a new array one longer than adapters, with adapter at index 0 and the others after it
     * in their order; an empty adapters array yields only the header.
     */
    public static RecyclerView.Adapter<?>[] prependAdapter(RecyclerView.Adapter<?> adapter, RecyclerView.Adapter<?>[] adapters) {
        RecyclerView.Adapter<?>[] adapterArray = new RecyclerView.Adapter<?>[adapters.length + 1];
        adapterArray[0] = adapter;
        System.arraycopy(adapters, 0, adapterArray, 1, adapters.length);
        return adapterArray;
    }

    public void setVisible(boolean visible) {
        viewAdapter.setVisible(visible);
    }

    public boolean isVisible() {
        return viewAdapter.mVisible;
    }

    public static class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MergeAdapter.Call {
        public final View header;
        public boolean mVisible = true;

        public HeaderViewAdapter(View header) {
            this.header = header;
        }

        @Override
        public void clear() {
            // Clearing hides the header but keeps the view, so a later setVisible(true) shows it
            // again.
            setVisible(false);
        }

        public void setVisible(boolean visible) {
            // Only a real change notifies, so repeated calls with the same value don't redraw the
            // list.
            if (mVisible != visible) {
                mVisible = visible;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // Visible gives a count of 1 and hidden gives 0; that one row is the whole header.
            return mVisible ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every holder wraps the same header view, which is safe to do only because the count
            // never exceeds one; the anonymous subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }
    }
}
