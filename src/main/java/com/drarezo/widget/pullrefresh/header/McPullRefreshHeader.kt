package com.drarezo.widget.pullrefresh.header

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's pull-to-refresh header and load-more footer: wraps a [LottiePullRefreshHeader]
 * styled by the theme's lottiePullRefreshHeaderStyle.
 */
class McPullRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SimpleComponent(LottiePullRefreshHeader(context, attrs)), RefreshHeader, RefreshFooter
