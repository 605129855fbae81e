package com.drarezo.contacts.choose.handler;

import android.content.Intent;
import android.os.Bundle;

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

    public void onError(@Nullable Throwable error) {
        MLog.e(error);
        ToastUtils.showShort(context(), error == null || error.getMessage() == null ? context().getString(R.string.p_contacts_choose_failed) : error.getMessage());
    }
}
