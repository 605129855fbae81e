package com.drarezo.contacts.model

/**
 * A mail address row; a tap offers to write to it.
 */
abstract class VCardMailField(supportCopy: Boolean, icon: Int?, labelId: Int, value: String?) :
        VCardTxtField(supportCopy, icon, labelId, value)
