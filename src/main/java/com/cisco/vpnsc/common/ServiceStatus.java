package com.cisco.vpnsc.common;

import java.io.Serializable;

/**
 * State of a Service, as returned by Service.getStatus() and, over RMI, by ServiceLauncher.
 * Nothing in this project reads its content.
 */
public class ServiceStatus implements Serializable {
}
