/*
 * Shows one sticker page as a grid whose content depends on the package id argument: "-1" lists
 * custom stickers under a header that opens StickerSortActivity, "-2" lists emoji with a backspace
 * button, and any other id loads that package's stickers. onCreate builds the adapters and arms
 * shouldLoadData, onViewCreated binds them to the RecyclerView and sets up the page-specific views
 * and observers, and onResume starts the load. The item click listener lives in a field so it can
 * be set before or after the adapter exists. On the emoji page a pre-draw listener fades items
 * under the backspace button, and onDestroyView detaches it.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.base.LifecycleFragment
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerImageRender
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.adapter.MergeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StickerPageFragment : LifecycleFragment() {
    var mAdapter: MergeAdapter? = null

    /**
     * "-1" means custom stickers, "-2" means emoji, anything else is a package id; a missing
     * argument leaves it empty, which takes the generic branches.
     */
    var mPackageId = ""
    var mStickerAdapter: StickerAdapter<StickerImageRender>? = null

    /**
     * Kept here so a listener set before onCreate still reaches the adapter created there.
     */
    var mOnItemClickListener: StickerAdapter.OnItemClickListener? = null

    //是否需要加载图标
    var shouldLoadData = false

    /**
     * Held so that onDestroyView can remove the same listener instance.
     */
    private var mPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    // The window's observer that runs the listener; the view is already detached in onDestroyView.
    private var mPreDrawObserver: ViewTreeObserver? = null

    /**
     * Only the "-1" page reads this view model, through its two LiveData streams.
     */
    private val stickerViewModel: StickerViewModel by viewModels() {
        StickerViewModelFactory(
            StickerRepository.getInstance(requireContext())
        )
    }

    /**
     * Loads on the io thread and is disposed with the lifecycle; onSuccess ignores the result, so
     * the list on this page comes only from customStickerLiveData, observed in onViewCreated.
     */
    private fun fetchCustomSticker() {
        StickerRepository.getInstance(requireContext()).getCustomStickerList()
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<List<Sticker>>>(context) {
                override fun onSuccess(result: Result<List<Sticker>>) {
                }

                override fun onFailed(e: Throwable) {
                    MLog.e("getCustomStickerList error:${e.message}")
                }

                override fun report(context: Context, e: Throwable) {
                }

            })
    }

    /**
     * 根据退格按钮的位置，隐藏或淡化被其遮挡的表情
     */
    private fun hideViewUnderBackspace(recyclerView: RecyclerView, target: View) {
        // Example with itemHeight 36 and an item bottom of 400, so itemTop is 364: a backspaceTop
        // of 382 gives alpha 18/36 - 0.2 = 0.3 and the item stays visible, while 370 gives about
        // -0.03 and the item becomes invisible.
        val childCount = recyclerView.childCount
        val backspaceLeft = target.left
        val backspaceTop = target.top + recyclerView.context.resources.getDimension(R.dimen.mc_px_15)
        val itemHeight = recyclerView.context.resources.getDimension(R.dimen.mc_px_36)
        for (i in 0 until childCount) {
            val itemView = recyclerView.getChildAt(i)
            val translateX = itemView.translationX
            val translateY = itemView.translationY
            val itemTop = itemView.bottom - itemHeight //隐藏view的基准线
            val itemLeft = itemView.right
            //存在遮挡的情况
            if (backspaceLeft <= itemLeft + translateX && backspaceTop <= itemView.bottom + translateY) {
                itemView.alpha = (backspaceTop - itemTop) / itemHeight - 0.2f //有重叠的地方，才做渐变
                if (backspaceTop > itemTop && itemView.alpha > 0) {
                    itemView.visibility = View.VISIBLE
                } else {
                    itemView.visibility = View.INVISIBLE
                }
            } else {
                // RecyclerView reuses item views, so any view that is no longer covered must be
                // reset, or it keeps an earlier fade.
                itemView.visibility = View.VISIBLE
                itemView.alpha = 1f
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPackageId = arguments?.getString(EXTRA_PACKAGE_ID) ?: ""
        mStickerAdapter = StickerAdapter<StickerImageRender>(mPackageId).apply {
            setOnItemClickListener(mOnItemClickListener)
        }
        // The custom page merges a settings header and the stickers into one adapter; other pages
        // use the stickers alone.
        mAdapter = if (mPackageId == "-1") {
            MergeAdapter(CustomSettingHeaderAdapter().apply {
                setOnClickListener {
                    startActivity(Intent(context, StickerSortActivity::class.java))
                }
            }, mStickerAdapter)
        } else {
            MergeAdapter(mStickerAdapter)
        }
        // Set here rather than in onViewCreated, so data loads once per fragment instance and not
        // each time the view is recreated.
        shouldLoadData = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sticker_page, container, false)
    }

    /**
     * Only the first resume after onCreate loads data; later resumes return at once.
     */
    override fun onResume() {
        super.onResume()
        if (shouldLoadData) {
            shouldLoadData = false
        } else {
            return
        }
        when (mPackageId) {
            "-1" -> {
                // The custom list arrives through LiveData, so there is nothing to wait for.
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                fetchCustomSticker()
            }
            "-2" -> {
                // Here the progress bar is hidden only when a list is emitted.
                StickerRepository.getInstance(requireContext()).getEmojiStickerList()
                    .compose(this.bindToLifecycle())
                    .subscribe { emojiStickerList ->
                        view?.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                        mStickerAdapter?.submitList(emojiStickerList)
                    }
            }
            else -> {
                StickerRepository.getInstance(requireContext())
                    .getStickerList(mPackageId)
                    .subscribeOn(Schedulers.io())
                    .compose(this.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        view?.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                    }
                    .subscribe({ list ->
                        mStickerAdapter?.submitList(list)
                    }, { t ->
                        MLog.e("sticker package($mPackageId) get list error:${t.message}")
                    })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to 4 columns when the argument is missing; emoji callers can pass
        // DEFAULT_EMOJI_COLUMN.
        val colCount = arguments?.getInt(EXTRA_COL_COUNT, DEFAULT_COLUMN) ?: DEFAULT_COLUMN
        val layoutManager = GridLayoutManager(view.context, colCount)

        view.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            adapter = mAdapter
            this.layoutManager = layoutManager
        }
        // The empty layout watches the same merged adapter that the RecyclerView shows.
        view.findViewById<McEmptyLayout>(R.id.empty_layout).bindAdapter(mAdapter)
        if (mPackageId == "-2") {
            view.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                viewTreeObserver?.run {
                    // A pre-draw listener runs before every frame, so the fading follows scrolling
                    // and layout changes.
                    addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // The observer is saved while the view is attached, because after
                            // detaching the view reports a different observer.
                            if (this@apply.isAttachedToWindow) mPreDrawObserver = this@apply.viewTreeObserver
                            view.findViewById<FrameLayout>(R.id.backspace_layout)?.let {
                                hideViewUnderBackspace(this@apply, it)
                            }
                            // Returning true lets the frame draw.
                            return true
                        }
                    }.also { mPreDrawListener = it })
                }
                // The bottom padding, with clipToPadding off, lets the last rows scroll clear of
                // the backspace area while items still draw beneath it.
                setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.mc_px_50))
                clipToPadding = false
            }
            view.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
            view.findViewById<ImageView>(R.id.backspace)?.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.backspace)?.setOnClickListener {
                // Backspace is reported as an item click with a null item.
                mOnItemClickListener?.onItemClick(null)
            }
        } else if (mPackageId == "-1") {
            view.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE

            // Observed with the view's lifecycle, so updates stop in onDestroyView and resume with
            // a new view.
            stickerViewModel.customStickerLiveData.observe(viewLifecycleOwner, Observer {
                mStickerAdapter?.submitList(it)
            })

            stickerViewModel.stickerChangeLiveData.observe(viewLifecycleOwner, Observer {
                // Refetches only when the change is forced and the fragment is resumed; changes
                // that arrive while it is paused are not refetched here.
                if (it.forceUpdate && isResumed) {
                    fetchCustomSticker()
                }
            })
        }
    }

    /**
     * Works at any point in the lifecycle: the field covers an adapter created later, and the call
     * covers one that already exists.
     */
    fun setOnItemClickListener(listener: StickerAdapter.OnItemClickListener?) {
        mOnItemClickListener = listener
        mStickerAdapter?.setOnItemClickListener(listener)
    }

    override fun onDestroyView() {
        // Prefers the observer saved while attached and falls back to the view's current one; the
        // isAlive check is needed because ViewTreeObserver throws IllegalStateException when used
        // after it dies.
        mPreDrawListener?.let { listener ->
            (mPreDrawObserver ?: view?.findViewById<RecyclerView>(R.id.recycler_view)?.viewTreeObserver)?.let {
                if (it.isAlive) it.removeOnPreDrawListener(listener)
            }
        }
        mPreDrawListener = null
        mPreDrawObserver = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_COLUMN = 4
        const val DEFAULT_EMOJI_COLUMN = 7
        const val EXTRA_COL_COUNT = "colCount"
        const val EXTRA_PACKAGE_ID = "packageId"
        /**
         * The values go into the arguments Bundle, so they survive the fragment being recreated.
         */
        fun newInstance(packageId: String, column: Int = DEFAULT_COLUMN): StickerPageFragment {
            val emojiFragment = StickerPageFragment()
            val args = Bundle()
            args.putInt(EXTRA_COL_COUNT, column)
            args.putString(EXTRA_PACKAGE_ID, packageId)
            emojiFragment.arguments = args
            return emojiFragment
        }
    }
}
