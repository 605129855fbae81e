/*
 * Mutable holder for a user's id token fields, each defaulting to empty.
 */
package com.drarezo.tencent.meeting.bean

class IdToken{
    var userId:String = ""
    var userName:String = ""
    var idToken:String = ""
    var exp:String = ""
    var sso:String = ""
}
