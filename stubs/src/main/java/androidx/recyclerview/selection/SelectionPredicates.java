// Stand-in for androidx.recyclerview:recyclerview-selection (not served from Maven Central):
// the members the meeting SDK's single-choice lists call, with the library's behaviour.
package androidx.recyclerview.selection;

/** Which items may be selected and whether more than one at a time. */
public final class SelectionPredicates {
    private SelectionPredicates() {}

    public static <K> SelectionTracker.SelectionPredicate<K> createSelectSingleAnything() {
        return new SelectionTracker.SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return false;
            }
        };
    }
}
