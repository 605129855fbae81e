/*
 * Installs a dynamic module from its apk. The apk comes from the app assets, a debug apk or a file
 * the caller passes, and is copied into the module directory. installInternal then extracts native
 * libs for the primary ABI and the module assets, and records the module version when forced.
 * dex2Oat then optimizes the apk on systems before Android O. Both install entry points compute
 * force from debug mode or a version change, and force makes each copy and extraction redo its
 * work even when files already exist. Each stage overwrites state and reports failure as a
 * ModuleInstallException carrying its own code, often after FeatureFileManager.rollback.
 */
package com.tencent.wemeet.df.installer

import android.content.Context

import androidx.preference.PreferenceManager

import com.tencent.wemeet.df.OEMCompat
import com.tencent.wemeet.df.loader.FeatureLoader
import com.tencent.wemeet.df.loader.thirdpart.AbiUtil
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.module.ModuleInstallException
import com.tencent.wemeet.sdk.module.ModuleInstaller
import com.tencent.wemeet.sdk.module.ModuleMetaData
import com.tencent.wemeet.sdk.module.ModuleServiceProvider
import com.tencent.wemeet.sdk.uikit.toast.SystemToast
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 动态模块的安装器。
 */
class DynamicModuleInstaller(metaData: ModuleMetaData) : ModuleInstaller(metaData) {
  /**
   * Starts at 10 and is overwritten with 12, 11, 13 and 14 as install proceeds, so currentState
   * reports the last stage reached.
   */
  @JvmField
  var state = 10
  /**
   * Passed to Dex2OatTask as is; it can be assigned directly or through setDex2OatListener, and it
   * stays null unless set.
   */
  @JvmField
  var dex2oatListener: Dex2OatListener? = null


  override fun currentState(): Int = state

  /**
   * 安装内置模块：拷贝 apk，解压 so 和资源，并在需要时执行 dex2oat。
   * 模块版本变化或处于调试模式时强制更新。
   */
  override fun install() {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "install module start...", null, "unknown_file", "unknown_method", 0)
    val context = AppGlobals.application

    // Computed once before any copy, so a version change both overwrites the existing apk and
    // later triggers updateModuleVersion in installInternal.
    val force = ModuleServiceProvider.debug() || moduleVersionChanged()

    state = 12

    // 第一次拷贝 asset 中原有的模块，不传 isExt
    var destFile = FeatureFileManager.getFeatureApk(context, metaData.name, false)

    // Runs before the copy because it checks for an apk left by an earlier install.
    deleteOatFileIfNeeded(destFile)

    val debugFile = FeatureFileManager.getFeatureDebugApk(context, metaData.name)
    // The debug apk is copied with force true so it always replaces the installed one; an apk
    // rejected by validation throws code 11 instead of keeping the old copy.
    val debug = ModuleServiceProvider.debug() && debugFile.exists()
    if (debug) {
      if (!copyFeature(context, debugFile, destFile, true)) {
        throw ModuleInstallException(11, "install invalid debug feature apk: $debugFile")
      }
    } else {
      // This overload returns nothing; when not forced and the apk already exists it skips the
      // copy and installation goes on with the existing file.
      copyFeature(context, metaData.name, destFile, force)
    }
    // ext false places libs and assets in the built-in module directories.
    installInternal(destFile, force, false)

    dex2Oat(destFile.absolutePath, false)

    if (debug) {
      val sdf = SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault())
      LoggerHolder.log(
        4, LogTag.DEFAULT.name,
        "install module ${metaData.name} apk for debug, compiled at ${sdf.format(Date(debugFile.lastModified()))}",
        null, "unknown_file", "unknown_method", 0
      )
      // The toast is launched on MainScope, so it is shown on the main dispatcher.
      MainScope().launch {
        SystemToast.makeText(context, "Module [${metaData.name}] updated").show()
      }
    }

  }

  /*在特定系统升级场景清除模块业务 oat 目录*/
  private fun deleteOatFileIfNeeded(destFile: File) {
    // Only an apk from an earlier install can have stale oat output, so a fresh install skips
    // this.
    if (destFile.exists()) {
      val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)
      // A null value means no directory was ever stored, and nothing is deleted.
      val lastOptDir = sharedPreferences.getString(
        "module_opt_dir_" + metaData.name + "true",
        null
      )
      val systemFingerprint = sharedPreferences.getString("system_fingerprint", "")

      // Deletion needs both a stored directory and a positive OEMCompat.isSystemOTA check on the
      // stored fingerprint.
      if (null != lastOptDir && OEMCompat.isSystemOTA(systemFingerprint)) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "Oa", null, "unknown_file", "unknown_method", 0)
        val lastOatFile = File(lastOptDir)
        if (lastOatFile.exists()) {
          FileUtil.deleteFiles(lastOatFile)
        }
      }

    }
  }

  /**
   * 在 Android O 之前的系统上对模块 apk 执行 dex2oat。
   */
  private fun dex2Oat(apkSrcPath: String, ext: Boolean) {
    // Android O 及以上不做 odex 优化
    if (!OEMCompat.beforeAndroidO()) {
      // On Android O and later the task is never created, so the listener is not called.
      return
    }
    // run() is called inline, so install returns only after it returns.
    Dex2OatTask(
      metaData.name, apkSrcPath, ext, dex2oatListener
    ).run()
  }

  private fun copyFeature(
    context: Context, featureName: String, destFile: File, force: Boolean
  ) {
    if (!force && destFile.exists()) {
      LoggerHolder.log(
        6, LogTag.DEFAULT.name, "install stop , feature $featureName apk already copy.",
        null, "unknown_file", "unknown_method", 0
      )
      return
    }

    destFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
    // For featureName "chat" this is "features/chat.apk" inside the app assets.
    val relativePath =
      "features" + File.separator + featureName + ".apk"
    LoggerHolder.log(
      6, LogTag.DEFAULT.name, "install copy $relativePath to $destFile",
      null, "unknown_file", "unknown_method", 0
    )
    val inputStream = try {
      context.assets.open(relativePath)
    } catch (e: IOException) {
      // A missing asset apk surfaces as code 12.
      throw ModuleInstallException(12, "install openAssets $relativePath failed!", e)
    }
    val outputStream = destFile.outputStream().buffered()
    // copyQuietly reports failure as false, which becomes code 12.
    val result = FileUtil.copyQuietly(inputStream, outputStream)
    if (!result) {
      throw ModuleInstallException(
        12, "install copy $relativePath to $destFile failed!"
      )
    }
  }

  private fun copyFeature(
    context: Context, srcFile: File, destFile: File, force: Boolean
  ): Boolean {
    if (!force && destFile.exists()) {
      LoggerHolder.log(
        6, LogTag.DEFAULT.name, "install feature ${metaData.name} apk already copy.",
        null, "unknown_file", "unknown_method", 0
      )
      // Returns true so the caller goes on to install the copy already in place.
      return true
    }

    // Set only when a copy is actually attempted.
    state = 11
    // An invalid source is deleted and the module rolled back; install(File) then returns an empty
    // path.
    if (!FeatureLoader.isValidApk(context, srcFile)) {
      // invalid apk, delete it directly, and then rollback module.
      FileUtil.deleteFileSafely(srcFile)
      FeatureFileManager.rollback(context, metaData.name)
      LoggerHolder.log(
        1, LogTag.DEFAULT.name, "install invalid feature apk: $destFile",
        null, "unknown_file", "unknown_method", 0
      )
      return false
    }

    destFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
    val result = FileUtil.copyQuietly(srcFile.inputStream(), destFile.outputStream().buffered())
    if (!result) {
      LoggerHolder.log(
        3, LogTag.DEFAULT.name,
        "install failed , copy file exception: srcFile = $srcFile , dstFile = $destFile",
        null, "unknown_file", "unknown_method", 0
      )
      throw ModuleInstallException(
        11,
        "install failed , copy file exception: srcFile = $srcFile , dstFile = $destFile"
      )
    }

    return true
  }

  /**
   * Returns true only when at least one lib was extracted.
   */
  private fun extractLibs(apkFile: File, force: Boolean, ext: Boolean): Boolean {
    val context = AppGlobals.application
    val abiStr = AbiUtil.getBasePrimaryAbi(context)
    val destDir = FeatureFileManager.getFeatureLibDir(context, metaData.name, ext)
    try {
      val libsDir = FeatureLoader.extractLibs(apkFile, abiStr, destDir, force)
      for (file in libsDir) {
        LoggerHolder.log(
          6, LogTag.DEFAULT.name, "extract lib: " + file.absolutePath,
          null, "unknown_file", "unknown_method", 0
        )
      }
      // Empty with force throws after rollback; empty without force returns false, which makes
      // installInternal stop before assets.
      if (libsDir.isEmpty() && force) {
        FeatureFileManager.rollback(context, metaData.name)
        throw ModuleInstallException(
          13,
          "install libs is empty apk = $apkFile , abiStr = $abiStr, dstDir $destDir , force = $ext, libsDir = $libsDir"
        )
      }
      return libsDir.isNotEmpty()
    } catch (e: IOException) {
      LoggerHolder.log(
        4, LogTag.DEFAULT.name, "install extract native libs failed for module ${metaData.name}",
        e, "unknown_file", "unknown_method", 0
      )
      // IOException is wrapped as code 13 without a rollback here.
      throw ModuleInstallException(
        13,
        "install failed , extractLibs occur exception: " + e.message,
        e
      )
    }
  }

  private fun extractAssets(context: Context, apk: File, force: Boolean, ext: Boolean = false): Boolean {
    val startTime = System.nanoTime()
    val dstDir = assetDir(context, ext)
    return try {
      // use closes the archive even if copyModuleAsset throws. The lambda maps a name to its zip
      // entry stream, or null if the entry is absent, e.g. assetName "m" and name "a.json" give
      // "assets/modules/m/a.json".
      val wasExtract: Boolean = ZipFile(apk).use { zipFile ->
        copyModuleAsset(dstDir.canonicalPath, force) { name ->
          val entry: ZipEntry? = zipFile.getEntry(
            "assets${File.separator}modules${File.separator}${metaData.assetName}${File.separator}$name"
          )
          entry?.let(zipFile::getInputStream)
        }
      }
      val deltaTime = System.nanoTime() - startTime
      LoggerHolder.log(
        6, LogTag.DEFAULT.name, "install extract module manifest: $deltaTime ns",
        null, "unknown_file", "unknown_method", 0
      )
      wasExtract
    } catch (e: Exception) {
      LoggerHolder.log(3, LogTag.DEFAULT.name, "install extract asset failed", e, "unknown_file", "unknown_method", 0)
      // Any failure, including opening the zip, rolls back and becomes code 14.
      FeatureFileManager.rollback(context, metaData.name)
      throw ModuleInstallException(
        14,
        "install failed , extractLibs occur exception: " + e.message,
        e
      )
    }
  }

  private fun installInternal(destFile: File, force: Boolean, ext: Boolean) {
    val context = AppGlobals.application

    LoggerHolder.log(
      6, LogTag.DEFAULT.name, "install module , ready to install feature apk: $destFile",
      null, "unknown_file", "unknown_method", 0
    )

    // Libs are extracted before assets; state 13 and then 14 mark the two stages.
    state = 13
    val libSuccess = extractLibs(destFile, force, ext)
    if (!libSuccess) {
      LoggerHolder.log(
        4, LogTag.DEFAULT.name, "install module abort because extract libs failed.",
        null, "unknown_file", "unknown_method", 0
      )
      // Returning here also skips updateModuleVersion, so the version is not updated after a lib
      // failure.
      return
    }

    state = 14
    val assetSuccess = extractAssets(context, destFile, force, ext)
    // An asset failure only logs and still reaches the version update.
    if (!assetSuccess) {
      LoggerHolder.log(
        4, LogTag.DEFAULT.name, "install module abort because extract assets failed.",
        null, "unknown_file", "unknown_method", 0
      )
    }

    // update module version after the lib and asset extraction.
    if (force) {
      // Placed after extraction so the version is recorded only once libs have been extracted.
      updateModuleVersion()
    }
  }

  fun setDex2OatListener(listener: Dex2OatListener) {
    this.dex2oatListener = listener
  }

  /**
   * 使用传入的 apk 重新安装模块，无需重启应用。
   *
   * 方法返回的是存放 assets 等文件的路径，未安装时返回空字符串。
   */
  fun install(apk: File): String {
    LoggerHolder.log(
      6, LogTag.DEFAULT.name, "install module start, path = $apk...",
      null, "unknown_file", "unknown_method", 0
    )

    val force = ModuleServiceProvider.debug() || moduleVersionChanged()

    state = 12
    val context = AppGlobals.application

    // ext true keeps this copy apart from the built-in module.apk.
    val destCacheFile = FeatureFileManager.getFeatureApk(context, metaData.name, true)

    deleteOatFileIfNeeded(destCacheFile)

    // Unlike the asset path, the copy result decides whether installation proceeds.
    val success = copyFeature(context, apk, destCacheFile, force)

    val dirPath: String
    if (success) {
      installInternal(destCacheFile, force, true)
      dex2Oat(destCacheFile.absolutePath, true)

      // The canonical path of the ext asset directory is what callers receive on success.
      dirPath = assetDir(context, true).canonicalPath
    } else {
      LoggerHolder.log(
        4, LogTag.DEFAULT.name, "install module stop, do not need install versionChanged = $force",
        null, "unknown_file", "unknown_method", 0
      )
      dirPath = ""
    }
    return dirPath
  }
}
