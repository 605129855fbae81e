/*
 * Builds a vertical card with the card's name above a 4-column grid. The grid's tiles are the apps
 * last passed to setData, followed by one trailing app-store tile. Badge counts passed to
 * updateBadge are merged into a map keyed by module identifier and take precedence over each app's
 * own taskCount. Every data or badge change rebinds the whole grid. The card's view is the
 * container built in onCreateView, so getView returns null before that call.
 */
package com.drarezo.app.card

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.LifecycleHost
import com.branoro.bean.ModuleUIHelper
import com.branoro.connect.R
import com.branoro.connect.databinding.ViewAdapterAppGridAddNewBinding
import com.branoro.connect.databinding.ViewWorkplaceAppItemBinding
import com.drarezo.app.activity.AppStoreActivity
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.WidgetCard

/**
 * The workplace's app grid card: the card's title over a grid of app tiles (name and task-count
 * badge; a tile opens its module). isTagConfig 0: the host lists just the card's tag widgets; otherwise all favourites.
 */
class AppGridCardViewCustom(
    provider: LifecycleHost,
    module: ModuleInfo,
    val card: WidgetCard,
    val isTagConfig: Int
) : AbsCardView(provider, module) {

    /**
     * The card owns this copy. setData replaces its contents, so later changes to the caller's
     * list do not show.
     */
    private val apps = ArrayList<ModuleInfo>()
    /**
     * Badges accumulate: putAll never drops keys, so a count stays until a later map overwrites
     * it.
     */
    private val badges = HashMap<String, Int>()
    private val appAdapter = AppAdapter()

    override fun visible(): Boolean = true

    override fun getView(): View? = container

    /**
     * Builds its own LinearLayout without calling the base, so no empty layout is created. The
     * base addView would add to this LinearLayout.
     */
    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        val context = provider.context
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = card.name })
            addView(RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, COLUMNS)
                adapter = appAdapter
            })
        }
        // container was just assigned, so it is not null here.
        return container!!
    }

    fun setData(list: List<ModuleInfo>) {
        apps.clear()
        apps.addAll(list)
        appAdapter.notifyDataSetChanged()
    }

    /**
     * A read-only view of the same list, so it follows later setData calls.
     */
    val appList: List<ModuleInfo> get() = apps

    override fun updateBadge(map: Map<String, Int>) {
        badges.putAll(map)
        appAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
    }

    /** The app tiles, then the "add" tile that opens the app store. */
    private inner class AppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The extra item is the store tile, so an empty app list still shows one tile.
         */
        override fun getItemCount(): Int = apps.size + 1

        /**
         * The store tile is always last, at index apps.size.
         */
        override fun getItemViewType(position: Int): Int = if (position == apps.size) TYPE_ADD else TYPE_APP

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TYPE_ADD) {
                AddHolder(ViewAdapterAppGridAddNewBinding.inflateAndAttach(LayoutInflater.from(parent.context), parent, false))
            } else {
                AppHolder(ViewWorkplaceAppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AddHolder) {
                holder.binding.nameText.setText(R.string.appstore)
                holder.binding.root.setOnClickListener { AppStoreActivity.start(it.context) }
                return
            }
            holder as AppHolder
            val app = apps[position]
            holder.binding.nameTv.text = app.name
            // A badge from updateBadge wins over taskCount. For example, the map {"x": 0} hides
            // app x's badge even when its taskCount is 5.
            val count = badges[app.identifier] ?: app.taskCount
            holder.binding.numTv.text = count.toString()
            // A count of zero or below hides the badge.
            holder.binding.numTv.visibility = if (count > 0) View.VISIBLE else View.GONE
            // The shared item layout's add and remove icons stay hidden, because this grid only
            // opens apps.
            holder.binding.addIv.visibility = View.GONE
            holder.binding.delIv.visibility = View.GONE
            // The cast requires the tile's context to be an Activity.
            holder.binding.root.setOnClickListener { ModuleUIHelper.handleModuleClick(it.context as Activity, app) }
        }
    }

    private class AppHolder(val binding: ViewWorkplaceAppItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class AddHolder(val binding: ViewAdapterAppGridAddNewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val COLUMNS = 4
        private const val TYPE_APP = 0
        private const val TYPE_ADD = 1
    }
}
