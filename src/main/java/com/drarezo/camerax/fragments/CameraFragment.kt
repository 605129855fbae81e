/*
 * Runs a CameraX viewfinder screen that previews, focuses on tap, captures photos to files and
 * reports results through the MxCameraManager builder's listener before finishing
 * MxCameraActivity. After the view is created, an idle handler inflates the control overlay, and
 * setUpCamera then obtains the ProcessCameraProvider, picks a lens and calls bindCameraUseCases,
 * which rebuilds the preview, capture and analysis use cases. Lens switches and configuration
 * changes call bindCameraUseCases again. Outside CAPTURE_PICTURES mode each shot goes to one fixed
 * path and then opens the sketch screen. In CAPTURE_PICTURES mode shots become timestamped files
 * in a capture directory, counted against a maximum. The sensor listener is released in onPause
 * and onDestroyView; the broadcast receiver and display listener are released in onDestroyView.
 */
package com.drarezo.camerax.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.window.layout.WindowMetricsCalculator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarezo.camerax.MxCameraActivity
import com.drarezo.camerax.MxCameraError
import com.drarezo.camerax.MxCameraManager
import com.drarezo.camerax.R
import com.drarezo.camerax.databinding.CameraUiContainerBinding
import com.drarezo.camerax.databinding.FragmentCameraBinding
import app.camera.util.BitmapBlur
import app.camera.util.ExifUtils
import app.camera.util.FileUtils2
import app.camera.util.FlashPrefs
import app.camera.util.LogUtils
import app.camera.util.setClickTrigger
import app.camera.util.simulateClick
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraFragment : BaseFragment() {
    /**
     * Set in onCreateView and read only through safe calls, so delayed work that reaches it after
     * it is null does nothing.
     */
    private var fragmentCameraBinding: FragmentCameraBinding? = null
    /**
     * Replaced each time updateCameraUi inflates the overlay; the capture, switch, capture-mode
     * and album buttons are reached through it.
     */
    private var cameraUiContainerBinding: CameraUiContainerBinding? = null
    /**
     * The one tap-focus indicator; showTapView dismisses a showing one before creating the next.
     */
    private var tapFocusView: PopupWindow? = null
    private lateinit var windowManager: WindowMetricsCalculator
    private lateinit var broadcastManager: LocalBroadcastManager
    /**
     * -1 until the idle handler in onViewCreated records the viewfinder's display; displayListener
     * ignores changes on any other display.
     */
    private var displayId: Int = -1
    /**
     * Back by default; setUpCamera switches to front only when there is no back camera, and
     * clickSwitchButton toggles it before rebinding.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Single thread executor created in onViewCreated and shut down in onDestroyView; it runs the
     * analyzer and the image-saved callbacks, so those callbacks are off the main thread.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Lazy, so the context is first requested when onViewCreated registers the display listener.
     */
    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    /**
     * Number of tips currently shown by showShortTimeTip; the tip view is hidden only when it
     * falls back to zero.
     */
    private var showShortTimeTipTime = 0
    /**
     * Main-looper handler for the tip timers; onDestroyView removes all of its pending callbacks.
     */
    private val tipHandler = Handler(Looper.getMainLooper())

    private var sensorManager: SensorManager? = null


    /** Volume down button receiver used to trigger shutter */
    private val volumeDownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only broadcasts whose "key_event_extra" holds KEYCODE_VOLUME_DOWN trigger a capture;
            // other codes, or a missing extra that defaults to KEYCODE_UNKNOWN, are ignored.
            // onViewCreated registers it for the "key_event_action" action.
            when (intent.getIntExtra("key_event_extra", KeyEvent.KEYCODE_UNKNOWN)) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    // Goes through the button's click so the same handler set in updateCameraUi
                    // runs; nothing happens while the overlay is not inflated.
                    cameraUiContainerBinding?.cameraCaptureButton?.simulateClick()
                }
            }
        }
    }

    /**
     * Accelerometer listener that onResume registers and onPause removes.
     */
    private val sensorEventListener = SensorListener()

    /**
     * Updates the target rotation of the use cases when the rotation of this fragment's display changes.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Returns Unit both when the view is gone and when the change is on another display. Only
        // capture and analysis get the new rotation; the preview keeps the one it was built with
        // until the next rebind.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@CameraFragment.displayId) {
                LogUtils.logInfo("Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation = view.display.rotation
                imageAnalyzer?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    /**
     * Every call unbinds everything and binds freshly built use cases for the current lensFacing,
     * so flash mode and the analyzer are set up again each time.
     */
    private fun bindCameraUseCases() {
        // Get screen metrics
        val metrics = windowManager.computeCurrentWindowMetrics(requireActivity()).bounds
        LogUtils.logDebug("Screen metrics: ${metrics.width()} x ${metrics.height()}")

        // Logged only; the use cases below request a target resolution instead.
        val screenAspectRatio = aspectRatio(metrics.width(), metrics.height())
        LogUtils.logDebug("Preview aspect ratio: $screenAspectRatio")

        // The use cases stay null while the view finder has no display
        val rotation = fragmentCameraBinding?.viewFinder?.display?.rotation
        // The use cases request the viewfinder's current pixel size; without a binding each side
        // falls back to 0. The provider check below throws if setUpCamera has not stored a
        // provider yet.
        val targetSize = Size(fragmentCameraBinding?.viewFinder?.width ?: 0, fragmentCameraBinding?.viewFinder?.height ?: 0)

        // CameraProvider
        val cameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
        preview = rotation?.let {
            Preview.Builder()
                .setTargetResolution(targetSize)
                // Set initial target rotation
                .setTargetRotation(it).build()
        }

        // ImageCapture
        imageCapture = rotation?.let {
            ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetResolution(targetSize)
                // Set initial target rotation, we will have to call this again if rotation changes
                // during the lifecycle of this use case
                .setTargetRotation(it).build()
        }

        // ImageAnalysis
        imageAnalyzer = rotation?.let {
            ImageAnalysis.Builder()
                // Set initial target rotation, we will have to call this again if rotation changes
                // during the lifecycle of this use case
                .setTargetRotation(it)
                .setTargetResolution(targetSize)
                .build()
                // The analyzer can then be assigned to the instance
                .also { analysis ->
                    analysis.setAnalyzer(
                        cameraExecutor,
                        LuminosityAnalyzer { luma ->
                            LogUtils.logDebug("Average luminosity: $luma")
                        })
                }
        }

        // Unbind the use-cases before rebinding them
        cameraProvider.unbindAll()

        // Binding errors are logged and not rethrown; since unbindAll already ran, the camera is
        // then left unbound and camera keeps its previous value.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalyzer)

            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(fragmentCameraBinding?.viewFinder?.surfaceProvider)

            // Each rebind observes the new camera's state, and that observer is what hides the
            // blurred mask shown during a lens switch.
            camera?.cameraInfo?.let { cameraInfo -> observeCameraState(cameraInfo) }

            // The flash button is wired only when the bound camera reports a flash unit.
            if (camera?.cameraInfo?.hasFlashUnit() == true) {
                fragmentCameraBinding?.flash?.let { flash ->
                    val isFlash = FlashPrefs.isFlashEnabled(requireContext())
                    refreshFlashUI(flash, isFlash)
                    // Each tap reads the stored value again and stores its negation, so the
                    // preference, not a field, holds the flash state.
                    flash.setClickTrigger {
                        val initValue = FlashPrefs.isFlashEnabled(requireContext())
                        val status = !initValue
                        FlashPrefs.setFlashEnabled(requireContext(), status)
                        refreshFlashUI(flash, status)
                    }
                }
            }
        } catch (exc: Exception) {
            LogUtils.logError("Use case binding failed ${exc.message}")
        }
    }

    /**
     * Starts a capture with the loading dialog showing; the dialog is dismissed on error and in
     * the branch that stays on this screen for more shots.
     */
    private fun clickCaptureButton() {
        lifecycleScope.launch(Dispatchers.IO) {
            tipsDialog.showLoading(getString(R.string.mx_camera_processing),false)
        }
        val time = System.currentTimeMillis()
        LogUtils.logInfo("Photo capture start")
        // Nothing is captured while imageCapture is null, as before the first bind or when the
        // viewfinder had no display. Front-camera shots are saved mirrored horizontally through
        // the metadata.
        imageCapture?.let { imageCapture ->
            val metadata = ImageCapture.Metadata().apply { isReversedHorizontal = isFrontMode() }

            // Outside CAPTURE_PICTURES mode every shot is written to MxCameraManager.capturePath.
            // In CAPTURE_PICTURES mode the name is the capture time plus the lower-cased image
            // type; for example, time 1234 and type JPG in directory d give d/1234.jpg.
            val outputPath = if (MxCameraManager.builder?.mode != MxCameraManager.Mode.CAPTURE_PICTURES) {
                MxCameraManager.capturePath
            } else {
                MxCameraManager.builder?.captureDir?.path + File.separator + time + "." + MxCameraManager.builder?.imageType?.name?.lowercase(Locale.getDefault())
            }

            // Create output options object which contains file + metadata
            val outputOptions = ImageCapture.OutputFileOptions.Builder(File(outputPath))
                .setMetadata(metadata)
                .build()

            // Setup image capture listener which is triggered after photo has been taken
            imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                // Runs on cameraExecutor. The error text is rebuilt from CAPTURE_ERROR_MSG each
                // time, so it carries only the latest exception message; the listener is told and
                // the activity finishes.
                override fun onError(exc: ImageCaptureException) {
                    tipsDialog.dismissLoading()
                    LogUtils.logError("Photo capture failed: ${exc.message}")
                    MxCameraError.CAPTURE_ERROR.msg = CAPTURE_ERROR_MSG + "(${exc.message})"
                    MxCameraManager.builder?.listener?.onFailed(MxCameraError.CAPTURE_ERROR)
                    (requireActivity() as MxCameraActivity).finishActivity()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    LogUtils.logInfo("Photo capture time:${(System.currentTimeMillis() - time)}ms")
                    if (MxCameraManager.builder?.mode != MxCameraManager.Mode.CAPTURE_PICTURES) {
                        navigateToSketch(output)
                    } else {
                        // Counts every file in the capture directory, including the one just
                        // saved; a missing directory or path counts as 0.
                        val selectCount = outputPath.let { File(it).parentFile?.listFiles()?.size } ?: 0
                        // Finishes when the single-capture flag is set or the count reaches
                        // maxSelectCount, which is 1 when unset. With maxSelectCount 3, the screen
                        // stays after the first and second shots and onClickDone runs after the
                        // third.
                        if (MxCameraManager.builder?.isEnableCaptureSound == true || selectCount >= (MxCameraManager.builder?.maxSelectCount ?: 1)) {
                            onClickDone()
                        } else {
                            // Switches to the main thread because this callback runs on
                            // cameraExecutor.
                            lifecycleScope.launch(Dispatchers.Main) {
                                tipsDialog.dismissLoading()
                                if (MxCameraManager.builder?.captureExtra.isNullOrBlank()) {
                                    showShortTimeTip(getString(R.string.mx_camera_save_successfully, selectCount))
                                } else {
                                    // captureExtra is used as a format pattern with the count as
                                    // its only argument; for example, "%d saved" with count 2
                                    // becomes "2 saved".
                                    val tip = String.format(MxCameraManager.builder?.captureExtra ?: "", selectCount)
                                    showShortTimeTip(tip)
                                }
                            }
                        }
                    }
                }
            })
            // Runs as soon as takePicture is queued, not after the file is saved.
            flashForeground()
        }
    }

    private fun clickSwitchButton() {
        // Covers the viewfinder with a blurred copy of the current frame, radius 25, while the
        // lens changes. observeCameraState hides it 600 ms after the new camera opens. With no
        // frame available, the mask is shown with a null bitmap.
        var bitmap = fragmentCameraBinding?.viewFinder?.bitmap
        if (bitmap != null) {
            bitmap = BitmapBlur.blurBitmap(requireContext(), bitmap, 25f)
        }
        fragmentCameraBinding?.viewFinderMask?.visibility = View.VISIBLE
        fragmentCameraBinding?.viewFinderMask?.setImageBitmap(bitmap)

        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        // updateCameraSwitchButton keeps this button disabled unless both lenses exist.
        bindCameraUseCases()
    }

    private fun flashForeground() {
        // Setting a foreground on this view requires API 23. The root turns white after 100
        // ms and is cleared 50 ms later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Display flash animation to indicate that photo was captured
            fragmentCameraBinding?.root?.let { mask ->
                mask.postDelayed({
                    mask.foreground = ColorDrawable(Color.WHITE)
                    mask.postDelayed({
                        mask.foreground = null
                    }, 50L)
                }, 100L)
            }
        }
    }

    /**
     * Returns false instead of throwing when the provider has not been obtained yet; the same
     * holds for hasFrontCamera.
     */
    @Throws(CameraInfoUnavailableException::class)
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    @Throws(CameraInfoUnavailableException::class)
    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Drives the horizontal mirroring flag set on saved pictures.
     */
    private fun isFrontMode(): Boolean {
        return lensFacing == CameraSelector.LENS_FACING_FRONT
    }

    private fun navigateToSketch(output: ImageCapture.OutputFileResults) {
        // Called from onImageSaved on cameraExecutor, so the navigation is moved to the main
        // thread; navigation exceptions are caught and not rethrown.
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtils.logDebug("Photo capture succeeded: ${output.savedUri}")
            try {
                Navigation.findNavController(requireActivity(), R.id.fragment_container)
                    .navigate(CameraFragmentDirections.toSketchFragment())
            } catch (e: Exception) {
                e.stackTrace
            }

        }
    }

    private fun observeCameraState(cameraInfo: CameraInfo) {
        // Observed with the view's lifecycle, so the observer is dropped when the view is
        // destroyed.
        cameraInfo.cameraState.observe(viewLifecycleOwner) { cameraState ->
            run {
                when (cameraState.type) {
                    CameraState.Type.PENDING_OPEN -> {
                        LogUtils.logDebug("CameraState: Pending Open")
                    }
                    CameraState.Type.OPENING -> {
                        LogUtils.logDebug("CameraState: Opening")
                    }
                    CameraState.Type.OPEN -> {
                        LogUtils.logDebug("CameraState: Open")
                        // The mask stays 600 ms past OPEN before it is hidden; the coroutine runs
                        // in the fragment's lifecycle scope.
                        lifecycleScope.launch {
                            delay(600)
                            fragmentCameraBinding?.viewFinderMask?.visibility = View.GONE
                        }
                    }
                    CameraState.Type.CLOSING -> {
                        LogUtils.logDebug("CameraState: Closing")
                    }
                    CameraState.Type.CLOSED -> {
                        LogUtils.logDebug("CameraState: Closed")
                    }
                }
            }

            // Errors are only logged; no recovery is attempted here.
            cameraState.error?.let { error ->
                when (error.code) {
                    CameraState.ERROR_STREAM_CONFIG -> {
                        LogUtils.logError("Stream config error")
                    }
                    CameraState.ERROR_CAMERA_IN_USE -> {
                        LogUtils.logError("Camera in use")
                    }
                    CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                        LogUtils.logError("Max cameras in use")
                    }
                    CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                        LogUtils.logError("Other recoverable error")
                    }
                    CameraState.ERROR_CAMERA_DISABLED -> {
                        LogUtils.logError("Camera disabled")
                    }
                    CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                        LogUtils.logError("Fatal error")
                    }
                    CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                        LogUtils.logError("Do not disturb mode enabled")
                    }
                }
            }
        }
    }

    /**
     * Changing mode discards every picture taken so far: the directory is deleted and recreated
     * empty, then the flag flips. A null flag counts as true, so it becomes false.
     */
    private fun onClickCaptureMode() {
        MxCameraManager.builder?.captureDir?.let {
            FileUtils2.deleteRecursively(it)
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        MxCameraManager.builder?.isEnableCaptureSound =
            !(MxCameraManager.builder?.isEnableCaptureSound ?: true)
        refreshCaptureModeUI()
    }

    /**
     * Reports every file path in the capture directory as the second list, with an empty first
     * list, then finishes the activity. Without a capture directory nothing is reported, but the
     * activity still finishes.
     */
    internal fun onClickDone() {
        lifecycleScope.launch(Dispatchers.Main) {
            MxCameraManager.builder?.captureDir?.let { dir ->
                val imageList = dir.listFiles()?.map { it.path }?.toCollection(ArrayList())
                MxCameraManager.builder?.listener?.onSuccess(arrayListOf(), imageList ?: arrayListOf())
            }
            (requireActivity() as MxCameraActivity).finishActivity()
        }
    }

    private fun refreshCaptureModeUI() {
        // Here isEnableCaptureSound selects single capture, and null counts as false. The button
        // text names the other mode that a tap switches to, while the tip names the current mode.
        val isSingle = MxCameraManager.builder?.isEnableCaptureSound ?: false
        if (isSingle) {
            cameraUiContainerBinding?.captureSwitch?.text =
                getString(R.string.mx_camera_continuous_capture)
            showShortTimeTip(getString(R.string.mx_camera_single_capture_mode))
        } else {
            cameraUiContainerBinding?.captureSwitch?.text =
                getString(R.string.mx_camera_single_capture)
            showShortTimeTip(getString(R.string.mx_camera_continuous_capture_mode))
        }
    }

    private fun refreshFlashUI(flashBtn: ImageButton, isOn: Boolean) {
        // Depends on bindCameraUseCases having assigned imageCapture first; with no use case only
        // the icon changes.
        imageCapture?.flashMode =
            if (isOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        val iconResId = if (isOn) R.drawable.mx_camera_flash_on else R.drawable.mx_camera_flash_off
        flashBtn.background = ContextCompat.getDrawable(requireContext(), iconResId)
    }

    /**
     * Gets the manager lazily and listens to the default accelerometer at normal rate; onResume
     * calls this and onPause undoes it.
     */
    private fun registerSensorManager() {
        if (sensorManager == null) {
            sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        sensorManager?.apply {
            val sensor = getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Shows the given image as a circular thumbnail on the photo view button.
     */
    private fun setGalleryThumbnail(uri: Uri) {
        // Run the operations in the view's thread
        cameraUiContainerBinding?.photoViewButton?.let { photoViewButton ->
            photoViewButton.post {
                // Add a small padding around the thumbnail
                val padding = resources.getDimension(R.dimen.stroke_small).toInt()
                photoViewButton.setPadding(padding, padding, padding, padding)
                // Glide ties the load to the button's lifecycle and crops the image to a circle.
                Glide.with(photoViewButton).load(uri).apply(RequestOptions.circleCropTransform()).into(photoViewButton)
            }
        }
    }

    private fun setUpCamera() {
        // The listener runs on the main executor once the future completes, so get() returns
        // without waiting.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener({
            // CameraProvider
            cameraProvider = cameraProviderFuture.get()

            // Select lensFacing depending on the available cameras
            lensFacing = when {
                // The back camera is preferred; the front camera is used only when there is no
                // back camera, and with neither the listener throws.
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }

            // Enable or disable switching between cameras
            updateCameraSwitchButton()

            // Build and bind the camera use cases
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Synchronized covers only the posting; both delayed blocks run on the main looper. After 200
     * ms the tip shows and the counter rises, and 1500 ms later it falls, hiding the view only at
     * zero. For example, tips posted at 0 and 500 ms show at 200 and 700; the check at 1700 sees
     * count 1 and keeps the view, and the check at 2200 sees 0 and hides it.
     */
    @Synchronized
    internal fun showShortTimeTip(message: String) {
        tipHandler.postDelayed({
            fragmentCameraBinding?.tips?.let {
                showShortTimeTipTime++
                it.text = message
                it.visibility = View.VISIBLE
                tipHandler.postDelayed({
                    // runCatching swallows any exception in the hide step, and the reset keeps the
                    // count from staying below zero.
                    runCatching {
                        showShortTimeTipTime--
                        if (showShortTimeTipTime <= 0) {
                            showShortTimeTipTime = 0
                            fragmentCameraBinding?.tips?.visibility = View.GONE
                        }
                    }
                }, 1500)
            }
        }, 200)
    }

    /**
     * Places the icon at the touch point shifted left by half of 65 dp and down by half of 65 dp,
     * each clamped at 0. With 65 dp at 195 px, a tap at (300, 400) gives (203, 497).
     */
    @Synchronized
    private fun showTapView(x: Int, y: Int) {
        if (tapFocusView != null && tapFocusView?.isShowing == true) {
            tapFocusView?.dismiss()
            tapFocusView = null
        }
        tapFocusView = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val img = AppCompatImageView(requireContext())
        img.setImageResource(R.drawable.mx_camera_ic_tap_focus)
        tapFocusView?.contentView = img
        fragmentCameraBinding?.viewFinder?.let {
            var newX = x - ExifUtils.dpToPx(requireContext(), 65f) / 2
            if (newX < 0) {
                newX = 0
            }
            var newY = y + ExifUtils.dpToPx(requireContext(), 65f) / 2
            if (newY < 0) {
                newY = 0
            }
            tapFocusView?.showAtLocation(it, Gravity.TOP or Gravity.START, newX, newY)

            // Dismisses whatever tapFocusView holds after 1 s, which after a newer tap is the
            // newer popup.
            it.postDelayed({
                tapFocusView?.dismiss()
            }, 1000)
            it.playSoundEffect(android.view.SoundEffectConstants.CLICK)
        }
    }

    /**
     * Fetches the manager if needed, so this also works when registerSensorManager never ran;
     * onPause and onDestroyView both call it.
     */
    private fun unregisterSensorManager() {
        if (sensorManager == null) {
            sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        sensorManager?.unregisterListener(sensorEventListener)
    }

    /**
     * Enable/disable the front/back toggle button depending on [CameraSelector.LENS_FACING_BACK]
     * and [CameraSelector.LENS_FACING_FRONT] availability.
     */
    private fun updateCameraSwitchButton() {
        try {
            // Enabled only when both lenses exist; a CameraInfoUnavailableException while checking
            // disables it.
            cameraUiContainerBinding?.cameraSwitchButton?.isEnabled =
                hasBackCamera() && hasFrontCamera()
        } catch (e: CameraInfoUnavailableException) {
            cameraUiContainerBinding?.cameraSwitchButton?.isEnabled = false
        }
    }

    /**
     * Method used to re-draw the camera UI controls.
     */
    private fun updateCameraUi() {

        // Remove previous UI if any
        cameraUiContainerBinding?.root?.let {
            // The new overlay is inflated with attach set to true, so its controls live inside
            // cameraOption.
            fragmentCameraBinding?.root?.removeView(it)
        }

        // Inflate a new view containing all UI for controlling the camera
        cameraUiContainerBinding = CameraUiContainerBinding.inflate(LayoutInflater.from(requireContext()), fragmentCameraBinding?.cameraOption, true)

        // Listener for button used to capture photo
        cameraUiContainerBinding?.cameraCaptureButton?.setClickTrigger {
            clickCaptureButton()
        }

        // Setup for button used to switch cameras
        cameraUiContainerBinding?.cameraSwitchButton?.apply {
            setClickTrigger {
                clickSwitchButton()
            }
        }

        // The photo view button gets a click handler that does nothing
        cameraUiContainerBinding?.photoViewButton?.setClickTrigger {
        }

        // CAPTURE_PICTURES mode shows the album and capture-mode buttons and hides the lens
        // switch; other modes do the reverse.
        if (MxCameraManager.builder?.mode == MxCameraManager.Mode.CAPTURE_PICTURES) {
            cameraUiContainerBinding?.photoAlbum?.apply {
                visibility = View.VISIBLE
                setClickTrigger {
                    // An album tap hands control to the listener and finishes the activity.
                    MxCameraManager.builder?.listener?.onClickPhotoAlbum()
                    (requireActivity() as MxCameraActivity).finishActivity()
                }
            }
            cameraUiContainerBinding?.captureSwitch?.apply {
                visibility = View.VISIBLE
                setClickTrigger {
                    onClickCaptureMode()
                }
            }
            cameraUiContainerBinding?.cameraSwitchButton?.visibility = View.GONE
            refreshCaptureModeUI()
        } else {
            cameraUiContainerBinding?.photoAlbum?.visibility = View.GONE
            cameraUiContainerBinding?.captureSwitch?.visibility = View.GONE
            cameraUiContainerBinding?.cameraSwitchButton?.visibility = View.VISIBLE
        }

    }

    /**
     * Rebinding picks up the viewfinder's new size and rotation; it throws if the provider has not
     * been stored yet.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebind the camera with the updated display metrics
        bindCameraUseCases()

        // Enable or disable switching between cameras
        updateCameraSwitchButton()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        fragmentCameraBinding = FragmentCameraBinding.inflate(inflater, container, false)
        fragmentCameraBinding?.viewFinder?.apply {
            // Consumes every touch, and only ACTION_UP starts focus. The point comes from the
            // viewfinder's own factory, so view coordinates are mapped to the camera. Focus is
            // skipped while camera is null.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    val meteringAction = FocusMeteringAction.Builder(
                        meteringPointFactory.createPoint(event.x, event.y)
                    ).build()
                    this@CameraFragment.showTapView(event.x.toInt(), event.y.toInt())
                    this@CameraFragment.camera?.cameraControl?.startFocusAndMetering(meteringAction)
                }
                true
            }
        }
        return fragmentCameraBinding?.root
    }

    /**
     * Releases the sensor listener, pending tip timers, the executor, the key receiver and the
     * display listener. After shutdown the executor accepts no new tasks but finishes queued ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterSensorManager()
        tipHandler.removeCallbacksAndMessages(null)
        showShortTimeTipTime = 0
        LogUtils.logInfo("onDestroyView fragmentCameraBinding?.tips?.removeCallbacks~")
        // Shut down our background executor
        cameraExecutor.shutdown()

        // Unregister the broadcast receivers and listeners
        broadcastManager.unregisterReceiver(volumeDownReceiver)
        displayManager.unregisterDisplayListener(displayListener)
    }

    /**
     * Sensor events are received only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        unregisterSensorManager()
    }

    override fun onResume() {
        super.onResume()
        // The permission check runs on every resume, so a permission revoked while away sends the
        // user to the permissions screen.
        registerSensorManager()
        // Go to the permissions screen when the permissions are missing
        if (!PermissionsFragment.hasPermissions(requireContext())) {
            Navigation.findNavController(requireActivity(), R.id.fragment_container
            ).navigate(CameraFragmentDirections.toPermissions())
        }
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize our background executor
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Set up the intent filter that will receive the local key event broadcasts
        val filter = IntentFilter().apply { addAction("key_event_action") }
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(view.context)
        broadcastManager.registerReceiver(volumeDownReceiver, filter)

        // Every time the orientation of device changes, update rotation for use cases
        displayManager.registerDisplayListener(displayListener, null)

        // Initialize WindowManager to retrieve display metrics
        windowManager = WindowMetricsCalculator.getOrCreate()

        fragmentCameraBinding?.back?.setClickTrigger {
            (requireActivity() as MxCameraActivity).onBackPressed()
        }

        // Wait for the views to be properly laid out
        Looper.myQueue().addIdleHandler {
            // The idle handler returns false, so it runs once, when the main queue first goes
            // idle. The post on viewFinder then reads its display after the view has been
            // attached.
            fragmentCameraBinding?.viewFinder?.post {
                // Keep track of the display in which this view is attached
                displayId = fragmentCameraBinding?.viewFinder?.display?.displayId ?: 0
                // The display id falls back to 0 when the view has no display yet. updateCameraUi
                // runs before setUpCamera, so the overlay exists when the provider listener calls
                // updateCameraSwitchButton.
                updateCameraUi()
                // Set up the camera and its use cases
                setUpCamera()
            }

            if (MxCameraManager.builder?.mode == MxCameraManager.Mode.CAPTURE_PICTURES) {
                fragmentCameraBinding?.done?.apply {
                    visibility = View.VISIBLE
                    setClickTrigger {
                        onClickDone()
                    }
                }
            }
            MxCameraManager.builder?.captureTitle?.let { fragmentCameraBinding?.title?.text = it }
            MxCameraManager.builder?.captureSummary?.let { fragmentCameraBinding?.summary?.text = it }
            // captureTag is parsed as a colour string such as "#FF0000"; an invalid string throws
            // inside runCatching and leaves the colour unchanged.
            MxCameraManager.builder?.captureTag?.let { kotlin.runCatching { fragmentCameraBinding?.summary?.setTextColor(Color.parseColor(it)) } }
            false
        }
    }

    /**
     * Wrapper class used to output analyzed photo or frame
     *
     * @constructor Creates a [LuminosityAnalyzer] analyzer from the [listener] lambda.
     */
    class LuminosityAnalyzer(listener: ((luma: Double) -> Unit)? = null) : ImageAnalysis.Analyzer {
        /**
         * Frames per second over the recent window; stays -1 until a frame arrives while listeners
         * exist.
         */
        var fps = -1.0
            private set
        /**
         * push puts the newest timestamp at the head, so the oldest is at the tail.
         */
        private val frameTimestamps = ArrayDeque<Long>(5)
        private var lastTimestamp = 0L
        /**
         * The loop below removes while the size is at least 8, so at most 7 timestamps remain.
         */
        private val maxWindowSize: Int = 8
        private val listeners = ArrayList<(luma: Double) -> Unit>().apply { listener?.let { add(it) } }

        /**
         * Helper extension function used to extract a byte array from an image plane buffer
         */
        private fun ByteBuffer.toByteArray(): ByteArray {
            // Rewinds so the copy covers the whole buffer from position 0 to its limit, even if it
            // was read before.
            rewind()    // Rewind the buffer to zero
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }

        /**
         * Luma is the mean of every Y-plane byte read as 0 to 255; masking with 0xFF turns a byte
         * of -1 into 255.
         */
        override fun analyze(image: ImageProxy) {
            // The image is closed even when nothing is computed, because ImageAnalysis delivers no
            // further frames while one is held open.
            if (listeners.isEmpty()) {
                // No listeners: close the image and leave
                image.close()
                return
            }

            val currentTime = System.currentTimeMillis()
            frameTimestamps.push(currentTime)

            while (frameTimestamps.size >= maxWindowSize)
                frameTimestamps.removeLast()

            val timestampFirst = frameTimestamps.peekFirst() ?: currentTime
            val timestampLast = frameTimestamps.peekLast() ?: currentTime
            // fps is the window size divided by the newest-minus-oldest span in milliseconds,
            // times 1000. For example, 7 timestamps spanning 600 ms give 1 / (600 / 7) * 1000,
            // about 11.7. On the first frame the span is 0 and fps becomes positive infinity.
            fps = 1.0 / ((timestampFirst - timestampLast) / frameTimestamps.size.coerceAtLeast(1).toDouble()) * 1000.0

            // Holds the newest timestamp, the head of the deque.
            lastTimestamp = frameTimestamps.first

            // Since format in ImageAnalysis is YUV, image.planes[0] contains the luminance plane
            val buffer = image.planes[0].buffer
            // Extract image data from callback object
            val data = buffer.toByteArray()
            // Convert the data into an array of pixel values ranging 0-255
            val pixels = data.map { it.toInt() and 0xFF }
            // Compute average luminance for the image
            val luma = pixels.average()
            // Call all listeners with new value
            listeners.forEach { it(luma) }

            // Closing after the listeners run releases the frame so the next one can be analyzed.
            image.close()
        }

        /**
         * Used to add listeners that will be called with each luma computed
         */
        fun addListener(listener: (luma: Double) -> Unit): Boolean {
            // ArrayList.add returns true, so this always reports true.
            return listeners.add(listener)
        }
    }

    companion object {
        /**
         * Reference ratios that aspectRatio compares against.
         */
        const val RATIO_16_9_VALUE = 16.0 / 9.0
        const val RATIO_4_3_VALUE = 4.0 / 3.0

        /**
         * Read once when the companion is initialized, so onError appends each exception message
         * to the original text, not to a previous message.
         */
        private val CAPTURE_ERROR_MSG = MxCameraError.CAPTURE_ERROR.msg
    }


    /**
     * Compares the long-to-short side ratio with 4:3 and 16:9, with ties going to 4:3. For
     * example, 1080 x 1440 gives 1.333, so RATIO_4_3. 1080 x 2400 gives about 2.22, with distances
     * 0.89 and 0.44, so RATIO_16_9.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height).toDouble()
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     * 重力传感器监听器
     */
    class SensorListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null) {
                return
            }
            // Reads the gravity components along the device's x and y axes and turns them into an
            // angle that is only logged; runCatching drops any exception, such as one from a
            // values array shorter than two.
            if (event.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
                runCatching {
                    val x = event.values[0]
                    val y = event.values[1]
                    val angle = ExifUtils.rotationFromGravity(x, y)
                    LogUtils.logInfo("angle:$angle")
                }
            }
        }

        /**
         * Accuracy changes are ignored.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

}
