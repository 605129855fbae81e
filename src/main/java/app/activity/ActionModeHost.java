/*
 * A host's contract to start an action mode from a layout resource, end it, and handle item
 * clicks.
 */
package app.activity;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ActionModeHost {
    void exitActionMode();

    @Nullable
    View startActionMode(@LayoutRes int menu);

    boolean onActionModeItemClick(@NonNull View item);
}
