/*
 * Pairs a default service name with its protocol as display text. Both start null and are stored
 * unchecked, and with no equals override, two beans holding the same pair are different objects.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A default service and its protocol.
 */
public class DefaultRulesServicesBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String service = null;
    private String protocol = null;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
