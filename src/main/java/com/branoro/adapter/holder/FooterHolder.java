package com.branoro.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Row of FooterAdapter: the footer view, or a placeholder. */
public class FooterHolder extends RecyclerView.ViewHolder {
    public FooterHolder(@NonNull View itemView) {
        super(itemView);
    }
}
