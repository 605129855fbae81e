/*
 * Thrown by the getViewModel helpers when a view has no view model.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

class NoViewModelAttachedException(view: Any) : IllegalStateException("no view model attached to ${view.javaClass.name}")
