/*
 * Single runtime instance for the login module, built from LoginModuleConfig.
 */
package com.tencent.wemeet.module.login.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

public object LoginModuleRuntime : ModuleRuntime(LoginModuleConfig) {}
