package com.drarezo.session.widget.sessionshortcut

import androidx.annotation.StringRes
import com.branoro.connect.R

/** An entry of a shortcut popup (a workplace module's long-press menu), by the text it shows. */
enum class SessionShortcutType(@StringRes val title: Int) {
    SHORTCUT_ADD_TO_DESKTOP(R.string.p_start_try_to_add_to_desktop),
    SHORTCUT_MODULE_DETAIL(R.string.p_start_shortcut_module_detail),
    SHORTCUT_REMOVE_SORT(R.string.p_start_shortcut_remove_sort)
}
