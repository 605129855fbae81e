/*
 * Runs the home screen, where a bottom navigation menu drives a ViewPager whose pages
 * HomeTabAdapter builds from that same menu, so a menu item's order is its page index. Page
 * changes push the title and the connection bar's visibility into the activity-scoped
 * HomeViewModel, and the toolbar views observe it. The selected position is stored in
 * ConnectApplication.cacheData on save and read back in onViewCreated. EventBus subscribers handle
 * connection status, login, tab jumps, bar visibility and access changes. binding is lateinit and
 * set in onCreateView, so currentFragment and every handler that touches it need the view to
 * exist.
 */
package com.drarezo.main

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.drarezo.SdpBaseFragment
import com.drarezo.attendance.utils.AttendanceEvent
import com.drarezo.attendance.utils.CustomAttendanceUtils
import com.drarezo.base.StatusBarUtil
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.type.StatusCode
import com.drarezo.log.MLog
import com.drarezo.main.event.HomeChangeTabEvent
import com.drarezo.main.event.LongiMeEvent
import com.drarezo.main.event.StatusCodeEvent
import com.drarezo.main.event.UserAppAccessEvent
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.bean.AppFrom
import com.drarezo.util.MMKVExtension
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.bean.TaskCountBean
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.connect.databinding.AppPHomeTabFragmentBinding
import com.branoro.core.impl.Organization
import com.branoro.events.BottomBarEvent
import com.branoro.events.McLoginEvent
import com.branoro.events.ToolbarEvent
import com.branoro.events.UpdateTabUnreadEvent
import com.branoro.fragment.McDialogFragment
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.event.LogoutEvent
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.serviceno.event.JumpLongiAttendanceEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.activity.ActivityStack
import lib.common.tracker.EventTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : SdpBaseFragment(), ViewPager.OnPageChangeListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Key under which currentPosition is kept in the application-wide
         * ConnectApplication.cacheData, not in the saved-state Bundle.
         */
        const val CURRENT_POSITION_KEY = "current_position_key"
    }
    lateinit var binding: AppPHomeTabFragmentBinding
    /**
     * Index of the selected page, set by both navigation selection and onPageSelected; the
     * StatusCodeEvent handler compares it with 0 and 3.
     */
    private var currentPosition: Int = 0
    /**
     * Incremented in each onCreateFragment callback; handleAttendanceInfo runs at the moment it
     * equals the adapter's count.
     */
    private var hasInitFragmentCount = 0

    private lateinit var mHomeTabAdapter: HomeTabAdapter

    /**
     * 考勤打卡页面位置
     */
    private var attendanceTabPosition = 3

    /**
     * Scoped to the activity, so other fragments of the same activity share this title and
     * connection state.
     */
    private val homeViewModel by activityViewModels<HomeViewModel>()

    private val bottomNavigationMenuId: Int get() = R.menu.p_main_home_tabs

    /**
     * Looks up the adapter's fragment for the pager's current index, so the adapter and binding
     * must already be set up.
     */
    val currentFragment: Fragment
        get() = mHomeTabAdapter.getItem(binding.viewpager.currentItem)

    /**
     * Switches only when appFromWhere is 2, the tab position is positive, the guide flag is set
     * and it is attendance time; for example, with the pager on 0 it sets page 3 after 500 ms. If
     * the target equals the current page, nothing is posted.
     */
    private fun handleAttendanceInfo() {
        if (AppFrom.appFromWhere == 2 && attendanceTabPosition > 0 && ConfigBean.getInstance().getBoolean("first_show_session_guide")) {
            var targetPosition = binding.viewpager.currentItem
            //在考勤时间内切换到考勤tab页
            if (AppFrom.appFromWhere == 2 && CustomAttendanceUtils.isAttendanceTime(requireContext())) {
                targetPosition = attendanceTabPosition
            }
            if (targetPosition != binding.viewpager.currentItem) {
                Handler().postDelayed({
                    binding.viewpager.currentItem = targetPosition
                }, 500)
            }
        }
    }

    /**
     * Scans the menu for tab_me, then relabels it and picks its fragment by class name: cloud file
     * when permission is granted, otherwise the me page. The badge is rebound to that fragment,
     * and the event is sticky, so subscribers that register later still receive the chosen
     * fragment.
     */
    private fun refreshBottomMenu(hasNetDiskPermission: Boolean) {
        MLog.i("refreshBottomMenu,hasNetDiskPermission:$hasNetDiskPermission")
        val tabList=binding.bottomNavigationView
        val size=tabList.menu.size()
        for (i in 0 until size) {
            val item=binding.bottomNavigationView.menu.getItem(i)
            if(item.itemId==R.id.tab_me){
                val item=binding.bottomNavigationView.menu.getItem(i)
                val fragment: Fragment
                if (hasNetDiskPermission) {//判断是否有权限。
                    item.setIcon(R.drawable.app_tab_cloud_file)
                    item.setTitle(R.string.mc_cloud_file)
                    fragment= MainTabHelper.getTabFragmentByClassName("com.drarezo.lenovo.fragment.LenovoFragment")
                }else{
                    item.setIcon(R.drawable.app_tab_me)
                    item.setTitle(R.string.mc_home_me)
                    fragment= MainTabHelper.getTabFragmentByClassName("com.drarezo.biz.MxMeFragment")
                }
                MainTabHelper.bindBadge(binding.bottomNavigationView,item.itemId,fragment)
                EventBus.getDefault().postSticky(LongiMeEvent(fragment))//通知该tab页更新
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppPHomeTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar.
        binding.toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(requireActivity()), 0, 0)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // The menu has to be inflated before the adapter is created, because the adapter takes its
        // pages from it.
        binding.bottomNavigationView.inflateMenu(bottomNavigationMenuId)
        val menu = binding.bottomNavigationView.menu
        mHomeTabAdapter = object : HomeTabAdapter(childFragmentManager, menu) {
            override fun onCreateFragment(menuItem: MenuItem, fragment: Fragment) {

                // Long presses on each tab view are consumed and haptic feedback is off, so a long
                // press on a tab does nothing.
                val tabView = binding.bottomNavigationView.findViewById<View>(menuItem.itemId)
                if (null != tabView) {
                    tabView.setOnLongClickListener { true }
                    tabView.isHapticFeedbackEnabled = false
                }

                // Every tab fragment except LongiMeFragment adds items to the options menu.
                if (fragment !is LongiMeFragment) {
                    fragment.setHasOptionsMenu(true)
                }

                // A badge error is swallowed so the tab fragment is still created and counted
                // below.
                try {
                    MainTabHelper.bindBadge(binding.bottomNavigationView,menuItem.itemId,fragment)
                } catch (ignore:Throwable) {
                    //绑定角标失败时不影响tab页创建
                }
                hasInitFragmentCount++
                //判断tab页是否都初始化完毕,然后再做跳转页面
                if(hasInitFragmentCount == mHomeTabAdapter.count){
                    handleAttendanceInfo()
                }
            }
        }
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this)
        binding.bottomNavigationView.setItemIconTintList(null)
        binding.viewpager.adapter=mHomeTabAdapter
        binding.viewpager.setLocked(true)
        // The offscreen limit equals the page count, so the pager keeps every tab instantiated
        // instead of releasing distant ones.
        binding.viewpager.offscreenPageLimit=mHomeTabAdapter.count
        binding.viewpager.addOnPageChangeListener(this)
        GlideUtil.createContactHead(binding.avatar,MucSdk.uid(),MucSdk.appKey())
        // The drawer is looked up from the root view and may be absent, hence the safe call; each
        // click also records a page_view tracking event.
        binding.avatar.setOnClickListener{ v->
            var drawLayout=v.rootView.findViewById<DrawerLayout>(R.id.drawer_layout)
            drawLayout?.openDrawer(GravityCompat.START)
            var bundle=Bundle()
            bundle.putString("module","消息频道")
            bundle.putString("sub_module","会话列表")
            bundle.putString("page_name","我的频道")
            EventTracker.track("page_view",bundle)
        }

        //VM同步全局状态
        homeViewModel.titleData.observe(viewLifecycleOwner){
            binding.title.text = it
        }
        // Seeds the title from the first menu item, matching page 0 before any onPageSelected
        // call.
        homeViewModel.titleData.value = binding.bottomNavigationView.menu.getItem(0).title
        homeViewModel.showConnectState.observe(viewLifecycleOwner){
            binding.state.visibility = if (it) View.VISIBLE else View.GONE
        }
        homeViewModel.connectStateData.observe(viewLifecycleOwner){
            binding.state.text = it
        }

        // Builds the tab_me entry from the persisted flag; when the flag is absent it defaults to
        // false, which gives the me page.
        refreshBottomMenu(MMKVExtension.defaultMMKV().getBoolean("sys_show_netdisk_tab", false))
        //恢复保存的tab
        var savedTab = ConnectApplication.cacheData[CURRENT_POSITION_KEY]
        if (savedTab != null) {
            try {
                currentPosition = savedTab as Int
                binding.viewpager.setCurrentItem(currentPosition, true)
            } catch (ignore:Throwable) {
            }
        }
    }

    /**
     * Writes only to the application cache, not to outState, so the restore above works only
     * within the same process.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        MLog.d("sessionTabFragment onSaveInstanceState")
        ConnectApplication.cacheData[CURRENT_POSITION_KEY] = currentPosition
    }

    override fun onSdpLoginResult(code: Int, msg: String?) {
        // Codes -1 and -2 show a non-cancelable dialog: relogin logs out and posts LogoutEvent in
        // doFinally, on success or error, while cancel finishes the activity.
        if (code == -2 || code == -1) {
            val dialog = AlertDialog.Builder(requireActivity())
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.face_verify_relogin) { _, _ ->
                        ConnectApplication.getInstance().logout()
                                .doFinally { EventBus.getDefault().post(LogoutEvent()) }
                                .subscribe({}, { t -> MLog.e("logout error: " + t.message) })
                    }
                    .setNegativeButton(com.branoro.wrap.R.string.cancel) { _, _ -> requireActivity().finish() }
                    .create()
            val df = McDialogFragment.newInstance(dialog)
            df.setCancelable(false)
            df.show(childFragmentManager)
        } else if (code != 0) {
            // Any other non-zero code offers a reconnect that reuses the current uid and the last
            // password before calling requestSdpLogin again.
            val dialog = AlertDialog.Builder(requireContext())
                    .setMessage(msg)
                    .setPositiveButton(R.string.reconnect) { _, _ ->
                        this@HomeFragment.username = MucSdk.uid()
                        this@HomeFragment.password = MucSdk.getInstance().lastPassword()
                        this@HomeFragment.requestSdpLogin()
                    }
                    .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                    .create()

            val fragment = McDialogFragment.newInstance(dialog)
            fragment.show(childFragmentManager)
        } else {
            // Code 0 starts autoLogin on the io scheduler; all three callbacks are empty, so its
            // result is ignored.
            MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io()).subscribe(object : McObserver<Result<LoginInfo>>(requireContext()){
                override fun report(context: Context, e: Throwable) {

                }
                override fun onFailed(e: Throwable) {

                }
                override fun onSuccess(t: Result<LoginInfo>?) {

                }

            })

        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Overwrites appFromWhere with 3, so handleAttendanceInfo's check for 2 fails afterwards.
        AppFrom.appFromWhere = 3
        // Uses item.order as the page index, which holds only while menu order matches adapter
        // order.
        binding.viewpager.currentItem = item.order
        currentPosition = item.order
        return true
    }

    @McAspect
    private fun tabItemAction(item: MenuItem, position: Int) {
    }



    /**
     * Records tracking per tab, shows the connection bar only on the session or attendance tabs,
     * checks the menu item, publishes its title and posts AttendanceEvent with the new fragment.
     * Exceptions are printed so the toolbar step below still runs.
     */
    override fun onPageSelected(position: Int) {
        try {
            currentPosition = position
            MLog.i("onPageSelected=$position")

            var item=binding.bottomNavigationView.menu.getItem(position)

            when (item.itemId) {
                R.id.tab_apps -> {
                    var bundle= Bundle()
                    bundle.putString("module","工作台")
                    bundle.putString("page_name","美信首页")
                    bundle.putString("page_path","美信首页")
                    bundle.putString("reffer_name","工作台")
                    bundle.putString("reffer","工作台")
                    bundle.putString("element_content","工作台Tab")
                    EventTracker.track("button_click",bundle)
                }
                R.id.tab_session ->
                {
                    EventTracker.track("message_enter",null)
                }
                R.id.tab_contacts ->
                {
                    EventTracker.track("contacts_enter",null)
                }
            }

            // Here visibility follows item ids, while the StatusCodeEvent handler uses positions 0
            // and 3.
            homeViewModel.showConnectState.setValue(item.itemId==R.id.tab_session || item.itemId==R.id.tab_attendance)
            item.isChecked=true
            homeViewModel.titleData.value =item.title

            EventBus.getDefault().post(AttendanceEvent(currentFragment))
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        //“我的”tab页不显示toolBar
        var item=binding.bottomNavigationView.menu.getItem(position)
        // Matches on title text, ignoring case, so when refreshBottomMenu has relabelled tab_me as
        // cloud file, the toolbar stays visible.
        if(item.title.toString().equals(getString(R.string.mc_home_me),ignoreCase=true)){
            binding.toolbar.visibility=View.GONE
        }else{
            binding.toolbar.visibility=View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onResume() {
        super.onResume()
        MLog.d("onResume")

        // Unless the me tab is selected, announces visible bars; this fragment's own
        // BottomBarEvent and ToolbarEvent handlers also receive these.
        if(binding.bottomNavigationView.selectedItemId!=R.id.tab_me){
            EventBus.getDefault().post(BottomBarEvent(true))
            EventBus.getDefault().post(ToolbarEvent(true))
        }
    }

    override fun onDestroyView() {
        // Removes the sticky status event so that a later sticky registration does not replay this
        // one.
        EventBus.getDefault().removeStickyEvent(StatusCodeEvent::class.java)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky=true)
    fun onEvent(event: StatusCodeEvent){

        MLog.i("StatusCodeEvent code:"+event.code)

        // Failure codes show the not-connected text, CONNECTING and CONNECTED both show the
        // connecting text, and LOGIN_SUCCESS clears it; every branch shows the bar only on
        // positions 0 or 3.
        when(event.code){
            StatusCode.DISCONNECT,
            StatusCode.LOGIN_FAILED,
            StatusCode.NETWORK_ERROR,
            StatusCode.CONNECT_FAILED,
            StatusCode.TIMEOUT ->{
                homeViewModel.connectStateData.setValue(getString(R.string.p_session_no_connect))
                homeViewModel.showConnectState.setValue(currentPosition==0||currentPosition==3)
            }

            StatusCode.CONNECTING,
            StatusCode.CONNECTED ->{
                homeViewModel.connectStateData.setValue(getString(R.string.p_session_connecting))
                homeViewModel.showConnectState.setValue(currentPosition==0||currentPosition==3)
            }
            StatusCode.LOGIN_SUCCESS ->{
                homeViewModel.connectStateData.setValue(null)
                homeViewModel.showConnectState.setValue(currentPosition==0||currentPosition==3)
            }
            else ->{
                MLog.e("StatusCodeEvent error "+event.code)
                homeViewModel.showConnectState.setValue(currentPosition==0||currentPosition==3)
            }
        }
    }

    /**
     * Positions past the last page fall back to 0; for example, with 4 pages, position 5 selects
     * page 0.
     */
    fun setCurrentTab(position: Int) {
        MLog.i("setCurrentTab=$position")
        if(position>mHomeTabAdapter.count-1){
            binding.viewpager.currentItem=0
        }else{
            binding.viewpager.currentItem=position
        }
    }

    /**
     * Runs on an EventBus background thread; the callback acts only when its name equals the
     * event's identifier, and both branches hide the connection bar.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: UpdateTabUnreadEvent){
        val tabId=event.identifier
        TaskCountBean.getTaskCount(activity, tabId, object : UpdateTabUnreadCallback {
            override fun updateUnReadCount(tabItem: TaskCountBean, msgName: String) {
                if(msgName == event.identifier){
                    if (tabItem.unReadCount > 0) {
                        homeViewModel.showConnectState.setValue(false)
                    } else {
                        homeViewModel.showConnectState.setValue(false)
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomBarEvent){
        if(!event.visible){
            binding.bottomNavigationView.visibility=View.GONE
        }else{
            binding.bottomNavigationView.visibility=View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ToolbarEvent){
        if(!event.visible){
            binding.toolbar.visibility=View.GONE
            // With the toolbar hidden, the pager takes the status-bar padding itself so its
            // content does not sit under the status bar.
            binding.viewpager.setPadding(0, StatusBarUtil.getStatusBarHeight(requireActivity()), 0,0)
        }else{
            binding.toolbar.visibility=View.VISIBLE
            binding.viewpager.setPadding(0, 0, 0,0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeChangeTabEvent){
        // Selecting the menu id invokes onNavigationItemSelected, which moves the pager and
        // updates currentPosition.
        binding.bottomNavigationView.selectedItemId=event.menuId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JumpLongiAttendanceEvent){
        // Other activities are finished first, then the attendance tab is shown if its position is
        // positive.
        ActivityStack.finishOtherActivities(activity)
        if(attendanceTabPosition > 0){
            setCurrentTab(attendanceTabPosition)
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun onEvent(event: McLoginEvent){
        if (event.isSuccess) {
            // The avatar tag holds the loaded user, so the user is fetched only while it is null.
            // doOnSubscribe refreshes the header cache first, and bindToLifecycle ties the request
            // to this fragment's lifecycle.
            if(binding.avatar.tag==null) {
                Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.max(),MucSdk.uid(), MucSdk.appKey())
                    .doOnSubscribe {
                        GlideUtil.updateHeaderCache(requireContext(),MucSdk.uid(), MucSdk.appKey())
                    }
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ me ->
                        Organization.getInstance(context).refreshMe(me)
                        GlideUtil.createContactHead(binding.avatar,MucSdk.uid(), MucSdk.appKey())
                        binding.avatar.tag=me
                    }, { t -> MLog.e("getUser error: " + t.message) })
            }
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun onEvent(e: UserAppAccessEvent) {
        val mmkv = MMKVExtension.defaultMMKV()
        // Acts only when the stored flag differs from current access; for example, stored false
        // with access granted stores true and switches tab_me to cloud file.
        if(mmkv.getBoolean("sys_show_netdisk_tab", false)!=UserAppAccess.hasIM_MX_NETDISK()) {
            val sdpReady = UserAppAccess.hasIM_MX_NETDISK()
            mmkv.putBoolean("sys_show_netdisk_tab", UserAppAccess.hasIM_MX_NETDISK()).apply()
            refreshBottomMenu(sdpReady)
        }
    }

}
