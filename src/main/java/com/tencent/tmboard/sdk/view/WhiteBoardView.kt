/*
 * Custom View that shows a bitmap it shares with JniUtil and passes touches, taps and text input
 * to JniUtil. onMeasure creates that bitmap and registers it with JniUtil.initWhiteBoardView. It
 * then starts two runnables on mHandler that repeat every 66 ms and 100 ms until close or
 * recycleBitmap removes them. onTouch sends pointer down, move and up to JniUtil, then hands the
 * event to a host listener and a gesture detector. Single and double taps create or remove a
 * floating EditText in the parent ViewGroup, and each text change in it is sent to JniUtil.
 * onConfigChangeUpdate pulls font and tool settings back from JniUtil to restyle that EditText.
 */
package com.tencent.tmboard.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.core.view.GestureDetectorCompat

import com.tencent.tmboard.sdk.base.TextEditInfo
import com.tencent.tmboard.sdk.util.JniUtil
import com.tencent.tmboard.sdk.util.SavePicture

import java.lang.ref.WeakReference
import java.util.Arrays

/***
 * 白板主要UI类,展示以及响应用户输入事件
 */
class WhiteBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs), View.OnTouchListener {
	/**
	 * Default paint, used only to copy mBitmap onto the canvas in onDraw.
	 */
	private var mPaint = Paint()
	/**
	 * Holds the view only weakly; both repeating runnables are posted on it, so removeCallbacks on
	 * this handler is what stops them.
	 */
	private var mHandler: MyHandler = MyHandler(WeakReference(this))
	private var mSendDataRunnable: SendDataRunnable = SendDataRunnable(mHandler)
	private var mUpdateCooperationDataRunnable: UpdateCooperationDataRunnable = UpdateCooperationDataRunnable(mHandler)
	/**
	 * Drawing surface sized to the measured view, created or replaced in onMeasure and passed to
	 * JniUtil; null before the first sized measure pass and again after recycleBitmap.
	 */
	private var mBitmap: Bitmap? = null
	/**
	 * Forwarded to JniUtil only when onMeasure creates mBitmap from null; calling
	 * setBackgroundBitmap at other times only stores it until that happens.
	 */
	private var mBackgroundBitmap: Bitmap? = null
	private var mBackgroundBitmapWidth: Int = 0
	private var mBackgroundBitmapHeight: Int = 0
	/**
	 * Anchor of the current text box in view pixels; startY is later overwritten with the adjusted
	 * top margin, and both are sent with every text change.
	 */
	var startX: Float = 0.toFloat()
	var startY: Float = 0.toFloat()
	/**
	 * Floating text box added to the parent; non-null means a text edit is open.
	 */
	var curEditText: EditText? = null

	/**
	 * Pixel size for new text boxes, 28 from init; JniUtil values are compared with it so
	 * unchanged settings cause no restyle.
	 */
	private var curTextFontSize: Float = 0.toFloat()
	private var curTextFontColor: Int = 0
	/**
	 * Holds a Typeface style constant (NORMAL, BOLD, ITALIC), not a TextFontStyle value.
	 */
	private var curTextFontStyle = 0
	private var curTextUnderLine = false
	/**
	 * Set through setUseText by updateToolType; true only while the text tool is current.
	 */
	private var isEditText: Boolean = false
	private var mToolType = 0
	/**
	 * Tool ids compared against the value from JniUtil.getToolType.
	 */
	private val BOARD_TOOL_TYPE_TEXT = 7
	private val BOARD_TOOL_TYPE_SELECT = 5
	/**
	 * True from a forwarded down until the matching up; move and up events are forwarded only
	 * while it is set.
	 */
	private var mIsFingerPresent: Boolean = false
	/**
	 * When false, only one finger reaches JniUtil, identified by pointer id 0.
	 */
	private var mIsMFSupported: Boolean = false
	private var mCurPointerId: Int = 0
	/**
	 * Listener supplied through setOnTouchListener by anyone other than this view; it receives
	 * each event after JniUtil has.
	 */
	private var mHostListener: View.OnTouchListener? = null

	/**
	 * 用于判断单击与双击
	 */
	private var mGestureDetectorListener: MyGestureDetectorListener? = null
	/**
	 * Receives every touch event at the end of onTouch and reports taps to
	 * MyGestureDetectorListener, which calls singleTap and doubleTap.
	 */
	private var mGestureDetector: GestureDetectorCompat? = null
	/**
	 * 标记字体是否改变过
	 */
	private var isFontSizeChanged = false
	/**
	 * 标记选择工具双击文本编辑
	 */
	private var mDoubleClickText = false
	/**
	 * 文本编辑最小宽度
	 */
	private val EDIT_MIN_WIDTH = 10
	/**
	 * 选择工具编辑框在文本宽度基础上额外增加的宽度偏移量
	 */
	private val SELECT_EDIT_OFFSET_WIDTH = 10
	/**
	 * 编辑文本信息
	 */
	private var mTextEditInfo: TextEditInfo? = null
	/**
	 * 编辑文本FontStyle类型
	 */
	private var mTypeface: Typeface? = null
	/**
	 * 输入法管理
	 */
	private var mInputManager: InputMethodManager? = null
	/**
	 * 文本编辑框输入改变监听
	 */
	private var mTextChangedListener: MyTextChangedListener? = null
	/**
	 * 规定文本编辑框输入字符规则
	 */
	private var mCharInputFilter: InputFilter? = null
	/**
	 * 编辑框的宽，从编辑文本信息中传递进来
	 */
	private var editWidth: Int = 0
	/**
	 * 文本图层Bitmap
	 */
	private var mTextBitmap: Bitmap? = null

	/**
	 * 批注设置选择修改属性更新UI状态接口回调
	 * UPDATE_ACTION_TEXT_FONT_COLOR 字体颜色
	 * UPDATE_ACTION_TEXT_FONT_SIZE 字体大小
	 * UPDATE_ACTION_TEXT_FONT_STYLE 字体风格
	 * UPDATE_ACTION_TOOL_TYPE 工具类型
	 */
	fun onConfigChangeUpdate(action: Int) {
		// Each action re-reads one setting from JniUtil rather than taking it as an argument;
		// unknown actions do nothing.
		Log.d(TAG, "onConfigChangeUpdate: action = $action")
		when (action) {
			UPDATE_ACTION_TEXT_FONT_COLOR//字体颜色
			-> {
				updateTextFontColorChange()
			}
			UPDATE_ACTION_TEXT_FONT_SIZE//字体大小
			-> {
				updateTextFontSizeChange()
			}
			UPDATE_ACTION_TEXT_FONT_STYLE//字体风格
			-> {
				updateTextFontStyleChange()
			}
			UPDATE_ACTION_TOOL_TYPE//工具类型
			-> {
				updateToolType()
			}
		}
	}


	/**
	 * Only stores the bitmap and size; JniUtil gets them when onMeasure next creates mBitmap from
	 * null.
	 */
	fun setBackgroundBitmap(bitmap: Bitmap, bitmap_width: Int, bitmap_height: Int) {
		Log.i("tmboard", "bitmap_width: " + bitmap_width + " height: " + bitmap_height + ", bitmap: " + bitmap)
		this.mBackgroundBitmap = bitmap
		this.mBackgroundBitmapWidth = bitmap_width
		this.mBackgroundBitmapHeight = bitmap_height
	}

	/**
	 * The color goes only to JniUtil; super is not called, so the View's own background is left as
	 * it is.
	 */
	override fun setBackgroundColor(@ColorInt color: Int) {
		JniUtil.setBackgroundColor(color)
	}

	/**
	 * Calls JniUtil.dynamicSendViewData and reposts itself, so it repeats every 66 ms until
	 * removed from the handler.
	 */
	class SendDataRunnable(val myHandler: MyHandler) : Runnable {
		override fun run() {
			JniUtil.dynamicSendViewData()
			this.myHandler.postDelayed(this, 66)
		}
	}

	/**
	 * Same self-reposting loop for JniUtil.UpdateCooperationData, every 100 ms.
	 */
	class UpdateCooperationDataRunnable(val myHandler: MyHandler) : Runnable {
		override fun run() {
			JniUtil.UpdateCooperationData()
			this.myHandler.postDelayed(this, 100)
		}
	}

	/**
	 * The overridden setOnTouchListener passes this view to super, so onTouch receives the events;
	 * the native library is loaded before any JniUtil call made by this view.
	 */
	init {
		setOnTouchListener(this)
		System.loadLibrary("tmboard")
		this.curTextFontSize = 28F
		this.curTextFontColor = Color.BLACK
		this.mGestureDetectorListener = MyGestureDetectorListener(WeakReference(this))
		this.mGestureDetector = GestureDetectorCompat(context, this.mGestureDetectorListener!!)
		this.mInputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		this.mTextChangedListener = MyTextChangedListener(WeakReference(this))
		this.mCharInputFilter = CharInputFilter
	}

	/**
	 * Nothing is drawn until onMeasure has created mBitmap.
	 */
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		if (this.mBitmap == null) return
		canvas.drawBitmap(this.mBitmap!!, 0F, 0F, mPaint)
	}

	@SuppressLint("WrongCall")
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		Log.i("tmboardKP:", "onMeasure width:" + measuredWidth + ",height:" + measuredHeight + ",density:" + resources.displayMetrics.density)
		// A zero-size pass is ignored so no empty bitmap is created.
		if (measuredWidth <= 0 || measuredHeight <= 0) {
			return
		}
		// First sized pass, or first after recycleBitmap: create the bitmap, register view and
		// bitmap with JniUtil, push any stored background and start both runnables.
		if (null == this.mBitmap) {
			this.mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
			JniUtil.initWhiteBoardView(this, measuredWidth, measuredHeight, this.mBitmap!!)
			if (this.mBackgroundBitmap != null) {
				JniUtil.setBackgroundBitmap(this.mBackgroundBitmap!!, mBackgroundBitmapWidth, mBackgroundBitmapHeight)
			}
			mHandler.post(mSendDataRunnable)
			mHandler.post(mUpdateCooperationDataRunnable)
		}
		// Runs on every sized pass, so JniUtil learns each new size and density.
		JniUtil.initConfiguration(measuredWidth, measuredHeight, resources.displayMetrics.density)
		// A bitmap that still matches the measured size is kept; right after creation above this
		// always returns.
		if (mBitmap != null && !mBitmap!!.isRecycled && mBitmap!!.width == measuredWidth &&
			mBitmap!!.height == measuredHeight) {
			return
		}
		// Size changed: the old bitmap is recycled and a new one goes to JniUtil.updateBitmap; the
		// runnables keep running and are not posted again.
		if (null != this.mBitmap) {
			this.mBitmap?.recycle()
		}
		this.mBitmap = null
		this.mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
		Log.i("tmboardKP:", "configuration size change: view width:" + this.width + ",view height:" +
			this.height + ',' + "bitmap width:" + this.mBitmap!!.width + ",bitmap height:" + this.mBitmap!!.height)
		JniUtil.updateBitmap(measuredWidth, measuredHeight, this.mBitmap!!)
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the view, so the runnables run
	 * on that thread.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler(val whiteBoardView: WeakReference<WhiteBoardView>) : Handler()

	/**
	 * Only stores the flag; onTouch reads it on every event to choose between all pointers and
	 * pointer id 0.
	 */
	fun setMultiFingersState(mIsMFSupported: Boolean) {
		if (this.mIsMFSupported != mIsMFSupported) {
			this.mIsMFSupported = mIsMFSupported
		}
	}

	/**
	 * @param clearCache 是否清除缓存，默认不清除
	 * 关闭当前资源
	 */
	fun close(clearCache: Boolean = false): WhiteBoardView {
		// Stops both runnables after closing the board in JniUtil, but keeps mBitmap; returns this
		// for chaining.
		Log.i("tmboardKP:", "close whiteBoardView")
		JniUtil.closeBoard(clearCache)
		mHandler.removeCallbacks(mSendDataRunnable)
		mHandler.removeCallbacks(mUpdateCooperationDataRunnable)
		return this
	}

	/**
	 * 进入何种编辑模式
	 */
	fun open(type: Int) {
		Log.i("tmboardKP:", "OpenBoard type$type")
		JniUtil.openBoard(type)
	}

	/**
	 * 清除当前各平面数据
	 */
	fun clearAll() {
		Log.i("tmboardKP:", "clearAll")
		// After the reset, the bitmaps are released; a later onMeasure recreates mBitmap and
		// restarts the runnables.
		JniUtil.resetBoard()
		recycleBitmap()
	}

	/**
	 * 回收Bitmap资源
	 */
	fun recycleBitmap() {
		// JniUtil releases its side first, before the Java bitmaps are recycled.
		JniUtil.recycleBitmap()

		if (null != this.mBitmap) {
			Log.i("tmboardKP:", "recycleBitmap")
			this.mBitmap?.recycle()
			this.mBitmap = null
			// The runnables are stopped only when a main bitmap existed.
			mHandler.removeCallbacks(mSendDataRunnable)
			mHandler.removeCallbacks(mUpdateCooperationDataRunnable)
		}


		// The text layer is recreated by createEditText when the next box opens.
		if (null != this.mTextBitmap) {
			Log.i("tmboardKP:", "recycleBitmap text")
			this.mTextBitmap?.recycle()
			this.mTextBitmap = null
		}
	}

	/**
	 * 按当前白板内容生成指定位置的Bitmap
	 */
	fun getWhiteboardBitmap(width: Int, height: Int, position: Int): Bitmap {
		// The caller owns the new bitmap; JniUtil fills it at the requested size for the given
		// position.
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		JniUtil.updateBitmapByPosition(width, height, bitmap, position)
		return bitmap
	}


	/**
	 * 更新文本输入的字体颜色
	 */
	private fun updateTextFontColorChange() {
		// The box is recolored only when JniUtil's value differs from the cached one.
		val textFontColor = JniUtil.getTextFontColor()
		if (textFontColor != curTextFontColor) {
			curEditText?.setTextColor(textFontColor)
			curTextFontColor = textFontColor
		}
	}

	/**
	 * 更新文本输入的字体大小
	 */
	private fun updateTextFontSizeChange() {
		val textFontSize = JniUtil.getTextFontSize()
		if (curTextFontSize != textFontSize) {
			curEditText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize)
			curTextFontSize = textFontSize
			// Makes the box's next layout move it so its baseline stays at startY.
			isFontSizeChanged = true
		}
	}

	/**
	 * 更新文本输入的字体风格
	 */
	private fun updateTextFontStyleChange() {
		val needUnderLine: Boolean
		val fontStyle: Int
		// Maps a TextFontStyle value to a Typeface style and an underline flag: 1 gives BOLD
		// without underline, 4 gives NORMAL with underline, unknown values give NORMAL without.
		val textFontStyle = JniUtil.getTextFontStyle()
		when (textFontStyle) {
			TextFontStyle.kTMTextFontNormal -> {
				fontStyle = Typeface.NORMAL;
				needUnderLine = false
			}
			TextFontStyle.kTMTextFontBold -> {
				fontStyle = Typeface.BOLD;
				needUnderLine = false
			}
			TextFontStyle.kTMTextFontItalic -> {
				fontStyle = Typeface.ITALIC;
				needUnderLine = false
			}
			TextFontStyle.kTMTextFontUnderLine -> {
				fontStyle = Typeface.NORMAL;
				needUnderLine = true
			}
			else -> {
				fontStyle = Typeface.NORMAL
				needUnderLine = false
			}
		}
		// The typeface is rebuilt only when style or underline changed.
		if (fontStyle != curTextFontStyle || needUnderLine != curTextUnderLine) {
			curTextFontStyle = fontStyle
			curTextUnderLine = needUnderLine
			curEditText?.paint?.isUnderlineText = needUnderLine
			curEditText?.setTypeface(Typeface.create(Typeface.DEFAULT, curTextFontStyle))
		}
	}

	/**
	 * 通过JNI更换当前工具
	 */
	private fun updateToolType() {
		// Text tool clears double-tap edit info so a new box starts empty; select tool keeps a box
		// opened by double tap; any other tool removes the box, ending the edit in JniUtil.
		this.mToolType = JniUtil.getToolType()
		if (mToolType == BOARD_TOOL_TYPE_TEXT) {
			mTextEditInfo = null
			setUseText(true)
		} else if (mToolType == BOARD_TOOL_TYPE_SELECT) {
			setUseText(false)
			if (curEditText != null && !mDoubleClickText) {
				clearEditText()
			}
		} else {
			setUseText(false)
			if (curEditText != null) {
				clearEditText()
			}
		}
	}

	fun addImageByPath(path: String, left: Float, top: Float, width: Int, height: Int) {
		Log.i("tmboard", "path: " + path)
		JniUtil.addImageByPath(path, left, top, width, height)
	}

	fun scaleImage(left: Float, top: Float, width: Int, height: Int) {
		JniUtil.scaleImage(left, top, width, height)
	}

	fun saveCurBoard(relativePath: String, callback: SaveCurBoardCallback) {
		// Copied on the calling thread so the worker saves a snapshot; when mBitmap is null the
		// callback gets false from the worker thread.
		val bitmap = mBitmap?.copy(Bitmap.Config.ARGB_8888, false)
		Thread(object : Runnable {
			override fun run() {
				if (bitmap == null) {
					Log.e("tmboardKP:", "mBitmap is null")
					callback.onSavedResult(false)
					return
				}
				SavePicture.saveCurBoard(context, bitmap, relativePath, callback)
			}
		}).start()
	}


	private fun doubleTap(e: MotionEvent?) {
		// Only the select tool opens existing text: JniUtil returns the text at the tap, and
		// non-empty text opens a box at its start with editWidth taken from it.
		if (this.mToolType == BOARD_TOOL_TYPE_SELECT && e != null) {
			mTextEditInfo = JniUtil.enterEditText(e.x, e.y)
			if(mTextEditInfo != null && mTextEditInfo!!.text.isNotEmpty()) {
				editWidth = mTextEditInfo!!.editWidth.toInt()
				this.mDoubleClickText = true
				this.startX = mTextEditInfo!!.startX
				this.startY = mTextEditInfo!!.startY
				createEditText(this.startX, this.startY)
			}
		}
	}

	private fun singleTap(e: MotionEvent) {
		// Text tool with a box open: a tap anywhere but exactly startX,startY closes it, and the
		// next tap opens a new one; with no box, the tap opens one there.
		if (this.mToolType == this.BOARD_TOOL_TYPE_TEXT) {
			if (null != curEditText) {
				if (startX != e.x || startY != e.y) {
					clearEditText()
				}
				return
			}
			this.startX = e.x
			this.startY = e.y
			createEditText(e.x, e.y)
		} else if (this.mToolType == this.BOARD_TOOL_TYPE_SELECT && mDoubleClickText) {
			if (null != curEditText) {
				if (startX != e.x || startY != e.y) {
					clearEditText()
					mDoubleClickText = false
				}
			}
		}
	}

	private fun setUseText(isText: Boolean) {
		isEditText = isText
	}

	private fun createEditText(x: Float, y: Float) {
		curEditText = EditText(context)
		// RelativeLayout 默认排列到左上角
		// 此处布局方式必须为 RelativeLayout 否则位置排列时会失败
		val rlParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		rlParams.leftMargin = x.toInt()
		rlParams.topMargin = y.toInt()
		// A positive editWidth means the box came from a double tap: width is fixed at editWidth
		// plus 10 and CharInputFilter replaces the default filters.
		if (editWidth > 0) {
			rlParams.width = editWidth + SELECT_EDIT_OFFSET_WIDTH
			curEditText!!.filters = arrayOf(mCharInputFilter!!)
		}
		curEditText!!.layoutParams = rlParams
		curEditText!!.setTextColor(curTextFontColor)
		curEditText!!.minWidth = EDIT_MIN_WIDTH
		// Hidden until the posted runnable has moved it into place using its measured height.
		curEditText!!.visibility = View.INVISIBLE
		if (mTypeface != null) {
			curEditText!!.setTypeface(mTypeface)
		} else {
			curEditText!!.typeface = Typeface.create(Typeface.DEFAULT, curTextFontStyle)
		}
		curEditText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextFontSize)
		curEditText!!.paint.isUnderlineText = curTextUnderLine
		(parent as ViewGroup).addView(curEditText)
		curEditText!!.post(object : Runnable {
			override fun run() {
				val editParams = curEditText!!.layoutParams as RelativeLayout.LayoutParams
				// Runs after the first layout: the top margin moves up by height minus descent so
				// the baseline sits at the tap y; y 200, height 40, descent 8 gives 168.
				editParams.topMargin = editParams.topMargin - (curEditText!!.height - curEditText!!.paint.getFontMetrics().descent.toInt())
				curEditText!!.layoutParams = editParams
				// Text from a double tap is filled in with the cursor at its end; setText triggers
				// the watcher, which sends it to JniUtil.
				if(mTextEditInfo != null && mTextEditInfo!!.text.isNotEmpty()) {
					curEditText!!.setText(Editable.Factory.getInstance().newEditable(mTextEditInfo!!.text))
					curEditText!!.setSelection(mTextEditInfo!!.text.length)
				}
				curEditText!!.visibility = View.VISIBLE
				curEditText!!.setEnabled(true)
				curEditText!!.setCursorVisible(true)
				curEditText!!.requestFocus()
				// 显示软键盘
				mInputManager!!.showSoftInput(curEditText, 0)

				// startY now holds the adjusted top, used by later text changes and
				// changEditLocation.
				this@WhiteBoardView.startY = editParams.topMargin.toFloat()
			}
		})
		curEditText!!.setPadding(0, 0, 0, 0)
		curEditText!!.addTextChangedListener(mTextChangedListener)
		curEditText!!.setBackgroundColor(Color.TRANSPARENT) // 去除编辑框背景色
		curEditText!!.includeFontPadding = false //文字位置改变
		curEditText!!.setLineSpacing(0F, 1F) // 设置行间距
		// Called on every layout of the box, but acts only once per font size change; the cursor
		// is hidden for 100 ms while the box moves.
		curEditText!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				// 字体大小更改后重新定位编辑框
				if (isFontSizeChanged) {
					isFontSizeChanged = false
					curEditText?.setCursorVisible(false)
					changEditLocation()
					this@WhiteBoardView.postDelayed(object : Runnable {
						override fun run() {
							curEditText?.setCursorVisible(true)
						}
					}, 100)
				}
			}
		})

		// One text layer sized to the view is reused across boxes until recycleBitmap, and is
		// passed to JniUtil.addCanvasLayer for each new box.
		if (mTextBitmap == null) {
			mTextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		}
		JniUtil.addCanvasLayer(mTextBitmap)  // 创建本地文本图层

	}

	/**
	 * 字体大小改变后，根据 startY 重置编辑框位置
	 */
	fun changEditLocation() {
		if (curEditText == null) {
			return
		}
		val params = curEditText!!.layoutParams as RelativeLayout.LayoutParams
		// Same baseline rule with the box's current height: startY 168, height 50, descent 10
		// gives top margin 128.
		params.topMargin = startY.toInt() - (curEditText!!.height - curEditText!!.paint.getFontMetrics().descent.toInt())
		curEditText!!.layoutParams = params
	}

	private fun clearEditText() {
		// The watcher is detached first so removal sends no further text; then editWidth is reset,
		// the JniUtil text layer deleted and the edit ended.
		if (curEditText != null) {
			curEditText!!.removeTextChangedListener(mTextChangedListener)
			curEditText!!.setOnKeyListener(null)
			(parent as ViewGroup).removeView(curEditText)
			curEditText = null
			editWidth = 0
			JniUtil.deleteCanvasLayer()  // 删除本地文本图层
			endEditText()  // 结束时数据入文本平面

		}
	}

	/**
	 * Holds the view weakly and only forwards taps; return values are SimpleOnGestureListener's
	 * defaults.
	 */
	class MyGestureDetectorListener(val whiteBoardView: WeakReference<WhiteBoardView>) : GestureDetector.SimpleOnGestureListener() {
		override fun onDoubleTap(e: MotionEvent?): Boolean {
			val whiteboard = this.whiteBoardView.get()
			if (e == null) return super.onDoubleTap(e)
			if (whiteboard == null) return super.onDoubleTap(e)
			whiteboard.doubleTap(e)
			return super.onDoubleTap(e)
		}

		override fun onSingleTapUp(e: MotionEvent?): Boolean {
			val whiteboard = this.whiteBoardView.get()
			if (e == null) return super.onSingleTapUp(e)
			if (whiteboard == null) return super.onDoubleTap(e)
			whiteboard.singleTap(e)
			return super.onSingleTapUp(e)
		}
	}


	override fun onTouch(view: View, event: MotionEvent): Boolean {
		// Sends each pointer to JniUtil with its id, then passes the event to the host listener
		// and gesture detector, and returns true every time.
		val activePointerIndex = event.actionIndex
		val pointerId = event.getPointerId(activePointerIndex)
		when (event.actionMasked) {
			MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_DOWN -> {
				// In single-finger mode only the first down of a gesture is forwarded, so later
				// fingers cannot move the cursor.
				if (mIsMFSupported) {
					JniUtil.tapMultiFingersDown(event.getX(event.actionIndex), event.getY(event.actionIndex), pointerId)
				} else {
					if (!mIsFingerPresent) { // 防止多指显隐时光标定位问题
						JniUtil.tapMultiFingersDown(event.getX(event.actionIndex), event.getY(event.actionIndex), pointerId)
					}
				}
				mIsFingerPresent = true
				Log.d(TAG, "onTouchWhenMultiFingersDown: $event")
			}
			MotionEvent.ACTION_MOVE ->
			/**
			 * moveX[i]: 下标为 pointerId[i] 的坐标x
			 * moveY[i]: 下标为 pointerId[i] 的坐标y
			 */
			{
				// Arrays are filled in pointer-index order, each slot holding one pointer's id and
				// coordinates.
				val moveX = FloatArray(event.pointerCount)
				val moveY = FloatArray(event.pointerCount)
				val pointerId = IntArray(event.pointerCount)
				for (i in 0 until event.pointerCount) {
					val cIndex = event.findPointerIndex(event.getPointerId(i))
					pointerId[i] = event.getPointerId(i)
					moveX[i] = event.getX(cIndex)
					moveY[i] = event.getY(cIndex)
					Log.d(TAG, "onTouchWhenMultiFingersMove: pointerId = $cIndex")
				}
				// 多指状态被拒绝时，默认用回第一指
				mCurPointerId = pointerId[0]
				// In single-finger mode only the first slot is sent, and only when its id is 0;
				// moves after finger 0 lifts are dropped.
				val curPointerId = mCurPointerId
				if (mIsFingerPresent) {
					if (mIsMFSupported) {
						JniUtil.tapMultiFingersMoved(moveX, moveY, pointerId)
					} else {
						if (curPointerId == 0) {
							JniUtil.tapMultiFingersMoved(Arrays.copyOf(moveX, 1), Arrays.copyOf(moveY, 1), Arrays.copyOf(pointerId, 1))
						}
					}
				}
			}
			MotionEvent.ACTION_POINTER_UP -> {
				if (mIsFingerPresent) { // 防止多指显隐时光标定位问题
					// Forwarded for any pointer in multi-finger mode, otherwise only for id 0; in
					// single-finger mode lifting id 0 also clears mIsFingerPresent.
					if (mIsMFSupported || pointerId == 0) {
						JniUtil.tapMultiFingersUp(event.getX(event.actionIndex), event.getY(event.actionIndex), pointerId)
					}
				}
				if (event.pointerCount == 0) {
					mIsFingerPresent = false
				} else if (!mIsMFSupported && pointerId == 0) {
					mIsFingerPresent = false
				}
				Log.d(TAG, "onTouchWhenMultiFingersUp: $event")
			}
			MotionEvent.ACTION_UP -> {
				if (mIsFingerPresent) {
					if (mIsMFSupported || pointerId == 0) {
						JniUtil.tapMultiFingersUp(event.getX(event.actionIndex), event.getY(event.actionIndex), pointerId)
					}
				}
				// Clearing the flag lets the next ACTION_DOWN be forwarded.
				mIsFingerPresent = false
				Log.d(TAG, "onTouchUp: $event")
			}
		}
		if (mHostListener != null && mHostListener != null) {
			// The host listener's return value does not affect consumption.
			mHostListener!!.onTouch(view, event)
		}
		if (mGestureDetector != null) {
			mGestureDetector!!.onTouchEvent(event)
		}
		return true
	}

	/**
	 * 结束编辑文本
	 */
	private fun endEditText() {
		JniUtil.endEditText()
	}

	/**
	 * 编辑文本
	 */
	private fun editText(textArray: Array<String>, x: Float, y: Float) {
		JniUtil.editingText(textArray, x, y)
	}

	/**
	 * 画文本
	 */
	private fun drawText(text: String, x: Float, y: Float) {
		JniUtil.drawText(text, x, y)
	}

	/**
	 * 按行拆分编辑框中的文本
	 */
	private fun getTextArray(): Array<String> {
		// Splits by the box layout's visual lines, so wrapped text gives one entry per shown line;
		// empty lines are dropped, and no box yields an empty array.
		val textArray = ArrayList<String>()
		if (curEditText != null) {
			val layout = curEditText!!.layout
			val lineTotal = layout.lineCount // 获取当前行数
			val strText = curEditText!!.text.toString()
			for (currentLine in 0 until lineTotal) { // 将行字符取出
				val currentLineStart = layout.getLineStart(currentLine)
				val currentLineEnd = layout.getLineEnd(currentLine)
				val lineEditStr = strText.substring(currentLineStart, currentLineEnd)
				if (lineEditStr.isNotEmpty()) textArray.add(lineEditStr)
			}
		}
		return textArray.toTypedArray()
	}

	/**
	 * 文本编辑框输入改变监听
	 */
	class MyTextChangedListener(val whiteBoardView: WeakReference<WhiteBoardView>) : TextWatcher {
		override fun afterTextChanged(s: Editable?) { }

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			val whiteboard = this.whiteBoardView.get()
			if (whiteboard != null) {
				// Double-tap boxes send the per-line array as an edit; text-tool boxes send the
				// whole text as one string.
				if (whiteboard.editWidth > 0) {
					whiteboard.editText(whiteboard.getTextArray(), whiteboard.startX, whiteboard.startY)
				} else {
					whiteboard.drawText(s.toString(), whiteboard.startX, whiteboard.startY)
				}
			}
		}

	}

	override fun setOnTouchListener(onTouchListener: View.OnTouchListener) {
		// Only this view itself is installed on View; any other listener becomes mHostListener,
		// replacing the previous one, and is called from onTouch.
		if (onTouchListener != this) {
			this.mHostListener = onTouchListener
		} else {
			super.setOnTouchListener(onTouchListener)
		}
	}

	/**
	 * 文本字体风格
	 */
	class TextFontStyle {
		/**
		 * Values returned by JniUtil.getTextFontStyle, mapped to Typeface styles in
		 * updateTextFontStyleChange.
		 */
		companion object {
			var kTMTextFontNormal = 0
			var kTMTextFontBold = 1
			var kTMTextFontItalic = 2
			var kTMTextFontUnderLine = 4
		}
	}
	/**
	 * Passed straight to JniUtil.
	 */
	fun setHightLighterMfEnabled(enabled: Boolean) {
		JniUtil.setHightLighterMfEnabled(enabled)
	}

	/**
	 * Passed straight to JniUtil.
	 */
	fun setPartialEraseEnabled(enabled: Boolean) {
		JniUtil.setPartialEraseEnabled(enabled)
	}
	companion object {
		const val TAG = "WhiteBoardView"
		/**
		 * 批注设置选择修改属性更新UI状态的 action
		 */
		const val UPDATE_ACTION_TEXT_FONT_COLOR = 0
		/**
		 * Action codes accepted by onConfigChangeUpdate.
		 */
		const val UPDATE_ACTION_TEXT_FONT_SIZE = 1
		const val UPDATE_ACTION_TEXT_FONT_STYLE = 2
		const val UPDATE_ACTION_TOOL_TYPE = 3

		const val DEFAULT_POINTER_ID = 0
	}
}
