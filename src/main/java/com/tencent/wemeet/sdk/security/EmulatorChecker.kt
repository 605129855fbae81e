/*
 * Decides whether the app is running on an emulator by combining many device probes. isEmulator
 * first calls checkBasic, which returns true at once on a build-property match in checkDeviceInfo.
 * Otherwise checkBasic adds up a score from hardware features, build fields, network interfaces,
 * the GL renderer, test-tool state, a storage folder and CPU info. If that finds nothing,
 * isEmulator calls checkAdvanced, which looks for marker files and a driver keyword in proc files.
 * Property and feature checks run on the main dispatcher, while file and process work runs on the
 * IO dispatcher, and a failed helper reports no evidence rather than a match.
 */
package com.tencent.wemeet.sdk.security

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLES20
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import com.tencent.wemeet.sdk.util.IOUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Number of bytes getCheckQEmuDrivers reads from the start of each proc file; a keyword that lies
 * past this offset is not seen.
 */
const val BYTE_ARRAY_SIZE = 1024
/**
 * checkBasic needs a score above this, so at least 4, to report an emulator.
 */
const val MIN_PROPERTIES_THRESHOLD = 3
/**
 * Weight for strong signals; one such signal alone pushes the score past MIN_PROPERTIES_THRESHOLD.
 */
const val RATING_ADD_TEN = 10
/**
 * getSensorNumber flags a device that reports fewer sensors than this: 9 sensors are flagged, 10
 * are not.
 */
const val SENSOR_MIN_PROPERTIES_THRESHOLD = 10
@JvmField
val LINE_SEP: String? = System.getProperty("line.separator")
@JvmField
val QEMU_DRIVERS = arrayOf("goldfish")
@JvmField
val GENY_FILES = arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")
@JvmField
val PIPES = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")
/**
 * These arrays are passed to checkFiles, where one existing entry is enough; entries without a
 * leading slash are resolved by File against the process's current directory.
 */
@JvmField
val X86_FILES = arrayOf(
    "ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc",
    "init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc", "ueventd.vbox86.rc"
)
@JvmField
val ANDY_FILES = arrayOf("fstab.andy", "ueventd.andy.rc")
@JvmField
val NOX_FILES = arrayOf("fstab.nox", "init.nox.rc", "ueventd.nox.rc")

/**
 * Runs on the main dispatcher; checkAdvanced is only invoked when checkBasic returns false,
 * because || short-circuits.
 */
suspend fun Context.isEmulator(): Boolean = withContext(Dispatchers.Main) {
    try {
        if (checkBasic() || checkAdvanced()) {
            return@withContext true
        }
    } catch (e: Exception) {
        // An exception from either check is logged and control falls through to false, so a
        // failing probe never turns the result into true.
        LoggerHolder.log(3, LogTag.DEFAULT.name, "isEmulator: ${e.message}", null, "unknown_file", "unknown_method", 0)
    }
    return@withContext false
}

/**
 * Runs the marker-file groups and the driver scan in a fixed order on the IO dispatcher and
 * returns at the first hit, logging which one matched; the order changes only the log line and how
 * much I/O is done, not the result.
 */
suspend fun checkAdvanced(): Boolean = withContext(Dispatchers.IO) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "checkAdvanced", null, "unknown_file", "unknown_method", 0)
    if (checkFiles(GENY_FILES)) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkFiles(GENY_FILES)", null, "unknown_file", "unknown_method", 0)
        return@withContext true
    }
    if (checkFiles(ANDY_FILES)) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkFiles(ANDY_FILES)", null, "unknown_file", "unknown_method", 0)
        return@withContext true
    }
    if (checkFiles(NOX_FILES)) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkFiles(NOX_FILES)", null, "unknown_file", "unknown_method", 0)
        return@withContext true
    }
    // Unlike the checkFiles calls around it, this reads file contents instead of only testing
    // whether files exist.
    if (getCheckQEmuDrivers()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkQEmuDrivers", null, "unknown_file", "unknown_method", 0)
        return@withContext true
    }
    if (checkFiles(PIPES)) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkFiles(PIPES)", null, "unknown_file", "unknown_method", 0)
        return@withContext true
    }
    if (checkFiles(X86_FILES)) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkFiles(X86_FILES)", null, "unknown_file", "unknown_method", 0)
        return@withContext true
    }
    return@withContext false
}

@SuppressLint("DefaultLocale")
suspend fun Context.checkBasic(): Boolean = withContext(Dispatchers.Main) {
    // Weak signals add 1 to this score and strong ones add RATING_ADD_TEN.
    var rating = 0
    //BUILD
    if (checkDeviceInfo()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkDeviceInfo", null, "unknown_file", "unknown_method", 0)
        return@withContext true
    }
    if (getSensorNumber()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "getSensorNumber", null, "unknown_file", "unknown_method", 0)
        rating++
    }
    // The feature helpers return true when the feature is present, so it is the absence of a
    // feature that scores.
    if (!supportCamera()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "supportCamera", null, "unknown_file", "unknown_method", 0)
        rating++
    }
    if (!supportBluetooth()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "supportBluetooth", null, "unknown_file", "unknown_method", 0)
        rating++
    }
    if (!supportCameraFlash()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "supportCameraFlash", null, "unknown_file", "unknown_method", 0)
        rating++
    }
    if (!hasLightSensor()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hasLightSensor", null, "unknown_file", "unknown_method", 0)
        rating++
    }
    // Each build-field matcher adds one point; a device with generic brand, device and product
    // names collects 3, one short of the threshold.
    if (checkProduct()) {
        rating++
    }
    if (checkManufacturer()) {
        rating++
    }
    if (checkBrand()) {
        rating++
    }
    if (checkDevice()) {
        rating++
    }
    if (checkModel()) {
        rating++
    }
    if (checkHardware()) {
        rating++
    }
    if (hasEth0Interface()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hasEth0Interface", null, "unknown_file", "unknown_method", 0)
        rating++
    }
    // The class and the package must both be present for this single point.
    if (hasTaintClass() && hasAppAnalysisPackage()) {
        rating++
    }
    // From here on each hit adds 10, which is enough on its own to pass the threshold.
    if (checkOpenGL()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "checkOpenGL", null, "unknown_file", "unknown_method", 0)
        rating += RATING_ADD_TEN
    }
    if (isUserAMonkey()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isUserAMonkey", null, "unknown_file", "unknown_method", 0)
        rating += RATING_ADD_TEN
    }
    // Shell and file probes move to the IO dispatcher; rating is changed inside this nested block,
    // which finishes before the threshold test below because withContext suspends until it
    // returns.
    withContext(Dispatchers.IO) {
        if (checkShareFolder()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "checkShareFolder", null, "unknown_file", "unknown_method", 0)
            rating += RATING_ADD_TEN
        }
        if (checkIsNotRealPhone()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "checkIsNotRealPhone", null, "unknown_file", "unknown_method", 0)
            rating += RATING_ADD_TEN
        }
        if (checkCpuAbiX86()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "checkCpuAbiX86", null, "unknown_file", "unknown_method", 0)
            rating += RATING_ADD_TEN
        }
    }
    // Example: missing camera, bluetooth, flash and light sensor gives 4, which passes; any three
    // weak signals give 3, which fails.
    if (rating > MIN_PROPERTIES_THRESHOLD) {
        return@withContext true
    }
    return@withContext false
}

fun checkBrand(): Boolean {
    // BRAND is compared exactly, except for the lowercased "android" test and the case-sensitive
    // substring test at the end.
    return Build.BRAND == "generic" || Build.BRAND.lowercase(Locale.getDefault()) == "android"
            || Build.BRAND == "generic_arm64"
            || Build.BRAND == "generic_x86"
            || Build.BRAND == "generic_x86_64" || Build.BRAND == "TTVM" || Build.BRAND.contains(
        "Andy"
    )
}

/**
 * check cpu abi
 * @return true if cpu abi is x86, false on the otherwise
 */
fun checkCpuAbiX86(): Boolean {
    // Runs getprop through a non-root sh and asks for its output; if the command fails, successMsg
    // is empty and none of the branches below match.
    val result: CommandResult = execCmd(arrayOf("getprop ro.product.cpu.abi"), false, true)
    var isX86 = false
    // The x86 test comes first, so "x86_64" or an output naming both x86 and an ARM ABI returns
    // true; the ARM branches only restate the default false.
    when {
        result.successMsg.contains("x86") -> {
            isX86 = true
        }
        result.successMsg.contains("armeabi-v7a") -> {
            isX86 = false
        }
        result.successMsg.contains("arm64-v8a") -> {
            isX86 = false
        }
    }
    return isX86
}

fun checkDevice(): Boolean {
    // Exact matches for generic device names come first, then case-sensitive substring tests, so
    // for example any DEVICE containing "x86" matches.
    return Build.DEVICE == "generic"
            || Build.DEVICE == "generic_arm64"
            || Build.DEVICE == "generic_x86"
            || Build.DEVICE == "generic_x86_64"
            || Build.DEVICE == "vbox86p"
            || Build.DEVICE.contains("Andy")
            || Build.DEVICE.contains("ttVM_Hdragon")
            || Build.DEVICE.contains("Droid4X")
            || Build.DEVICE.contains("nox")
            || Build.DEVICE.contains("x86") || Build.DEVICE.contains("aries")
}

@SuppressLint("DefaultLocale")
fun Context.checkDeviceInfo(): Boolean {
    // Each term is an equality or substring test on a build or model field; terms that lowercase
    // the field first ignore case, and the rest are case-sensitive.
    var result = Privacy.MODEL.contains("google_sdk") ||
            Privacy.MODEL.lowercase(Locale.getDefault())
                .contains("droid4x") ||
            Privacy.MODEL.contains("Emulator") ||
            Privacy.MODEL.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "vbox86" ||
            Build.PRODUCT == "sdk" ||
            Build.PRODUCT == "google_sdk" ||
            Build.PRODUCT == "sdk_x86" ||
            Build.PRODUCT == "vbox86p" ||
            Build.BOARD.lowercase(Locale.getDefault()).contains("nox") ||
            Build.BOOTLOADER.lowercase(Locale.getDefault())
                .contains("nox") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("nox") ||
            Build.PRODUCT.lowercase(Locale.ROOT).contains("nox") ||
            Build.HOST.contains("Droid4x-BuildStation") ||
            Build.MANUFACTURER.startsWith("iToolsAVM") ||
            Build.DEVICE.startsWith("iToolsAVM") ||
            Privacy.MODEL.startsWith("iToolsAVM")
    // A brand starting with generic or a hardware name starting with vbox86 also counts.
    result = result ||
            Build.BRAND.startsWith("generic") ||
            Build.HARDWARE.startsWith("vbox86")
    // TelephonyManager is queried only when no build test matched, since || stops at the first
    // true.
    result = result || checkNetworkOperatorName()
    if (result) {
        return true
    }
    // This step is reached only when result is false, so it and the next step each evaluate just
    // their own condition.
    result =
        result or (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
    if (result) {
        return true
    }
    result = result or ("google_sdk" == Build.PRODUCT)
    return result
}

/**
 * 检测输入的文件路径组中存在文件，即认为当前设备属于模拟器
 *
 * @param targets 路径数组
 * @return true - 存在文件，表示当前设备属于模拟器，false - 不存在任何文件，即真机
 */
fun checkFiles(targets: Array<String>): Boolean {
    // Returns at the first path that exists; an empty array returns false.
    for (pipe in targets) {
        val file = File(pipe)
        if (file.exists()) {
            return true
        }
    }
    return false
}

/**
 * 检测当前设备的hardware信息，检测常用的模拟器关键特征，存在即认为是模拟器
 *
 * @return true 当前设备为模拟器，false 当前设备非模拟器（不保证为真机）
 */
fun checkHardware(): Boolean {
    // "ranchu", "goldfish" and "vbox86" are compared exactly; the remaining names only need to
    // appear as case-sensitive substrings.
    return Build.HARDWARE == "ranchu"
            || Build.HARDWARE == "goldfish"
            || Build.HARDWARE == "vbox86"
            || Build.HARDWARE.contains("nox")
            || Build.HARDWARE.contains("android_x86")
            || Build.HARDWARE.contains("ttVM_x86")
}

fun checkIsNotRealPhone(): Boolean {
    // readCpuInfo already lowercases its text; an empty result, as after a command failure, maps
    // to false rather than to a match.
    val cpuInfo: String = readCpuInfo().lowercase(Locale.getDefault())

    return if (cpuInfo.isEmpty()) {
        false
    } else {
        // These are substring tests on the joined text; for example, a line "vendor_id :
        // GenuineIntel" becomes "genuineintel" and matches "intel".
        cpuInfo.contains("intel") || cpuInfo.contains("amd")
    }
}

fun checkManufacturer(): Boolean {
    // "unknown" and the first vendor name are exact matches; the others are substrings, so any
    // manufacturer containing "MIT" matches.
    return Build.MANUFACTURER == "unknown" || Build.MANUFACTURER == "Genymotion" || Build.MANUFACTURER.contains(
        "Andy"
    ) || Build.MANUFACTURER.contains("MIT") || Build.MANUFACTURER.contains("nox") || Build.MANUFACTURER.contains(
        "TiantianVM"
    )
}

fun checkModel(): Boolean {
    // Exact SDK model strings plus a few substring tests; every comparison is case-sensitive.
    return Privacy.MODEL == "sdk"
            || Privacy.MODEL == "Android SDK built for arm64"
            || Privacy.MODEL == "Android SDK built for armv7"
            || Privacy.MODEL == "Android SDK built for x86"
            || Privacy.MODEL == "Android SDK built for x86_64"
            || Privacy.MODEL.contains("Emulator")
            || Privacy.MODEL == "google_sdk"
            || Privacy.MODEL.contains("Droid4X")
            || Privacy.MODEL.contains("TiantianVM")
            || Privacy.MODEL.contains("Andy")
}

fun Context.checkNetworkOperatorName(): Boolean {
    // The as? cast yields null for a missing or unexpected service, and null never equals
    // "android", so the check then returns false.
    val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    val networkOperatorName: String? = tm?.networkOperatorName?.lowercase(Locale.getDefault())
    return "android" == networkOperatorName
}

/**
 * 检测OpenGL信息来判断是否为模拟器
 *
 * @return true 模拟器
 */
fun checkOpenGL(): Boolean {
    // A null renderer string counts as no match; otherwise two case-sensitive substrings are
    // tested.
    val renderer = GLES20.glGetString(GLES20.GL_RENDERER)
    if (renderer != null) {
        if (renderer.contains("Bluestacks") || renderer.contains("Translator")) return true
    }
    return false
}

fun checkProduct(): Boolean {
    // Any PRODUCT containing "sdk" anywhere scores, for example "sdk_gphone_x86"; the other names
    // are matched exactly or as case-sensitive substrings.
    return Build.PRODUCT == "sdk_x86_64" || Build.PRODUCT == "sdk_google_phone_x86" || Build.PRODUCT == "sdk_google_phone_x86_64" || Build.PRODUCT == "sdk_google_phone_arm64" || Build.PRODUCT == "vbox86p" || Build.PRODUCT.contains(
        "sdk"
    ) || Build.PRODUCT.contains("Andy") || Build.PRODUCT.contains("ttVM_Hdragon") || Build.PRODUCT.contains(
        "google_sdk"
    ) || Build.PRODUCT.contains("Droid4X") || Build.PRODUCT.contains("nox") || Build.PRODUCT.contains(
        "sdk_x86"
    ) || Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains(
        "aries"
    )
}

/**
 * 存在特定文件夹代表有共享文件夹存在的虚拟机
 *
 * @return true 有共享目录，模拟器
 */
fun checkShareFolder(): Boolean {
    try {
        // Builds the path <external storage>/windows/BstSharedFolder and reports whether it
        // exists; only NullPointerException is caught here, so other exceptions reach the catch in
        // isEmulator.
        return File(
            Environment.getExternalStorageDirectory()
                .toString() + File.separatorChar.toString() + "windows" + File.separatorChar + "BstSharedFolder"
        ).exists()
    } catch (e: NullPointerException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "checkShareFolder: ${e.message}", null, "unknown_file", "unknown_method", 0)
    }
    return false
}

/**
 * 运行命令
 * @param commands 命令
 * @param isRooted 是否需要root权限执行命令
 * @param isNeedResultMsg 是否需要结果消息
 * @return <ul>
 * <li>if isNeedResultMsg is false, [CommandResult.successMsg] and
 * [CommandResult.errorMsg] are empty.</li>
 * <li>if [CommandResult.result] is -1, there may be some exception.</li>
 * </ul>
 */
fun execCmd(
    commands: Array<String?>?,
    isRooted: Boolean,
    isNeedResultMsg: Boolean
): CommandResult {
    // Stays -1 unless waitFor returns, so empty input or an exception before the exit code leaves
    // -1.
    var result = -1
    if (commands == null || commands.isEmpty()) {
        return CommandResult(
            result,
            "",
            ""
        )
    }
    var process: Process? = null
    var successResult: BufferedReader? = null
    var errorResult: BufferedReader? = null
    var successMsg: StringBuilder? = null
    var errorMsg: StringBuilder? = null
    var os: DataOutputStream? = null
    try {
        // Starts su when isRooted is true, otherwise sh, and feeds the commands through its
        // standard input.
        process = Runtime.getRuntime().exec(if (isRooted) "su" else "sh")
        os = DataOutputStream(process!!.outputStream)
        for (command in commands) {
            // Null entries are skipped; each command is followed by LINE_SEP and flushed so the
            // shell receives a complete line.
            if (command == null) continue
            os.write(command.toByteArray())
            os.writeBytes(LINE_SEP)
            os.flush()
        }
        // The trailing exit makes the shell terminate, which lets waitFor below return.
        os.writeBytes("exit$LINE_SEP")
        os.flush()
        // Output is read only after the process has exited, from its stdout and stderr pipes.
        result = process!!.waitFor()
        if (isNeedResultMsg) {
            successMsg = StringBuilder()
            errorMsg = StringBuilder()
            successResult = BufferedReader(
                InputStreamReader(
                    process!!.inputStream,
                    StandardCharsets.UTF_8
                )
            )
            errorResult = BufferedReader(
                InputStreamReader(
                    process!!.errorStream,
                    StandardCharsets.UTF_8
                )
            )
            var s: String?
            if (successResult.readLine().also { s = it } != null) {
                successMsg.append(s)
                while (successResult.readLine().also { s = it } != null) successMsg.append(
                    LINE_SEP
                ).append(s)
            }
            if (errorResult.readLine().also { s = it } != null) {
                errorMsg.append(s)
                while (errorResult.readLine().also { s = it } != null) errorMsg.append(
                    LINE_SEP
                ).append(s)
            }
        }
    } catch (e: Exception) {
        // Exceptions are printed, not rethrown; result and any text already gathered are still
        // returned.
        e.printStackTrace()
    } finally {
        // Streams are closed and the process destroyed on every path, including early failures
        // where some of them are still null.
        os?.let { IOUtil.safelyClose(it) }
        successResult?.let {
            IOUtil.safelyClose(
                it
            )
        }
        errorResult?.let { IOUtil.safelyClose(it) }
        process?.destroy()
    }
    // A null builder, left so when isNeedResultMsg is false or a failure came first, becomes an
    // empty string.
    return CommandResult(
        result,
        successMsg?.toString() ?: "",
        errorMsg?.toString() ?: ""
    )
}

/**
 * 检测有关qemu配置文件是否存在
 *
 * @return true 模拟器
 */
fun getCheckQEmuDrivers(): Boolean {
    // Checks both files in order and skips any that are missing or unreadable.
    for (file in arrayOf(File("/proc/tty/drivers"), File("/proc/cpuinfo"))) {
        if (file.exists() && file.canRead()) {
            // 读取前1024个字节
            val data = ByteArray(BYTE_ARRAY_SIZE)
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)
                // A single read fills at most BYTE_ARRAY_SIZE bytes and may return fewer, leaving
                // the rest of data unchanged.
                inputStream.read(data)
            } catch (e: FileNotFoundException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "file not found: ${e.message}", null, "unknown_file", "unknown_method", 0)
            } catch (e: IOException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "io exception: ${e.message}", null, "unknown_file", "unknown_method", 0)
            } finally {
                inputStream?.close()
            }

            // Decodes the bytes with the platform default charset; a keyword that lies beyond the
            // bytes read is missed.
            val content = String(data)
            for (key in QEMU_DRIVERS) {
                if (content.contains(key)) return true
            }
        }
    }
    return false
}

/**
 * 根据传感器数量判别
 *
 * @return true 模拟器
 */
fun Context.getSensorNumber(): Boolean {
    // Returns false when the service is absent or is not a SensorManager.
    val sm = getSystemService(Context.SENSOR_SERVICE)
    var isEmulator = false
    if (sm is SensorManager) {
        val s = sm.getSensorList(Sensor.TYPE_ALL)
        if (s.size < SENSOR_MIN_PROPERTIES_THRESHOLD) {
            isEmulator = true
        }
    }
    return isEmulator
}

/**
 * 检测是否安装了 org.appanalysis
 *
 * @return true 模拟器
 */
fun Context.hasAppAnalysisPackage(): Boolean {
    // Delegates to hasPackageNameInstalled with a fixed package name.
    return hasPackageNameInstalled(
        "org.appanalysis"
    )
}

/**
 * 通过判断是否存在标志性的网口信息来检测标志性的网络设备
 *
 * @return true 有eth0
 */
fun hasEth0Interface(): Boolean {
    var isEth0Exists = false
    try {
        // getNetworkInterfaces may return null when no interfaces are found, which is treated as
        // no eth0.
        val enumeration = NetworkInterface.getNetworkInterfaces()
        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
                // Exact, case-sensitive match on the interface name; the loop stops at the first
                // eth0.
                if (enumeration.nextElement().name == "eth0") {
                    isEth0Exists = true
                    break
                }
            }
        }
    } catch (e: SocketException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "eth0 not found: ${e.message}", null, "unknown_file", "unknown_method", 0)
    }
    return isEth0Exists
}

fun Context.hasLightSensor(): Boolean {
    val sm = getSystemService(Context.SENSOR_SERVICE)
    if (sm is SensorManager) {
        // getDefaultSensor returns null when the device has no light sensor.
        val light = sm.getDefaultSensor(Sensor.TYPE_LIGHT)
        if (light != null) {
            return true
        }
    }
    return false
}

/**
 * 检测包名是否存在
 *
 * @param packageName 包名
 * @return true 存在
 */
fun Context.hasPackageNameInstalled(packageName: String?): Boolean {
    var result = false
    if (packageName != null) {
        try {
            // getInstallerPackageName throws IllegalArgumentException for a package that is not
            // installed, and that is the only way a non-null name reports false; its return value
            // is ignored.
            packageManager.getInstallerPackageName(packageName)
            result = true
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "hasPackageNameInstalled not found: ${e.message}", null, "unknown_file", "unknown_method", 0)
        }
    }
    return result
}

fun hasTaintClass(): Boolean {
    var result: Boolean
    try {
        // The lookup succeeds only if the runtime provides this class; a failure is logged and
        // gives false.
        Class.forName("dalvik.system.Taint")
        result = true
    } catch (e: ClassNotFoundException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "hasTaintClass: ${e.message}", null, "unknown_file", "unknown_method", 0)
        result = false
    }
    return result
}

fun isUserAMonkey(): Boolean {
    // Reports whether the user interface is currently being driven by the platform's monkey test
    // tool.
    return ActivityManager.isUserAMonkey()
}

/**
 * 读取CPU信息
 */
fun readCpuInfo(): String {
    var cpuInfo = ""
    var bufferedReader: BufferedReader? = null
    var process: Process? = null
    try {
        // Runs cat as a child process and reads its stdout line by line.
        val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
        process = ProcessBuilder(*args).start()
        val stringBuffer = StringBuffer()
        bufferedReader = BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
        var str: String? = null
        while (bufferedReader.readLine()?.also { str = it } != null) {
            // Lines are appended with no separator, so the result is one continuous string.
            stringBuffer.append(str)
        }
        bufferedReader.close()
        cpuInfo = stringBuffer.toString()
    } catch (e: IOException) {
        // On IOException cpuInfo stays empty, which checkIsNotRealPhone treats as no emulator
        // evidence.
        e.printStackTrace()
    } finally {
        bufferedReader?.let { IOUtil.safelyClose(it) }
        process?.destroy()
    }
    return cpuInfo.lowercase(Locale.getDefault())
}

fun Context.supportBluetooth(): Boolean {
    // This is a feature lookup through PackageManager; checkBasic scores the feature's absence.
    return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
}

fun Context.supportCamera(): Boolean {
    // FEATURE_CAMERA_ANY is present when the device has at least one camera facing any direction.
    return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}

fun Context.supportCameraFlash(): Boolean {
    // Flash is a separate feature flag, so a device with a camera but no flash still adds a point
    // in checkBasic.
    return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}
