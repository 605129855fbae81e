package com.tencent.wemeet.sdk.provider

/**
 * A host (an activity) that keeps the providers its views look up.
 */
interface ProviderOwner {
    val providerRegistry: ProviderRegistry
}
