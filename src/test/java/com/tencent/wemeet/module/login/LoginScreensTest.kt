/*
 * Drives each login-module page from the router to the core under Robolectric. setUp loads the app
 * and login runtimes into a reset core and starts the application view model; open() then asks the
 * router for a path, turns the core's open-page answer into an intent and builds that activity.
 * Each test takes the page's root MVVM view and its native reference, checks which view model type
 * the core created, pushes properties and compares the bound widgets. It then types or clicks and
 * finds the recorded handle calls for that reference by action id.
 */
package com.tencent.wemeet.module.login

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.branoro.OnScreen
import com.tencent.wemeet.module.login.activity.AccountSelectionActivity
import com.tencent.wemeet.module.login.activity.GuestGuideActivity
import com.tencent.wemeet.module.login.activity.PhoneNumCheckingActivity
import com.tencent.wemeet.module.login.activity.RegisterActivity
import com.tencent.wemeet.module.login.activity.PasswordLoginActivity
import com.tencent.wemeet.module.login.activity.SmsCodeLoginActivity
import com.tencent.wemeet.module.login.activity.SSODomainLoginActivity
import com.tencent.wemeet.module.login.view.SSODomainLoginView
import com.tencent.wemeet.module.login.modules.LoginModuleRuntime
import com.tencent.wemeet.module.login.view.AccountSelectionView
import com.tencent.wemeet.module.login.view.PasswordLoginView
import com.tencent.wemeet.module.login.view.PhoneNumberCheckingView
import com.tencent.wemeet.module.login.view.RegisterView
import com.tencent.wemeet.module.login.view.SmsCodeLoginView
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import org.greenrobot.eventbus.EventBus
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.tencent.wemeet.module.base.R as BaseR

/**
 * Login screens: the core routes to a login page of the login module, the page gets its view
 * model, shows what the core pushes and sends what the user typed.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

    /**
     * The core is reset before either runtime is loaded, so both modules and the application view
     * model below start from the state the reset leaves.
     */
    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(AppModuleRuntime)
        MeetingCore.loadModule(LoginModuleRuntime)
        // the meeting SDK's start: its session waits for app common, which the core loads when the
        // application view model starts up (action 1)
        if (!WemeetSession.appCommonLoaded && !EventBus.getDefault().isRegistered(WemeetSession)) {
            // initSession runs only when app common is not yet loaded and the session is not
            // already on the default EventBus. A later test in the same process therefore does not
            // register the same subscriber twice, which EventBus rejects.
            WemeetSession.initSession()
        }
        // The application view model is made with an empty callback and handed to ModuleBase
        // through a lambda, so module code reaches this instance. Action 1 is sent with an empty
        // map, and idling the main looper runs whatever that posted before any page is opened.
        val appVm = StatefulViewModel.createApplicationViewModel {}
        ModuleBase.appVm = { appVm }
        appVm.handle(1, Variant.ofMap())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runtimes are unloaded in the reverse of their load order: login first, then the app runtime.
     */
    @After
    fun tearDown() {
        LoginModuleRuntime.onModuleUnloaded()
        AppModuleRuntime.onModuleUnloaded()
    }

    /** The core answers the navigate call with the page to open; the page starts from that intent. */
    private fun open(path: String, params: Variant.Map = Variant.ofMap()): Activity {
        // Every open-page event lands in answers; single() below fails the test if navigate
        // produced no answer or more than one.
        val answers = ArrayList<Variant.Map>()
        LoginModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { answers.add(it) }
        LoginModuleRuntime.routerService.navigate(path, params)
        // pageIntent returns a nullable intent; the !! makes an answer it cannot map fail right
        // here instead of at the class lookup.
        val intent = LoginModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), answers.single())!!
        @Suppress("UNCHECKED_CAST")
        val page = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume, and the idle then runs work
        // those steps posted to the main looper.
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Assumes the page put exactly one MVVM view as the first child of the content frame; the cast
     * fails on any other layout.
     */
    private fun Activity.screen(): MVVMView<*> =
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as MVVMView<*>

    /**
     * Keeps the recorded handle calls that match both the reference and the action id, in call
     * order. last() is therefore the newest such call, and single() asserts there was exactly one.
     */
    private fun actions(ref: Long, id: Int) = MeetingCore.calls("handle").filter { it.ref == ref && it.id == id }

    @Test
    fun passwordLoginSendsPhoneAndPassword() {
        val activity = open("wemeet://page/login/password_login")
        assertTrue(activity is PasswordLoginActivity)
        val view = activity.screen() as PasswordLoginView
        val ref = view.getViewModel().nativeRef
        // Type 10 is the view model the core created for the password page; the other tests pin
        // their own page's type the same way.
        assertEquals(10, MeetingCore.viewModelType(ref))

        // Widgets are read right after each push with no looper idle, so the binding must update
        // them synchronously.
        MeetingCore.pushProperty(ref, 440000, Variant.ofString("Sign in with password"))
        MeetingCore.pushProperty(ref, 440002, Variant.ofString("Sign in"))
        MeetingCore.pushProperty(ref, 440008, Variant.ofBoolean(true))
        assertEquals("Sign in with password", view.binding.tvTitle.text.toString())
        assertEquals("Sign in", view.binding.btnLogin.text)
        assertTrue(view.binding.btnLogin.isEnabled)

        activity.findViewById<EditText>(BaseR.id.etPhoneNumber).setText("13800000000")
        activity.findViewById<EditText>(BaseR.id.etPassword).setText("s3cret")
        // each edit goes to the view model as it is typed
        assertEquals("s3cret", actions(ref, 4).last().params.asMap().getString("content"))

        // One click must send action 2 exactly once, with phone and password taken from the two
        // inputs typed above.
        view.binding.btnLogin.performClick()
        val login = actions(ref, 2).single().params.asMap()
        assertEquals("s3cret", login.getString("password"))
        assertEquals("13800000000", login.getString("phone"))
    }

    @Test
    fun smsCodeLoginSendsPhoneAndCode() {
        val activity = open("wemeet://page/login/sms_code_login")
        assertTrue(activity is SmsCodeLoginActivity)
        val view = activity.screen() as SmsCodeLoginView
        val ref = view.getViewModel().nativeRef
        assertEquals(12, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 441100, Variant.ofString("Sign in with a code"))
        assertEquals("Sign in with a code", view.binding.tvTitle.text.toString())

        activity.findViewById<EditText>(BaseR.id.etPhoneNumber).setText("13900000000")
        activity.findViewById<EditText>(BaseR.id.etSmsCode).setText("246810")
        view.binding.btnLogin.performClick()
        // The SMS page's login is action 1100, and it carries the typed phone and code under
        // "phone" and "code".
        val login = actions(ref, 1100).single().params.asMap()
        assertEquals("13900000000", login.getString("phone"))
        assertEquals("246810", login.getString("code"))
    }

    @Test
    fun guideShowsTheCoreTextsAndSendsTheChosenWay() {
        val activity = open("wemeet://page/login")
        assertTrue(activity is GuestGuideActivity)
        val ref = activity.screen().getViewModel().nativeRef
        // The bare login path opens the guest guide, whose view model is type 7.
        assertEquals(7, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 480304, Variant.ofString("Sign up / Sign in"))
        val login = activity.findViewById<TextView>(R.id.btnRegisterOrLogin)
        assertEquals("Sign up / Sign in", login.text.toString())
        login.performClick()
        // Clicking the button that shows the pushed text must send action 1201 exactly once.
        assertEquals(1, actions(ref, 1201).size)
    }

    @Test
    fun ssoDomainPageSendsTheTypedDomainAndTheLogin() {
        val activity = open("wemeet://page/sso_input_domain")
        assertTrue(activity is SSODomainLoginActivity)
        val view = activity.screen() as SSODomainLoginView
        val ref = view.getViewModel().nativeRef
        assertEquals(5, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 441300, Variant.ofString(".sso.example"))
        assertEquals(".sso.example", view.binding.tvSSODomain.text.toString())
        // Typing the subdomain sends action 1501, whose params are a plain string rather than a
        // map.
        view.binding.etSSOSubDomain.setText("acme")
        assertEquals("acme", actions(ref, 1501).last().params.asString())
        // Property 441307 gets true before the click, after which exactly one action 1504 is
        // expected.
        MeetingCore.pushProperty(ref, 441307, Variant.ofBoolean(true))
        view.binding.btnLogin.performClick()
        assertEquals(1, actions(ref, 1504).size)
    }

    @Test
    fun registerPageSendsTheCoreSessionWithPhoneAndCode() {
        // The router params are given to navigate, so session, phone and area reach the page
        // through its intent.
        val activity = open("wemeet://page/register", Variant.ofMap("session" to "s-42", "phone" to "13700000000", "area" to "86"))
        assertTrue(activity is RegisterActivity)
        val view = activity.screen() as RegisterView
        val ref = view.getViewModel().nativeRef
        assertEquals(4, MeetingCore.viewModelType(ref))
        // the router's phone is filled in once the input is laid out
        assertEquals("13700000000", view.binding.viewPhoneNumberInput.getPhoneNumber())

        activity.findViewById<EditText>(BaseR.id.etSmsCode).setText("135790")
        view.binding.btnRegister.performClick()
        // Action 1 combines the router's session "s-42" and phone with the typed code, so the page
        // must keep the router values until the click.
        val register = actions(ref, 1).single().params.asMap()
        assertEquals("s-42", register.getString("session"))
        assertEquals("13700000000", register.getString("phone"))
        assertEquals("135790", register.getString("code"))
    }

    @Test
    fun phoneCheckPageSendsThePhoneWithTheRouterFrom() {
        val activity = open("wemeet://page/common/check_phone_number", Variant.ofMap("from" to 3, "phone" to "13600000000", "area" to "86"))
        assertTrue(activity is PhoneNumCheckingActivity)
        val view = activity.screen() as PhoneNumberCheckingView
        val ref = view.getViewModel().nativeRef
        assertEquals(2, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 440102, Variant.ofBoolean(true))
        view.binding.btnNext.performClick()
        val next = actions(ref, 2).single().params.asMap()
        // "from" is passed in as the int 3 and must come back unchanged as an int in action 2.
        assertEquals(3, next.getInt("from"))
        assertEquals("13600000000", next.getString("phone"))
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun accountSelectPageSendsTheTappedAccountWithTheAuthCode() {
        // Builds one account entry in which only the id, name and recommended flag vary; every
        // other field is a fixed value.
        val corp = { id: String, name: String, recommended: Boolean ->
            Variant.ofMap("corp_id" to id, "corp_name" to name, "corp_icon" to "", "corp_title" to name, "corp_desc" to "",
                "is_recommend" to recommended, "identity_type" to 2, "pay_tag_name" to "", "is_logined" to true)
        }
        // Two accounts are given: c1 "Acme", recommended, then c2 "Globex".
        val activity = open("wemeet://page/login/select_account", Variant.ofMap(
            "auth_code" to "ac-7", "is_register" to false,
            "corp_detail" to Variant.ofList(corp("c1", "Acme", true), corp("c2", "Globex", false))))
        assertTrue(activity is AccountSelectionActivity)
        val view = activity.screen() as AccountSelectionView
        val ref = view.getViewModel().nativeRef
        assertEquals(11, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 441000, Variant.ofString("Choose an account"))
        MeetingCore.pushProperty(ref, 441001, Variant.ofString("Your number is linked to two accounts"))
        MeetingCore.pushProperty(ref, 441003, Variant.ofString("Confirm"))
        // Idling after the pushes lets the new texts lay out before assertApart measures them.
        shadowOf(Looper.getMainLooper()).idle()
        // title, subtitle, the accounts and the confirm button each in their own place
        OnScreen.assertApart(activity.window.decorView)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAccountList)
        // Adapter position 1 is the second row; the test expects it to be c2, so the adapter must
        // keep the router's list order.
        OnScreen.tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        OnScreen.tap(activity.findViewById(R.id.btnConfirm))
        // Choosing takes two taps, the row and then confirm, and sends action 1 once with the
        // row's corp_id and the router's auth_code.
        val chosen = actions(ref, 1).single().params.asMap()
        assertEquals("c2", chosen.getString("corp_id"))
        assertEquals("ac-7", chosen.getString("auth_code"))
    }
}
