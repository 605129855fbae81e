/*
 * Shows a one-time guide overlay in a chat screen, pointing at a bottom control that differs for
 * group and single chats. checkIfShowGuide sets a per-kind flag in ConfigBean and adds a view-less
 * instance of this fragment tagged with its class name. onViewCreated finds the target view in the
 * host activity and waits for its first global layout. Then laterOn (group) or chuoyichuo (single)
 * inflates the guide content, builds it with GuideBuilder and shows it, and the content's button
 * dismisses the guide and removes the fragment.
 */
package com.drarezo.session.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drarezo.util.LocaleHelper
import com.branoro.bean.ConfigBean
import com.branoro.connect.R
import com.branoro.fragment.McBaseFragment
import com.branoro.widget.guideview.Component
import com.branoro.widget.guideview.GuideBuilder
import com.branoro.wrap.R.id as ViewIds
import java.util.Locale

class ChatGuideViewFragment : McBaseFragment() {

    /**
     * Set on the first layout callback for both guide kinds, not only chuoyichuo.
     */
    var hasInvokedChuoyichuo = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment has no UI of its own; an empty View is enough for onViewCreated to run and
        // start the guide.
        return View(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isGroupChat = arguments?.get(KEY_IS_GROUP_CHAT) as Boolean
        // Group chats target button_layout from the wrap resources and single chats target
        // chat_bottom_poke_btn; if the activity has no such view, nothing is shown.
        val decorView = activity?.findViewById<View>(if (isGroupChat) ViewIds.button_layout else R.id.chat_bottom_poke_btn)
        if (decorView != null) {
            // Waiting for a layout pass means the target has been measured and placed, which
            // laterOn relies on for getLocationInWindow and measuredHeight.
            decorView.getViewTreeObserver()?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes repeat; the guide is shown only on the first one
                    if (hasInvokedChuoyichuo) {
                        return
                    }
                    hasInvokedChuoyichuo = true
                    decorView.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                    if (isGroupChat) laterOn(decorView) else chuoyichuo(decorView)
                }
            })
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal fun laterOn(targetView: View) {
        activity?.let {
            val content = it.layoutInflater.inflate(R.layout.p_session_guide_later_on, null)
            val imageView = content.findViewById<ImageView>(ViewIds.iv_icon)
            // Picks the language-specific image, e.g. p_session_ic_guide_later_on_ja when the app
            // language is ja_JP.
            imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide_later_on_"))

            // Returns fixed anchor and fit-position codes and zero offsets, which the guide
            // library reads when it places this content.
            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return content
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

            val location = IntArray(2)
            targetView.getLocationInWindow(location)

            // A zero-size rect at the target's bottom-left corner, so the guide gets a point
            // rather than the view's bounds; e.g. location (40, 1000) with measured height 120
            // gives (40, 1120, 40, 1120).
            val rect = Rect()
            rect.set(
                    location[0],
                    location[1] + targetView.measuredHeight,
                    location[0],
                    location[1] + targetView.measuredHeight)
            // Unlike chuoyichuo, this guide is given the computed rect through setTargetRect and
            // sets no highlight padding or graph style.
            val guide = GuideBuilder()
                    .setTargetView(targetView)
                    .setAlpha(179)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(true)
                    .setAutoDismiss(false)
                    .setTargetRect(rect)
                    .addComponent(component)
                    .createGuide()

            val textView = content.findViewById<TextView>(R.id.tv_finish)
            textView.setText(it.getString(R.string.tips_i_known))
            // Dismisses the overlay first, then removes the host fragment.
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    guide.dismiss()
                    removeThisFragment()
                }

            })
            guide.show(it)
        }
    }

    /**
     * Same flow as laterOn for single chats, except that no rect is computed: the highlight comes
     * from the target view itself, with padding 1 and graph style 1.
     */
    internal fun chuoyichuo(targetView: View) {
        activity?.let {
            val content = it.layoutInflater.inflate(R.layout.p_session_guide_chuoyichuo, null)
            val imageView = content.findViewById<ImageView>(ViewIds.iv_icon)
            imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide_chuoyichuo_"))

            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return content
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
                    .setHighTargetPadding(1)
                    .setOutsideTouchable(true)
                    .setAutoDismiss(false)
                    .setHighTargetGraphStyle(1)
                    .addComponent(component)
                    .createGuide()

            val textView = content.findViewById<TextView>(R.id.tv_finish)
            textView.setText(it.getString(R.string.tips_i_known))
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    guide.dismiss()
                    removeThisFragment()
                }

            })
            guide.show(it)
        }
    }

    /**
     * Maps the app language to a suffix and looks up prefix plus suffix as a drawable in the
     * activity's package: zh_CN gives zh, ja_JP gives ja, and any other value, including null or
     * zh_TW, gives en. getIdentifier returns 0 when no drawable has that name.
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
        // Does nothing once the fragment is detached, because fragmentManager is then null.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    companion object {
        const val KEY_IS_GROUP_CHAT = "is_group_chat"

        /**
         * Returns early once the flag for this chat kind is set. The flag is written before the
         * fragment is added, so the guide counts as shown even if its target view is never found.
         */
        fun checkIfShowGuide(activity: FragmentActivity, isGroup: Boolean) {
            val hadShowGuideCache = if (isGroup) "first_show_later_on_guide" else "first_show_chuoyichuo_guide"
            if (ConfigBean.getInstance().getBoolean(hadShowGuideCache)) {
                return
            }

            ConfigBean.getInstance().config(if (isGroup) "first_show_later_on_guide" else "first_show_chuoyichuo_guide", true)

            // One tag serves both chat kinds. If a fragment with it is found and added, it is
            // removed instead of a new one being added.
            val tag = ChatGuideViewFragment::class.simpleName
            var fragment = activity.supportFragmentManager?.findFragmentByTag(tag)
            if (fragment == null) {
                fragment = ChatGuideViewFragment.newInstance(isGroup)
                activity.supportFragmentManager
                        ?.beginTransaction()
                        ?.add(fragment, tag)
                        ?.commit()
            } else if (fragment.isAdded) {
                fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commit()
            }
        }

        fun newInstance(isGroup: Boolean): ChatGuideViewFragment {
            val args = Bundle()
            // This literal matches KEY_IS_GROUP_CHAT, which onViewCreated reads back.
            args.putBoolean("is_group_chat", isGroup)
            val fragment = ChatGuideViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
