/*
 * Screen that shows the transmission layout and titles its toolbar, built on BaseActivity typed to
 * ConnectApplication.
 */
package com.drarezo.lenovo.activity

import com.branoro.ConnectApplication
import android.os.Bundle
import com.drarezo.base.BaseActivity
import com.branoro.connect.R

class TransmissionActivity : BaseActivity<ConnectApplication>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_lenovo_fragment_transmission)
        setToolbarTitle(R.string.sd_transmission_title)
    }

}
