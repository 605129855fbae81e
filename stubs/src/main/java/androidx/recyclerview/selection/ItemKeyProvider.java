// Stand-in for androidx.recyclerview:recyclerview-selection (not served from Maven Central):
// the members the meeting SDK's single-choice lists call, with the library's behaviour.
package androidx.recyclerview.selection;

import androidx.annotation.Nullable;

/** Maps selection keys to adapter positions and back. */
public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    private final int mScope;

    protected ItemKeyProvider(int scope) {
        mScope = scope;
    }

    final boolean hasAccess(int scope) {
        return scope == mScope;
    }

    @Nullable
    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
