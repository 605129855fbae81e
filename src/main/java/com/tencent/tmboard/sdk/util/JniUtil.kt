package com.tencent.tmboard.sdk.util

import android.graphics.Bitmap
import android.view.View
import androidx.annotation.ColorInt
import com.tencent.tmboard.sdk.base.TextEditInfo

/**
 * Kotlin side of the whiteboard's native bindings. Every member is external, so each call throws
 * UnsatisfiedLinkError until the library that implements it has been loaded. JNI binds by package,
 * object and method name, so renaming a member or this object, or changing its parameter types,
 * breaks the link to the native side. In tapMultiFingersMoved, the three arrays describe the same
 * pointers index by index and should have equal lengths.
 */
object JniUtil {

    /**
     * Configure Screen Information
     * @param width The screen width (pixel unit)
     * @param height The screen height (pixel unit)
     * @param density The screen density
     */
    external fun initConfiguration(width: Int, height: Int, density: Float)

    /**
     * Handle Tap Down Event
     * @param pointX The x-coordinate of the touch point
     * @param pointY The y-coordinate of the touch point
     */
    external fun tapDown(pointX: Float, pointY: Float)

    /**
     * Handle Tap Move Event
     * @param pointX The x-coordinate of the touch point
     * @param pointY The y-coordinate of the touch point
     */
    external fun tapMoved(pointX: Float, pointY: Float)

    /**
     * Handle Tap Up Event
     * @param pointX The x-coordinate of the touch point
     * @param pointY The y-coordinate of the touch point
     */
    external fun tapUp(pointX: Float, pointY: Float)

    /**
     * Handle the event when the other finger touches the screen
     * @param pointX The x-coordinate of the touch point
     * @param pointY The y-coordinate of the touch point
     * @param pointerId The ID of the pointer
     */
    external fun tapMultiFingersDown(pointX: Float, pointY: Float, pointerId: Int)

    /**
     * Handle the event when a finger moves on the screen
     * @param pointXs An array of x-coordinates of the touch points
     * @param pointYs An array of y-coordinates of the touch points
     * @param pointerIds An array of IDs corresponding to the pointers
     */
    external fun tapMultiFingersMoved(
        pointXs: FloatArray,
        pointYs: FloatArray,
        pointerIds: IntArray
    )

    /**
     * Handle the event when a finger leaves the screen
     * @param pointX The x-coordinate of the touch point
     * @param pointY The y-coordinate of the touch point
     * @param pointerId The ID of the pointer
     */
    external fun tapMultiFingersUp(pointX: Float, pointY: Float, pointerId: Int)

    /**
     * Set Whiteboard Background Color
     * @param backgroundColor Background color
     */
    external fun setBackgroundColor(@ColorInt backgroundColor: Int)

    /**
     * Set whiteboard background image
     * @param bitmap The background image
     * @param bitmap_width The bitmap width
     * @param bitmap_height The bitmap height
     */
    external fun setBackgroundBitmap(bitmap: Bitmap, bitmap_width: Int, bitmap_height: Int)

    /**
     * Position is passed as floats and size as whole ints, the same argument layout that
     * scaleImage uses.
     */
    external fun addImageByPath(filePath: String, left: Float, top: Float, width: Int, height: Int)

    external fun scaleImage(left: Float, top: Float, width: Int, height: Int)

    external fun setFontLibPath(path: String)

    /**
     * Add a canvas layer
     * @param association The associated bitmap, may be null
     */
    external fun addCanvasLayer(association: Bitmap?)

    /**
     * Delete a canvas layer
     */
    external fun deleteCanvasLayer()

    /**
     * Set whether to enable partial erase
     * @param enable true means enable, false means disable
     */
    external fun setPartialEraseEnabled(enable: Boolean)

    /**
     * Set whether to enable highlighting data
     * @param enable true means enable, false means disable
     */
    external fun setHightLighterMfEnabled(enable: Boolean)

    /**
     * Get the current tool type
     */
    external fun getToolType(): Int

    /**
     * Update Cooperation Data
     */
    external fun UpdateCooperationData()

    /**
     * Actively send the data of the current view
     */
    external fun dynamicSendViewData()

    /**
     * Initialize the Whiteboard view
     */
    external fun initWhiteBoardView(view: View, width: Int, height: Int, background: Bitmap)

    /**
     * Release whiteboard cache
     */
    external fun recycleBitmap()

    /**
     * Set the size of the whiteboard
     */
    external fun updateBitmap(width: Int, height: Int, bitmap: Bitmap)

    /**
     * Variant of updateBitmap that also passes a board id to the native side.
     */
    external fun updateBitmapByPosition(
        width: Int,
        height: Int,
        bitmap: Bitmap,
        boardid: Int
    )

    /**
     * Draws text at a point in one call, separate from the enterEditText, editingText and
     * endEditText sequence below.
     */
    external fun drawText(text: String, pointX: Float, pointY: Float)

    /**
     * Opens a text edit at the point and returns the native editing state as a TextEditInfo.
     */
    external fun enterEditText(pointX: Float, pointY: Float): TextEditInfo

    /**
     * Text is passed as an array of strings rather than a single string.
     */
    external fun editingText(texts: Array<String>, pointX: Float, pointY: Float)

    external fun endEditText()

    external fun getTextFontSize(): Float

    external fun getTextFontColor(): Int

    /**
     * Font style comes back as a bare Int code, and no constants for it are defined here.
     */
    external fun getTextFontStyle(): Int

    /**
     * Select an interactive tab
     */
    external fun selectBoardTab(index: Int)

    /**
     * Insert an interactive tab
     */
    external fun insertBoardTab(index: Int)

    /**
     * Delete an interactive tab
     */
    external fun deleteBoardTab(index: Int)

    /**
     * Open the interactive panel
     */
    external fun openBoard(type: Int)

    /**
     * Close the interactive panel
     */
    external fun closeBoard(neederase: Boolean)

    /**
     * Reset the interactive whiteboard
     */
    external fun resetBoard()

    /**
     * Get the current index of the interactive whiteboard
     */
    external fun getCurrentBoardTab(): Int
}
