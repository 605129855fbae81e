/*
 * Shows the image URLs passed in the intent as a full-screen, black-backed pager with one page per
 * URL, opening at the requested position and updating an "n/total" label whenever a page is
 * selected. Tapping a page closes the activity after a short delay, and a long press opens the
 * options of the more button. That button gets a supplier that pairs the current page's URL with
 * the intent's parcelable extra, and its option set depends on the fav extra. refreshAccess
 * applies the image watermark to the mask and the more button, or clears both when that access is
 * absent.
 */
package com.drarezo.session.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.drarezo.base.StatusBarUtil
import com.drarezo.decorate.WaterMarkHelper
import com.drarezo.session.widget.biv.BigImageViewer
import com.drarezo.session.widget.biv.loader.glide.GlideImageLoader
import com.drarezo.session.widget.biv.loader.glide.GlideImageViewFactory
import com.drarezo.session.widget.biv.view.BigImageView
import com.drarezo.util.ViewUtils
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.widget.watermark.WaterContainer

import kotlinx.android.synthetic.main.p_session_activity_url_image_viewer.*

class UrlImageViewerActivity : McBaseActivity(), UserAppAccess.Observer {

    // The listener switches full screen back on each time the reported visibility lacks the
    // fullscreen flag, so the system bars keep being hidden again after they appear.
    override fun initStatusBar() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkMode(this)
        // Re-enter full screen whenever the status bar becomes visible again
        val visibilityListener = View.OnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                ViewUtils.setFullScreen(activity, true)
            }
        }
        // Calling the listener with SYSTEM_UI_FLAG_VISIBLE (no fullscreen flag) enters full screen
        // right away, before any visibility change arrives.
        visibilityListener.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_VISIBLE)
        window.decorView.setOnSystemUiVisibilityChangeListener(visibilityListener)
    }

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }

    override fun hasActionbar(): Boolean {
        return false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 28 the window may draw into the short-edge display cutout, so the full-screen
        // image is not letterboxed around a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setContentView(R.layout.p_session_activity_url_image_viewer)
        // The loader is set before the adapter exists, so it is in place when instantiateItem
        // creates the first BigImageView.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))

        // Accepts the URLs either as an ArrayList or as a plain array extra; if neither is present
        // the list is empty, the pager has zero pages and the more button is hidden below.
        val urlList: List<String> = intent.getStringArrayListExtra(EXTRA_URL_LIST)
                ?: (intent.getStringArrayExtra(EXTRA_URL_LIST)?.toList() ?: emptyList())
        viewpager.adapter = ImagePagerAdapter(urlList)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so selecting position 2 of 5 URLs shows "3/5".
                pager_number.text = "${position + 1}/${viewpager.adapter?.count}"
            }
        })
        // The listener is registered first, so jumping to a non-zero start position reaches
        // onPageSelected and sets the label.
        viewpager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0))
        viewpager.setBackgroundColor(Color.BLACK)
        // With the fav extra set the options are transfer, save and star; otherwise only transfer
        // and save.
        val supportMore =
                if (this.intent.getBooleanExtra(EXTRA_SUPPORT_FAV, false)) {
                    intArrayOf(R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save, R.string.photo_view_action_more_star)
                } else {
                    intArrayOf(R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save)
                }
        // The supplier is evaluated when the button needs it, so it reads whichever page is
        // current at that moment rather than the start position.
        more_btn.bind(this, {
            val adapter = viewpager.adapter as ImagePagerAdapter
            val item = adapter.getItem(viewpager.currentItem)
            Pair(item, intent.getParcelableExtra<Parcelable>(EXTRA_DATA))
        }, null, *supportMore)
        // Visible only when there is at least one URL and EXTRA_MORE is not false; a missing extra
        // counts as true.
        more_btn.visibility = if ((viewpager.adapter?.count ?: 0) > 0 && intent.getBooleanExtra(EXTRA_MORE, true)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        UserAppAccess.addObserver(lifecycle, this)
    }

    override fun refreshAccess() {
        // The render callback hands the finished drawable to the more button, so the button's
        // watermark is set only after rendering completes.
        if (UserAppAccess.hasImageWaterMark()) {
            WaterMarkHelper.renderImageMark(mask, object : WaterMarkHelper.Callback {
                override fun onDone(view: View?, drawable: Drawable?) {
                    more_btn.setWaterDrawable(drawable)
                }

            })
        } else {
            // Without access both watermarks are cleared: the button's drawable and the one
            // wrapped around the mask.
            more_btn.setWaterDrawable(null)
            WaterContainer.wrap(mask, null as Drawable?)
        }
    }

    // Each page object is the view itself, which is why isViewFromObject compares by equality and
    // destroyItem casts the object back to a View.
    inner class ImagePagerAdapter(val urlList: List<String>) : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        fun getItem(position: Int): String {
            return urlList[position]
        }

        override fun getCount(): Int {
            return urlList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val biv = BigImageView(container.context)
            // Each page fills the pager.
            biv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            biv.setImageViewFactory(GlideImageViewFactory())
            biv.setFailureImage(ContextCompat.getDrawable(container.context, R.drawable.wrap_default_image_load_failed))
            biv.setTapToRetry(false)
            biv.setInitScaleType(7)
            biv.setOnClickListener {
                // The finish is posted to the container 40 ms later instead of being called
                // directly inside the click.
                container.postDelayed({ this@UrlImageViewerActivity.finish() }, 40)
            }
            container.addView(biv)
            // The view is attached to the pager before loading starts, and the URL string is
            // parsed as a Uri without validation.
            biv.showImage(Uri.parse(urlList[position]), null)
            biv.setOnLongClickListener {
                more_btn.showOption()
                // Returning true consumes the long click so the click listener does not fire.
                true
            }
            return biv
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    // Intent extra keys that callers must use when starting this activity.
    companion object {
        const val EXTRA_URL_LIST = "urlList"
        const val EXTRA_POSITION = "position"
        const val EXTRA_DATA = "data"
        const val EXTRA_SUPPORT_FAV = "supportFav"
        const val EXTRA_MORE = "more"
    }
}
