/*
 * Binds organization users into contact search rows, adding its own title and footer text to the
 * base adapter's header and footer rows. A full bind sets avatar, highlighted name, subtitle, star
 * and checkbox, and sends checkbox taps through the row click. In selectable mode a row click
 * toggles or selects through the env; otherwise it reports a plain item click. Partial binds with
 * integer payloads refresh only the name or the call button. This lets a name that UserHelper
 * resolves later update one row without rebinding it.
 */
package com.drarezo.search.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.UserHelper
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.search.SearchEnv
import com.drarezo.util.StringUtils
import com.branoro.connect.databinding.PSearchRecyclerItemContactsBinding
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.utils.OrgUtils
import com.branoro.wrap.R

class ContactsSearchAdapter(data: List<OrganizationUser>?, env: SearchEnv) :
    BaseSearchAdapter<OrganizationUser>(data, env) {
    /**
     * Keyed by empId. A present key with a non-null value shows the call button, a present key
     * with null hides it, and an absent key leaves it unchanged.
     */
    @JvmField
    val phoneAccessMap: MutableMap<String, Boolean?> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 1 gets a contacts row; every other type is created by the base adapter.
        return if (viewType == 1) {
            ItemHolder(
                PSearchRecyclerItemContactsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        } else super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindFooterHolder(holder: BaseSearchAdapter.FooterHolder, position: Int) {
        super.onBindFooterHolder(holder, position)
        // Runs after the base bind so this text replaces whatever the base set.
        holder.description.setText(com.branoro.connect.R.string.search_more_record)
    }

    override fun onBindItemHolder(itemHolder: BaseSearchAdapter.ItemHolder, position: Int) {
        val vh = itemHolder as ItemHolder
        val user = getItem(position)
        // With a null item only the selection and click wiring below runs.
        if (user != null) {
            GlideUtil.createContactHead(vh.binding.avatar, user.uid, user.getAppkey())
            val uid = user.uid
            refreshName(vh, position, uid)
            OrgUtils.setShowSubtitle(
                vh.binding.description,
                user, OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName
            )
            // The star shows only when tag is a Boolean equal to true; null or any other type
            // hides it.
            vh.binding.imgStar.setVisibility(if ((user.tag as? Boolean) == true) View.VISIBLE else View.GONE)
        }
        // The selection wrapper exists only in selectable mode; otherwise null goes to the
        // checkbox setup and the listeners.
        val item = if (env!!.selectable())
            UserSelectedItem(user)
        else null
        if (env!!.isMultiple()) {
            vh.binding.checkbox.setVisibility(View.VISIBLE)
            env!!.setCheckBoxCanChooseOwn(
                vh.binding.checkbox,
                item
            )
        } else {
            vh.binding.checkbox.setVisibility(View.GONE)
        }
        // CheckBox点击转交给item的点击事件处理
        vh.binding.checkbox.setOnClickListener { v: View? -> vh.itemView.performClick() }
        // Selectable and multiple: if the env allows it, flip the checkbox and report
        // onCheckChange. Selectable and single: onItemSelect only when the env allows it. Not
        // selectable: onItemClick with the raw user.
        vh.itemView.setOnClickListener { itemView: View? ->
            if (env!!.selectable()) {
                if (env!!.isMultiple()) {
                    if (env!!.checkSelected(item)) {
                        // The new state is the inverse of set membership, e.g. an item already in
                        // the selected set becomes unchecked and onCheckChange reports false.
                        vh.binding.checkbox.setChecked(
                            !env!!.getSelectedItemSet().contains(item)
                        )
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener!!.onCheckChange(
                                vh,
                                item,
                                vh.binding.checkbox.isChecked()
                            )
                        }
                        return@setOnClickListener
                    } else return@setOnClickListener
                } else {
                    if (mOnItemClickListener != null && env!!.checkSelected(item)) {
                        mOnItemClickListener!!.onItemSelect(vh, item)
                        return@setOnClickListener
                    } else return@setOnClickListener
                }
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(vh, user)
            }
        }
        vh.binding.callBtn.setOnClickListener { v: View? ->
            if (mOnItemClickListener is OnContactsItemClickListener) {
                (mOnItemClickListener as OnContactsItemClickListener).onCallBtnClick(
                    vh,
                    user
                )
            }
        }
        // Every full bind hides the button; only a PAYLOAD_REFRESH_CALL_BUTTON partial bind can
        // show it again.
        vh.binding.callBtn.setVisibility(View.GONE)
    }

    override fun onBindTitleHolder(holder: BaseSearchAdapter.TitleHolder, position: Int) {
        holder.title.setText(com.branoro.connect.R.string.p_search_tab_contacts)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Title and footer holders keep the base adapter's payload handling.
        if (holder is ItemHolder) {
            if (payloads.isNotEmpty()) {
                for (payload in payloads) {
                    // Payloads are matched through toString, so Int 1 and the string "1" both
                    // count; non-digit payloads are skipped.
                    if (TextUtils.isDigitsOnly(payload.toString())) {
                        if (payload.toString()
                                .toInt() == PAYLOAD_REFRESH_CALL_BUTTON
                        ) {
                            val user = getItem(position)
                            if (user != null && phoneAccessMap.containsKey(
                                    user.empId
                                )
                            ) {
                                if (phoneAccessMap[user.empId] != null) {
                                    holder.binding.callBtn.visibility = View.VISIBLE
                                } else {
                                    holder.binding.callBtn.visibility = View.GONE
                                }
                            }
                        } else if (payload.toString()
                                .toInt() == PAYLOAD_REFRESH_USERNAME
                        ) {
                            val user = getItem(position)
                            if (user != null) {
                                refreshName(holder, position, user.uid)
                            }
                        }
                    }
                }
            } else {
                // No payloads means a full rebind of the row.
                onBindItemHolder(holder, position)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Shows the cached name at once. When it is blank, it starts a lookup that does not write the
     * view itself. On success, that lookup posts a username payload for this position, which runs
     * refreshName again to read the cache.
     */
    private fun refreshName(holder: ItemHolder, position: Int, uid: String?) {
        val fullName = UserHelper.getCachedName(uid)
        if (fullName.isNullOrBlank()) {
            UserHelper.DisplayBuilder.create().textView(holder.binding.name)
                .uid(uid)
                .keyword(keyword)
                .canSetText(false)
                .callback(object : UserHelper.Callback() {
                    override fun onSuccess(name: String) {
                        // 刷新名称
                        notifyItemChanged(position, PAYLOAD_REFRESH_USERNAME)
                    }
                })
                .show()
        }

        // A blank keyword shows the plain name; otherwise the keyword is colored with A06.
        if (keyword.isNullOrBlank()) {
            holder.binding.name.text = fullName
        } else {
            holder.binding.name.text = StringUtils.setKeywordColor(
                holder.binding.name.context, fullName, keyword,
                R.color.A06
            )
        }
    }

    class ItemHolder(var binding: PSearchRecyclerItemContactsBinding) :
        BaseSearchAdapter.ItemHolder(binding.getRoot()) {
        init {
            // The checkbox never toggles itself; its state changes only through setChecked in the
            // row click handler.
            binding.checkbox.enableToggleOnClick(false)
        }
    }

    /**
     * The call button forwards its click only when the listener implements this interface.
     */
    interface OnContactsItemClickListener : BaseSearchAdapter.OnItemClickListener<OrganizationUser> {
        fun onCallBtnClick(holder: ItemHolder?, user: OrganizationUser?)
    }

    companion object {
        /**
         * Sent as notifyItemChanged payloads and matched in onBindViewHolder after toString and
         * toInt.
         */
        const val PAYLOAD_REFRESH_CALL_BUTTON = 0
        const val PAYLOAD_REFRESH_USERNAME = 1
    }
}
