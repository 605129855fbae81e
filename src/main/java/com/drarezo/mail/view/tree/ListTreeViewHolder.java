/*
 * Base row holder for ListTreeAdapter: the adapter fills container and headSpace after creation,
 * and each subclass exposes its row's expand icon.
 */
package com.drarezo.mail.view.tree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListTreeViewHolder extends RecyclerView.ViewHolder{

    public ViewGroup container;
    public Space headSpace;

    public ListTreeViewHolder(View itemView) {
        super(itemView);
    }


    public abstract AppCompatImageView getExpandIcon();
}
