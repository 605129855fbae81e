/*
 * Creates and caches one proxy and one service implementation for each integer service type, so
 * repeated lookups return the same instance. Proxies are built one type at a time when first asked
 * for. Implementations for types 1 to 4 are built together on the first request for any of them,
 * while type 0 is built alone. Both lookups throw IllegalArgumentException for an unknown type.
 */
package com.tencent.wemeet.tmsdk.impl

import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.proxy.AccountServiceProxy
import com.tencent.wemeet.tmsdk.proxy.CommonServiceProxy
import com.tencent.wemeet.tmsdk.proxy.InMeetingServiceProxy
import com.tencent.wemeet.tmsdk.proxy.InternalServiceProxy
import com.tencent.wemeet.tmsdk.proxy.PreMeetingServiceProxy

object ServiceFactory {

    /**
     * Proxy cache keyed by service type; only getService fills it.
     */
    private val serviceMap : MutableMap<Int, ServiceProxy> = mutableMapOf()

    private val serviceImplMap : MutableMap<Int, ServiceImpl> = mutableMapOf()

    /**
     * Each call makes a new proxy for types 0 to 4; any other number throws before anything is
     * cached.
     */
    private fun createService(serviceType:Int) : ServiceProxy {
        return when (serviceType) {
            0 -> InternalServiceProxy()
            1 -> CommonServiceProxy()
            2 -> AccountServiceProxy()
            3 -> PreMeetingServiceProxy()
            4 -> InMeetingServiceProxy()
            else -> throw IllegalArgumentException("unknown service type for type:$serviceType")
        }
    }

    /**
     * Builds implementations for types 1 to 4 and merges them into the cache, so any entry already
     * held under one of these keys is replaced by the new instance.
     */
    private fun createServiceImpl() {
        val impl = mutableMapOf<Int, ServiceImpl>(
            Pair(1, CommonServiceImpl()),
            Pair(2, AccountServiceImpl()),
            Pair(3, PreMeetingServiceImpl()),
            Pair(4, InMeetingServiceImpl())
        )
        serviceImplMap.plusAssign(impl)
    }

    fun getService(serviceType:Int) : ServiceProxy{
        if (serviceMap[serviceType] == null) {
            val service:ServiceProxy = createService(serviceType)
            serviceMap[serviceType] = service
        }
        // After the branch above, types 0 to 4 always have an entry, so this throw is not reached
        // for them.
        return serviceMap[serviceType] ?: throw IllegalArgumentException("unknown service type for type:$serviceType")
    }

    fun getServiceImpl(serviceType:Int):ServiceImpl{

        if (serviceImplMap[serviceType] == null) {
            // The internal service (type 0) is created on its own, the others all at once
            if (serviceType == 0) {
                serviceImplMap[serviceType] = InternalServiceImpl()
            } else {
                createServiceImpl()
            }
        }
        // For a type outside 0 to 4 the batch adds no matching key, so the lookup is null and this
        // throws.
        return serviceImplMap[serviceType] ?: throw IllegalArgumentException("unknown serviceImpl type for type:$serviceType")
    }

}
