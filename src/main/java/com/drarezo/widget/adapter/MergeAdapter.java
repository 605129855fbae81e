/*
 * Presents several child adapters as one list. locate turns a merged position into a child index
 * and a position within that child by walking the children's counts in order, and every bind and
 * id call goes through it. getItemViewType renumbers view types on demand and stores them in
 * mTypes. onCreateViewHolder and the attach/detach callbacks read mTypes back, so a type must have
 * been asked for before its holder is made. Every change in any child is reported as a full
 * data-set change.
 */
package com.drarezo.widget.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows several adapters one after another in one RecyclerView. View types of the parts are
 * mapped to types of their own, so two parts may use the same type numbers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A part that can be emptied through {@link MergeAdapter#clear()}.
     */
    public interface Call {
        void clear();
    }

    private final RecyclerView.Adapter<?>[] mAdapters;
    /** merged view type -> {adapter index, view type in that adapter} */
    private final SparseArray<int[]> mTypes = new SparseArray<>();

    public MergeAdapter(RecyclerView.Adapter<?>... adapters) {
        mAdapters = adapters;
        // One observer is shared by all children. Child positions are not translated into merged
        // ones, so every kind of child change, even a single insert, is re-announced as
        // notifyDataSetChanged.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };
        for (RecyclerView.Adapter<?> adapter : adapters) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    public RecyclerView.Adapter<?>[] getAdapters() {
        return mAdapters;
    }

    /**
     * Empties every part that implements {@link Call}.
     */
    public void clear() {
        for (RecyclerView.Adapter<?> adapter : mAdapters) {
            if (adapter instanceof Call) {
                ((Call) adapter).clear();
            }
        }
    }

    /**
     * {adapter index, position in that adapter} of a merged position.
     */
    private int[] locate(int position) {
        // With children of 3 and 5 items, position 4 skips the first child (4 is not below 3, so
        // offset becomes 1) and resolves to {1, 1}.
        int offset = position;
        for (int i = 0; i < mAdapters.length; i++) {
            int count = mAdapters[i].getItemCount();
            if (offset < count) {
                return new int[]{i, offset};
            }
            offset -= count;
        }
        // Reached only when the position is at or past the total count; empty children are passed
        // over because offset < 0 never holds.
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int localType = mAdapters[at[0]].getItemViewType(at[1]);
        // Linear search over the entries, one for each distinct (child, local type) pair seen so
        // far.
        for (int i = 0; i < mTypes.size(); i++) {
            int[] value = mTypes.valueAt(i);
            if (value[0] == at[0] && value[1] == localType) {
                return mTypes.keyAt(i);
            }
        }
        // New merged types are numbered 0, 1, 2 and so on, in order of first sight. If child 0's
        // type 5 is seen first it becomes 0, and child 1's type 5 then becomes 1, so equal local
        // numbers in two children stay apart. No key is removed in this class, so size() is always
        // the next free number.
        int type = mTypes.size();
        mTypes.put(type, new int[]{at[0], localType});
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Relies on getItemViewType having registered viewType first, which RecyclerView does
        // before it asks for a holder.
        int[] value = mTypes.get(viewType);
        return mAdapters[value[0]].onCreateViewHolder(parent, value[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ((RecyclerView.Adapter) mAdapters[at[0]]).onBindViewHolder(holder, at[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int[] at = locate(position);
        ((RecyclerView.Adapter) mAdapters[at[0]]).onBindViewHolder(holder, at[1], payloads);
    }

    @Override
    public long getItemId(int position) {
        // The child's id is passed on unchanged, so two children can report the same id for
        // different rows.
        int[] at = locate(position);
        return mAdapters[at[0]].getItemId(at[1]);
    }

    /** The part that made the holder hears it shown and hidden (a row keeping its shown layouts). */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ((RecyclerView.Adapter) mAdapters[mTypes.get(holder.getItemViewType())[0]]).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ((RecyclerView.Adapter) mAdapters[mTypes.get(holder.getItemViewType())[0]]).onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call from the children's counts, so it already reflects a child's
        // change before any notification arrives.
        int count = 0;
        for (RecyclerView.Adapter<?> adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }
}
