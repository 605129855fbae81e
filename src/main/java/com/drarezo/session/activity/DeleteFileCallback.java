/*
 * Receives the outcome of the remote message deletion started from ChatFileActivity's action
 * sheet: an error only shows a failure toast and leaves the screen open, while success shows a
 * success toast, sets RESULT_OK on the given activity and finishes it, so its caller can react.
 */
package com.drarezo.session.activity;

import android.app.Activity;
import android.os.RemoteException;

import com.drarezo.plugin.IDeleteRemoteFileCallback;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.connect.R;

public class DeleteFileCallback extends IDeleteRemoteFileCallback.Stub {
    private final ChatFileActivity activity;

    public DeleteFileCallback(ChatFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String message) throws RemoteException {
        ToastUtils.showShort(ConnectApplication.getInstance(), R.string.p_msg_todo_delete_todo_failed);
    }

    @Override
    public void onSuccess() throws RemoteException {
        ToastUtils.showShort(ConnectApplication.getInstance(), R.string.p_msg_todo_delete_todo_success);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
