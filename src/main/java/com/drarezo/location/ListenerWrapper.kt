/*
 * Wraps a LocationListener as an ILocationListener.Stub: it passes each location on to the
 * listener and tracks whether it is enabled and whether it is single-shot. Its identity comes from
 * the wrapped listener's hashCode, so two wrappers around the same listener are equal.
 */
package com.drarezo.location

class ListenerWrapper(val listener: LocationListener) : ILocationListener.Stub() {

    private var enabled = false

    /**
     * A single-shot listener becomes invalid once it has had one location.
     */
    private var singleShot = false
    private var delivered = false

    fun setSingleShot(singleShot: Boolean) {
        this.singleShot = singleShot
    }

    /**
     * True only when single-shot mode is set and at least one location has been delivered.
     */
    override fun isInvalid(): Boolean = singleShot && delivered

    /**
     * 位置信息更新回调
     */
    override fun onLocationChanged(location: ILocation<*>) {
        listener.onLocationChanged(location)
        // Set only after the callback returns; if the callback throws, delivered stays false.
        delivered = true
    }

    /**
     * 获取可使用状态
     */
    override fun isEnabled(): Boolean = enabled

    /**
     * 返回当前接收器 ID
     */
    override fun id(): Int = listener.hashCode()

    /**
     * 设置可使用状态
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun hashCode(): Int = listener.hashCode()

    override fun equals(other: Any?): Boolean = other is ListenerWrapper && other.id() == id()
}
