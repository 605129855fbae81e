/*
 * Subclasses the JPush common service without overrides, so the SDK's default behavior applies.
 */
package com.drarezo.push.jpush

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService() {
}
