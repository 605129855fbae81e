/*
 * Routes touches on ClickableSpans in a TextView: a press highlights the link under the finger, a
 * lift clicks it, and anything else returns false so the TextView's own handling runs.
 */
package com.drarezo.widget.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clicks on the links of a text; touches elsewhere fall through to the view (so long presses and
 * clicks on the view still work).
 */
public class McLinkMovementMethod extends LinkMovementMethod {
    private static McLinkMovementMethod sInstance;

    /**
     * Made on first use and then shared by every view that uses it.
     */
    public static McLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new McLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            // Moves and cancels are not consumed.
            return false;
        }
        // Maps the touch into layout coordinates, e.g. x 50 with 10px left padding and no scroll
        // gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            // Clearing the selection drops a highlight left by an earlier press.
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Only the first span found at the offset is clicked or selected.
            links[0].onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        return true;
    }
}
