package com.tencent.wemeet.sdk.event

/**
 * A member search ended: the faked search row in the member list shows again.
 */
class ShowNormalSearchVIewEvent
