package com.drarezo.contacts.model

import com.branoro.connect.R

abstract class VCardAccountField(
               base:Boolean,
               iconRes:Int?,
               keyRes:Int,
               value:String?
) :VCardTxtField(base,iconRes,keyRes,value){
       /**
        * Account fields reuse the plain text row layout.
        */
       override fun layoutId(): Int = R.layout.item_vcard_txt
}
