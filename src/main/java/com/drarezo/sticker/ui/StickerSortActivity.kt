package com.drarezo.sticker.ui

import android.os.Bundle
import android.widget.FrameLayout
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore

class StickerSortActivity : BaseActivity<BaseApplication>() {

    override fun getActionBarTitle(): Int {
        return R.string.sticker_custom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to the views created there.
        setTheme(StickerCore.getInstance().getTheme())
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            // A fixed id gives replace() a target, since no layout resource is used; a recreated
            // activity's container has it again, so replace() also removes the restored fragment.
            id = R.id.frame_container
        }
        setContentView(container)

        val stickerSortFragment = StickerSortFragment()
        // savedInstanceState is not checked, so on recreation a new fragment replaces any restored
        // one.
        supportFragmentManager.beginTransaction().replace(container.id, stickerSortFragment).commit()
    }
}
