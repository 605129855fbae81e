/*
 * onCreate picks one of three paths, in order: watermark mode skips the permission check, granted
 * permissions lead to the camera, and otherwise a request is made that onRequestPermissionsResult
 * settles. Both navigation paths go through navigateOn, which defers the move to a post on the
 * decor view.
 */
package com.drarezo.camerax.fragments

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.camera.config.CameraPermissionConfig
import com.drarezo.camerax.MxCameraActivity
import com.drarezo.camerax.MxCameraError
import com.drarezo.camerax.MxCameraManager
import com.drarezo.camerax.R

/**
 * Start of the camera graph: asks for the camera permission, then opens the camera. In WATER_MARK
 * mode the picture is given, so it goes straight to the sketch. A refusal is reported to the
 * listener as PERMISSION_REQUEST_DENIED and closes the screen.
 */
class PermissionsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            // With no builder the mode is null, so the permission check decides.
            MxCameraManager.builder?.mode == MxCameraManager.Mode.WATER_MARK -> navigateOn(R.id.action_permissions_to_sketch)
            hasPermissions(requireContext()) -> navigateOn(R.id.action_permissions_to_camera)
            else -> requestPermissions(CameraPermissionConfig.permissions, CameraPermissionConfig.requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left alone.
        if (requestCode != CameraPermissionConfig.requestCode) {
            return
        }
        // An empty result, as from an interrupted request, counts as a refusal.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            navigateOn(R.id.action_permissions_to_camera)
        } else {
            MxCameraManager.builder?.listener?.onFailed(MxCameraError.PERMISSION_REQUEST_DENIED)
            (requireActivity() as MxCameraActivity).finishActivity()
        }
    }

    private fun navigateOn(actionId: Int) {
        // The move runs on a later message pass. The isAdded check drops it if the fragment was
        // removed in the meantime.
        requireActivity().window.decorView.post {
            if (isAdded) {
                Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(actionId)
            }
        }
    }

    companion object {
        /**
         * Every permission in the config must be granted; an empty list counts as granted.
         */
        fun hasPermissions(context: Context) = CameraPermissionConfig.permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
