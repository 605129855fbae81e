package com.drarezo.sticker.ui

import android.os.Bundle
import android.widget.FrameLayout
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore

class PackageListActivity:BaseActivity<BaseApplication>() {
    override fun getActionBarTitle(): Int {
        return intent.getIntExtra(EXTRA_TITLE,R.string.sticker_add_sticker)
    }

     public override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the theme applies when the window and views are
        // created.
        setTheme(StickerCore.getInstance().theme)
        super.onCreate(savedInstanceState)
        val container =FrameLayout(this)

        // replace needs a container with an id; a fixed one, so that a recreated activity's
        // restored fragment finds its container and is replaced.
        container.id = R.id.frame_container
        setContentView(container)

        val fragment = StickerPackageListFragment()
        
        // The intent extras, including the title, pass straight through as fragment arguments.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(container.id,fragment).commit()

    }
}
