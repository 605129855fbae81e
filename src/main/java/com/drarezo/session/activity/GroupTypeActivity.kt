/*
 * Loads the group types through GroupMarkHelper and lets the user pick one before the member
 * chooser opens. Types 0 to 9 and 10 become cards in the top layout, and every other type becomes
 * a row in the custom section. When only the common group applies, the picker is skipped and the
 * first type goes straight to the chooser. A delivered RefreshEvent reloads the list without the
 * loading indicator.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.jakewharton.rxbinding3.view.clicks
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.SelectedViewModel
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.im.api.model.GroupTypeInfo
import com.drarezo.log.MLog
import com.drarezo.session.bean.GroupMarkHelper
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupTypeActivity : McBaseActivity() {

    companion object {
        const val KEY_HAS_DEPART = "key_has_depart"
        const val KEY_USER = "key_user"

        @JvmStatic
        fun start(context: Context, user: OrganizationUser) {
            val intent = Intent(context, GroupTypeActivity::class.java)
            intent.putExtra(KEY_HAS_DEPART, false)
            intent.putExtra(KEY_USER, user as Serializable)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, hasDepart: Boolean) {
            val intent = Intent(context, GroupTypeActivity::class.java)
            intent.putExtra(KEY_HAS_DEPART, hasDepart)
            context.startActivity(intent)
        }

        /**
         * Posting this event makes onEvent reload and rebuild the lists.
         */
        class RefreshEvent
    }

    /**
     * 获取群组类型列表
     */
    private fun getGroupTypeList(showLoading: Boolean) {
        // Shows the indicator on subscribe only when asked, and hides it in doFinally whether
        // loading completes or fails. Results are observed on the main thread because the handlers
        // change views, and errors are only logged.
        GroupMarkHelper.cacheGroupTypeList(this)
            .doOnSubscribe {
                if (showLoading) {
                    showLoading(false)
                }
            }
            .doFinally {
                hideTipsDialog()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (GroupMarkHelper.onlyCommonGroup()) {
                    // The activity finishes after launching, so Back from the chooser does not
                    // return to this picker.
                    toChoosePage(it[0])
                    finish()
                } else {
                    handleGroupTypes(it)
                }
            }, {
                MLog.e(it)
            })
    }


    private fun handleGroupTypes(data: List<GroupTypeInfo>) {
        // Cleared first so a refresh does not append the top cards or custom items a second time.
        findViewById<LinearLayout>(R.id.group_type_top_layout).removeAllViews()
        findViewById<LinearLayout>(R.id.group_type_custom_content).removeAllViews()
        var customVisible = false
        for (type in data) {
            // Types 0 to 9 need group access and type 10 needs department access. For example,
            // type 3 without group access is skipped, and type 12 lands in the custom section.
            if (type.type == 0 || type.type == 1 || type.type == 2 ||
                type.type == 3 || type.type == 4 || type.type == 5 ||
                type.type == 6 || type.type == 7 || type.type == 8
                || type.type == 9
            ) {
                if (!UserAppAccess.hasGroupAccess()) {
                    continue
                }
                val inflate = renderTopGroupTypeItem(type)
                // throttleFirst acts on only the first click in each 300 ms window, so a quick
                // double tap opens the chooser once.
                inflate.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).doOnNext {
                    toChoosePage(type)
                }.subscribe()
            } else if (type.type == 10) {
                // Department groups are shown only when allowed and requested by the caller
                if (!UserAppAccess.hasGroupWithDepartAccess() || !intent.getBooleanExtra(KEY_HAS_DEPART, false)) {
                    continue
                }
                val inflate = renderTopGroupTypeItem(type)
                inflate.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).doOnNext {
                    val intent = Intent(activity, DepartGroupActivity::class.java)
                    activity.startActivity(intent)
                }.subscribe()
            } else {
                customVisible = true
                addGroupTypeCustom(type)
            }

        }
        // The custom section stays hidden unless at least one type fell through to the else
        // branch.
        findViewById<LinearLayout>(R.id.group_type_custom).isVisible = customVisible

    }

    @SuppressLint("InflateParams")
    private fun addGroupTypeCustom(data: GroupTypeInfo) {
        // The view is inflated without a parent, so the root's XML layout attributes are dropped
        // and addView applies the LinearLayout defaults.
        val inflater = LayoutInflater.from(getContext()) ?: return
        val itemView = inflater.inflate(R.layout.view_group_type_item, null) ?: return
        val icon = itemView.findViewById<ImageView>(R.id.group_type_item_icon)
        // A null icon is passed on as an empty string.
        GlideUtil.loadGroupHead(icon, data.icon ?: "")
        val title = itemView.findViewById<TextView>(R.id.group_type_item_title)
        title.text = data.name

        val subtitle = itemView.findViewById<TextView>(R.id.group_type_item_subtitle)
        subtitle.text = data.description

        val parent = findViewById<LinearLayout>(R.id.group_type_custom_content)
        parent.addView(itemView)
        itemView.tag = data
        itemView.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            toChoosePage(data)
        }
    }

    @SuppressLint("InflateParams")
    private fun renderTopGroupTypeItem(data: GroupTypeInfo): View {
        // Inflated without a parent. The explicit LayoutParams below give the card full width with
        // mc_px_15 margins on the start, end and bottom sides.
        val itemView = LayoutInflater.from(getContext())
            .inflate(R.layout.view_group_type_card_item, null)
        val icon = itemView.findViewById<ImageView>(R.id.group_type_item_icon)
        GlideUtil.loadGroupHead(icon, data.icon ?: "")

        val title = itemView.findViewById<TextView>(R.id.group_type_item_title)
        title.text = data.name

        val subtitle = itemView.findViewById<TextView>(R.id.group_type_item_subtitle)
        subtitle.text = data.description


        val lp =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = activity.resources.getDimension(com.branoro.wrap.R.dimen.mc_px_15).toInt()
        lp.marginStart = margin
        lp.marginEnd = margin
        lp.bottomMargin = margin
        val parent = findViewById<LinearLayout>(R.id.group_type_top_layout)
        parent.addView(itemView, lp)
        // The card is returned so the caller can attach its own click behaviour.
        return itemView
    }

    internal fun toChoosePage(data: GroupTypeInfo) {
        // KEY_USER is only set by the start overload that takes a user. That user is placed in the
        // activity-scoped SelectedViewModel before the chooser starts.
        if (intent.hasExtra(KEY_USER)) {
            val user = intent.getSerializableExtra(KEY_USER) as OrganizationUser
            val selectedItem = UserSelectedItem(user)
            val items = ArrayList<SelectedItem>(2)
            items.add(selectedItem)
            val selectedViewModel = SelectedViewModel.attachViewModelProvider(activity)
            selectedViewModel.setSelectedItems(items, false)
        }
        // This local intent shadows the activity's intent from here on. The chooser is forced into
        // multi-select with at least two members.
        val intent = ChooseActivity.intent(activity)
            .actionType(4)
            .supportCustomerTitle(true)
            .minSelectedCount(2)
            .forceMulti(true)
            .get()
        intent.putExtra("group_title", getString(R.string.p_session_group_type_create_text, data.name))
        // The chooser receives the type code and its id along with the title built from the type
        // name.
        intent.putExtra("group_business_type", data.type)
        intent.putExtra("group_type_id", data.id)
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_type)
        setToolbarTitle(R.string.p_session_group_create)
        // The first load shows the loading indicator.
        getGroupTypeList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // A refresh reloads quietly, and handleGroupTypes clears the old views before rebuilding
        // them.
        getGroupTypeList(false)
    }
}
