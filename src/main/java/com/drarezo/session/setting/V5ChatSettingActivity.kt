/*
 * Settings screen for a one-to-one chat, opened with a session id, user id, name and app key as
 * Intent extras. onCreate reads these, loads the pinned state, starts the rank check and wires the
 * click handlers for the profile, history, clear, complaint and group-creation actions.
 * checkLevelPermission sets isBeyondLevel in the background, and createGroup later reads it to
 * block group creation. Work done off the main thread goes through RxJava on the io scheduler,
 * with UI updates moved back to the main thread. IntentBuilder puts extras under the same keys
 * that onCreate reads.
 */
package com.drarezo.session.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.events.FeatureSwitch
import app.events.im.sdk.managers.GroupDao
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.UserHelper
import com.drarezo.contacts.activity.V5VCardActivity
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.SelectedViewModel
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMSession
import com.drarezo.log.MLog
import com.drarezo.me.activity.ComplainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.activity.GroupTypeActivity
import com.drarezo.session.bean.GroupMarkHelper
import com.drarezo.session.roaming.RoamingIndexActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ConfigBean
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.connect.databinding.PSessionActivityChatSettingBinding
import com.branoro.core.impl.Organization
import com.branoro.fragment.McDialogFragment
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class V5ChatSettingActivity : McBaseActivity(), UserAppAccess.Observer {

    /**
     * Filled once in onCreate from the extras and possibly null; later code passes sid straight
     * through and turns a null uid or appkey into an empty string.
     */
    private var sid: String? = null
    private var uid: String? = null
    private var name: String? = null
    private var appkey: String? = null
    /**
     * Set by fetchUser from the organization lookup before createGroup runs.
     */
    private var theOther: OrganizationUser? = null
    /**
     * Stays null until onCreate inflates it, so each access goes through safe calls.
     */
    private var binding: PSessionActivityChatSettingBinding? = null
    /**
     * 是否级别限制
     */
    private var isBeyondLevel: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PSessionActivityChatSettingBinding.c(layoutInflater)
        setContentView(binding?.root)
        // Any extra may be missing; nothing here checks for that before the lookups and listeners
        // below use the values.
        sid = intent.getStringExtra(SID_EXTRA)
        uid = intent.getStringExtra(UID_EXTRA)
        name = intent.getStringExtra(NAME_EXTRA)
        appkey = intent.getStringExtra(FAPP_EXTRA)
        UserHelper.setDisplayNameByUid(binding?.g, uid)
        // Registering with the lifecycle makes refreshAccess the callback that shows or hides the
        // group-creation view e.
        UserAppAccess.addObserver(lifecycle, this)

        binding?.b?.run {
            GlideUtil.createContactHead(this, uid ?: "", appkey)
            (parent as View?)?.setOnClickListener {
                val intent = Intent(this@V5ChatSettingActivity.context, V5VCardActivity::class.java)
                intent.putExtra("uid", uid)
                intent.putExtra("appkey", appkey)
                startActivity(intent)
            }
        }
        // Both calls start background work and return at once; isBeyondLevel stays false until the
        // rank check completes.
        refreshStickySwitch()
        checkLevelPermission()
        binding?.e?.setOnClickListener {
            fetchUser(uid ?: "", appkey ?: "")
        }
        // The complaint entry is shown and made clickable only while the feature switch is on;
        // otherwise it is removed from layout.
        if (FeatureSwitch.isEnabled()) {
            binding?.d?.visibility = View.VISIBLE
            binding?.d?.setOnClickListener {
                val intent = Intent(this@V5ChatSettingActivity, ComplainActivity::class.java)
                startActivity(intent)
            }
        } else {
            binding?.d?.visibility = View.GONE
        }
        binding?.f?.setOnClickListener {
            clickHistory()
        }
        binding?.c?.setOnClickListener {
            clickClear()
        }
    }

    @SuppressLint("CheckResult")
    private fun checkLevelPermission() {
        // Resolves the other party from the session id using the configured delimiter, then
        // compares that user's rank with the current user's rank.
        val manager = MIMClient.getManager(SidManager::class.java)
        // Written inside flatMap and read in the final subscriber, so the other party's rank
        // carries across the chain to the comparison.
        var oppositePosition = 0

        Organization.getInstance(context)
                .getUser(OrgRequestHeaderBuilder.min(), manager.getToId(sid, BuildConfigHelper.sidDelimiter()) ?: "", manager.getCrossDomainAppkey(sid))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showLoading()
                }.compose(bindToLifecycle())
                .flatMap {
                    val oppositePositionIndex = try {
                        // rank is parsed as an Int; if parsing fails, the rank counts as 0 instead
                        // of failing the chain.
                        oppositePosition = it.rank.toInt()
                        oppositePosition
                    } catch (e: Exception) {
                        MLog.e(e)
                        oppositePosition = 0
                        0
                    }
                    MLog.d("opposite position index=$oppositePositionIndex")
                    // The cached current user is used when present; otherwise it is fetched with
                    // the SDK's uid and app key.
                    if (Organization.getInstance(this).me != null) {
                        Observable.just(Organization.getInstance(this).me)
                    } else {
                        Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min(), MucSdk.uid(), MucSdk.appKey())
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideTipsDialog()
                }.subscribe({
                    val myPositionIndex = try {
                        it?.rank?.toInt() ?: 0
                    } catch (e: Exception) {
                        MLog.e(e)
                        0
                    }
                    MLog.d("my position index=$myPositionIndex")
                    // Worked example: other rank 7, own rank 3, threshold 4 gives difference 4, so
                    // creation is blocked; with threshold 5 it is allowed. A negative threshold
                    // turns the check off.
                    val difference = oppositePosition - myPositionIndex
                    val differenceThreshold = ConfigBean.getInstance().getInt("longi_level_config")
                    MLog.d("differenceThreshold=$differenceThreshold")
                    isBeyondLevel = differenceThreshold >= 0 && difference >= differenceThreshold
                }, {
                    MLog.e(it)
                    // Any lookup failure leaves creation unrestricted.
                    isBeyondLevel = false
                })

    }

    @SuppressLint("CheckResult")
    private fun clickClear() {
        // Shows a confirmation dialog; only the positive button deletes the stored messages for
        // this sid.
        val fragment: McDialogFragment = McDialogFragment.newInstance(AlertDialog.Builder(this)
                .setMessage(R.string.p_session_group_setting_clear_history)
                .setPositiveButton(R.string.p_session_group_setting_delete_comfirm, DialogInterface.OnClickListener { dialog, which ->
                    Observable.just(sid).subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle())
                            .doOnNext {
                                // Runs on the io scheduler; the toast below is shown after the
                                // clear completes.
                                MessageDao.instance.clear(it)
                            }
                            .subscribe {
                                ToastUtils.showShort(context, R.string.chat_setting_finish_delete)
                            }
                })
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create()
        )
        fragment.show(supportFragmentManager)
    }

    private fun clickHistory() {
        val intent = Intent(context, RoamingIndexActivity::class.java)
        // All extras of this screen are copied onto the history intent, and name and app key are
        // added under the history screen's own keys.
        intent.putExtras(getIntent())
        intent.putExtra("extra_to_name", name)
        intent.putExtra("extra_app_keys", appkey)
        intent.putExtra("extra_type", 254)
        startActivity(intent)
    }

    private fun createGroup() {
        // Relies on checkLevelPermission having finished; before that, isBeyondLevel is still
        // false and creation goes ahead.
        if (isBeyondLevel) {
            showTips(3, getString(R.string.p_choose_beyond_level2))
            return
        }

        if (theOther == null) {
            theOther = OrganizationUser()
            theOther?.uid = theOther?.uid
            theOther?.appkey = theOther?.appkey
            theOther?.cn = theOther?.name
        }
        // With group types enabled and more than the common type allowed, the user picks a type
        // first; otherwise the chooser opens straight away.
        if (BuildConfigHelper.fGroupType() && !GroupMarkHelper.onlyCommonGroup()) {
            theOther?.let {
                GroupTypeActivity.start(this, it)
            }
        } else {
            // The other user is preselected so the chooser starts with one member;
            // minSelectedCount(2) and forceMulti make the user add at least one more.
            val selectedItem = UserSelectedItem(theOther!!)
            val selectedItemArray = ArrayList<UserSelectedItem>(2)
            selectedItemArray.add(selectedItem)
            SelectedViewModel.attachViewModelProvider(activity).setSelectedItems(selectedItemArray, false)

            val intent = ChooseActivity.intent(activity).actionType(4).supportCustomerTitle(true).minSelectedCount(2).forceMulti(true).get()
            val groupTypeInfo = GroupMarkHelper.commonGroupTypeInfo()
            // Title, business type and type id are added only when a common group type is
            // configured.
            groupTypeInfo?.run {
                intent.putExtra("group_title", getString(R.string.p_session_group_type_create_text, groupTypeInfo.name))
                intent.putExtra("group_business_type", groupTypeInfo.type)
                intent.putExtra("group_type_id", groupTypeInfo.id)
            }
            startActivity(intent)
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchUser(uid: String, appKey: String) {
        showLoading()
        Organization.getInstance(this)
                .getUser(OrgRequestHeaderBuilder.min().setExpireTime(6 * 3600 * 1000L), uid, appKey)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideTipsDialog()
                }.subscribe({
                    theOther = it
                    createGroup()
                }, {
                    MLog.e(it)
                    showTips(3, getString(R.string.mc_get_user_info_error))
                })
    }

    @SuppressLint("CheckResult")
    private fun refreshStickySwitch() {
        // Reads whether the session is pinned; a missing session counts as not pinned.
        Observable.just(sid).map {
            val session = MuteDecorator.instance.query(it)
            session != null && session.isTop
        }.subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding?.h?.isChecked = it ?: false
                }
        binding?.h?.setOnCheckedChangeListener { view, isChecked ->
            Observable.just(isChecked).subscribeOn(Schedulers.io()).map {
                var session = MuteDecorator.instance.query(sid)
                // With no session stored yet, one is created for this chat, carrying the
                // chosen top flag, zero unread and the current time.
                if (session == null) {
                    val team = GroupDao.instance().getTeam(sid ?: "")
                    session = MuteDecorator.instance.createWithLatestMessage(IMSession.builder().sid(sid).last(IMTime.currentTimeMillis()).serviceNo("").groupId(team?.team_id)
                            .isShown(true).isTop(it).uid(uid).name(name).extra("clear").unread(0))
                } else {
                    // An existing session only has its top flag changed; its other fields are
                    // kept.
                    MuteDecorator.instance.toggleTopSession(session.sid, it)
                }
                session
            }.compose(bindToLifecycle())
                    .doOnNext {
                        it.notifyChanged()
                    }
                    .subscribe()
        }
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_session_chat_setting
    }

    companion object {
        /**
         * Keys shared by IntentBuilder and onCreate; renaming one side alone would leave the
         * screen's extras null.
         */
        const val SID_EXTRA = "sid"
        const val UID_EXTRA = "uid"
        const val NAME_EXTRA = "name"
        const val FAPP_EXTRA = "fApp"


        @JvmStatic
        fun intent(context: Context): IntentBuilder {
            return IntentBuilder(context)
        }
    }

    /**
     * Each setter writes into one Intent and returns the builder, so calls can be chained; get
     * returns that same Intent, so later calls still change it.
     */
    class IntentBuilder(val context: Context) {
        private val intent: Intent = Intent(context, V5ChatSettingActivity::class.java)

        fun sid(sid: String?): IntentBuilder {
            intent.putExtra(SID_EXTRA, sid)
            return this
        }

        fun uid(uid: String?): IntentBuilder {
            intent.putExtra(UID_EXTRA, uid)
            return this
        }

        fun name(name: String?): IntentBuilder {
            intent.putExtra(NAME_EXTRA, name)
            return this
        }

        fun appkey(appKey: String?): IntentBuilder {
            intent.putExtra(FAPP_EXTRA, appKey)
            return this
        }

        fun get(): Intent {
            return intent
        }

        /**
         * Starts the activity from the builder's context with whatever extras have been set so
         * far.
         */
        fun start() {
            context.startActivity(intent)
        }

    }

    override fun refreshAccess() {
        // Called through the UserAppAccess observer, so the group-creation view follows group
        // access and is removed from layout without it.
        binding?.e?.visibility = if (UserAppAccess.hasGroupAccess()) View.VISIBLE else View.GONE
    }

}
