/*
 * Named integer constants with the WebviewVm prefix, all in 130000–130019, plus a source-only
 * marker annotation sharing the group's name.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.common.webview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RProp {

    /**
     * Source retention makes the compiler drop this annotation, so it never reaches class files or
     * reflection, and with no elements it carries no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WRPropWebviewVmWebviewVm {}

    /**
     * Values run from 130000 with none skipped or repeated, so each name maps to its own number.
     */
    public static final int WebviewVm_kExternalCallback = 130000;
    public static final int WebviewVm_kGetUrlSchemeAllowlist = 130002;
    /**
     * Listed after 130002 although its value is 130001, so declaration order does not follow
     * numeric order.
     */
    public static final int WebviewVm_kNativeCallJS = 130001;
    public static final int WebviewVm_kShowCameraPermissionRequestDialog = 130003;
    public static final int WebviewVm_kUserAgentInfo = 130004;
    public static final int WebviewVm_kCheckExternalUrlResult = 130005;
    public static final int WebviewVm_kGetInitParam = 130006;
    public static final int WebviewVm_kUpdateCookie = 130007;
    public static final int WebviewVm_kReload = 130008;
    public static final int WebviewVm_kGoBack = 130009;
    public static final int WebviewVm_kGoForward = 130010;
    public static final int WebviewVm_kClose = 130011;
    public static final int WebviewVm_kMore = 130012;
    public static final int WebviewVm_kEnterMaxemize = 130013;
    public static final int WebviewVm_kExitMaxemize = 130014;
    public static final int WebviewVm_kMinemize = 130015;
    public static final int WebviewVm_kMenuUIData = 130016;
    public static final int WebviewVm_kOpenSystemNotificationSetting = 130017;
    public static final int WebviewVm_kQrScanLoginAccountSelect = 130018;
    /**
     * Highest value in the block; the next free number is 130020.
     */
    public static final int WebviewVm_kQrScanLoginAuthorize = 130019;
}
