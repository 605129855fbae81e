/*
 * Account text row that passes its arguments to VCardTxtField and uses the item_vcard_txt layout.
 */
package com.drarezo.contacts.model

import com.branoro.connect.R

abstract class VCardAccountField(
               supportCopy:Boolean,
               icon:Int?,
               labelId:Int,
               value:String?
) :VCardTxtField(supportCopy,icon,labelId,value){
       override fun layoutId(): Int = R.layout.item_vcard_txt
}
