/*
 * Mutable holder for an SDK id, its token and expiry, all defaulting to empty.
 */
package com.drarezo.tencent.meeting.bean

class SdkToken{
    var SDKID:String = ""
    var SDKToken:String = ""
    var exp:String = ""
}
