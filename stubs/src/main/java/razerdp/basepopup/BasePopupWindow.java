package razerdp.basepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Stand-in for razerdp's BasePopup library (BasePopupWindow; not served on Maven Central here): a
 * plain PopupWindow over the content view, with the members the app's popups call. The background
 * alignment settings are kept but not drawn.
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final PopupWindow window;
    private View contentView;
    private boolean alignBackground;
    private int alignBackgroundGravity;

    public BasePopupWindow(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public void setContentView(int layoutResID) {
        contentView = LayoutInflater.from(context).inflate(layoutResID, new FrameLayout(context), false);
        window.setContentView(contentView);
    }

    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setAlignBackgroundGravity(int gravity) {
        this.alignBackgroundGravity = gravity;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    /** Shows the popup below the anchor. */
    public void showPopupWindow(View anchor) {
        window.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
