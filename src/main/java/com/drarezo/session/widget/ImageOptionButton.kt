/*
 * Turns an image view into a button that, after bind, opens an action sheet of image actions when
 * tapped and runs the chosen one against whatever the data fetcher returns at that moment. bind
 * fills the option list and installs the tap handler. Each tap removes any QR option left from
 * before, shows the sheet, and starts a background decode whose success appends a QR option to the
 * adapter while the sheet is open. onItemClick either hands the data to a caller-supplied listener
 * or falls back to built-in transfer, save, favorite or scan code. bind must run before a tap or
 * any action, because mDataFetcher and mBaseActivity are force-unwrapped there.
 */
package com.drarezo.session.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Pair
import androidx.annotation.RequiresPermission
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.Result
import com.drarezo.base.BaseActivity
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.favorites.Favorites
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.scan.MideaScanCallback
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.bean.UserAppAccess
import com.branoro.brcode.activity.CodeUtils
import com.branoro.connect.R
import com.branoro.glide.McUri
import com.branoro.glide.model.IMUriLoader
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.utils.GalleryUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.permission.rx.PermissionRequester

class ImageOptionButton  : AppCompatImageView, McActionSheet.OnItemClickListener<ImageOptionButton.Option> {
    private lateinit var mOptionAdapter: McActionSheet.ListAdapter<Option>

    /**
     * Backing list given to mOptionAdapter in the constructor; bind and the QR steps change it and
     * then call the matching notify method on the adapter.
     */
    private val mOptions: ArrayList<Option> = ArrayList()

    private var mBaseActivity: BaseActivity<*>? = null
        
    private var mOnDeleteListener: ((Any) -> Unit)? = null
        
    private var mOnClickListener: ((Int?, Any) -> Unit)? = null
        
    private var mOnForwardListener: ((Any) -> Unit)? = null
        
    private var mOnAddFavoriteListener: ((Any) -> Unit)? = null
        
    private var mOnSaveListener: ((Any) -> Unit)? = null
        
    /**
     * Returns the image source (an IMMessage or something Glide can load) as first, and a
     * thumbnail size or other extra as second; it is called again for every action.
     */
    private var mDataFetcher: (() -> Pair<Any, Any?>)? = null
        
    private var mWaterDrawable: Drawable? = null
        
    private var mQrCodeDisposable: Disposable? = null
        
    private var mQrResult: Result? = null
        
    /**
     * Only used as a key for indexOf: Option equality compares ids alone, so it matches the QR
     * option that detectQrCode adds as a separate instance.
     */
    private var mQrCodeOption: Option? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The option list starts empty, so the sheet only gets entries once bind has run.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mQrCodeOption = Option(context,
                R.string.photo_view_action_more_qr)
        mOptionAdapter = McActionSheet.ListAdapter(mOptions)
        mOptionAdapter.setOnItemClickListener(this)

    }

    
    fun setOnDeleteListener(mOnDeleteListener: ((Any) -> Unit)?) {
        this.mOnDeleteListener = mOnDeleteListener
    }

    
    fun setOnElseClickListener(mOnClickListener: ((Int?, Any) -> Unit)?) {
        this.mOnClickListener = mOnClickListener
    }

    
    fun setOnForwardListener(mOnForwardListener: ((Any) -> Unit)?) {
        this.mOnForwardListener = mOnForwardListener
    }

    
    /** Shows the options, as a tap on the button does. */
    fun showOption() {
        performClick()
    }

    fun setWaterDrawable(drawable: Drawable?) {
        mWaterDrawable = drawable
    }

    /**
     * dataFetcher() -> Pair<image source or IMMessage, thumbnail size>
     */
    
    fun bind(baseActivity: BaseActivity<*>, dataFetcher: () -> Pair<Any, Any?>,
                 mWaterDrawable: Drawable?, vararg optionIdArgs: Int) {
        mDataFetcher = dataFetcher
        this.mWaterDrawable = mWaterDrawable
        mBaseActivity = baseActivity
        // mOptions is not cleared here, so each call appends to what earlier calls added. Transfer
        // and save are added only when UserAppAccess allows them; any other id, known or not, is
        // always added.
        optionIdArgs.forEach {
            when (it) {
                R.string.photo_view_action_more_transfer -> {
                    if (UserAppAccess.hasImageAccess()) {
                        mOptions.add(Option(context, R.string.photo_view_action_more_transfer))
                    }
                }
                R.string.photo_view_action_more_save -> {
                    if (UserAppAccess.hasImageSaveAccess()) {
                        mOptions.add(Option(context, R.string.photo_view_action_more_save))
                    }
                }
                R.string.photo_view_action_more_star -> {
                    mOptions.add(Option(context, R.string.photo_view_action_more_star))
                }
                R.string.photo_view_action_more_delete -> {
                    mOptions.add(Option(context, R.string.photo_view_action_more_delete))
                }
                else -> {
                    mOptions.add(Option(context, it))
                }
            }
        }
        setOnClickListener {
            // drop the QR option of an earlier detection, show the sheet, then look for a QR code again
            mQrCodeDisposable?.dispose()
            // Without this removal, every tap after a successful decode would leave one more QR
            // entry, since detectQrCode appends at the end each time.
            mQrCodeOption?.let { qrOption ->
                val index = mOptions.indexOf(qrOption)
                if (index >= 0) {
                    mOptions.removeAt(index)
                    mOptionAdapter.notifyItemRemoved(index)
                }
            }
            McActionSheet.Builder()
                    .setAdapter(mOptionAdapter)
                    .build()
                    .show(baseActivity.supportFragmentManager)
            detectQrCode()
        }

    }

    
    /**
     * Each call replaces mQrCodeDisposable, which the next tap disposes.
     */
    internal fun detectQrCode() {
        // just evaluates the fetcher right away on the calling thread; only the later steps move
        // to the io scheduler.
        mQrCodeDisposable = Observable
                .just(mDataFetcher!!())
                .subscribeOn(Schedulers.io())
                .map {
                    val obj = it.first
                    val bitmap: Drawable? = if (obj is IMMessage) {
                        // The current time is added as a query parameter, so each call builds a
                        // different URL string for Glide to load.
                        val url = McUri.toImUri(obj).appendQueryParameter("timestamp", System.currentTimeMillis().toString())
                                .build().toString()
                        // For an IMMessage, second must be an Int here; any other type fails the
                        // cast and ends in the error callback.
                        Glide.with(context).load(url).apply(RequestOptions().set(com.branoro.glide.model.IMUriLoader.MSG, obj)
                                .set(com.branoro.glide.model.IMUriLoader.THUM, it.second as Int)).submit().get()
                    } else {
                        Glide.with(context).load(obj).submit().get()
                    }
                    (bitmap as BitmapDrawable).bitmap
                }
                .compose(mBaseActivity!!.bindToLifecycle())
                .map {
                    mQrResult = CodeUtils.decode(context, it)
                    // The result is wrapped in a function because RxJava 2 does not allow map to
                    // return null, and decode may find no code.
                    val result = { mQrResult }
                    result
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it() != null) {
                        // Taken before the add, so it is the index of the new last row, for
                        // example 3 when three options are already listed.
                        val insertPosition = mOptionAdapter.itemCount
                        mOptions.add(Option(context, R.string.photo_view_action_more_qr))
                        mOptionAdapter.notifyItemInserted(insertPosition)
                    }
                }, {
                    MLog.e("detectQrCode error:" + it?.message)
                })
    }

    /**
     * Runs on the io scheduler without switching back. An IMMessage is stored with the activity
     * intent's "name" extra; any other source is stored only when second is a ServiceInfo, with
     * the source's toString as its text. Other combinations do nothing.
     */
    private fun addFav() {
        Observable.just(mDataFetcher!!()).subscribeOn(Schedulers.io())
                .compose(mBaseActivity!!.bindToLifecycle())
                .subscribe({
                    val obj = it.first
                    if (obj is IMMessage) {
                        Favorites.getInstance(context)
                                .addFavorite(mBaseActivity!!, mBaseActivity!!.intent.getStringExtra("name"), null, obj)
                    } else if (it.second is ServiceInfo) {
                        Favorites.getInstance(context)
                                .addFavorite(mBaseActivity!!, obj.toString(), it.second as ServiceInfo)
                    }
                }, {
                    MLog.e("addFav error:" + it?.message)
                })


    }

    @RequiresPermission(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun saveToLocal() {
        val dataObservable = Observable.just(mDataFetcher!!()).subscribeOn(Schedulers.io())
                .map {
                    val obj = it.first
                    val file = if (obj is IMMessage) {
                        // The thumbnail option is set only when second is an Int, unlike
                        // detectQrCode, which casts it without checking.
                        val options = RequestOptions().set(com.branoro.glide.model.IMUriLoader.MSG, obj)
                        if(it.second is Int){
                            options.set(IMUriLoader.THUM, it.second as Int)
                        }
                        val url = McUri.toImUri(obj).appendQueryParameter("timestamp", System.currentTimeMillis().toString())
                                .build().toString()
                        Glide.with(context).download(url).apply(options).submit().get()

                    } else {
                        Glide.with(context).download(obj).submit().get()
                    }
                    file
                }
                .map {
                    // mutate is applied to the watermark drawable before it is passed to the
                    // gallery helper, so changes to its state are not shared with other drawables
                    // built from the same resource.
                    GalleryUtil.saveImageToGallery(context, it.absolutePath, mWaterDrawable?.mutate())
                }
        dataObservable.compose(mBaseActivity!!.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mBaseActivity!!.showTips(2,
                            mBaseActivity!!.getString(R.string.p_session_save_to_gallery_success))
                }, {
                    MLog.e(it)
                    mBaseActivity!!.showTips(3,
                            mBaseActivity!!.getString(R.string.p_session_save_to_gallery_failed))
                })
    }

    /**
     * The loading dialog shown on subscribe is hidden in both the success and the error path.
     */
    private fun transfer() {
        Observable.just(mDataFetcher!!()).subscribeOn(Schedulers.io())
                .doOnSubscribe({
                    mBaseActivity!!.showLoading()
                })
                .map {
                    val any = it.first
                    var r: Any = any
                    if (r is String && (r.startsWith("http:") || r.startsWith("https:") || r.startsWith("file://"))) {
                        r = Glide.with(context).download(any).submit().get().path
                    }
                    r
                }
                .compose(mBaseActivity!!.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mBaseActivity!!.hideTipsDialog()
                    // Only an IMMessage or a String opens the chooser; any other value just hides
                    // the loading dialog.
                    if (it is IMMessage) {
                        ChooseActivity.intent(mBaseActivity!!).actionType(0)
                                .supportCustomerTitle(true)
                                .messages(listOf(it)).canChooseOwn(false)
                                .start()
                    } else if (it is String) {
                        ChooseActivity.intent(mBaseActivity!!).isSingle(true)
                                .actionType(10)
                                .canChooseOwn(false)
                                .imageFile(it)
                                .start()
                    }
                }, {
                    mBaseActivity!!.hideTipsDialog()
                    MLog.e("transfer error:" + it?.message)

                })

    }

    private fun analyzeQrCode() {
        // Uses the result of the last successful decode; if none is stored, the tap does nothing.
        mQrResult?.let {
            MideaScanCallback(context).onAnalyzeSuccess(null, it)
        }
    }

    /**
     * saveToLocal declares a storage permission requirement, and this path only calls it after
     * PermissionRequester reports the permission granted.
     */
    @SuppressLint("MissingPermission")
    override fun onItemClick(actionSheet: McActionSheet?, holder: McActionSheet.ItemHolder?, option: Option?) {
        // For transfer, save and star, a listener that is set replaces the built-in action
        // entirely; delete and all other ids only reach the listeners, so with none set they do
        // nothing.
        when (option?.id) {
            R.string.photo_view_action_more_transfer -> {
                if (mOnForwardListener == null) {
                    transfer()
                } else {
                    mOnForwardListener!!.invoke(mDataFetcher!!())
                }
            }
            R.string.photo_view_action_more_save -> {
                if (mOnSaveListener == null) {
                    //TODO 如果这里有多个需要动态权限申请的，就麻烦了，目前只有一个
                    PermissionRequester(mBaseActivity!!).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({
                        // When the permission is denied, the action is dropped with no tip.
                        if (it) {
                            saveToLocal()
                        }
                    }, {
                        MLog.e(it)
                    })
                } else {
                    mOnSaveListener!!.invoke(mDataFetcher!!())
                }
            }
            R.string.photo_view_action_more_star -> {
                if (mOnAddFavoriteListener == null) {
                    addFav()
                } else {
                    mOnAddFavoriteListener!!.invoke(mDataFetcher!!())
                }
            }
            R.string.photo_view_action_more_qr -> {
                analyzeQrCode()
            }
            R.string.photo_view_action_more_delete -> {
                mOnDeleteListener?.invoke(mDataFetcher!!())
            }
            else -> {
                // Receives the raw option id, so callers can tell apart the extra ids they passed
                // to bind.
                mOnClickListener?.invoke(option?.id, mDataFetcher!!())
            }
        }
    }

    /**
     * Options are equal when their ids are equal, and the hash is the id itself, which is what
     * lets indexOf and the QR removal match by id. toString resolves the id as a string resource
     * to get the label text.
     */
    class Option(val context: Context, var id: Int) {
        override fun equals(other: Any?): Boolean {
            return other is Option && other.id == this.id
        }

        override fun hashCode(): Int {
            return id
        }

        override fun toString(): String {
            return context.getString(id)
        }

    }


}
