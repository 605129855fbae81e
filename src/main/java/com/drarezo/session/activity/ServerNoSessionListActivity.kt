/*
 * Hosts a session list limited to service-number sessions in the activity's main container. The
 * activity inflates its view binding and then swaps in the nested fragment. That fragment filters
 * by SessionFilterType.SERVICE_NO, hides the header adapter and sets its header count to zero. It
 * also installs an empty-state layout with its own message and image. Leaving by the back button
 * sends a "leave_page" navigation with a bundle that describes the page.
 */
package com.drarezo.session.activity

import android.os.Bundle
import android.view.View
import app.util.IntentExtras
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.session.fragment.V5SessionFragment
import com.drarezo.widget.McEmptyLayout
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.connect.databinding.PSessionActivityServerNoListBinding
import com.branoro.utils.FragmentUtil

/**
 * <p>
 * 描述：服务号列表
 * </p>
 */
class ServerNoSessionListActivity : McBaseActivity() {

    /**
     * Assigned in onCreate before setContentView; being lateinit, reading it before then throws.
     */
    lateinit var layoutBinding: PSessionActivityServerNoListBinding

    override fun onBackPressed() {
        super.onBackPressed()
        // Built after super.onBackPressed, so the event goes out once the default back handling
        // has run; page_path carries this activity's class name.
        val bundle = Bundle().apply {
            putString("module", "\u6d88\u606f\u9891\u9053")
            putString("sub_module", "\u4f1a\u8bdd\u5217\u8868")
            putString("detail_module", "\u670d\u52a1\u53f7")
            putString("page_name", "\u670d\u52a1\u53f7")
            putString("page_path", this@ServerNoSessionListActivity.javaClass.name)
        }
        IntentExtras.navigate("leave_page", bundle)
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_session_server_no
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PSessionActivityServerNoListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        FragmentUtil.replaceFragment(supportFragmentManager, SnSessionFragment(), R.id.main)
    }

    class SnSessionFragment : V5SessionFragment() {
        override val filterType: SessionFilterType
            get() = SessionFilterType.SERVICE_NO

        override fun multiDone() {
            // Hides the header again after the base multiDone has run, so it stays hidden when
            // multi-select ends.
            super.multiDone()
            headerAdapter.isVisible = false
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setHasOptionsMenu(true)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            headerAdapter.isVisible = false
            // Tells the adapter that no header rows come before the sessions, to match the hidden
            // header.
            adapter.setHeaderCount(0)
        }

        override fun setEmptyView() {
            // Adds only top padding of mc_px_40 and passes 0 as the first state argument, along
            // with the no-service-number string and the empty-list image.
            McEmptyLayout.bindTarget(binding.recycleViewSession).bindAdapter(adapter).padding(0,
                    requireContext().resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_40),
                    0, 0
            ).requestShowTargetView().setStateAppearance(0, R.string.p_session_no_server_no_msg,
                    R.drawable.p_session_img_empty_list)
        }

    }

}
