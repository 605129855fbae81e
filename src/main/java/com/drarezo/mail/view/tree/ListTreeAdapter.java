/*
 * Shows a tree as a flat RecyclerView list, where each adapter position is an index into the
 * visible nodes of a TreeData. Subclasses create rows through createItemView and fill them through
 * bindItemView. The final onCreateViewHolder wraps every row in one shared layout, and
 * onBindViewHolder sets a left spacer from the node's depth before handing over to bindItemView.
 * Expand and collapse change the tree first and then send matching change and range notifications,
 * so the count read from tree.size() agrees with what RecyclerView was told.
 */
package com.drarezo.mail.view.tree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.mail.R;
import com.drarezo.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import lib.core.mail.model.item.TreeItem;
import lib.core.mail.view.tree.TreeData;

import java.util.concurrent.TimeUnit;

public abstract class ListTreeAdapter<VH extends ListTreeViewHolder> extends RecyclerView.Adapter<VH> {
    public TreeData tree;
    public OnNodeClickListener listener;

    /**
     * Pixel indent per tree level, derived from 15dp at construction; a row's indent is its level
     * times this value.
     */
    public int indentWidth;

    /**
     * Decoded once in the constructor so subclasses can reuse the same expand and collapse images
     * for every row.
     */
    public Bitmap expandBitmap;
    public Bitmap collapseBitmap;

    public interface OnNodeClickListener {
        void onNodeClick(int position, TreeItem node);
    }

    public ListTreeAdapter(Context context, TreeData tree) {
        this.tree = tree;
        expandBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mail_folders_expand);
        collapseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mail_folders_collapse);
        indentWidth = SizeUtils.dp2px(context, 15);
    }

    /**
     * Makes a row's expand icon toggle its node, and does nothing when expand is false.
     * throttleFirst drops further taps for one second after an accepted tap. The node is looked up
     * from the holder's position at tap time rather than at bind time, so it stays right after
     * rows above it were inserted or removed.
     */
    public void bindExpandClick(RecyclerView.ViewHolder holder, View expandIcon, boolean expand) {

        if (!expand) {
            return;
        }
        RxView.clicks(expandIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(v -> {
                    int position = holder.getAdapterPosition();
                    // A holder that is being removed or is not yet laid out reports NO_POSITION,
                    // and the tap is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TreeData.TreeNode node = tree.getNode(position);
                    if (node.hasChildren()) {
                        int index = tree.indexOf(node);
                        if (node.isExpanded()) {
                            // The count returned by collapseNode is taken as the number of rows
                            // removed directly below the node. For example, a node at 4 that
                            // returns 3 removes rows 5 to 7.
                            int childCount = tree.collapseNode(index);
                            // Rebinds the node's own row so it can show its new expanded state.
                            notifyItemChanged(index);
                            notifyItemRangeRemoved(index + 1, childCount);
                        } else {
                            int childCount = tree.expandNode(index);
                            notifyItemChanged(index);
                            notifyItemRangeInserted(index + 1, childCount);
                        }
                    }
                })
                .subscribe();

    }

    /**
     * To be called after child is already in the tree under parent. If parent is expanded, only
     * the child's row is announced, at its current index. Otherwise parent is expanded now and all
     * its children are announced as one block after it, sized by getChildCount: a parent at 2 with
     * 3 children inserts rows 3 to 5.
     */
    public void notifyNodeInserted(TreeData.TreeNode parent, TreeData.TreeNode child) {
        int parentIndex = tree.indexOf(parent);
        if (parent.isExpanded()) {
            super.notifyItemInserted(tree.indexOf(child));
        } else {
            tree.expandNode(parentIndex);
            super.notifyItemChanged(parentIndex);
            notifyItemRangeInserted(parentIndex + 1, parent.getChildCount());
        }

    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        TreeData.TreeNode node = tree.getNode(position);
        int level = TreeData.getLevel(node);
        // For example, if indentWidth is 30 px, a level-2 node gets a 60 px spacer. The method is
        // final, so this indent is applied before every subclass bind.
        int width = level * indentWidth;
        holder.headSpace.getLayoutParams().width = width;
        bindItemView(holder, position);
    }

    public abstract void bindItemView(VH holder, int position);


    @Override
    public final int getItemCount() {
        return tree.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type comes from the node, so createItemView receives node-defined types.
        return tree.getNode(position).getItemType();
    }


    public abstract VH createItemView(ViewGroup parent, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same wrapper layout, and that root is what the subclass
        // gets as parent.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_tree_item_layout, parent, false);
        VH holder = createItemView(v, viewType);
        // A null holder from the subclass is passed on unchanged, without the fields below being
        // set.
        if (holder == null) {
            return null;
        }
        // container and headSpace are set only after createItemView returns, so they are still
        // unset inside a subclass constructor.
        holder.container = v;
        holder.headSpace = v.findViewById(R.id.listtree_head_space);
        return holder;
    }

    public void setListener(OnNodeClickListener listener) {
        this.listener = listener;
    }

}
