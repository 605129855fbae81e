/*
 * Keeps one current camera Builder, set by init, and exposes cache time, capture paths and image
 * type from it, with defaults when no builder exists. Callers chain the with* setters on the
 * returned Builder and then call start(). start() derives timestamped file paths, empties and
 * recreates a capture directory, and on the main dispatcher either opens MxCameraActivity or
 * reports a failure to the listener. init must come first, because start() takes its root path
 * from the manager's current builder, not from its own receiver.
 */
package com.drarezo.camerax

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.IntRange
import app.camera.CameraCallback
import app.camera.util.FileUtils2
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MxCameraManager {

    /**
     * Holds a Context, hence the lint suppression; null until init and replaced by every later
     * init call.
     */
    @SuppressLint("StaticFieldLeak")
    var builder: Builder? = null

    /**
     * 缓存时间
     */
    @JvmStatic
    val cacheTime: Long
        get() = builder?.cacheTime ?: (1000 * 60 * 60 * 24L)

    /**
     * 拍摄图片保存圖片的路径，只有使用builder的时候才会有值
     */
    @JvmStatic
    val capturePath: String
        get() {
            // Both path getters return "" until a builder exists and start() has filled its paths.
            if (builder == null) {
                return ""
            }
            return builder!!.capturePath
        }

    /**
     * 添加水印图片保存圖片的路径，只有使用builder的时候才会有值
     */
    @JvmStatic
    val waterPath: String
        get() {
            if (builder == null) {
                return ""
            }
            return builder!!.waterPath
        }

    /**
     * 图片类型是否是jpg
     */
    @JvmStatic
    val isJpgImage: Boolean get() = builder?.imageType == ImageType.JPG

    /**
     * Synchronized so that concurrent calls each publish a whole Builder; the last call wins, and
     * options set on an earlier builder stop showing through these getters.
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context): Builder {
        val builder = Builder(context)
        this.builder = builder
        return builder
    }

    /**
     * 存储获取到的图片的路径，只有使用builder的时候才会有值
     */
    @JvmStatic
    val rootPath: String
        get() = builder?.let {
            // The inner return exits the getter, so a null directory from FileUtils2 also yields
            // "".
            return FileUtils2.getCameraDirPath(it.context) ?: return ""
        } ?: ""

    class Builder(context: Context) {
        var isEnableCaptureSound = true
        var maxSelectCount: Int = 9
        var quickCapture: Boolean = false
        var useGraffiti: Boolean = true //是否涂鸦 默认是打开了涂鸦功能
        var context: Context
        var imageType: ImageType = ImageType.JPG //图片格式
        var quality: Int = 80 //图片质量
        var listener: CameraCallback? = null
        var mode: Mode = Mode.CAPTURE_AND_WATER_MARK
        var waterMarkUri: Uri? = null
        var captureTitle: String? = null
        var captureSummary: String? = null
        var captureExtra: String? = null
        var cacheTime: Long = 1000 * 60 * 60 * 24L   //缓存时间
        var captureTag: String? = null
        var forceReload: Boolean? = null //强制重新加载图片
        var captureDir: File? = null
        var waterPath: String = ""
        var capturePath: String = ""

        fun withMode(mode: Mode): Builder {
            this.mode = mode
            return this
        }

        /**
         * The 0..100 range is only a lint annotation; values outside it are stored unchanged.
         */
        fun withQuality(@IntRange(from = 0, to = 100) size: Int): Builder {
            this.quality = size
            return this
        }

        fun withQuickCapture(quickCapture: Boolean): Builder {
            this.quickCapture = quickCapture
            return this
        }

        fun withCacheTime(time: Long): Builder {
            this.cacheTime = time
            return this
        }

        fun withMaxSelectCount(maxSelect: Int): Builder {
            this.maxSelectCount = maxSelect
            return this
        }

        fun withCaptureInfo(title: String?, summary: String?, extra: String?): Builder {
            this.captureTitle = title
            this.captureSummary = summary
            this.captureExtra = extra
            return this
        }

        fun withCaptureTag(tag: String?): Builder {
            this.captureTag = tag
            return this
        }

        fun withEnableCaptureSound(enable: Boolean): Builder {
            this.isEnableCaptureSound = enable
            return this
        }

        fun withSaveToGallery(enable: Boolean): Builder {
            this.saveToGallery = enable
            return this
        }

        fun withUseGraffiti(useGraffiti: Boolean): Builder {
            this.useGraffiti = useGraffiti
            return this
        }

        fun withWaterMarkUri(uri: Uri): Builder {
            this.waterMarkUri = uri
            return this
        }

        var saveToGallery = false
        var watermarkTextArray = arrayOf<String>()

        fun withWatermarkTextList(list: List<String>): Builder {
            // Copies the list at call time, so later changes to the caller's list are not seen.
            this.watermarkTextArray = list.toTypedArray()
            return this
        }

        fun withImageType(name: ImageType): Builder {
            this.imageType = name
            return this
        }

        fun withListener(listener: CameraCallback?): Builder {
            this.listener = listener
            return this
        }

        fun withForceReload(newValue: Boolean?): Builder {
            this.forceReload = newValue
            return this
        }

        init {
            this.context = context
        }

        fun start() {
            // Read from builder's context, which is this builder only when it came from
            // init(); with no current builder it is "".
            val rootPath = MxCameraManager.rootPath
            val currentTimeMillis = System.currentTimeMillis()
            // The enum name gives the extension, e.g. at 12345 ms "capture-12345.JPG", lowercased
            // below to "capture-12345.jpg"; both names share one timestamp so they pair up.
            val imageName = "capture-" + currentTimeMillis + "." + imageType
            val waterMarkName = "water-mark-" + currentTimeMillis + "." + imageType
            val realImageName = imageName.lowercase(Locale.getDefault())
            val requestMarkName = waterMarkName.lowercase(Locale.getDefault())
            // The directory is named after CAPTURE_PICTURES in every mode, while the capture and
            // watermark files sit directly in rootPath, not in this directory.
            val dir = File(rootPath, Mode.CAPTURE_PICTURES.name.lowercase(Locale.getDefault()))
            // Deleting before mkdirs means each start() discards whatever an earlier session left
            // in this directory; the mkdirs result is not checked.
            FileUtils2.deleteRecursively(dir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            this.captureDir = dir
            this.capturePath = rootPath + File.separator + realImageName
            this.waterPath = rootPath + File.separator + requestMarkName
            // Each call creates a new main-thread scope, and the launched job is not kept, so it
            // cannot be cancelled from here.
            CoroutineScope(Dispatchers.Main).launch {
                if (this@Builder.mode == Mode.CAPTURE_AND_WATER_MARK) {
                    val intent = Intent(context, MxCameraActivity::class.java)
                    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context such as the application context.
                    if (context !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } else if (this@Builder.mode == Mode.WATER_MARK) {
                    // WATER_MARK needs an input image; without waterMarkUri no activity opens, and
                    // if listener is also null the call ends silently.
                    if (waterMarkUri != null) {
                        val intent = Intent(context, MxCameraActivity::class.java)
                        if (context !is Activity) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    } else {
                        listener?.onFailed(MxCameraError.WATER_MARK_URI_ERROR)
                    }
                } else if (this@Builder.mode == Mode.CAPTURE_PICTURES) {
                    // All three modes send the same intent without extras; any other mode value
                    // launches nothing.
                    val intent = Intent(context, MxCameraActivity::class.java)
                    if (context !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
            }
        }

        /**
         * Lists only some options; maxSelectCount, captureExtra, captureTag, saveToGallery and
         * forceReload are left out.
         */
        override fun toString(): String {
            return " \n==========MxCamera params==========\n" +
                    "Builder(context=$context, \n" +
                    "quickCapture=$quickCapture, \n" +
                    "useGraffiti=$useGraffiti, \n" +
                    "quality=$quality, \n" +
                    "imageType=$imageType, \n" +
                    "capturePath='$capturePath', \n" +
                    "waterPath='$waterPath', \n" +
                    "watermarkTextArray=${watermarkTextArray.contentToString()}, \n" +
                    "listener=$listener, \n" +
                    "mode=$mode, \n" +
                    "waterMarkUri=$waterMarkUri, \n" +
                    "cacheTime=$cacheTime\n" +
                    "captureTitle=$captureTitle\n" +
                    "captureSummary=$captureSummary" +
                    ")\n===================================";
        }
    }

    /**
     * The constant names become the file extensions in start() once lowercased.
     */
    enum class ImageType { JPG, PNG }

    enum class Mode {
        /**
         * 拍照并添加水印
         */
        CAPTURE_AND_WATER_MARK,

        /**
         * 给图片添加水印
         */
        WATER_MARK,

        /**
         * 连续拍照
         */
        CAPTURE_PICTURES,
    }

}
