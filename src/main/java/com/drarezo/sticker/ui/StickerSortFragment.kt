/*
 * Manages the user's custom stickers in a five-column grid. A menu item switches the adapter into
 * select mode, and the adapter's check callbacks enable the bottom bar and keep the delete count
 * up to date. The bar's buttons send the selected stickers to StickerCore to be moved to the top
 * or removed. The list itself comes from the view model's LiveData and is handed to submitList
 * each time it changes. Both network calls run on the io scheduler, show loading when subscribed,
 * are bound to the fragment lifecycle, and deliver results on the main thread.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.base.BaseFragment
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.http.error.McHttpException
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.dialog.McTipsDialogDelegate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

const val DEFAULT_COLUMN = 5

class StickerSortFragment : BaseFragment() {

    private val viewModel: StickerViewModel by viewModels {
        StickerViewModelFactory(StickerRepository.getInstance(requireContext()))
    }

    private lateinit var mAdapter: StickerSortAdapter
    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created here and not with the view, because onCreateOptionsMenu reads mAdapter and
        // reading a lateinit before assignment throws.
        mAdapter = StickerSortAdapter()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This runs again after every invalidateOptionsMenu, so the item is looked up by id first
        // to avoid adding a second one.
        var item: MenuItem? = menu.findItem(R.id.manage)
        if (item == null) {
            item = menu.add(0, R.id.manage, 0, R.string.sticker_edit)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // The title names what the next tap does: "done" in select mode and "edit" otherwise, each
        // colored over its whole length.
        val spannable: SpannableString = if (mAdapter.isEnableSelect) {
            SpannableString(getString(R.string.sticker_done)).also {
                it.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.A06)),
                    0,
                    it.length,
                    0
                )
            }
        } else {
            SpannableString(getString(R.string.sticker_edit)).also {
                it.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.M11)),
                    0,
                    it.length,
                    0
                )
            }
        }
        item!!.title = spannable
        // view is null if the menu is built before onCreateView; otherwise the bottom bar's
        // visibility follows select mode on every menu refresh.
        view?.apply {
            findViewById<LinearLayout>(R.id.bottom_bar)?.visibility =
                if (mAdapter.isEnableSelect) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sticker_sort, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.manage -> {
                // Flip the mode first so the checkboxes redraw, then clear the selection, which
                // fires onClear and resets the bar, then rebuild the menu to update the title and
                // bar visibility.
                mAdapter.isEnableSelect = !mAdapter.isEnableSelect
                mAdapter.clearSelect()
                activity?.invalidateOptionsMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        view.findViewById<RecyclerView>(R.id.list).layoutManager =
            GridLayoutManager(view.context, 5)
        view.findViewById<RecyclerView>(R.id.list).addItemDecoration(
            DividerItemDecoration(
                ContextCompat.getDrawable(
                    view.context,
                    R.drawable.mc_ui_layout_line_divider
                )
            )
        )

        val emptyView = view.findViewById<McEmptyLayout>(R.id.empty_layout)
        emptyView.bindAdapter(mAdapter)
        // checkSet is the adapter's live set, so its size is read right away and not kept.
        mAdapter.setOnItemCheckChangeListener(object : StickerSortAdapter.OnItemCheckChangeListener {
            override fun onItemChecked(
                holder: StickerSortAdapter.StickerSortHolder,
                checkSet: Set<Sticker>,
                isCheck: Boolean
            ) {
                enableBottomBar(checkSet.isNotEmpty())
                view.findViewById<TextView>(R.id.delete_btn).text =
                    getString(R.string.sticker_delete_format, checkSet.size)
            }

            override fun onClear() {
                enableBottomBar(false)
                view.findViewById<TextView>(R.id.delete_btn).text =
                    getString(R.string.sticker_delete_format, 0)
            }

        })


        // Starts the delete label at zero selected, before any check event arrives.
        view.findViewById<LinearLayout>(R.id.bottom_bar).findViewById<TextView>(R.id.delete_btn).text =
            getString(R.string.sticker_delete_format, 0)

        view.findViewById<TextView>(R.id.set_top_btn).setOnClickListener {
            setStickerTop()
        }

        // Ask for confirmation before deleting the selected stickers
        view.findViewById<TextView>(R.id.delete_btn).setOnClickListener {
            AlertDialog.Builder(it.context)
                .setMessage(R.string.sticker_delete_tips)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    deleteSticker()
                }
                .setNegativeButton(android.R.string.no, null)
                .show()
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed, even if
        // the fragment lives on.
        viewModel.customStickerLiveData.observe(viewLifecycleOwner, Observer {
            mAdapter.submitList(it)
        })

    }

    /**
     * Gives every child one divider thickness of space on each side, then draws a strip below and
     * a strip to the right of each child, each stretched one thickness past the child's edges so
     * that strips meet at the corners. For example, with a 2px tall divider and a child bottom at
     * 100 with no margin, the strip spans 102 to 104, inside the 4px gap left by this child's
     * bottom offset and the next child's top offset.
     */
    class DividerItemDecoration(
        private val divider: Drawable?
    ) : RecyclerView.ItemDecoration() {

        /**
         * Despite the name, this draws a horizontal line under each child, widened by one divider
         * width on both sides.
         */
        private fun drawVertical(c: Canvas, parent: RecyclerView) {
            c.save()

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                val top = child.bottom + params.bottomMargin + divider!!.intrinsicHeight
                val left = child.left - params.leftMargin - divider.intrinsicWidth
                val right = child.right + params.rightMargin + divider.intrinsicWidth
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
            c.restore()

        }


        /**
         * Draws a vertical line to the right of each child, extended by one divider height above
         * and below.
         */
        private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
            c.save()

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                val left = child.right + params.rightMargin + divider!!.intrinsicWidth
                val right = left + divider.intrinsicWidth
                val top = child.top - params.topMargin - divider.intrinsicHeight
                val bottom = child.bottom + params.bottomMargin + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }

            c.restore()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every side gets one thickness, so two neighbouring cells end up two thicknesses
            // apart.
            outRect.set(divider!!.intrinsicWidth, divider.intrinsicHeight, divider.intrinsicWidth, divider.intrinsicHeight)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager

            // Skips drawing when there is no layout manager or no drawable.
            if (layoutManager != null && divider != null) {
                drawVertical(c, parent)
                drawHorizontal(c, parent)
            }
        }
    }

    /**
     * Dims both buttons to 40% and disables them when nothing is selected; restores them fully
     * when something is.
     */
    private fun enableBottomBar(enable: Boolean) {
        if (enable) {
            view?.findViewById<TextView>(R.id.set_top_btn)?.alpha = 1f
            view?.findViewById<TextView>(R.id.delete_btn)?.alpha = 1f
        } else {
            view?.findViewById<TextView>(R.id.set_top_btn)?.alpha = 0.4f
            view?.findViewById<TextView>(R.id.delete_btn)?.alpha = 0.4f
        }
        view?.findViewById<TextView>(R.id.set_top_btn)?.isEnabled = enable
        view?.findViewById<TextView>(R.id.delete_btn)?.isEnabled = enable
    }

    /**
     * Sends a copy of the current selection. On success it shows a tip and clears the selection,
     * which also resets the bar through onClear.
     */
    private fun setStickerTop() {
        StickerCore.getInstance().topCustomEmoticon(mAdapter.checkSet)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(this.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<List<Int>>>(requireContext().applicationContext) {
                // True only for McHttpException; onFailed then just hides the dialog for that
                // case, and every other error gets the sort-failed tip.
                override fun showToast(e: Throwable?): Boolean {
                    return e is McHttpException
                }

                override fun onFailed(e: Throwable?) {
                    if (e is McHttpException) {
                        hideTipsDialog()

                    } else {
                        MLog.e("topCustomEmoticon error:${e?.message}")
                        showTips(2, getString(R.string.sticker_sort_failed))
                    }
                }

                override fun onSuccess(result: Result<List<Int>>) {
                    showTips(2, getString(R.string.sticker_sort_success))
                    mAdapter.clearSelect()
                }

                // Left empty, so this observer reports nothing through report.
                override fun report(context: Context, e: Throwable?) {
                }

            })
    }

    /**
     * Same chain as setStickerTop, but showToast answers true for every error, and onFailed always
     * logs and hides the dialog without a tip of its own.
     */
    private fun deleteSticker() {
        StickerCore.getInstance().removeCustomEmoticon(mAdapter.checkSet)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(this.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<Any>>(requireContext().applicationContext) {
                override fun showToast(e: Throwable?): Boolean {
                    return true
                }

                override fun onFailed(e: Throwable?) {
                    MLog.e("removeCustomEmoticon error:${e?.message}")
                    hideTipsDialog()
                }

                override fun onSuccess(result: Result<Any>) {
                    showTips(2, getString(R.string.sticker_delete_success))
                    mAdapter.clearSelect()
                }

                override fun report(context: Context, e: Throwable?) {
                }

            })

    }
}
