package com.branoro.widget.guideview;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Sets up a {@link Guide}: its target, the dimming, touch handling and components. */
public class GuideBuilder {
    View targetView;
    Rect targetRect;
    int alpha = 150;
    int padding;
    int paddingLeft;
    int paddingRight;
    int corner;
    boolean overlayTarget;
    boolean outsideTouchable;
    boolean autoDismiss = true;
    int graphStyle;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** The target in window coordinates, in place of the target view's bounds. */
    public GuideBuilder setTargetRect(Rect rect) {
        targetRect = rect;
        return this;
    }

    /** How dark the layer is, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    /** Touches on the layer reach the screen below it. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    /** A tap on the layer closes the guide, unless touches reach the screen below (outside touchable). */
    public GuideBuilder setAutoDismiss(boolean dismiss) {
        autoDismiss = dismiss;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** Widens (or, negative, narrows) the target on the left only, on top of the padding. */
    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
