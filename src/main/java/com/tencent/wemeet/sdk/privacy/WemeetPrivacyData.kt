/*
 * Holds the privacy and service-terms URLs and a highlight colour, and picks the Chinese or
 * English page for the policy and software-service links using LocaleManager.isChinese().
 */
package com.tencent.wemeet.sdk.privacy

import com.tencent.wemeet.sdk.base.LocaleManager

object WemeetPrivacyData {
    const val kDistrictArgs = "&district=0"
    const val kWemeetOfficeWebsite = "https://vendor.example"
    /**
     * Expands to kWemeetOfficeWebsite + "/privacy-policy.html?&district=0", because kDistrictArgs
     * carries its own leading "&".
     */
    const val PrivatePolicyUrl = "${kWemeetOfficeWebsite}/privacy-policy.html?$kDistrictArgs"
    const val PrivatePolicyUrlEn = "${kWemeetOfficeWebsite}/privacy-policy-en.html?$kDistrictArgs"
    const val SoftwareServiceUrl = "${kWemeetOfficeWebsite}/declare.html?$kDistrictArgs"
    const val SoftwareServiceUrlEn = "${kWemeetOfficeWebsite}/declare-en.html?$kDistrictArgs"
    const val ChildrenPrivacyUrl =
        "https://legal.example/privacy-children.htm"
    const val ThirdSdkList =
        "https://legal.example/document/preview/ba0a278b145f4e14b66a18ea45900e38"
    /**
     * Hex RGB colour string, which callers parse themselves.
     */
    const val HighLightColor = "#006FFF"

    fun getPrivatePolicyUrl() = if (LocaleManager.isChinese()) PrivatePolicyUrl else PrivatePolicyUrlEn

    fun getSoftwareUrl() = if (LocaleManager.isChinese()) SoftwareServiceUrl else SoftwareServiceUrlEn

    /**
     * Returns the same link for every locale, unlike the policy and software-service getters.
     */
    fun getChildrenPrivacyUrl() = ChildrenPrivacyUrl

    fun getThirdSdkList() = ThirdSdkList
}
