package app.bralalin

/**
 * 密信常量
 */

/**
 * 密信消息超时时间20s
 */
const val MIXIN_TIMEOUT = 20 * 1000L
