/*
 * Shows module search results as rows with an icon, a keyword-highlighted name and a button
 * labelled add or open. It uses BaseSearchAdapter's layout of a title row, capped items and a
 * footer. The base's final onBindViewHolder sends each row here by holder class. This class
 * creates holders only for ITEM rows and leaves title and footer holders to the base.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.branoro.connect.R;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.model.ModuleInfo;

import java.util.List;

public class AppSearchAdapter extends BaseSearchAdapter<ModuleInfo> {

    public AppSearchAdapter(List<ModuleInfo> data, @NonNull SearchEnv env) {
        super(data, env);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        // The cast holds because onCreateViewHolder below builds this subclass for every ITEM row.
        AppSearchAdapter.ItemHolder userHolder = (AppSearchAdapter.ItemHolder) holder;
        // getItem subtracts one when a header is shown, so the raw adapter position is passed,
        // e.g. position 1 with a header gives data[0].
        ModuleInfo moduleInfo = getItem(position);
        GlideUtil.loadModuleIcon(userHolder.avatar, moduleInfo.getIcon());
        String nickName = moduleInfo.getName();
        // The name is highlighted wherever it matches the adapter's keyword, using color A06; with
        // no keyword set, getKeyword() passes null through.
        userHolder.name.setText(StringUtils.setKeywordColor(userHolder.itemView.getContext(), nickName, getKeyword(), com.branoro.wrap.R.color.A06));
        // The label only reflects favorite status: a non-favorite module shows the add text and a
        // favorite shows the open text. The click itself is set on the whole row, not on the
        // button.
        if (!moduleInfo.isFavorite()) {
            userHolder.btnAdd.setText(R.string.add_app);
        } else {
            userHolder.btnAdd.setText(R.string.open_app);
        }
        // The listener is read when the row is tapped, so one set after binding still applies;
        // with no listener the tap does nothing.
        userHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, moduleInfo);
            }
        });
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        // The base decides whether the more-results controls are visible, from whether the data
        // exceeds MAX_VISIBLE_ITEM.
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_app);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BaseSearchAdapter.ITEM) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_module, parent, false));
        }
        // HEADER and FOOTER holders come from the base; any other type throws there.
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.longi.meixin.product.R.id.btn_add)
        public Button btnAdd;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
