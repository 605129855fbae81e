/*
 * Walks a first-run user through three guide overlays in turn on the session screen, highlighting
 * the avatar, the home entrance view and the bottom navigation view. checkIfShowGuide sets a
 * ConfigBean flag and adds a view-less instance of this fragment, and onViewCreated starts the
 * first step at once. Each step inflates its own layout, builds a new guide with GuideBuilder and
 * shows it. Next dismisses that guide and calls the following step; Skip, or Done on the last
 * step, dismisses it and removes the fragment.
 */
package com.drarezo.session.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drarezo.util.LocaleHelper
import com.drarezo.util.SizeUtils
import com.branoro.bean.ConfigBean
import com.branoro.connect.R
import com.branoro.fragment.McBaseFragment
import com.branoro.widget.guideview.Component
import com.branoro.widget.guideview.GuideBuilder
import com.branoro.wrap.R.id as ViewIds
import java.util.Locale

class SessionGuideViewFragment : McBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No UI of its own; the empty View only lets onViewCreated run and start the first step.
        return View(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike ChatGuideViewFragment, there is no global-layout wait before the first step is
        // built.
        first()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun first() {
        activity?.let {
            // The avatar id comes from the wrap resources, and the view is looked up in the host
            // activity rather than in this fragment.
            val targetView = it.findViewById<ImageView>(ViewIds.avatar)

            val people = it.layoutInflater.inflate(R.layout.p_session_guide1, null)
            val imageView = people.findViewById<ImageView>(ViewIds.iv_icon)
            // Step images share a prefix numbered by step, e.g. p_session_ic_guide1_en for any
            // language other than zh_CN and ja_JP.
            imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide1_"))
            // Fixed anchor and fit-position codes with zero offsets; all three steps use the same
            // values.
            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return people
                }

                override fun getAnchor(): Int {
                    return 2
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 0
                }
            }
            // The highlight uses padding 1 and an 8dp corner converted to pixels for the current
            // display.
            val guide = GuideBuilder()
                    .setTargetView(targetView)
                    .setAlpha(179)
                    .setOverlayTarget(false)
                    .setHighTargetPadding(1)
                    .setOutsideTouchable(true)
                    .setAutoDismiss(false)
                    .setHighTargetCorner(SizeUtils.dp2px(it, 8f))
                    .addComponent(component)
                    .createGuide()

            val skipTextView = people.findViewById<TextView>(R.id.tv_finish)
            skipTextView.setText(it.getString(R.string.p_start_pattern_skip))
            // Skip ends the tour here: the guide closes and the fragment is removed, so second and
            // third never run.
            skipTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    guide.dismiss()
                    removeThisFragment()
                }

            })

            val nextTextView = people.findViewById<TextView>(R.id.tv_next)
            nextTextView.setText(it.getString(R.string.mc_next))
            // Dismisses this step's guide before second builds and shows its own, so only one
            // overlay from this tour is up at a time.
            nextTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    guide.dismiss()
                    second()
                }

            })
            guide.show(it)
        }
    }

    internal fun second() {
        activity?.let {
            // The targets for the second and third steps are looked up only when reached, after
            // the user taps Next.
            val targetView = it.findViewById<View>(R.id.home_entrance_view)

            val people = it.layoutInflater.inflate(R.layout.p_session_guide2, null)
            val imageView = people.findViewById<ImageView>(ViewIds.iv_icon)
            imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide2_"))

            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return people
                }

                override fun getAnchor(): Int {
                    return 2
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 0
                }
            }
            // 5dp is converted to pixels and passed as a negative left and right padding around
            // the home entrance view, with the same 8dp corner as the first step.
            val guide = GuideBuilder()
                    .setTargetView(targetView)
                    .setAlpha(179)
                    .setOverlayTarget(false)
                    .setHighTargetPaddingLeft(-SizeUtils.dp2px(it, 5f))
                    .setHighTargetPaddingRight(-SizeUtils.dp2px(it, 5f))
                    .setOutsideTouchable(true)
                    .setAutoDismiss(false)
                    .setHighTargetCorner(SizeUtils.dp2px(it, 8f))
                    .addComponent(component)
                    .createGuide()

            val skipTextView = people.findViewById<TextView>(R.id.tv_finish)
            skipTextView.setText(it.getString(R.string.p_start_pattern_skip))
            skipTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    guide.dismiss()
                    removeThisFragment()
                }

            })
            val nextTextView = people.findViewById<TextView>(R.id.tv_next)
            nextTextView.setText(it.getString(R.string.mc_next))
            // Next moves on to the last step.
            nextTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    guide.dismiss()
                    third()
                }

            })

            guide.show(it)
        }
    }

    /**
     * Final step: no padding or corner settings, and a Done button in place of Skip and Next.
     */
    internal fun third() {
        activity?.let {
            val targetView = it.findViewById<View>(R.id.bottom_navigation_view)
            val people = it.layoutInflater.inflate(R.layout.p_session_guide3, null)
            val imageView = people.findViewById<ImageView>(ViewIds.iv_icon)
            imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide3_"))
            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return people
                }

                override fun getAnchor(): Int {
                    return 2
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 0
                }
            }
            val guide = GuideBuilder()
                    .setTargetView(targetView)
                    .setAlpha(179)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(true)
                    .setAutoDismiss(false)
                    .addComponent(component)
                    .createGuide()

            val tvFinish = people.findViewById<TextView>(R.id.tv_finish)
            tvFinish.setText(it.getString(R.string.p_session_action_done))
            // Done ends the tour the same way Skip does in the earlier steps.
            tvFinish.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    guide.dismiss()
                    removeThisFragment()
                }

            })
            guide.show(it)
        }
    }

    /**
     * Same lookup as in ChatGuideViewFragment: zh_CN maps to zh, ja_JP to ja and anything else to
     * en, and getIdentifier yields 0 when no drawable has that name.
     */
    private fun getDrawableIdByLanguage(imgPre: String): Int {
        val language = LocaleHelper.getLanguage(context)
        val imgSuffix: String
        if (TextUtils.equals(Locale.SIMPLIFIED_CHINESE.toString(), language)) {
            imgSuffix = "zh"
        } else if (TextUtils.equals(Locale.JAPAN.toString(), language)) {
            imgSuffix = "ja"
        } else {
            imgSuffix = "en"
        }

        return resources.getIdentifier(imgPre + imgSuffix, "drawable", activity?.packageName)
    }

    internal fun removeThisFragment() {
        // Does nothing when detached, since fragmentManager is null then.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    companion object {
        /**
         * The single flag first_show_session_guide is written before the fragment is added, so
         * later calls return early even if the tour was stopped before its last step.
         */
        fun checkIfShowGuide(activity: FragmentActivity) {
            if (ConfigBean.getInstance().getBoolean("first_show_session_guide")) {
                return
            }

            ConfigBean.getInstance().config("first_show_session_guide", true)

            // The tag is the class simple name. An added fragment already holding that tag is
            // removed rather than a second one being added.
            val tag = SessionGuideViewFragment::class.simpleName
            var fragment = activity.supportFragmentManager?.findFragmentByTag(tag)
            if (fragment == null) {
                fragment = SessionGuideViewFragment.newInstance()
                // commitAllowingStateLoss lets the transaction go through after the activity has
                // saved its state, where commit would throw.
                activity.supportFragmentManager
                        ?.beginTransaction()
                        ?.add(fragment, tag)
                        ?.commitAllowingStateLoss()
            } else if (fragment.isAdded) {
                fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
            }
        }

        fun newInstance(): SessionGuideViewFragment {
            // Takes no arguments; unlike the chat guide, there is no mode to pass.
            return SessionGuideViewFragment()
        }
    }
}
