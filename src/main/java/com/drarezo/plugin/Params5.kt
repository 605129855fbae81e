package com.drarezo.plugin

/** Five values handed on together (QueryMsgTask's content-provider query: uri, projection, selection, arguments, order). */
data class Params5<A, B, C, D, E>(val first: A, val second: B, val third: C, val fourth: D, val fifth: E)
