package com.tencent.wemeet.module.settings.view

/**
 * What the settings lists send back when a button of one of their option sheets is tapped: the
 * action ids and the keys of its Variant map. No caller or define in the tree gives the core's
 * numbers for the two actions; the values here are assumed.
 */
internal object StatefulViewModelConstants {
    const val ACTION_POPUPVIEW_BUTTON_ACTION = 2
    const val ACTION_RECORD_DIALOG_CLICK = 3
    const val PARAM_POPUPBUTTONCLICK = "popup_button_click"
    const val PARAM_PROP_TYPE = "prop_type"
    const val PROPERTY_ID = "id"
}
