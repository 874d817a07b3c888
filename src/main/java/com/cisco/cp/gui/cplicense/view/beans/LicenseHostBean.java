package com.cisco.cp.gui.cplicense.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * A license host (the device or one of its modules) in the license tree, with its license and module host children.
 */
public class LicenseHostBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceName = null;
    private List children = null;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }
}
