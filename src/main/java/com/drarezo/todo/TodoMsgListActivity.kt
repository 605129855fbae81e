package com.drarezo.todo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.MMKVExtension
import com.drarezo.util.SizeUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import kotlinx.android.synthetic.main.p_msg_todo_activity_todo_list.*

class TodoMsgListActivity : McBaseActivity() ,MessageListener {
    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context, TodoMsgListActivity::class.java))
        }

    }
    // Holds exactly the two pages at indexes 0 and 1. It is filled in onCreate before the adapter
    // is attached.
    val list = ArrayList<TodoFragment>()

    override fun getActionBarTitle(): Int {
        return R.string.p_msg_todo_list_title;
    }

    // Walks the views inside the TabLayout's first child. For each one with margin layout params,
    // it clears the padding and sets equal left and right margins, then requests a new layout.
    private fun reduceMarginsInTabs(
        tabLayout: TabLayout,
        marginOffset: Int
    ) {
        (tabLayout.getChildAt(0) as? ViewGroup)?.apply {
            childCount.let {
                for (i in 0 until it) {
                    if (getChildAt(i)?.layoutParams is ViewGroup.MarginLayoutParams) {
                        getChildAt(i).setPadding(0,0,0,0)
                        val layoutParams = getChildAt(i)
                            .layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = marginOffset
                        layoutParams.rightMargin = marginOffset
                    }
                }

                tabLayout.requestLayout()
            }
        }
    }

    override fun onBackPressed() {
        // The current fragment's cancelSelected gets the press first; only when it returns false
        // does the activity handle back normally.
        if (!list.get(tab_layout.selectedTabPosition).cancelSelected())
            super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_msg_todo_activity_todo_list)
        list.add(supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:0") as? TodoFragment ?: TodoFragment.create(0))
        list.add(supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:1") as? TodoFragment ?: TodoFragment.create(1))

        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return list.get(position)
            }

            override fun getCount(): Int {
                return list.size;
            }

            override fun getPageTitle(position: Int) =
                if (position == 0)
                    getString(R.string.p_session_chat_pop_menu_msg_todo)
                else
                    getString(R.string.p_msg_todo_at_me)
        }
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Saves the chosen page under user_todo_shown_tag for this employee, then asks
                // that fragment to handleHighlight.
                MMKVExtension.mmkvWithIDcrypt(MucSdk.empId()).putInt("user_todo_shown_tag", position)
                list[position].handleHighlight()
            }
        })
        tab_layout.setupWithViewPager(pager)
        // Posted so the tab views exist before their margins change; 50 dp is converted to pixels
        // for the current screen.
        tab_layout.post {
            reduceMarginsInTabs(tab_layout, SizeUtils.dp2px(this, 50f))
        }
        // Runs once, because returning false removes the idle handler. It restores the saved page
        // without animation, defaulting to page 0 when nothing was saved.
        Looper.myQueue().addIdleHandler {
            pager.setCurrentItem(MMKVExtension.mmkvWithIDcrypt(MucSdk.empId()).getInt("user_todo_shown_tag", 0), false);
            false;
        }
    }

    // GONE removes the tab bar from layout entirely, so it takes no space while hidden.
    fun showTab(shown:Boolean) {
        tab_layout.visibility =  if (shown) View.VISIBLE else View.GONE
    }
}
