/*
 * Supplies style data and icons for the text, password and search box widgets. Each of the three
 * data objects is parsed from its component description on first request. It is then kept in a
 * field until clearCache resets all three to null, so the next request parses afresh. The image
 * methods choose a file path from the matching data object by the widget's type and pass it to the
 * shared image loader.
 */
package com.tencent.wemeet.uikit.loader.box

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.widget.box.WMPasswordBox
import com.tencent.wemeet.uikit.widget.box.WMTextBox

object BoxLoader : IResourceLoader {

    @JvmField
    var textBoxUiData: TextBoxUiData? = null

    @JvmField
    var passwordUiData: PasswordBoxUiData? = null

    @JvmField
    var searchBoxUiData: SearchBoxUiData? = null

    override fun clearCache() {
        textBoxUiData = null
        passwordUiData = null
        searchBoxUiData = null
    }

    fun loadPasswordBoxData(): PasswordBoxUiData {
        if (passwordUiData == null) {
            passwordUiData = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("passwordbox_mobile"),
                PasswordBoxUiData::class.java
            )
        }
        // The cast needs the parser to have produced an object; a null result would make it throw
        // here and leave the field null for another parse next time.
        return passwordUiData as PasswordBoxUiData
    }

    fun loadTextBoxData(): TextBoxUiData {
        if (textBoxUiData == null) {
            textBoxUiData = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("textbox_mobile"),
                TextBoxUiData::class.java
            )
        }
        return textBoxUiData as TextBoxUiData
    }

    fun loadSearchBoxData(): SearchBoxUiData {
        if (searchBoxUiData == null) {
            searchBoxUiData = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("search_box"),
                SearchBoxUiData::class.java
            )
        }
        return searchBoxUiData as SearchBoxUiData
    }

    fun loadClearImage(context: Context, currentView: View, imageView: ImageView) {
        // WMTextBox and WMPasswordBox get their own data; any other view, search box or not, falls
        // back to the search box data.
        val path = if (currentView is WMTextBox) {
            loadTextBoxData().clearImagePath
        } else if (currentView is WMPasswordBox) {
            loadPasswordBoxData().clearImagePath
        } else {
            loadSearchBoxData().clearImagePath
        }
        UiKitManager.imageLoader.loadFileToImageView(context, imageView, path)
    }

    fun loadErrorImage(context: Context, currentView: View, imageView: ImageView) {
        // There are only two cases here: every view that is not a WMTextBox, a search box
        // included, takes the password box path.
        val path = if (currentView is WMTextBox) {
            loadTextBoxData().errorImagePath
        } else {
            loadPasswordBoxData().errorImagePath
        }
        UiKitManager.imageLoader.loadFileToImageView(context, imageView, path)
    }

    fun loadSearchImage(context: Context, imageView: ImageView) {
        UiKitManager.imageLoader.loadFileToImageView(
            context,
            imageView,
            loadSearchBoxData().iconSearchPath
        )
    }

    fun loadShowPasswordImage(context: Context, imageView: ImageView, show: Boolean) {
        val path =
            if (show) loadPasswordBoxData().showImagePath else loadPasswordBoxData().hideImagePath
        UiKitManager.imageLoader.loadFileToImageView(context, imageView, path)
    }
}
