package com.branoro.videorecord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The recorder's shutter: a tap takes a picture, holding records until release or the time limit.
 * A recording released within {@link #MIN_RECORD_MS} is reported as too short.
 */
public class RecordButton extends View {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    static final long LONG_PRESS_MS = 500;
    static final long MIN_RECORD_MS = 1500;

    public interface CaptureListener {
        void takePictures();

        void recordStart();

        void recordShort(long time);

        void recordEnd(long time);

        void recordZoom(float zoom);

        void recordError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CaptureListener listener;
    private int buttonState = BUTTON_STATE_BOTH;
    private long durationMs = 10_000;
    private long recordStartedAt = -1;
    private boolean pressed;

    private final Runnable startRecord = new Runnable() {
        @Override
        public void run() {
            recordStartedAt = SystemClock.uptimeMillis();
            invalidate();
            if (listener != null) {
                listener.recordStart();
            }
            handler.postDelayed(endRecord, durationMs);
        }
    };

    private final Runnable endRecord = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCaptureListener(CaptureListener listener) {
        this.listener = listener;
    }

    /** The longest recording, in seconds. */
    public void setDuration(int seconds) {
        this.durationMs = seconds * 1000L;
    }

    public void setButtonState(int state) {
        this.buttonState = state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                if (buttonState != BUTTON_STATE_ONLY_CAPTURE) {
                    handler.postDelayed(startRecord, buttonState == BUTTON_STATE_ONLY_RECORDER ? 0 : LONG_PRESS_MS);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pressed) {
                    return true;
                }
                pressed = false;
                handler.removeCallbacks(startRecord);
                if (recordStartedAt >= 0) {
                    finishRecord();
                } else if (buttonState != BUTTON_STATE_ONLY_RECORDER && listener != null
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    listener.takePictures();
                }
                return true;
            default:
                return true;
        }
    }

    private void finishRecord() {
        if (recordStartedAt < 0) {
            return;
        }
        handler.removeCallbacks(endRecord);
        long time = SystemClock.uptimeMillis() - recordStartedAt;
        recordStartedAt = -1;
        pressed = false;
        invalidate();
        if (listener == null) {
            return;
        }
        if (time < MIN_RECORD_MS) {
            listener.recordShort(time);
        } else {
            listener.recordEnd(time);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(recordStartedAt >= 0 ? Color.RED : Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.7f, paint);
    }
}
