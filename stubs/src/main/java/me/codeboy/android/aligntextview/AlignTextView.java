package me.codeboy.android.aligntextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for me.codeboy.android:align-text-view (not served by the registry): a TextView whose
 * lines are aligned left, centre or right. Only the members the app calls.
 */
public class AlignTextView extends AppCompatTextView {

    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    private Align align = Align.ALIGN_LEFT;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        this.align = align;
        int horizontal = align == Align.ALIGN_RIGHT ? Gravity.END
                : align == Align.ALIGN_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        setGravity(horizontal | (getGravity() & Gravity.VERTICAL_GRAVITY_MASK));
    }
}
