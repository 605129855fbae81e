/*
 * Static entry points, through @JvmStatic, that forward straight to WindowInfoRepo. create builds
 * a repository for an activity, while overrideDecorator and reset act on WindowInfoRepo's global
 * hooks and so affect the whole process.
 */
package app.window.info

import android.app.Activity

import androidx.annotation.RestrictTo
import androidx.window.WindowInfoRepo
import androidx.window.WindowInfoRepoDecorator

import kotlinx.coroutines.ExperimentalCoroutinesApi

object WindowInfoRepoCompat {

    @JvmStatic
    @ExperimentalCoroutinesApi
    fun create(activity: Activity): WindowInfoRepo {
        return WindowInfoRepo.create(activity)
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun overrideDecorator(decorator: WindowInfoRepoDecorator) {
        WindowInfoRepo.overrideDecorator(decorator)
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun reset() {
        WindowInfoRepo.reset()
    }
}
