package com.branoro.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The workplace's banner: a pager of banner pages, with its page indicator beside it in the
 * layouts that hold it (p_workplace_home, p_workplace_card_banner). The bindings only look it up.
 */
public class BannerViewOne extends ViewPager {
    public BannerViewOne(Context context) {
        super(context);
    }

    public BannerViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
