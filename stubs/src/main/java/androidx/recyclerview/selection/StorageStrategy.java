// Stand-in for androidx.recyclerview:recyclerview-selection (not served from Maven Central):
// the members the meeting SDK's single-choice lists call, with the library's behaviour.
package androidx.recyclerview.selection;

/** How the selection's keys are kept across configuration changes. */
public final class StorageStrategy<K> {
    private final Class<K> mType;

    private StorageStrategy(Class<K> type) {
        mType = type;
    }

    public Class<K> getType() {
        return mType;
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>(Long.class);
    }
}
