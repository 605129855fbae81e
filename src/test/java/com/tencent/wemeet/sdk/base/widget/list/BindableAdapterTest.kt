/*
 * Tests the bindable adapters on a RecyclerView with a fixed 400x800 size inside an Activity.
 * There is no frame drawing here, so layout() measures and lays out by hand to turn the current
 * data into child rows, and texts() reads those rows back as strings. The tests cover click
 * reporting, rows that cannot be clicked, replace, delete and diff updates, and the single-layout
 * BindableAdapter.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindableAdapterTest {

    /**
     * onBind writes the item into the row's TextView, and getItemClickable returns the flag so
     * that a test can turn clicks off.
     */
    class Holder(itemView: View, private val clickable: Boolean = true) : BindableViewHolder<String>(itemView) {
        override fun onBind(pos: Int, item: String) {
            (itemView as TextView).text = item
        }

        override fun getItemClickable(): Boolean = clickable
    }

    private lateinit var recycler: RecyclerView

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // Without an animator, removed rows are not kept as animating children when texts()
            // reads them after the next layout.
            itemAnimator = null
        }
        activity.setContentView(FrameLayout(activity).apply { addView(recycler, 400, 800) })
    }

    /**
     * Every holder is a TextView Holder, whatever the viewType is.
     */
    private fun adapter(clickable: Boolean = true) = object : MultiTypeBindableAdapter<String>() {
        override fun createViewHolder(inflater: SimpleLayoutInflater, viewType: Int): BindableViewHolder<String> =
            Holder(TextView(inflater.viewParent.context), clickable)
    }

    private fun layout() {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 400, 800)
    }

    /**
     * Casts every child to TextView, so every row here has to be one.
     */
    private fun texts() = (0 until recycler.childCount).map { (recycler.getChildAt(it) as TextView).text.toString() }

    @Test
    fun rowsShowTheDataAndAClickReportsThePositionAndItem() {
        val clicks = mutableListOf<Pair<Int, String>>()
        val adapter = adapter()
        adapter.setOnItemClickListener { pos, item -> clicks.add(pos to item) }
        recycler.adapter = adapter
        adapter.setData(listOf("a", "b", "c"))
        layout()

        assertEquals(listOf("a", "b", "c"), texts())
        // Clicking the second row reports both its position, 1, and its item, "b".
        recycler.getChildAt(1).performClick()
        assertEquals(listOf(1 to "b"), clicks)
    }

    @Test
    fun rowsThatAreNotClickableReportNothing() {
        val clicks = mutableListOf<Int>()
        val adapter = adapter(clickable = false)
        adapter.setOnItemClickListener { pos, _ -> clicks.add(pos) }
        recycler.adapter = adapter
        adapter.setData(listOf("a"))
        layout()

        recycler.getChildAt(0).performClick()
        assertEquals(emptyList<Int>(), clicks)
    }

    @Test
    fun replaceDeleteAndDiffUpdateTheDataTheRowsShow() {
        val adapter = adapter()
        recycler.adapter = adapter
        adapter.setData(mutableListOf("a", "b", "c", "d"))
        layout()

        // The data moves as follows: [a,b,c,d] becomes [a,B,c,d] after the replace, then [B,c,d]
        // after deleting index 0, then [B,c] after the range delete removes "d" and finds no "x".
        adapter.notifyDataSetItemReplaced(1, "B")
        adapter.notifyDataSetItemDeleted(0)
        adapter.notifyItemRangeDeleted(listOf("d", "x"))
        // out of range: ignored
        adapter.notifyDataSetItemReplaced(9, "z")
        layout()
        assertEquals(listOf("B", "c"), adapter.data)
        assertEquals(listOf("B", "c"), texts())

        // Diffing [B,c] against [c,e] keeps "c", removes "B" and inserts "e".
        adapter.notifyDataSetChanged(listOf("c", "e"), object : BaseBindableAdapter.DiffCallback<String> {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        })
        layout()
        assertEquals(listOf("c", "e"), texts())
    }

    @Test
    fun aSingleLayoutAdapterInflatesItsRowForEachItem() {
        // Holder's onBind and texts() both cast the row to TextView, so this test needs the
        // layout's root to be a TextView.
        val adapter = BindableAdapter<String>({ Holder(it) }, com.tencent.wemeet.sdk.util.R.layout.wm_layout_toast_thin)
        recycler.adapter = adapter
        adapter.notifyDataSetChanged(listOf("x", "y"))
        layout()

        assertEquals(listOf("x", "y"), texts())
    }
}
