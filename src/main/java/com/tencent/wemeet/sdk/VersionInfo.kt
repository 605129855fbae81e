/*
 * Holds build-time constants and derives the package-type checks from PACKAGE_TYPE; each check
 * compares that single constant against the PACKAGE_TYPE_* names, so changing it switches all of
 * them together.
 */
package com.tencent.wemeet.sdk

object VersionInfo {
    const val BRANCH = "private_release_3.0.1_saas-sdk"
    const val COMMIT_ID: String = "6b3da9c3afe5404167145e40ab5ae48888dbbbee"
    const val BUILD_ID: String = "46"
    const val ENABLE_STRICT_MODE: Boolean = false
    const val ENABLE_LEAK_CANARY: Boolean = false
    const val PACKAGE_TYPE_DEBUG: String = "debug"
    const val PACKAGE_TYPE_DEVRELEASE: String = "dev_release"
    const val PACKAGE_TYPE_GRAYRELEASE: String = "gray_release"
    const val PACKAGE_TYPE_PREPUBLISHRELEASE: String = "pre_publish_release"
    const val PACKAGE_TYPE_PUBLISHRELEASE: String = "publish_release"
    /**
     * With the publish type, isReleaseVersion and isPublicReleaseVersion are true, while
     * isPackageTypeDebug, isPreReleaseVersion and isDebugToolsEnabled are false.
     */
    const val PACKAGE_TYPE: String = PACKAGE_TYPE_PUBLISHRELEASE
    const val QCI_BUILD_ID: String = "18021168"
    const val BUILD_WEMEET_BOX: Boolean = false
    const val CI: Boolean = true

    /**
     * 当前构建包类型是否是内测包
     */
    fun isPackageTypeDebug(): Boolean {
        // Also counts the literal text null as a debug package.
        return (PACKAGE_TYPE == PACKAGE_TYPE_DEBUG) || (PACKAGE_TYPE == "null")
    }

    /**
     * 是否已启用调试内置工具
     */
    fun isDebugToolsEnabled(): Boolean = !isReleaseVersion() || isPreReleaseVersion()

    /**
     * 是否是正式直播包（非预发布包）
     */
    fun isPublicReleaseVersion() = PACKAGE_TYPE == PACKAGE_TYPE_PUBLISHRELEASE

    /**
     * 是否是预发布包
     */
    fun isPreReleaseVersion() = PACKAGE_TYPE == PACKAGE_TYPE_PREPUBLISHRELEASE

    /**
     * 当前构建包类型是否是发布包
     */
    fun isReleaseVersion(): Boolean {
        return (PACKAGE_TYPE == PACKAGE_TYPE_PUBLISHRELEASE)
                || (PACKAGE_TYPE == PACKAGE_TYPE_GRAYRELEASE)
                || (PACKAGE_TYPE == PACKAGE_TYPE_PREPUBLISHRELEASE)
    }

    val getTinkerId: String
        get() {
            return "0"

        }
}
