/*
 * An event object pairing a service message with its service record, set by the constructor and
 * replaceable through setters. Because it is Serializable, serializing it requires both referenced
 * objects to be serializable, or Java throws NotSerializableException.
 */
package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;

import java.io.Serializable;

/**
 * 发送消息具体的内容的广播
 */
public class ServiceOpenContentEvent implements Serializable {
    public ServiceMessageInfo info;
    public ServiceInfo serviceInfo;

    public ServiceOpenContentEvent(ServiceMessageInfo info, ServiceInfo serviceInfo){
        this.info = info;
        this.serviceInfo = serviceInfo;
    }

    public ServiceMessageInfo getInfo() {
        return info;
    }

    public void setInfo(ServiceMessageInfo info) {
        this.info = info;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
