/*
 * Shows a selectable list of capacity cards and passes user actions to a view model, which sends
 * display state back through the VMProperty methods. initCardItems sends the raw card list and an
 * optional selected id. The view model then pushes the title, button text, row data, highlighted
 * index, downloaded background paths and the final selection. Row taps and the confirm button go
 * out through handle calls. selectedIndex and backgroundImagePaths are shared with ViewHolderImpl,
 * which reads both on every bind, so rows must be rebound after either changes.
 */
package com.tencent.wemeet.sdk.giftcard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.util.Util
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmCapacityCardListViewBinding
import com.tencent.wemeet.module.base.databinding.WmItemCapacityCardBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or inflated from XML.
 */
class CapacityCardListView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(ctx, attrs, style), MVVMView<StatefulViewModel> {
    /**
     * The layout is inflated with this view as parent, so cardList, title and confirm become
     * children of this LinearLayout.
     */
    val binding = WmCapacityCardListViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Type id that the MVVM layer uses to pair this view with its view model.
     */
    override val viewModelType: Int = 0xB0

    /**
     * Downloaded background file paths keyed by adapter position. In this code entries are only
     * added, never removed, and setBackground reads them.
     */
    private val backgroundImagePaths = SparseArray<String>()

    /**
     * Called from onSelectedCardIdUpdate when the view model reports no selection. While this is
     * null, that report is ignored.
     */
    private var clearCallback: (() -> Unit)? = null

    /**
     * Receives the selected card id and a copy of its card item when the view model reports a
     * valid selection.
     */
    private var selectCallback: ((String, Variant) -> Unit)? = null

    /**
     * Highlighted row position. -1 matches no adapter position, so no row shows the tick or
     * border.
     */
    private var selectedIndex = -1

    /**
     * Display data for one row, built from one entry of the view model's UI list.
     */
    data class HolderData(
        var capacity: Int,
        var titleMain: String,
        var titleSub: String,
        var source: String,
        var willExpireSoon: Boolean
    )

    /**
     * Requires onFinishInflate to have installed the adapter first. Otherwise the adapter is null
     * and this cast throws.
     */
    private fun getAdapterCasted(): BindableAdapter<HolderData> {
        @Suppress("UNCHECKED_CAST")
        return binding.cardList.adapter as BindableAdapter<HolderData>
    }

    /**
     * 点击了确定按钮
     */
    private fun onConfirmCard() {
        // Sends the confirm event with no payload.
        getViewModel(this).handle(0xAB950)
    }

    /**
     * 设置选中卡片的回调
     */
    fun setSelectCardCallback(cb: (String, Variant) -> Unit) {
        selectCallback = cb
    }

    /**
     * 设置清除卡片的回调
     */
    fun setClearCardCallback(cb: () -> Unit) {
        clearCallback = cb
    }

    /**
     * 点击了卡片
     */
    private fun onSelectCard(adapterPosition: Int) {
        // Sends only the tapped position. The highlight does not change here; it moves only when
        // onSelectIndexChange arrives.
        getViewModel(this).handle(0x2B28A, Variant.CREATOR.ofInt(adapterPosition))
    }

    /**
     * 下发卡片列表数据（包含选中卡片）
     */
    fun initCardItems(items: Variant.List, cardId: Variant?) {
        // The view model receives one map holding the list and, optionally, the preselected id.
        val viewModel = getViewModel(this)
        val map = Variant.CREATOR.newMap()
        map.set("CapacityCardListInitFields_kPtrCardList", items)
        // When cardId is null, the selected-id key is left out of the map entirely rather than set
        // to an empty value.
        if (cardId != null) {
            map.set("CapacityCardListInitFields_kStringSelectedCardId", cardId)
        }
        viewModel.handle(0xE102A, map)
    }

    @VMProperty(name = 0x68591)
    fun onButtonTextUpdate(data: Variant.Map) {
        binding.confirm.text = data.getString("CapacityCardListButtonTextFields_kStringOk")
    }

    @VMProperty(name = 0x36DF6)
    fun onCapacityCardBackgroundLoaded(data: Variant.Map) {
        val cardIndex = data.getInt("CapacityCardListDownloadedBgImgCardFields_kIntegerDownloadedImageCardIndex")
        val file = data.getString("CapacityCardListDownloadedBgImgCardFields_kStringDownloadedImageFilePath")
        // If the index already has a path, SparseArray.append falls back to put and replaces it,
        // so the latest download wins.
        backgroundImagePaths.append(cardIndex, file)
        // Only the affected row is rebound, and its setBackground then finds the new path.
        getAdapterCasted().notifyItemChanged(cardIndex)
    }

    @VMProperty(name = 0x4493B)
    fun onCardListTitleUpdate(text: String) {
        binding.title.text = text
    }

    @VMProperty(name = 0xA3820)
    @SuppressLint("NotifyDataSetChanged")
    fun onCardListUiUpdate(list: Variant.List) {
        // Entries are converted in list order, so position i of the view model list becomes
        // adapter position i.
        getAdapterCasted().notifyDataSetChanged(
            list.map { item ->
                val map = item.asMap()
                HolderData(
                    map.getInt("CapacityCardListCardListUiFields_kIntegerCardUiDataUpgradeCapacity"),
                    map.getString("CapacityCardListCardListUiFields_kStringCardUiDataCardTitleMain"),
                    map.getString("CapacityCardListCardListUiFields_kStringCardUiDataCardTitleSub"),
                    map.getString("CapacityCardListCardListUiFields_kStringCardUiDataCardTitleSource"),
                    map.getBoolean("CapacityCardListCardListUiFields_kBooleanCardUiDataWillExpireSoon"),
                )
            }
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.confirm.setOnClickListener { onConfirmCard() }
        binding.cardList.apply {
            layoutManager = LinearLayoutManager(context)
            // Rows are inflated from wm_item_capacity_card and wrapped in ViewHolderImpl, so they
            // can read the outer view's state.
            adapter = BindableAdapter({ itemView: View -> ViewHolderImpl(itemView) }, R.layout.wm_item_capacity_card)
            // Size changes of the list contents are taken not to resize the RecyclerView itself.
            setHasFixedSize(true)
        }
    }

    @VMProperty(name = 0x92345)
    fun onSelectIndexChange(index: Int) {
        this.selectedIndex = index
        // A full rebind is used because both the previously highlighted row and the new one must
        // be redrawn.
        getAdapterCasted().notifyDataSetChanged()
    }

    @VMProperty(name = 0x632A0)
    fun onSelectedCardIdUpdate(result: Variant) {
        // An invalid result means the selection was cleared, so clearCallback runs instead of
        // selectCallback.
        if (result.isValid()) {
            val map = result.asMap()
            val cardId = map.getString("CapacityCardListSelectedCardFields_kStringSelectedCardCardId")
            // The copied card item is passed on, not the map's own entry.
            val cardItem = map.get("CapacityCardListSelectedCardFields_kPtrSelectedCardCardItem").copy()
            selectCallback?.invoke(cardId, cardItem)
        } else {
            clearCallback?.invoke()
        }
    }

    inner class ViewHolderImpl(itemView: View): BindableViewHolder<HolderData>(itemView) {
        val binding = WmItemCapacityCardBinding.bind(itemView)

        fun toVisibility(visible: Boolean): Int {
            return if (visible) View.VISIBLE else View.GONE
        }

        private fun setBackground(adapterPosition: Int) {
            // 先默认
            setCapacityBackgroundBitmap(null)

            // 再替换
            backgroundImagePaths[adapterPosition, null]?.apply {
                // The request is bound to the row's view, so Glide drops it when the view is
                // detached. The image is cropped by CutBottomTransformation before display.
                Glide.with(itemView)
                    .asBitmap()
                    .load(this)
                    .transform(CutBottomTransformation())
                    .into(object : ImageViewTarget<Bitmap>(binding.capacityItemBgUpperCustomizedImg){
                        // Glide can call setResource with null when it clears the target. Skipping
                        // null keeps the default background set just before.
                        override fun setResource(resource: Bitmap?) {
                            if (resource != null) {
                                setCapacityBackgroundBitmap(resource)
                            }
                        }
                    })
            }
        }

        internal fun setCapacityBackgroundBitmap(bitmap: Bitmap?) {
            // The default background is visible exactly when no custom bitmap is shown.
            binding.capacityItemBgUpperDefaultBg.visibility = toVisibility(bitmap == null)
            binding.capacityItemBgUpperCustomizedImg.setImageBitmap(bitmap)
        }

        private fun setCapacityUI(item: HolderData) {
            // 设置容量文字部分
            val capacityImgRes = when (item.capacity) {
                500 -> R.drawable.wm_capacity_card_item_capacity_text_500
                1000 -> R.drawable.wm_capacity_card_item_capacity_text_1000
                2000 -> R.drawable.wm_capacity_card_item_capacity_text_2000
                else -> 0
            }
            val hasImageDrawable = capacityImgRes > 0
            binding.capacityItemCapacityText.apply {
                text = if (hasImageDrawable) null else "${item.capacity} "
                visibility = toVisibility(!hasImageDrawable)
            }
            binding.capacityItemCapacityImg.apply {
                setImageResource(capacityImgRes)
                visibility = toVisibility(hasImageDrawable)
            }
        }

        override fun onBind(adapterPosition: Int, item: HolderData) {
            // Recomputed on every bind, so after onSelectIndexChange rebinds the list, exactly the
            // matching row shows the tick and border.
            val isSelected = adapterPosition == selectedIndex
            binding.capacityItemSelectedTick.visibility = toVisibility(isSelected)
            binding.capacityItemSelectedBorder.visibility = toVisibility(isSelected)
            binding.capacityItemTipWillExpireSoon.visibility = toVisibility(item.willExpireSoon)
            binding.capacityItemCardName.text = item.titleMain
            binding.capacityItemCardDesc.text = item.titleSub
            binding.capacityItemSource.text = item.source
            setCapacityUI(item)
            setBackground(adapterPosition)
        }

        override fun onSingleTap(adapterPosition: Int, item: HolderData) {
            super.onSingleTap(adapterPosition, item)
            // The base handling runs first, then the position is forwarded to the view model.
            onSelectCard(adapterPosition)
        }
    }

    /**
     * Crops a fixed share off the bottom of the background bitmap. Equality and the cache keys
     * depend only on the class and its constant ratio.
     */
    class CutBottomTransformation : BitmapTransformation() {
        companion object {
            const val CUT_HEIGHT_RATIO = 0.046511628f
            const val ID = "com.tencent.wemeet.app.giftcard.CutBottomTransformation"
            val ID_BYTES = ID.toByteArray(Key.CHARSET)
        }

        /**
         * The class has no per-instance state, so every instance is equal. This lets Glide treat
         * requests using this transform as the same key.
         */
        override fun equals(other: Any?): Boolean {
            return other is CutBottomTransformation
        }

        /**
         * The hash is a fixed value combined with the ratio, which agrees with equals because all
         * instances share both.
         */
        override fun hashCode(): Int {
            return Util.hashCode(
                2052687608,  // 固定的标识哈希
                Util.hashCode(CUT_HEIGHT_RATIO)
            )
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Keeps the top of the bitmap and drops the bottom strip. For outHeight 430, 430 *
            // 0.046511628 is about 20.0, which truncates to 20, so 410 rows are kept at full
            // outWidth. A requested size larger than the bitmap is limited to the bitmap's own size.
            val height = minOf(outHeight, toTransform.height)
            return Bitmap.createBitmap(toTransform,  0, 0, minOf(outWidth, toTransform.width), height - (height * CUT_HEIGHT_RATIO).toInt())
        }

        /**
         * The disk cache key mixes in the ID string and the ratio's bytes, so changing
         * CUT_HEIGHT_RATIO produces new keys and earlier cached crops are not reused.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
            messageDigest.update(ByteBuffer.allocate(Float.SIZE_BYTES).also {
                it.putFloat(CUT_HEIGHT_RATIO)
            }.array())
        }
    }
}
