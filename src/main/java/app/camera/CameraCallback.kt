/*
 * Receives camera results: captured bitmaps with file paths, an MxCameraError, or a photo-album
 * tap.
 */
package app.camera

import android.graphics.Bitmap
import com.drarezo.camerax.MxCameraError

/**
 * 相机工具类的回调接口
 *
 */
interface CameraCallback {

    fun onSuccess(listBitmap: List<Bitmap>, photoFileList: List<String>)

    fun onFailed(mxCameraError: MxCameraError)

    fun onClickPhotoAlbum()
}
