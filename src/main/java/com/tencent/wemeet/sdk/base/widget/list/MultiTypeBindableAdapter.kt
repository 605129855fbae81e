/*
 * Adapter base for lists with several view types. For each holder request, it wraps the parent in
 * a SimpleLayoutInflater and hands it, with the view type, to the subclass's createViewHolder.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class MultiTypeBindableAdapter<T>(data: List<T> = ArrayList<T>()) :
        BaseBindableAdapter<T>(data, null) {

    override fun createViewHolderInternal(parent: ViewGroup, viewType: Int): BindableViewHolder<T> {
        return createViewHolder(SimpleLayoutInflater(parent), viewType)
    }

    abstract fun createViewHolder(inflater: SimpleLayoutInflater, viewType: Int): BindableViewHolder<T>

    class SimpleLayoutInflater(val viewParent: ViewGroup, val attachToParent: Boolean = false) {
        fun inflate(layoutId: Int): View {
            // Inflating with the parent as root lets the layout's own layout params apply. By
            // default the view is not attached, because RecyclerView adds holder views itself.
            return LayoutInflater.from(viewParent.context).inflate(layoutId, viewParent, attachToParent)
        }
    }

}
