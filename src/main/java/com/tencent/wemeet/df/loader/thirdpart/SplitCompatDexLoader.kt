package com.tencent.wemeet.df.loader.thirdpart

import java.io.File

/**
 * Adds the dex files of feature apks to an existing class loader (its DexPathList), so that their
 * classes load through the app's own loader.
 */
object SplitCompatDexLoader {

    @JvmStatic
    @Throws(Throwable::class)
    fun load(classLoader: ClassLoader?, optDir: File, apks: List<File>) {
        val loader = classLoader ?: throw IllegalArgumentException("no class loader")
        val pathList = HiddenApiReflection.findField(loader.javaClass, "pathList").get(loader)
            ?: throw IllegalStateException("$loader has no dex path list")
        val addDexPath = HiddenApiReflection.findMethod(pathList.javaClass, "addDexPath", String::class.java, File::class.java)
        apks.forEach {
            addDexPath.invoke(pathList, it.absolutePath, optDir)
        }
    }
}
