package com.drarezo.lenovo.activity

import android.app.Application
import android.os.Bundle
import com.drarezo.base.BaseActivity
import com.branoro.connect.R

class LenovoActivity : BaseActivity<Application>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's content comes entirely from this layout; the activity only adds the title.
        setContentView(R.layout.p_lenovo_fragment_home)
        setToolbarTitle(R.string.mc_cloud_file)
    }
}
