/*
 * Reads facts about the running app from PackageManager and ApplicationInfo, checks whether a
 * package is installed, brings a task to the front, and installs an APK file. Installation has two
 * paths. On Android 8.0+, when the app may not yet request package installs, a UI-less
 * InstallFragment is added to the activity. It asks for the permission and, if refused, shows a
 * dialog that leads to the unknown-sources settings screen. Otherwise the file goes straight to
 * installApk(Context, String), which every successful path reaches: it fires an install intent
 * with a FileProvider authority built from the package name. The fragment reports a refused or
 * abandoned grant through OnCancelListener.
 */
package com.drarezo.main.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.main.AppUpdateActivity;
import com.drarezo.util.FileUtils;
import com.drarezo.util.SDCardUtils;

import java.io.File;

public final class CustomAppUtils {

    /**
     * 获取App图标资源id
     */
    public static int getAppIconRes(@NonNull Context context) {
        // Looks up this app's own package with no extra flags; the icon field is a drawable
        // resource id, and a failed lookup yields 0.
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 获取应用名
     */
    @Nullable
    public static String getAppName(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // The label is resolved as a string resource through applicationInfo.labelRes; a
            // failed package lookup yields an empty string rather than null.
            return context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 获取当前应用目标版本号
     */
    public static int getTargetVersion(@NonNull Context context) {
        // Reads targetSdkVersion from the Application's own ApplicationInfo, with no
        // PackageManager lookup.
        return ((Application) context.getApplicationContext()).getApplicationInfo().targetSdkVersion;
    }

    /**
     * 获取版本号(内部识别号)
     */
    public static long getVersionCode(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo pinfo = pm.getPackageInfo(packageName, 0);

            // PackageInfoCompat combines the major and minor version codes into one long on every
            // API level, so callers can compare a single number; a failed lookup yields 0.
            return PackageInfoCompat.getLongVersionCode(pinfo);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 安装应用，兼容安装未知来源
     *
     * @param activity 使用activity安装，传递依赖关系
     * @param filePath 安装文件路径
     */
    public static void installApk(@NonNull FragmentActivity activity, @NonNull String filePath,@NonNull String message,@NonNull String positiveText,@NonNull String negativeText) {
        // Same as the six-argument overload with no listener; the fragment can still report
        // cancels to the host activity if it implements OnCancelListener (see onAttach).
        installApk(activity, filePath,message,positiveText,negativeText, null);
    }

    /**
     * @param context
     * @return true 开启了调试模式
     */
    public static boolean isApkDebugable(@NonNull Context context) {
        // A nonzero result of masking the flags with FLAG_DEBUGGABLE means the app is built as
        // debuggable.
        return (((Application) context.getApplicationContext()).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 获取app版本名
     */
    @Nullable
    public static String getVersionName(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // versionName is taken from the manifest as is; a failed lookup yields an empty
            // string.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The package counts as installed exactly when getApplicationInfo finds it; a null or empty
     * name returns false without querying PackageManager.
     */
    public static boolean isPkgInstalled(Context context, String packName) {
        if (TextUtils.isEmpty(packName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 将任务移至前台
     *
     * @param context
     * @param taskId
     */
    public static void moveTaskFront(@NonNull Context context, int taskId) {
        // getAppTasks lists only this app's tasks, so the move happens only when the app has more
        // than one task; with one task nothing is done.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getAppTasks().size() > 1) {
            am.moveTaskToFront(taskId, 0);
        }
    }

    /**
     * 安装应用，兼容8.0安装未知来源
     *
     * @param activity
     * @param filePath
     * @param cancelListener 用户授权取消回调
     */
    public static void installApk(@NonNull FragmentActivity activity, @NonNull String filePath,@NonNull String message,@NonNull String positiveText,@NonNull String negativeText, @Nullable OnCancelListener cancelListener) {
        // A null or empty path returns silently, without calling the cancel listener.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // On Android 8.0+ without the unknown-sources grant, the work moves to the fragment. The
        // dialog texts go into its arguments so they survive re-creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            InstallFragment fragment = new InstallFragment();
            Bundle bundle = new Bundle();
            bundle.putString("filePath",filePath);
            bundle.putString("message",message);
            bundle.putString("positiveText",positiveText);
            bundle.putString("negativeText",negativeText);
            fragment.setArguments(bundle);
            // The listener is held on the instance, not in the arguments; onAttach substitutes the
            // host activity only while this field is still null.
            fragment.setOnCancelListener(cancelListener);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, InstallFragment.class.getSimpleName())
                    .commit();
            return;
        }
        // Below Android 8.0, or with the grant already held, the file is installed directly.
        installApk(activity, filePath);
    }

    /**
     * 使用隐式意图安装apk
     *
     * @param context
     * @param filePath
     */
    public static void installApk(@NonNull Context context, String filePath) {
        // A missing file ends the call silently, and nothing is launched.
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // When SDCardUtils reports no usable SD card, the file's mode is set with FileUtils.chmod
        // before the installer is started.
        if (!SDCardUtils.isSDCardEnable(context)) {
            FileUtils.chmod("604", filePath);
        }
        // The authority passed is the package name plus ".fileProvider"; for package a.b it is
        // a.b.fileProvider.
        context.startActivity(CustomIntentUtils.getInstallAppIntent(context, file, context.getPackageName() + ".fileProvider"));
        // When the caller is the update screen itself, it is finished right after the installer
        // intent is started.
        if (context instanceof AppUpdateActivity) {
            ((AppUpdateActivity) context).finish();
        }
    }

    /**
     * 跳转授权取消
     */
    public interface OnCancelListener {
        /**
         *  跳转授权取消
         */
        void onRequestInstallCancel();
    }

    /**
     * 安装应用，兼容8.0需要授权
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static class InstallFragment extends Fragment {

        /**
         * Request code for the permission request made in onActivityCreated and matched in
         * onRequestPermissionsResult.
         */
        public final static int REQUEST_INSTALL_PACKAGES = 10001;
        /**
         * Request code for the settings screen opened by the dialog's positive button and matched
         * in onActivityResult.
         */
        public final static int REQUEST_GET_UNKNOWN_APP_SOURCES = 10002;
        /**
         * 保存对话框状态的键
         */
        public static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
        /**
         * Built lazily on the first refused result, shown and hidden with onStart/onStop, and
         * dropped in onDestroyView.
         */
        public Dialog mDialog;
        /**
         * Notified when the user declines or cancels the dialog, or returns from settings without
         * the grant.
         */
        public OnCancelListener mOnCancelListener;
        public String message;
        public String filePath;
        public String positiveText;
        public String negativeText;
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // A listener set through setOnCancelListener takes precedence; the host activity is
            // used only if none was set.
            if (context instanceof OnCancelListener && mOnCancelListener == null) {
                mOnCancelListener = (OnCancelListener) context;
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments are written by CustomAppUtils.installApk; without them all four fields
            // stay null.
            Bundle bundle = getArguments();
            if (bundle != null) {
                message = bundle.getString("message");
                filePath = bundle.getString("filePath");
                positiveText = bundle.getString("positiveText");
                negativeText = bundle.getString("negativeText");
            }
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            /* 权限申请，REQUEST_CODE为应用标识 */
            requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL_PACKAGES);

            // Saved dialog state is applied only when a dialog instance already exists at this
            // point.
            if (savedInstanceState != null) {
                Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
                if (mDialog != null && dialogState != null) {
                    mDialog.onRestoreInstanceState(dialogState);
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Ties the dialog's visibility to the fragment's started state.
            if (mDialog != null) {
                mDialog.show();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (mDialog != null) {
                mDialog.hide();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (mDialog != null) {
                // The listener is cleared before dismissing so no callback runs, and the reference
                // is dropped so the next refusal builds a fresh dialog.
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
                mDialog = null;
            }
        }

        /**
         * 安全销毁fragment
         */
        public void destroy() {
            // Removes the fragment only while it is attached. commitAllowingStateLoss lets this
            // run even after onSaveInstanceState, e.g. from a callback that arrives while the
            // activity is stopped.
            if (isAdded()) {
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            if (mDialog != null) {
                // Stored under the same key that onActivityCreated reads back.
                Bundle dialogState = mDialog.onSaveInstanceState();
                if (dialogState != null) {
                    outState.putBundle(SAVED_DIALOG_STATE_TAG, dialogState);
                }
            }
        }

        /**
         * 授权回调
         *
         * @param requestCode
         * @param grantResults 与申请权限对应，0（grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED）授权成功，1(grantResults.length == 0)|（-1）授权失败.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (REQUEST_INSTALL_PACKAGES == requestCode) {
                // An empty grantResults, as from an interrupted request, takes the refusal branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 授权成功
                    // Installs through the intent path and then removes this fragment.
                    CustomAppUtils.installApk(getContext(), filePath);
                    destroy();
                } else {//当前未允许安装未知来源应用，提示用户引导其手动开启
                    if (mDialog == null) {
                        // Built once and reused on later refusals. The positive button opens
                        // settings; the negative button and a back or outside cancel both report a
                        // cancel and remove the fragment.
                        mDialog = new AlertDialog.Builder(getActivity())
                                .setMessage(message)
                                .setPositiveButton(positiveText, (dialog, which) -> {
                                    // The package: URI scopes the unknown-sources screen to this
                                    // app.
                                    Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    startActivityForResult(intent, REQUEST_GET_UNKNOWN_APP_SOURCES);
                                    dialog.dismiss();
                                })
                                .setNegativeButton(negativeText, (dialog, which) -> {
                                    if (mOnCancelListener != null) {
                                        mOnCancelListener.onRequestInstallCancel();
                                    }
                                    destroy();
                                })
                                .setOnCancelListener(dialog -> {
                                    if (mOnCancelListener != null) {
                                        mOnCancelListener.onRequestInstallCancel();
                                    }
                                    destroy();
                                })
                                .create();
                        // Ties the dialog to the hosting activity.
                        mDialog.setOwnerActivity(requireActivity());
                    }
                    mDialog.show();
                }
            }
        }

        /**
         * 跳转授权回调主线程安装，跳转需要时间，
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The settings screen's resultCode is ignored; the grant is re-checked directly
            // through PackageManager.
            if (REQUEST_GET_UNKNOWN_APP_SOURCES == requestCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                /* 检查是否有安装未知来源权限 */
                if (requireActivity().getPackageManager().canRequestPackageInstalls()) {
                    // Waits 300 ms off the main thread, then posts the install to the UI thread
                    // and removes the fragment.
                    new Thread(() -> {
                        try {
                            Thread.sleep(300);
                            requireActivity().runOnUiThread(() -> CustomAppUtils.installApk(requireActivity(), filePath));
                            destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                } else { //授权未成功
                    // Coming back from settings without the grant counts as a cancel.
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onRequestInstallCancel();
                    }
                    destroy();
                }
            }
        }

        /**
         * Replaces any listener, including one taken from the host activity in onAttach.
         */
        public void setOnCancelListener(OnCancelListener onCancelListener) {
            this.mOnCancelListener = onCancelListener;
        }
    }

}
