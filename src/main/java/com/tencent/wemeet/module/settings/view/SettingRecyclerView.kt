package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The settings page's list of general settings (wm_settings_activity_setting's srSetting); the
 * page gives it its layout manager.
 */
class SettingRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)
