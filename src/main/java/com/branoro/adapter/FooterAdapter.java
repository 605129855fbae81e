/*
 * Wraps any number of RecyclerView adapters in a MergeAdapter and adds one footer adapter after
 * them. The footer adapter shows a single footer row followed by fillCount placeholder rows.
 * FooterAdapter forwards visibility, fill count and listener settings to it through viewAdapter.
 * The footer view comes either from a layout resource inflated for each holder or from a single
 * view supplied by the caller.
 */
package com.branoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.adapter.MergeAdapter;
import com.branoro.adapter.holder.FooterHolder;
import com.branoro.connect.R;

public class FooterAdapter extends MergeAdapter {
    public FooterViewAdapter viewAdapter;
    public interface OnItemClickListener {
        void onItemClick(View view);
    }
    public FooterAdapter(@LayoutRes int layoutRes, RecyclerView.Adapter<?>... adapters) {
        // appendAdapter has to run before super, so it is static; the footer is then read back
        // from the last slot of getAdapters(), which holds it as long as getAdapters() keeps the
        // order passed to super.
        super(appendAdapter(adapters, new FooterViewAdapter(layoutRes)));
        RecyclerView.Adapter<?>[] adapter = getAdapters();
        viewAdapter = (FooterViewAdapter) adapter[adapter.length - 1];
    }

    public FooterAdapter(View footView, RecyclerView.Adapter<?>... adapters) {
        super(appendAdapter(adapters, new FooterViewAdapter(footView)));
        RecyclerView.Adapter<?>[] adapter = getAdapters();
        viewAdapter = (FooterViewAdapter) adapter[adapter.length - 1];
    }

    public static RecyclerView.Adapter<?>[] appendAdapter(RecyclerView.Adapter<?>[] adapters, RecyclerView.Adapter<?> adapter) {
        // Builds a new array one longer than the input and puts the extra adapter last; for two
        // adapters the result has length three with the new one at index 2, and an empty varargs
        // call yields just the footer.
        RecyclerView.Adapter<?>[] adapterArray = new RecyclerView.Adapter<?>[adapters.length + 1];
        System.arraycopy(adapters, 0, adapterArray, 0, adapters.length);
        adapterArray[adapters.length] = adapter;
        return adapterArray;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        viewAdapter.setOnItemClickListener(listener);
    }

    public void setFillCount(int fillCount) {
        viewAdapter.setFillCount(fillCount);
    }

    public void setOnBindFooterListener(OnBindFooterListener listener) {
        viewAdapter.setOnBindFooterListener(listener);
    }

    public void setVisible(boolean visible) {
        viewAdapter.setVisible(visible);
    }

    public static class FooterViewAdapter extends RecyclerView.Adapter<FooterHolder> implements MergeAdapter.Call {
        public OnBindFooterListener mOnBindFooterListener;
        public OnItemClickListener mOnItemClickListener;
        /**
         * Position 0 is the footer and every later position is a placeholder.
         */
        public static final int TYPE_PLACEHOLDER = -1;
        public static final int TYPE_FOOTER = 1;
        /**
         * Number of placeholder rows after the footer; they are bound as GONE, so they take no
         * space.
         */
        public int fillCount;
        /**
         * Stays -1 when the View constructor is used, in which case onCreateViewHolder uses header
         * instead of inflating.
         */
        @LayoutRes
        public int mFooterLayoutRes = -1;

        public View header;

        public boolean mVisible = true;

        public FooterViewAdapter(@LayoutRes int footerLayoutRes) {
            mFooterLayoutRes = footerLayoutRes;
            setHasStableIds(true);
        }

        @Override
        public void clear() {
            // Clearing through the MergeAdapter.Call hook only hides the footer rows; the fill
            // count and listeners are kept.
            setVisible(false);
        }


        public FooterViewAdapter(View view) {
            this.header = view;
        }

        @Override
        public int getItemCount() {
            // With fillCount 3, a visible footer yields 4 rows (one footer and three
            // placeholders); when hidden it yields 0 whatever fillCount is.
            return mVisible ? fillCount + 1 : 0;
        }

        @Override
        public long getItemId(int position) {
            return -2147483648L;
        }

        @Override
        public int getItemViewType(int position) {
            return position > 0 ? TYPE_PLACEHOLDER : TYPE_FOOTER;
        }

        public void setFillCount(int fillCount) {
            this.fillCount = fillCount;
            notifyDataSetChanged();
        }

        public void setOnBindFooterListener(OnBindFooterListener mOnBindFooterListener) {
            this.mOnBindFooterListener = mOnBindFooterListener;
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public void setVisible(boolean visible) {
            // Only a real change calls notifyDataSetChanged, so repeating the same value costs
            // nothing.
            if (mVisible != visible) {
                mVisible = visible;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final FooterHolder holder, int position) {
            if (position == 0) {
                holder.itemView.setVisibility(View.VISIBLE);
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks; it receives the footer view itself.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(holder.itemView);
                        }
                    }
                });
                // Runs on every bind of the footer, which lets the caller refresh its contents
                // each time it is shown.
                if (mOnBindFooterListener != null) {
                    mOnBindFooterListener.onBind(holder.itemView);
                }
            } else {
                // Placeholder rows are GONE, so fillCount adds entries without visible height.
                holder.itemView.setVisibility(View.GONE);
            }
        }


        @NonNull
        @Override
        public FooterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_PLACEHOLDER) {
                return new FooterHolder(header == null ? LayoutInflater.from(parent.getContext()).inflate(mFooterLayoutRes, parent, false) : header);
            } else {
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter_app_placeholder, parent, false));
            }
        }
    }

    public interface OnBindFooterListener {
        void onBind(View convertView);
    }
}
