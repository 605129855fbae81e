/*
 * A ConstraintLayout overlay for a QR scanning screen that moves between scanning, result,
 * loading, error and no-result states. Each state is made by cloning the current constraints into
 * a ConstraintSet, changing visibilities or connections, and applying it back. The host drives it
 * through onStartScan, enterScanResult, showLoadingUI and hideLoadingUI, onVerifyQrcodeFailed,
 * noFoundQRCodeInFile and onStopScan, and user taps go back out through IOperation. Most state
 * setters first call resetVisibleState, which hides the state views, removes result icons and
 * stops the sweep animation. Light sensor readings decide when the torch button appears.
 */
package com.tencent.scanlib.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Group

import com.tencent.scanlib.Log
import com.tencent.scanlib.R
import com.tencent.scanlib.decoder.ScanDecodeQueue
import com.tencent.scanlib.decoder.ScanDecodeQueue.ScanResult

/**
 * Implements SensorEventListener so that onStartScan can register this view itself for light
 * readings.
 */
class ScanAccessoryView : ConstraintLayout, SensorEventListener {

    /**
     * These lazy lookups run findViewById on first access, which is after init has inflated the
     * layout; each is null if the layout lacks that id.
     */
    private val cancel: TextView? by lazy { findViewById(R.id.cancel) }
    private val back: View? by lazy { findViewById(R.id.back) }
    private val gallery: View? by lazy { findViewById(R.id.gallery) }
    private val flash: TextView? by lazy { findViewById(R.id.torch) }
    private val mask: View? by lazy { findViewById(R.id.mask) }
    private val noResultsGroup: Group? by lazy { findViewById(R.id.no_results_group) }
    private val errorTips: TextView? by lazy { findViewById(R.id.scan_error_tips) }
    private val loadingTitle: TextView? by lazy { findViewById(R.id.loading_title) }
    private val loadingMessage: TextView? by lazy { findViewById(R.id.loading_message) }
    private val scanTips: TextView? by lazy { findViewById(R.id.scan_text) }
    /**
     * Icon size in pixels, used by setDetectedCodes to centre each result icon on its code.
     */
    private val imageSize: Int by lazy { resources.getDimensionPixelSize(R.dimen.wm_icon_go_size) }
    /**
     * Sweeps scan_mask's vertical bias from 0.3 to 0.7 every 2000 ms and restarts forever. On each
     * frame it clones the whole layout's constraints, changes only that bias and applies them
     * again.
     */
    val anim: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0.3f, 0.7f).apply {
            // 向下扫面
            duration = 2000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                // 设置向下扫描的radio
                val constraintSet = ConstraintSet()
                constraintSet.clone(this@ScanAccessoryView)
                val bias = it.animatedValue as Float
                constraintSet.setVerticalBias(R.id.scan_mask, bias)
                constraintSet.applyTo(this@ScanAccessoryView)
            }
        }
    }
    /**
     * Nullable cast, so a device without the sensor service leaves onStartScan without a light
     * sensor.
     */
    private val mSensorManager: SensorManager? by lazy { context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? }

    /**
     * Non-null only between a successful registration in onStartScan and onStopScan.
     */
    private var mLightSensor : Sensor? = null

    /**
     * Host callbacks. Every call goes through ?., so without an operation the UI still changes but
     * nothing is reported.
     */
    var operation : IOperation? = null

    val paint : Paint by lazy { Paint().apply {
        style = Paint.Style.STROKE
        color = Color.RED
        strokeWidth = 20f
    } }

    /**
     * Every constructor calls init after super, and by then Kotlin has run all property
     * initializers, so views and points already exist when defaultUI calls resetVisibleState.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr) {
        init()
    }

    /**
     * Light levels compared with SensorEvent values[0]. curLight starts bright at 100, so the
     * torch stays hidden until a reading below 10 arrives.
     */
    private val DEFAULT_LIGTH = 100f
    private val DARK_LIGHT = 10f
    private var curLight = DEFAULT_LIGTH

    /**
     * Corner points of every shown result, refilled by setDetectedCodes and cleared by
     * resetVisibleState.
     */
    private val points : MutableList<Point> = ArrayList()

    /**
     * Result icons currently added to the layout. resetVisibleState removes and clears them.
     */
    private val views : MutableList<View> = ArrayList()
    /**
     * The icon the user picked. onPickQRCode takes it out of views so that a reset keeps it, and
     * showLoadingUI then reuses it as the spinner.
     */
    private var selectedView: ImageView? = null
    private var loadingAnim: ObjectAnimator? = null

    /**
     * A dark reading shows the torch button. A bright one hides it only while the torch is not
     * switched on, so a user who turned it on keeps the button.
     */
    private fun checkLight() {
        if(curLight < DARK_LIGHT) {
            showFlashIcon()
        }else{
            if(flash?.isSelected == false) {
                hideFlashIcon()
            }
        }
    }

    /**
     * Inflates with attachToRoot true so the layout's children become children of this view, which
     * the lazy findViewById lookups and ConstraintSet.clone depend on.
     */
    private fun init(){
        LayoutInflater.from(context).inflate(R.layout.wm_scan_accessory_view, this, true)
        flash?.apply {
            setOnClickListener() {
                // Toggling isSelected is the torch's on/off state; onFlashStateChange reads it.
                isSelected = !isSelected
                onFlashStateChange(this)
            }
        }

        gallery?.setOnClickListener() {
            operation?.onClickGallery()
        }
        back?.setOnClickListener() {
            operation?.onClickBack()
        }
        // Returns to scanning mode before telling the host, so the host sees the scan UI already
        // restored.
        cancel?.setOnClickListener() {
            enterScanMode()
            operation?.onClickCancel()
        }

        // The mask is clickable, so it takes taps. It acts as tap-to-rescan only while the
        // no-result group or the error tips are visible, and otherwise does nothing.
        mask?.setOnClickListener(){
            if (noResultsGroup?.visibility == View.VISIBLE
                || errorTips?.visibility == View.VISIBLE) {
                enterScanMode()
                operation?.reScan()
            }
        }

        // Group membership is set in code so that one visibility change on loading_group or
        // no_results_group shows or hides both of its texts. Both groups must exist in the layout
        // or these lines throw.
        val second = findViewById<Group>(R.id.loading_group)
        second.referencedIds = intArrayOf(R.id.loading_title, R.id.loading_message)

        val third = findViewById<Group>(R.id.no_results_group)
        third.referencedIds = intArrayOf(R.id.no_results, R.id.tap_to_scan)
        defaultUI()
        // With willNotDraw set, this view's own onDraw is skipped and only the children are drawn.
        setWillNotDraw(true)
    }



    /**
     * Initial state: tips, back and gallery are shown and the sweep is not started.
     */
    private fun defaultUI() {
        Log.i(TAG, "defaultUI")
        resetVisibleState()
        val constraintSet = ConstraintSet()
        with(constraintSet){
            clone(this@ScanAccessoryView)
            setVisibility(R.id.scan_text, VISIBLE)
            setVisibility(R.id.back, VISIBLE)
            setVisibility(R.id.gallery,VISIBLE)
            applyTo(this@ScanAccessoryView)
        }

    }

    /**
     * Same views as defaultUI plus the sweep mask. Because resetVisibleState has cancelled the
     * animator, start() begins again from bias 0.3.
     */
    private fun enterScanMode(){
        Log.i(TAG, "enterScanMode")
        resetVisibleState()
        val constraintSet = ConstraintSet()
        with(constraintSet){
            clone(this@ScanAccessoryView)
            setVisibility(R.id.scan_text, VISIBLE)
            setVisibility(R.id.back, VISIBLE)
            setVisibility(R.id.scan_mask,VISIBLE)
            setVisibility(R.id.gallery, VISIBLE)
            applyTo(this@ScanAccessoryView)
        }
        anim.start()
    }

    /**
     * Used after the user switches the torch off, so that in the dark the button stays available.
     */
    private fun  hideFlashIconIfNotDark(){
        if (curLight >= DARK_LIGHT) {
            hideFlashIcon()
        }
    }


    /**
     * Removing the icon from views before the host reacts lets a following showLoadingUI keep it
     * on screen and animate it into place.
     */
    private fun onPickQRCode(view: ImageView, qrcode: String) {

        selectedView = view
        views.remove(view)
        operation?.onPickQRCode(qrcode)
    }


    /**
     * Returns early when already hidden. If the torch is on, it is switched off through the host
     * first, and scan_text is shown in the button's place.
     */
    private fun hideFlashIcon() {
        Log.i(TAG, "hideFlashIcon")
        if(flash?.visibility == View.GONE){
            return
        }
        if(flash?.isSelected == true) {
            flash?.isSelected = false
            operation?.closeFlash()
        }
        val constraintSet = ConstraintSet()
        with(constraintSet){
            clone(this@ScanAccessoryView)
            setVisibility(R.id.torch, GONE)
            setVisibility(R.id.scan_text, VISIBLE)
            applyTo(this@ScanAccessoryView)
        }
    }

    /**
     * The early return means onShowFlashIcon fires only when the button actually becomes visible,
     * not on every dark reading.
     */
    private fun showFlashIcon() {
        if(flash?.visibility == View.VISIBLE) {
            return
        }
        Log.i(TAG, "showFlashIcon")
        val constraintSet = ConstraintSet()
        with(constraintSet){
            clone(this@ScanAccessoryView)
            setVisibility(R.id.torch, VISIBLE)
            setVisibility(R.id.scan_text, GONE)
            applyTo(this@ScanAccessoryView)
        }
        operation?.onShowFlashIcon()
    }

    /**
     * Selected means the torch is on, so the label offers the opposite action.
     */
    private fun onFlashStateChange(view: TextView) {

        if(view.isSelected){
            view.text = resources.getText(R.string.wm_scan_flash_off_hint)
            operation?.openFlash()
        }else{
            view.text = resources.getText(R.string.wm_scan_flash_on_hint)
            operation?.closeFlash()
            hideFlashIconIfNotDark()
        }
    }

    /**
     * Registers for TYPE_LIGHT at normal delay. Without a sensor no readings arrive, checkLight
     * never runs and the torch button never appears on its own.
     */
    fun onStartScan() {
        Log.i(TAG, "support torch :" + operation?.isSupportFlash())
        enterScanMode()
        mLightSensor = null
        if(null != mSensorManager){
            mLightSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
            if(null != mLightSensor){
                mSensorManager?.registerListener(this@ScanAccessoryView, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
        if(null == mLightSensor){
            Log.w(TAG, "not found Light Sensor, so do not support torch" )
        }
    }

    /**
     * hideFlashIcon runs first so that a lit torch is switched off. More than one result shows
     * cancel and the tap-a-code tip; one or zero results show back instead. An empty list still
     * shows the mask, but no icons.
     */
    fun enterScanResult(results: List<ScanResult>) {

        Log.i(TAG, "enterScanResult：${results}")
        hideFlashIcon()
        resetVisibleState()
        val constraintSet = ConstraintSet()
        with(constraintSet){
            clone(this@ScanAccessoryView)
            if (results.size > 1) {
                setVisibility(R.id.cancel, VISIBLE)
                setVisibility(R.id.scan_text, VISIBLE)
                scanTips?.let(){
                    it.setText(R.string.wm_tips_click_qrcode_jump)
                }
            }else{
                setVisibility(R.id.back, VISIBLE)
            }
            setVisibility(R.id.mask, VISIBLE)
            setVisibility(R.id.gallery, View.GONE)
            setVisibility(R.id.torch, GONE)
            applyTo(this@ScanAccessoryView)
        }
        setDetectedCodes(results)


    }

    /**
     * Swaps the icon for the loading drawable and rotates it 0 to 360 degrees every 1000 ms,
     * linear and endless. Any earlier animator is cancelled first, so only one spinner runs.
     */
    private fun startLoading(view : ImageView?) {
        Log.i(TAG, "startLoading")
        view?.let{
            it.setImageResource(R.drawable.wm_loading)
            loadingAnim?.cancel()
            loadingAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 1000
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                start()
            }
        }
    }

    fun hideLoadingUI() {
        Log.i(TAG, "hideLoadingUI")
        // TransitionManager.endTransitions exists from API 23. It finishes a pending move of the
        // picked icon before the spinner is cancelled and the icon removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TransitionManager.endTransitions(this)
        }
        selectedView?.let{
            it.animation?.cancel()
            loadingAnim?.cancel()
            loadingAnim = null
            removeView(it)
        }

        // Cleared even when nothing was selected, so the next showLoadingUI creates a fresh icon.
        selectedView = null

        val constraintset = ConstraintSet()
        with(constraintset){
            clone(this@ScanAccessoryView)
            setVisibility(R.id.loading_group, GONE)
            applyTo(this@ScanAccessoryView)
        }
    }

    /**
     * resetVisibleState spares selectedView because onPickQRCode already took it out of views.
     */
    fun showLoadingUI(title: String, message: String) {
        Log.i(TAG, "showLoadingUI")

        resetVisibleState()


        val cSet = ConstraintSet()
        // Without a picked icon, a new one is added without a transition, so startLoading never
        // runs and it shows the static single-result drawable.
        if (selectedView == null) {
            selectedView = ImageView(context).apply {
                id = View.generateViewId()

            }
            addView(selectedView)
        } else {
            // For a picked icon, a 400 ms AutoTransition moves it from its result position to the
            // centre. The spinner starts only when that move ends.
            val transition: Transition = AutoTransition()
            transition.duration = 400
            transition.addTarget(selectedView)
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(p0: Transition?) {

                }

                override fun onTransitionEnd(p0: Transition?) {
                    startLoading(selectedView)
                }

                override fun onTransitionCancel(p0: Transition?) {
                }

                override fun onTransitionPause(p0: Transition?) {
                }

                override fun onTransitionResume(p0: Transition?) {
                }

            })
            // beginDelayedTransition must come before applyTo below, because it records the layout
            // before the change and animates to the layout after it.
            TransitionManager.beginDelayedTransition(this, transition)
        }

        selectedView?.let{
            it.animation?.cancel()
            with(cSet){
                clone(this@ScanAccessoryView)
                setVisibility(R.id.mask,VISIBLE)
                // Drops the icon's old anchors and margins from setDetectedCodes, and the title's
                // top anchor, so the new connections do not conflict with them.
                clear(it.id,RIGHT)
                clear(it.id,LEFT)
                clear(it.id,TOP)
                clear(it.id,BOTTOM)
                clear(R.id.loading_title,TOP)
                it.setImageResource(R.drawable.wm_selector_single_scan_result)
                // Centres the icon horizontally and links it with loading_title into a vertical
                // chain between parent top and the title. CHAIN_PACKED keeps the two together.
                connect(it.id, RIGHT, PARENT_ID,RIGHT)
                connect(it.id, LEFT, PARENT_ID,LEFT)
                connect(it.id, TOP, PARENT_ID, TOP)
                connect(it.id, BOTTOM,R.id.loading_title, TOP)
                connect(R.id.loading_title, TOP,it.id, BOTTOM)
                setVerticalChainStyle(it.id,CHAIN_PACKED)
                setVisibility(R.id.loading_group,View.VISIBLE)
                applyTo(this@ScanAccessoryView)
            }
            loadingTitle?.setText(title)
            loadingMessage?.setText(message)


            // The 400 ms fade-ins match the transition's duration.
            loadingTitle?.startAnimation(AlphaAnimation(0f, 1f).apply {
                duration = 400
            })
            loadingMessage?.startAnimation(AlphaAnimation(0f, 1f).apply {
                duration = 400
            })

        }
    }

    //二维码不合法友好提示
    fun onVerifyQrcodeFailed(tips: String){
        // Shows the given tips in the error text and keeps the sweep running. While the tips are
        // visible, a mask tap calls reScan.
        Log.e(TAG, "onVerifyQrcodeFailed ${tips}")
        resetVisibleState()
        val constraintSet = ConstraintSet()
        with(constraintSet){
            clone(this@ScanAccessoryView)
            setVisibility(R.id.scan_text, VISIBLE)
            setVisibility(R.id.back, VISIBLE)
            setVisibility(R.id.mask, VISIBLE)
            setVisibility(R.id.scan_error_tips, VISIBLE)
            setVisibility(R.id.gallery, View.GONE)
            errorTips?.let{
                it.setText(tips)
            }
            applyTo(this@ScanAccessoryView)
        }
        anim.start()
    }



    /**
     * Hides every state-specific view, gallery included, so each state must show again whatever it
     * needs. It also restores the default tip text, removes the result icons, clears both lists
     * and stops the sweep.
     */
    private fun resetVisibleState() {
        val layout = ConstraintSet()
        layout.clone(this)
        with(layout){
            setVisibility(R.id.torch, GONE)
            setVisibility(R.id.back, GONE)
            setVisibility(R.id.cancel,GONE)
            setVisibility(R.id.scan_mask, GONE)
            setVisibility(R.id.scan_text, GONE)
            scanTips?.let{
                it.setText(R.string.wm_scan_text)
            }

            setVisibility(R.id.mask, GONE)
            setVisibility(R.id.scan_error_tips, GONE)
            setVisibility(R.id.no_results_group,View.GONE)
            setVisibility(R.id.loading_group, GONE)
            setVisibility(R.id.gallery, GONE)

            if(views.isNotEmpty()) {
                for (view : View in views) {
                    removeView(view)
                }
            }

            views.clear()
            points.clear()
            applyTo(this@ScanAccessoryView)

            if(anim.isRunning){
                anim.cancel()
            }
        }
    }


    /**
     * Adds one clickable icon per result. A single result gets the check-style selector and
     * several get the go icon.
     */
    private fun setDetectedCodes(results: List<ScanResult>){
        //如果识别结果只有一个，二维码样式显示为对号
        Log.i(TAG, "setDetectedCodes,size=${results.size}")
        val qrcodeSource = if(results.size == 1) R.drawable.wm_selector_single_scan_result else R.drawable.wm_selector_icon_go
        for(result : ScanResult in results){
            // Assumes each code has at least three points; indexes 0 and 2 are read below.
            points.addAll(result.code.points)
            val imageView = ImageView(context)
            addView(imageView)
            // The tag carries the ScanResult so the click handler can pass its qBarResult.data to
            // onPickQRCode.
            imageView.setTag(R.id.scan_result_tag,result)
            imageView.setImageResource(qrcodeSource)
            views.add(imageView)
            // The id must be set before clone below, because ConstraintSet.clone throws if a child
            // has no id.
            imageView.id = View.generateViewId()
            imageView.animation = AnimationUtils.loadAnimation(imageView.context, R.anim.wm_anim_show_icon)
            imageView.setOnClickListener(){
                val tag = it.getTag(R.id.scan_result_tag)
                if(tag is ScanDecodeQueue.ScanResult){
                    onPickQRCode(it as ImageView ,tag.qBarResult.data)

                }
            }
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            with(constraintSet){
                // Anchored to the parent's top-left, so the margins are offsets from this view's
                // corner.
                connect(imageView.id,TOP,PARENT_ID,TOP)
                connect(imageView.id,LEFT,PARENT_ID,LEFT)
                val code = result.code
                val point1 = code.points[0]
                val point3 = code.points[2]
                // centre the icon between the first and third corner points
                val marginStart = point1.x + ((point3.x - point1.x - imageSize) shr 1)
                val marginBottom = point1.y + ((point3.y - point1.y - imageSize) shr 1)
                Log.i(TAG, "setDetectedCodes: x=${marginStart},y=${marginBottom}, point1:$point1,point3 :$point3,imagesize=${imageSize}")
                setMargin(imageView.id,LEFT,marginStart.toInt())
                setMargin(imageView.id,TOP,marginBottom.toInt())
                applyTo(this@ScanAccessoryView)
            }
        }
        // A lone result is picked on its own after 700 ms. The size is checked again inside
        // because a reset in between may have emptied views.
        if(views.size == 1) {
            postDelayed(
                {
                    if(views.size > 0) {
                        views[0]?.performClick()
                    }
                },700)
        }
    }


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Readings count only when the host supports a torch. values[0] is the light level in lux.
     */
    override fun onSensorChanged(event: SensorEvent?) {

        if(operation?.isSupportFlash() == true && event != null){
            event.values?.let{
                if(it.size > 0){
                    curLight = it[0]
                    checkLight()
                }
            }
        }

    }

    /**
     * Only defers to super; with willNotDraw set, it is not called for this view.
     */
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }


    /**
     * Unregisters the light listener, switches off and hides the torch, hides the sweep mask and
     * cancels its animation. Result, error and loading views are left as they are.
     */
    fun onStopScan(){
        if(mLightSensor != null){
            mSensorManager?.unregisterListener(this,mLightSensor)
        }
        mLightSensor = null
        hideFlashIcon()
        val constraintSet = ConstraintSet()
        with(constraintSet){
            clone(this@ScanAccessoryView)
            setVisibility(R.id.scan_mask, GONE)
            setVisibility(R.id.torch,GONE)
            applyTo(this@ScanAccessoryView)
        }
        anim.cancel()

    }

    /**
     * Only logs.
     */
    fun stop(){
        Log.i(TAG, "stop")
    }

    /**
     * Shows the no-results group with back. While it is visible, a mask tap calls reScan.
     */
    fun noFoundQRCodeInFile() {
        Log.e(TAG, "noFoundQRCodeInFile")
        resetVisibleState()
        val constraintSet = ConstraintSet()
        with(constraintSet) {
            clone(this@ScanAccessoryView)
            setVisibility(R.id.mask, VISIBLE)
            setVisibility(R.id.back,VISIBLE)
            setVisibility(R.id.no_results_group, VISIBLE)
            setVisibility(R.id.gallery, View.GONE)
            applyTo(this@ScanAccessoryView)
        }
    }


    companion object{
        const val TAG = "ScanAccessoryView"
    }
    /**
     * Calls the view makes to its host. isSupportFlash gates light handling, and onPickQRCode
     * receives the decoded data of the tapped icon.
     */
    interface IOperation{

        fun isSupportFlash():Boolean

        fun closeFlash();

        fun openFlash();

        fun onClickGallery();

        fun onClickBack();

        fun onShowFlashIcon();

        fun reScan();

        fun onClickCancel();

        fun onPickQRCode(qrcode: String);

    }
}
