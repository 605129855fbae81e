/*
 * Shows a row of square medal icons in a RecyclerView, each built in code as a bare ImageView.
 * Tapping an icon shows its label as a tooltip for about 2.5 seconds. The holder keeps the pending
 * clear task so that a repeat tap or detaching the view can cancel it.
 */
package com.drarezo.biz.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.RecyclerView
import com.branoro.glide.GlideApp
import com.branoro.wrap.R

class MedalListAdapter(val context: Context,val data: List<Medal>) : RecyclerView.Adapter<MedalListAdapter.ViewHolder>() {
    /**
     * Width and height of every icon, taken in pixels from a dimension resource.
     */
    private val itemSize: Int = context.resources.getDimensionPixelSize(R.dimen.mc_px_22)

    private class TooltipClearer(var targetView: View) : Runnable {
        override fun run() {
            TooltipCompat.setTooltipText(targetView, null)
        }

    }
    private var pendingClear:TooltipClearer?=null

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.pendingClear?.let { holder.itemView.removeCallbacks(it) }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val medal=data[position]
        val img = holder.itemView as ImageView
        img.contentDescription=medal.labelName
        // If the icon fails to load, the fallback medal drawable is shown instead.
        GlideApp.with(img).load(medal.iconPng).error(com.branoro.connect.R.drawable.mc_ic_medal).into(img)
        val clickListener=object :View.OnClickListener{
            override fun onClick(v: View?) {
                TooltipCompat.setTooltipText(img, medal.labelName)
                holder.pendingClear?.let { img.removeCallbacks(it) }
                // Stores a new clear task and fires a long click, which is what makes the tooltip
                // show now. The earlier task was cancelled first, so it can't clear the new
                // tooltip early.
                holder.pendingClear = TooltipClearer(img).also { img.performLongClick() }
                img.postDelayed(holder.pendingClear,2500)
            }

        }
        img.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val img=ImageView(parent.context)
        val lp= RecyclerView.LayoutParams(itemSize,itemSize)
        img.layoutParams=lp
        return ViewHolder(img)
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var pendingClear: Runnable? = null
    }
}
