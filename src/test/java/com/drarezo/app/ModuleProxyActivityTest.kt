/*
 * Starts ModuleProxyActivity with a bundle URL in its intent and checks that a Weex render view
 * sits inside the activity's first content child.
 */
package com.drarezo.app

import android.content.Intent
import android.view.ViewGroup
import app.events.ActivityDelegate
import com.drarezo.ModuleProxyActivity
import com.taobao.weex.RenderContainer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A module's Weex page in its own screen: ModuleProxyActivity renders the intent's bundle URL through WeexDelegate. */
@RunWith(RobolectricTestRunner::class)
class ModuleProxyActivityTest {
    @Test
    fun rendersTheBundleOfItsIntent() {
        // The URL only has to reach the activity; the check looks at the view tree, not at what
        // the file holds.
        val url = "file:///sdcard/www/com.acme.leave/index.js"
        val intent = Intent(RuntimeEnvironment.getApplication(), ModuleProxyActivity::class.java)
            .putExtra(ActivityDelegate.EXTRA_URL, url)
        val activity = Robolectric.buildActivity(ModuleProxyActivity::class.java, intent).setup().get()
        // The page is the content's first child, and its own first child must be the render
        // container.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val rendered = page.getChildAt(0)
        assertTrue(rendered is RenderContainer)
    }
}
