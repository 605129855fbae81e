/*
 * Wraps an Int Flow so it can be supplied as a FlowProvider.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.FlowProvider
import kotlinx.coroutines.flow.Flow

class VideoPageController(override val flow: Flow<Int>) : FlowProvider<Int>
