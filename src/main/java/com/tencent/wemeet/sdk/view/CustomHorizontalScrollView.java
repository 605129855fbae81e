package com.tencent.wemeet.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells its listener the new horizontal offset on every scroll, and
 * keeps a flag its owner sets while it scrolls the view itself (auto smooth).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScroll(int t);
    }

    private OnScrollListener onScrollListener;
    private boolean autoSmooth;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public boolean isAutoSmooth() {
        return autoSmooth;
    }

    public void setAutoSmooth(boolean autoSmooth) {
        this.autoSmooth = autoSmooth;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l);
        }
    }
}
