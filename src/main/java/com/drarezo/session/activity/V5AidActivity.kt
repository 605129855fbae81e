/*
 * Hosts one session list chosen by the intent's type extra: 1 gives the team fragment, 2 an
 * SnAidSessionFragment carrying the type in its arguments, 3 the retained MiXin fragment, and any
 * other value no fragment. Only type 3 gets the add and delete menu actions, plus a tip fragment
 * when MiXin access is missing. aidType is saved and restored with the instance state, and an
 * AidSessionRemoveEvent for the same type finishes the activity for every type except 3.
 */
package com.drarezo.session.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.session.fragment.V5SessionFragment
import com.drarezo.session.fragment.V5SessionMiXinFragment
import com.drarezo.session.fragment.V5SessionTeamFragment
import com.drarezo.session.utils.SessionChatTipFragment
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.events.AidSessionRemoveEvent
import com.branoro.utils.FragmentUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class V5AidActivity : McBaseActivity() {
    var aidType: Int = 0
    /**
     * Created eagerly and kept, so the delete action can reach the same instance that type 3
     * displays.
     */
    var miXinFragment = V5SessionMiXinFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aid)
        ButterKnife.bind(this)
        aidType = intent.getIntExtra(EXTRA_TYPE, 0)
        val fragment: Fragment? = when (aidType) {
            1 -> {
                setToolbarTitle(R.string.session_group_aid)
                V5SessionTeamFragment()
            }
            2 -> {
                setToolbarTitle(R.string.session_sn_aid)
                // The type travels in the arguments because the fragment reads its aidType back
                // from them, falling back to 0.
                SnAidSessionFragment().apply {
                    val bundle = Bundle()
                    bundle.putInt("type", aidType)
                    arguments = bundle
                }
            }
            3 -> {
                setToolbarTitle(R.string.p_session_mi_xin)
                miXinFragment

            }
            else -> null
        }
        if (fragment != null) {
            FragmentUtil.replaceFragment(supportFragmentManager, fragment, R.id.container_session)
        }
        // Checking savedInstanceState keeps a recreated activity from adding a second tip on top
        // of the restored one.
        if (!UserAppAccess.hasMiXinAccess() && aidType == 3 && savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.chat_tooltips_layout, SessionChatTipFragment.newInstance(getString(R.string.no_mixin_auth))).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        // Other types get an empty menu, still returning true.
        if (aidType == 3) {
            menuInflater.inflate(R.menu.mixin_session_more, menu)
            val add = menu.findItem(R.id.action_add)
            add.isVisible = UserAppAccess.hasMiXinAccess()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the chooser in single-selection mode with the user's own entry excluded.
            R.id.action_add -> startActivity(ChooseActivity.IntentBuilder(context)
                    .actionType(19).isSingle(true).canChooseOwn(false).supportCustomerTitle(true).get())
            R.id.action_del -> miXinFragment.deleteSession()
            else -> return false
        }
        return true
    }

    class SnAidSessionFragment : V5SessionFragment() {

        override val aidType: Int
            get() = arguments?.getInt("type") ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("type", aidType)
        super.onSaveInstanceState(outState)
    }

    /**
     * This runs after onCreate, so fragment choice uses the intent's type while later menu and
     * event checks use the restored one.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        aidType = savedInstanceState.getInt("type", 0)
        super.onRestoreInstanceState(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AidSessionRemoveEvent) {
        // Type 3 is never finished by this event; other types close when their own type is
        // removed.
        if (event.aidType == aidType && aidType != 3) {
            finish()
        }
    }

    companion object {
        const val EXTRA_TYPE = "type"
    }
}
