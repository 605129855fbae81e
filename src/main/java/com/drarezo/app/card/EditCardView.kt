/*
 * Provides a fixed card holding one edit button, with its module info built in the constructor.
 * Clicking the button reports the click with a bundle through IntentExtras.navigate. It then
 * starts CardEditActivityCustom with the tag identifier, the config id and the id list given at
 * construction.
 */
package com.drarezo.app.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.activity.LifecycleHost
import app.util.IntentExtras
import com.drarezo.app.activity.CardEditActivityCustom
import com.longi.meixin.product.R.ViewIds
import com.branoro.connect.R
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.UserTagInfo

class EditCardView (provider: LifecycleHost, private var userTagInfo: UserTagInfo, private var configId:String?, private var ids: ArrayList<String>)
    : AbsCardView(provider, ModuleInfo().apply {
        identifier = "com.drarezo.native.EditCardView"
        showCard = true
        cardStatus = 1
        /**
         * Under ascending cardSeq ordering, -100 places this card before any card with a larger
         * seq.
         */
        cardSeq = -100
        widgetId =-1598644705
    }) {

    override fun visible(): Boolean {
        return true
    }

    override fun onDestroy() {
    }

    // The controller is kept and the button layout is inflated into a new frame, which getView
    // then returns.
    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = FrameLayout(provider.context)
        //添加自定义
        View.inflate(provider.context, R.layout.p_app_card_edit_btn, container)
        container?.findViewById<LinearLayout>(ViewIds.card_btn_linear)?.let {
            it.setOnClickListener {
                val bundle = Bundle().apply {
                    putString("module","工作台")
                    putString("page_name","工作台")
                    putString("page_path","工作台")
                    putString("element_content","小卡片自定义编辑")
                }
                IntentExtras.navigate("button_click",bundle)

                // The ids list and configId are passed exactly as received by the constructor.
                val intent = Intent(provider.context, CardEditActivityCustom::class.java)
                intent.putExtra("tagIdentifier", userTagInfo?.tagIdentifier)
                intent.putExtra("configId",configId)
                intent.putStringArrayListExtra("ids",ids)
                provider.context.startActivity(intent)
            }
        }
        return container!!
    }

    override fun getView(): View? = container
}
