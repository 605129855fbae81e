/*
 * showPicker builds the sheet's options from string resource ids, so the clicked id picks the
 * action. Camera and album start activities for result with codes 201 and 202, and the host must
 * pass its onActivityResult here to get a path back. A camera shot goes to a cache file that
 * cameraFile remembers between the two calls. An album pick is copied into a new cache file.
 */
package com.drarezo.me.bean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.branoro.connect.R
import com.drarezo.util.FileProvider7
import com.drarezo.widget.dialog.McActionSheet
import java.io.File

/**
 * The head-photo picker of the my-info screen: an action sheet to take a photo (when [withCamera]),
 * choose one from the album, view or save the current photo (when those actions are given). The
 * picked photo comes back as a file path through [onActivityResult].
 */
class PhotoPickerHelper private constructor(private val context: Context, private val withCamera: Boolean) {

    fun interface PathCallback {
        fun onPath(path: String)
    }

    /**
     * takePhoto sets this and the camera result reads it. If the helper is created anew between
     * those calls, it is null and the shot is not reported.
     */
    private var cameraFile: File? = null

    fun showPicker(activity: FragmentActivity, onView: Runnable?, onSave: Runnable?) {
        val options = ArrayList<Int>()
        if (withCamera) options.add(R.string.p_me_photo_take)
        options.add(R.string.p_me_photo_album)
        if (onView != null) options.add(R.string.p_me_photo_view)
        if (onSave != null) options.add(R.string.p_me_photo_save)
        val adapter = object : McActionSheet.ListAdapter<Int>(options) {
            override fun getTitle(context: Context, item: Int): String = context.getString(item)
        }
        // The when matches resource ids. Any id other than take, album and view falls through to
        // save.
        adapter.setOnItemClickListener { _, _, item ->
            when (item) {
                R.string.p_me_photo_take -> takePhoto(activity)
                R.string.p_me_photo_album ->
                    activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM)
                R.string.p_me_photo_view -> onView?.run()
                else -> onSave?.run()
            }
        }
        McActionSheet.Builder().setAdapter(adapter).build().show(activity.supportFragmentManager)
    }

    private fun takePhoto(activity: Activity) {
        // The time in the name gives each shot its own file.
        val file = File(activity.cacheDir, "head_${System.currentTimeMillis()}.jpg")
        cameraFile = file
        // The write grant lets the camera app write to the FileProvider uri given as EXTRA_OUTPUT.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(activity, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CAMERA)
    }

    /** Hands the taken or chosen photo's path to the callback; other results are ignored. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, callback: PathCallback) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The file must exist as a regular file, so a camera that saved nothing leads to no
            // callback.
            REQUEST_CAMERA -> cameraFile?.takeIf { it.isFile }?.let { callback.onPath(it.absolutePath) }
            REQUEST_ALBUM -> {
                val uri = data?.data ?: return
                // The picked uri is read through the content resolver and copied to a cache file,
                // so the callback always gets a file path.
                val file = File(context.cacheDir, "head_${System.currentTimeMillis()}.jpg")
                // If openInputStream returns null, copied stays null and the callback is skipped.
                // An exception while copying goes up to the caller.
                val copied = activity.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                if (copied != null) callback.onPath(file.absolutePath)
            }
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 201
        private const val REQUEST_ALBUM = 202

        /**
         * Only the application context is kept, so the helper holds no activity.
         */
        @JvmStatic
        fun newInstance(context: Context, withCamera: Boolean) = PhotoPickerHelper(context.applicationContext, withCamera)
    }
}
