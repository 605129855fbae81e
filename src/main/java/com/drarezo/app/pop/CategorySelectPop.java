/*
 * A popup, aligned to the top of its background, that shows categories in a three-column grid and
 * reports the position the user taps. The constructor inflates the layout and wires a
 * GridLayoutManager and a CategoryAdapter to the caller's categoryBeanList. The select flag on
 * each entry decides which item is drawn highlighted. On a tap with a listener set, all flags are
 * cleared, the tapped entry is flagged, the grid is redrawn, the listener gets the position and
 * the popup dismisses. A click event carrying the item's text is sent through
 * IntentExtras.navigate in every case.
 */
package com.drarezo.app.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;

import app.util.IntentExtras;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CategorySelectPop extends BasePopupWindow {

    /**
     * Stores the caller's list reference, so the select flags changed on tap are visible to the
     * caller.
     */
    public List<CategoryBean> categoryBeanList;
    public RecyclerView category_list;
    public CategoryAdapter mAdapter;
    public CategorySelectPop.OnSelectPopClickListener onSelectPopClickListener;

    public CategorySelectPop(Context context, List<CategoryBean> categoryBeanList, CategorySelectPop.OnSelectPopClickListener onSelectPopClickListener) {
        super(context);
        setContentView(R.layout.p_app_dialog_tab_more);
        setAlignBackground(true);
        setAlignBackgroundGravity(Gravity.TOP);
        // Looked up from the content view, so setContentView must run first.
        category_list = findViewById(R.id.category_list);
        this.categoryBeanList = categoryBeanList;
        // Three columns: for example, position 7 falls in row 7/3 = 2 and column 7%3 = 1, which is
        // the third row and second column.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        category_list.setLayoutManager(layoutManager);

        mAdapter = new CategoryAdapter();
        category_list.setAdapter(mAdapter);
        // With a null listener, taps leave the selection unchanged but still send the click event.
        this.onSelectPopClickListener = onSelectPopClickListener;
    }

    public interface OnSelectPopClickListener {
        void onSelect(int selectId);
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategorySelectPop.ViewHolder> {
        @NonNull
        @Override
        public CategorySelectPop.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.p_app_category_item, viewGroup, false);
            return new CategorySelectPop.ViewHolder(view);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBindViewHolder(@NonNull CategorySelectPop.ViewHolder viewHolder, int i) {
            // Position i indexes categoryBeanList directly; getItemCount keeps i within its size.
            viewHolder.name.setText(categoryBeanList.get(i).getName());
            // A selected entry gets the highlighted background and blue text; every other entry
            // gets the normal background and dark text.
            if (categoryBeanList.get(i).select){
                viewHolder.name.setBackgroundDrawable(getContext().getDrawable(R.drawable.p_app_work_place_category_item_select));
                viewHolder.name.setTextColor(Color.parseColor("#04A0EE"));
            }else {
                viewHolder.name.setBackgroundDrawable(getContext().getDrawable(R.drawable.p_app_work_place_category_item_normal));
                viewHolder.name.setTextColor(Color.parseColor("#191919"));

            }
            // A new listener is set on each bind. It reads getLayoutPosition at click time rather
            // than the bound i, so it uses the holder's current position.
            viewHolder.name.setOnClickListener(view -> {
                if (onSelectPopClickListener != null){
                    // Clearing every flag first leaves exactly one entry selected after the tap.
                    for (CategoryBean categoryBean: categoryBeanList){
                        categoryBean.select = false;
                    }
                    categoryBeanList.get(viewHolder.getLayoutPosition()).select = true;
                    // Rebinds every item so the old highlight is redrawn as normal.
                    mAdapter.notifyDataSetChanged();
                    onSelectPopClickListener.onSelect(viewHolder.getLayoutPosition());
                    dismiss();
                }

                // Built and sent whether or not a listener is set; element_content carries the
                // tapped item's displayed name.
                Bundle bundle = new Bundle();
                bundle.putString("module", "\u5de5\u4f5c\u53f0");
                bundle.putString("sub_module", "\u5e94\u7528\u4e2d\u5fc3");
                bundle.putString("detail_module", "\u5206\u7c7b\u9762\u677f");
                bundle.putString("page_name", "\u5e94\u7528\u4e2d\u5fc3");
                bundle.putString("page_path", "\u5de5\u4f5c\u53f0-\u5e94\u7528\u4e2d\u5fc3");
                bundle.putString("reffer_name", "\u5de5\u4f5c\u53f0");
                bundle.putString("reffer", "\u5de5\u4f5c\u53f0");
                bundle.putString("element_content", viewHolder.name.getText().toString());
                IntentExtras.navigate("button_click",bundle);
            });

        }

        @Override
        public int getItemCount() {
            // The grid size follows the list, so an empty list shows no items.
            return categoryBeanList.size();
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, as written into the item's offset Rect.
         */
        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item first gets the gap on its right. With space 8, position 4 keeps 8 and
            // position 5 is reset because (5+1)%3 == 0.
            outRect.right = space;
            // No right spacing for the last item of each row of three
            if ((parent.getChildLayoutPosition(view) + 1) % 3 == 0) {
                outRect.right = 0;
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        /**
         * Created only by CategoryAdapter.onCreateViewHolder.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            // The id comes from a different R class than the item layout, so it must exist in that
            // inflated layout.
            name = itemView.findViewById(com.branoro.wrap.R.id.name);
        }
    }

}
