package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionInfo

/*
 * 数据刷新
 */
class TransRefreshEvent(var info: TransmissionInfo? = null)
