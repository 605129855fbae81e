/*
 * Registers a layout for one view class and installs it through ModuleViewFactoryImpl into a
 * ViewStub, looked up by class name. It then checks that an unregistered class name is refused
 * with IllegalArgumentException.
 */
package com.tencent.wemeet.module.base

import android.app.Activity
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Module view registry: a module registers its view's layout, and the host installs it in a
 * ViewStub by the view's class name.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleViewFactoryTest {

    class RegisteredView(context: android.content.Context) : TextView(context)

    class UnknownView(context: android.content.Context) : TextView(context)

    @Test
    fun aRegisteredViewIsInflatedInPlaceOfTheStubAndAnUnknownOneIsRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val stub = ViewStub(activity).also { parent.addView(it) }
        ModuleViewRegister.register(RegisteredView::class.java, R.layout.wm_item_menu_underline)

        val view = ModuleViewFactoryImpl.install(activity, stub, RegisteredView::class.java.name)

        /**
         * The stub is replaced, not kept beside the view: the parent still holds one child, and
         * that child is the returned view.
         */
        assertEquals(1, parent.childCount)
        assertEquals(view, parent.getChildAt(0))

        val other = ViewStub(activity).also { parent.addView(it) }
        /**
         * runCatching keeps the thrown error so that its type can be asserted instead of the test
         * failing.
         */
        val error = runCatching { ModuleViewFactoryImpl.install(activity, other, UnknownView::class.java.name) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }
}
