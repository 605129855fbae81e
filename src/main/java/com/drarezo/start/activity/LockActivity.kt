/*
 * Runs one of two flows, picked by the mode extra, which defaults to MODE_AUTH. Any value but
 * MODE_SET shows PatternLockAuthFragment. MODE_SET builds a tip text, a 3 by 3 PatternLockView
 * and, unless the force extra is true, a skip button. Each finished drawing goes to
 * onPatternDrawn, which keeps the first valid drawing in firstPattern. A matching second drawing
 * is saved through LockBean and leads to the main screen.
 */
package com.drarezo.start.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.utils.ResourceUtils
import com.andrognito.rxpatternlockview.RxPatternLockView
import com.drarezo.base.BaseActivity
import com.drarezo.main.activity.MainActivity
import com.drarezo.start.bean.LockBean
import com.drarezo.start.fragment.PatternLockAuthFragment
import com.branoro.ConnectApplication
import com.branoro.bean.SettingBean
import com.branoro.connect.R
import com.branoro.type.MainFromType

/**
 * 手势锁: in MODE_AUTH it asks for the saved pattern (PatternLockAuthFragment); in MODE_SET the
 * user draws a new pattern twice, which is saved before the main screen opens. Unless forced,
 * setting a pattern can be skipped.
 */
class LockActivity : BaseActivity<ConnectApplication>() {

    /**
     * The first valid drawing in set mode, or null while waiting for one. It is not saved with the
     * instance state, so a recreated screen starts over.
     */
    private var firstPattern: List<PatternLockView.Dot>? = null

    override fun hasActionbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set mode rebuilds its view on every creation. Auth mode adds its fragment only on a
        // fresh start, since the fragment manager restores it after recreation.
        if (intent.getIntExtra(EXTRA_MODE, MODE_AUTH) == MODE_SET) {
            setContentView(createSetView())
        } else if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PatternLockAuthFragment.newInstance())
                .commit()
        }
    }

    private fun createSetView(): LinearLayout {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val tips = TextView(this).apply {
            id = R.id.tips_text
            gravity = Gravity.CENTER
            setText(R.string.p_start_pattern_set_tip)
        }
        val lock = PatternLockView(this).apply {
            id = R.id.lock_view
            dotCount = 3
            dotSelectedSize = ResourceUtils.getDimensionInPx(context, R.dimen.pattern_lock_dot_selected_size).toInt()
            pathWidth = ResourceUtils.getDimensionInPx(context, R.dimen.pattern_lock_path_width).toInt()
        }
        layout.addView(tips, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.addView(lock, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Skipping records the choice in SettingBean before going to the main screen.
        if (!intent.getBooleanExtra(EXTRA_FORCE, false)) {
            val skip = Button(this).apply {
                setText(R.string.p_start_pattern_skip)
                setOnClickListener {
                    SettingBean.getInstance().setSkipLockPattern(true)
                    toMain()
                }
            }
            layout.addView(skip, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // bindToLifecycle ends the subscription with this screen, so drawings are not handled
        // after it goes.
        RxPatternLockView.patternComplete(lock)
            .compose(bindToLifecycle())
            .subscribe { event -> onPatternDrawn(lock, tips, event.pattern) }
        return layout
    }

    private fun onPatternDrawn(lock: PatternLockView, tips: TextView, pattern: List<PatternLockView.Dot>) {
        val first = firstPattern
        when {
            // Fewer than 3 dots is rejected without touching firstPattern, so a short retry keeps
            // the step the user was on.
            pattern.size < 3 -> tips.setText(R.string.p_start_pattern_lock_set_3)
            first == null -> {
                firstPattern = pattern
                tips.setText(R.string.p_start_pattern_set_again)
            }
            // List equality compares dots in order, so the same dots drawn in another order do not
            // match.
            first == pattern -> {
                LockBean.getInstance(this).savePatternLock(pattern)
                toMain()
                // Returns before clearPattern, since the screen is closing.
                return
            }
            else -> {
                // A mismatch discards the first drawing, so the user starts again from the first
                // step.
                firstPattern = null
                tips.setText(R.string.p_start_pattern_set_not_same)
            }
        }
        // Clears the drawing after every outcome that stays on this screen.
        lock.clearPattern()
    }

    private fun toMain() {
        // Leaving set mode, whether by saving or skipping, opens the main screen marked as coming
        // from login and closes this one.
        MainActivity.intent(this).from(MainFromType.LOGIN).start()
        finish()
    }

    override fun onBackPressed() {
        // A forced pattern must be set; the unlock screen handles back itself.
        if (intent.getIntExtra(EXTRA_MODE, MODE_AUTH) == MODE_SET && !intent.getBooleanExtra(EXTRA_FORCE, false)) {
            super.onBackPressed()
        } else if (intent.getIntExtra(EXTRA_MODE, MODE_AUTH) == MODE_AUTH) {
            super.onBackPressed()
        }
    }

    class IntentBuilder(private val context: Context?) {
        val intent = Intent(context, LockActivity::class.java)

        fun mode(mode: Int) = apply { intent.putExtra(EXTRA_MODE, mode) }

        fun force(force: Boolean) = apply { intent.putExtra(EXTRA_FORCE, force) }

        fun start() {
            context?.startActivity(intent)
        }
    }

    companion object {
        /**
         * The mode extra takes one of these values; the screen treats a missing mode as MODE_AUTH.
         */
        const val MODE_SET = 1
        const val MODE_AUTH = 2
        const val EXTRA_MODE = "mode"
        const val EXTRA_FORCE = "force"

        @JvmStatic
        fun intent(context: Context?): IntentBuilder = IntentBuilder(context)
    }
}
