/**
 * The meeting SDK's build settings, in the form the Android build generates them (only the
 * constant its callers read): this SDK is the published release build.
 */
package com.tencent.wemeet.sdk;

public final class BuildConfig {
  public static final String BUILD_TYPE = "publish_release";
}
