package com.branoro.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A view a guide shows beside its target: where it sits and how far it is moved. */
public interface Component {
    View getView(LayoutInflater inflater);

    /** Which side of the target: {@link Guide#ANCHOR_BOTTOM} below it, else ({@link Guide#ANCHOR_TOP}) above. */
    int getAnchor();

    /** How it lines up with the target (kept for the callers; the view starts at the target's left). */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
