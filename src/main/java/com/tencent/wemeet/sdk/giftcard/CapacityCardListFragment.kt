/*
 * Shows a bottom sheet listing capacity cards passed in as Variant arguments and reports the
 * user's choice to the hosting activity. The static show call hides the last visible sheet, then
 * adds this fragment with the items and an optional selected id. Once the view exists, the close,
 * clear and select actions each notify the host and dismiss. onDismiss then reports a cancel
 * unless a card was selected, and always reports the dismissal.
 */
package com.tencent.wemeet.sdk.giftcard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

class CapacityCardListFragment : BottomSheetFragment() {
    private var mRootView: CapacityCardListView? = null

    /**
     * Set only by the select callback so onDismiss can tell a pick from a cancel; the clear path
     * leaves it false, so clearing also reports a cancel.
     */
    private var selected = false

    /**
     * Null when no activity is attached; an activity that is not a Host makes the cast throw.
     */
    private val castCallback: Host? get() = activity as Host?
    private val initItems: Variant.List? get() = arguments?.getParcelable<Variant>(ARG_ITEMS)?.asList()

    private val selectedCardId: Variant? get() = arguments?.getParcelable(ARG_SELECTED)

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.wm_fragment_capacity_card_list, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mRootView = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        castCallback?.apply {
            // Dismissed without picking a card: report the original items as cancelled
            if (!selected) {
                initItems?.apply { onCapacityCardListCancel(this) }
            }
            onCapacityCardListDismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Items are re-applied on every resume; without the items argument nothing is shown.
        val items = initItems ?: return
        mRootView?.initCardItems(items, selectedCardId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView = view.findViewById(R.id.rootView)
        mRootView?.binding?.close?.setOnClickListener {
            dismiss()
        }
        mRootView?.setClearCardCallback {
            castCallback?.onCapacityCardCleared()
            dismiss()
        }
        mRootView?.setSelectCardCallback { cardId: String, cardItem: Variant ->
            selected = true
            castCallback?.onCapacityCardSelected(cardId, cardItem)
            dismiss()
        }
    }

    interface Host : BaseBottomSheetFragment.Host, Callback

    interface Callback {
        fun onCapacityCardListDismiss()
        fun onCapacityCardListCancel(items: Variant.List)
        fun onCapacityCardSelected(cardId: String, cardItem: Variant)
        fun onCapacityCardCleared()
    }

    companion object {
        const val FRAGMENT_TAG = "dialog_capacity_cards"
        const val ARG_SELECTED = "arg_selected_id"
        const val ARG_ITEMS = "arg_items"
        fun show(host: Host, items: Variant.List, selectedCardId: Variant? = null): Boolean {
            val fragment =
                host.castActivity().supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            // Returns false without adding when a sheet under this tag is already showing.
            if (fragment?.dialog?.isShowing == true) return false
            host.castActivity().supportFragmentManager.apply {
                // Hides, without dismissing, the dialog of the newest bottom sheet fragment so
                // only this one is visible.
                fragments.lastOrNull { it is BaseBottomSheetFragment }
                    ?.let { it as? BottomSheetFragment }?.dialog?.hide()
                // Commits immediately, even after state is saved, so the fragment exists when show
                // returns.
                beginTransaction().add(
                    CapacityCardListFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable(ARG_ITEMS, items.variant)
                            putParcelable(ARG_SELECTED, selectedCardId)
                        }
                    },
                    FRAGMENT_TAG
                ).commitNowAllowingStateLoss()
            }
            return true
        }
    }
}
