/*
 * Wraps a single interface name so that a list of interfaces can be shown as rows. The name is
 * null until set and is stored as given.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for an interface listed in the QoS report.
 */
public class InterfaceInfoBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String interfaceName = null;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
}
