/*
 * A circular progress indicator view that draws one of several states: playing, paused for upload,
 * paused for download, or error. The host drives it with setProgress, play, pauseUpload,
 * pauseDownload and error. Each of these stores a value or state flag and most request a redraw.
 * onMeasure derives every size from the measured width and height: stroke widths, text sizes, the
 * arc bounds and the arrow vertices. onDraw then switches on status, and for errors on errorType,
 * to draw a ring, a progress arc and either centred percentage text, a filled arrow or a cross.
 * onDraw relies on onMeasure having run first, because it reads path and rectF without a fallback.
 */
package com.drarezo.lenovo.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.drarezo.log.MLog
import com.branoro.connect.R

class CircleProgress : View {

    /**
     * status takes STATUS_ERROR, STATUS_PLAYING or one of the two paused values. The ERROR_TYPE
     * values are passed to error() and only matter while status is STATUS_ERROR.
     */
    companion object {
        const val STATUS_ERROR = -1
        const val STATUS_PLAYING = 0
        const val STATUS_PAUSED_UPLOAD = 1//暂停上传
        const val STATUS_PAUSED_DOWNLOAD = 2//暂停下载
        const val ERROR_TYPE_UNABLE = -2
        const val ERROR_TYPE_UPLOAD = -3
        const val ERROR_TYPE_DOWNLOAD = -4
    }


    private var radius = 0f
    /**
     * Sweep in degrees for the progress arc, set by setProgress; an arc is drawn only while it is
     * above zero.
     */
    private var progressAngle = 0f
    private var progressText = "0%"
    private var triangleLength = 0f
    private var centerX = 0f
    private var centerY = 0f
    private lateinit var path: Path
    private var destRect: Rect? = null
    private var rectF: RectF? = null
    /**
     * Starts as STATUS_PAUSED_DOWNLOAD, so a fresh view shows a download arrow until play() or
     * setProgress(…, true) switches it to playing.
     */
    var status = STATUS_PAUSED_DOWNLOAD
        private set
    private var mHeight: Int = 0
    private var mWidth: Int = 0
    private val bgCirclePaint: Paint
    private val progressCirclePaint: Paint
    private val textPaint: Paint
    private val errorCirclePaint: Paint
    private val errorTextPaint: Paint
    private val trianglePaint: Paint
    private var progress: Int = 0
    private var pointA: FloatArray? = null
    private var pointB: FloatArray? = null
    private var pointC: FloatArray? = null
    private var pointD: FloatArray? = null

    //上传箭头
    private var upArrowP1: FloatArray? = null
    /**
     * Each point is an [x, y] pair in view pixels, filled in by onMeasure. The seven points are
     * traced in order and closed into an arrow: head corners first, then the shaft.
     */
    private var upArrowP2: FloatArray? = null
    private var upArrowP3: FloatArray? = null
    private var upArrowP4: FloatArray? = null
    private var upArrowP5: FloatArray? = null
    private var upArrowP6: FloatArray? = null
    private var upArrowP7: FloatArray? = null

    //下载箭头
    private var downArrowP1: FloatArray? = null
    private var downArrowP2: FloatArray? = null
    private var downArrowP3: FloatArray? = null
    private var downArrowP4: FloatArray? = null
    private var downArrowP5: FloatArray? = null
    private var downArrowP6: FloatArray? = null
    private var downArrowP7: FloatArray? = null

    /**
     * Read by onDraw only while status is STATUS_ERROR. Any value other than the upload and
     * download types falls to the cross drawing.
     */
    var errorType = 0
        private set

    /**
     * Resolved once in the constructor. onDraw swaps these onto the shared paints per state, so
     * these fields are the stable source of truth.
     */
    private val bgCircleColor: Int
    private val progressColor: Int
    private val errorColor: Int

    /**
     * 出错
     * @param type ERROR_TYPE_UNABLE 无法播放状态 ，ERROR_TYPE_UPLOAD: 上传失败，ERROR_TYPE_DOWNLOAD：下载失败
     */
    fun error(type: Int) {
        // Only the flags change here; the ring and icon for the chosen error type are picked at
        // draw time.
        status = STATUS_ERROR
        this.errorType = type
        invalidate()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The indices 0, 2 and 1 are positions in the SDCircleProgress styleable array. Each falls
        // back to a colour resource when the attribute is absent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SDCircleProgress)
        bgCircleColor = a.getColor(0, context.resources.getColor(R.color.sd_circle_progress_bg))
        progressColor = a.getColor(2, context.resources.getColor(R.color.sd_circle_progress))
        errorColor = a.getColor(1, context.resources.getColor(R.color.sd_circle_progress_error))
        a.recycle()

        // 背景圆环
        bgCirclePaint = Paint()
        // Round caps affect the ends of a partial arc; a full 360 degree ring has no visible ends.
        bgCirclePaint.color = bgCircleColor
        bgCirclePaint.style = Paint.Style.STROKE
        bgCirclePaint.isAntiAlias = true
        bgCirclePaint.strokeCap = Paint.Cap.ROUND

        // 正在播放动画的圆环
        progressCirclePaint = Paint()
        progressCirclePaint.color = progressColor
        progressCirclePaint.style = Paint.Style.STROKE
        progressCirclePaint.isAntiAlias = true
        progressCirclePaint.strokeCap = Paint.Cap.ROUND

        //画出错圆环
        errorCirclePaint = Paint()
        errorCirclePaint.color = errorColor
        errorCirclePaint.style = Paint.Style.STROKE
        errorCirclePaint.isAntiAlias = true
        errorCirclePaint.strokeCap = Paint.Cap.ROUND

        // 进度文字
        textPaint = Paint()
        textPaint.color = progressColor
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER

        //出错文字
        errorTextPaint = Paint()
        errorTextPaint.color = errorColor
        errorTextPaint.isAntiAlias = true
        errorTextPaint.textAlign = Paint.Align.CENTER

        trianglePaint = Paint()
        trianglePaint.color = progressColor
        trianglePaint.style = Paint.Style.FILL
        trianglePaint.isAntiAlias = true

    }

    /**
     * progressCirclePaint and trianglePaint are shared across branches, so every branch assigns
     * their colour first. Otherwise the error colour set in one frame would leak into the next
     * frame after a state change.
     */
    override fun onDraw(canvas: Canvas) {
        when (status) {
            STATUS_ERROR -> {
                progressCirclePaint.color = errorColor
                trianglePaint.color = errorColor

                // The path is reused between frames and must be cleared, or the new arrow would be
                // appended to the previous one.
                path.reset()

                when (errorType) {
                    ERROR_TYPE_DOWNLOAD -> {
                        // The download failure shows a complete ring in the error colour plus the
                        // filled down arrow. The upload case below mirrors it with the up arrow.
                        canvas.drawArc(rectF!!, 0f, 360f, false, progressCirclePaint)

                        // The null checks fall back to the origin, but onMeasure assigns all seven
                        // points, so after measurement the real vertices are used.
                        path.moveTo(if (downArrowP1 != null) downArrowP1!![0] else 0f,
                                if (downArrowP1 != null) downArrowP1!![1] else 0f)
                        path.lineTo(if (downArrowP2 != null) downArrowP2!![0] else 0f,
                                if (downArrowP2 != null) downArrowP2!![1] else 0f)
                        path.lineTo(if (downArrowP3 != null) downArrowP3!![0] else 0f,
                                if (downArrowP3 != null) downArrowP3!![1] else 0f)
                        path.lineTo(if (downArrowP4 != null) downArrowP4!![0] else 0f,
                                if (downArrowP4 != null) downArrowP4!![1] else 0f)
                        path.lineTo(if (downArrowP5 != null) downArrowP5!![0] else 0f,
                                if (downArrowP5 != null) downArrowP5!![1] else 0f)
                        path.lineTo(if (downArrowP6 != null) downArrowP6!![0] else 0f,
                                if (downArrowP6 != null) downArrowP6!![1] else 0f)
                        path.lineTo(if (downArrowP7 != null) downArrowP7!![0] else 0f,
                                if (downArrowP7 != null) downArrowP7!![1] else 0f)
                        path.close()
                        canvas.drawPath(path, trianglePaint)
                    }
                    ERROR_TYPE_UPLOAD -> {
                        canvas.drawArc(rectF!!, 0f, 360f, false, progressCirclePaint)

                        path.moveTo(if (upArrowP1 != null) upArrowP1!![0] else 0f,
                                if (upArrowP1 != null) upArrowP1!![1] else 0f)
                        path.lineTo(if (upArrowP2 != null) upArrowP2!![0] else 0f,
                                if (upArrowP2 != null) upArrowP2!![1] else 0f)
                        path.lineTo(if (upArrowP3 != null) upArrowP3!![0] else 0f,
                                if (upArrowP3 != null) upArrowP3!![1] else 0f)
                        path.lineTo(if (upArrowP4 != null) upArrowP4!![0] else 0f,
                                if (upArrowP4 != null) upArrowP4!![1] else 0f)
                        path.lineTo(if (upArrowP5 != null) upArrowP5!![0] else 0f,
                                if (upArrowP5 != null) upArrowP5!![1] else 0f)
                        path.lineTo(if (upArrowP6 != null) upArrowP6!![0] else 0f,
                                if (upArrowP6 != null) upArrowP6!![1] else 0f)
                        path.lineTo(if (upArrowP7 != null) upArrowP7!![0] else 0f,
                                if (upArrowP7 != null) upArrowP7!![1] else 0f)
                        path.close()
                        canvas.drawPath(path, trianglePaint)
                    }
                    else -> {
                        // For ERROR_TYPE_UNABLE or any unknown type, a background-coloured ring is
                        // drawn with a cross. The cross's two diagonals run between one third and
                        // two thirds of the width and height; on 90x90 that is (30,30)-(60,60) and
                        // (60,30)-(30,60).
                        canvas.drawArc(rectF!!, 0f, 360f, false, bgCirclePaint)
                        canvas.drawLine(mWidth * 1f / 3, mHeight * 1f / 3, mWidth * 2f / 3, mHeight * 2f / 3, bgCirclePaint)
                        canvas.drawLine(mWidth * 2f / 3, mHeight * 1f / 3, mWidth * 1f / 3, mHeight * 2f / 3, bgCirclePaint)
                    }
                }

            }
            STATUS_PAUSED_UPLOAD, STATUS_PAUSED_DOWNLOAD -> {
                progressCirclePaint.color = progressColor
                trianglePaint.color = progressColor

                // The background ring is drawn first so the progress arc paints over it. The arc
                // starts at -90 degrees, the top of the circle, and sweeps clockwise; 50% gives a
                // 180 degree half ring ending at the bottom.
                canvas.drawArc(rectF!!, 0f, 360f, false, bgCirclePaint)
                if (progressAngle > 0) {
                    canvas.drawArc(rectF!!, -90f, progressAngle, false, progressCirclePaint)
                }
                // Logs on every paused frame, so this runs each time the view is invalidated while
                // paused.
                MLog.d("STATUS_PAUSED:progressAngle=$progressAngle")

                path.reset()

                // Upload and download pauses share the ring drawing and differ only in which arrow
                // is traced.
                if (status == STATUS_PAUSED_UPLOAD) {
                    path.moveTo(if (upArrowP1 != null) upArrowP1!![0] else 0f,
                            if (upArrowP1 != null) upArrowP1!![1] else 0f)
                    path.lineTo(if (upArrowP2 != null) upArrowP2!![0] else 0f,
                            if (upArrowP2 != null) upArrowP2!![1] else 0f)
                    path.lineTo(if (upArrowP3 != null) upArrowP3!![0] else 0f,
                            if (upArrowP3 != null) upArrowP3!![1] else 0f)
                    path.lineTo(if (upArrowP4 != null) upArrowP4!![0] else 0f,
                            if (upArrowP4 != null) upArrowP4!![1] else 0f)
                    path.lineTo(if (upArrowP5 != null) upArrowP5!![0] else 0f,
                            if (upArrowP5 != null) upArrowP5!![1] else 0f)
                    path.lineTo(if (upArrowP6 != null) upArrowP6!![0] else 0f,
                            if (upArrowP6 != null) upArrowP6!![1] else 0f)
                    path.lineTo(if (upArrowP7 != null) upArrowP7!![0] else 0f,
                            if (upArrowP7 != null) upArrowP7!![1] else 0f)
                } else {

                    path.moveTo(if (downArrowP1 != null) downArrowP1!![0] else 0f,
                            if (downArrowP1 != null) downArrowP1!![1] else 0f)
                    path.lineTo(if (downArrowP2 != null) downArrowP2!![0] else 0f,
                            if (downArrowP2 != null) downArrowP2!![1] else 0f)
                    path.lineTo(if (downArrowP3 != null) downArrowP3!![0] else 0f,
                            if (downArrowP3 != null) downArrowP3!![1] else 0f)
                    path.lineTo(if (downArrowP4 != null) downArrowP4!![0] else 0f,
                            if (downArrowP4 != null) downArrowP4!![1] else 0f)
                    path.lineTo(if (downArrowP5 != null) downArrowP5!![0] else 0f,
                            if (downArrowP5 != null) downArrowP5!![1] else 0f)
                    path.lineTo(if (downArrowP6 != null) downArrowP6!![0] else 0f,
                            if (downArrowP6 != null) downArrowP6!![1] else 0f)
                    path.lineTo(if (downArrowP7 != null) downArrowP7!![0] else 0f,
                            if (downArrowP7 != null) downArrowP7!![1] else 0f)

                }

                // Closing joins the last shaft corner back to the first head corner. The fill
                // paint then fills the whole arrow outline.
                path.close()
                canvas.drawPath(path, trianglePaint)
            }
            else -> {
                // STATUS_PLAYING, and any status value without its own branch, shows the ring, the
                // arc and percentage text instead of an arrow.
                progressCirclePaint.color = progressColor
                trianglePaint.color = progressColor

                canvas.drawArc(rectF!!, 0f, 360f, false, bgCirclePaint)
                if (progressAngle > 0) {
                    canvas.drawArc(rectF!!, -90f, progressAngle, false, progressCirclePaint)
                }
                // progressText is always set to something like "42%" by setProgress or the initial
                // "0%", so this check only guards an empty string.
                if (!TextUtils.isEmpty(progressText)) {
                    textPaint.color = progressColor

                    val fontMetricsInt = textPaint.fontMetricsInt
                    rectF?.let {
                        // Centres the text vertically in rectF. fontMetricsInt.top is negative, so
                        // subtracting the sum of bottom and top shifts the baseline down by half
                        // the glyph height. For example, with rect edges summing to 100, top -42
                        // and bottom 11, the baseline is (100 - 11 + 42) / 2 = 65.5.
                        val baseline = (it.bottom + it.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2
                        canvas.drawText(progressText, it.centerX(), baseline, textPaint)
                    }
                }
            }
        }
        super.onDraw(canvas)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass call sets measuredWidth and measuredHeight, which every value below is
        // derived from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        mHeight = measuredHeight
        mWidth = measuredWidth

        centerX = mWidth * 1f / 2
        centerY = mHeight * 1f / 2

        // Sizes follow the shorter side so the ring fits both dimensions. For example, a 100x100
        // view gives finalRadius 50.
        val finalRadius = Math.min(mWidth, mHeight) * 1f / 2

        // Pulls the radius in by half the stroke width (50 / 10 / 2 = 2.5), so the stroked ring
        // sits inside the view: 47.5 for the example.
        radius = finalRadius - finalRadius / 10 / 2

        // Stroke is a tenth of the half-size: 5 px for a 100 px view.
        bgCirclePaint.strokeWidth = finalRadius / 10
        progressCirclePaint.strokeWidth = finalRadius / 10
        errorCirclePaint.strokeWidth = finalRadius / 10

        textPaint.strokeWidth = finalRadius / 10 / 5
        // Text size is eight tenths of finalRadius, 40 px for the example; error text uses five
        // tenths, 25 px.
        textPaint.textSize = finalRadius / 10 * 8

        errorTextPaint.strokeWidth = finalRadius / 10 / 5
        errorTextPaint.textSize = finalRadius / 10 * 5

        // Rounds the arrow's corners with a radius of one twentieth of the width: 5 px for a 100
        // px view.
        trianglePaint.pathEffect = CornerPathEffect(mWidth * 1f / 20)

        // Insetting by half the stroke keeps the full stroke inside the bounds. For 100x100 with a
        // 5 px stroke the arc rect is (2.5, 2.5, 97.5, 97.5).
        rectF = RectF(bgCirclePaint.strokeWidth / 2, bgCirclePaint.strokeWidth / 2, mWidth - bgCirclePaint.strokeWidth / 2, mHeight.toFloat() - bgCirclePaint.strokeWidth / 2)

        this.triangleLength = finalRadius
        val tanHalfTanhgleNumber = Math.tan(Math.toRadians(30.0))
        pointA = floatArrayOf((finalRadius.toDouble() - triangleLength * 0.25f / tanHalfTanhgleNumber).toFloat() + finalRadius / 6, finalRadius - triangleLength * 0.5f)
        pointB = floatArrayOf((finalRadius.toDouble() + triangleLength * 0.25f / tanHalfTanhgleNumber).toFloat() + finalRadius / 6, finalRadius - triangleLength * 0.5f)
        pointC = floatArrayOf((finalRadius.toDouble() - triangleLength * 0.25f / tanHalfTanhgleNumber).toFloat() + finalRadius / 6, finalRadius + triangleLength * 0.5f)
        pointD = floatArrayOf((finalRadius.toDouble() + triangleLength * 0.25f / tanHalfTanhgleNumber).toFloat() + finalRadius / 6, finalRadius + triangleLength * 0.5f)

        destRect = Rect(mWidth / 4, mHeight / 4, mWidth / 2, mHeight / 2)

        //上传
        upArrowP1 = floatArrayOf(mWidth * 1f / 4, mHeight * 4f / 8)
        // For 100x100 the up arrow head runs (25,50), (50,20), (75,50). The shaft then spans x
        // 45.8 to 54.2, from y 50 down to y 80.
        upArrowP2 = floatArrayOf(mWidth * 1f / 2, mHeight * 1f / 5)
        upArrowP3 = floatArrayOf(mWidth * 3f / 4, mHeight * 4f / 8)
        upArrowP4 = floatArrayOf(mWidth * 13f / 24, mHeight * 4f / 8)
        upArrowP5 = floatArrayOf(mWidth * 13f / 24, mHeight * 4f / 5)
        upArrowP6 = floatArrayOf(mWidth * 11f / 24, mHeight * 4f / 5)
        upArrowP7 = floatArrayOf(mWidth * 11f / 24, mHeight * 4f / 8)

        //下载
        downArrowP1 = floatArrayOf(mWidth * 1f / 4, mHeight * 4f / 8)
        // The down arrow mirrors the up arrow vertically. The tip is at 4/5 of the height (y 80
        // for 100 px) and the shaft rises to 1/5 (y 20).
        downArrowP2 = floatArrayOf(mWidth * 1f / 2, mHeight * 4f / 5)
        downArrowP3 = floatArrayOf(mWidth * 3f / 4, mHeight * 4f / 8)
        downArrowP4 = floatArrayOf(mWidth * 13f / 24, mHeight * 4f / 8)
        downArrowP5 = floatArrayOf(mWidth * 13f / 24, mHeight * 1f / 5)
        downArrowP6 = floatArrayOf(mWidth * 11f / 24, mHeight * 1f / 5)
        downArrowP7 = floatArrayOf(mWidth * 11f / 24, mHeight * 4f / 8)

        // A new Path is created on each measure, and onDraw reuses it across frames until the next
        // measure.
        path = Path()

    }

    /**
     * 播放中,从暂停到继续播放
     */
    fun play() {
        // Switches to the percentage display with whatever progress was last stored, then requests
        // a redraw.
        status = STATUS_PLAYING
        invalidate()
    }

    /**
     * 上传
     */
    fun pauseUpload() {
        // Switches to the paused display with the up arrow; the stored progress arc stays visible
        // behind it.
        status = STATUS_PAUSED_UPLOAD
        invalidate()
    }

    /**
     * 下载
     */
    fun pauseDownload() {
        // Same as pauseUpload but traces the down arrow.
        status = STATUS_PAUSED_DOWNLOAD
        invalidate()
    }


    fun setProgress(progress: Int, needInvalidate: Boolean) {
        // Clamps the stored value to 0..100, so 150 is kept as 100 and -5 as 0.
        this.progress = if (progress > 100) 100 else if (progress < 0) 0 else progress
        if (this.progress == 0) {
            textPaint.color = progressColor
        }
        // Angle scales 100 to a full circle: 25 gives 90 degrees, 50 gives 180.
        progressAngle = progress * 360f / 100
        progressText = this.progress.toString() + "%"
        // With false, only the stored values change and status is kept; the new numbers appear on
        // the next redraw triggered elsewhere. With true, the view is also forced into the playing
        // state.
        if (needInvalidate) {
            status = STATUS_PLAYING
            invalidate()
        }
    }

}
