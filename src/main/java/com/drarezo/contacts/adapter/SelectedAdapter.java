/*
 * Keeps two forms of the selection: selectedItemSet, the shared set it is given, and items, the
 * list the rows show. Add and remove change both and notify only the affected row. onChanged, as
 * an Observer of the live set, rebuilds items from the new set in full. A tap goes to
 * onItemClickListener when one is set; otherwise the adapter removes the item from the chooser env
 * and from itself.
 */
package com.drarezo.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.branoro.connect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The chips of the chooser's current selection, in pick order. It follows the selection it is
 * given (the chooser's view model set); a tap on a chip removes it.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> implements Observer<Set<SelectedItem>> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, SelectedItem item);
    }

    public final ChooseEnv env;
    /**
     * The caller's set itself is held, so add, remove and clear here change it for the caller too.
     */
    public final Set<SelectedItem> selectedItemSet;
    public final List<SelectedItem> items = new ArrayList<>();
    public boolean showFileTransfer;
    @Nullable
    public OnItemClickListener onItemClickListener;

    public SelectedAdapter(ChooseEnv env, Set<SelectedItem> selectedItemSet) {
        this.env = env;
        this.selectedItemSet = selectedItemSet;
        // Rows start in the set's iteration order.
        items.addAll(selectedItemSet);
    }

    /**
     * The recipients of a share's confirm dialog: no chooser behind it, at most maxShown chips.
     */
    public SelectedAdapter(Set<SelectedItem> selectedItemSet, int maxShown) {
        this(null, selectedItemSet);
        while (items.size() > maxShown) items.remove(items.size() - 1);
    }

    public void showFileTransfer(boolean show) {
        showFileTransfer = show;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public Set<SelectedItem> getSelectedItemSet() {
        return selectedItemSet;
    }

    /**
     * The number the limit is checked against: the entries themselves, or the people they stand
     * for (a department counts as its members).
     */
    public int getSelectedItemTotalCount(boolean useSelectedSetCount) {
        // For a department of 12 plus one person, this is 2 with the set count and 13 with the
        // summed count.
        if (useSelectedSetCount) return selectedItemSet.size();
        int count = 0;
        for (SelectedItem item : selectedItemSet) {
            count += item.count();
        }
        return count;
    }

    public void addSelectedItem(SelectedItem item) {
        selectedItemSet.add(item);
        // The contains check keeps a second row for the same item out of the list.
        if (!items.contains(item)) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void removeSelectedItem(SelectedItem item) {
        selectedItemSet.remove(item);
        // The index is -1 for an item with no row, for example one trimmed off; then only the set
        // changes.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        selectedItemSet.clear();
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onChanged(Set<SelectedItem> set) {
        // There is no diff, so every row is rebound.
        items.clear();
        items.addAll(set);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycler_item_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectedItem item = items.get(position);
        holder.name.setText(item.name());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, item);
            } else if (env.checkSelected(item)) {
                env.removeSelected(item);
                removeSelectedItem(item);
                env.notifyItemChange(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The chip text comes from R.id.name in p_contacts_recycler_item_selected.
            name = itemView.findViewById(R.id.name);
        }
    }
}
