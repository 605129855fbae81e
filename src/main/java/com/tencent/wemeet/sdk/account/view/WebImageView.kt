/*
 * An ImageView that asks its view model to load a URL and shows the local file the view model
 * reports back. setImageUrl sends the URL through handle(1, ...) only once a view model is
 * attached. Before that, the URL waits in tmpUrl, and onViewModelAttached replays it and then
 * clears it. When onStateChange receives state 1 with a non-blank data.path, the file is loaded
 * either as a circular image or through the image engine. Which of the two is decided by XML
 * attributes read once in the constructor, and any load error is logged rather than thrown.
 */
package com.tencent.wemeet.sdk.account.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.CircularImageConfig
import com.tencent.wemeet.sdk.base.widget.setCircularImageFile
import com.tencent.wemeet.sdk.util.ImageEngineWrapper
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WebImageView : ImageView,MVVMView<StatefulViewModel> {

    constructor(context: Context) : this(context, null)

    override val viewModelType: Int get() = 52

    private val mIsCircular: Boolean
    private val mHasBorder: Boolean
    private val mAutoDispose: Boolean

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Defaults are not circular, bordered and auto-disposing, and recycle releases the
        // TypedArray once the three flags are copied out.
        context.obtainStyledAttributes(attrs, R.styleable.WMwemeet_webImageView).apply {
            mIsCircular = getBoolean(R.styleable.WMwemeet_webImageView_isCircular, false)
            mHasBorder = getBoolean(R.styleable.WMwemeet_webImageView_hasBorder, true)
            mAutoDispose = getBoolean(R.styleable.WMwemeet_webImageView_autoDispose, true)
            recycle()
        }
    }

    override fun onStateChange(value: Variant.Map) {
        super<MVVMView>.onStateChange(value)
        // Only a state value of 1 starts a load; any other state gets just the superclass
        // handling.
        if(value.getInt("state") == 1){
            val path = value.getMap("data")?.getString("path")
            // A missing data map, a missing path or a blank path all end here, so the current
            // image stays as it is.
            if (path.isNullOrBlank()) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "[${hashCode()}] get an invalid path [$path].", null, "unknown_file", "unknown_method", 0)
                return
            }
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[${hashCode()}] try to load $path as image.", null, "unknown_file", "unknown_method", 0)
            try {
                // The flags go to the circular loader, whose targetView is the activity's content
                // root when the context resolves to an activity, otherwise null.
                if (mIsCircular) {
                    this.setCircularImageFile(
                        filePath = path,
                        config = CircularImageConfig(
                            hasBorder = mHasBorder,
                            autoDispose = mAutoDispose,
                            targetView = context.asActivity()?.findViewById(android.R.id.content)
                        )
                    )
                } else {
                    ImageEngineWrapper.engine.loadImage(
                        context,
                        location = "file://${path}",
                        target = ImageTarget(this, 0)
                    )
                }
            } catch (e: Throwable) {
                // Any Throwable is caught, so a bad file is logged with its path and cause instead
                // of escaping onStateChange.
                LoggerHolder.log(
                    4, LogTag.DEFAULT.name, null,
                    RuntimeException("[${hashCode()}] $path is not a valid image file.", e),
                    "unknown_file", "unknown_method", 0
                )
            }
        }

    }


    /**
     * Holds at most one pending URL: a second setImageUrl before attach overwrites the first, and
     * blank means nothing is pending.
     */
    private var tmpUrl = ""

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)
        // Clearing after the replay keeps the same URL from being sent again on a later attach.
        if(tmpUrl.isNotBlank()){
            setImageUrl(tmpUrl)
            tmpUrl = ""
        }
    }

    fun setImageUrl(url: String){
        if(isViewModelAttached){
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[${hashCode()}] start load $url.", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(1, Variant.ofMap("url" to url))
        }else{
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[${hashCode()}] skip load $url, because view model is not ready.", null, "unknown_file", "unknown_method", 0)
            tmpUrl = url
        }
    }

    fun cancelLoad(){
        LoggerHolder.log(7, LogTag.DEFAULT.name, "[${hashCode()}] cancel load.", null, "unknown_file", "unknown_method", 0)
        isViewModelAttached
    }

    companion object {
        const val TAG = "WebImageView"
    }


}
