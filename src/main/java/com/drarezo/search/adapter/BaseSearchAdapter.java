/*
 * Base for one section of search results in a RecyclerView: a list of T with an optional title row
 * first and an optional footer row last. When the footer is on, the section shows at most
 * MAX_VISIBLE_ITEM items plus title and footer. The footer reveals its more-results controls only
 * when the data exceeds that cap. Subclasses build item holders and fill rows, while the final
 * onBindViewHolder sends each holder to the matching bind method by holder class. Item and footer
 * taps go to one shared OnItemClickListener.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.search.SearchEnv;
import com.branoro.connect.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM = 1;
    public static final int HEADER = 0;
    public static final int FOOTER = 2;

    /**
     * This caps the visible items only while showFooter is true; without a footer every item is
     * shown.
     */
    public static final int MAX_VISIBLE_ITEM = 3;

    public boolean showHeader = false;
    public boolean showFooter = false;
    public List<T> data;
    public String keyword;
    public SearchEnv env;

    public OnItemClickListener<T> mOnItemClickListener;

    /**
     * A null list puts the adapter in section mode, with title and footer on and a fresh empty
     * list. A non-null list is kept by reference, so addData, replaceData and clear change the
     * caller's list. In that case header and footer stay off unless their setters are called.
     */
    public BaseSearchAdapter(List<T> data, @NonNull SearchEnv env) {
        if (data == null) {
            showHeader = true;
            showFooter = true;
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
        this.env = env;
    }

    public void addData(List<T> data) {
        // A null or empty list is ignored. The insert notice starts at the old data size, e.g.
        // adding 2 items to 3 notifies positions 3 and 4.
        if (data != null && data.size() > 0) {
            int position = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(position, data.size());
        }
    }

    /**
     * Counts are taken before and after the swap, so they include title and footer rows. Example:
     * 5 rows before and 3 after notifies rows 0 to 2 as changed and removes rows 3 and 4.
     */
    public void replaceData(List<T> data) {
        int previousCount = getItemCount();
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        int currCount = getItemCount();
        if (previousCount > 0) {
            if (previousCount > currCount) {
                notifyItemRangeChanged(0, currCount);
                notifyItemRangeRemoved(currCount, previousCount - currCount);
            } else if (previousCount == currCount) {
                notifyItemRangeChanged(0, currCount);
            } else {
                notifyItemRangeChanged(0, previousCount);
                notifyItemRangeInserted(previousCount, currCount - previousCount);
            }
        } else {
            if (currCount > 0) {
                notifyItemRangeInserted(0, currCount);
            }
        }
    }

    public T getItem(int position) {
        if (showHeader ) {
            // With a header at position 0, each adapter position is one ahead of its data index.
            position --;
        }
        return data.get(position);
    }

    @CallSuper
    @Override
    public int getItemViewType(int position) {
        // The header claims position 0 and the footer the last position; every other position is
        // an item.
        if (showHeader && position == 0) {
            return HEADER;
        } else if (showFooter && position == getItemCount() - 1) {
            return FOOTER;
        }
        return ITEM;
    }

    @CallSuper
    @Override
    public int getItemCount() {
        // An empty list gives zero rows even with title and footer on, so the whole section
        // disappears.
        if (this.data == null || this.data.isEmpty()) {
            return 0;
        }
        int itemCount = data.size();
        if (showHeader) {
            itemCount++;
        }
        if (showFooter) {
            // Footer mode overwrites the count: the capped item count plus two rows for title and
            // footer, whatever showHeader is. Example: 10 items give 5 rows, 2 items give 4.
            itemCount = Math.min(data.size(), MAX_VISIBLE_ITEM) + 2;
        }
        return itemCount;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @CallSuper
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ITEM is not handled here, so subclasses must create ITEM holders themselves or this
        // throws.
        if (viewType == HEADER) {
            return new BaseSearchAdapter.TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_category_title, parent, false));
        } else if (viewType == FOOTER) {
            return new BaseSearchAdapter.FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_category_footer, parent, false));
        } else {
            throw new IllegalArgumentException("Not support viewType");
        }
    }

    @CallSuper
    public void onBindFooterHolder(@NonNull BaseSearchAdapter.FooterHolder holder, int position) {
        // With 4 or more items the footer shows its icon, text, arrow and divider. Otherwise they
        // are hidden, but the footer row still takes a position and still reacts to taps.
        if (data != null && data.size() > MAX_VISIBLE_ITEM) {
            holder.description.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onFooterClick();
            }
        });
    }

    /**
     * This default does nothing; subclasses set the section title here.
     */
    public void onBindTitleHolder(@NonNull BaseSearchAdapter.TitleHolder holder, int position) {

    }

    /**
     * This default does nothing; subclasses fill their own ItemHolder subclass here.
     */
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position){

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSearchAdapter.TitleHolder) {
            onBindTitleHolder((BaseSearchAdapter.TitleHolder) holder, position);
        } else if (holder instanceof BaseSearchAdapter.FooterHolder) {
            onBindFooterHolder((BaseSearchAdapter.FooterHolder) holder, position);
        } else if (holder instanceof BaseSearchAdapter.ItemHolder) {
            onBindItemHolder((BaseSearchAdapter.ItemHolder) holder, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void clear() {
        // The count is read before clearing, because getItemCount returns 0 once the list is
        // empty.
        int count = getItemCount();
        if (count > 0) {
            data.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title)
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The base item holder binds nothing; subclasses declare and bind their own views.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);

        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.icon)
        public ImageView icon;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(R.id.iv_arrow)
        public ImageView ivArrow;
        @BindView(com.branoro.wrap.R.id.view_divider)
        public View viewDivider;
        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item rows call onItemClick and the footer calls onFooterClick.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(ItemHolder vh, T dataModule);

        void onFooterClick();

        void onCheckChange(ItemHolder vh, SelectedItem selectedItem, boolean isChecked);

        void onItemSelect(ItemHolder holder, SelectedItem item);
    }
}
