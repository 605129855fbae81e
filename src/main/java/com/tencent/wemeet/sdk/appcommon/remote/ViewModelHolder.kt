/*
 * Pairs a fixed StatefulViewModel with an optional callback that can be reassigned or cleared
 * later.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

class ViewModelHolder(val viewModel: StatefulViewModel, var callback: ViewModelCallbackInterface? = null) {
}
