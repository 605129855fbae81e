/*
 * Switches a screen between a list view (the target) and a placeholder with an icon, a text and an
 * optional button. Three things decide what shows: a bound adapter, whose data observer calls
 * refresh; explicit setState calls; and requestShowTargetView. mState selects the text and icon
 * applied from mAppearances, and show sets this layout and the target to opposite visibilities.
 * The constructors neither place the layout nor know a target, so bindTarget is the way to get one
 * placed beside its list.
 */
package com.drarezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The empty/failure state of a list: put in the target's place by {@link #bindTarget(View)}, it
 * shows an icon, a text and an optional button while the bound adapter is empty (or a state is
 * set), and the target otherwise.
 */
public class McEmptyLayout extends LinearLayout {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NETWORK_ERROR = 2;
    public static final int STATE_ERROR = 3;

    private final ImageView mIcon;
    private final TextView mText;
    private final Button mButton;
    /**
     * Holds {text, icon resource} for each state; a state with no entry shows no text and no icon.
     */
    private final SparseArray<Object[]> mAppearances = new SparseArray<>();
    private View mTarget;
    private RecyclerView.Adapter<?> mAdapter;
    private int mState = STATE_EMPTY;

    /**
     * Only full changes, inserts and removals are followed. Range-changed and moved events leave
     * the view as it is; they do not change the item count.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    };

    public McEmptyLayout(Context context) {
        this(context, null);
    }

    public McEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButton = new Button(context);
        mButton.setVisibility(GONE);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts an empty layout beside the target, in the same parent and with the same layout
     * parameters; both stay in the hierarchy and one of them is shown.
     */
    public static McEmptyLayout bindTarget(@NonNull View target) {
        McEmptyLayout layout = new McEmptyLayout(target.getContext());
        layout.mTarget = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // Inserted right after the target, so it takes the target's slot in ordered parents
            // such as a LinearLayout. A non-null params object is shared with the target, so
            // changing one view's layout params changes the other's.
            parent.addView(layout, parent.indexOfChild(target) + 1,
                    params == null ? new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : params);
        }
        // Stays hidden until an adapter or a state decides otherwise, and the target stays visible
        // meanwhile.
        layout.setVisibility(GONE);
        return layout;
    }

    /**
     * Follows the adapter: empty shows this layout, anything else the target.
     */
    public McEmptyLayout bindAdapter(RecyclerView.Adapter<?> adapter) {
        // The observer is taken off the previous adapter so that the old list no longer drives
        // this layout.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Applies the new adapter's count at once: an adapter with 0 items shows the empty state,
        // and one with 3 items shows the target. With null, visibility is left as it was.
        refresh();
        return this;
    }

    public McEmptyLayout padding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Shows the target, until the adapter turns out empty or a state is set.
     */
    public McEmptyLayout requestShowTargetView() {
        show(false);
        return this;
    }

    public McEmptyLayout setStateAppearance(int state, @StringRes int text, @DrawableRes int icon) {
        return setStateAppearance(state, getContext().getString(text), icon);
    }

    public McEmptyLayout setStateAppearance(int state, CharSequence text) {
        return setStateAppearance(state, text, 0);
    }

    public McEmptyLayout setStateAppearance(int state, CharSequence text, @DrawableRes int icon) {
        mAppearances.put(state, new Object[]{text, icon});
        // Only the current state is redrawn here; the other states' appearances are applied when
        // they become current.
        if (state == mState) {
            applyAppearance();
        }
        return this;
    }

    /**
     * Shows this layout in the given state.
     */
    public McEmptyLayout setState(int state) {
        // A state set here lasts until the adapter next reports a change. refresh then shows the
        // target if the adapter has items, or resets to STATE_EMPTY if it has none.
        mState = state;
        applyAppearance();
        show(true);
        return this;
    }

    public int getState() {
        return mState;
    }

    public McEmptyLayout showButton(boolean show) {
        mButton.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public McEmptyLayout setButtonText(@StringRes int text) {
        mButton.setText(text);
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // One listener serves both the button and a click anywhere on the layout.
        mButton.setOnClickListener(l);
        super.setOnClickListener(l);
    }

    public CharSequence getText() {
        return mText.getText();
    }

    private void applyAppearance() {
        Object[] appearance = mAppearances.get(mState);
        mText.setText(appearance == null ? null : (CharSequence) appearance[0]);
        // The icon is stored as an Integer inside Object[]; 0 means no icon and hides the
        // ImageView.
        int icon = appearance == null ? 0 : (Integer) appearance[1];
        mIcon.setImageResource(icon);
        mIcon.setVisibility(icon == 0 ? GONE : VISIBLE);
    }

    private void refresh() {
        if (mAdapter != null) {
            // An empty adapter always forces STATE_EMPTY, replacing a loading or error state that
            // was set before.
            if (mAdapter.getItemCount() == 0) {
                mState = STATE_EMPTY;
                applyAppearance();
                show(true);
            } else {
                show(false);
            }
        }
    }

    private void show(boolean empty) {
        setVisibility(empty ? VISIBLE : GONE);
        // Without a bound target, only this layout's own visibility changes.
        if (mTarget != null) {
            mTarget.setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
