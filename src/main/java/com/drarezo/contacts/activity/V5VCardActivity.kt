/*
 * Shows one contact's card screen, identified by the uid, appkey and deptId extras: a header with
 * name, signature, gender and photo, a list of card fields, buttons for chat, SMS, call and mail,
 * and a menu to follow/unfollow or share. onCreate reads the extras and calls initRecyclerView,
 * which wires the buttons and adapters and then runs handlerBaseData once fetchUserAccess emits.
 * handlerBaseData loads the user and fills the header on the main thread, then gets extended card
 * info either from a fresh MMKV entry or from checkUserDetailAccess, saves it and passes it to
 * refreshVCardExtInfo to set which buttons show. The user field is null until that first load, so
 * the click handlers check it first. Contact events and follow requests refresh the menu through
 * invalidateOptionsMenu, which also reapplies customHeader.
 */
package com.drarezo.contacts.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.drarezo.MxCallHelper
import com.drarezo.UserHelper
import com.drarezo.base.annotation.McAspect
import com.drarezo.contacts.adapter.VCardAdapter
import com.drarezo.contacts.fragment.OrgCallFragment
import com.drarezo.contacts.fragment.ProfilePictureFragment
import com.drarezo.contacts.model.VCardField
import com.drarezo.contacts.model.VCardModel
import com.drarezo.decorate.WaterMarkHelper
import com.drarezo.http.error.IgnoreException
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.log.MLog
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.activity.McBaseActivity
import com.branoro.adapter.HeaderAdapter
import com.branoro.bean.ContactBean
import com.branoro.bean.DifferentBean
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.util.ClassUtil
import com.branoro.connect.R
import com.branoro.connect.databinding.PContactsHeaderViewActivityVcardBinding
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.events.ContactChangeEvent
import com.branoro.glide.GlideUtil
import com.branoro.model.EmpExtInfo
import com.branoro.model.OrganizationUser
import com.drarezo.aop.CustomAspect
import com.branoro.model.VCardExtInfo
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.branoro.utils.MailUtil
import com.branoro.utils.OrgUtils
import com.branoro.widget.watermark.WaterContainer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import com.jakewharton.rxbinding2.view.RxView as ViewClicks
import com.drarezo.im.api.manager.ChatSessionManager
import app.muc.relogin.LoginRetry
import app.util.IntentExtras

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Registered as a UserAppAccess observer in initRecyclerView, bound to this activity's lifecycle,
 * so refreshAccess is called from there.
 */
class V5VCardActivity : McBaseActivity(), UserAppAccess.Observer {
    /**
     * Read from the "uid" extra; several paths dereference it with !!, so the screen expects that
     * extra to be present.
     */
    var uid: String? = null
    /**
     * Falls back to MucSdk.appKey() when the "appkey" extra is absent or empty.
     */
    var mamAppkey: String? = null
    var deptId: String? = null
    /**
     * Set to headerBinding.root in initRecyclerView; customHeader is called with header!!, so this
     * must be set before the user loads.
     */
    var header: View? = null
    var headerAdapter: HeaderAdapter? = null
    /**
     * Created in initRecyclerView with a blank OrganizationUser and filled later by refresh in
     * refreshVCardExtInfo.
     */
    lateinit var adapter: VCardAdapter
    lateinit var headerBinding: PContactsHeaderViewActivityVcardBinding
    /**
     * Stays null until the doOnNext step in handlerBaseData stores the loaded user.
     */
    var user: OrganizationUser? = null
    /**
     * Read only when the VCardAdapter is built, so changing it after initRecyclerView does not
     * affect the adapter.
     */
    var baseMode = false

    /**
     * Toggles on the local ContactBean friend list: a non-friend gets an add request and a friend
     * gets a remove request.
     */
    private fun clickFollow() {
        if (!ContactBean.getInstance(context).isFriend(uid, mamAppkey)) {
            requestAdd()
        } else {
            requestDelete()
        }
    }

    /**
     * Opens an SMS composer addressed to the user's mobile with an empty body. A null user or an
     * empty mobile falls through to the long "no mobile" toast.
     */
    private fun clickSendSms() {
        if (user != null) {
            if (!TextUtils.isEmpty(user!!.mobile)) {
                try {
                    val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + user!!.mobile))
                    smsIntent.putExtra("sms_body", "")
                    startActivity(smsIntent)
                } catch (e: Exception) {
                    // startActivity throws when no app handles the smsto: intent, so that case
                    // gets a toast instead of a crash.
                    ToastUtils.showShort(this, R.string.no_support_sms)
                }
                // Returns here so an attempted send never also shows the "no mobile" toast below.
                return
            }
        }
        ToastUtils.showLong(getActivity(), getString(R.string.p_contacts_vcard_no_mobile_hints))
    }

    /**
     * Starts a chat with this contact. It returns quietly when the user has not loaded yet.
     */
    private fun clickSendMessage() {
        if (user == null) {
            return
        }
        // Derives a sid from the contact uid and the current lastUid, then replaces it with
        // createUniqueSid using the local app key and the contact's appkey. The null check above
        // means the run block always executes.
        var sid = ChatSessionManager.getSidManager().getChatSid(uid!!, appContext.lastUid)
        user?.run {
            sid = ChatSessionManager.getSidManager().createUniqueSid(sid, MIMClient.getAppKey(), appkey)
        }
        V5ChatActivity.intent(this)
                .sid(sid)
                .uid(uid)
                .rollback(2)
                .name(if (user == null) uid else OrgUtils.getShowName(user!!))
                .appkey(mamAppkey)
                .start()
    }

    /**
     * Takes uid and appkey from the adapter's user, not from the user field.
     */
    private fun clickPhoneCall() {
        IntentExtras.navigate("contacts_click_call", null)
        OrgCallFragment.showCallActionSheet(this, adapter.user.uid, adapter.user.appkey)
    }

    /**
     * Shows an action sheet of the card's mail entries and sends mail to the chosen one, using the
     * contact's cn. When the model or its mail list is null, the sheet gets a null list. The local
     * adapter below shadows the field.
     */
    private fun clickEmail() {
        if (MucSdk.curUserInfo() == null) {
            ToastUtils.showShort(getActivity(), R.string.mc_get_user_info_error)
        } else {
            var mailItems: MutableList<VCardField?>? = null
            val vCardModel = adapter.vCardModel
            if (vCardModel != null && vCardModel.mailItem != null) {
                mailItems = vCardModel.mailItem
            }
            val adapter = McActionSheet.ListAdapter<VCardField>(mailItems)
            adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<VCardField> {
                override fun onItemClick(sheet: McActionSheet, holder: McActionSheet.ItemHolder, item: VCardField) {
                    MailUtil.sendMail(this@V5VCardActivity, user?.cn, item.toString())
                }
            })
            val builder = McActionSheet.Builder()
            builder.setAdapter(adapter)
            builder.build().show(supportFragmentManager)
        }
    }

    /**
     * Fills the header from the user field: custom header, display name, and the signature or a
     * default text when it is empty. It then refreshes the menu. Gender "2" shows the female icon
     * and "1" the male icon; any other value, or a null user, hides the icon.
     */
    private fun refreshVCard(recyclerView: RecyclerView) {
        if (user != null) {
            customHeader(header!!, user!!)
            UserHelper.setDisplayName(headerBinding.tvName, user)
            if (TextUtils.isEmpty(user!!.signature)) {
                headerBinding.signature.text = resources.getString(R.string.p_contacts_vcard_default_signature)
            } else {
                headerBinding.signature.text = user!!.signature
            }
            invalidateOptionsMenu()
        }
        when (user?.gender) {
            "2" -> headerBinding.ivGender.setImageResource(R.drawable.p_me_female)
            "1" -> headerBinding.ivGender.setImageResource(R.drawable.p_me_male)
            else -> headerBinding.ivGender.visibility = View.GONE
        }
    }

    /**
     * Sends an add-contact request on io. The map step posts AddContactEvent only when the result
     * reports success, before control moves to the main thread. Failures are only logged, and
     * report is left empty.
     */
    private fun requestAdd() {
        Organization.getInstance(context).orgClient
                .addContact(MucSdk.appKey(), MucSdk.uid(), uid, mamAppkey, null)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map { result: Result<*> ->
                    if (result.isSuccess) {
                        EventBus.getDefault().post(ContactChangeEvent.AddContactEvent())
                    }
                    result
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<*>>(applicationContext) {
                    override fun showToast(e: Throwable): Boolean {
                        return true
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e(e)
                    }

                    override fun onSuccess(result: Result<*>) {
                        invalidateOptionsMenu()
                        ToastUtils.showShort(this@V5VCardActivity, R.string.p_contacts_vcard_add_friend_success)
                    }

                    override fun report(context: Context, e: Throwable) {}
                })
    }

    /**
     * Like requestAdd, but on success it also removes the contact from the local ContactBean list.
     * The menu refresh in onSuccess then reads that list in onPrepareOptionsMenu.
     */
    private fun requestDelete() {
        Organization.getInstance(context).orgClient
                .removeContact(MucSdk.appKey(), MucSdk.uid(), uid, mamAppkey)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map { t ->
                    if (t.isSuccess) {
                        EventBus.getDefault().post(ContactChangeEvent.RemoveContactEvent())
                        ContactBean.getInstance(context).removeContact(uid, mamAppkey)
                    }
                    t
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<*>>(applicationContext) {
                    override fun showToast(e: Throwable): Boolean {
                        return true
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e(e)
                    }

                    override fun onSuccess(result: Result<*>) {
                        invalidateOptionsMenu()
                        ToastUtils.showShort(this@V5VCardActivity, R.string.p_contacts_vcard_delete_friend_success)
                    }

                    override fun report(context: Context, e: Throwable) {}
                })
    }

    /**
     * Writes the fetched photo and signature into the local user table on io. The emitted value is
     * ignored and errors are only logged.
     */
    private fun updateProfile(extInfo: EmpExtInfo) {
        Observable.fromCallable {
            OrgDaoFactory.getUserDao(context).updateUserPhoto(
                    uid,
                    mamAppkey,
                    extInfo.headPhoto)
            OrgDaoFactory.getUserDao(context).updateUserSignature(
                    uid,
                    mamAppkey,
                    extInfo.sign)
            true
        }.subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(Functions.emptyConsumer(), Consumer { e: Throwable? -> MLog.e(e) })
    }

    /**
     * Shows the cached photo right away, then fetches personal ext info with LoginRetry. On
     * success it stores the data, sets the signature (default text when empty) and clears the
     * Glide request for this uid/appkey. onFinal then reloads the contact head on both success and
     * failure.
     */
    private fun getHeadInfoData(user: OrganizationUser) {
        if (!TextUtils.isEmpty(user.photo)) {
            GlideUtil.loadHeadFromUrl(headerBinding.ivProfilePicture, user.photo)
        }
        Organization.getInstance(this)
                .orgClient
                .getPersonalExtInfoObservable(mamAppkey, uid)
                .subscribeOn(Schedulers.io())
                .compose(LoginRetry())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OrgObserver<Result<EmpExtInfo>>(this) {
                    override fun onSuccess(result: Result<EmpExtInfo>) {
                        if (result.data != null) {
                            updateProfile(result.data)
                            if (TextUtils.isEmpty(result.data.sign)) {
                                headerBinding.signature.text = resources.getString(R.string.p_contacts_vcard_default_signature)
                            } else {
                                headerBinding.signature.text = result.data.sign
                            }
                            GlideUtil.clearRequest(context, uid!!, mamAppkey)
                        }
                    }

                    override fun onFinal() {
                        GlideUtil.loadContactHead(headerBinding.ivProfilePicture, user, null)
                    }

                    override fun onFailed(e: Throwable) {}
                })
    }

    /**
     * Reads cached ext info stored under "<own empId>_<contact empId>"; callers treat a null
     * result as no cache. Before user loads, the second part of the key is the text "null".
     */
    private val extCache: VCardExtInfo?
        get() {
            val preferences = MMKVExtension.defaultMMKV()
            val json = preferences.getString(MucSdk.empId() + "_" + user?.empId, "")
            return Gson().fromJson(json, VCardExtInfo::class.java)
        }

    /**
     * Loads the full user, then its extended card info.
     */
    private fun handlerBaseData() {
        Organization.getInstance(this).getUser(OrgRequestHeaderBuilder.max().withOtherPosition(), uid!!, mamAppkey, deptId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { user: OrganizationUser ->
                    this@V5VCardActivity.user = user
                    val value = headerBinding.medalList
                    refreshVCard(value)
                    getHeadInfoData(user)
                }
                .observeOn(Schedulers.io())
                .concatMap { user: OrganizationUser ->
                    val ext = extCache
                    // A cache entry is used only while its age is under cacheInterval seconds. For
                    // example, cacheInterval 300 keeps it fresh for 300000 ms after
                    // lastUpdateTime. A lastUpdateTime of 0 always goes to the network.
                    if (ext != null && ext.lastUpdateTime > 0 &&
                            System.currentTimeMillis() - ext.lastUpdateTime < ext.cacheInterval * 1000) {
                        val result = Result.empty<VCardExtInfo>()
                        result.data = ext
                        return@concatMap Observable.just(result)
                    }
                    // Network path: access check for the user's empId in the current locale.
                    // Errors are replaced by UserDetailAccessFallback.
                    return@concatMap Organization.getInstance(this@V5VCardActivity).orgClient
                            .checkUserDetailAccess(
                                    LocaleHelper.getLocale(context)
                                            .toString(), user.empId)
                            .onErrorResumeNext(UserDetailAccessFallback(this@V5VCardActivity, context))
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OrgObserver<Result<VCardExtInfo>>(context) {
                    override fun onSuccess(result: Result<VCardExtInfo>) {
                        // Cache hits also reach this point, so every successful load, cached or
                        // not, resets lastUpdateTime to now before saving.
                        result.data.lastUpdateTime = System.currentTimeMillis()
                        val preferences = MMKVExtension.defaultMMKV()
                        preferences.putString(MucSdk.empId() + "_" + user?.empId,
                                Gson().toJson(result.data))
                        refreshVCardExtInfo(result.data)
                        // The header list stays hidden (set in initRecyclerView) until ext info
                        // arrives.
                        headerAdapter?.setVisible(true)
                    }

                    // Falls back to any stored ext info. The header is shown only when the error
                    // is an IgnoreException, and for that error showToast also suppresses the
                    // toast.
                    override fun onFailed(e: Throwable?) {
                        val ext = extCache
                        if (ext != null) {
                            refreshVCardExtInfo(ext)
                        }
                        headerAdapter?.setVisible(e is IgnoreException)
                        MLog.e(e)
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    override fun showToast(e: Throwable?): Boolean {
                        return e !is IgnoreException
                    }
                })
    }

    /**
     * Refreshes the adapter, then sets the buttons. Call shows only when hasMobileField is true
     * and the contact is not the current user. SMS shows then unless the cached access flag is
     * true. Mail shows only with email access, a present mail module, and a non-empty mail list in
     * the refreshed model. That last check is why refresh must run first.
     */
    private fun refreshVCardExtInfo(vCardExtInfo: VCardExtInfo) {
        if (user != null) {
            adapter.refresh(context, user!!, vCardExtInfo)
            if (MxCallHelper.hasMobileField(this, user!!.empId, vCardExtInfo)) {
                findViewById<View>(R.id.btn_call)?.visibility =
                        if (user!!.uid == MucSdk.uid()) View.GONE else View.VISIBLE
                findViewById<View>(R.id.btn_sms)?.visibility =
                        if (MxCallHelper.getCachedUserAccess() == true) View.GONE else View.VISIBLE
            } else {
                findViewById<View>(R.id.btn_call)?.visibility = View.GONE
                findViewById<View>(R.id.btn_sms)?.visibility = View.GONE
            }

            if (UserAppAccess.hasEmailAccess() && ClassUtil.isMailPresent()) {
                val vCardModel: VCardModel? = adapter.vCardModel
                if (vCardModel?.mailItem?.isNotEmpty() == true) {
                    findViewById<View>(R.id.btn_mail)?.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.btn_mail)?.visibility = View.GONE
                }
            } else {
                findViewById<View>(R.id.btn_mail)?.visibility = View.GONE
            }
        }
    }

    /**
     * throttleFirst drops repeat taps within one second on each button.
     */
    private fun initRecyclerView() {
        header = headerBinding.root
        ViewClicks.clicks(findViewById<TextView>(R.id.btn_chat)).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            clickSendMessage()
        }
        ViewClicks.clicks(findViewById<TextView>(R.id.btn_sms)).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            clickSendSms()
        }
        ViewClicks.clicks(findViewById<TextView>(R.id.btn_call)).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            clickPhoneCall()
        }
        ViewClicks.clicks(findViewById<TextView>(R.id.btn_mail)).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            clickEmail()
        }
        // The blank user lets the adapter exist before any data arrives.
        adapter = VCardAdapter(OrganizationUser(), baseMode)
        headerAdapter = HeaderAdapter(header, adapter)
        headerAdapter?.setVisible(false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = headerAdapter
        UserAppAccess.addObserver(lifecycle, this)
        // handlerBaseData starts only after fetchUserAccess emits.
        MxCallHelper.fetchUserAccess(this)
            .subscribe {
                handlerBaseData()
            }
    }

    @McAspect
    private fun customHeader(header: View, user: OrganizationUser) {
        // Body is woven in by CustomAspect.
        CustomAspect.aspectOf().customHeader(this, header, user)
    }

    /**
     * headerBinding is inflated and the extras are read before initRecyclerView, which uses both.
     * A missing extras bundle leaves uid, appkey and deptId null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_contacts_activity_vcard)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#f5f5f5")))
        headerBinding = PContactsHeaderViewActivityVcardBinding.inflate(layoutInflater)
        setWindowLightStatusBar(true)
        val bundle = intent?.extras
        if (bundle != null) {
            uid = bundle.getString("uid")
            mamAppkey = bundle.getString("appkey")
            deptId = bundle.getString("deptId")
            if (TextUtils.isEmpty(mamAppkey)) {
                mamAppkey = MucSdk.appKey()
            }
        }

        headerBinding.ivProfilePicture.setOnClickListener {
            ProfilePictureFragment.show(this, headerBinding.ivProfilePicture, uid!!, mamAppkey, false)
        }

        // Follow toggles the contact and share opens MyQrCodeActivity for the same uid/appkey.
        // Other items return false so they are not marked as handled.
        toolbar?.run {
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_follow -> {
                        clickFollow()
                    }
                    R.id.action_share -> {
                        val intent = Intent(this@V5VCardActivity, MyQrCodeActivity::class.java)
                        intent.putExtra("uid", uid)
                        intent.putExtra("appkey", mamAppkey)
                        startActivity(intent)
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
        }

        initRecyclerView()
    }

    /**
     * Only switches the follow icon to its "on" state for a friend. Otherwise the icon from the
     * freshly inflated menu stays.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        if (menu == null) {
            return true
        }
        val folItem = menu.findItem(R.id.action_follow)
        if (ContactBean.getInstance(context).isFriend(uid, mamAppkey) && folItem != null) {
            folItem.setIcon(R.drawable.p_contacts_vcard_follow_on)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first keeps repeated inflation from duplicating items when the menu is rebuilt.
        menu?.clear()
        menuInflater.inflate(R.menu.p_contacts_menu_vcard, menu)
        return true
    }

    /**
     * Every menu refresh also reapplies customHeader once a user has loaded, so refreshVCard, the
     * follow results and the change events all reach it.
     */
    override fun invalidateOptionsMenu() {
        super.invalidateOptionsMenu()
        if (user != null) {
            customHeader(header!!, user!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContactChangeEvent.ChangeEvent) {
        // Dismisses any tips dialog and rebuilds the menu, so the follow icon matches the current
        // friend list.
        hideTipsDialog()
        invalidateOptionsMenu()
    }

    @McAspect
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 201 returns a new remark in the "result" extra. It is shown in the remark view,
        // and the OrganizationUser stored in that view's tag gets it written under "memo" in its
        // privateExtras JSON. The data is then passed back with setResult.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK && data != null) {
            val text = findViewById<TextView?>(R.id.mc_text_vcard_remarks)
            if (text != null) {
                val user = text.tag as OrganizationUser?
                val memo = data.getStringExtra("result")
                text.text = memo
                if (user != null && !TextUtils.isEmpty(user.privateExtras)) {
                    // JSONObject throws if privateExtras is not valid JSON. Empty extras are
                    // skipped by the check above.
                    val obj = JSONObject(user.privateExtras)
                    obj.put("memo", memo)
                    user.privateExtras = obj.toString()
                }
            }
            setResult(resultCode, data)
        }
    }

    /**
     * Watermark handling applies only when showOrgWaterMark is on. It renders the org mark when
     * access allows, and otherwise wraps the content with a null drawable.
     */
    override fun refreshAccess() {
        if (DifferentBean.getInstance().showOrgWaterMark()) {
            if (UserAppAccess.hasOrgWaterMark()) {
                WaterMarkHelper.renderOrgMark(findViewById<CardView>(R.id.baseViewContent))
            } else {
                WaterContainer.wrap(findViewById<CardView>(R.id.baseViewContent), null as Drawable?)
            }
        }
    }

    /**
     * A memo change refetches access and reruns the whole load, which shows loading again and
     * rewrites the cache entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContactChangeEvent.MemoEvent) {
        MxCallHelper.fetchUserAccess(this)
            .subscribe {
                handlerBaseData()
            }
    }
}
