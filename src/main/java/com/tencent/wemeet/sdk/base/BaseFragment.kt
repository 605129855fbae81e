package com.tencent.wemeet.sdk.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page shown inside a BaseActivity's fragment container (BaseActivity.navigateFragment): it
 * inflates [layoutId] and keeps the intent it was opened with; the intent's extras are its arguments.
 */
abstract class BaseFragment : Fragment() {

    abstract val layoutId: Int

    var newIntent: Intent? = null
        private set

    fun setNewIntent(intent: Intent) {
        newIntent = intent
        arguments = intent.extras
    }

    /** Enter and exit animations for the fragment transaction; 0 is none. */
    open fun getEnterExitAnim(): Pair<Int, Int> = Pair(0, 0)

    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)
}
