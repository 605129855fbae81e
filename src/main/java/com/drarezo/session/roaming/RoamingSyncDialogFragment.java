/*
 * Shows a modal syncing message while one page of a chat's newest messages is fetched from the
 * server into MessageDao, then dismisses itself whether the fetch worked or failed. showDialog
 * passes the caller's extras as arguments, onCreateDialog starts the fetch and builds the dialog,
 * and onDestroy disposes the fetch.
 */
package com.drarezo.session.roaming;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.branoro.connect.R;
import com.drarezo.im.api.manager.MessageDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The roaming search's sync dialog: fetches the chat's latest messages ("sid" extra) from the
 * server into MessageDao, then closes, so the search finds them.
 */
public class RoamingSyncDialogFragment extends DialogFragment {
    private static final String TAG = "RoamingSyncDialog";
    /**
     * This is passed as the page size with no end id, as Roaming.syncRecent30 does for its first
     * page.
     */
    private static final int COUNT = 100;

    private Disposable disposable;

    public static void showDialog(FragmentManager manager, @Nullable Bundle extras) {
        RoamingSyncDialogFragment fragment = new RoamingSyncDialogFragment();
        fragment.setArguments(extras);
        fragment.show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String sid = getArguments() == null ? null : getArguments().getString("sid");
        if (sid != null) {
            disposable = MessageDao.getInstance().syncRoamingMessage(sid, null, COUNT, Roaming.getFilterSubType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(synced -> dismissAllowingStateLoss(), error -> dismissAllowingStateLoss());
        } else {
            // Without a sid there is nothing to fetch, so the dialog closes at once.
            dismissAllowingStateLoss();
        }
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.p_session_roaming_syncing).create();
    }

    @Override
    public void onDestroy() {
        // Disposing drops the fetch's callbacks, so a late result does not call dismiss on a
        // destroyed fragment.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
