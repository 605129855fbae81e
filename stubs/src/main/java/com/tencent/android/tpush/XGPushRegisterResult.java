// Stand-in for the Tencent push SDK (TPNS): a result the push service hands to XGPushBaseReceiver;
// the app only logs it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
