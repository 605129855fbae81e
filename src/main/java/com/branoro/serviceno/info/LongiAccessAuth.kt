/*
 * Holds an access-check result: whether access is allowed, plus a deny code that defaults to 0.
 */
package com.branoro.serviceno.info

data class LongiAccessAuth(
    var allowAccess: Boolean = false,
    var denyAccessCode:Int = 0
)

/*
100：无权限
101：仅允许使用移动端访问
* */
