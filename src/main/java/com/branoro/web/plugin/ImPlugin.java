/*
 * Routes web page calls for instant messaging features to a shared native implementation, and runs
 * two pickers itself: one for chat groups and one for a local file. Most actions switch to the UI
 * thread and obtain ImPluginImpl bound to the activity's fragment manager. They hand it the first
 * argument object or the whole argument array, with the callback wrapped in WebCallBackProxy, and
 * return true before any result exists. The two picker actions keep their callbacks in static
 * fields and launch an activity with their own request code; onActivityResult then completes the
 * matching callback and clears the group one. onDestroy clears both fields.
 */
package com.branoro.web.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.plugin.ImPluginImpl;
import com.drarezo.util.MainThreadUtils;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.R;
import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.fragment.PermissionSettingDialog;

import core.web.callback.WebCallBackProxy;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImPlugin extends PermissionPlugin {
    /**
     * Request codes matched in onActivityResult; the group branch is checked first, so the two
     * values must differ.
     */
    public static final int REQUEST_CODE_SELECT_GROUP = 1000;
    public static final int REQUEST_CODE_SELECT_LOCAL_FILE = 1001;
    /**
     * Static, so at most one pending group selection and one pending file selection exist across
     * all instances. A new call of the same kind replaces the waiting callback, and the replaced
     * one is never completed.
     */
    public static CallbackContext selectImGroupContext;
    public static CallbackContext selectImLocalFileContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        switch (action) {
            case "queryMsg":
                // The lambda captures args and callbackContext, so the call is queued for the main
                // thread and may run after execute has returned. optJSONObject(0) passes null when
                // the first argument is missing or is not an object.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).queryMsg(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "openImFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openImFile(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "forwardMsg":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).forwardMsg(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "getGroupShareFileList":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getGroupShareFileList(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "removeGroupShareFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).removeGroupShareFile(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "faverateFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).favouriteFile(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "go2ChatAndScrolltoTargetMsg":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).go2ChatAndScrollToTargetMsg(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "openFilePickerUpLoad":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openFilePickerUpLoad(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "openFilePickerSendChat":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openFilePickerSendChat(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "openNetDisk":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openNetDisk(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "transformOnlineDoc":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).transformOnlineDoc(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "transformGroupShareFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).transformGroupShareFile(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "fetchUserOnlineEditHistory":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).fetchUserOnlineEditHistory(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "sendMessageToChat":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).sendMessageToChat(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "watchImEvent":
                // Takes no arguments; only the callback is forwarded.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).watchImEvent(new WebCallBackProxy(callbackContext)));
                return true;
            case "deleteFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).deleteMsgFile(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "getListGroupId":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getListGroupId(new WebCallBackProxy(callbackContext)));
                return true;
            case "transformToNetDisk":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).transformToNetDisk(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "showSystemOtherAppMenu":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).showSystemOtherAppMenu(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "queryEmployeeNamesWithUids":
                // This action passes the whole argument array instead of its first object. So do
                // the group name lookup, authority query, forward and transfer actions below.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).queryEmployeeNamesWithUids(args, new WebCallBackProxy(callbackContext)));
                return true;
            case "queryGroupNamesWithGroupIds":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).queryGroupNamesWithGroupIds(args, new WebCallBackProxy(callbackContext)));
                return true;
            case "getIMAuthority":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getImAppAccess(args, new WebCallBackProxy(callbackContext)));
                return true;
            case "getOnlineEditUrl":
                // Like getListGroupId and watchImEvent, this action forwards only the callback.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlineEditUrl(new WebCallBackProxy(callbackContext)));
                return true;
            case "onlineEditFetchUrl":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlineEditFetchUrl(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "onlineEditFetchPreviewUrl":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlinePreviewFetchUrl(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "onlineEditCreate":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).onlineEditCreate(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "onlineEditForward":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).onlineEditForward(args, new WebCallBackProxy(callbackContext)));
                return true;
            case "onlineEditTransfer":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).onlineEditTransfer(args, new WebCallBackProxy(callbackContext)));
                return true;
            case "onlineEditFileInfo":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlineEditFileInfo(args.optJSONObject(0), new WebCallBackProxy(callbackContext)));
                return true;
            case "selectIMGroup": {
                // Stored before the launch so onActivityResult can find it. Without arguments, the
                // chooser opens in single-group mode with maxSelectedCount 1.
                selectImGroupContext = callbackContext;
                Activity webActivity = cordova.getActivity();
                Intent intent = new Intent(webActivity.getPackageName() + ".ChooseActivity");
                intent.putExtra("actionType", 9);
                intent.putExtra("maxSelectedCount", 1);
                ArrayList<String> sourceArray = new ArrayList<>();
                if (args.length() > 0) {
                    JSONObject jsonObject = args.optJSONObject(0);
                    // Multi-select overrides the earlier maxSelectedCount of 1. For
                    // {"isMutiSelect":true} with no "maxSelectCount", the cap comes from
                    // UserAppAccess.getGroupLimit(); with "maxSelectCount":5 the cap is 5.
                    boolean isMutiSelect = jsonObject.optBoolean("isMutiSelect", false);
                    //默认为单选
                    intent.putExtra("forceMulti", isMutiSelect);
                    if (isMutiSelect) {
                        //多选状态下允许的最大选中群数
                        intent.putExtra("maxSelectedCount", args.optJSONObject(0).optInt("maxSelectCount", UserAppAccess.getGroupLimit()));
                    }
                    // Ids from "selectedGroupids" are copied in order as the chooser's
                    // preselection. An entry that getString cannot read is logged and skipped, and
                    // the remaining entries still go through.
                    JSONArray sourceList = args.optJSONObject(0).optJSONArray("selectedGroupids");
                    if (sourceList != null) {
                        int size = sourceList.length();
                        for (int i = 0; i < size; i++) {
                            try {
                                sourceArray.add(sourceList.getString(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The groupIds extra is always set, as an empty list when nothing is preselected.
                intent.putExtra("cancelAble", true);
                intent.putExtra("title", webActivity.getString(R.string.p_contacts_select_from_groups));
                intent.putExtra("canChooseGroup", true);
                intent.putExtra("chooseGroup", true);
                intent.putExtra("groupIds", sourceArray);
                cordova.startActivityForResult(this, intent, REQUEST_CODE_SELECT_GROUP);
            }
            return true;
            case "selectLocalFile": {
                // The permission request is posted to the UI thread. Both storage permissions are
                // requested as one combined result, which counts as granted only when both are
                // granted.
                selectImLocalFileContext = callbackContext;
                Activity activity = cordova.getActivity();
                activity.runOnUiThread(() -> {
                    RxPermissions permissionRequester = new RxPermissions(cordova.getActivity());
                    permissionRequester.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                                if (aBoolean.granted) {
                                    Intent intent = new Intent(cordova.getActivity(), FilePickerActivity.class);
                                    intent.putExtra("isSingle", true);
                                    // Single-file mode; the chosen paths come back under the
                                    // "data" extra, which onActivityResult reads.
                                    cordova.startActivityForResult(this, intent, REQUEST_CODE_SELECT_LOCAL_FILE);
                                } else {
                                    // The page gets its error before any dialog is shown. The
                                    // combined result's name joins the permission names with ", ",
                                    // which is why it is split here.
                                    callbackContext.error("Error select local file");
                                    for (String permission : aBoolean.name.split(", ")) {
                                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                                            // Only the first permission that is still denied and
                                            // needs no rationale triggers the settings dialog. The
                                            // loop then stops, so at most one dialog appears per
                                            // request.
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                                //系统弹出的dialog不弹出.再次请求权限的时候返回-1.但是shouldShowRequestPermissionRationale返回false
                                                PermissionSettingDialog permissionSettingDialog = new PermissionSettingDialog();
                                                permissionSettingDialog.showDialog(cordova.getActivity().getSupportFragmentManager(), permission);
                                                return;
                                            }
                                        }
                                    }
                                }
                            });
                });
            }
            return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each branch also requires its stored callback, so a result that arrives after onDestroy
        // is ignored. The same holds for a group result after the group callback was cleared.
        if (selectImGroupContext != null && requestCode == REQUEST_CODE_SELECT_GROUP) {
            // A cancel, a missing intent or a missing extra all give null, which is reported as
            // "Error select group".
            List<GroupSelectedItem> chooseGroup = resultCode == Activity.RESULT_OK && intent != null ? (List<GroupSelectedItem>) intent.getSerializableExtra("chooseGroup") : null;
            try {
                JSONArray array = new JSONArray();
                if (chooseGroup != null) {
                    for (GroupSelectedItem groupSelectedItem : chooseGroup) {
                        // Each selected item's team info is serialized with Gson and re-parsed, so
                        // the page receives plain JSON objects. A failure on any item abandons the
                        // whole list and is reported as an error with the exception message.
                        Gson gson = new Gson();
                        String group = gson.toJson(groupSelectedItem.getTeamInfo());
                        JSONObject jsonObject = new JSONObject(group);
                        array.put(jsonObject);
                    }
                    selectImGroupContext.success(array);
                } else {
                    selectImGroupContext.error("Error select group");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                selectImGroupContext.error(exception.getMessage());
            } finally {
                // Cleared in finally so every outcome, including an exception, leaves no pending
                // group callback.
                selectImGroupContext = null;
            }
        } else if (selectImLocalFileContext != null && requestCode == REQUEST_CODE_SELECT_LOCAL_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first returned path is used. The reply carries the file's name, length
                // in bytes and path, e.g.
                // {"fileName":"a.pdf","fileSize":2048,"filePath":"/sdcard/a.pdf"}. File.length
                // gives 0 for a path that does not exist.
                ArrayList<String> dir = intent.getStringArrayListExtra("data");
                if (dir != null && !dir.isEmpty()) {
                    try {
                        String path = dir.get(0);
                        File file = new File(path);
                        JSONObject result = new JSONObject();
                        result.put("fileName", file.getName());
                        result.put("fileSize", file.length());
                        result.put("filePath", file.getPath());
                        selectImLocalFileContext.success(result);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached on cancel, on an empty or missing list, or on an exception while building
            // the reply. The early return above keeps a success from also sending this error.
            selectImLocalFileContext.error("Error select local file");
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static fields drops this destroyed page's callbacks, so later results for
        // these request codes are ignored.
        selectImGroupContext = null;
        selectImLocalFileContext = null;
        super.onDestroy();
    }
}
