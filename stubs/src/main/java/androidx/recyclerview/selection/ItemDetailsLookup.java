// Stand-in for androidx.recyclerview:recyclerview-selection (not served from Maven Central):
// the members the meeting SDK's single-choice lists call, with the library's behaviour.
package androidx.recyclerview.selection;

import android.view.MotionEvent;
import androidx.annotation.Nullable;

/** Tells the tracker which item (position and key) a touch lands on. */
public abstract class ItemDetailsLookup<K> {

    @Nullable
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /** Position and selection key of one item. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        @Nullable
        public abstract K getSelectionKey();
    }
}
