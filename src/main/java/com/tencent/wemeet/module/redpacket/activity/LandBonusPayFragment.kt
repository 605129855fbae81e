/*
 * Supplies the landscape bonus pay layout to the shared bonus pay fragment, and its companion
 * factory returns a new instance without arguments.
 */
package com.tencent.wemeet.module.redpacket.activity

import com.tencent.wemeet.module.redpacket.R

class LandBonusPayFragment : BonusPayFragment() {

    companion object {
        const val TAG = "LandBonusPayFragment"

        @JvmStatic
        fun newInstance(): LandBonusPayFragment {
            return LandBonusPayFragment()
        }
    }

    override val layoutId: Int get() = R.layout.wm_red_packet_fragment_bonus_pay_land
}
