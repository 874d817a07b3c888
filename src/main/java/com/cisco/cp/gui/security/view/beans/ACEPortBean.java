package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Port match of an ACE: the port number, its type and the operator (eq, gt, lt, neq ...) as text.
 */
public class ACEPortBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int port;
    private int portType;
    private String strOperator = null;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public String getStrOperator() {
        return strOperator;
    }

    public void setStrOperator(String strOperator) {
        this.strOperator = strOperator;
    }
}
