/*
 * Fills the view fields of a ChatFileActivity from its layout and clears them again. The
 * one-argument constructor looks views up under the activity's window decor view; the two-argument
 * one searches a given root. Each lookup throws, naming the field, when the id is missing, and the
 * typed lookups also throw when the view has another class. unbind nulls the same fields and may
 * run only once.
 */
package com.drarezo.session.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.branoro.connect.R;

import butterknife.internal.Utils;

public class ChatFileActivity_ViewBinding implements Unbinder {
    public ChatFileActivity target;

    @UiThread
    public ChatFileActivity_ViewBinding(ChatFileActivity target) {
        // Because the search starts at the decor view, the activity's content view must already be
        // set when this constructor runs, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatFileActivity_ViewBinding(ChatFileActivity target, View source) {
        this.target = target;

        target.fileIconIv = Utils.findRequiredViewAsType(source, R.id.chat_file_image, "field 'fileIconIv'", ImageView.class);
        target.fileDownloadingTv = Utils.findRequiredViewAsType(source, R.id.chat_file_downloading, "field 'fileDownloadingTv'", TextView.class);
        target.fileProcessBar = Utils.findRequiredViewAsType(source, R.id.chat_file_process, "field 'fileProcessBar'", ProgressBar.class);
        // fileRetryBtn and fileCancelBtn use the untyped lookup, so any view class is accepted for
        // them.
        target.fileRetryBtn = Utils.findRequiredView(source, R.id.chat_file_retry, "field 'fileRetryBtn'");
        target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.chat_file_name, "field 'fileNameTv'", TextView.class);
        target.senderTv = Utils.findRequiredViewAsType(source, com.longi.meixin.product.R.id.sender, "field 'senderTv'", TextView.class);
        target.fileDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'fileDownloadBtn'", Button.class);
        target.fileCancelBtn = Utils.findRequiredView(source, R.id.chat_file_cancel, "field 'fileCancelBtn'");
        target.fileProcessLayout = Utils.findRequiredViewAsType(source, R.id.chat_file_process_layout, "field 'fileProcessLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFileActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileIconIv = null;
        target.fileDownloadingTv = null;
        target.fileProcessBar = null;
        target.fileRetryBtn = null;
        target.fileNameTv = null;
        target.senderTv = null;
        target.fileDownloadBtn = null;
        target.fileCancelBtn = null;
        target.fileProcessLayout = null;
    }
}
