/*
 * Shows a captured photo or a watermark image behind a drawing view, lets the user pick a pen
 * color and undo strokes, then merges the strokes onto the image and saves it. onViewCreated reads
 * the builder settings, wires the buttons, selects red and starts an asynchronous Glide load into
 * ivOriginPic. save later reads that image view's bitmap, so it only succeeds once the load has
 * finished. Strokes live in shared CommandDispatcher and CommandHistory collections and tool
 * objects, which onDestroyView clears and resets. Success or failure goes to the builder's
 * listener, and then the activity is finished.
 */
package com.drarezo.camerax.fragments

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.camera.util.BitmapUtils2
import app.camera.util.LogUtils
import app.camera.util.setClickTrigger
import app.image.export.CommandDispatcher
import app.image.export.CommandHistory
import app.image.export.WaterMarkTransformation
import app.sketch.tool.CircleTool
import app.sketch.tool.EraserTool
import app.sketch.tool.LineTool
import app.sketch.tool.PenTool
import app.sketch.tool.PenTool2
import app.sketch.tool.RectTool
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drarezo.camerax.MxCameraActivity
import com.drarezo.camerax.MxCameraError
import com.drarezo.camerax.MxCameraManager
import com.drarezo.camerax.R
import com.drarezo.camerax.databinding.FragmentSketchBinding
import com.drarezo.camerax.sketchpad.type.SketchCanvasAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SketchFragment : BaseFragment() {

    /**
     * Copied from the builder in onViewCreated, and true when the builder or its flag is null; it
     * decides whether the drawing UI is shown and whether strokes are merged on save.
     */
    private var useGraffiti = false
    /**
     * Set in onCreateView, and every access goes through safe calls.
     */
    private var binding: FragmentSketchBinding? = null

    /**
     * Maps a palette radio id to both the preview pen icon and the draw view's paint color; an id
     * outside these five leaves both unchanged.
     */
    private fun choosePaletteColor(checkedId: Int) {
        if (checkedId == R.id.palette_blue) {
            binding?.ivPalettePaint?.setImageResource(R.mipmap.p_hybird_bi_blue)
            binding?.drawView?.changePaintColor(
                ContextCompat.getColor(
                    requireContext(), R.color.palette_blue
                )
            )
        } else if (checkedId == R.id.palette_red) {
            binding?.ivPalettePaint?.setImageResource(R.mipmap.p_hybird_bi_red)
            binding?.drawView?.changePaintColor(
                ContextCompat.getColor(
                    requireContext(), R.color.palette_red
                )
            )
        } else if (checkedId == R.id.palette_orange) {
            binding?.drawView?.changePaintColor(
                ContextCompat.getColor(
                    requireContext(), R.color.palette_orange
                )
            )
            binding?.ivPalettePaint?.setImageResource(R.mipmap.p_hybird_bi_orange)
        } else if (checkedId == R.id.palette_green) {
            binding?.drawView?.changePaintColor(
                ContextCompat.getColor(
                    requireContext(), R.color.palette_green
                )
            )
            binding?.ivPalettePaint?.setImageResource(R.mipmap.p_hybird_bi_green)
        } else if (checkedId == R.id.palette_yellow) {
            binding?.ivPalettePaint?.setImageResource(R.mipmap.p_hybird_bi_yellow)
            binding?.drawView?.changePaintColor(
                ContextCompat.getColor(
                    requireContext(), R.color.palette_yellow
                )
            )
        }
    }

    /**
     * Safe calls make each clear a no-op when that shared collection is null.
     */
    private fun dataReset() {
        CommandDispatcher.shapes?.clear()
        CommandDispatcher.redoShapes?.clear()
        CommandHistory.undoStack?.clear()
        CommandHistory.redoStack?.clear()
    }


    /**
     * In WATER_MARK mode the builder's waterMarkUri is loaded; otherwise the file at capturePath
     * is loaded. Either way Glide fit-centers it and applies WaterMarkTransformation with the
     * builder's watermark text array.
     */
    private fun initDrawData() {
        val mTarget = if (MxCameraManager.builder?.mode == MxCameraManager.Mode.WATER_MARK) {
            MxCameraManager.builder?.waterMarkUri
        } else {
            File(MxCameraManager.capturePath).also {
                LogUtils.logInfo("save before capture file size: ${it.length()}")
            }
        }
        Glide.with(requireContext())
            .load(mTarget)
            .fitCenter()
            .transform(
                WaterMarkTransformation(
                    requireContext(), MxCameraManager.builder?.watermarkTextArray
                )
            )
            .into(object : CustomTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable?>?
                ) {
                    // The cast assumes Glide delivers a BitmapDrawable. The image is flattened
                    // onto black as RGB_565, a config with no alpha channel, so transparent areas
                    // come out black.
                    val bitmap = (resource as BitmapDrawable).bitmap
                    val bitmapFlattenOnBlack =
                        BitmapUtils2.flattenOnBlack(bitmap, Bitmap.Config.RGB_565)
                    binding?.ivOriginPic?.setImageBitmap(bitmapFlattenOnBlack) // 填充处理后的图片
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Start time of the current save, read only by the elapsed-time log.
     */
    private var tempTime: Long = 0
    /**
     * The loading dialog is shown before the background coroutine starts, and the bitmap work and
     * file write run on the IO dispatcher.
     */
    private fun save() {
        tipsDialog.showLoading(getString(R.string.mx_camera_processing), false)
        lifecycleScope.launch(Dispatchers.IO) {
            tempTime = System.currentTimeMillis()
            // ivOriginPic only has a drawable after initDrawData's load has completed, so
            // finishing too early takes the failure branch.
            if (binding?.ivOriginPic?.drawable != null && (binding?.ivOriginPic?.drawable as BitmapDrawable).bitmap != null) {
                var background: Bitmap =
                    (binding?.ivOriginPic?.drawable as BitmapDrawable).bitmap
                LogUtils.logInfo("save() current thread：${Thread.currentThread().name}")
                LogUtils.logInfo("save before bitmap background size: ${BitmapUtils2.getBitmapSize(background)}")
                // Strokes are merged only when graffiti is enabled and at least one shape is
                // recorded; a null shape list counts as zero.
                if (CommandDispatcher.shapes?.size ?: 0 > 0 && useGraffiti) {
                    //take bitmap from drawing canvas
                    val blankBit = binding?.drawView?.bitmap
                    if (blankBit != null) {
                        // The background is replaced by the result of combining it with the draw
                        // view's bitmap; if the draw view has no bitmap, the unmodified photo is
                        // saved.
                        background = BitmapUtils2.cropAndOverlay(background, blankBit)
                        LogUtils.logInfo("save before bitmap background(useGraffiti): ${BitmapUtils2.getBitmapSize(background)}")
                    }
                }
                // JPEG when isJpgImage is set, PNG otherwise. Quality falls back to 80 when the
                // builder is null.
                val format =
                    if (MxCameraManager.isJpgImage) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
                BitmapUtils2.saveBitmap(
                    background,
                    format,
                    MxCameraManager.waterPath,
                    MxCameraManager.builder?.quality ?: 80
                )
                LogUtils.logInfo("save after file size: ${File(MxCameraManager.waterPath).length()}")
                // The listener is called on the main thread with the saved bitmap and its path,
                // then the activity is finished.
                withContext(Dispatchers.Main) {
                    LogUtils.logInfo("Sketch onSuccess current thread：${Thread.currentThread().name} time:${(System.currentTimeMillis() - tempTime)}")
                    MxCameraManager.builder?.listener?.onSuccess(
                        arrayListOf(background),
                        arrayListOf(MxCameraManager.waterPath)
                    )
                    (requireActivity() as MxCameraActivity).finishActivity()
                }
            } else {
                // No image was available, so the failure is reported as SOURCE_IS_NULL and the
                // activity is closed.
                LogUtils.logError("background is null")
                tipsDialog.hideLoading()
                MxCameraManager.builder?.listener?.onFailed(MxCameraError.SOURCE_IS_NULL)
                (requireActivity() as MxCameraActivity).finishActivity()
            }
        }
    }

    /**
     * Resets each of the six tool objects so the next sketch session starts from their default
     * state.
     */
    private fun stateReset() {
        PenTool.reset()
        LineTool.reset()
        RectTool.reset()
        CircleTool.reset()
        EraserTool.reset()
        PenTool2.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSketchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Clearing the shared stroke data here keeps shapes and undo history from carrying over into a
     * later session.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dataReset()
        stateReset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useGraffiti = MxCameraManager.builder?.useGraffiti ?: true

        binding?.drawView?.changePaintColor(Color.BLACK)
        // When graffiti is off, the draw view and palette container keep their layout visibility
        // and only the image is shown.
        if (useGraffiti) {
            binding?.drawView?.isVisible = true
            binding?.outCssPaintContainer?.isVisible = true
        }


        binding?.actionbarBack?.setClickTrigger {
            (requireActivity() as MxCameraActivity).onBackPressed()
        }

        binding?.actionUndo?.setClickTrigger {
            // The undo request is passed as a canvas action code, and invalidate makes the view
            // redraw with the last stroke removed.
            binding?.drawView?.setCanvasCode(SketchCanvasAction.CANVAS_UNDO)
            binding?.drawView?.invalidate()
        }

        binding?.actionFinish?.setClickTrigger {
            save()
        }

        binding?.rgPalette?.setOnCheckedChangeListener { _, checkedId ->
            choosePaletteColor(checkedId)
        }

        // This overrides the black set above, so red is the starting pen color and icon.
        choosePaletteColor(R.id.palette_red)
        // The load is started last, after the listeners are attached; its result arrives
        // asynchronously.
        initDrawData()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
