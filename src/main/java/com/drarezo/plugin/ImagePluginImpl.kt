/*
 * Lets a web plugin pick images with the Matisse picker, then return them as decoded file URIs,
 * Base64 strings or a result object. The work runs in a headless fragment that obtain finds or
 * adds by tag. selectImage saves the callback and picker options in arguments, then starts the
 * picker. onActivityResult reads them back and sends the picked URIs to getPicture or toBase64.
 * getPicture resolves each URI to a path and then either copies the files or compresses them with
 * Luban into the picture cache folder. It builds the JSON result on the io scheduler and delivers
 * it on the main thread.
 */
package com.drarezo.plugin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.events.callback.PluginCallback
import app.events.media.internal.utils.ContentPathUtils
import com.drarezo.matisse.Matisse
import com.drarezo.util.ConvertUtils
import com.drarezo.util.FileUtils
import com.drarezo.web.McCordovaActivity
import com.branoro.web.WebAidlManger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import top.zibin.luban.Luban
import java.io.File

class ImagePluginImpl : PluginFragment() {

    private var mPluginCallback: PluginCallback? = null

    companion object {
        const val REQUEST_SELECT = 200
        const val EXTRA_MAX_SELECTED_COUNT = "maxSelectable"
        const val EXTRA_DATA_TYPE = "dataType"
        const val EXTRA_MEDIA_TYPE = "mediaType"
        const val EXTRA_ORIGINAL_ENABLE = "originalEnable"
        const val TAG: String = "ImagePluginImpl"

        @JvmStatic
        fun obtain(manager: FragmentManager): ImagePluginImpl {
            // Reuses a fragment already registered under TAG, so repeated calls on one manager
            // share a single instance and its stored callback and arguments.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = ImagePluginImpl()
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return fragment as ImagePluginImpl
        }

        @JvmStatic
        fun resetPictureDir(context: Context) {
            // Empties the picture folder by deleting it and creating it again, on the io
            // scheduler; the emitted path is discarded and nothing waits for it.
            Observable.fromCallable {
                val dir = getPictureDir(context)
                if (dir != null) {
                    FileUtils.deleteDir(dir)
                    FileUtils.createOrExistsDir(dir)
                }
                return@fromCallable dir
            }.subscribeOn(Schedulers.io()).subscribe()
        }

        @JvmStatic
        fun getPictureDir(context: Context?): String? {
            if (context != null) {
                val stringBuilder = StringBuilder()
                // Builds the external cache path plus getPicture; a null externalCacheDir makes
                // StringBuilder append the text null in place of the path.
                return stringBuilder.append(context.externalCacheDir?.path).append(File.separator).append("getPicture").toString()
            }
            return null
        }
    }

    fun compress(uriList: List<Uri>, pluginCallback: PluginCallback?, dataType: Int = 0, ignoreSize: Int = 200, returnType: Int = 2) {
        // Passes compress false, so getPicture takes the Luban branch, and files smaller than
        // ignoreSize are left uncompressed.
        post {
            getPicture(uriList, pluginCallback, dataType, ignoreSize, returnType, false)
        }
    }

    private fun getPicture(uriList: List<Uri>, pluginCallback: PluginCallback?, dataType: Int = 0, ignoreSize: Int = 200, returnType: Int = 2, compress: Boolean = false) {
        // A false permission result returns without calling the callback, and a null permission
        // stream means nothing runs at all.
        requestPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(Consumer {
            if (!it) {
                return@Consumer
            }
            // Loading is shown only when the host activity is a McCordovaActivity; doFinally hides
            // it again after either success or error.
            val loadable = requireActivity() as? McCordovaActivity
            loadable?.showLoading()
            Observable.fromCallable {
                uriList.map {
                    ContentPathUtils.getPath(requireContext(), it)
                }
            }.map { paths ->
                val fileList = if (compress) {
                    paths.map {
                        File(it)
                    }.mapNotNull {
                        val newFile = File(getPictureDir(requireContext()), it.name)
                        // Files that fail to copy are dropped by mapNotNull, so the result can
                        // hold fewer entries than uriList.
                        if (FileUtils.copyFile(it, newFile, AlwaysReplaceListener)) {
                            newFile
                        } else {
                            null
                        }
                    }
                } else {
                    Luban.with(requireContext()).load(paths).setTargetDir(getPictureDir(requireContext())).ignoreBy(ignoreSize).get()
                }
                return@map fileList
            }.map {
                // With returnType 2 the callback receives a bare array: file URIs when dataType is
                // 1, otherwise Base64 strings. Any other returnType wraps the file URIs in an
                // object, and base64_arr is added only when dataType is 0.
                return@map if (returnType == 2) {
                    if (dataType == 1) {
                        JSONArray().also { array ->
                            it.forEach {
                                array.put(Uri.decode(Uri.fromFile(it).toString()))
                            }
                        }
                    } else {
                        JSONArray().also { array ->
                            it.forEach {
                                array.put(ConvertUtils.file2Base64(it))
                            }
                        }
                    }
                } else {
                    JSONObject().apply {
                        put("result", true)
                        JSONArray().also { array ->
                            it.forEach {
                                array.put(Uri.decode(Uri.fromFile(it).toString()))
                            }
                        }.let {
                            put("image_paths", it)
                        }
                        if (dataType == 0) {
                            JSONArray().also { array ->
                                it.forEach {
                                    array.put(ConvertUtils.file2Base64(it))
                                }
                            }.let {
                                put("base64_arr", it)
                            }
                        }
                    }
                }
            }.doFinally {
                loadable?.hideTipsDialog()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ array ->
                    pluginCallback?.success(array)
                }, {
                    // The error shape follows returnType: a plain message for 2, otherwise an
                    // object with result false and empty arrays, matching the success keys.
                    if (returnType == 2) {
                        pluginCallback?.fail(it.message)
                    } else {
                        pluginCallback?.failWithResult(JSONObject().apply {
                            put("result", false)
                            put("image_paths", JSONArray())
                            put("base64_arr", JSONArray())
                        })
                    }
                })
        })
    }

    var getPictureDelFlag = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                val selected = Matisse.obtainResult(data)
                // When the original option was chosen, dataType 1 copies uncompressed files and
                // returns their URIs, while any other dataType sends Base64 of the picked files
                // through toBase64. Without the original option, the files are compressed.
                if (data?.getBooleanExtra("extra_result_original_enable", false) == true) {
                    if (arguments?.getInt(EXTRA_DATA_TYPE) ?: 0 == 1) {
                        getPicture(selected, mPluginCallback, arguments?.getInt(EXTRA_DATA_TYPE) ?: 0, compress = true)
                    } else {
                        toBase64(selected, mPluginCallback)
                    }
                } else {
                    getPicture(selected, mPluginCallback, arguments?.getInt(EXTRA_DATA_TYPE) ?: 0)
                }
            } else {
                // A cancelled or failed pick reports the picker's result code with an empty
                // message.
                mPluginCallback?.failWithCode(resultCode, "")
            }
        }
    }

    fun selectImage(array: JSONArray?, pluginCallback: PluginCallback) {
        post {
            requestPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(Consumer {
                if (!it) {
                    return@Consumer
                }
                // The callback must be stored before the picker starts, because onActivityResult
                // reads it later and has no other source.
                mPluginCallback = pluginCallback
                // Reusing the current arguments means that a null array keeps the options from the
                // previous selection.
                val bundle: Bundle = arguments ?: Bundle()
                if (array != null) {
                    // The array holds, by position, the max count, dataType, media type (which
                    // defaults to 2) and the original flag; missing entries read as 0.
                    bundle.putInt(EXTRA_MAX_SELECTED_COUNT, array.optInt(0))
                    bundle.putInt(EXTRA_DATA_TYPE, array.optInt(1))
                    bundle.putInt(EXTRA_MEDIA_TYPE, array.optInt(2, 2))
                    bundle.putInt(EXTRA_ORIGINAL_ENABLE, array.optInt(3))
                }
                arguments = bundle
                val iPlugin = WebAidlManger.getInterface().iPlugin
                // If no iPlugin is available, no picker starts and the callback is never invoked.
                if (iPlugin != null) {
                    val matisseIntent = iPlugin.getMatisseIntent(arguments)
                    startActivityForResult(matisseIntent, REQUEST_SELECT)
                }
            })
        }
    }

    fun toBase64(uriList: List<Uri>, pluginCallback: PluginCallback?) {
        post {
            requestPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(Consumer {
                // The permission result is not checked here, and with no observeOn the callback is
                // delivered on the io scheduler thread.
                Observable.fromCallable {
                    return@fromCallable JSONArray().also { array ->
                        uriList.forEach {
                            array.put(ConvertUtils.file2Base64(File(ContentPathUtils.getPath(requireContext(), it))))
                        }
                    }
                }.subscribeOn(Schedulers.io()).subscribe({
                    pluginCallback?.success(it)
                }, {
                    pluginCallback?.fail(it.message)
                })
            })
        }
    }

    /**
     * Returning true lets copyFile overwrite a file with the same name, so picked files that share
     * a name replace each other in the picture folder.
     */
    private object AlwaysReplaceListener : FileUtils.OnReplaceListener {
        override fun onReplace(): Boolean {
            return true
        }
    }
}
