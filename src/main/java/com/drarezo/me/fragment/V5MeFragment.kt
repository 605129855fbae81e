/*
 * Shows the signed-in user's profile screen: name, gender icon, avatar and status line, plus
 * option rows that open the info, favourites, feedback, settings and QR code screens. The loading
 * is driven by a sticky McLoginEvent handled on the main thread. The first successful event for a
 * view starts an update check and a user refresh, and that refresh then fetches the status text
 * from the organization client. The view binding exists only from onCreateView to onDestroyView,
 * so every UI access goes through the nullable binding. The info screen is opened for request 101,
 * and the state it returns is written back into the status line.
 */
package com.drarezo.me.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.util.IntentExtras

import com.drarezo.UserHelper
import com.drarezo.base.BaseFragment
import com.drarezo.base.StatusBarUtil
import com.drarezo.favorites.FavoritesActivity
import com.drarezo.log.MLog
import com.drarezo.main.AppCheckUpdateCallback
import com.drarezo.main.AppUpdateTask
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.me.activity.SettingActivity
import com.drarezo.me.activity.V5MeActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.UserInfo
import com.drarezo.sysconfig.SysConfigClient
import com.drarezo.util.McPreferences
import com.drarezo.util.setSafeOnClickListener
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.connect.databinding.FragmentMeBinding
import com.branoro.core.impl.Organization
import com.branoro.events.McLoginEvent
import com.branoro.glide.GlideUtil
import com.branoro.model.EmpExtInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class V5MeFragment : BaseFragment(), UserAppAccess.Observer {
    override fun refreshAccess() {

    }

    /**
     * Non-null only between onCreateView and onDestroyView. Asynchronous callbacks read it through
     * ?. so they silently skip UI work once the view is gone.
     */
    internal var binding: FragmentMeBinding? = null

    private fun checkForUpgrade() {
        val context = requireContext()
        // A successful check marks the settings row with a "NEW" subtitle, or clears the subtitle
        // when there is no newer version.
        AppUpdateTask.checkUpdate(context, false, true, object : AppCheckUpdateCallback {
            override fun onSuccess(hasNewVersion: Boolean) {
                binding?.apply {
                    if (hasNewVersion) {
                        settingOption?.subtitle = "NEW"
                    } else {
                        settingOption?.subtitle = null
                    }
                }

            }
        })
    }

    private fun refreshEmpExtInfo() {
        // Fetches the extended employee info on the io scheduler and keeps only its data payload.
        // The subscription is tied to the fragment lifecycle through bindToLifecycle. Its sign
        // becomes the status line, and on error the line shows the no-state string instead.
        Organization.getInstance(requireContext()).orgClient
            .getPersonalExtInfoObservable(MucSdk.appKey(), MucSdk.uid())
            .map { it.data }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<EmpExtInfo> { empExtInfo: EmpExtInfo? ->
                refreshStateUI(empExtInfo?.sign)
            }, Consumer<Throwable?> { r: Throwable? ->
                binding?.tvState?.setText(R.string.p_me_my_no_state)
            })
    }

    private fun refreshStateUI(state: String?) {
        // A null or empty state hides the line instead of leaving blank space. For example, "busy"
        // is shown, while "" sets the view to GONE.
        if (!TextUtils.isEmpty(state)){
            binding?.tvState?.text = state
            binding?.tvState?.visibility = View.VISIBLE
        }else{
            binding?.tvState?.visibility = View.GONE
        }
    }

    private fun refreshUser(userInfo: UserInfo?) {
        // A null userInfo still runs through here: the icon falls back to female and the header
        // cache is refreshed with an empty uid.
        UserHelper.setDisplayNameByUid(binding?.tvName, userInfo?.uid)
        binding?.sexIcon?.setImageResource(if (userInfo?.isMale == true) R.drawable.p_me_male else R.drawable.p_me_female)
        McPreferences.getDefault().putString("user_head_image_url", userInfo?.headPhoto)
        GlideUtil.updateHeaderCache(requireContext(), userInfo?.uid ?: "", MucSdk.appKey())
        binding?.avatar?.let {
            // The avatar is built from MucSdk.uid(), not from userInfo.uid.
            GlideUtil.createContactHead(it, MucSdk.uid(), MucSdk.appKey())
        }
        // Ends by reloading the status line, so every user refresh also refreshes the sign.
        refreshEmpExtInfo()
    }

    open fun enterFeedback() {
        // If no pc_feedback url is configured, the tap does nothing. The method is open, so
        // subclasses can route feedback elsewhere.
        val url = SysConfigClient.liveData.getConfigValue("pc_feedback", "url")
        if(url!=null){
            WebHelper.intent(requireContext()).url(url).from(From.WEB).start()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request 101, the info screen opened below, updates the status. A
        // missing "state" extra hides the line.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                refreshStateUI(data?.getStringExtra("state"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes pending callbacks and late events see null and skip their
        // view updates.
        binding = null
    }

    /**
     * Because the event is sticky, a login that finished before this subscriber registered is
     * still delivered, on the main thread, with priority 7.
     */
    @Subscribe(priority = 7, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: McLoginEvent) {
        MLog.i("V5Me tag:${binding?.root?.tag} success:${event.isSuccess}")
        val isSuccess = event.isSuccess
        if (isSuccess) {
            // The root tag marks that the first successful login has already been handled
            if (binding?.root?.tag == null) {
                // When the binding itself is null, the check above still passes because null
                // equals null, so the work below runs without any tag being set. A new view
                // created after onDestroyView starts with no tag and handles login again.
                binding?.root?.tag = true
                checkForUpgrade()
                try {
                    // The user refresh is gated by canLogin. Any exception from the SDK or from
                    // the refresh is swallowed, leaving the screen as it was.
                    if (MucSdk.canLogin()) {
                        refreshUser(MucSdk.curUserInfo())
                    }
                } catch (e: Throwable) {

                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Titles and click handlers are set once per created view. The info, favourites and
        // settings handlers first send a page_view record carrying a module and page name, then
        // navigate.
        binding?.apply {
            infoOption?.setTitle(R.string.p_me_my_info)
            favOption?.setTitle(R.string.p_me_option_fav)
            walletOption?.setTitle(R.string.p_me_option_wallet)
            feedbackOption?.setTitle(R.string.p_me_option_feedback)
            settingOption?.setTitle(R.string.settings)
            infoOption?.setSafeOnClickListener {
                val bundle = Bundle()
                bundle.putString("module", "我的频道")
                bundle.putString("page_name", "我的信息")
                IntentExtras.navigate("page_view", bundle)
                val intent = Intent(requireActivity(), V5MeActivity::class.java)
                // The current status text goes to the info screen, and its answer comes back
                // through onActivityResult under request 101.
                intent.putExtra("state", binding?.tvState?.text)
                startActivityForResult(intent, 101)
            }

            favOption?.setSafeOnClickListener {
                val bundle = Bundle()
                bundle.putString("module", "我的频道")
                bundle.putString("page_name", "我的收藏")
                IntentExtras.navigate("page_view", bundle)
                startActivity(Intent(requireContext(), FavoritesActivity::class.java))
            }
            feedbackOption?.setSafeOnClickListener {
                enterFeedback()
            }
            settingOption?.setSafeOnClickListener {
                val bundle = Bundle()
                bundle.putString("module", "我的频道")
                bundle.putString("page_name", "设置")
                IntentExtras.navigate("page_view", bundle)
                startActivity(Intent(requireContext(), SettingActivity::class.java))
            }
            // The QR code screen receives the current uid and appkey from MucSdk as extras.
            qrCodeButton?.setSafeOnClickListener {
                val intent = Intent(requireContext(), MyQrCodeActivity::class.java)
                intent.putExtra("uid", MucSdk.uid())
                intent.putExtra("appkey", MucSdk.appKey())
                startActivity(intent)
            }
            navigationButton?.setSafeOnClickListener {
                requireActivity().onBackPressed()
            }
            // Top padding equal to the status bar height keeps the top bar below the status bar.
            topBar?.setPadding(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        }

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reloads the avatar each time the page becomes visible, but only once the fragment is
        // added and login is possible. Any thrown error is ignored.
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (isVisibleToUser && isAdded && MucSdk.canLogin()) {
                binding?.avatar?.let { GlideUtil.createContactHead(it, MucSdk.uid(), MucSdk.appKey()) }
            }
        } catch (e: Throwable) {
        }
    }
}
