/*
 * Holds the string keys that name style properties such as background images and colours, text
 * colours, font size and weight, radius and icons, so code can refer to them by constant instead
 * of literal text. Each is a const val, so its value is inlined into callers at compile time and
 * may be used as an annotation argument.
 */
package com.tencent.wemeet.uikit.loader

object ResKey {
    /**
     * Background image keys: a plain one, one per normal, press and disable state, and for on/off
     * controls a set per side that also has a loading state.
     */
    const val bgImage = "bg-image"
    const val bgImageNormal = "bg-image-normal"
    const val bgImagePress = "bg-image-press"
    const val bgImageDisable = "bg-image-disable"
    const val bgImageOnNormal = "bg-image-on-normal"
    const val bgImageOnPress = "bg-image-on-press"
    const val bgImageOnLoading = "bg-image-on-loading"
    const val bgImageOnDisable = "bg-image-on-disable"
    const val bgImageOffNormal = "bg-image-off-normal"
    const val bgImageOffPress = "bg-image-off-press"
    const val bgImageOffLoading = "bg-image-off-loading"
    const val bgImageOffDisable = "bg-image-off-disable"
    /**
     * Background colour keys follow the same normal, press, disable suffix pattern, with an
     * opacity key beside the plain colour.
     */
    const val bgColorOpacity = "bg-color-opacity"
    const val bgColor = "bg-color"
    const val bgColorNormal = "bg-color-normal"
    const val bgColorPress = "bg-color-press"
    const val bgColorDisable = "bg-color-disable"
    /**
     * Foreground image and text colour keys reuse the normal, press, disable suffixes; the text
     * keys add selected, on, off and default variants.
     */
    const val fgImageDisable = "fg-image-disable"
    const val fgImagePress = "fg-image-press"
    const val fgImageNormal = "fg-image-normal"
    const val textColorSelected = "text-color-selected"
    const val textColor = "text-color"
    const val textColorNormal = "text-color-normal"
    const val textColorPress = "text-color-press"
    const val textColorDisable = "text-color-disable"
    const val textColorOn = "text-color-on"
    const val textColorOffNormal = "text-color-off-normal"
    const val textColorOffDisable = "text-color-off-disable"
    const val textColorDefault = "text-color-default"
    const val arrowImage = "arrow-image"
    const val selectionBgImageNormal = "selection-bg-image-normal"
    const val selectionBgImageDisable = "selection-bg-image-disable"
    const val loadingTintImage = "loading-tint-image"
    const val iconShowBgImage = "icon-show-bg-image"
    const val iconHideBgImage = "icon-hide-bg-image"
    const val iconErrorBgImage = "icon-error-bg-image"
    const val iconEmptyBgImage = "icon-empty-bg-image"

    const val textLengthFontSize = "text-length-font-size"
    const val searchTextColorNormal = "search-text-color-normal"
    const val searchTextColorPress = "search-text-color-press"
    const val loadingImageToastHorizontal = "loading-image-toast-horizontal"
    const val loadingImageToastVertical = "loading-image-toast-vertical"

    /**
     * Renaming a constant is harmless, but editing its string value changes which configuration
     * entry callers read.
     */
    const val titleFontSize = "title-font-size"
    const val fontSize = "font-size"
    const val fontSize1 = "font-size-1"
    const val fontWeight = "font-weight"
    const val fontLineHeight = "font-linehight"
    const val messageTextColor = "message-text-color"
    const val messageFontSize = "message-font-size"
    const val linkTextColor = "link-text-color"
    const val groupTitleFontSize = "group-title-font-size"
    const val groupTitleFontWeight = "group-title-font-weight"

    /**
     * Shape keys for corner radius and border colour.
     */
    const val radius = "radius"
    const val borderColor = "border-color"

    /**
     * Standalone colour keys; the warning-button keys' strings start with warning- even though
     * their constant names start with btnWarning.
     */
    const val colorOpacity = "color-opacity"
    const val itemBgColor = "item-bg-color"
    const val itemBgOpacity = "item-bg-opacity"
    const val newColor = "new-color"
    const val specialColor = "special-color"
    const val btnNormalColor = "btn-normal-color"
    const val btnPressColor = "btn-press-color"
    const val btnWarningNormalColor = "warning-btn-normal-color"
    const val btnWarningPressColor = "warning-btn-press-color"
    const val errorColor = "error-color"
    const val finishColor = "finish-color"
    const val doingColor = "doing-color"

    const val icon = "icon"

    /**
     * Icon keys for the info icon's normal and pressed images and the search icon.
     */
    const val iconInfoNormal = "icon-info-normal"
    const val iconInfoPress = "icon-info-press"
    const val iconSearch = "icon-search"
}
