/*
 * Shows a bottom sheet of membership options, each row with a label and a check mark, and passes
 * the chosen option's description and type to a callback from the caller. The companion show will
 * not open a second copy while one is visible. Otherwise it hides the dialog of the most recently
 * added sheet and adds a new instance, with the list, title and preselected type in its arguments.
 * onViewCreated reads those arguments back and inflates one row per entry. It keeps weak
 * references to the check marks, so a click can clear every other mark before the sheet is
 * dismissed.
 */
package com.tencent.wemeet.module.schedulemeeting.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.giftcard.BuesinessBottomSheetFragment
import com.tencent.wemeet.sdk.view.setVisible
import java.lang.ref.WeakReference

class MemberShipFragment : BuesinessBottomSheetFragment() {
    /**
     * Set only by show and not stored in the arguments. When it is null, a row click still moves
     * the check mark and dismisses the sheet, but nothing is reported.
     */
    private var mItemClickListener: ((String, Int) -> Unit)? = null


    private fun setItemClickListener(itemClickListener: (context: String, type: Int) -> Unit) {
        mItemClickListener = itemClickListener
    }

    companion object {

        const val FRAGMENT_TAG = "dialog_member_ship_detail"

        /**
         * Bundle keys: show writes them into the arguments and onViewCreated reads them back.
         */
        const val items = "item"
        const val title = "title"
        const val defaultSelectedMembersShipType ="defaultSelect"

        fun show(
            host: BaseBottomSheetFragment.Host,
            data: MemberShipData,
            itemClickListener: (item: String,type: Int) -> Unit
        ): Boolean {
            val activity = host.castActivity()

            // Returns false and adds nothing when a sheet under this tag is already showing its
            // dialog, so repeated calls open only one.
            if (activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
                    ?.let { it as? BaseBottomSheetFragment }?.dialog?.isShowing == true
            ) {
                return false
            }
            // The last bottom sheet's dialog is hidden, not removed; this only happens when that
            // fragment is a BottomSheetFragment.
            activity.supportFragmentManager.fragments
                .findLast { it is BaseBottomSheetFragment }
                ?.let {
                    (it as? BottomSheetFragment)?.dialog?.hide()
                }

            activity.supportFragmentManager.apply {
                beginTransaction()
                    .add(
                        MemberShipFragment()
                            .apply {
                                arguments = Bundle().apply {
                                    putVariant(items, data.list)
                                    putString(title, data.title)
                                    putInt(defaultSelectedMembersShipType,data.defaultSelectMemberShipType)
                                }
                                setItemClickListener(itemClickListener)
                            },
                        FRAGMENT_TAG
                    )
                    .commitNowAllowingStateLoss()
            }
            return true
        }
    }

    /**
     * Gets one entry per inflated row, in list order; weak references do not keep the views alive
     * after the sheet is gone.
     */
    val imageViewList: MutableList<WeakReference<ImageView>> = ArrayList()

    override fun getLayoutId() = R.layout.wm_fragment_member_ship

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the items argument to be present and to hold a list.
        var items = (arguments?.getParcelable<Variant>(items) as Variant).asList()!!
        val textTitle = view.findViewById<TextView>(R.id.title)
        val linearLayout = view.findViewById<LinearLayout>(R.id.memberShipPanel)
        val layoutTemplate = view.findViewById<RelativeLayout>(R.id.layoutTemplate)
        view.findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
        // getInt returns 0 for a missing key, so default is null only when there are no arguments
        // at all.
        val default = arguments?.getInt(defaultSelectedMembersShipType)
        textTitle.text = arguments?.getString(title)

        items.forEach {
            val item: View = View.inflate(context, R.layout.wm_fragment_item_view, null)
            item.findViewById<TextView>(R.id.leftTitle).text = it.asMap().getString("content")
            val listContent = it.asMap().getString("item_desc")
            val membersShipType = it.asMap().getInt("type")
            val imageView = item.findViewById<ImageView>(R.id.ivChecked)
            // Example: with default 2 and entries of type 1, 2 and 3, only the second row starts
            // checked.
            imageView.setVisible((default !=null && membersShipType == default))
            // Clears every tracked check mark and checks this row. It then passes item_desc, not
            // the shown content, with the type to the callback, and closes the sheet.
            item.setOnClickListener { view ->
                imageViewList.forEach { weakRefImageView ->
                    weakRefImageView?.get()?.setVisible(false)
                }
                imageView.setVisible(true)
                mItemClickListener?.invoke(listContent,membersShipType)
                dismiss()
            }

            imageViewList.add(WeakReference(imageView))
            linearLayout.addView(item, layoutTemplate.layoutParams)
        }
    }
}
