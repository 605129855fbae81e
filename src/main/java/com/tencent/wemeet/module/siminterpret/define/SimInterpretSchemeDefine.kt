/*
 * Holds one route string constant, SCHEME_SIMULTANEOUS_FAKE, for this module.
 */
package com.tencent.wemeet.module.siminterpret.define

object SimInterpretSchemeDefine {

    const val SCHEME_SIMULTANEOUS_FAKE = "wemeet://page/simultaneous/fake"

}
