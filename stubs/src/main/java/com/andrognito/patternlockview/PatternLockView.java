/*
 * Holds the selected dots in a list, filled by touches (one dot per grid cell the finger crosses)
 * or by setPattern, and tells every listener of start, progress, completion and clearing; this
 * stub redraws only the dot circles, with none of the library's connecting path or animations.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.andrognito.patternlockview:patternlockview (not served by the registry): a
 * square grid of dots the user connects by dragging; listeners hear start, progress, complete and
 * cleared. Only the members the app calls.
 */
public class PatternLockView extends View {

    public static final class AspectRatio {
        public static final int ASPECT_RATIO_SQUARE = 0;
        public static final int ASPECT_RATIO_WIDTH_BIAS = 1;
        public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;
    }

    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int AUTO_DRAW = 1;
        public static final int WRONG = 2;
    }

    /** One dot of the grid, by row and column. */
    public static class Dot {
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * 10 + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return getId();
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount = 3;
    private int dotSelectedSize;
    private int pathWidth;
    private boolean aspectRatioEnabled;
    private int aspectRatio;
    private int viewMode = PatternViewMode.CORRECT;
    private int dotAnimationDuration;
    private int pathEndAnimationDuration;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean inputEnabled = true;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    /** Connects the given dots as if drawn, then reports completion. */
    public void setPattern(int mode, List<Dot> dots) {
        // The library's setPattern only shows the given dots in the given mode and tells no
        // listener, while this stub also fires onComplete, so code that sets a pattern is handled
        // as if the user had drawn it.
        pattern.clear();
        pattern.addAll(dots);
        viewMode = mode;
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onComplete(getPattern());
        }
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = PatternViewMode.CORRECT;
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
        invalidate();
    }

    private Dot dotAt(float x, float y) {
        float cellW = getWidth() / (float) dotCount;
        float cellH = getHeight() / (float) dotCount;
        if (cellW <= 0 || cellH <= 0) {
            return null;
        }
        int column = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (row < 0 || column < 0 || row >= dotCount || column >= dotCount) {
            return null;
        }
        return new Dot(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        Dot dot = dotAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onStarted();
                }
                addDot(dot);
                return true;
            case MotionEvent.ACTION_MOVE:
                addDot(dot);
                return true;
            case MotionEvent.ACTION_UP:
                addDot(dot);
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onComplete(getPattern());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addDot(Dot dot) {
        if (dot == null || pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(getPattern());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the library, which draws a line through the selected dots and animates them, this
        // draws only circles, so pathWidth, both animation durations and the aspect-ratio settings
        // are stored but change nothing on screen.
        float cellW = getWidth() / (float) dotCount;
        float cellH = getHeight() / (float) dotCount;
        float radius = Math.max(dotSelectedSize, 8) / 2f;
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                boolean selected = !inStealthMode && pattern.contains(new Dot(r, c));
                paint.setColor(selected ? (viewMode == PatternViewMode.WRONG ? Color.RED : Color.BLUE) : Color.GRAY);
                canvas.drawCircle(cellW * (c + 0.5f), cellH * (r + 0.5f), radius, paint);
            }
        }
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    public int getDotSelectedSize() {
        return dotSelectedSize;
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
    }

    public int getPathWidth() {
        return pathWidth;
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
    }

    public boolean isAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public int getDotAnimationDuration() {
        return dotAnimationDuration;
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    public int getPathEndAnimationDuration() {
        return pathEndAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    public boolean isInStealthMode() {
        return inStealthMode;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }
}
