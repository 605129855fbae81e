/*
 * An OAuth2Param with an empty authCode and the method "SSO", carrying a nullable map.
 */
package com.tencent.wemeet.sdk.auth.model

import com.tencent.wemeet.sdk.appcommon.Variant

class SSOAuthParam(val param: Variant.Map?) : OAuth2Param("", "SSO") {
}
