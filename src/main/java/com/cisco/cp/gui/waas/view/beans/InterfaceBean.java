/*
 * Carries one interface's numeric type, its name and two WCCP IN flags for the UI. Values are set
 * through the four-argument constructor or the setters and come back unchanged from the getters.
 */
package com.cisco.cp.gui.waas.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class InterfaceBean extends CPUIBean implements Serializable {
    private int interfaceType;
    private String interfaceName;
    private boolean wccp61INEnabled;
    private boolean wccp62INEnabled;
    private String license;


    public InterfaceBean() {}

    /**
     * Arguments map in order to type, name, the 61 flag and the 62 flag. The no-argument
     * constructor leaves the int at 0, the name null and both flags false.
     */
    public InterfaceBean(int iType, String iName, boolean wccp61, boolean wccp62) {
        interfaceType = iType;
        interfaceName = iName;
        wccp61INEnabled = wccp61;
        wccp62INEnabled = wccp62;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(int iType) {
        interfaceType = iType;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String iName) {
        interfaceName = iName;
    }

    public boolean isWccp61INEnabled() {
        return wccp61INEnabled;
    }

    public void setWccp61INEnabled(boolean wccp61) {
        wccp61INEnabled = wccp61;
    }

    public boolean isWccp62INEnabled() {
        return wccp62INEnabled;
    }

    public void setWccp62INEnabled(boolean wccp62) {
        wccp62INEnabled = wccp62;
    }

}
