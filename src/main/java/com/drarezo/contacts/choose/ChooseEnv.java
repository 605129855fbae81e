package com.drarezo.contacts.choose;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.handler.AddMiXInChatHandler;
import com.drarezo.contacts.choose.handler.CordovaPluginSelectHandler;
import com.drarezo.contacts.choose.handler.CreateGroupHandler;
import com.drarezo.contacts.choose.handler.ForwardHandler;
import com.drarezo.contacts.choose.handler.LenovoNetDiskHandler;
import com.drarezo.contacts.choose.handler.MemberResultHandler;
import com.drarezo.contacts.choose.handler.SendFileHandler;
import com.drarezo.contacts.choose.handler.ShareHandler;
import com.drarezo.contacts.choose.handler.SysShareHandler;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.widget.McCheckBox;

import java.util.Set;

/**
 * The screen a chooser runs in (ChooseActivity, the search screen): its selection, its limits and
 * the handler of its action type.
 */
public interface ChooseEnv {

    /**
     * The action type of a share from another app (ACTION_SEND / ACTION_SEND_MULTIPLE).
     */
    int ACTION_TYPE_FORWARD = 0;
    int ACTION_TYPE_SYS_SHARE = 15;
    /**
     * A share card from the share sheet (ChooseActivity.SHARE_EXTRA).
     */
    int ACTION_TYPE_SHARE = 5;
    /**
     * A net-disk file forwarded into chats (the net-disk plugin's PluginTransArgsInfo).
     */
    int ACTION_TYPE_NET_DISK_FORWARD = 23;
    int ACTION_TYPE_PLUGIN_SELECT = 9;
    int ACTION_TYPE_SHARE_PICTURE = 7;
    int ACTION_TYPE_SEND_PICTURE = 10;
    int ACTION_TYPE_AT_MEMBERS = 11;
    /**
     * A forward of online documents (ChatMessageHelper): sent like any forwarded message.
     */
    int ACTION_TYPE_FORWARD_ONLINE_DOC = 16;
    int ACTION_TYPE_VIDEO_CALL_MEMBERS = 17;
    int ACTION_TYPE_AUDIO_CALL_MEMBERS = 18;
    /**
     * The members to invite to a meeting (McMeetingActivity's member selector).
     */
    int ACTION_TYPE_MEETING_MEMBERS = 13;
    int ACTION_TYPE_CREATE_GROUP = 4;
    int ACTION_TYPE_MIXIN_CHAT = 19;

    BaseActivity context();

    /**
     * The handler of the screen's action type.
     */
    @NonNull
    default SelectHandler getSelectHandler() {
        switch (getActionType()) {
            case ACTION_TYPE_FORWARD:
            case ACTION_TYPE_FORWARD_ONLINE_DOC:
                return new ForwardHandler(this);
            case ACTION_TYPE_AT_MEMBERS:
            case ACTION_TYPE_VIDEO_CALL_MEMBERS:
            case ACTION_TYPE_AUDIO_CALL_MEMBERS:
            case ACTION_TYPE_MEETING_MEMBERS:
                return new MemberResultHandler(this);
            case ACTION_TYPE_PLUGIN_SELECT:
                return new CordovaPluginSelectHandler(this);
            case ACTION_TYPE_SHARE_PICTURE:
            case ACTION_TYPE_SEND_PICTURE:
                return new SendFileHandler(this);
            case ACTION_TYPE_CREATE_GROUP:
                return new CreateGroupHandler(this);
            case ACTION_TYPE_MIXIN_CHAT:
                return new AddMiXInChatHandler(this);
            case ACTION_TYPE_SYS_SHARE:
                return new SysShareHandler(this);
            case ACTION_TYPE_SHARE:
                return new ShareHandler(this);
            case ACTION_TYPE_NET_DISK_FORWARD:
                return new LenovoNetDiskHandler(this);
            default:
                throw new IllegalArgumentException("No select handler for action type " + getActionType());
        }
    }

    default int getActionType() {
        Intent intent = context().getIntent();
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_SEND) || TextUtils.equals(intent.getAction(), Intent.ACTION_SEND_MULTIPLE)) {
            return ACTION_TYPE_SYS_SHARE;
        }
        return intent.getIntExtra(ChooseActivity.ACTION_TYPE_EXTRA, 0);
    }

    default SelectedViewModel getViewModel() {
        return SelectedViewModel.attachViewModelProvider(context());
    }

    default void addSelected(SelectedItem item) {
        getViewModel().addSelectedItem(item);
    }

    default void removeSelected(SelectedItem item) {
        getViewModel().removeSelectedItem(item);
    }

    default boolean isEnableConfirm() {
        return totalCount() >= minSelectedCount();
    }

    /**
     * Ticks the box of a selected item and locks it where it can't be changed: oneself when the
     * chooser may not pick oneself, an original item the caller made read-only.
     */
    default void setCheckBoxCanChooseOwn(@NonNull McCheckBox cb, @Nullable SelectedItem selectedItem) {
        if (selectedItem == null) return;
        cb.setChecked(getSelectedItemSet().contains(selectedItem));
        boolean own = TextUtils.equals(selectedItem.uniqueKey(), MucSdk.uid()) || TextUtils.equals(selectedItem.uniqueKey(), MucSdk.empId());
        boolean readOnly = !canRemoveOrigin() && getViewModel().getReadOnlySelectedItems().contains(selectedItem);
        cb.setEnabled(!(own && !canChooseOwn()) && !readOnly);
    }

    /**
     * Keys the caller passed as already chosen show ticked and locked.
     */
    default void setCheckBoxCanChooseByHasChoose(@NonNull McCheckBox cb, String[] hasChooseIds, String key) {
        if (hasChooseIds == null) return;
        for (String id : hasChooseIds) {
            if (TextUtils.equals(id, key)) {
                cb.setChecked(true);
                cb.setEnabled(false);
                return;
            }
        }
    }

    Intent getIntent();

    boolean onlySelectUser();

    @Nullable
    Set<SelectedItem> getOriginalSelectedItemSet();

    boolean isMultiple();

    int maxSelectedCount();

    int minSelectedCount();

    boolean canChooseOwn();

    boolean canRemoveOrigin();

    default boolean supportFileTransfer() {
        return getSelectHandler().supportFileTransfer();
    }

    default boolean supportCustomTitle() {
        return true;
    }

    boolean checkSelected(SelectedItem item);

    Set<SelectedItem> getSelectedItemSet();

    void setResultForMulti();

    void setResult(SelectedItem item);

    void clearSelected();

    /**
     * Shows a page of the chooser; a screen without a page stack (the search screen) has none.
     */
    default void addFragment(McChooseFragment fragment) {
    }

    int totalCount();

    void notifyItemChange(SelectedItem item);

    default void forceMultiple() {
    }

    void showSelected();
}
