package com.drarezo.session.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PSessionActivityPersonAssistantSettingBinding
import com.branoro.glide.GlideUtil
import com.drarezo.im.api.manager.MuteDecorator

/**
 * Settings of a chat with the user's personal assistant (a robot): its head and name, pinning the
 * chat to the top of the conversation list, and back to the chat ("send message").
 */
class PersonAssistantSettingDetailActivity : McBaseActivity() {

    override fun hasActionbar(): Boolean = false

    private lateinit var binding: PSessionActivityPersonAssistantSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PSessionActivityPersonAssistantSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sid = intent.getStringExtra(SID_EXTRA)
        val uid = intent.getStringExtra(UID_EXTRA)
        binding.name.text = intent.getStringExtra(NAME_EXTRA)
        GlideUtil.createContactHead(binding.avatar, uid, intent.getStringExtra(FAPP_EXTRA))
        binding.setting.visibility = View.GONE
        binding.arrow.visibility = View.GONE
        binding.stickySwitch.isChecked = MuteDecorator.get().query(sid)?.isTop == true
        binding.stickySwitch.setOnCheckedChangeListener { _, checked ->
            MuteDecorator.get().toggleTopSession(sid, checked)
        }
        // the chat this screen was opened from is under it
        binding.sendMessage.setOnClickListener { finish() }
    }

    companion object {
        const val SID_EXTRA = "sid"
        const val UID_EXTRA = "uid"
        const val NAME_EXTRA = "name"
        const val FAPP_EXTRA = "fApp"

        @JvmStatic
        fun intent(context: Context): IntentBuilder = IntentBuilder(context)
    }

    /** Each setter writes one extra into the same Intent. */
    class IntentBuilder(val context: Context) {
        private val intent: Intent = Intent(context, PersonAssistantSettingDetailActivity::class.java)

        fun sid(sid: String?): IntentBuilder = apply { intent.putExtra(SID_EXTRA, sid) }

        fun uid(uid: String?): IntentBuilder = apply { intent.putExtra(UID_EXTRA, uid) }

        fun name(name: String?): IntentBuilder = apply { intent.putExtra(NAME_EXTRA, name) }

        fun appkey(appKey: String?): IntentBuilder = apply { intent.putExtra(FAPP_EXTRA, appKey) }

        fun extraMsg(key: String, value: Boolean): IntentBuilder = apply { intent.putExtra(key, value) }

        fun start() {
            context.startActivity(intent)
        }
    }
}
