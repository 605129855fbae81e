/*
 * Builds a group chat's settings screen: the header from the intent's name and sid, navigation
 * rows for bulletins, assistants and apps, and switches that mute the group or pin it. refresh
 * fills the switches from MuteDecorator at once and, off the main thread, reloads the group and
 * the user's member entry, whose role the bulletin row uses. The screen listens on the event bus:
 * mode and assistant changes call refresh, and a finished assistant flow closes it. IntentBuilder
 * writes the sid, uid and name extras that this screen reads.
 */
package com.drarezo.session.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import app.events.message.converter.BulletinHelper
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.connect.databinding.ActivityGroupSettingBinding
import com.branoro.events.RecModeChangeEvent
import com.branoro.glide.GlideUtil
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.activity.GroupAppActivity
import com.drarezo.session.activity.GroupAssistantActivity
import com.drarezo.session.bean.GroupAppBean
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.session.widget.SettingOptionTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Settings of a group chat: the group's head, name and id; its bulletin, assistants and apps;
 * muting its alerts and pinning it to the top of the conversation list.
 */
class GroupSettingActivity : McBaseActivity() {

    private lateinit var binding: ActivityGroupSettingBinding
    private var sid: String = ""
    /**
     * This stays null until refresh has loaded it, and until then the bulletin row falls back to
     * the plain member role.
     */
    private var member: Member? = null
    private lateinit var muteSwitch: Switch
    private lateinit var stickySwitch: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sid = intent.getStringExtra(SID_EXTRA) ?: ""
        binding.tvName.text = intent.getStringExtra(NAME_EXTRA)
        binding.tvId.text = sid
        binding.toolbarTitle.setText(R.string.p_session_group_setting)
        GlideUtil.loadGroupHead(binding.ivIcon, null as String?)

        addNav(R.string.p_session_group_setting_bulletin) {
            BulletinHelper.showBulletins(this, sid, member?.role ?: Member.ROLE_MEMBER)
        }
        addNav(R.string.p_session_group_setting_assistant) {
            startActivity(Intent(this, GroupAssistantActivity::class.java).putExtra("groupId", sid))
        }
        addNav(R.string.p_session_group_setting_apps) {
            GroupAppActivity.start(this, sid, false)
        }
        // The mute flag is saved first, and only then do notifyChanged and refreshUnread run on
        // MuteDecorator.
        muteSwitch = addOption(R.string.p_session_group_setting_mute) { _, checked ->
            MuteDecorator.get().mute(sid, checked)
            MuteDecorator.get().notifyChanged()
            MuteDecorator.get().refreshUnread()
        }
        stickySwitch = addOption(R.string.p_session_group_setting_sticky) { _, checked ->
            MuteDecorator.get().toggleTopSession(sid, checked)
        }
        // Binds the group-app data for this sid to this activity, marked as coming from the
        // setting page.
        GroupAppBean.create(GroupAppBean.From.SETTING_PAGE).sid(sid).bind(this)
        // Registration happens after both switches exist, because events call refresh, which
        // writes to them; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        refresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun addNav(title: Int, onClick: () -> Unit) {
        val item = SettingOptionTextView(this)
        item.setText(title)
        // The padding is in raw pixels, not dp.
        item.setPadding(32, 32, 32, 32)
        item.setOnClickListener { onClick() }
        binding.settingNavLayout.settingNavLayout.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun addOption(title: Int, onChange: (CompoundButton, Boolean) -> Unit): Switch {
        val item = Switch(this)
        item.setText(title)
        item.setPadding(32, 32, 32, 32)
        // A non-null tag marks a change made by setQuietly, so only the user's own toggles reach
        // onChange.
        item.setOnCheckedChangeListener { button, checked -> if (button.tag == null) onChange(button, checked) }
        binding.settingOptions.settingOptions.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return item
    }

    /** Reads the group, the user's place in it and the session's mute and top flags again. */
    @SuppressLint("CheckResult")
    private fun refresh() {
        // The switch states come from the local session record at once, and a missing session
        // shows both switches off.
        val session = MuteDecorator.get().query(sid)
        setQuietly(muteSwitch, session?.isMute == true)
        setQuietly(stickySwitch, session?.isTop == true)
        // Both loads pass LOCAL_REMOTE, run on the IO scheduler, and stop with the activity's
        // lifecycle.
        Observable.fromCallable {
            val team = GroupManager.get().getTeam(sid, DataFetchType.LOCAL_REMOTE)
            // member is written here on the IO thread and read later on the main thread by the
            // bulletin row.
            member = GroupManager.get().getMember(sid, MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL_REMOTE)
            // An unknown team yields an empty name, which leaves the intent's name on screen.
            team?.name ?: ""
        }.subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ name ->
                    if (name.isNotEmpty()) binding.tvName.text = name
                }, { MLog.e(it) })
    }

    /** Shows a flag without acting on it. */
    private fun setQuietly(item: Switch, checked: Boolean) {
        // The tag is set around the change so the listener from addOption skips it. It is cleared
        // right after so that user taps act again.
        item.tag = true
        item.isChecked = checked
        item.tag = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecModeChangeEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantRefreshEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantFinishEvent) {
        // When the assistant flow finishes, this screen closes too.
        finish()
    }

    companion object {
        const val SID_EXTRA = "sid"
        const val UID_EXTRA = "uid"
        const val NAME_EXTRA = "name"

        /**
         * The builder is used as, for example,
         * GroupSettingActivity.intent(ctx).sid(...).name(...).start().
         */
        @JvmStatic
        fun intent(context: Context): IntentBuilder = IntentBuilder(context)
    }

    /** Each setter writes one extra into the same Intent. */
    class IntentBuilder(val context: Context) {
        /**
         * Each builder holds one Intent, and get and start hand out that same Intent, so later
         * setters still change it.
         */
        private val intent: Intent = Intent(context, GroupSettingActivity::class.java)

        fun sid(sid: String?): IntentBuilder = apply { intent.putExtra(SID_EXTRA, sid) }

        fun uid(uid: String?): IntentBuilder = apply { intent.putExtra(UID_EXTRA, uid) }

        fun name(name: String?): IntentBuilder = apply { intent.putExtra(NAME_EXTRA, name) }

        fun get(): Intent = intent

        fun start() {
            context.startActivity(intent)
        }
    }
}
