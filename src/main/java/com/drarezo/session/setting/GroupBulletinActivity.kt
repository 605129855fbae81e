package com.drarezo.session.setting

import android.os.Bundle
import app.events.message.converter.BulletinHelper
import com.branoro.activity.McBaseActivity
import com.drarezo.im.api.model.Member

/**
 * The group's bulletins, opened from the chat with the chat's extras ("sid") and the user's
 * "member" entry: the bulletin list is the group-bulletin web page (BulletinHelper), so this
 * screen hands on to it and closes.
 */
class GroupBulletinActivity : McBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val member = intent.getSerializableExtra("member") as Member?
        BulletinHelper.showBulletins(this, intent.getStringExtra("sid"), member?.role ?: Member.ROLE_MEMBER)
        finish()
    }
}
