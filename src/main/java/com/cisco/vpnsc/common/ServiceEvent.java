package com.cisco.vpnsc.common;

import java.util.EventObject;

/**
 * Event a Service sends to its ServiceListener; the source is the Service.
 */
public class ServiceEvent extends EventObject {

    public ServiceEvent(Service source) {
        super(source);
    }
}
