/*
 * Draws a rounded badge holding a count, a dot or "99+" over a target view, sized from the text
 * paint and padding and placed by gravity and offset inside this view's own bounds. bindTarget
 * wraps the target and this view in a FrameLayout. Each setter stores its value and calls
 * invalidate, so onDraw reads it on the next pass. setBadgeNumber also switches visibility, and
 * hide goes through it.
 */
package com.drarezo.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a {@link Badge} over its target: bindTarget puts the target and this view together in a
 * frame that takes the target's place in its parent.
 */
public class QBadgeView extends View implements Badge {
    /**
     * Fills the badge shape when no drawable background is set; its colour comes from
     * setBadgeBackgroundColor and its shadow from setShowShadow.
     */
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * When non-null it is drawn in place of the rounded rect; setBadgeBackgroundColor sets it back
     * to null.
     */
    private Drawable mBackground;
    private int mNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    /**
     * Padding, offsets and text size are kept in pixels; the setters that take dp convert with the
     * display density, e.g. 5dp at density 2 is 10px.
     */
    private float mPadding;
    private float mOffsetX;
    private float mOffsetY;
    private View mTarget;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(10));
        mPadding = dp(5);
        mOffsetX = dp(1);
        mOffsetY = dp(1);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public Badge bindTarget(View target) {
        mTarget = target;
        // Without a parent the target is only remembered, and this view is not attached anywhere.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The frame takes the target's index and layout params, so the parent lays it out
            // where the target was.
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target and filling the frame, so the badge draws on top of it.
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public View getTargetView() {
        return mTarget;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        mNumber = number;
        // Zero takes the view out of layout; any other value, negative included, shows it.
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mNumber;
    }

    /**
     * The text drawn: "" for a dot, the number, or "99+".
     */
    public String getBadgeText() {
        if (mNumber < 0) {
            return "";
        }
        return mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        mBackground = drawable;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackground = null;
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        mTextPaint.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public float getBadgePadding(boolean isDpValue) {
        // Converts the stored pixels back to dp, e.g. 10px at density 2 gives 5.
        return isDpValue ? mPadding / getResources().getDisplayMetrics().density : mPadding;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            // The shadow is set on the paint, so it shows only on the rounded-rect path and not on
            // a drawable background.
            mBackgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            mBackgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is not read; this only sets the number to zero.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumber == 0) {
            return;
        }
        String text = getBadgeText();
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // A dot is a square twice the padding high; text gets its font height plus one padding,
        // e.g. a text height of 24px with 10px padding gives 34px.
        float height = text.isEmpty() ? mPadding * 2 : textHeight + mPadding;
        // Width never drops below height, so a single digit stays round while "99+" stretches into
        // a pill.
        float width = text.isEmpty() ? height : Math.max(height, mTextPaint.measureText(text) + mPadding * 2);
        // START and END are resolved against the layout direction first, so the default END|TOP
        // sits at the right in left-to-right layouts and at the left in right-to-left ones.
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // The offset moves the badge inward from the chosen edge; centred gravity ignores it.
        float left = horizontal == Gravity.LEFT ? mOffsetX
                : horizontal == Gravity.CENTER_HORIZONTAL ? (getWidth() - width) / 2 : getWidth() - width - mOffsetX;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.BOTTOM ? getHeight() - height - mOffsetY
                : vertical == Gravity.CENTER_VERTICAL ? (getHeight() - height) / 2 : mOffsetY;
        mRect.set(left, top, left + width, top + height);
        if (mBackground != null) {
            mBackground.setBounds((int) mRect.left, (int) mRect.top, (int) mRect.right, (int) mRect.bottom);
            mBackground.draw(canvas);
        } else {
            // A corner radius of half the height rounds the short sides fully, so a dot becomes a
            // circle.
            canvas.drawRoundRect(mRect, height / 2, height / 2, mBackgroundPaint);
        }
        if (!text.isEmpty()) {
            // Ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the glyphs on the rect's centre line.
            canvas.drawText(text, mRect.centerX(), mRect.centerY() - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        }
    }
}
