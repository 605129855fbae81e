package com.drarezo.contacts.choose.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.ChooseIndexFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.branoro.connect.R;

import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * What the chooser does for one action type: its title, what may be picked and what happens with
 * the picked items. The chooser screen (ChooseEnv) asks its handler and calls back into it.
 */
public abstract class SelectHandler {
    /**
     * The limit when the caller sets none.
     */
    public static final int DEFAULT_MAX_SELECTED_COUNT = 500;

    private final ChooseEnv chooseEnv;

    public SelectHandler(@NonNull ChooseEnv chooseEnv) {
        this.chooseEnv = chooseEnv;
    }

    public ChooseEnv env() {
        return chooseEnv;
    }

    public BaseActivity context() {
        return chooseEnv.context();
    }

    public String title() {
        return context().getString(R.string.p_contacts_choose_title);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public boolean onlySelectUser() {
        return false;
    }

    public boolean supportFileTransfer() {
        return false;
    }

    public int requestCode() {
        return 0;
    }

    public int maxSelectedCount() {
        return context().getIntent().getIntExtra(ChooseActivity.MAX_SELECTED_COUNT_EXTRA, DEFAULT_MAX_SELECTED_COUNT);
    }

    /**
     * True: the limit counts the entries picked; false: a department counts as its members.
     */
    public boolean useSelectedSetCount() {
        return false;
    }

    public boolean orgVisible() {
        return true;
    }

    public boolean groupVisible() {
        return !onlySelectUser();
    }

    public boolean startVisible() {
        return true;
    }

    public boolean deptVisible() {
        return false;
    }

    public boolean privateGroupVisible() {
        return false;
    }

    public boolean showRecentGroup() {
        return false;
    }

    public boolean checkSelect(@NonNull SelectedItem selectedItem) {
        return true;
    }

    /**
     * The items selected when the screen opens (kept read-only where the caller asked so).
     */
    @Nullable
    public Set<SelectedItem> getOriginalSelectedItems(@Nullable Bundle bundle) {
        return SelectedViewModel.attachViewModelProvider(context()).getReadOnlySelectedItems();
    }

    public McChooseFragment getIndexFragment(@Nullable Bundle extras) {
        return new ChooseIndexFragment();
    }

    public abstract void handleResult(@Nullable Bundle extras);

    /**
     * A pick in single mode: it becomes the whole selection and the result is handled at once.
     */
    public void handleSingleSelect(SelectedItem item, Intent intent) {
        env().clearSelected();
        env().addSelected(item);
        handleResult(intent.getExtras());
    }

    /**
     * Sends to each target off the main thread; then the success tip shows a moment before the
     * chooser closes with RESULT_OK. A failure goes to onError.
     */
    @SuppressLint("CheckResult")
    protected void sendToAllThenClose(@NonNull Iterable<SelectedItem> targets, @NonNull Consumer<SelectedItem> send) {
        Observable.fromIterable(targets)
                .doOnNext(send)
                .toList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> context().showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    context().showTips(2, context().getString(R.string.p_contacts_share_success));
                    context().setResult(Activity.RESULT_OK);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> context().finish(), 500);
                }, this::onError);
    }

    public void onError(@Nullable Throwable error) {
        MLog.e(error);
        ToastUtils.showShort(context(), error == null || error.getMessage() == null ? context().getString(R.string.p_contacts_choose_failed) : error.getMessage());
    }
}
