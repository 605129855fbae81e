/*
 * Shows a preview screen for the file attached to a chat message passed in the intent, and drives
 * its download, open, forward and delete actions. onCreate binds the views and subscribes to file
 * transfer events on the shared RxBus, keeping only those for this message, to update progress and
 * button state. It then wires the download, retry and cancel clicks and fills in the name, icon
 * and sender line. clickSave either opens a local file, decrypting a DRM copy on an io thread, or
 * checks that the remote file is still available and starts the download through ChatBean. The
 * overflow menu builds an action sheet of string resource ids, and its click handler dispatches on
 * those same ids; remote deletion reports back through DeleteFileCallback.
 */
package com.drarezo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.DrmHelper;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.manager.FileBean;
import com.drarezo.im.api.manager.MiXinManagerKt;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.R;
import com.branoro.fragment.McDialogFragment;
import com.branoro.utils.FileUtil;
import com.branoro.utils.NetWorkUtil;
import com.branoro.web.WebAidlManger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.util.RxBus;
import app.util.file.FileMessageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatFileActivity extends McBaseActivity {
    /**
     * Intent extra keys read by this screen: EXTRA_MESSAGE carries the serialized IMMessage,
     * EXTRA_NAME a chat name used when forwarding and locating, and the rest are boolean flags
     * read in onCreate and clickMore.
     */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_FAV = "fav";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_FIND_IN_CHAT = "findInChat";
    public static final String EXTRA_UNKNOWN = "unknown";
    public static final String EXTRA_SEND_ONLINE_MESSAGE = "send_online_message";

    /**
     * File element taken from mCurrentMsg in onCreate; it stays null when the message has no file
     * element, and clickSave and clickCancelDownload check for that before acting.
     */
    public IMElementFile mElementFile;
    public IMMessage mCurrentMsg;
    /**
     * Last file event state handled, so refreshSaveButton runs once per state change rather than
     * on every progress event.
     */
    public IMFileEvent.STATE lastState;

    @BindView(R.id.chat_file_image)
    public ImageView fileIconIv;
    @BindView(R.id.chat_file_downloading) public TextView fileDownloadingTv;
    @BindView(R.id.chat_file_process)
    public ProgressBar fileProcessBar;
    @BindView(R.id.chat_file_retry)
    public View fileRetryBtn;
    @BindView(R.id.chat_file_name)
    public TextView fileNameTv;
    @BindView(com.longi.meixin.product.R.id.sender)
    public TextView senderTv;
    @BindView(R.id.btn_download)
    public Button fileDownloadBtn;
    @BindView(R.id.chat_file_cancel)
    public View fileCancelBtn;
    @BindView(R.id.chat_file_process_layout)
    public RelativeLayout fileProcessLayout;

    public ChatFileActivity() {
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_file_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_file);
        ButterKnife.bind(this);
        // The message drives the event filter and every action; when the extra is absent, the
        // name, icon and sender views are left unfilled.
        mCurrentMsg = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);

        // Looks up the same chat_file_cancel view that fileCancelBtn is bound to.
        View tvFileCancel = findViewById(R.id.chat_file_cancel);

        // Events for every file transfer are posted on this bus; bindToLifecycle disposes the
        // subscription with the activity, and observeOn moves handling to the main thread because
        // it touches views.
        RxBus.getDefault().toObservable(IMFileEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imFileEvent -> {
                    // Only events whose request tag is this message, matched by id, are handled;
                    // the tag is cast to IMMessage.
                    if (((IMMessage) imFileEvent.getRequest().getTag()).getId() == mCurrentMsg.getId()) {
                        switch (imFileEvent.getState()) {
                            case PROCESS:
                                // PROCESS is the only state that updates the progress bar and byte
                                // counter; every state can still trigger the refresh below.
                                onProcess(imFileEvent.getImFileTask().getOffset(), imFileEvent.getImFileTask().getFileSize());
                                break;
                        }
                        // refreshSaveButton reads the state from FileMessageUtil rather than from
                        // the event, so it only needs to run when the event state differs from the
                        // last one.
                        if (imFileEvent.getState() != lastState) {
                            refreshSaveButton();
                            lastState = imFileEvent.getState();
                        }
                    }

                }, MLog::e);

        // Download and retry both go to clickSave; throttleFirst drops further taps within 500 ms
        // of the first, so a double tap does not start two downloads.
        if (fileDownloadBtn != null) {
            RxView.clicks(fileDownloadBtn)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(ignore -> clickSave());
        }
        if (fileRetryBtn != null) {
            RxView.clicks(fileRetryBtn)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(ignore -> clickSave());
        }

        if (tvFileCancel != null) {
            tvFileCancel.setOnClickListener(v -> clickCancelDownload());
        }

        if (mCurrentMsg != null) {
            mElementFile = ImMessageFileHelper.elementFile(mCurrentMsg);
            if (mElementFile != null) {
                fileNameTv.setText(mElementFile.fName);
                StringUtils.setTextViewSpannableEllipsizeEnd(fileNameTv);
                String extName = FileUtil.getExtensionName(mElementFile.fName);
                fileIconIv.setImageResource(FileUtil.getFileIcon(extName));

                // The progress text starts at zero bytes against the file's full size until the
                // first PROCESS event replaces it.
                fileDownloadingTv.setText(getString(R.string.mc_chat_file_down_msg, FileUtil.formatFileSize(0L), FileUtil.formatFileSize(mElementFile.fSize)));
                // Files flagged as unknown show a fixed label instead of the sender's name and the
                // formatted message time.
                if (getIntent().getBooleanExtra(EXTRA_UNKNOWN, false)) {
                    senderTv.setText(getString(R.string.p_session_unknown_file));
                } else {
                    senderTv.setText(String.format("%s | %s", mCurrentMsg.getFName(), TimeUtil.transformMessageTime(ChatFileActivity.this, mCurrentMsg.getTimestamp())));
                }
                refreshSaveButton();
            }
        }
        // Runs even without a message or file element, so a remotely deleted file can still
        // disable the download button.
        refreshNotExist();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_detail, menu);
        // The more action is hidden for MiXin messages, so clickMore is unreachable for them.
        menu.findItem(com.branoro.wrap.R.id.action_more).setVisible(!MiXinManagerKt.isMiXinMsg(mCurrentMsg));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.branoro.wrap.R.id.action_more) {
            clickMore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clickMore() {
        // Collects the string resource ids of the options that apply, in the order they will
        // appear; the same ids serve as titles in the adapter and as keys in the click switch.
        List<Integer> ids = new ArrayList<>();
        if (!FileMessageUtil.isTransferDisabled(mCurrentMsg))
            ids.add(R.string.photo_view_action_more_transfer);
        // Forwarding to online WPS is offered only for extensions that OnLineWpsHelper supports.
        if (OnLineWpsHelper.Companion.isSupportOnLineWps(FileUtil.getExtensionName(mElementFile.fName))) {
            ids.add(R.string.photo_view_action_more_transfer_online_wps);
        }
        // The switch below also handles group share, cloud disk, online file and delete ids, which
        // none of the checks in this method add.
        addOnlineDocOption(ids, mCurrentMsg);
        // Locate in chat needs all four intent conditions: send_online_message true (default
        // true), disableFindInChat false, findInChat true and bIsGroupFile false.
        if (getIntent().getBooleanExtra(EXTRA_SEND_ONLINE_MESSAGE, true) && !getIntent().getBooleanExtra("disableFindInChat", false) && getIntent().getBooleanExtra(EXTRA_FIND_IN_CHAT, false) && !getIntent().getBooleanExtra("bIsGroupFile", false))
            ids.add(R.string.photo_view_action_more_location);

        // Favourite needs the fav extra (default true) and a non-null app key on the message.
        if (getIntent().getBooleanExtra(EXTRA_FAV, true) && mCurrentMsg.getApp_key() != null)
            ids.add(R.string.photo_view_action_more_star);
        if(UserAppAccess.hasIM_CHAT_FILE_SUPPORT_THIRD_PARTY()){
            ids.add(R.string.open_file_third_app);
        }

        McActionSheet.ListAdapter<Integer> listAdapter = new McActionSheet.ListAdapter<Integer>(ids) {
            @Override
            public String getTitle(Context context, Integer data) {
                return context.getString(data);
            }
        };

        listAdapter.setOnItemClickListener((dialog, holder, item) -> {
            // The sheet is dismissed first so the activity, dialog or loading view started by the
            // chosen action is not stacked under it.
            dialog.dismiss();
            switch (item) {
                case R.string.photo_view_action_more_transfer:
                    // The forward target is the chat name passed in EXTRA_NAME.
                    String toSId = getIntent().getStringExtra(EXTRA_NAME);
                    ChatMessageHelper.forwardMessage(ChatFileActivity.this, mCurrentMsg, toSId);
                    break;
                case R.string.photo_view_action_more_transfer_online_wps:
                    ChatMessageHelper.forwardMessage(ChatFileActivity.this, mCurrentMsg, true,getIntent().getStringExtra(EXTRA_NAME),true);
                    break;
                case R.string.mc_file_center_turn_group_share:
                    // Started with request code 22, so its result arrives in onActivityResult.
                    Intent intent3 = new Intent(getApplication().getPackageName() + ".im.plugin.entry");
                    intent3.putExtra("Action", "tran_group_file");
                    intent3.putExtra("im_message", (Serializable) mCurrentMsg);
                    startActivityForResult(intent3, 22);
                    break;
                case R.string.mc_file_center_turn_cloud_disk:
                    Intent intent1 = new Intent(getPackageName() + ".tran_net_disk_file");
                    intent1.putExtra("Action", "tran_net_disk_file");
                    intent1.putExtra("im_message", (Serializable) mCurrentMsg);
                    startActivity(intent1);
                    break;
                case R.string.mc_file_center_turn_online_file:
                    ChatHelper.clickOnlineDoc(this, mCurrentMsg);
                    break;
                case com.branoro.wrap.R.string.delete:
                    // Group files are removed from the team share list through the content
                    // provider; other files are deleted as remote messages.
                    if (getIntent().getBooleanExtra("bIsGroupFile", false)) {
                        // Group file removal goes through the content provider call on an io
                        // thread; the loading dialog is shown on subscribe and hidden when the
                        // result bundle or an error arrives.
                        Observable.fromCallable(() -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("teamId", mCurrentMsg.getSId());
                            bundle.putString("nickName", ConnectApplication.getInstance().getLastName());
                            // The share list holds just this message's shared file id.
                            bundle.putLongArray("shareFileList", new long[]{ImMessageFileHelper.elementFile(mCurrentMsg).getShareFileId()});
                            final Uri uri = Uri.parse("content://" + ImProvider.getAuthority(this));
                            return getContentResolver().call(uri, "remove_team_sharefile", "", bundle);
                        }).doOnSubscribe(disposable -> showLoading())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bundle -> {
                                    hideTipsDialog();
                                    // Success requires the result flag in the returned bundle;
                                    // RESULT_OK then tells the caller the file was removed before
                                    // this screen closes.
                                    if (bundle.getBoolean("result")) {
                                        ToastUtils.showShort(ConnectApplication.getInstance(), getString(R.string.mc_file_center_delete_group_file_success));
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        ToastUtils.showShort(ConnectApplication.getInstance(), getString(R.string.mc_file_center_delete_group_file_fail));
                                    }
                                }, e -> {
                                    MLog.e(e);
                                    hideTipsDialog();
                                    ToastUtils.showShort(ConnectApplication.getInstance(), getString(R.string.mc_file_center_delete_group_file_fail));
                                });
                    } else {
                        // Deletion goes over the AIDL interface; DeleteFileCallback reports the
                        // outcome and finishes this activity on success, while a RemoteException
                        // is only logged.
                        IMMessage[] deleteRemoteMsgs = {mCurrentMsg};
                        try {
                            WebAidlManger.getInterface().getIIM().deleteRemoteMsg(deleteRemoteMsgs, new DeleteFileCallback(ChatFileActivity.this));
                        } catch (RemoteException e) {
                            MLog.e(e);
                        }
                    }

                    break;
                case R.string.photo_view_action_more_star:
                    ChatMessageHelper.favMessages(ChatFileActivity.this, Collections.singletonList(mCurrentMsg));
                    break;
                case R.string.photo_view_action_more_location:
                    // Opens the chat positioned at this message; uid and appkey pick the peer,
                    // which is the recipient for a sent message and the sender otherwise.
                    V5ChatActivity.intent(holder.itemView.getContext())
                            .sid(mCurrentMsg.getSId())
                            .name(getIntent().getStringExtra(EXTRA_NAME))
                            .uid(mCurrentMsg.isSender() ? mCurrentMsg.getToId() : mCurrentMsg.getFId())
                            .appkey(mCurrentMsg.isSender() ? mCurrentMsg.getApp_key() : mCurrentMsg.getfApp())
                            .msg(mCurrentMsg)
                            .rollback(1)
                            .disableFindInChat(true)
                            .start();
                    break;
                case R.string.open_file_third_app:
                    ChatHelper.INSTANCE.openFileByThirdPart(mCurrentMsg,this);
                    break;
            }
        });

        new McActionSheet.Builder()
                .setAdapter(listAdapter)
                .build()
                .show(getSupportFragmentManager());
    }

    @McAspect
    private void addOnlineDocOption(List<Integer> ids, IMMessage mCurrentMsg) {
    }

    /**
     * Asks whether the remote file can still be downloaded: true starts down(), false reruns
     * refreshNotExist to show the not-exist state, and an error is only logged so the UI keeps its
     * current state.
     */
    private void checkDown() {
        FileBean.checkFileCanDown(mCurrentMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(canDown -> {
                    if (canDown) {
                        down();
                    } else {
                        refreshNotExist();
                    }
                }, e -> MLog.e("checkFileCanDown error:" + e.getMessage()));
    }

    /**
     * Only delegates to super; this is where the result of request code 22 from the group share
     * action arrives.
     */
    @Override
    @McAspect
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Off Wi-Fi the download waits for confirmation in a dialog, and cancel leaves the UI
     * untouched; both paths hide the download button and show the progress layout before calling
     * downFile, so the PROCESS events that follow have a visible bar.
     */
    private void down() {
        // 4 is the network type reported by NetWorkUtil for Wi-Fi
        if (NetWorkUtil.getNetWorkType(this) != 4) {
            McDialogFragment fragment = McDialogFragment.newInstance(new AlertDialog.Builder(ChatFileActivity.this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.no_wifi_download_tips)
                    .setPositiveButton(com.branoro.wrap.R.string.confirm, (dialog, which) -> {
                        fileDownloadBtn.setVisibility(View.GONE);
                        fileProcessLayout.setVisibility(View.VISIBLE);
                        ChatBean.getInstance().downFile(mCurrentMsg);
                    })
                    .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                    .create());
            fragment.show(getSupportFragmentManager());
        } else {
            fileDownloadBtn.setVisibility(View.GONE);
            fileProcessLayout.setVisibility(View.VISIBLE);
            ChatBean.getInstance().downFile(mCurrentMsg);
        }
    }

    private void onProcess(long offset, long fileSize) {
        // Percentage of bytes received, computed in float and truncated by the cast: offset 512000
        // of fileSize 2048000 gives 512000 * 100 / 2048000 = 25.
        fileProcessBar.setProgress((int) (offset * 100.0F / (float) fileSize));
        fileDownloadingTv.setText(getString(R.string.mc_chat_file_down_msg, FileUtil.formatFileSize(offset), FileUtil.formatFileSize(fileSize)));
    }

    /**
     * Local files are never marked missing; for others a cached remote-deletion check runs, and
     * only a true result swaps in a disabled not-exist button and hides the progress layout.
     */
    private void refreshNotExist() {
        if (FileMessageUtil.isLocalFile(mCurrentMsg))
            return;
        FileBean.checkFileRemoteDelByCache(mCurrentMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRemoteNotExist -> {
                    if (isRemoteNotExist) {
                        fileDownloadBtn.setText(R.string.mc_file_not_exist);
                        fileDownloadBtn.setVisibility(View.VISIBLE);
                        fileDownloadBtn.setEnabled(false);
                        fileProcessLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void refreshSaveButton() {
        // Resets cancel to visible and retry to hidden on every call, so only the ERROR branch
        // ends up showing retry.
        fileCancelBtn.setVisibility(View.VISIBLE);
        fileRetryBtn.setVisibility(View.GONE);
        // The state comes from the message itself, which lets this method be called from onCreate
        // before any event has arrived.
        FileState fileState = FileMessageUtil.getFileState(mCurrentMsg);
        switch (fileState) {
            case PROCESS:
                fileDownloadBtn.setVisibility(View.GONE);
                fileProcessLayout.setVisibility(View.VISIBLE);
                break;
            case DONE:
                // A finished download turns the button label into open.
                fileDownloadBtn.setText(R.string.mc_chat_file_open);
                fileDownloadBtn.setVisibility(View.VISIBLE);
                fileProcessLayout.setVisibility(View.GONE);
                break;
            case ERROR:
                // ERROR leaves the button and progress layout visibility as they were, writes
                // failure text with the file size and swaps cancel for retry, which calls
                // clickSave again.
                if (mElementFile != null) {
                    String downMsg = getString(R.string.mc_chat_file_down_msg_fail, FileUtil.formatFileSize(mElementFile.fSize));
                    fileDownloadingTv.setText(downMsg);
                    fileDownloadBtn.setText(getString(R.string.p_session_file_download_tips, FileUtil.formatFileSize(mElementFile.fSize)));
                }
                fileCancelBtn.setVisibility(View.GONE);
                fileRetryBtn.setVisibility(View.VISIBLE);
                break;
            case ERROR_EXPIRE:
                // An expired file gets a disabled button with the expiry text.
                fileDownloadBtn.setText(R.string.p_session_file_expire_tips);
                fileDownloadBtn.setVisibility(View.VISIBLE);
                fileDownloadBtn.setEnabled(false);
                fileProcessLayout.setVisibility(View.GONE);
                break;
            case ERROR_BUCKET:
                // ERROR_BUCKET shows a toast and then falls through to default, which offers the
                // download again.
                ToastUtils.showShort(getContext(), R.string.p_session_file_bucket_error_tips);
            default:
                fileDownloadBtn.setText(getString(R.string.p_session_file_download_tips, FileUtil.formatFileSize(mElementFile.fSize)));
                fileDownloadBtn.setVisibility(View.VISIBLE);
                fileProcessLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void clickCancelDownload() {
        // Marks the message as paused, asks ChatBean to pause the transfer and brings the download
        // button back; its label is filled in only if nothing has set it yet.
        if (mCurrentMsg != null && mElementFile != null) {
            mCurrentMsg.setMsgDeliveryState(IMMessage.DeliveryState.FILE_DOWNLOAD_PAUSE.getState());
            ChatBean.getInstance().pauseFile(mCurrentMsg);
            if (TextUtils.isEmpty(fileDownloadBtn.getText())) {
                fileDownloadBtn.setText(getString(R.string.p_session_file_download_tips, FileUtil.formatFileSize(mElementFile.fSize)));
            }
            fileDownloadBtn.setVisibility(View.VISIBLE);
            fileProcessLayout.setVisibility(View.GONE);
        } else {
            ToastUtils.showShort(this, R.string.mc_file_download_error);
        }
    }


    public void clickSave() {
        // Three paths: a local MiXin image opens in the image viewer and closes this screen,
        // another local file opens through FileEntryActivity, and a non-local file goes through
        // the network check and checkDown.
        if (mCurrentMsg != null && mElementFile != null) {
            if (FileMessageUtil.isLocalFile(mCurrentMsg)) {
                try {
                    if (MiXinManagerKt.isMiXinMsg(mCurrentMsg) && mCurrentMsg.getMessageSubType() == MessageType.SubType.MESSAGE_MIXIN_CHAT_IMG_FILE) {
                        if (MiXinManagerKt.needRead(mCurrentMsg)) {
                            // The read receipt is sent only when the message still needs one,
                            // before the preview opens.
                            MessageSender.getInstance().hasRead(mCurrentMsg, MucSdk.curUserInfo().getName(), mCurrentMsg.getfApp());
                        }
                        ImageViewerActivity.previewImage(this, mCurrentMsg, true);
                        finish();
                    } else {
                        String path = FileMessageUtil.getTransferFilePath(mCurrentMsg);
                        // The decrypted copy is written beside the original with a -2 suffix, so
                        // the original file stays encrypted.
                        final String encryptFilePath = path + "-2";;
                        // With an empty path, FileEntryActivity is opened directly with
                        // isEncryptedFile false and no decryption step.
                        if (TextUtils.isEmpty(path)) {
                            Intent localIntent = new Intent(getPackageName() + ".FileEntryActivity");
                            String fileName = ImMessageFileHelper.elementFile(mCurrentMsg).fName;
                            localIntent.putExtra("path", path);
                            localIntent.putExtra("name", fileName);
                            localIntent.putExtra("isEncryptedFile", false);
                            startActivity(localIntent);
                        } else {
                            // The DRM check and decryption run on an io thread; the loading dialog
                            // shows on subscribe, and doFinally hides it after either success or
                            // error.
                            Observable.just(path).subscribeOn(Schedulers.io())
                                    .doOnSubscribe(disposable -> showLoading())
                                    .compose(bindToLifecycle())
                                    .map(tmp -> {
                                        if (TextUtils.isEmpty(tmp)) {
                                            return false;
                                        }
                                        // Only encrypted files are copied and decrypted; a
                                        // positive decryptFile result makes the map return true,
                                        // which sends the copy's path with isEncryptedFile true,
                                        // while any other case sends the original path with false.
                                        if (DrmHelper.isEncryptedFile(ChatFileActivity.this, new File(tmp))) {
                                            FileUtils.copyFile(path, encryptFilePath, null);
                                            long l = DrmHelper.decryptFile(ChatFileActivity.this, new File(encryptFilePath));
                                            MLog.d("decryptFile result = " + l);
                                            return l > 0;
                                        }
                                        return false;
                                    }).observeOn(AndroidSchedulers.mainThread())
                                    .doFinally(() -> hideTipsDialog())
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean b) throws Exception {
                                            Intent localIntent = new Intent(getPackageName() + ".FileEntryActivity");
                                            String fileName = ImMessageFileHelper.elementFile(mCurrentMsg).fName;
                                            localIntent.putExtra("path", b ? encryptFilePath : path);
                                            localIntent.putExtra("name", fileName);
                                            localIntent.putExtra("isEncryptedFile", b);
                                            startActivity(localIntent);
                                        }
                                    }, e -> {
                                        MLog.e(e);
                                        ToastUtils.showShort(getContext(), getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file));
                                    });
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(getContext(), getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file));
                }

            } else {
                // 0 is the network type reported by NetWorkUtil when there is no connection
                if (NetWorkUtil.getNetWorkType(ChatFileActivity.this) == 0) {
                    ToastUtils.showShort(this, R.string.p_session_network_warning);
                    return;
                }
                // Only a download that checkDown confirms is still possible reaches down() and its
                // Wi-Fi check.
                checkDown();
            }
        } else {
            // Reached when there is no message or it has no file element.
            ToastUtils.showShort(this, R.string.mc_file_download_error);
        }
    }
}
