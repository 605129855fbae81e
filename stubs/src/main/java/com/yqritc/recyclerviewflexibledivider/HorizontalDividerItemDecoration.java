// Stand-in for yqritc's RecyclerView-FlexibleDivider (not served on Maven Central): the horizontal
// divider with the builder members the meeting SDK calls (size, colour, margin, last divider,
// visibility provider).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final int size;
    private final int margin;
    private final int marginRight;
    private final boolean showLastDivider;
    private final VisibilityProvider visibilityProvider;
    private final Paint paint = new Paint();

    protected HorizontalDividerItemDecoration(Builder builder) {
        this.size = builder.size;
        this.margin = builder.margin;
        this.marginRight = builder.marginRight;
        this.showLastDivider = builder.showLastDivider;
        this.visibilityProvider = builder.visibilityProvider;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position < 0 || adapter == null) return false;
        if (!showLastDivider && position >= adapter.getItemCount() - 1) return false;
        return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) continue;
            int top = child.getBottom();
            // The line spans the child's own left and right, moved in by the insets, directly
            // under the child's bottom, while the library spans the RecyclerView's width inside
            // its padding and adds the child's bottom margin and translation.
            c.drawRect(child.getLeft() + margin, top, child.getRight() - marginRight, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 2;
        /**
         * Without color or colorResId the divider is this fixed colour, unlike the library, which
         * by default draws the theme's android:listDivider drawable.
         */
        private int color = 0xFFDDDDDD;
        private int margin = 0;
        private int marginRight = 0;
        private boolean showLastDivider = false;
        private VisibilityProvider visibilityProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder sizeResId(@DimenRes int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(@ColorRes int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return this;
        }

        /** The same inset on the left and the right, in pixels. */
        public Builder margin(int horizontalMargin) {
            margin = horizontalMargin;
            marginRight = horizontalMargin;
            return this;
        }

        /** Insets on the left and the right, in pixels. */
        public Builder margin(int leftMargin, int rightMargin) {
            margin = leftMargin;
            marginRight = rightMargin;
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
