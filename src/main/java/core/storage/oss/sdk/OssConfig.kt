package core.storage.oss.sdk

/**
 * The OSS service's settings ("oss_config"): the REST and transfer hosts (empty: the gateway's
 * "oss/rest/" and "oss/tran/"), the app's key and id and the bucket files go to.
 */
class OssConfig {
    var transUrl: String = ""
    var restUrl: String = ""
    var appKey: String = ""
    var appId: String = ""
    var bucket: String = ""
}
