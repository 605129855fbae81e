package com.tencent.wemeet.sdk.provider

/**
 * The providers of one owner, by the type they provide. A view installs one with
 * `Provide(Type::class.java) { ... }.install(owner)` and another finds it with
 * `Query(Type::class.java).by(owner)`; a later install of the same type replaces the earlier one.
 */
class ProviderRegistry {

    private val providers = HashMap<Class<*>, Provider<*>>()

    fun <T> register(type: Class<T>, provider: Provider<T>) {
        providers[type] = provider
    }

    fun <T> get(type: Class<T>): T {
        val provider = providers[type] ?: throw IllegalStateException("no provider of ${type.name}")
        return type.cast(provider.provide())
    }

    class Provide<T>(private val type: Class<T>, private val provider: Provider<T>) {
        fun install(owner: ProviderOwner) {
            owner.providerRegistry.register(type, provider)
        }
    }

    class Query<T>(private val type: Class<T>) {
        fun by(owner: ProviderOwner): T = owner.providerRegistry.get(type)
    }
}
