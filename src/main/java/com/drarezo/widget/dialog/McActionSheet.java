/*
 * Shows a bottom sheet whose body is a RecyclerView over an adapter handed in through Builder.
 * When that adapter is a ListAdapter, build links it back to the sheet, so a tap on a row first
 * calls the item listener with the sheet, holder and item, then dismisses the sheet. The adapter
 * lives only on the fragment instance, which is why onCreate closes a sheet recreated without one.
 */
package com.drarezo.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet listing options from a {@link ListAdapter}; a tap tells the adapter's
 * {@link OnItemClickListener} and closes the sheet.
 */
public class McActionSheet extends BottomSheetDialogFragment {
    /**
     * Fragment tag that show(FragmentManager) uses.
     */
    public static final String TAG = "McActionSheet";

    /**
     * Set only by Builder.build; a fragment the system recreates has it null.
     */
    private RecyclerView.Adapter<?> mAdapter;

    public interface OnItemClickListener<T> {
        void onItemClick(McActionSheet actionSheet, ItemHolder holder, T item);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        @Nullable
        public final TextView option;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tv_option);
            // Null when the row view has no TextView with that id, and binding then sets no text.
            option = view instanceof TextView ? (TextView) view : null;
        }
    }

    /**
     * One row per item, showing {@link #getTitle(Context, Object)}.
     */
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {
        protected final List<T> mItems;
        @Nullable
        protected McActionSheet mActionSheet;
        private OnItemClickListener<T> mListener;

        public ListAdapter(T[] items) {
            // The array is copied into a new list, while the List constructor keeps the caller's
            // list as given, so later changes to that list show in getItemCount and getOption.
            this(new ArrayList<>(Arrays.asList(items)));
        }

        public ListAdapter(List<T> items) {
            mItems = items;
        }

        public void setOnItemClickListener(OnItemClickListener<T> listener) {
            mListener = listener;
        }

        public T getOption(int position) {
            return mItems.get(position);
        }

        public String getTitle(Context context, T item) {
            return String.valueOf(item);
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Gives the row the id ItemHolder looks up, so option is non-null for rows made here.
            view.setId(R.id.tv_option);
            // 12dp in pixels, e.g. 36px at density 3.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            if (holder.option != null) {
                holder.option.setText(getTitle(holder.itemView.getContext(), getOption(position)));
            }
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, not bind time, so a row moved since binding
                // still reports its current item; NO_POSITION means the row is on its way out and
                // the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mListener != null) {
                    mListener.onItemClick(mActionSheet, holder, getOption(pos));
                }
                // The sheet closes after the listener returns; the state-loss variant does not
                // throw when state has already been saved.
                if (mActionSheet != null) {
                    mActionSheet.dismissAllowingStateLoss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    public static class Builder {
        private RecyclerView.Adapter<?> adapter;

        public Builder setAdapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public McActionSheet build() {
            McActionSheet sheet = new McActionSheet();
            sheet.mAdapter = adapter;
            // Only a ListAdapter gets the back-link; any other adapter has to close the sheet
            // itself.
            if (adapter instanceof ListAdapter) {
                ((ListAdapter<?>) adapter).mActionSheet = sheet;
            }
            return sheet;
        }
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (a rotation, a restored process): the options and their listener
        // are not kept, so the sheet closes rather than show an empty list.
        if (mAdapter == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(mAdapter);
        return list;
    }
}
