/*
 * Edit form for one business card. The view model pushes header texts and a list of card items,
 * and each row is drawn by its type as a header, an avatar or a text field. Each row's text
 * watcher reports edits through InputChangeListener into commitCardInfo, a map from item id to
 * current text that onItemList first seeds with each item's stored content. Row taps and field
 * focus go through ItemViewClickListener to event 452395. The header's right text sends event
 * 491172 with commitCardInfo turned into a list. onFinishInflate must run before onItemList,
 * because the adapter is created there.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.databinding.WmBusinessCardEditViewBinding
import com.tencent.wemeet.sdk.databinding.WmItemBusinessCardEditBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.EmojiInputFilter
import com.tencent.wemeet.sdk.view.MaxBytesInputFilter
import com.tencent.wemeet.sdk.view.MaxCharLengthInputFilter
import com.tencent.wemeet.sdk.view.setVisible

/**
 * Wraps the string in a new Editable from the default Editable.Factory, so it can be assigned as
 * an EditText's text.
 */
fun String.toEditable(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}

@WemeetModule(name = "app")
class BusinessCardEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), MVVMView<StatefulViewModel> {
    /**
     * Binds the card layout into this view at construction, with this view as the parent.
     */
    val binding = WmBusinessCardEditViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Null until onFinishInflate creates it; an onItemList before then refreshes nothing and seeds
     * no entries.
     */
    private var mAdapter: BindableAdapter<Variant>? = null

    /**
     * Current text per item id, and the source of what is sent on save and on an id 0 tap.
     * onItemList seeds it with each item's stored content and row watchers overwrite it as the
     * user types; one entry per distinct id, last write wins.
     */
    val commitCardInfo = mutableMapOf<Int, String>()

    companion object {
        // key: business card item id, value: max input length
        private val MAX_BYTE_LENGTH = mapOf(
            0 to Integer.MAX_VALUE,
            1 to 36,
            2 to 50,
            3 to 50,
            5 to 20,
            6 to 50,
            7 to 20
        )
    }

    /**
     * Builds both listeners once and passes them to every row holder through the adapter's
     * factory, so all rows share the same click and input routing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        val itemListener = object : ItemViewClickListener {
            override fun itemClick(data: Variant.Map) {
                val itemId = data.getInt("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId")
                // the avatar item also carries the current input
                if (itemId == 0) {
                    data.set("new_info_list", getInputContent())
                }
                // Every row tap or field focus ends here as event 452395 carrying the row's map,
                // whatever the id.
                this@BusinessCardEditView.getViewModel()
                    .handle(452395, data)
            }
        }

        val inputChangeListener = object : InputChangeListener {
            override fun onEditTextChanged(id: Int, text: String) {
                // Runs from afterTextChanged on each edit, so the entry holds the field's latest
                // full text, an empty string after the field is cleared.
                commitCardInfo[id] = text
            }

        }

        binding.businessCardDetailList.run {
            layoutManager = LinearLayoutManager(context)

            // Starts with an empty list that onItemList fills; each row inflates
            // wm_item_business_card_edit and gets a holder wired to the two listeners above.
            mAdapter = BindableAdapter(
                { itemView: View ->
                    BusinessCardEditViewHolder(itemView, itemListener, inputChangeListener)
                },
                R.layout.wm_item_business_card_edit, Variant.CREATOR.newList()
            )
            adapter = mAdapter
        }
    }

    /**
     * Turns commitCardInfo into one single-entry map per item, keyed by id as Long, in the map's
     * insertion order: {1: "x", 2: "y"} becomes [{1: "x"}, {2: "y"}].
     */
    private fun getInputContent() = Variant.CREATOR.newList().also { list ->
        commitCardInfo.map {
            list.add(
                Variant.CREATOR.ofLongMap(it.key.toLong() to it.value)
            )
        }
    }

    @VMProperty(name = 331975)
    fun onInitData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: data=${data}", null, "unknown_file", "unknown_method", 0)
        binding.businessCardEditHeaderView.run {
            setMiddleText(data.getString("BusinessCardEditDataFields_kStringMiddleTitle"))
            setRightText(data.getString("BusinessCardEditDataFields_kStringRightTitle"))
            setRightTextImage(0)
            setRightTextSize(DimenUtil.dp2px(R.dimen.wm_schedule_common_text_size).toFloat())
            setRightTextColor(ContextCompat.getColor(context, R.color.wm_b3))
            setRightTextClickLister {
                // Hides the keyboard, then sends the whole commitCardInfo list as event 491172;
                // fields never edited still carry the content seeded by onItemList.
                KeyboardUtil.hideSoftInput(this)
                this@BusinessCardEditView.getViewModel().handle(
                    491172, getInputContent()
                )
            }
        }
    }

    @VMProperty(name = 1091312)
    fun onItemList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: list=${list}", null, "unknown_file", "unknown_method", 0)
        mAdapter?.notifyDataSetChanged(list)
        mAdapter?.data?.forEach {
            val id = it.asMap().getInteger("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId")
            val content = it.asMap().getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemContent")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: id=$id, content=$content", null, "unknown_file", "unknown_method", 0)
            // The Integer id is narrowed with toInt to match the map's Int key, so ids must fit in
            // Int.
            commitCardInfo[id.toInt()] = content
        }
    }

    /**
     * Type id this view reports through MVVMView.
     */
    override val viewModelType: Int get() = 236

    /**
     * Rebinds a possibly recycled row for one item map. It picks the layout by item type, sets
     * length filters for the item's id, loads the content, and swaps in a text watcher that
     * reports edits under this item's id.
     */
    inner class BusinessCardEditViewHolder(
        itemView: View, private val clickListener: ItemViewClickListener,
        private val inputListener: InputChangeListener
    ) : BindableViewHolder<Variant>(itemView) {
        val binding = WmItemBusinessCardEditBinding.bind(itemView)
        override fun onBind(pos: Int, item: Variant) {
            // The copy() result, not itemMap, is what the tap and focus listeners pass to
            // ItemViewClickListener.
            val map = item.asMap().copy()
            val itemMap = item.asMap()
            val content = itemMap.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemContent")
            val remark = itemMap.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemItemRemark")
            // The content title and the header name both take the item's title; the type switch
            // below decides which of the two layouts is visible.
            binding.tvBusinessCardEditItemTitle.text =
                itemMap.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemTitle")
            binding.tvBusinessCardHeaderName.text =
                itemMap.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemTitle")
            // The hint text also serves as the avatar tips text, which only the avatar type shows.
            binding.tvBusinessCardAvatarTips.text =
                itemMap.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemHint")
            val itemId = itemMap.getInt("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId")

            itemView.setOnThrottleClickListener {
                clickListener.itemClick(map)
            }
            // Gaining focus in the text field also reports the row, so an editable row reaches
            // itemClick through focus as well as through a tap.
            binding.editorBusinessCardEditItemContentText.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        clickListener.itemClick(map)
                    }

                }

            // Type picks the layout: 1 is a text field, 2 is a header only, 0 is the avatar. Any
            // other value is logged and leaves visibility as the recycled view last had it.
            when (itemMap.getInt("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemType")) {
                1 -> { // Editable type
                    binding.layoutTypeItemHeader.setVisible(false)
                    binding.layoutTypeItemContent.setVisible(true)

                    binding.layoutBusinessCardEditAvatar.setVisible(false)
                    binding.editorBusinessCardEditItemContentText.setVisible(true)
                    binding.tvBusinessCardAvatarTips.setVisible(false)
                    // Set after the throttle click listener is attached, so this row ends up
                    // non-clickable and relies on the focus path.
                    itemView.isClickable = false
                }
                2 -> { // Head
                    binding.layoutTypeItemHeader.setVisible(true)
                    binding.layoutTypeItemContent.setVisible(false)

                    binding.layoutBusinessCardEditAvatar.setVisible(false)
                    binding.editorBusinessCardEditItemContentText.setVisible(false)
                    binding.tvBusinessCardAvatarTips.setVisible(false)
                }
                0 -> { // avatar
                    binding.layoutTypeItemHeader.setVisible(false)
                    binding.layoutTypeItemContent.setVisible(true)

                    binding.layoutBusinessCardEditAvatar.setVisible(true)
                    // The avatar is drawn from the item's content and remark.
                    binding.layoutBusinessCardEditAvatar.setAvatar(content, remark)
                    binding.editorBusinessCardEditItemContentText.setVisible(false)
                    // Tips show only while the avatar content is empty.
                    binding.tvBusinessCardAvatarTips.setVisible(TextUtils.isEmpty(content))
                }
                else -> {
                    LoggerHolder.log(
                        3, LogTag.DEFAULT.name,
                        "[business_card]: invalid type = ${itemMap.getInt("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemType")}",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
            }
            // Ids missing from MAX_BYTE_LENGTH skip this block and keep whatever filters the field
            // already has. For example, id 2 gets MaxCharLengthInputFilter(50), and id 7 gets
            // MaxBytesInputFilter(20) plus ChineseNoAllowInputFilter.
            MAX_BYTE_LENGTH[itemId]?.let {
                // item 7 is limited by bytes and rejects Chinese characters
                if (itemId == 7) {
                    binding.editorBusinessCardEditItemContentText.filters =
                        arrayOf(MaxBytesInputFilter(it), ChineseNoAllowInputFilter())
                } else {
                    binding.editorBusinessCardEditItemContentText.filters =
                        arrayOf(MaxCharLengthInputFilter(it))
                }
            }

            // Comes after the assignments above because setting filters replaces the field's whole
            // filter array.
            EmojiInputFilter().addTo(binding.editorBusinessCardEditItemContentText)

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                // pos and itemId are captured for this bind only, which is why an older watcher
                // must not stay attached to a recycled field.
                override fun afterTextChanged(s: Editable?) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "[business_card]: pos=${pos},itemId=${itemId}, content=${s}", null, "unknown_file", "unknown_method", 0)
                    s?.let { inputListener.onEditTextChanged(itemId, it.toString()) }
                }

            }

            // drop the watcher left by a previous bind of this recycled view
            binding.editorBusinessCardEditItemContentText.tag?.let {
                // The field's tag serves as the slot for its current watcher; a tag of any other
                // type is left in place.
                if (it is TextWatcher) {
                    binding.editorBusinessCardEditItemContentText.removeTextChangedListener(it)
                }
            }
            binding.editorBusinessCardEditItemContentText.hint = itemMap.getString(
                "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemHint"
            )
            // Text is set after the old watcher is removed and before the new one is added, so
            // loading content reports no edit; onItemList has already stored this content.
            binding.editorBusinessCardEditItemContentText.text = content.toEditable()
            binding.editorBusinessCardEditItemContentText.addTextChangedListener(watcher)
            // Saved so the next bind of this view can find and remove it.
            binding.editorBusinessCardEditItemContentText.tag = watcher
        }
    }


    /**
     * Implemented in onFinishInflate; gets the row's map on a tap or on field focus.
     */
    interface ItemViewClickListener {
        fun itemClick(data: Variant.Map)
    }

    /**
     * Gets each edit as the item id and the field's full current text.
     */
    interface InputChangeListener {
        fun onEditTextChanged(id: Int, text: String)
    }
}
