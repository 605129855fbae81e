/*
 * Carries one reassignable CountryModel reference that is supplied at construction.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist.CountryModel

class SelectCountryCodeEvent(var countryModel: CountryModel) {

}
