/*
 * Caches the two tips states that the view model pushes through @VMProperty bindings: the upgrade
 * button and the tips info. It forwards each update to an IInviteUserTips callback. Close and
 * upgrade clicks go back to the view model as handle() action ids. Because the last values are
 * cached, a callback attached later still gets the current state at once.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

import kotlin.jvm.JvmOverloads

@WemeetModule(
    name = "company_contacts"
)
class InviteUserTipsLogicView @JvmOverloads constructor(
    ctx: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(ctx, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * These six fields keep the last received state of each block so that setTipsCallBack can
     * replay it. Until the first update arrives they hold hidden, empty and zero.
     */
    private var mUpgradeVisible = false
    private var mUpgradeStringText = ""
    private var mUpgradeStringColor = 0L
    private var mTipsVisible = false
    private var mTipsStringText = ""
    private var mTipsStringColor = 0L
    /**
     * This is set to null in onFinishInflate, so a callback attached before inflation finishes is
     * lost and must be set again afterwards.
     */
    var mInviteUserTipsCallback: IInviteUserTips? = null

    fun clickClose() {
        getViewModel(this).handle(895426)
    }

    fun clickUpgrade() {
        getViewModel(this).handle(377030)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        mInviteUserTipsCallback = null
    }

    @VMProperty(name = 1003067)
    fun onShowTips(data: Variant.Map) {
        if (data.has("LargeRoomPromotionUpgradeBtnFields_kBooleanVisible")) {
            mUpgradeVisible =
                data["LargeRoomPromotionUpgradeBtnFields_kBooleanVisible"].asBoolean()
        }
        if (data.has("LargeRoomPromotionUpgradeBtnFields_kStringText")) {
            mUpgradeStringText =
                data.get("LargeRoomPromotionUpgradeBtnFields_kStringText").asString()

        }
        // The colour arrives through asInteger and is kept as a Long, and it is passed to the
        // callback in that form.
        if (data.has("LargeRoomPromotionUpgradeBtnFields_kIntegerTextColor")) {
            mUpgradeStringColor =
                data.get("LargeRoomPromotionUpgradeBtnFields_kIntegerTextColor")
                    .asInteger()
        }
        mInviteUserTipsCallback?.let {
            it.onUpdateShowTips(mUpgradeVisible, mUpgradeStringText, mUpgradeStringColor)
        }
    }

    @VMProperty(name = 184907)
    fun onTipsInfo(data: Variant.Map) {
        if (data.has("LargeRoomPromotionTipsInfoFields_kBooleanVisible")) {
            mTipsVisible =
                data["LargeRoomPromotionTipsInfoFields_kBooleanVisible"].asBoolean()
        }
        if (data.has("LargeRoomPromotionTipsInfoFields_kStringText")) {
            mTipsStringText =
                data.get("LargeRoomPromotionTipsInfoFields_kStringText").asString()
        }
        if (data.has("LargeRoomPromotionTipsInfoFields_kIntegerTextColor")) {
            mTipsStringColor =
                data.get("LargeRoomPromotionTipsInfoFields_kIntegerTextColor")
                    .asInteger()
        }
        mInviteUserTipsCallback?.let {
            it.onTipsInfo(mTipsVisible, mTipsStringText, mTipsStringColor)
        }
    }

    /**
     * Replays both cached states right away, upgrade block first and then tips, so the new
     * callback needs no separate query.
     */
    fun setTipsCallBack(itemCallBack: IInviteUserTips) {
        mInviteUserTipsCallback = itemCallBack
        mInviteUserTipsCallback?.let {
            it.onUpdateShowTips(mUpgradeVisible, mUpgradeStringText, mUpgradeStringColor)
        }
        mInviteUserTipsCallback?.let {
            it.onTipsInfo(mTipsVisible, mTipsStringText, mTipsStringColor)
        }
    }

    override val viewModelType: Int get() {
        return 8
    }

}
