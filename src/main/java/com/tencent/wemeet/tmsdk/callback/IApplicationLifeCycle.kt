package com.tencent.wemeet.tmsdk.callback

/**
 * Host listener for the application's life cycle, set through CommonService.setListener and
 * kept by ApplicationLifeCycleManager.
 */
interface IApplicationLifeCycle
