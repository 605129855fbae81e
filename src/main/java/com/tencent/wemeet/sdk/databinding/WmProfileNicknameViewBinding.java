/*
 * Binds the nickname-editing layout's views to typed final fields so callers reach them without
 * repeated lookups. A binding comes from inflate, which inflates the layout straight into a
 * caller-supplied parent, or from bind, which searches an existing tree. Either way every field is
 * filled, or a NullPointerException naming the first id that could not be found is thrown. The
 * root held here is the parent passed to inflate, not a view created by the layout, so getRoot
 * returns the caller's own container.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.base.widget.ResetableTextInputLayout;

public final class WmProfileNicknameViewBinding implements ViewBinding {
    /**
     * Is the container the views were searched under; after inflate it is the parent argument
     * itself.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final Button btnSaveAccountName;

    @NonNull
    public final EditText etAccountName;

    @NonNull
    public final HeaderView profileNickNameHeaderView;

    @NonNull
    public final ResetableTextInputLayout textInputLayout;

    @NonNull
    public final TextView tvNameLabel;

    @NonNull
    public final TextView tvNameTip;

    /**
     * Only stores the references and checks nothing, so a caller using this directly must pass
     * views that already sit beneath rootView.
     */
    public WmProfileNicknameViewBinding(@NonNull View rootView, @NonNull Button btnSaveAccountName,
                                        @NonNull EditText etAccountName, @NonNull HeaderView profileNickNameHeaderView,
                                        @NonNull ResetableTextInputLayout textInputLayout, @NonNull TextView tvNameLabel,
                                        @NonNull TextView tvNameTip) {
        this.rootView = rootView;
        this.btnSaveAccountName = btnSaveAccountName;
        this.etAccountName = etAccountName;
        this.profileNickNameHeaderView = profileNickNameHeaderView;
        this.textInputLayout = textInputLayout;
        this.tvNameLabel = tvNameLabel;
        this.tvNameTip = tvNameTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Searches rootView and its descendants for each required id in a fixed order. A view found
     * under the right id but of a different type fails the generic assignment with a
     * ClassCastException instead of the missing-view message.
     */
    @NonNull
    public static WmProfileNicknameViewBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btnSaveAccountName;
            Button btnSaveAccountName = rootView.findViewById(id);
            if (btnSaveAccountName == null) {
                break missingId;
            }

            id = R.id.etAccountName;
            EditText etAccountName = rootView.findViewById(id);
            if (etAccountName == null) {
                break missingId;
            }

            id = R.id.profileNickNameHeaderView;
            HeaderView profileNickNameHeaderView = rootView.findViewById(id);
            if (profileNickNameHeaderView == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            ResetableTextInputLayout textInputLayout = rootView.findViewById(id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.tvNameLabel;
            TextView tvNameLabel = rootView.findViewById(id);
            if (tvNameLabel == null) {
                break missingId;
            }

            id = R.id.tvNameTip;
            TextView tvNameTip = rootView.findViewById(id);
            if (tvNameTip == null) {
                break missingId;
            }

            return new WmProfileNicknameViewBinding(rootView, btnSaveAccountName, etAccountName,
                    profileNickNameHeaderView, textInputLayout, tvNameLabel, tvNameTip);
        }
        // Turns the numeric id into its resource name so the exception message shows an id name
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * There is no attach flag here: the layout is always added to parent, and the binding is built
     * over parent.
     */
    @NonNull
    public static WmProfileNicknameViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // Checked even though the parameter is marked non-null, because the annotation is not
        // enforced at runtime and both steps below need a real parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent and returns parent, so the return value is not needed.
        inflater.inflate(R.layout.wm_profile_nickname_view, parent);
        // Binding against parent works because the new views now sit beneath it; a view already
        // under parent with a matching id could be found first.
        return bind(parent);
    }
}
