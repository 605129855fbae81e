/*
 * Binds the view_app_new_version_tip layout, a RelativeLayout with a background image, title,
 * version, content and tip texts, and OK and cancel buttons, into one immutable holder. Inflation
 * builds the tree and passes its root to bind. bind looks up eight children in order and fails
 * fast with a NullPointerException naming the first one absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

/**
 * View binding for the view_app_new_version_tip layout.
 */
public final class ViewAppNewVersionTipBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView bgImage;

    /**
     * Both buttons are McButton, which is looked up and stored with that type, so a view of
     * another type under the same ID would fail the implicit cast from findViewById.
     */
    @NonNull
    public final McButton cancelButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView dialogTopText;

    @NonNull
    public final McButton okButton;

    @NonNull
    public final TextView tipsText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView versionText;

    public ViewAppNewVersionTipBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageView bgImage,
            @NonNull McButton cancelButton,
            @NonNull TextView contentText,
            @NonNull TextView dialogTopText,
            @NonNull McButton okButton,
            @NonNull TextView tipsText,
            @NonNull TextView titleText,
            @NonNull TextView versionText
    ) {
        this.rootLayout = rootLayout;
        this.bgImage = bgImage;
        this.cancelButton = cancelButton;
        this.contentText = contentText;
        this.dialogTopText = dialogTopText;
        this.okButton = okButton;
        this.tipsText = tipsText;
        this.titleText = titleText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewAppNewVersionTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a RelativeLayout root with no parent, ready to be handed to a dialog or container
        // by the caller.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ViewAppNewVersionTipBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is this layout's root. Attaching is a
        // separate step that requires a non-null parent.
        View root = inflater.inflate(R.layout.view_app_new_version_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAppNewVersionTipBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the error reports that ID and not an earlier
        // one.
        int id;
        missingId: {
            id = R.ViewIds.bg;
            ImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.ViewIds.cancel_btn;
            McButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = com.branoro.oss.R.ViewIds.content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.ViewIds.dialog_tips_top;
            TextView dialogTopText = rootView.findViewById(id);
            if (dialogTopText == null) {
                break missingId;
            }

            id = R.ViewIds.ok_btn;
            McButton okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            id = R.ViewIds.tips;
            TextView tipsText = rootView.findViewById(id);
            if (tipsText == null) {
                break missingId;
            }

            // The title ID comes from butterknife's R.id, unlike the ViewIds constants used for
            // the other children.
            id = butterknife.R.id.title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.ViewIds.version_tv;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            // Built only when all eight lookups succeed. The root is then cast to RelativeLayout,
            // and a mismatch throws ClassCastException.
            return new ViewAppNewVersionTipBinding((RelativeLayout) rootView, bgImage, cancelButton, contentText, dialogTopText, okButton, tipsText, titleText, versionText);
        }
        // For example, if ok_btn is missing, bg, cancel_btn, content and dialog_tips_top pass
        // first, and the message names ok_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
