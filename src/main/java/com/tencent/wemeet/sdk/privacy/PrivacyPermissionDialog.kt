/*
 * Shows a dialog that lists four fixed permission rows in a vertical RecyclerView, each with an
 * icon, a title and a description. The constructor inflates the layout, attaches the adapter and
 * wires the positive button, then loads the fixed list into the adapter. positiveCallBack stores
 * an optional action that the button runs just before the dialog dismisses itself, so it can be
 * set at any time before the click.
 */
package com.tencent.wemeet.sdk.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmDialogPrivacyPermissonBinding
import com.tencent.wemeet.module.base.databinding.WmItemPrivacyPermissionInfoBinding
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog

@SuppressLint("NotifyDataSetChanged")
class PrivacyPermissionDialog(context: Context) : WmDialog(context) {
    enum class PERMISSION {
        PERMISSION_MIC,
        PERMISSION_CAMERA,
        PERMISSION_CALENDAR,
        PERMISSION_STORAGE
    }

    /**
     * Creates one PrivacyPermissionInfoViewHolder for each row inflated from the item layout.
     */
    private val mAdapter = BindableAdapter<PrivacyPermissionInfo>({
        PrivacyPermissionInfoViewHolder(it)
    }, R.layout.wm_item_privacy_permission_info)
    private val mView = View.inflate(context, R.layout.wm_dialog_privacy_permisson, null)
    private val binding: WmDialogPrivacyPermissonBinding = WmDialogPrivacyPermissonBinding.bind(mView)

    /**
     * Optional action for the positive button; while it is null, the button only dismisses the
     * dialog.
     */
    private var mLamba: (() -> Unit)? = null

    /**
     * Rows appear on screen in this list's order: mic, camera, calendar, storage.
     */
    private val mData: ArrayList<PrivacyPermissionInfo> = arrayListOf(
        PrivacyPermissionInfo(
            PERMISSION.PERMISSION_MIC,
            R.drawable.wm_icon_mic,
            R.string.wm_privacy_permission_mic_title,
            R.string.wm_privacy_permission_mic_desc
        ),
        PrivacyPermissionInfo(
            PERMISSION.PERMISSION_CAMERA,
            R.drawable.wm_icon_camera,
            R.string.wm_privacy_permission_camera_title,
            R.string.wm_privacy_permission_camera_desc
        ),
        PrivacyPermissionInfo(
            PERMISSION.PERMISSION_CALENDAR,
            R.drawable.wm_icon_calendar,
            R.string.wm_privacy_permission_calendar_title,
            R.string.wm_privacy_permission_calendar_desc
        ),
        PrivacyPermissionInfo(
            PERMISSION.PERMISSION_STORAGE,
            R.drawable.wm_icon_storage,
            R.string.wm_privacy_permission_storage_title,
            R.string.wm_privacy_permission_storage_desc
        )
    )

    /**
     * Resource ids for one row, which the view holder resolves when it binds the row.
     */
    data class PrivacyPermissionInfo(
        val type: PERMISSION,
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val descRes: Int
    )

    class PrivacyPermissionInfoViewHolder(itemView: View) : BindableViewHolder<PrivacyPermissionInfo>(itemView) {
        private val itemBinding: WmItemPrivacyPermissionInfoBinding = WmItemPrivacyPermissionInfoBinding.bind(itemView)
        // Fills the row's icon and both texts from the item's resource ids.
        override fun onBind(pos: Int, item: PrivacyPermissionInfo) {
            item.run {
                itemBinding.ivIcon.setImageResource(iconRes)
                itemBinding.tvPermissionTitle.setText(titleRes)
                itemBinding.tvPermissionDesc.setText(descRes)
            }
        }
    }

    /**
     * Runs after the property initializers above, so binding, mAdapter and mData already exist;
     * placing this block above them would touch uninitialized properties.
     */
    init {
        setContentView(binding.root)
        binding.rvPrivacyPermissionInfoList.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Runs the stored action, if there is one, before dismissing.
        binding.btnPositive.setOnClickListener {
            this.mLamba?.invoke()
            this.dismiss()
        }
        // Loads the fixed list into the adapter through its list-taking notifyDataSetChanged.
        this.mAdapter.notifyDataSetChanged(this.mData)
    }

    /**
     * Replaces any earlier action and returns this dialog, typed as WmDialog, so that show() can
     * be chained.
     */
    fun positiveCallBack(lamba: (() -> Unit)): WmDialog {
        this.mLamba = lamba
        return this
    }
}
