package com.drarezo.widget.badge;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A count or dot shown over a view's corner. Number 0 hides it, a negative number shows a dot,
 * above 99 shows "99+".
 */
public interface Badge {
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    Badge bindTarget(View target);

    Badge setBadgeBackground(Drawable drawable);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    float getBadgePadding(boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    void hide(boolean animate);
}
