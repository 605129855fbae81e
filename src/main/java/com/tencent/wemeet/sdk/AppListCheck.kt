/*
 * Merges the built-in risk and anti-fraud package lists with the lists passed in, logs the size of
 * each merged set, and hands both sets to EnvironmentChecker.checkApp; being a suspend function,
 * it must be called from a coroutine.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.security.EnvironmentChecker
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

suspend fun checkAppLists(riskAppList: List<String>, antiFraudList: List<String>) {
    // union returns a Set, so duplicates collapse: three built-in names plus two passed-in names,
    // one of them already built in, give a size of four.
    val riskDangerousAppList: Set<String> =
        EnvironmentChecker.RISK_APP_LIST.union(riskAppList)
    val antiFraudDangerousAppList: Set<String> =
        EnvironmentChecker.ANTI_FRAUD_APP_LIST.union(antiFraudList)
    //发现所有的风险app，包括反欺诈的
    LoggerHolder.log(6, LogTag.DEFAULT.name, "kAppCheck risk_app_list_package: ${riskDangerousAppList.size}", null, "unknown_file", "unknown_method", 0)
    LoggerHolder.log(6, LogTag.DEFAULT.name, "kAppCheck anti_fraud_app_list_package: ${antiFraudDangerousAppList.size}", null, "unknown_file", "unknown_method", 0)
    EnvironmentChecker.checkApp(riskDangerousAppList, antiFraudDangerousAppList, true)
}
