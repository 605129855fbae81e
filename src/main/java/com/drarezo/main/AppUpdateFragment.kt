/*
 * A headless fragment that drives the update flow: show() adds it with the VersionInfo and
 * onlyShow arguments, and onAttach opens UpdateDialogFragment as a child and wires its download
 * and cancel buttons. Downloading picks a cache file and starts a task with retries. A forced
 * update keeps a loading dialog with live progress, installs on completion and exits the app on
 * error. A non-forced update closes its UI at once and leaves the task running. Each exit path
 * finishes the host when it is AppUpdateActivity and otherwise removes only this fragment.
 */
package com.drarezo.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.activity.ActivityStack
import app.download.DownloadHelper
import app.util.IntentExtras
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import com.drarezo.base.LifecycleFragment
import com.drarezo.main.utils.CustomAppUtils
import com.drarezo.mam.MamSdk
import com.drarezo.util.SDCardUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.connect.R
import com.branoro.map.sdk.model.VersionInfo
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import java.io.File

class AppUpdateFragment : LifecycleFragment() {
    /**
     * Copied from the arguments in onAttach and read later when the install prompt is cancelled.
     */
    private var mForceUpdate = false
    /**
     * Assigned in onAttach before any download can start; progress() rewrites the tip text of its
     * loading dialog.
     */
    private lateinit var mTipsDialogDelegate: McTipsDialogDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mTipsDialogDelegate = McTipsDialogDelegate(requireActivity())
        val versionInfo = arguments?.getParcelable<VersionInfo>("versionInfo")
        if (versionInfo != null) {
            mForceUpdate = versionInfo.isForceUpdate
            // The !! holds because arguments was non-null, since versionInfo was read from it.
            UpdateDialogFragment.show(childFragmentManager, versionInfo, arguments?.getBoolean("onlyShow", false)!!).apply {
                setOnClickDownloadListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val data = Bundle().apply {
                            putString("module", "版本更新")
                            putString("page_name", "版本更新")
                            putString("card_content", "立即更新")
                        }
                        // The labelled bundle is passed as a "button_click" event before the
                        // download begins.
                        IntentExtras.navigate("button_click", data)
                        downloadApk(versionInfo)
                    }
                })
                setOnCancelListener(object : UpdateDialogFragment.OnCancelListener {
                    override fun onCancel() {
                        if (activity is AppUpdateActivity) requireActivity().finish()
                        else release()
                    }
                })
            }
        } else if (activity is AppUpdateActivity) requireActivity().finish()
        else release()
    }

    private fun showErrorAndExit(msg: String? = null) {
        AlertDialog.Builder(requireContext()).setMessage(if (msg.isNullOrEmpty()) getString(R.string.p_main_force_update_failed) else msg + "," + getString(R.string.p_main_force_update_failed)).setCancelable(false).setPositiveButton(android.R.string.ok) { _, _ ->
            ActivityStack.exitApp()
        }.show()
    }

    private fun downloadApk(versionInfo: VersionInfo) {
        // The version is in the name, e.g. version 2.1.0 gives
        // com_sample_client_product_v2.1.0.apk.
        val fileName = "com_sample_client_product_v${versionInfo.version}.apk"
        // Uses external cache when SDCardUtils reports it usable, otherwise internal cache.
        val path = if (SDCardUtils.isSDCardEnable(requireContext())) {
            val logDir = requireContext().externalCacheDir
            File(logDir, fileName).path
        } else {
            File(requireContext().cacheDir, fileName).path
        }
        // Only forced updates get an inline listener tied to this fragment; the other branch
        // builds UploadListener on the application context, not on the activity.
        val listener = if (versionInfo.isForceUpdate) {
            object : FileDownloadLargeFileListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {

                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                    // E.g. 5,000 of 20,000 bytes gives 25; a negative total makes the percent
                    // negative, so the text falls back to the no-percent string.
                    val percent = (soFarBytes * 100.0 / totalBytes).toInt()
                    mTipsDialogDelegate.dialog?.findViewById<TextView>(com.branoro.wrap.R.id.dialog_tip)?.let {
                        it.text = if (percent < 0) getString(R.string.p_main_downloading_no_percent) else getString(R.string.p_main_downloading_percent, percent)
                    }

                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {

                }

                override fun completed(task: BaseDownloadTask) {
                    installApk(task.path)
                }

                override fun error(task: BaseDownloadTask, e: Throwable?) {
                    // Out-of-space gets its own message; other errors use the exception message,
                    // and a null message shows only the failure text.
                    showErrorAndExit(if (e is FileDownloadOutOfSpaceException) getString(R.string.p_main_error_no_disk_space) else e?.message)
                }

                override fun warn(task: BaseDownloadTask) {

                }
            }
        } else {
            requireContext().applicationContext.let { UploadListener(it) }
        }

        // The task is retried automatically up to MAX_RETRY (3) times.
        DownloadHelper.getInstance().createTask(MamSdk.appVersion().bundle, path, listener).setAutoRetryTimes(MAX_RETRY).start()
        if (versionInfo.isForceUpdate) {
            // Forced update: the loading dialog starts with the no-percent text until progress()
            // fills in numbers.
            mTipsDialogDelegate.showLoading(getString(R.string.p_main_downloading_no_percent), false)
        } else if (activity is AppUpdateActivity) {
            requireActivity().finish()
            // Called after finish(), it replaces the fade-out that AppUpdateActivity.finish sets
            // with no animation.
            requireActivity().overridePendingTransition(0, 0)
        } else release()
    }

    private fun installApk(path: String) {
        val appName = CustomAppUtils.getAppName(requireContext())
        // The cancel handling mirrors the activity: a forced update exits the app, otherwise the
        // host or this fragment closes.
        CustomAppUtils.installApk(requireActivity(), path, getString(com.branoro.wrap.R.string.need_install_permission, appName, appName), getString(com.branoro.wrap.R.string.install_setting), getString(android.R.string.cancel), object : CustomAppUtils.OnCancelListener {
            override fun onRequestInstallCancel() {
                if (mForceUpdate) showErrorAndExit()
                else if (activity is AppUpdateActivity) {
                    requireActivity().finish()
                } else release()
            }
        })
    }

    private fun release() {
        // isAdded keeps requireFragmentManager from throwing once detached;
        // commitAllowingStateLoss lets removal go through after state is saved.
        if (isAdded) requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val MAX_RETRY = 3
        /**
         * Adds the fragment with no view under its simple class name. The returned instance is not
         * attached yet, so onAttach runs later.
         */
        fun show(fm: FragmentManager, versionInfo: VersionInfo, onlyShow: Boolean): AppUpdateFragment {
            val tag = AppUpdateFragment::class.java.simpleName
            val fragment = AppUpdateFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("versionInfo", versionInfo)
                putBoolean("onlyShow", onlyShow)
            }
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
            return fragment
        }
    }
}
