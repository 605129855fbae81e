/*
 * Reacts to phone-state broadcasts by looking up a ringing number among organization users. When a
 * match is found, it posts a notification and shows an overlay contact card that can be dragged. A
 * ringing state calls showCallFloatWindow, which searches the local database first and the server
 * second, then calls showCallNotification and initFloatWindow on the main thread. Any other state
 * removes the card through dismissCallFloatWindow, which also disposes the pending lookup. The
 * last phone state and the card view live in the companion, so they outlive a single receiver
 * instance, while the lookup's Disposable belongs to the instance.
 */
package com.drarezo.contacts.call

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.notification.V5NotificationHelper
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.utils.OrgUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class IncomingCallReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Last EXTRA_STATE value seen; initFloatWindow checks it so that no card appears if the
         * call stopped ringing before the lookup finished.
         */
        private var state: String? = null
        /**
         * Milliseconds before the card removes itself: 60 * 1000 gives 60,000, one minute.
         */
        private const val DURATION = 60 * 1000L
        /**
         * The card currently attached to the window manager, or null; dismissCallFloatWindow and
         * the close control reset it.
         */
        @SuppressLint("StaticFieldLeak")
        private var cardLayout: View? = null
    }

    /**
     * Moves the card with the finger and reports to the view system whether the gesture was a
     * drag. Movement is measured in raw screen coordinates, while ACTION_DOWN and ACTION_UP
     * compare view-local coordinates.
     */
    inner class FloatingListener : View.OnTouchListener {
        private var mStartX: Int = 0;
        private var mTouchStartY: Int = 0;
        private var mTouchStartX: Int = 0;
        private var mStartY: Int = 0
        private var isMove = false;
        private var mTouchCurrentX: Int = 0;
        private var mTouchCurrentY: Int = 0;
        private var mStopY: Int = 0;
        private var mStopX: Int = 0;

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    mTouchStartX = event.rawX.toInt()
                    mTouchStartY = event.rawY.toInt()
                    mStartX = event.x.toInt()
                    mStartY = event.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    mTouchCurrentX = event.rawX.toInt()
                    mTouchCurrentY = event.rawY.toInt()
                    // Each move adds only the change since the previous event, because the start
                    // point is advanced below; raw x going 100, 110, 125 shifts the card by 10 and
                    // then by 15.
                    if (layoutParams != null) layoutParams!!.x += mTouchCurrentX - mTouchStartX
                    if (layoutParams != null) layoutParams!!.y += mTouchCurrentY - mTouchStartY
                    getWindowManager(v.context).updateViewLayout(v, layoutParams)
                    mTouchStartX = mTouchCurrentX
                    mTouchStartY = mTouchCurrentY
                }
                MotionEvent.ACTION_UP -> {
                    mStopX = event.x.toInt()
                    mStopY = event.y.toInt()
                    // A difference of at least 2 pixels on either axis marks the gesture as a
                    // drag, and returning true then consumes ACTION_UP.
                    if (Math.abs(mStartX - mStopX) >= 2 || Math.abs(mStartY - mStopY) >= 2) {
                        isMove = true
                    }
                }
            }
            // isMove is cleared on ACTION_DOWN and set only on ACTION_UP, so DOWN and MOVE events
            // return false.
            return isMove
        }
    }

    /**
     * Window parameters of the current card; the touch listener changes x and y in place and
     * pushes them with updateViewLayout.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Lookup started by showCallFloatWindow; while it is non-null no second lookup starts, until
     * dismissCallFloatWindow clears it.
     */
    var disposable: Disposable? = null

    /**
     * Cancels the lookup, then removes the card together with its pending auto-dismiss runnable,
     * which is read back from the view's tag. runCatching swallows any error from removing the
     * view, and a null card skips removal altogether.
     */
    internal fun dismissCallFloatWindow(context: Context, contactCard: View?) {
        disposable?.let {
            it.dispose()
            disposable = null
        }
        MLog.i("$contactCard")
        contactCard?.run {
            runCatching {
                (tag as? Runnable)?.run {
                    contactCard.removeCallbacks(this)
                }
                getWindowManager(context).removeView(this)
                cardLayout = null
            }
        }
    }

    private fun getWindowManager(context: Context): WindowManager {
        return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Returns early unless the stored state is still RINGING, because the lookup finishes
     * asynchronously and the call may have ended by then.
     */
    private fun initFloatWindow(context: Context, organizationUser: OrganizationUser) {
        if (state != TelephonyManager.EXTRA_STATE_RINGING) {
            return
        }
        MLog.i("init float window")
        layoutParams = WindowManager.LayoutParams().also {
            it.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 2038 else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            // The card is not focusable and not touch-modal, so key input and touches outside it
            // reach the windows behind, and it still shows over the lock screen.
            it.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            it.width = WindowManager.LayoutParams.WRAP_CONTENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Starts horizontally centred with zero offsets; dragging then moves x and y relative
            // to this gravity.
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.x = 0
            it.y = 0
        }
        cardLayout = LayoutInflater.from(context).inflate(R.layout.p_contacts_layout_contact_card, null)
            .also {
                it.setOnTouchListener(FloatingListener())
            }
        // Rendering reads cardLayout, so it must come after the inflation above.
        renderContactCard(organizationUser)
        getWindowManager(context).addView(cardLayout!!.also {
            // Kept in the tag so that dismissing early can cancel the pending auto dismiss
            val autoDismiss = Runnable { dismissCallFloatWindow(context, it) }
            it.tag = autoDismiss
            it.postDelayed(autoDismiss, DURATION)
        }, layoutParams)
    }

    /**
     * Fills in the card's avatar, name and department subtitle, and sets the close control to
     * remove the card's root view from the window manager.
     */
    private fun renderContactCard(organizationUser: OrganizationUser) {
        val headImageView = cardLayout?.findViewById<ImageView>(R.id.profile_head)
        val nameTextView = cardLayout?.findViewById<TextView>(R.id.profile_name)
        val positionTextView = cardLayout?.findViewById<TextView>(R.id.profile_position)
        val actionCloseTextView = cardLayout?.findViewById<View>(R.id.action_close)
        headImageView?.run {
            GlideUtil.createContactHead(this, organizationUser.uid, organizationUser.appkey)
        }
        nameTextView?.apply {
            text = OrgUtils.getShowName(organizationUser)
        }
        OrgUtils.setShowSubtitle(positionTextView, organizationUser, OrgUtils.DisplayField.DepartmentName)
        actionCloseTextView?.run {
            setOnClickListener {
                if (it.rootView != null) {
                    getWindowManager(it.context).removeView(it.rootView)
                    cardLayout = null
                }
            }
        }
    }

    private fun showCallFloatWindow(context: Context, mobile: String) {
        // The class-wide lock together with the null check stops a repeated RINGING broadcast on
        // the same instance from starting a second lookup while one is pending.
        synchronized(IncomingCallReceiver::class.java) {
            if (disposable == null) {
                // Results are wrapped in functions so that a missing user can pass through the stream;
                // a number missing locally is dropped, so the server search runs next
                disposable = Observable.concat(
                        Observable.fromCallable {
                            OrgDaoFactory.getUserDao(context).queryForPhoneNumber(mobile).let { user -> { user } }
                        }.filter { it() != null },
                        Organization.getInstance(context)
                                .searchUser(
                                        OrgRequestHeaderBuilder.min().withDepartmentName().withDepartmentNameEn(),
                                        null, mobile, 1, 0L
                                )
                                .map { list -> { list.getOrNull(0) } }
                )
                        .firstElement()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // firstElement takes the first emission; if the server returns an
                            // empty list this yields null and nothing is shown.
                            it()?.apply {
                                showCallNotification(context, this)
                                initFloatWindow(context, this)
                            }
                        }, {
                            // On a lookup error it only logs, and no card or notification appears.
                            MLog.e(it)
                        })
            }
        }
    }

    /**
     * Posts a public notification titled with the reminder text and the user's mobile number. Its
     * id is the hashCode of that mobile, and the OFFHOOK branch of onReceive cancels by the
     * hashCode of the incoming number.
     */
    private fun showCallNotification(context: Context, organizationUser: OrganizationUser) {
        val notificationTitle = context.getString(R.string.p_me_setting_call_reminder)
        val helper = V5NotificationHelper.getInstance(context)
                .also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.createNotificationChannel("javaClass", notificationTitle)
                }

        val notificationId = organizationUser.mobile.hashCode()
        helper.notify(notificationId, helper.createDefaultNotificationBuilder("javaClass", notificationId, "$notificationTitle ${organizationUser.mobile}", "${organizationUser.departmentname} ${OrgUtils.getShowName(organizationUser)}")
                .also { it.setVisibility(NotificationCompat.VISIBILITY_PUBLIC) })
    }

    /**
     * RINGING starts the lookup only when login is possible, the reminder setting is on and a
     * number is present. OFFHOOK cancels the notification and removes the card, and every other
     * state, such as IDLE, only removes the card. Outgoing calls are only logged.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                // Stored before branching so that a lookup still in flight sees any later state
                // change through initFloatWindow.
                state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                val phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                MLog.v("$state:$phoneNumber")
                when {
                    TelephonyManager.EXTRA_STATE_RINGING == state && MucSdk.canLogin() -> {
                        if (context != null && IncomingCallFragment.isEnableCallReminder(context) && phoneNumber != null) {
                            showCallFloatWindow(context, phoneNumber)
                        }
                    }
                    TelephonyManager.EXTRA_STATE_OFFHOOK == state -> {
                        if (context != null && phoneNumber != null) {
                            V5NotificationHelper.getInstance(context).cancel(phoneNumber.hashCode())
                        }
                        dismissCallFloatWindow(context!!, cardLayout)
                    }
                    else -> dismissCallFloatWindow(context!!, cardLayout)
                }
            }
            Intent.ACTION_NEW_OUTGOING_CALL -> {
                MLog.v(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER))
            }
        }
    }
}
